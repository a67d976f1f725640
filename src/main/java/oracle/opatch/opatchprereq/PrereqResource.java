package oracle.opatch.opatchprereq;

public class PrereqResource
{}
