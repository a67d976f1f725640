package oracle.opatch;

public class OUIReplacer
{}
