package oracle.opatch.opatchprereq;

import java.io.File;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;

/**
 * The entry point of the prereq command. CmdLineParser hands it the prereq options by name
 * (phbasedir, phbasefile: PrereqCmdLineOptions), and PrereqSession runs the check of the name the
 * user gave (PrereqCmdLineCommands), each a method of this class taking the home's path.
 */
public class PQSession
{
    /**
     * The version of the prereq session, given with its name when it opens an inventory session.
     */
    private static final String SESSION_VERSION = "1.0";

    /** The directory (or zip) of -phBaseDir, or null. */
    private static String patchBaseDir = null;

    /** The file of -phBaseFile, or null. */
    private static String patchBaseFile = null;

    private PQSession()
    {
    }

    /**
     * The name under which the prereq command opens inventory sessions.
     */
    public static String getSessionName()
    {
        return "prereq";
    }

    /**
     * The version that goes with getSessionName() when an inventory session is opened.
     */
    public static String getSessionVersion()
    {
        return SESSION_VERSION;
    }

    /**
     * -phBaseDir: the directory (or zip) that holds the patches to check. A path that does not
     * exist is an argument error.
     */
    public static void phbasedir(String arg)
    {
        OLogger.debug(new StringBuffer("PQSession::phbasedir()"));
        if (arg != null && new File(arg).exists())
        {
            patchBaseDir = arg;
        }
        else
        {
            OLogger.println(new StringBuffer("The argument \"").append(arg)
                            .append("\" does not exist.\n").toString());
            OPatchEnv.setArgumentError(true, "Patch base location is not valid.");
        }
    }

    /**
     * -phBaseFile: the file that lists the patch locations to check, one a line. A file that does
     * not exist or cannot be read is an argument error.
     */
    public static void phbasefile(String arg)
    {
        OLogger.debug(new StringBuffer("PQSession::phbasefile()"));
        File file = (arg != null) ? new File(arg) : null;
        if (file != null && file.exists() && file.canRead())
        {
            patchBaseFile = arg;
        }
        else
        {
            OLogger.println(new StringBuffer("The argument \"").append(arg)
                            .append("\" does not exist or is not readable.\n").toString());
            OPatchEnv.setArgumentError(true, "Patch base file is not valid.");
        }
    }

    /**
     * Receives the value of a prereq option that has no method of its own; it is only logged.
     */
    public static void defaultArgument(String arg)
    {
        OLogger.debug(new StringBuffer("PQSession::defaultArgument(), arg = ").append(arg));
    }

    /**
     * Checks the patches of -phBaseDir (or -phBaseFile) against each other and returns the
     * matrix of the conflicts found, with their details.
     */
    public static ConflictMatrixOutput checkConflictAmongPatchesWithDetail(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * The "checkOracleHome" check on the home; prints its result.
     */
    public static void checkOracleHome(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkStandAloneHome" check on the home; prints its result.
     */
    public static void checkStandAloneHome(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkIfOHLockedForPatching" check on the home; prints its result.
     */
    public static void checkIfOHLockedForPatching(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkUserAdminPrivilege" check on the home; prints its result.
     */
    public static void checkUserAdminPrivilege(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkOUILocation" check on the home; prints its result.
     */
    public static void checkOUILocation(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkOUIVersionCompatible" check on the home; prints its result.
     */
    public static void checkOUIVersionCompatible(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkOraInstLocation" check on the home; prints its result.
     */
    public static void checkOraInstLocation(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkCentralInventoryLocation" check on the home; prints its result.
     */
    public static void checkCentralInventoryLocation(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkCentralInventoryForOH" check on the home; prints its result.
     */
    public static void checkCentralInventoryForOH(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkCentralInventoryForRWSession" check on the home; prints its result.
     */
    public static void checkCentralInventoryForRWSession(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkRequiredLibs" check on the home; prints its result.
     */
    public static void checkRequiredLibs(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkJDK" check on the home; prints its result.
     */
    public static void checkJDK(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkPatchShipHome" check on the home; prints its result.
     */
    public static void checkPatchShipHome(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkPatchApplicableOnCurrentPlatform" check on the home; prints its result.
     */
    public static void checkPatchApplicableOnCurrentPlatform(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkApplicable" check on the home; prints its result.
     */
    public static void checkApplicable(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkApplicableProduct" check on the home; prints its result.
     */
    public static void checkApplicableProduct(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkProductXML" check on the home; prints its result.
     */
    public static void checkProductXML(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkPatchInventoryProductMatch" check on the home; prints its result.
     */
    public static void checkPatchInventoryProductMatch(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkInstalledOneOffs" check on the home; prints its result.
     */
    public static void checkInstalledOneOffs(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkRollbackable" check on the home; prints its result.
     */
    public static void checkRollbackable(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkPatchApplyDependents" check on the home; prints its result.
     */
    public static void checkPatchApplyDependents(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkPatchRollbackDependents" check on the home; prints its result.
     */
    public static void checkPatchRollbackDependents(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkActiveFilesAndExecutables" check on the home; prints its result.
     */
    public static void checkActiveFilesAndExecutables(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkSystemSpace" check on the home; prints its result.
     */
    public static void checkSystemSpace(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkSystemCommandAvailable" check on the home; prints its result.
     */
    public static void checkSystemCommandAvailable(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * The "checkConflictAgainstOH" check on the home; prints its result.
     */
    public static void checkConflictAgainstOH(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * The "checkConflictAmongPatches" check on the home; prints its result.
     */
    public static void checkConflictAmongPatches(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * The "checkForCRSHomeIfRAC" check on the home; prints its result.
     */
    public static void checkForCRSHomeIfRAC(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * The "checkRACNodeList" check on the home; prints its result.
     */
    public static void checkRACNodeList(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * The "checkRemoteCommandInvocable" check on the home; prints its result.
     */
    public static void checkRemoteCommandInvocable(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * The "checkRemoteCopyAndRemove" check on the home; prints its result.
     */
    public static void checkRemoteCopyAndRemove(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * The "checkActiveServices" check on the home; prints its result.
     */
    public static void checkActiveServices(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }
}
