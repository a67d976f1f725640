package oracle.opatch.opatchutil;

/**
 * The util remove commands: removelistedfiles, removelisteddirs and their test forms, which
 * remove the files or folders given with -fr or -dr.
 */
public class RemoveOnNodes
{
    /**
     * Removes the files given with -fr (util removelistedfiles).
     */
    public static void removeListedFiles(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Checks, without removing, that the files given with -fr can be removed
     * (util removelistedfilestest).
     */
    public static void removeListedFilesTest(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Removes the folders given with -dr (util removelisteddirs).
     */
    public static void removeListedDirs(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Checks, without removing, that the folders given with -dr can be removed
     * (util removelisteddirstest).
     */
    public static void removeListedDirsTest(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
