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

    /** Whether a zip of -phBaseDir was extracted into the unzip area (see cleanupPatches). */
    private static boolean unzipped = false;

    /**
     * Everything is static; the private constructor keeps the class from being instantiated.
     */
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
        // Only existence is checked, so a file passes too; getPatchLocations unzips a .zip and
        // otherwise fails when it cannot list the path. A null arg prints as "null".
        if (arg != null && new File(arg).exists())
        {
            // A failed call leaves an earlier value of patchBaseDir in place.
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
        // Guarding null here keeps new File(null), which throws NullPointerException, from being
        // called.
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
            // false gives -phBaseDir and -phBaseFile precedence; -ph is used only when neither was
            // given.
            patches = readPatches(oracleHomePath, false);
        }
        catch (Exception e)
        {
            // A 1x1 matrix keeps the shape callers expect. update() is never called on it, so its
            // status stays NOT_EXECUTED, with the exception as its detail.
            ConflictMatrixOutput result = new ConflictMatrixOutput(1, 1);
            result.addDetail(e);
            return result;
        }
        return PrereqAPI.checkConflictAmongPatchesWithDetail(oracleHomePath, patches);
    }

    /**
     * The "checkOracleHome" check: the home is a readable and writable folder with a readable and
     * writable comps.xml in its inventory. Prints its result.
     */
    public static void checkOracleHome(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkOracleHome, "S_CHECK_OH",
               PrereqAPI.checkOracleHome(oracleHomePath), null);
    }

    /**
     * The "checkStandAloneHome" check: the home has no oui folder (passes for a stand-alone home).
     * Prints its result.
     */
    public static void checkStandAloneHome(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkStandAloneHome, "S_CHECK_STANDALONE_HOME",
               PrereqAPI.checkStandAloneHome(oracleHomePath), null);
    }

    /**
     * The "checkIfOHLockedForPatching" check: no earlier session left the home locked
     * (.patch_storage/patch_locked). Prints its result.
     */
    public static void checkIfOHLockedForPatching(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkIfOHLockedForPatching, "S_CHECK_OH_LOCKED",
               PrereqAPI.checkIfOHLockedForPatching(oracleHomePath), null);
    }

    /**
     * The "checkUserAdminPrivilege" check: the user is not root. Prints its result.
     */
    public static void checkUserAdminPrivilege(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkUserAdminPrivilege, "S_CHECK_USER_ADMIN",
               PrereqAPI.checkUserAdminPrivilege(), null);
    }

    /**
     * The "checkOUILocation" check: the home holds the installer (its oui folder); not run on a
     * stand-alone home. Prints its result.
     */
    public static void checkOUILocation(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkOUILocation, "S_CHECK_OUI",
               PrereqAPI.checkOUILocation(oracleHomePath), null);
    }

    /**
     * The "checkOUIVersionCompatible" check: the home's installer has the version this program
     * needs, or a later one. Prints its result.
     */
    public static void checkOUIVersionCompatible(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkOUIVersionCompatible, "S_CHECK_OUI_VERSION",
               PrereqAPI.checkOUIVersionCompatible(oracleHomePath), null);
    }

    /**
     * The "checkOraInstLocation" check: the oraInst.loc file in use (-invPtrLoc, else the home's,
     * else /etc/oraInst.loc) is a readable file. Prints its result.
     */
    public static void checkOraInstLocation(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkOraInstLocation, "S_CHECK_ORAINST_LOC",
               PrereqAPI.checkOraInstLocation(OPatchEnv.findOraInstLoc(oracleHomePath)), null);
    }

    /**
     * The "checkCentralInventoryLocation" check: the central inventory that oraInst.loc names holds
     * a readable ContentsXML/inventory.xml. Prints its result.
     */
    public static void checkCentralInventoryLocation(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkCentralInventoryLocation, "S_CHECK_CI_LOCATION",
               PrereqAPI.checkCentralInventoryLocation(
                   OPatchEnv.readInventoryLoc(OPatchEnv.findOraInstLoc(oracleHomePath))), null);
    }

    /**
     * The "checkCentralInventoryForOH" check: the central inventory lists the home. Prints its
     * result.
     */
    public static void checkCentralInventoryForOH(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkCentralInventoryForOH, "S_CHECK_CI_FOR_OH",
               PrereqAPI.checkCentralInventoryForOH(oracleHomePath), null);
    }

    /**
     * The "checkCentralInventoryForRWSession" check: a read-write session on the central inventory
     * can be opened for the home. Prints its result.
     */
    public static void checkCentralInventoryForRWSession(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkCentralInventoryForRWSession, "S_CHECK_CI_FOR_RW_SESSION",
               PrereqAPI.checkCentralInventoryForRWSession(oracleHomePath), null);
    }

    /**
     * The "checkRequiredLibs" check: the home's oui/jlib holds the installer libraries
     * (PrereqResource.reqdLibs). Prints its result.
     */
    public static void checkRequiredLibs(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkRequiredLibs, "S_CHECK_REQD_LIBS",
               PrereqAPI.checkRequiredLibs(oracleHomePath, PrereqResource.reqdLibs), null);
    }

    /**
     * The "checkJDK" check: the home holds a JDK (jdk/bin). Prints its result.
     */
    public static void checkJDK(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkJDK, "S_CHECK_JDK",
               PrereqAPI.checkJDK(oracleHomePath), null);
    }

    /**
     * The "checkPatchShipHome" check on the -ph patch (else those of -phBaseDir or -phBaseFile):
     * each patch folder holds readable metadata (etc/config) and custom scripts. Prints its result.
     */
    public static void checkPatchShipHome(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkPatchShipHome, "S_CHECK_PATCH_SH",
                     oracleHomePath);
    }

    /**
     * The "checkPatchApplicableOnCurrentPlatform" check on the -ph patch (else those of -phBaseDir
     * or -phBaseFile): each patch is for this platform (or for any). Prints its result.
     */
    public static void checkPatchApplicableOnCurrentPlatform(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkPatchApplicableOnCurrentPlatform,
                     "S_CHECK_PLATFORM_COMPATIBLE", oracleHomePath);
    }

    /**
     * The "checkApplicable" check on the -ph patch (else those of -phBaseDir or -phBaseFile): the
     * home has the patches' components and each of their actions applies to it. Prints its result.
     */
    public static void checkApplicable(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkApplicable, "S_CHECK_APPLICABLE",
                     oracleHomePath);
    }

    /**
     * The "checkApplicableProduct" check on the -ph patch (else those of -phBaseDir or
     * -phBaseFile): each patch suits the kind of home (applicable_product: stand-alone or not).
     * Prints its result.
     */
    public static void checkApplicableProduct(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkApplicableProduct, "S_CHECK_APPLICABLE_PRODUCT",
                     oracleHomePath);
    }

    /**
     * The "checkProductXML" check: the stand-alone home holds a valid sainventory/product.xml.
     * Prints its result.
     */
    public static void checkProductXML(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkProductXML, "S_CHECK_PRODUCT_XML",
               PrereqAPI.checkProductXML(oracleHomePath), null);
    }

    /**
     * The "checkPatchInventoryProductMatch" check on the -ph patch (else those of -phBaseDir or
     * -phBaseFile): each patch names the product and version of the stand-alone home's product.xml.
     * Prints its result.
     */
    public static void checkPatchInventoryProductMatch(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkPatchInventoryProductMatch, "S_CHECK_PRODUCT_MATCH",
                     oracleHomePath);
    }

    /**
     * The "checkInstalledOneOffs" check: each patch ID of -id is installed in the home. Prints
     * its result.
     */
    public static void checkInstalledOneOffs(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkInstalledOneOffs, "S_CHECK_INSTALLED_ONEOFFS",
               PrereqAPI.checkInstalledOneOffs(oracleHomePath, OPatchEnv.getUserSuppliedPatchIDs(),
                                               new Vector(), new Vector()), null);
    }

    /**
     * The "checkRollbackable" check on the -ph patch (else those of -phBaseDir or -phBaseFile):
     * each action of the patches can be rolled back (their backups are in .patch_storage). Prints
     * its result.
     */
    public static void checkRollbackable(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkRollbackable, "S_CHECK_ROLLBACKABLE",
                     oracleHomePath);
    }

    /**
     * The "checkPatchApplyDependents" check on the -ph patch (else those of -phBaseDir or
     * -phBaseFile): the patches that the patches require are installed or among them. Prints its
     * result.
     */
    public static void checkPatchApplyDependents(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkPatchApplyDependents,
                     "S_CHECK_PATCHAPPLY_DEPENDENTS", oracleHomePath);
    }

    /**
     * The "checkPatchRollbackDependents" check: no installed patch besides those of -id depends
     * on them (names one of them as a patch it requires or overlays). Prints its result.
     */
    public static void checkPatchRollbackDependents(String oracleHomePath)
    {
        // Without -id the API is never called; the fresh result carries only the hint as its
        // detail.
        String[] ids = OPatchEnv.getUserSuppliedPatchIDs();
        PrereqResult result = new PrereqResult();
        if (ids.length == 0)
        {
            result.addDetail("No patch ID to check: give -id.");
        }
        else
        {
            result = PrereqAPI.checkPatchRollbackDependents(oracleHomePath, ids);
        }
        report(PrereqCmdLineCommands.checkPatchRollbackDependents,
               "S_CHECK_PATCHROLLBACK_DEPENDENTS", result, null);
    }

    /**
     * The "checkActiveFilesAndExecutables" check on the -ph patch (else those of -phBaseDir or
     * -phBaseFile): no program of the patches' executables is in use (fuser). Prints its result.
     */
    public static void checkActiveFilesAndExecutables(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkActiveFilesAndExecutables, "S_CHECK_FILES_IN_USE",
                     oracleHomePath);
    }

    /**
     * The "checkSystemSpace" check on the -ph patch (else those of -phBaseDir or -phBaseFile): the
     * home's file system has twice the size of the patches free. Prints its result.
     */
    public static void checkSystemSpace(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkSystemSpace, "S_CHECK_SYSTEM_SPACE",
                     oracleHomePath);
    }

    /**
     * The "checkSystemCommandAvailable" check on the -ph patch (else those of -phBaseDir or
     * -phBaseFile): the commands that the patches' actions run (ar, make, fuser, sqlplus, ...) are
     * found. Prints its result.
     */
    public static void checkSystemCommandAvailable(String oracleHomePath)
    {
        checkPatches(PrereqCmdLineCommands.checkSystemCommandAvailable, "S_CHECK_CMD_AVAILABLE",
                     oracleHomePath);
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
            // true makes -ph win here, unlike checkConflictAmongPatches, which prefers -phBaseDir
            // and -phBaseFile.
            result = PrereqAPI.checkConflictAgainstOHWithDetail(oracleHomePath,
                                                                readPatches(oracleHomePath, true));
        }
        catch (Exception e)
        {
            // A failure in reading the patches or in the API call ends here and is reported as a
            // 1x1 matrix that did not run.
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
        // Each stem needs four keys: stem, stem_DESCRIPTION, stem_ERROR and stem_ACTION. A missing
        // key throws MissingResourceException when it is read, and the last two are read only when
        // the check fails.
        ResourceBundle texts =
            ResourceBundle.getBundle("oracle.opatch.opatchprereq.OPatchPrereqRuntimeRes");
        OLogger.println("Invoking prereq \"" + check + "\"");
        OLogger.println(texts.getString(stem));
        OLogger.println(texts.getString(stem + "_DESCRIPTION") + "\n");
        // Null or empty text prints nothing, so no blank line appears.
        if (text != null && text.length() > 0)
        {
            OLogger.println(text);
        }
        Vector details = result.getResultDetails();
        for (int i = 0; i < details.size(); i++)
        {
            // String.valueOf prints a null detail as "null" and an exception through its toString.
            OLogger.println(String.valueOf(details.get(i)));
        }
        // Statuses are compared with ==. Anything that is neither PASSED nor FAILED, null
        // included, is reported as not executed.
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
        // A check that did not run has empty lists and a matrix with no conflicts; skipping it
        // avoids printing four empty labels.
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
            // An empty list leaves just the label on its line.
            buff.append(i > 0 ? ", " : "").append(patches[i].getID());
        }
        buff.append("\n");
    }

    /*
     * Runs a check of the -ph patch (else those of -phBaseDir or -phBaseFile) and prints its
     * result; when the patches cannot be read (or the check stops on an exception), the result
     * is NOT_EXECUTED with the reason.
     */
    private static void checkPatches(String check, String stem, String oracleHomePath)
    {
        // The result is created before the try, so a failure while finding or reading the patches
        // still has a result to carry the exception and to report.
        PrereqResult result = new PrereqResult();
        try
        {
            String[] locations = getPatchLocations(true);
            // checkPatchShipHome works on the folders alone, so the patches are not read for it.
            // Every other check reads them first, and a folder that cannot be read ends in the
            // catch.
            if (check.equals(PrereqCmdLineCommands.checkPatchShipHome))
            {
                result = PrereqAPI.checkPatchShipHome(locations);
            }
            else
            {
                result = checkPatches(check, oracleHomePath, locations,
                                      readPatchObjects(locations));
            }
        }
        catch (Exception e)
        {
            result.addDetail(e);
        }
        finally
        {
            // The unzip area is removed whether the check passed or threw, and before report(), so
            // the report cannot rely on the extracted files.
            cleanupPatches();
        }
        report(check, stem, result, null);
    }

    /* the PrereqAPI check of that name on the patches (read from the locations, in order) */
    private static PrereqResult checkPatches(String check, String oracleHomePath,
                                             String[] locations, PatchObject[] patches)
    {
        // Entries are built for every check, even those that use only the patch objects.
        OneOffEntry[] entries = new OneOffEntry[patches.length];
        for (int i = 0; i < patches.length; i++)
        {
            entries[i] = patches[i].toOneOffEntry(oracleHomePath);
        }
        // These checks take all the patches at once and return their own result directly.
        if (check.equals(PrereqCmdLineCommands.checkPatchApplicableOnCurrentPlatform))
            return PrereqAPI.checkPatchApplicableOnCurrentPlatform(oracleHomePath, patches);
        if (check.equals(PrereqCmdLineCommands.checkApplicable))
            return PrereqAPI.checkApplicable(oracleHomePath, patches);
        if (check.equals(PrereqCmdLineCommands.checkRollbackable))
            return PrereqAPI.checkRollbackable(oracleHomePath, patches);
        if (check.equals(PrereqCmdLineCommands.checkPatchApplyDependents))
            return PrereqAPI.checkPatchApplyDependents(oracleHomePath, entries);
        if (check.equals(PrereqCmdLineCommands.checkSystemSpace))
            return PrereqAPI.checkSystemSpace(oracleHomePath, entries, locations);

        // the checks of one patch: each patch in turn; one that fails fails the whole, else one
        // that was not executed
        PrereqResult all = new PrereqResult();
        // Starting at PASSED means an empty patch list passes.
        all.setResult(PrereqResult.ExecuteStatus.PASSED);
        for (int i = 0; i < patches.length; i++)
        {
            PrereqResult one = null;
            // Any name not matched above runs checkSystemCommandAvailable.
            if (check.equals(PrereqCmdLineCommands.checkApplicableProduct))
                one = PrereqAPI.checkApplicableProduct(oracleHomePath, patches[i]);
            else if (check.equals(PrereqCmdLineCommands.checkPatchInventoryProductMatch))
                one = PrereqAPI.checkPatchInventoryProductMatch(oracleHomePath, patches[i]);
            else if (check.equals(PrereqCmdLineCommands.checkActiveFilesAndExecutables))
                one = PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, patches[i]);
            else
                one = PrereqAPI.checkSystemCommandAvailable(oracleHomePath, entries[i],
                    patches[i].getExecutables(oracleHomePath));
            // FAILED always wins. Otherwise the first non-PASSED status sticks. For example,
            // PASSED, NOT_EXECUTED, PASSED gives NOT_EXECUTED, and NOT_EXECUTED, FAILED gives
            // FAILED.
            if (one.getResult() == PrereqResult.ExecuteStatus.FAILED
                || all.getResult() == PrereqResult.ExecuteStatus.PASSED)
            {
                all.setResult(one.getResult());
            }
            // The details of every patch are kept, in patch order, including those of the ones
            // that passed.
            all.getResultDetails().addAll(one.getResultDetails());
        }
        return all;
    }

    /*
     * The patches to check (see getPatchLocations), read from their folders; a zip extracted
     * for them is removed again.
     */
    private static OneOffEntry[] readPatches(String oracleHomePath, boolean phFirst)
        throws Exception
    {
        // The entries are built while any extracted files still exist. The finally removes the
        // unzip area on return and on exception.
        try
        {
            PatchObject[] objects = readPatchObjects(getPatchLocations(phFirst));
            OneOffEntry[] patches = new OneOffEntry[objects.length];
            for (int i = 0; i < patches.length; i++)
            {
                patches[i] = objects[i].toOneOffEntry(oracleHomePath);
            }
            return patches;
        }
        finally
        {
            cleanupPatches();
        }
    }

    /* the patch objects of the patch folders */
    private static PatchObject[] readPatchObjects(String[] locations) throws Exception
    {
        PatchObject[] patches = new PatchObject[locations.length];
        for (int i = 0; i < patches.length; i++)
        {
            // An array of patch objects is all or nothing: the first folder that cannot be read
            // throws, and no partial result is returned.
            patches[i] = new PatchObject(locations[i]);
        }
        return patches;
    }

    /*
     * The folders of the patches to check: the -ph patch when phFirst, else the folders in
     * -phBaseDir (a zip of such a folder is extracted first into the unzip area, which
     * cleanupPatches() removes), else the locations listed in -phBaseFile (one a line; blank
     * lines skipped), else the -ph patch.
     */
    private static String[] getPatchLocations(boolean phFirst) throws Exception
    {
        String ph = OPatchEnv.getPatchloc();
        boolean hasPh = (ph != null) && (ph.length() > 0);
        ArrayList locations = new ArrayList();
        // When phFirst is set and -ph is given, only -ph is used. Otherwise -phBaseDir beats
        // -phBaseFile, and -ph is used only when neither was given. phFirst without -ph falls
        // through to the base options.
        if (hasPh && (phFirst || (patchBaseDir == null && patchBaseFile == null)))
        {
            locations.add(ph);
        }
        else if (patchBaseDir != null)
        {
            String base = patchBaseDir;
            // Only a path ending in ".zip" that is a regular file is unzipped; a directory with
            // that name is listed as it is.
            if (base.endsWith(".zip") && new File(base).isFile())
            {
                String unzipLocation = OPatchEnv.getPatchUnzipLocation();
                // The flag is set before unzipping, so cleanupPatches removes the area even when
                // unzip throws partway.
                unzipped = true;
                // The return value of unzip is taken as a path relative to the unzip area.
                base = unzipLocation + File.separator + ZipUtilities.unzip(base, unzipLocation);
            }
            File[] dirs = new File(base).listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (dirs == null)
            {
                throw new Exception("Cannot list the patches in \"" + base + "\".");
            }
            // listFiles gives no defined order. Sorting by path fixes the order of the patches,
            // and with it the rows of the conflict matrix.
            Arrays.sort(dirs);
            for (int i = 0; i < dirs.length; i++)
            {
                // Plain files in the base directory are skipped; each subdirectory counts as one
                // patch.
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
                        // Lines are trimmed but not checked for existence here; an unreadable
                        // location fails later, when its patch is read.
                        locations.add(line.trim());
                    }
                }
            }
            finally
            {
                // The reader is closed even when readLine throws.
                reader.close();
            }
        }
        // Any branch can come up empty: no option given, an empty directory, or a file of blank
        // lines. The exception lets callers report NOT_EXECUTED.
        if (locations.size() == 0)
        {
            throw new Exception("No patch to check: give -ph, -phBaseDir or -phBaseFile.");
        }
        String[] list = new String[locations.size()];
        locations.toArray(list);
        return list;
    }

    /* removes the unzip area when getPatchLocations() extracted a zip into it */
    private static void cleanupPatches()
    {
        if (unzipped)
        {
            // The flag is cleared first, so a second call does nothing until another zip is
            // extracted.
            unzipped = false;
            OPatchSessionHelper.cleanupPatchUnzipArea();
        }
    }

    /**
     * The "checkForCRSHomeIfRAC" check on the home; prints its result.
     */
    public static void checkForCRSHomeIfRAC(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkForCRSHomeIfRAC, "S_CHECK_CRS_IF_RAC",
               PrereqAPI.checkForCRSHomeIfRAC(oracleHomePath), null);
    }

    /**
     * The "checkRACNodeList" check on the home; prints its result.
     */
    public static void checkRACNodeList(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkRACNodeList, "S_CHECK_RAC_NODE",
               PrereqAPI.checkRACNodeList(oracleHomePath), null);
    }

    /**
     * The "checkRemoteCommandInvocable" check on the home; prints its result.
     */
    public static void checkRemoteCommandInvocable(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkRemoteCommandInvocable, "S_CHECK_REM_CMD_INVOKE",
               PrereqAPI.checkRemoteCommandInvocable(oracleHomePath), null);
    }

    /**
     * The "checkRemoteCopyAndRemove" check on the home; prints its result.
     */
    public static void checkRemoteCopyAndRemove(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkRemoteCopyAndRemove, "S_CHECK_REM_COPY_REMOVE",
               PrereqAPI.checkRemoteCopyAndRemove(oracleHomePath), null);
    }

    /**
     * The "checkActiveServices" check on the home; prints its result.
     */
    public static void checkActiveServices(String oracleHomePath)
    {
        report(PrereqCmdLineCommands.checkActiveServices, "S_CHECK_ACTIVE_SERVICES",
               PrereqAPI.checkActiveServices(oracleHomePath), null);
    }
}
