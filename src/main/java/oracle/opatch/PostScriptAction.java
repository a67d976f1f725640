package oracle.opatch;

public class PostScriptAction
{}
