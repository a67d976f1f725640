package oracle.opatch;

public class PreScriptAction
{}
