package oracle.opatch;

public class SAHomeInventory
{}
