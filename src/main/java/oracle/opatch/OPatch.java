package oracle.opatch;

public class OPatch
{}
