package oracle.opatch;

public class InstalledComponent
{}
