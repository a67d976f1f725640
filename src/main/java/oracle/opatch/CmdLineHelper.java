package oracle.opatch;

public class CmdLineHelper
{}
