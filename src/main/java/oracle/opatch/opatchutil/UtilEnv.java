package oracle.opatch.opatchutil;

/**
 * Holds the arguments of the util command's options (-xmlinput, -cmd, -ps, -fp, -dp, -fr, -dr)
 * that OUSession records while the command line is read and that the util commands read when
 * they run.
 */
public class UtilEnv
{
    /**
     * Every option starts as "", so a getter returns "" when its option was not given. The fields
     * are static, so one value per option holds for the whole run, and a second call of a setter
     * replaces the first value.
     */
    private static String xmlFile = "";
    private static String command = "";
    private static String timeStampedPatchID = "";
    private static String filesToPropagate = "";
    private static String directoriesToPropagate = "";
    private static String filesToRemove = "";
    private static String directoriesToRemove = "";

    /**
     * Records the XML file given with -xmlinput.
     */
    public static void setXML(String file)
    {
        // The value is stored as given, with no check. A null is kept as null, which is why
        // XmlValidator tests for both null and "".
        xmlFile = file;
    }

    /**
     * Returns the XML file given with -xmlinput, or "" if none.
     */
    public static String getXML()
    {
        return xmlFile;
    }

    /**
     * Records the command given with -cmd.
     */
    public static void setCommand(String cmd)
    {
        command = cmd;
    }

    /**
     * Returns the command given with -cmd, or "" if none.
     */
    public static String getCommand()
    {
        return command;
    }

    /**
     * Records the patch storage id (patch id with its time stamp) given with -ps.
     */
    public static void setTimeStampedPatchID(String id)
    {
        // The value is the name of a folder under .patch_storage, which is the patch ID followed
        // by its date. For example, "10000001_Feb_2_2008_08_00_00".
        timeStampedPatchID = id;
    }

    /**
     * Returns the patch storage id given with -ps, or "" if none.
     */
    public static String getTimeStampedPatchID()
    {
        return timeStampedPatchID;
    }

    /**
     * Records the file, given with -fp, that lists the files to copy to the nodes.
     */
    public static void setFilesToPropagate(String file)
    {
        filesToPropagate = file;
    }

    /**
     * Returns the file given with -fp, or "" if none.
     */
    public static String getFilesToPropagate()
    {
        return filesToPropagate;
    }

    /**
     * Records the file, given with -dp, that lists the folders to copy to the nodes.
     */
    public static void setDirectoriesToPropagate(String file)
    {
        directoriesToPropagate = file;
    }

    /**
     * Returns the file given with -dp, or "" if none.
     */
    public static String getDirectoriesToPropagate()
    {
        return directoriesToPropagate;
    }

    /**
     * Records the argument of -fr, the files to remove on the nodes.
     */
    public static void setFilesToRemove(String arg)
    {
        filesToRemove = arg;
    }

    /**
     * Returns the argument of -fr, or "" if none.
     */
    public static String getFilesToRemove()
    {
        return filesToRemove;
    }

    /**
     * Records the argument of -dr, the folders to remove on the nodes.
     */
    public static void setDirectoriesToRemove(String arg)
    {
        directoriesToRemove = arg;
    }

    /**
     * Returns the argument of -dr, or "" if none.
     */
    public static String getDirectoriesToRemove()
    {
        return directoriesToRemove;
    }
}
