package oracle.opatch;

public class Platform
{}
