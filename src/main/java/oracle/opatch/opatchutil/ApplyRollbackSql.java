package oracle.opatch.opatchutil;

/**
 * The util applysql and rollbacksql commands: run a patch's SQL against the home's database
 * instances after the patch was applied, or undo it.
 */
public class ApplyRollbackSql
{
    /**
     * Runs the apply SQL of the patch given with -ph on the instances of -connectString
     * (util applysql).
     */
    public static void applySql(String oracleHomePath) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Runs the rollback SQL of the patch given with -ph on the instances of -connectString
     * (util rollbacksql).
     */
    public static void rollbackSql(String oracleHomePath) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }
}
