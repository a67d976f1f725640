package oracle.opatch;

public class OPatchEnv
{}
