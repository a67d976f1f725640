package oracle.opatch.opatchactions;

public class sqlAction
{}
