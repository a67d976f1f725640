package oracle.opatch.opatchutil;

import java.io.IOException;
import java.util.Vector;

import oracle.opatch.GenericInventory;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.PostScriptAction;
import oracle.opatch.PreScriptAction;
import oracle.opatch.RacProcessor;

/**
 * The shared work of the util sessions napply and nrollback (choosing the patches, their storage
 * in .patch_storage, prompts, restore warnings, cluster list files) and of util cleanup.
 */
public class OPatchUtilHelper
{
    /**
     * The patches to roll back automatically before the patches of an napply session go on.
     */
    private static OneOffEntry[] autoRollbackOneOffs = new OneOffEntry[0];

    /**
     * A patch's pre-script kept, with its patch ID, to be run before the patches are applied or
     * rolled back.
     */
    public static class PreScriptBuff
    {
        /** The pre-script action (a copy of the patch's own). */
        public PreScriptAction a;

        /** The ID of the patch the script belongs to. */
        public String patchID;

        /**
         * Keeps the script with its patch ID.
         */
        public PreScriptBuff(PreScriptAction a, String patchID)
        {
            this.a = a;
            this.patchID = patchID;
        }
    }

    /**
     * A patch's post-script kept, with its patch ID, to be run after the patches are applied or
     * rolled back.
     */
    public static class PostScriptBuff
    {
        /** The post-script action (a copy of the patch's own). */
        public PostScriptAction a;

        /** The ID of the patch the script belongs to. */
        public String patchID;

        /**
         * Keeps the script with its patch ID.
         */
        public PostScriptBuff(PostScriptAction a, String patchID)
        {
            this.a = a;
            this.patchID = patchID;
        }
    }

    /**
     * Records the patches that the napply session rolls back automatically.
     */
    public static void setAutoRollbackOneOffs(OneOffEntry[] oneOffs)
    {
        autoRollbackOneOffs = (oneOffs == null) ? new OneOffEntry[0] : oneOffs;
    }

    /**
     * Returns the patches that the napply session rolls back automatically (empty when none).
     */
    public static OneOffEntry[] getAutoRollbackOneOffs()
    {
        return autoRollbackOneOffs;
    }

    /**
     * Tells whether the napply session rolls any patch back automatically.
     */
    public static boolean isAutoRollbackNeeded()
    {
        return autoRollbackOneOffs.length > 0;
    }

    /**
     * Returns the location of each patch object, in the same order.
     */
    public static String[] getPatchLocs(PatchObject[] patchObjects)
    {
        String[] locs = new String[patchObjects.length];
        for (int i = 0; i < patchObjects.length; i++)
        {
            locs[i] = patchObjects[i].getPatchLocation();
        }
        return locs;
    }

    /**
     * Returns the patch objects of the patches that the session rolls back automatically, read
     * from the home.
     */
    public static PatchObject[] getAutoRollbackPatchObjects(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the patches of the napply session: those under the base folder (-phBaseDir) or
     * listed in -phBaseFile, narrowed to -id when given.
     */
    public static OneOffEntry[] getPatchesToApply(String oracleHomePath, String sessionName)
        throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns a patch object for each of the given patches, in the same order.
     */
    public static PatchObject[] getPatchesToApply(String oracleHomePath, OneOffEntry[] oneOffs,
                                                  String sessionName)
        throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the IDs of the patches to roll back given with -id or -idfile; throws a
     * RuntimeException when none was given.
     */
    public static String[] getPatchesToRollback()
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns a patch object, read from the home's inventory, for each patch ID to roll back.
     */
    public static PatchObject[] getPatchesToRollback(String oracleHomePath, String[] patchIDs,
                                                     String sessionName)
        throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the home's inventory entry of each patch object, in the same order.
     */
    public static OneOffEntry[] getOneOffObjects(String oracleHomePath,
                                                 PatchObject[] patchObjects)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Reports the details of a prerequisite check that could not be run and stops the session
     * with a RuntimeException.
     */
    public static void processPrereqNotExecuted(Vector details)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Checks that -runSql and -connectString fit the SQL actions of the given patches for the
     * named operation; throws a RuntimeException otherwise.
     */
    public static void validateRunSqlOption(String oracleHomePath, PatchObject[] patchObjects,
                                            String operation)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Makes the session's storage folder in .patch_storage for the cooked (time-stamped)
     * session ID.
     */
    public static void createUtilSessionPatchStorageLocation(String oracleHomePath,
                                                             String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the session's storage folder in .patch_storage.
     */
    public static String getUtilSessionPatchStorageLocation(String oracleHomePath,
                                                            String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the folder where the session backs up the home before it changes it.
     */
    public static String getBackupLoc(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Returns the restore file of the session, which records how to put the home back.
     */
    public static String getRestoreLoc(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Adds the patch to the session's list of patches handled so far.
     */
    public static void createAndUpdatePatchList(String oracleHomePath, String cookedPatchID,
                                                PatchObject patchObject, String sessionName)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Writes the cluster list files (files and folders to copy or remove, commands to run) for
     * the given patches into the session's cluster folder.
     */
    public static void generateRacFiles(String oracleHomePath, PatchObject[] patchObjects,
                                        String cookedPatchID, String sessionName)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Tells the user whether the home was restored after a failure, and where the backup is.
     */
    public static void warnRestoreMessage(String sessionName, String patchStorageLoc,
                                          boolean restored)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Asks the user to shut down the home's processes before patching (and, for a cluster home
     * patched with -minimize_downtime, which nodes go first); returns that node choice, or null.
     * Throws ExitOPatchException when the user declines.
     */
    public static RacProcessor.MinDowntimeNodeSelection promptForShutdown(
        String oracleHomePath, GenericInventory genericInventory, String sessionName,
        boolean rolling, boolean shutdown, String shutdownMsg)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Tells the user that the home's processes may be started again.
     */
    public static void promptForStartup(String oracleHomePath, GenericInventory genericInventory)
    {
        throw new UnsupportedOperationException("not joined yet: step 7");
    }

    /**
     * Cleans the whole backup area of the home's .patch_storage (util cleanup).
     */
    public static void cleanupBackupArea(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Cleans the backup area of one patch storage folder (util cleanup -ps ID).
     */
    public static void cleanupBackupArea(String oracleHomePath, String patchStorage)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
