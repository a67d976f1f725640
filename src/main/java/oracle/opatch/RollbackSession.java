package oracle.opatch;

public class RollbackSession
{}
