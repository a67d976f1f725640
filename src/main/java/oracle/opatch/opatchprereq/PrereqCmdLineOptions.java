package oracle.opatch.opatchprereq;

/**
 * Names the options of the prereq command ("opatch prereq CHECK -name value"). CmdLineParser
 * takes the name of each public field as an option name (see StringResource.PREREQ_OPTIONS);
 * when the option is given, CmdLineHelper hands its value to the PQSession method of the same
 * name.
 */
public class PrereqCmdLineOptions
{
    /** -phBaseDir DIR: the directory that holds the patches to check. */
    public static final String phbasedir = "phbasedir";

    /** -phBaseFile FILE: the file listing the patch locations to check, one a line. */
    public static final String phbasefile = "phbasefile";
}
