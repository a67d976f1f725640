package oracle.opatch;

public class InitReadMeAction
{}
