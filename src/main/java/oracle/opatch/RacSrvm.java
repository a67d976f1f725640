package oracle.opatch;

public class RacSrvm
{}
