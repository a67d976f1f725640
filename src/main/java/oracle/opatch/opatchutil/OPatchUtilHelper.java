package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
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
     * The files and the folders that cleanup removes from each patch storage folder (they are
     * named so in OUI-67323): the restore file and make commands, the cluster lists, the
     * scratch area and the backup for a restore.
     */
    private static final String[] CLEANUP_FILES = { "restore.sh", "make.txt" };
    private static final String[] CLEANUP_DIRS = { "rac", "scratch", "backup" };

    /**
     * Cleans the whole backup area of the home's .patch_storage (util cleanup): each patch
     * storage folder in it, as cleanupBackupArea(home, folder) does.
     */
    public static void cleanupBackupArea(String oracleHomePath)
    {
        File[] dirs = new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath)).listFiles();
        if (dirs == null)
        {
            return;
        }
        Arrays.sort(dirs);
        for (int i = 0; i < dirs.length; i++)
        {
            if (dirs[i].isDirectory())
            {
                cleanupBackupArea(oracleHomePath, dirs[i].getPath());
            }
        }
    }

    /**
     * Cleans the backup area of one patch storage folder (util cleanup -ps ID): removes its
     * files restore.sh and make.txt and its folders rac, scratch and backup, each said on the
     * console; with -report it only says what it would remove.
     */
    public static void cleanupBackupArea(String oracleHomePath, String patchStorage)
    {
        String[][] names = { CLEANUP_FILES, CLEANUP_DIRS };
        for (int i = 0; i < names.length; i++)
        {
            for (int j = 0; j < names[i].length; j++)
            {
                File f = new File(patchStorage, names[i][j]);
                if (!f.exists())
                {
                    continue;
                }
                StringBuffer buff = new StringBuffer();
                if (OPatchEnv.isReport())
                {
                    OLogger.println(buff.append("Would remove \"").append(f.getPath())
                                    .append("\"").toString());
                    continue;
                }
                OLogger.println(buff.append("Removing \"").append(f.getPath()).append("\"")
                                .toString());
                if (!delete(f))
                {
                    throw new RuntimeException("Cannot remove \"" + f.getPath() + "\"");
                }
            }
        }
    }

    /* deletes the file (or link), or the folder with all it holds; false when something stays */
    private static boolean delete(File f)
    {
        boolean dir = f.isDirectory() && !Files.isSymbolicLink(f.toPath());
        File[] children = dir ? f.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++)
        {
            delete(children[i]);
        }
        return f.delete();
    }
}
