package oracle.opatch.opatchutil;

public class VerifyPatch
{}
