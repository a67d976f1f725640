package oracle.opatch.opatchutil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.PostScriptAction;
import oracle.opatch.PreScriptAction;
import oracle.opatch.Rac;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacProcessor;
import oracle.opatch.Rules;
import oracle.opatch.UtilSession;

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
     * Their patch objects, as getAutoRollbackPatchObjects last read them (the cluster lists
     * need them once the patches are out of the inventory).
     */
    private static PatchObject[] autoRollbackPatchObjects = new PatchObject[0];

    /**
     * Whether promptForShutdown asked the user to shut the home's processes down, so that
     * promptForStartup tells when they may be started again.
     */
    private static boolean shutdownPrompted = false;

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
        // Null becomes an empty array, so isAutoRollbackNeeded and the loops over these patches
        // never meet null.
        autoRollbackOneOffs = (oneOffs == null) ? new OneOffEntry[0] : oneOffs;
    }

    /**
     * Returns the patches that the napply session rolls back automatically (empty when none).
     */
    public static OneOffEntry[] getAutoRollbackOneOffs()
    {
        // The stored array itself is returned, so a caller that changes its elements changes what
        // this class holds.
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
        // a patch that cannot be read is left null: the session stops on it
        PatchObject[] patchObjects = new PatchObject[autoRollbackOneOffs.length];
        for (int i = 0; i < autoRollbackOneOffs.length; i++)
        {
            try
            {
                patchObjects[i] = new PatchObject(oracleHomePath, autoRollbackOneOffs[i].getID());
            }
            catch (Exception e)
            {
                OLogger.printStackTrace(e);
            }
        }
        // The field is replaced on every call. generateRacFiles passes on the objects of the last
        // call, which were read while the patches were still in the inventory.
        autoRollbackPatchObjects = patchObjects;
        return patchObjects;
    }

    /**
     * Returns the patches of the napply session: those under the base folder (-phBaseDir) or
     * listed in -phBaseFile, narrowed to -id when given.
     */
    public static OneOffEntry[] getPatchesToApply(String oracleHomePath, String sessionName)
        throws Exception
    {
        String[] locs = new String[0];
        // A base folder or base file takes precedence over a single patch location. With none of
        // them, locs stays empty and no patch is returned.
        if (OUSession.isPatchBaseDirProvided() || OUSession.isPatchBaseFileProvided())
        {
            locs = OUSession.parseBaseDirListFile();
        }
        else if (!OPatchEnv.getPatchloc().equals(""))
        {
            // "opatch napply <patch folder>": the one patch
            locs = new String[] { OPatchEnv.getPatchloc() };
        }
        String[] ids = OPatchEnv.getUserSuppliedPatchIDs();
        ArrayList seen = new ArrayList();
        ArrayList list = new ArrayList();
        for (int i = 0; i < locs.length; i++)
        {
            // Every location is read before the -id filter is applied. An unreadable patch stops
            // the whole list with OUI-67075 even when -id leaves it out.
            PatchObject po = readPatch(locs[i]);
            String id = po.getPatchID();
            // each patch once (the first location of an ID), and only those of -id when given
            if (seen.contains(id) || (ids.length > 0 && !Arrays.asList(ids).contains(id)))
            {
                continue;
            }
            // Duplicate IDs keep their first location. For example, two folders that both hold
            // patch 123 give one entry, taken from the earlier folder.
            seen.add(id);
            list.add(po.toOneOffEntry(oracleHomePath));
        }
        // The result keeps the order of the locations, minus the patches that were skipped.
        OneOffEntry[] oneOffs = new OneOffEntry[list.size()];
        list.toArray(oneOffs);
        return oneOffs;
    }

    /* reads the patch at the location; a patch that cannot be read is thrown with OUI-67075 */
    private static PatchObject readPatch(String patchLocation) throws Exception
    {
        try
        {
            return new PatchObject(patchLocation);
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
            // The new exception carries only the location and the cause's message. The cause's
            // stack trace goes to the log alone.
            throw new Exception(OLogger.getString("OUI-67075",
                new Object[] { patchLocation, e.getMessage() }));
        }
    }

    /**
     * Returns a patch object for each of the given patches, in the same order.
     */
    public static PatchObject[] getPatchesToApply(String oracleHomePath, OneOffEntry[] oneOffs,
                                                  String sessionName)
        throws Exception
    {
        PatchObject[] patchObjects = new PatchObject[oneOffs.length];
        for (int i = 0; i < oneOffs.length; i++)
        {
            // Each patch is read again from the location its entry records, not from the
            // inventory.
            patchObjects[i] = readPatch(oneOffs[i].getRelativePatchLocation());
        }
        return patchObjects;
    }

    /**
     * Returns the IDs of the patches to roll back given with -id or -idfile; throws a
     * RuntimeException when none was given.
     */
    public static String[] getPatchesToRollback()
    {
        String[] ids = OPatchEnv.getUserSuppliedPatchIDs();
        // A null list and an empty list are refused alike.
        if (ids == null || ids.length == 0)
        {
            throw new RuntimeException("No patch ID was given with -id or -idfile.");
        }
        return ids;
    }

    /**
     * Returns a patch object, read from the home's inventory, for each patch ID to roll back.
     */
    public static PatchObject[] getPatchesToRollback(String oracleHomePath, String[] patchIDs,
                                                     String sessionName)
        throws Exception
    {
        PatchObject[] patchObjects = new PatchObject[patchIDs.length];
        for (int i = 0; i < patchIDs.length; i++)
        {
            try
            {
                patchObjects[i] = new PatchObject(oracleHomePath, patchIDs[i]);
            }
            catch (Exception e)
            {
                OLogger.printStackTrace(e);
                // The message names the patch's filemap location in the home, because a patch
                // being rolled back has no patch folder to name.
                throw new Exception(OLogger.getString("OUI-67075", new Object[] {
                    OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchIDs[i]),
                    e.getMessage() }));
            }
        }
        return patchObjects;
    }

    /**
     * Returns the home's inventory entry of each patch object, in the same order.
     */
    public static OneOffEntry[] getOneOffObjects(String oracleHomePath,
                                                 PatchObject[] patchObjects)
    {
        OneOffEntry[] oneOffs = new OneOffEntry[patchObjects.length];
        for (int i = 0; i < patchObjects.length; i++)
        {
            oneOffs[i] = patchObjects[i].toOneOffEntry(oracleHomePath);
        }
        return oneOffs;
    }

    /**
     * Reports the details of a prerequisite check that could not be run and stops the session
     * with a RuntimeException.
     */
    public static void processPrereqNotExecuted(Vector details)
    {
        StringBuffer buff = new StringBuffer("OPatch could not run a prerequisite check:");
        for (int i = 0; details != null && i < details.size(); i++)
        {
            Object detail = details.get(i);
            // A Throwable shows its message and any other detail its string form. With null or
            // empty details, only the heading is logged and thrown.
            buff.append("\n   ").append((detail instanceof Throwable)
                                        ? ((Throwable) detail).getMessage() : String.valueOf(detail));
        }
        OLogger.println(buff.toString());
        throw new RuntimeException(buff.toString());
    }

    /**
     * Checks that -runSql and -connectString fit the SQL actions of the given patches for the
     * named operation; throws a RuntimeException otherwise.
     */
    public static void validateRunSqlOption(String oracleHomePath, PatchObject[] patchObjects,
                                            String operation)
    {
        // -runSql runs the patches' SQL on the instances of -connectString: SQL without any
        // instance to run on is refused
        String[] sids = OPatchEnv.getDBSIDs();
        // The rest of the check runs only for -runSql with no SID at all. A null SID array counts
        // as none.
        if (!OPatchEnv.isRunSql() || (sids != null && sids.length > 0))
        {
            return;
        }
        StringBuffer ids = new StringBuffer();
        for (int i = 0; patchObjects != null && i < patchObjects.length; i++)
        {
            // Null entries are skipped, such as those getAutoRollbackPatchObjects leaves for
            // patches it could not read.
            if (patchObjects[i] != null && patchObjects[i].isSqlRelatedActions())
            {
                ids.append(" ").append(patchObjects[i].getPatchID());
            }
        }
        // Only patches with SQL actions are refused. If no patch has SQL, -runSql with no instance
        // passes.
        if (ids.length() > 0)
        {
            StringBuffer buff = new StringBuffer("-runSql is given but -connectString names no ");
            buff.append("instance to run the SQL of the patches to ").append(operation);
            buff.append(" on:").append(ids);
            throw new RuntimeException(buff.toString());
        }
    }

    /**
     * Makes the session's storage folder in .patch_storage for the cooked (time-stamped)
     * session ID.
     */
    public static void createUtilSessionPatchStorageLocation(String oracleHomePath,
                                                             String cookedPatchID)
    {
        // the folder with an empty restore file and make.txt, which the merged patch fills
        File storage = new File(getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID));
        try
        {
            // The result of mkdirs is not checked, and an IOException is only logged. The
            // isDirectory test below is what decides. createNewFile leaves an existing file as it
            // is.
            storage.mkdirs();
            new File(getRestoreLoc(oracleHomePath, cookedPatchID)).createNewFile();
            new File(OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID)).createNewFile();
        }
        catch (IOException e)
        {
            OLogger.printStackTrace(e);
        }
        // Only a missing folder stops the session. A restore or make file that could not be made
        // does not.
        if (!storage.isDirectory())
        {
            throw new RuntimeException(OLogger.getString("OUI-67082",
                new Object[] { "UtilSession", storage.getPath() }));
        }
    }

    /**
     * Returns the session's storage folder in .patch_storage.
     */
    public static String getUtilSessionPatchStorageLocation(String oracleHomePath,
                                                            String cookedPatchID)
    {
        return OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID);
    }

    /**
     * Returns the folder where the session backs up the home before it changes it.
     */
    public static String getBackupLoc(String oracleHomePath, String cookedPatchID)
    {
        return OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID);
    }

    /**
     * Returns the restore file of the session, which records how to put the home back.
     */
    public static String getRestoreLoc(String oracleHomePath, String cookedPatchID)
    {
        // For example, storage folder ".../napply/<time stamp>" gives ".../napply/<time
        // stamp>/restore.sh".
        return new StringBuffer(getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID))
            .append(File.separator).append("restore.sh").toString();
    }

    /**
     * Adds the patch to the session's list of patches handled so far.
     */
    public static void createAndUpdatePatchList(String oracleHomePath, String cookedPatchID,
                                                PatchObject patchObject, String sessionName)
    {
        // patch_list.txt in the session's storage: "<patch ID> <patch location>" a line
        File list = new File(getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID),
                             "patch_list.txt");
        try
        {
            // The file is opened for appending. The first call creates it, and each later call
            // adds one line and keeps the earlier ones.
            FileWriter writer = new FileWriter(list, true);
            try
            {
                writer.write(patchObject.getPatchID() + " " + patchObject.getPatchLocation() + "\n");
            }
            finally
            {
                // The writer is closed in finally, so it is released even when the write fails.
                writer.close();
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(sessionName + " cannot write " + list.getPath() + ": "
                                       + e.getMessage());
        }
    }

    /**
     * Writes the cluster list files (files and folders to copy or remove, commands to run) for
     * the given patches into the session's cluster folder.
     */
    public static void generateRacFiles(String oracleHomePath, PatchObject[] patchObjects,
                                        String cookedPatchID, String sessionName)
        throws IOException
    {
        // a home on no cluster has no other node to copy to: no lists
        if (getRacType(oracleHomePath) == Rac.RacType.NO_RAC)
        {
            OLogger.debug(new StringBuffer(sessionName)
                          .append(": not a cluster home, no cluster list files."));
            return;
        }
        // -report alone makes none (-createracFile does)
        if (!OPatchEnv.isCreateRacFile())
        {
            return;
        }
        // The session name alone decides rollback. The auto-rollback patch objects go to the
        // cluster lists only for an napply that rolls patches back; otherwise null is passed.
        boolean rollback = sessionName.equals(OPatchEnv.getNRollbackSessionName());
        RacFileCreator.createRacFiles(oracleHomePath, cookedPatchID, patchObjects,
            (rollback || !isAutoRollbackNeeded()) ? null : autoRollbackPatchObjects, rollback);
    }

    /* the cluster kind of the home (NO_RAC when the inventory is not read) */
    private static Rac.RacType getRacType(String oracleHomePath)
    {
        OUIOracleHomeInfo homeInfo = null;
        if (Rules.OUIRead_continue())
        {
            GenericInventory gi = null;
            try
            {
                gi = UtilSession.getGenericInventory(oracleHomePath);
            }
            catch (Throwable t)
            {
                // The new exception keeps the original stack trace, so the log points at the
                // inventory failure rather than at this line.
                RuntimeException re = new RuntimeException(t.getMessage());
                re.setStackTrace(t.getStackTrace());
                throw re;
            }
            if (gi instanceof OracleHomeInventory)
            {
                homeInfo = ((OracleHomeInventory) gi).getOUIOracleHomeInfo();
            }
        }
        return Rac.getInstance(homeInfo, true);
    }

    /**
     * Tells the user whether the home was restored after a failure, and where the backup is.
     */
    public static void warnRestoreMessage(String sessionName, String patchStorageLoc,
                                          boolean restored)
    {
        StringBuffer buff = new StringBuffer("\n").append(sessionName);
        if (restored)
        {
            buff.append(": the Oracle Home was restored from the backup under \"");
            buff.append(patchStorageLoc).append("\".");
        }
        else
        {
            buff.append(": the Oracle Home could not be restored. The backup is under \"");
            buff.append(patchStorageLoc).append(File.separator).append("backup\"; its ");
            buff.append("restore.sh puts it back by hand.");
        }
        OLogger.println(buff.toString());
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
        // The flag is reset first so that a prompt from an earlier call cannot make
        // promptForStartup speak.
        shutdownPrompted = false;
        Rac.RacType racType = getRacType(oracleHomePath);
        Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, OPatchEnv.isLocal(), rolling,
            OPatchEnv.isMinDowntime(), OPatchEnv.isAllNode(), OPatchEnv.isSilent());
        // Cluster orders never set shutdownPrompted, so promptForStartup stays silent after them.
        if (order != Rules.RacPatchOrder.LOCAL)
        {
            return promptForClusterShutdown(oracleHomePath, racType, order, sessionName,
                                            shutdown, shutdownMsg);
        }
        // No question is asked when no shutdown is requested or when writes to the system are not
        // allowed to go on.
        if (!shutdown || !Rules.SystemWrite_continue())
        {
            return null;
        }
        OLogger.println(OLogger.getString("OUI-67052",
            new Object[] { oracleHomePath, (shutdownMsg == null) ? "" : shutdownMsg }));
        String question = OLogger.getString("OUI-67178") + " [y|n]";
        // The default answer is yes. Declining throws ExitOPatchException with shutdownPrompted
        // still false.
        if (!OPatchEnv.proceedWithOperationDefaultYes(question))
        {
            throw new ExitOPatchException(OLogger.getString("OUI-67091",
                                                            new Object[] { sessionName }));
        }
        shutdownPrompted = true;
        return null;
    }

    /*
     * The questions of a cluster home patched on its remote nodes too: all the nodes shut down
     * (all-node), or the local system first (rolling), or the nodes to patch first with the
     * local system, then the local system (minimize downtime; the node choice is returned).
     */
    private static RacProcessor.MinDowntimeNodeSelection promptForClusterShutdown(
        String oracleHomePath, Rac.RacType racType, Rules.RacPatchOrder order, String sessionName,
        boolean shutdown, String shutdownMsg)
    {
        String msg = (shutdownMsg == null) ? "" : shutdownMsg;
        StringBuffer remote = new StringBuffer();
        String[] nodes = racType.getRemoteNodes();
        for (int i = 0; i < nodes.length; i++)
        {
            // The remote nodes are joined with single spaces. For example, nodes n2 and n3 give
            // "n2 n3".
            remote.append(i == 0 ? "" : " ").append(nodes[i]);
        }
        // The message arguments are, in order: remote nodes, local node, home, and shutdown
        // message.
        Object[] args = { remote.toString(), racType.getLocalNode(), oracleHomePath, msg };
        boolean prompt = shutdown && Rules.SystemWrite_continue();
        RacProcessor.MinDowntimeNodeSelection selects = null;
        String question = null;
        if (order == Rules.RacPatchOrder.MIN_DOWN_TIME)
        {
            OLogger.println(OLogger.getString("OUI-67071", args));
            // The nodes are chosen even when no shutdown question follows, so a node selection is
            // returned whenever the order is MIN_DOWN_TIME.
            selects = RacProcessor.selectNodes(nodes);
            if (prompt)
                question = OLogger.getString("OUI-67175", new Object[] { oracleHomePath, msg });
        }
        else if (prompt && order == Rules.RacPatchOrder.ROLLING)
        {
            OLogger.println(OLogger.getString("OUI-67170", args));
            question = OLogger.getString("OUI-67171");
        }
        else if (prompt)
        {
            OLogger.println(OLogger.getString("OUI-67167", args));
            question = OLogger.getString("OUI-67168");
        }
        // A null question means nothing was asked, so the session goes on without asking.
        if (question != null && !OPatchEnv.proceedWithOperationDefaultYes(question + " [y|n]"))
        {
            throw new ExitOPatchException(OLogger.getString("OUI-67091",
                                                            new Object[] { sessionName }));
        }
        return selects;
    }

    /**
     * Tells the user that the home's processes may be started again.
     */
    public static void promptForStartup(String oracleHomePath, GenericInventory genericInventory)
    {
        if (shutdownPrompted)
        {
            OLogger.println(OLogger.getString("OUI-67179"));
        }
    }

    /**
     * The files and the folders that cleanup removes from each patch storage folder (they are
     * named so in OUI-67323): the restore file and make commands, the cluster lists, the
     * scratch area and the backup for a restore.
     */
    private static final String[] CLEANUP_FILES = { "restore.sh", "make.txt" };
    /**
     * Files come before folders because cleanupBackupArea walks CLEANUP_FILES first.
     */
    private static final String[] CLEANUP_DIRS = { "rac", "scratch", "backup" };

    /**
     * Cleans the whole backup area of the home's .patch_storage (util cleanup): each patch
     * storage folder in it, and each napply and nrollback session's folder
     * (napply/&lt;time stamp&gt;), as cleanupBackupArea(home, folder) does.
     */
    public static void cleanupBackupArea(String oracleHomePath)
    {
        cleanupBackupAreas(oracleHomePath,
                           new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath)));
    }

    /* cleans each storage folder in the folder, going into the napply and nrollback folders */
    private static void cleanupBackupAreas(String oracleHomePath, File folder)
    {
        // listFiles gives null for a folder that is missing or cannot be read, and then there is
        // nothing to clean.
        File[] dirs = folder.listFiles();
        if (dirs == null)
        {
            return;
        }
        // Sorting cleans and reports the folders in name order.
        Arrays.sort(dirs);
        for (int i = 0; i < dirs.length; i++)
        {
            String name = dirs[i].getName();
            // A napply or nrollback entry is matched by name only. Its contents are cleaned, but
            // the folder itself is never cleaned as a storage folder.
            if (name.equals(OPatchEnv.getNApplySessionName())
                || name.equals(OPatchEnv.getNRollbackSessionName()))
            {
                cleanupBackupAreas(oracleHomePath, dirs[i]);
            }
            else if (dirs[i].isDirectory())
            {
                // Plain files at this level are passed over.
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
                // Names that are absent are passed over without a message.
                if (!f.exists())
                {
                    continue;
                }
                StringBuffer buff = new StringBuffer();
                if (OPatchEnv.isReport())
                {
                    OLogger.println(buff.append("Would remove \"").append(f.getPath())
                                    .append("\"").toString());
                    // In report mode nothing is removed, and a missing entry is not reported at
                    // all.
                    continue;
                }
                OLogger.println(buff.append("Removing \"").append(f.getPath()).append("\"")
                                .toString());
                // The first removal that fails stops the cleanup. Entries removed before it stay
                // removed, and later ones are not tried.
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
        // A link to a folder is deleted as a link and not followed, so nothing it points to is
        // removed.
        boolean dir = f.isDirectory() && !Files.isSymbolicLink(f.toPath());
        File[] children = dir ? f.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++)
        {
            // The children's results are ignored. If anything stays, the folder's own delete
            // fails, and that returns false.
            delete(children[i]);
        }
        return f.delete();
    }
}
