package oracle.opatch;

public class PatchAction
{}
