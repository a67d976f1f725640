package oracle.opatch.opatchutil;

public class NSession
{}
