package oracle.opatch.opatchactions;

public class hotpatchAction
{}
