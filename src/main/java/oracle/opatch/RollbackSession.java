package oracle.opatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * The rollback command ("opatch rollback -id N"): rolls one patch back from the home. Its help
 * is rollback_help.txt.
 * <p>
 * The session reads the patch from the home's inventory (or, with -no_inventory, from -ph),
 * locks the home, checks that the patch is installed, may be rolled back, that no installed
 * patch depends on it and that each action can be undone from the patch's storage
 * (.patch_storage/&lt;cooked ID&gt;), backs up the files it will change and the inventory into
 * that storage's backup folder, undoes each action, runs make, takes the patch out of the
 * inventory and releases the home. A failure once the home was changed is thrown as an Error, on
 * which OPatchSession.main restores the home from the backup.
 */
public class RollbackSession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    RollbackSession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /** The remote nodes to patch first (-minimize_downtime), as chosen before the rollback. */
    private RacProcessor.MinDowntimeNodeSelection minDowntimeSelects = null;

    /**
     * The rollback command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Rolls the patch patchID (whose files are at patchLocation) back from the home.
     *
     * @throws PrereqFailedException when a prerequisite check stops the rollback
     */
    public void process(String patchLocation, String patchID, String oracleHomePath)
        throws PrereqFailedException
    {
        OLogger.debug(new StringBuffer("RollbackSession::process() patch \"").append(patchID)
                      .append("\" at \"").append(patchLocation).append("\" on \"")
                      .append(oracleHomePath).append("\""));
        PatchObject patchObject = null;
        try
        {
            patchObject = new PatchObject(oracleHomePath, patchID);
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
            throw new RuntimeException(OLogger.getString("OUI-67075",
                new Object[] { patchLocation, e.getMessage() }));
        }
        process(patchLocation, patchID, oracleHomePath, patchObject);
    }

    /**
     * Rolls the given patch back from the home; nrollback calls it for each of its patches, with
     * the steps it runs once for all of them disabled on the patch object (it also runs the
     * rollback prerequisites and holds the lock itself).
     *
     * @throws PrereqFailedException when a prerequisite check stops the rollback
     */
    public void process(String patchLocation, String patchID, String oracleHomePath,
                        PatchObject patchObject)
        throws PrereqFailedException
    {
        String cookedPatchID = patchObject.getCookedPatchID();
        OPatchSession.setSessionPatchObject(patchObject);
        // Cleared so that triggered patches of a patch nrollback handled earlier do not carry over
        // to this one.
        OPatchSession.setTriggeredPatchObjects(null);
        OPatchEnv.setCookedPatchID(cookedPatchID);

        OLogger.println(OLogger.getString("OUI-67087",
            new Object[] { "RollbackSession", patchID, oracleHomePath }));

        // the home's lock and inventory (nrollback holds them for all its patches)
        GenericInventory genericInventory = null;
        // With inventory reads off, no lock is taken and genericInventory stays null, which the
        // cluster check and releaseHome below receive as is.
        if (Rules.OUIRead_continue())
        {
            genericInventory = ApplySession.lockHome(oracleHomePath, patchID, this);
        }

        // the patch's scripts and readmes, as apply kept them; nrollback runs pre and post itself
        String original = OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath, cookedPatchID);
        patchObject.setInitReadMeAction(
            new InitReadMeAction(PatchObject.getInitReadMeFilePath(original)));
        patchObject.setInitScriptAction(
            new InitScriptAction(PatchObject.getInitScriptFilePath(original)));
        // nrollback disables pre and post here because it runs them once for all its patches.
        if (!patchObject.isAllPrePostDisabled())
        {
            patchObject.setPreReadMeAction(
                new PreReadMeAction(PatchObject.getPreReadMeFilePath(original)));
            patchObject.setPreScriptAction(
                new PreScriptAction(PatchObject.getPreScriptFilePath(original)));
            patchObject.setPostReadMeAction(
                new PostReadMeAction(PatchObject.getPostReadMeFilePath(original)));
            patchObject.setPostScriptAction(
                new PostScriptAction(PatchObject.getPostScriptFilePath(original)));
        }
        patchObject.getInitReadMeAction().process();
        patchObject.getInitScriptAction().process(OPatchEnv.getInitopt(), "rollback", patchID);

        // All prerequisites run before the shutdown prompt and before anything is changed, so a
        // failure leaves the home as it was.
        runPrereqs(oracleHomePath, patchID, patchObject);

        // Only an OracleHomeInventory carries the OUI home info; any other inventory, or none,
        // gives null.
        Rac.RacType racType = Rac.getInstance(
            (genericInventory instanceof OracleHomeInventory)
                ? ((OracleHomeInventory) genericInventory).getOUIOracleHomeInfo() : null, true);
        if (!OPatchEnv.isStandAloneHome())
            validateConnectStringNodes(racType.getLocalNode(), racType.getRemoteNodes());
        if (!OPatchEnv.isNRollback())
        {
            // -local is reported first, whatever cluster type was detected.
            if (OPatchEnv.isLocal())
                OLogger.println(OLogger.getString("OUI-67142"));
            else if (racType == Rac.RacType.NO_RAC && !OPatchEnv.isStandAloneHome())
                OLogger.println(OLogger.getString(racType.getRacDiagCode()
                    == Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ? "OUI-67138" : "OUI-67140"));
            else if (racType != Rac.RacType.NO_RAC)
                OLogger.println(OLogger.getString(racType == Rac.RacType.SINGLE_NODE
                                                  ? "OUI-67139" : "OUI-67141"));
        }

        // Also picks the nodes for -minimize_downtime that processRemote uses below; a no here
        // ends the session before any change.
        promptForShutdown(oracleHomePath, patchObject);
        if (OPatchEnv.isReport())
        {
            OLogger.println("Report mode: the actions below are listed, not undone; the system "
                            + "and the inventory are not changed.");
        }

        patchObject.getPreReadMeAction().process();
        patchObject.getPreScriptAction().process(OPatchEnv.getPreopt(), "rollback", patchID);

        // The backup comes before the SQL and the actions, so a restore finds the home as it was
        // before either.
        backupForRestore(oracleHomePath, patchObject);
        // The SQL runs before the actions, while the home still holds what the patch put there;
        // its result decides below whether SIDs leave sql.properties.
        boolean sqlUndone = runPatchSql(oracleHomePath, patchObject, original);

        // from here on the home changes: a failure is an Error, on which the home is restored
        try
        {
            // Only these two steps become an Error; failures in the SQL, post-script and remote
            // steps below are not turned into one.
            rollbackActions(oracleHomePath, patchObject);
            updateInventory(oracleHomePath, patchObject, genericInventory);
        }
        catch (RuntimeException e)
        {
            OLogger.printStackTrace(e);
            Error err = new Error(OLogger.getString("OUI-67218",
                new Object[] { "RollbackSession", e.getMessage() }));
            // The Error keeps the cause's stack trace, so the log points at the failing action
            // rather than here.
            err.setStackTrace(e.getStackTrace());
            throw err;
        }

        runSql(oracleHomePath, patchObject, sqlUndone);

        patchObject.getPostReadMeAction().process();
        patchObject.getPostScriptAction().process(OPatchEnv.getPostopt(), "rollback", patchID);

        // nrollback handles the remote nodes itself, once for all its patches.
        if (!OPatchEnv.isNRollback() && (Rac.shouldPropagate(racType) || Rac.shouldRemoteRun(racType)))
        {
            processRemote(oracleHomePath, patchObject, racType);
        }

        if (patchObject.shouldPromptForStartup()
            && Rules.shouldPromptForShutdownStartup(patchObject.isShutdown(),
                                                    Rules.SystemWrite_continue()))
        {
            OLogger.println(OLogger.getString("OUI-67179"));
        }

        // The lock is released only after the remote nodes are done, so the home stays locked
        // throughout.
        ApplySession.releaseHome(oracleHomePath, genericInventory, OPatchEnv.isNRollback());
        ApplySession.writeHistory(oracleHomePath, patchObject, "Rollback");

        StringBuffer summary = new StringBuffer("\nPatch ").append(patchID);
        // Report mode is checked first: it changes nothing, whatever the write rules say.
        if (OPatchEnv.isReport())
            summary.append(" was checked in report mode; nothing was changed.");
        else if (!Rules.SystemWrite_continue())
            summary.append(" is taken out of the inventory; the files were not changed.");
        else if (!Rules.OUIWrite_continue())
            summary.append(" is rolled back from the files; the inventory was not changed.");
        else
            summary.append(" is rolled back.");
        OLogger.println(summary.toString());
    }

    /**
     * The rollback's prerequisites: the patch is installed, may be rolled back, no other
     * installed patch depends on it (nrollback checks these three itself), each action can be
     * undone, and the commands and active executables as for apply.
     */
    private void runPrereqs(String oracleHomePath, String patchID, PatchObject patchObject)
    {
        String[] ids = new String[] { patchID };
        ApplySession.checkPrereq("CheckForInputValues", PrereqAPI.checkForInputValues(
            oracleHomePath, new OneOffEntry[] { patchObject.toOneOffEntry(oracleHomePath) }));
        // The installed and dependents checks need the inventory read and -invmod on.
        boolean inventory = Rules.OUIRead_continue() && OPatchEnv.isInvmod();
        if (inventory && !OPatchEnv.isNRollback())
        {
            PrereqResult installed = PrereqAPI.checkInstalledOneOffs(oracleHomePath, ids,
                                                                     new Vector(), new Vector());
            if (installed.getResult() != PrereqResult.ExecuteStatus.PASSED)
            {
                throw new PrereqFailedException(OLogger.getString("OUI-67005",
                                                                  new Object[] { patchID }));
            }
        }
        // This check runs in every mode, including nrollback and with inventory reads off.
        if (!patchObject.isRollBackable())
        {
            throw new PrereqFailedException(OLogger.getString("OUI-67018",
                                                              new Object[] { patchID }));
        }
        if (inventory && !OPatchEnv.isNRollback())
        {
            ApplySession.checkPrereq("CheckPatchRollbackDependents",
                PrereqAPI.checkPatchRollbackDependents(oracleHomePath, ids));
        }
        // an online patch is rolled back from the instances it was applied to (or some of them)
        if (patchObject.isOnlinePatch() && Rules.SystemWrite_continue())
        {
            ApplySession.checkPrereq("CheckRollbackSid", PrereqAPI.checkRollbackSid(oracleHomePath,
                patchObject, new HashSet(OPatchSessionHelper.getSidsOfNode("")), false));
        }
        // The per-action checks run only when files may change, or in report mode, which lists
        // what a real run would do.
        if (Rules.SystemWrite_continue() || OPatchEnv.isReport())
        {
            ApplySession.checkPrereq("CheckRollbackable",
                PrereqAPI.checkRollbackable(oracleHomePath, new PatchObject[] { patchObject }));
            OneOffEntry oneOff = patchObject.toOneOffEntry(oracleHomePath);
            if (patchObject.shouldCheckSystemCommand())
            {
                ApplySession.checkPrereq("CheckSystemCommandAvailable",
                    PrereqAPI.checkSystemCommandAvailable(oracleHomePath, oneOff,
                                                          patchObject.getExecutables(oracleHomePath)));
            }
            if (patchObject.shouldCheckFuser() && !patchObject.isSkipActiveFilesCheck())
            {
                PrereqResult active =
                    PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, patchObject);
                // The message is printed before the result is passed to checkPrereq.
                if (active.getResult() == PrereqResult.ExecuteStatus.FAILED)
                    OLogger.println(OLogger.getString("OUI-67125"));
                ApplySession.checkPrereq("CheckActiveFilesAndExecutables", active);
            }
        }
    }

    /**
     * Asks the user to shut down what runs from the home, when the patch needs it; no stops the
     * rollback (ExitOPatchException) before anything is changed.
     */
    private void promptForShutdown(String oracleHomePath, PatchObject patchObject)
    {
        // Reset first, so without a prompt processRemote gets null rather than a selection made
        // for an earlier patch.
        minDowntimeSelects = null;
        if (!patchObject.shouldPromptForShutdown())
            return;
        // the local system's question, or a cluster's (and the nodes to patch first)
        minDowntimeSelects = OPatchUtilHelper.promptForShutdown(oracleHomePath, null,
            "RollbackSession", patchObject.isRolling(), patchObject.isShutdown(),
            patchObject.getShutdownMsg());
    }

    /**
     * Backs up, for a restore of the home, what the rollback changes: the inventory (comps.xml
     * and the one-offs' metadata, product.xml of a stand-alone home), the files of the patch's
     * actions as they are now, and the patch's rollback.sh and files/ area. It all goes into
     * .patch_storage/&lt;cooked ID&gt;/backup, in place of the backup of the apply.
     */
    private void backupForRestore(String oracleHomePath, PatchObject patchObject)
    {
        boolean sysWrite = Rules.SystemWrite_continue();
        boolean ouiWrite = Rules.OUIWrite_continue();
        // Nothing is saved when neither files nor inventory may change, as there is then nothing
        // to restore.
        if ((!sysWrite && !ouiWrite) || !patchObject.shouldCreateRestoreFile())
            return;
        String cookedPatchID = patchObject.getCookedPatchID();
        OLogger.println(OLogger.getString("OUI-67116"));
        File backup = new File(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        // The apply's backup in this folder is removed first, so a restore never mixes files of
        // the two sessions.
        SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, backup, false);
        backup.mkdirs();
        // what util restoreoh reads to restore the home from this backup
        OPatchSessionHelper.createSessionProperties(oracleHomePath, getSessionName(),
            cookedPatchID, new String[] { patchObject.getPatchID() }, null);
        if (ouiWrite)
        {
            File comps = new File(GenericInventory.getCompsXMLLocation(oracleHomePath));
            File oneoffs = new File(GenericInventory.getOneoffsLocation(oracleHomePath));
            // comps.xml and the one-offs folder are copied only when present; a missing one is
            // skipped without error.
            if (comps.isFile())
                SystemCall.backupFile(comps, new File(GenericInventory.getCompsXMLLocation(
                    backup.getPath())));
            if (oneoffs.isDirectory())
            {
                File dst = new File(GenericInventory.getOneoffsLocation(backup.getPath()));
                dst.mkdirs();
                SystemCall.backupRecurse(oneoffs, dst, false);
            }
            OPatchSessionHelper.backupProductXMLForRestore(oracleHomePath, cookedPatchID,
                                                           getSessionName());
        }
        // The action files are saved only when files may change; with inventory writes alone, only
        // the inventory is saved.
        if (sysWrite)
            patchObject.backupForRestore(oracleHomePath, getSessionName());
    }

    /**
     * Undoes the patch's actions from its storage, last first, then runs make, then undoes the
     * actions that wait for make.
     */
    private void rollbackActions(String oracleHomePath, PatchObject patchObject)
    {
        String cookedPatchID = patchObject.getCookedPatchID();
        // Marked before the first action, so a failure even in the first one is taken as a changed
        // home.
        OPatchSession.setOracleHomeHasBeenModified(this);
        PatchAction[] actions = patchObject.getAllIncludedActions();
        ArrayList delayed = new ArrayList();
        // Last action first, the reverse of apply's order: actions A, B, C are undone as C, B, A.
        for (int i = actions.length - 1; i >= 0; i--)
        {
            // Delayed actions keep that same reverse order and are undone after make.
            if (actions[i].isExecutionDelayed())
                delayed.add(actions[i]);
            else
                rollbackAction(oracleHomePath, cookedPatchID, patchObject, actions[i]);
        }
        // make is never run on Windows.
        if (patchObject.shouldInvokeMakeAction() && !OPatchEnv.isWindows())
            OPatchSession.runMake(getSessionName(), oracleHomePath,
                                  new PatchObject[] { patchObject });
        for (int i = 0; i < delayed.size(); i++)
            rollbackAction(oracleHomePath, cookedPatchID, patchObject, (PatchAction) delayed.get(i));
    }

    /**
     * Undoes one action (with -report it is only listed).
     */
    private void rollbackAction(String oracleHomePath, String cookedPatchID,
                                PatchObject patchObject, PatchAction pa)
    {
        // Actions that cannot be rolled back are skipped without a message.
        if (!(pa instanceof Rollbackable))
            return;
        Rollbackable ra = (Rollbackable) pa;
        // The listing comes before the write check, so every rollbackable action is listed
        // whatever the write rules.
        if (OPatchEnv.isReport())
        {
            OLogger.println("   " + pa.getRawActionEntry());
            return;
        }
        if (!Rules.SystemWrite_continue())
            return;
        // Each action is checked against the storage just before it is undone; a missing piece
        // throws, which process turns into an Error.
        if (!ra.rollbackable(oracleHomePath, cookedPatchID))
        {
            throw new RuntimeException(OLogger.getString("OUI-67088",
                new Object[] { getSessionName(), patchObject.getPatchID(),
                    ra.getRollbackableDesc(oracleHomePath, pa.getOwningComponentDesc()) }));
        }
        ra.rollback(oracleHomePath, cookedPatchID);
    }

    /**
     * Takes the patch out of the home's inventory.
     */
    private void updateInventory(String oracleHomePath, PatchObject patchObject,
                                 GenericInventory genericInventory)
    {
        if (!Rules.OUIWrite_continue())
        {
            OLogger.println(OLogger.getString("OUI-67165", new Object[] { "RollbackSession" }));
            return;
        }
        OLogger.println(OLogger.getString("OUI-67120",
            new Object[] { "RollbackSession", patchObject.getPatchID() }));
        ApplySession.removeFromInventory(oracleHomePath, patchObject, genericInventory);
    }

    /**
     * With -runSql, runs the patch's rollback SQL script in the home as the patch left it, before
     * the actions take it away; tells whether no script failed. nrollback runs the scripts itself.
     */
    private boolean runPatchSql(String oracleHomePath, PatchObject patchObject, String original)
    {
        // Returns true when skipped; each skip reason also keeps runSql from taking out SIDs, so
        // true never removes a SID whose SQL did not run.
        if (!Rules.SystemWrite_continue() || !OPatchEnv.isRunSql() || OPatchEnv.isNRollback())
            return true;
        String patchID = patchObject.getPatchID();
        return ApplySession.runPatchSqlScript("rollback", new PatchmdXml(oracleHomePath, original,
            false, patchObject.getAllIncludedCopyActions(), patchID).getSqlPath(), patchID);
    }

    /**
     * Runs the user's -sqlscript. With -runSql, takes this node's SIDs out of the patch's
     * sql.properties where its SQL was undone; takes them out of the online property file (an
     * online patch). nrollback does these itself, once for all its patches.
     */
    private void runSql(String oracleHomePath, PatchObject patchObject, boolean sqlUndone)
    {
        if (!Rules.SystemWrite_continue() || OPatchEnv.isNRollback())
            return;
        ApplySession.runSqlScripts("rollback", null, patchObject.getPatchID());
        // SIDs leave sql.properties only when the rollback SQL ran without a failure.
        if (OPatchEnv.isRunSql() && patchObject.isSqlRelatedActions() && sqlUndone)
            OPatchSessionHelper.removeSidFromSqlPropertyFile(oracleHomePath,
                                                             patchObject.getCookedPatchID());
        // Online SIDs are removed whether or not the SQL ran.
        OPatchSessionHelper.removeOnlineRollbackSids(
            OPatchSessionHelper.getOnlinePropertyFromFile(oracleHomePath),
            new PatchObject[] { patchObject }, OPatchEnv.getLocalNode(), oracleHomePath);
    }

    /**
     * Brings the other nodes of a cluster home in line with this one.
     */
    private void processRemote(String oracleHomePath, PatchObject patchObject,
                               Rac.RacType racType)
    {
        RacProcessor.processRemote(oracleHomePath, "RollbackSession", patchObject, null,
                                   racType, minDowntimeSelects, true);
    }
}
