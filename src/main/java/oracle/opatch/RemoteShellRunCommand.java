package oracle.opatch;

public class RemoteShellRunCommand
{}
