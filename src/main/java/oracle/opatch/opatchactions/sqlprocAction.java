package oracle.opatch.opatchactions;

public class sqlprocAction
{}
