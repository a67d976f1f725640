package oracle.opatch;

public class Uname
{}
