package oracle.opatch.opatchutil;

/**
 * The util copy commands: copylistedfiles, copylisteddirs and their test forms, which copy the
 * files or folders listed in the -fp or -dp file.
 */
public class CopyToNodes
{
    /**
     * Copies the files listed in the -fp file (util copylistedfiles).
     */
    public static void copyListedFiles(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Checks, without copying, that the files listed in the -fp file can be copied
     * (util copylistedfilestest).
     */
    public static void copyListedFilesTest(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Copies the folders listed in the -dp file (util copylisteddirs).
     */
    public static void copyListedDirs(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Checks, without copying, that the folders listed in the -dp file can be copied
     * (util copylisteddirstest).
     */
    public static void copyListedDirsTest(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
