package oracle.opatch;

public class StringResource
{}
