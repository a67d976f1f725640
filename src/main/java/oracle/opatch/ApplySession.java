package oracle.opatch;

public class ApplySession
{}
