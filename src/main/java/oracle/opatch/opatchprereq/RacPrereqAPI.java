package oracle.opatch.opatchprereq;

public class RacPrereqAPI
{}
