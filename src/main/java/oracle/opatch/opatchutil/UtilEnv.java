package oracle.opatch.opatchutil;

public class UtilEnv
{}
