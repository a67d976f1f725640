package oracle.opatch;

public class OUIVersion
{}
