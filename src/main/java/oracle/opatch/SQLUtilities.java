package oracle.opatch;

public class SQLUtilities
{}
