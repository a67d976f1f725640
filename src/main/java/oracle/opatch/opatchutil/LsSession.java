package oracle.opatch.opatchutil;

/**
 * The util listing commands: lsinvfiles, lsfiles and lsinvrac.
 */
public class LsSession
{
    /**
     * Lists the files that the home's inventory records as touched by its patches
     * (util lsinvfiles).
     */
    public static void lsinvfiles(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Lists the files of the patch given with -ph (util lsfiles).
     */
    public static void lsfiles(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Lists the inventory of the home on each cluster node (util lsinvrac).
     */
    public static void lsinvrac(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }
}
