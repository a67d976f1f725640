package oracle.opatch;

public class LsInventorySession
{}
