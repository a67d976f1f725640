package oracle.opatch;

public class InventorySession
{}
