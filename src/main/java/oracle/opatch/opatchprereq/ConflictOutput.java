package oracle.opatch.opatchprereq;

public class ConflictOutput
{}
