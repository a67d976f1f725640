package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.ZipUtilities;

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
     * Checks the patches of -phBaseDir (or -phBaseFile; else the -ph patch) against each other
     * and returns the matrix of the conflicts found, with their details. When the patches
     * cannot be read, the result is NOT_EXECUTED with the reason as its detail.
     */
    public static ConflictMatrixOutput checkConflictAmongPatchesWithDetail(String oracleHomePath)
    {
        OneOffEntry[] patches = null;
        try
        {
            patches = readPatches(oracleHomePath, false);
        }
        catch (Exception e)
        {
            ConflictMatrixOutput result = new ConflictMatrixOutput(1, 1);
            result.addDetail(e);
            return result;
        }
        return PrereqAPI.checkConflictAmongPatchesWithDetail(oracleHomePath, patches);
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
     * The "checkConflictAgainstOH" check on the home: the -ph patch (else those of -phBaseDir or
     * -phBaseFile) against each other and the patches installed in the home; prints its result.
     */
    public static void checkConflictAgainstOH(String oracleHomePath)
    {
        ConflictMatrixOutput result = null;
        try
        {
            result = PrereqAPI.checkConflictAgainstOHWithDetail(oracleHomePath,
                                                                readPatches(oracleHomePath, true));
        }
        catch (Exception e)
        {
            result = new ConflictMatrixOutput(1, 1);
            result.addDetail(e);
        }
        report(PrereqCmdLineCommands.checkConflictAgainstOH, "S_CHECK_CONFLICT_OH", result,
               getConflictText(result));
    }

    /**
     * The "checkConflictAmongPatches" check: the patches of -phBaseDir or -phBaseFile against
     * each other; prints its result.
     */
    public static void checkConflictAmongPatches(String oracleHomePath)
    {
        ConflictMatrixOutput result = checkConflictAmongPatchesWithDetail(oracleHomePath);
        report(PrereqCmdLineCommands.checkConflictAmongPatches, "S_CHECK_CONFLICT_OH", result,
               getConflictText(result));
    }

    /**
     * Prints a check's result: its name, the question and description of its texts (stem and
     * stem_DESCRIPTION in OPatchPrereqRuntimeRes), the given text and the result's details, then
     * whether it passed. A check that failed (with its _ERROR and _ACTION texts) or could not
     * run is logged as an error, which makes the exit code non-zero.
     */
    static void report(String check, String stem, PrereqResult result, String text)
    {
        ResourceBundle texts =
            ResourceBundle.getBundle("oracle.opatch.opatchprereq.OPatchPrereqRuntimeRes");
        OLogger.println("Invoking prereq \"" + check + "\"");
        OLogger.println(texts.getString(stem));
        OLogger.println(texts.getString(stem + "_DESCRIPTION") + "\n");
        if (text != null && text.length() > 0)
        {
            OLogger.println(text);
        }
        Vector details = result.getResultDetails();
        for (int i = 0; i < details.size(); i++)
        {
            OLogger.println(String.valueOf(details.get(i)));
        }
        if (result.getResult() == PrereqResult.ExecuteStatus.PASSED)
        {
            OLogger.println("Prereq \"" + check + "\" passed.");
        }
        else if (result.getResult() == PrereqResult.ExecuteStatus.FAILED)
        {
            OLogger.error("Prereq \"" + check + "\" failed.");
            OLogger.println(texts.getString(stem + "_ERROR"));
            OLogger.println(texts.getString(stem + "_ACTION"));
        }
        else
        {
            OLogger.error("Prereq \"" + check + "\" was not executed.");
        }
    }

    /* the four lists of a conflict check (when it ran), then the conflicts of its matrix */
    private static String getConflictText(ConflictMatrixOutput result)
    {
        if (result.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
        {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        appendList(buff, "Patches that can go now    : ", result.getListOfPatchesThatCanGoNow());
        appendList(buff, "Patches to be merged       : ", result.getListOfPatchesToBeMerged());
        appendList(buff, "Patches not needed         : ", result.getListOfPatchesNotNeeded());
        appendList(buff, "Patches to roll back first : ",
                   result.getListOfPatchesThatNeedToBeRollback());
        buff.append("\n").append(result.getConflictDetailsString());
        return buff.toString();
    }

    /* one line: the label and the patch IDs, separated by ", " */
    private static void appendList(StringBuffer buff, String label, OneOffEntry[] patches)
    {
        buff.append(label);
        for (int i = 0; i < patches.length; i++)
        {
            buff.append(i > 0 ? ", " : "").append(patches[i].getID());
        }
        buff.append("\n");
    }

    /*
     * The patches to check, read from their folders: the -ph patch when phFirst, else the
     * folders in -phBaseDir (a zip of such a folder is extracted first), else the locations
     * listed in -phBaseFile (one a line; blank lines skipped), else the -ph patch.
     */
    private static OneOffEntry[] readPatches(String oracleHomePath, boolean phFirst)
        throws Exception
    {
        String ph = OPatchEnv.getPatchloc();
        boolean hasPh = (ph != null) && (ph.length() > 0);
        ArrayList locations = new ArrayList();
        boolean unzipped = false;
        try
        {
            if (hasPh && (phFirst || (patchBaseDir == null && patchBaseFile == null)))
            {
                locations.add(ph);
            }
            else if (patchBaseDir != null)
            {
                String base = patchBaseDir;
                if (base.endsWith(".zip") && new File(base).isFile())
                {
                    String unzipLocation = OPatchEnv.getPatchUnzipLocation();
                    unzipped = true;
                    base = unzipLocation + File.separator + ZipUtilities.unzip(base, unzipLocation);
                }
                File[] dirs = new File(base).listFiles();
                if (dirs == null)
                {
                    throw new Exception("Cannot list the patches in \"" + base + "\".");
                }
                Arrays.sort(dirs);
                for (int i = 0; i < dirs.length; i++)
                {
                    if (dirs[i].isDirectory())
                    {
                        locations.add(dirs[i].getPath());
                    }
                }
            }
            else if (patchBaseFile != null)
            {
                BufferedReader reader = new BufferedReader(new FileReader(patchBaseFile));
                try
                {
                    for (String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if (line.trim().length() > 0)
                        {
                            locations.add(line.trim());
                        }
                    }
                }
                finally
                {
                    reader.close();
                }
            }
            if (locations.size() == 0)
            {
                throw new Exception("No patch to check: give -ph, -phBaseDir or -phBaseFile.");
            }
            OneOffEntry[] patches = new OneOffEntry[locations.size()];
            for (int i = 0; i < patches.length; i++)
            {
                patches[i] = new PatchObject((String) locations.get(i)).toOneOffEntry(oracleHomePath);
            }
            return patches;
        }
        finally
        {
            if (unzipped)
            {
                OPatchSessionHelper.cleanupPatchUnzipArea();
            }
        }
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
