package oracle.opatch;

public class SAInventorySession
{}
