package oracle.opatch;

public class OUIInstallInventory
{}
