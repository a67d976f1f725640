package oracle.opatch;

public class OPatchACL
{}
