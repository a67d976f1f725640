package oracle.opatch;

public class OPatchSessionHelper
{}
