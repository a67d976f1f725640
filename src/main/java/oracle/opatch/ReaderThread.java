package oracle.opatch;

public class ReaderThread
{}
