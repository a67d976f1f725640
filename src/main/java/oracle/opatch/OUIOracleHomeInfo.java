package oracle.opatch;

public class OUIOracleHomeInfo
{}
