package oracle.opatch;

/**
 * The start class. It refuses to run as root, takes the Oracle Home from "-oh", the
 * OPatch.ORACLE_HOME property or the ORACLE_HOME variable, checks it, sets up the environment
 * and runs OPatchSession.main; the process exits with OPatchEnv's exit code.
 */
public class OPatch
{
    /**
     * Runs the command line and exits with its exit code.
     */
    public static void main(String[] args)
    {
        System.exit(execute(args));
    }

    /**
     * Runs one command line and returns the exit code. The checks before OPatchSession runs are
     * those of OPatchSDK.simulateOPatchClass; "version" is answered here, because CmdLineParser
     * returns no session for it.
     */
    public static int execute(String[] args)
    {
        // OPatchEnv.getOriginalCommand reads the command line back, e.g. for napply's "run again" hint
        System.setProperty("OPatch.ORIGINAL_COMMAND", String.join(" ", args));
        String envHome = System.getenv("ORACLE_HOME");
        // An OPatch.ORACLE_HOME property set with -D wins. ORACLE_HOME only fills it when it is
        // absent, so CmdLineParser and OPatchEnv see one home.
        if (System.getProperty("OPatch.ORACLE_HOME") == null && envHome != null)
        {
            System.setProperty("OPatch.ORACLE_HOME", envHome);
        }
        try
        {
            OPatchSDK.simulateOPatchClass(args);
        }
        catch (Exception e)
        {
            // Only the message is shown, with no stack trace, and the run exits 1.
            System.out.println(e.getMessage());
            return 1;
        }
        // This is checked after simulateOPatchClass, so "version" must pass the same checks first.
        if (args.length > 0 && args[0].equals("version"))
        {
            System.out.println("OPatch Version: " + OPatchSession.getVersion());
            return 0;
        }
        try
        {
            OPatchSession.main(args);
        }
        catch (Throwable t)
        {
            OLogger.printStackTrace(t);
            // A throw never exits 0, even when nothing was logged as an error: a getOpatchExitCode
            // of 0 still gives 1.
            return Math.max(1, OPatchEnv.getOpatchExitCode());
        }
        return OPatchEnv.getOpatchExitCode();
    }

    /**
     * Sets up the environment for a run on the given Oracle Home: CmdLineParser and OPatchEnv
     * read the home from the OPatch.ORACLE_HOME property.
     */
    public static void setupEnvironment(String oracleHomePath)
    {
        System.setProperty("OPatch.ORACLE_HOME", oracleHomePath);
    }
}
