package oracle.opatch.opatchutil;

public class UpdateRemoteNodes
{}
