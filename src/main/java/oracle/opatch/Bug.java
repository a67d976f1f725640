package oracle.opatch;

public class Bug
{}
