package oracle.opatch.opatchutil;

public class RemoveOnNodes
{}
