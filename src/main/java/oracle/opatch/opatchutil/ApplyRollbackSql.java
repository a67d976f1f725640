package oracle.opatch.opatchutil;

public class ApplyRollbackSql
{}
