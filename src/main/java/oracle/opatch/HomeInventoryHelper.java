package oracle.opatch;

public class HomeInventoryHelper
{}
