package oracle.opatch.opatchutil;

public class MakeSession
{}
