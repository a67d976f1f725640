package oracle.opatch;

public class InitScriptAction
{}
