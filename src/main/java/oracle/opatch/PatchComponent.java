package oracle.opatch;

public class PatchComponent
{}
