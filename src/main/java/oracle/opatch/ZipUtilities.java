package oracle.opatch;

public class ZipUtilities
{}
