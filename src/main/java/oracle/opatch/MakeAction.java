package oracle.opatch;

public class MakeAction
{}
