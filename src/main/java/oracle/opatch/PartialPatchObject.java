package oracle.opatch;

public class PartialPatchObject
{}
