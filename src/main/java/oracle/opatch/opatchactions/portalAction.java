package oracle.opatch.opatchactions;

public class portalAction
{}
