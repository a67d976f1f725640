package oracle.opatch;

public class PatchObjectUtil
{}
