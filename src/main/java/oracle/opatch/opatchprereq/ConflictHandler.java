package oracle.opatch.opatchprereq;

public class ConflictHandler
{}
