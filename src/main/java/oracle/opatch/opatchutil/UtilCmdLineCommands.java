package oracle.opatch.opatchutil;

/**
 * Names the util commands ("opatch util NAME", and "opatch napply" / "opatch nrollback"). The
 * name of each public field is a command; UtilSession accepts exactly these names (case
 * ignored), and each one is the OUSession method of the same name.
 */
public class UtilCmdLineCommands
{
    /** Cleans the backup area of .patch_storage (or one patch's with -ps). */
    public static final String cleanup = "cleanup";

    /** Checks that a patch (-ph) is applied to the home. */
    public static final String verify = "verify";

    /** Checks the XML file given by -xmlinput. */
    public static final String loadxml = "loadxml";

    /** Lists the files of the installed patches. */
    public static final String lsinvfiles = "lsinvfiles";

    /** Lists the files of a patch. */
    public static final String lsfiles = "lsfiles";

    /** Lists the inventory of every node of a cluster home. */
    public static final String lsinvrac = "lsinvrac";

    /** Copies the files listed by -fp to the other nodes. */
    public static final String copylistedfiles = "copylistedfiles";

    /** Shows what copylistedfiles would copy. */
    public static final String copylistedfilestest = "copylistedfilestest";

    /** Copies the directories listed by -dp to the other nodes. */
    public static final String copylisteddirs = "copylisteddirs";

    /** Shows what copylisteddirs would copy. */
    public static final String copylisteddirstest = "copylisteddirstest";

    /** Removes the files given by -fr on the other nodes. */
    public static final String removelistedfiles = "removelistedfiles";

    /** Shows what removelistedfiles would remove. */
    public static final String removelistedfilestest = "removelistedfilestest";

    /** Removes the directories given by -dr on the other nodes. */
    public static final String removelisteddirs = "removelisteddirs";

    /** Shows what removelisteddirs would remove. */
    public static final String removelisteddirstest = "removelisteddirstest";

    /** Runs the make commands of the installed patches on the local node. */
    public static final String runlocalmake = "runlocalmake";

    /** Runs the make commands of the installed patches on the other nodes. */
    public static final String runremotemake = "runremotemake";

    /** Runs the command given by -cmd ... -cmd_end on the nodes. */
    public static final String runanycommand = "runanycommand";

    /** Restores the home from the backup of an interrupted session. */
    public static final String restoreoh = "restoreoh";

    /** Copies the files of the last session to the other nodes. */
    public static final String updateremotenodes = "updateremotenodes";

    /** Runs the SQL of the installed patches on the databases of -connectString. */
    public static final String applysql = "applysql";

    /** Runs the rollback SQL of the patches on the databases of -connectString. */
    public static final String rollbacksql = "rollbacksql";

    /** Enables an online patch on the databases of -connectString. */
    public static final String enableonlinepatch = "enableonlinepatch";

    /** Disables an online patch on the databases of -connectString. */
    public static final String disableonlinepatch = "disableonlinepatch";

    /** Applies several patches ("opatch napply"). */
    public static final String napply = "napply";

    /** Rolls back several patches ("opatch nrollback"). */
    public static final String nrollback = "nrollback";
}
