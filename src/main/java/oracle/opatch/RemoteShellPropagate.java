package oracle.opatch;

public class RemoteShellPropagate
{}
