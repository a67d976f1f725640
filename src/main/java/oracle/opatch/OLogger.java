package oracle.opatch;

public class OLogger
{}
