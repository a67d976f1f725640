package oracle.opatch.opatchutil;

/**
 * Names the options of the util commands ("opatch util CMD -name value"). CmdLineParser takes
 * the name of each public field as an option name (see StringResource.UTIL_OPTIONS); when the
 * option is given, CmdLineHelper hands its value to the OUSession method of the same name. A name
 * ending in "_end" is a marker that takes no value: it closes the words of the option before it.
 */
public class UtilCmdLineOptions
{
    /** -xmlinput FILE: the XML file that loadxml checks. */
    public static final String xmlinput = "xmlinput";

    /** -cmd WORDS -cmd_end: the command that runanycommand runs. */
    public static final String cmd = "cmd";

    /** -cmd_end: closes the words of -cmd. */
    public static final String cmd_end = "cmd_end";

    /** -ps ID: the timestamped patch ID whose backup area cleanup cleans. */
    public static final String ps = "ps";

    /** -fp FILE: the file listing the files that copylistedfiles copies. */
    public static final String fp = "fp";

    /** -dp FILE: the file listing the directories that copylisteddirs copies. */
    public static final String dp = "dp";

    /** -fr LIST: the files that removelistedfiles removes. */
    public static final String fr = "fr";

    /** -dr LIST: the directories that removelisteddirs removes. */
    public static final String dr = "dr";

    /** -mp VALUE: printed as given. */
    public static final String mp = "mp";

    /** -phBaseDir DIR: the directory (or zip) that holds the patches of napply. */
    public static final String phbasedir = "phbasedir";

    /** -phBaseFile FILE: the file listing the patch locations of napply, one a line. */
    public static final String phbasefile = "phbasefile";
}
