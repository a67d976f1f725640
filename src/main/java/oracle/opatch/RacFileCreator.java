package oracle.opatch;

public class RacFileCreator
{}
