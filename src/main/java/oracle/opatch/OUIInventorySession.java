package oracle.opatch;

public class OUIInventorySession
{}
