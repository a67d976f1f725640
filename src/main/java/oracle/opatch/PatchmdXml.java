package oracle.opatch;

public class PatchmdXml
{}
