package oracle.opatch.opatchprereq;

public class PrereqSet
{}
