package oracle.opatch;

public class PatchComponentMissing
{}
