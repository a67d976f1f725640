package oracle.opatch;

public class Locker
{}
