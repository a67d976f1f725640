package oracle.opatch.opatchutil;

public class CopyToNodes
{}
