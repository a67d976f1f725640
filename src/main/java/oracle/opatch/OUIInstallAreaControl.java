package oracle.opatch;

public class OUIInstallAreaControl
{}
