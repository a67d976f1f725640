package oracle.opatch;

public class PatchComponentHigherVersionFound
{}
