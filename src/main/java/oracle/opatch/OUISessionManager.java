package oracle.opatch;

public class OUISessionManager
{}
