package oracle.opatch;

public class CopyAction
{}
