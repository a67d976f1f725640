package oracle.opatch;

public class GenericInventory
{}
