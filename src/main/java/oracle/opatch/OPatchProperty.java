package oracle.opatch;

public class OPatchProperty
{}
