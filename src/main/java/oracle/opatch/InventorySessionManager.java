package oracle.opatch;

public class InventorySessionManager
{}
