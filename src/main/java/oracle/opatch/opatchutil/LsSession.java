package oracle.opatch.opatchutil;

public class LsSession
{}
