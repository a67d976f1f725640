package oracle.opatch;

import java.io.File;

/**
 * Fixed names and paths that the program uses: the log folder under the home, the custom script
 * and readme names inside a patch, the required installer libraries, and the tables of the
 * run-time options of the util and prereq commands.
 */
public class StringResource
{
    /**
     * The folder, relative to the home, that holds the logs and the history file.
     */
    public static final String CENTRAL_LOG_DIR = "cfgtoollogs" + File.separator + "opatch";

    /**
     * The JRE used when no -jre is given, relative to the home.
     */
    public static final String JRE_DIRECTORY = "jdk" + File.separator + "jre";

    /**
     * The tags, in lower case, that mark an error in the error output of make.
     */
    public static final String[] ERROR_STRINGS = new String[] {
        "*** error",
        "opatch.pl: error",
        "] error"
    };

    /**
     * The folder of a patch that holds its custom scripts and readmes, with the separator before
     * it: the names below are appended to a patch location as they are.
     */
    private static final String CUSTOM = File.separator + "custom" + File.separator;

    /** The readme shown before the init script runs. */
    public static final String PATCH_CUSTOM_README_INIT = CUSTOM + "init.txt";

    /** The readme shown before the patch is applied. */
    public static final String PATCH_CUSTOM_README_PRE = CUSTOM + "pre.txt";

    /** The readme shown after the patch is applied. */
    public static final String PATCH_CUSTOM_README_POST = CUSTOM + "post.txt";

    /** The init script on Unix. */
    public static final String PATCH_CUSTOM_UNIX_INIT = CUSTOM + "init";

    /** The pre script on Unix. */
    public static final String PATCH_CUSTOM_UNIX_PRE = CUSTOM + "pre";

    /** The post script on Unix. */
    public static final String PATCH_CUSTOM_UNIX_POST = CUSTOM + "post";

    /** The init script on Windows. */
    public static final String PATCH_CUSTOM_WINDOWS_INIT = CUSTOM + "init.bat";

    /** The pre script on Windows. */
    public static final String PATCH_CUSTOM_WINDOWS_PRE = CUSTOM + "pre.bat";

    /** The post script on Windows. */
    public static final String PATCH_CUSTOM_WINDOWS_POST = CUSTOM + "post.bat";

    /**
     * The installer libraries that the oui/jlib folder of a home that is not stand-alone must
     * hold (plain jar names).
     */
    public static final String[] REQUIRED_JLIBS = new String[] {
        "installer.jar"
    };

    /**
     * The classes whose public fields name the options of the util commands; their methods are
     * in oracle.opatch.opatchutil.OUSession.
     */
    public static final String[] UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME = new String[] {
        "oracle.opatch.opatchutil.UtilCmdLineOptions"
    };

    /**
     * The util options registered with the parser, one row per class of
     * UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME; filled by CmdLineParser.
     */
    public static final OPatchCmdLineParser.Option[][] UTIL_OPTIONS =
        new OPatchCmdLineParser.Option[UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME.length][];

    /**
     * The names of the util options, in the same rows and order as UTIL_OPTIONS; filled by
     * CmdLineParser.
     */
    public static final String[][] UTIL_LITERAL_OPTIONS =
        new String[UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME.length][];

    /**
     * The classes whose public fields name the options of the prereq command; their methods are
     * in oracle.opatch.opatchprereq.PQSession.
     */
    public static final String[] PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME = new String[] {
        "oracle.opatch.opatchprereq.PrereqCmdLineOptions"
    };

    /**
     * The prereq options registered with the parser, one row per class of
     * PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME; filled by CmdLineParser.
     */
    public static final OPatchCmdLineParser.Option[][] PREREQ_OPTIONS =
        new OPatchCmdLineParser.Option[PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME.length][];

    /**
     * The names of the prereq options, in the same rows and order as PREREQ_OPTIONS; filled by
     * CmdLineParser.
     */
    public static final String[][] PREREQ_LITERAL_OPTIONS =
        new String[PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME.length][];

    /**
     * Returns the name of the script, written in .patch_storage, that collects the environment
     * variables: a batch file on Windows, a shell script elsewhere.
     */
    public static String getEnvScriptName()
    {
        // A missing os.name counts as not Windows and gives the shell script.
        String os = System.getProperty("os.name", "");
        // Only the start is compared, ignoring case, so "Windows 10" and "windows nt" both give
        // the batch file.
        if (os.toLowerCase().startsWith("windows"))
        {
            return "opatch_env.bat";
        }
        return "opatch_env.sh";
    }

    /**
     * Returns the literal token that stands for the home in patch metadata and in the file lists
     * sent to other nodes; it is kept as text and not expanded.
     */
    public static String getLiteralOracleHome()
    {
        // This is the same token on every platform, Unix included. It is returned as text and
        // never read from the environment.
        return "%ORACLE_HOME%";
    }
}
