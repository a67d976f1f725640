package oracle.opatch;

public class QuerySession
{}
