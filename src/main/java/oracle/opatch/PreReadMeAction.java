package oracle.opatch;

public class PreReadMeAction
{}
