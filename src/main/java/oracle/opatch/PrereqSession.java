package oracle.opatch;

public class PrereqSession
{}
