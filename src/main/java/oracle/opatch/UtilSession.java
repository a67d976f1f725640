package oracle.opatch;

public class UtilSession
{}
