package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.opatch.opatchprereq.ConflictHandler;
import oracle.opatch.opatchprereq.ConflictOutput;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The apply command ("opatch apply [PATCH]"): applies one patch to the home. Its help is
 * apply_help.txt.
 * <p>
 * The session locks the home, runs the prerequisite checks (the patch's shape, product,
 * components, platform, installed one-offs, conflicts with the home's patches, system space,
 * commands, active executables), asks what must be asked, backs up the files and the inventory
 * into the patch's storage (.patch_storage/&lt;cooked ID&gt;), rolls back the installed patches
 * that the patch replaces, applies the actions, runs make, registers the patch in the inventory
 * and releases the home. A failure once the home was changed is thrown as an Error, on which
 * OPatchSession.main restores the home from the backup.
 */
public class ApplySession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    ApplySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /** The remote nodes to patch first (-minimize_downtime), as chosen before the patching. */
    private RacProcessor.MinDowntimeNodeSelection minDowntimeSelects = null;

    /**
     * The apply command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Applies the patch at patchLocation to the home.
     *
     * @throws PrereqFailedException when a prerequisite check stops the apply
     */
    public void process(String patchLocation, String oracleHomePath)
        throws PrereqFailedException
    {
        OLogger.debug(new StringBuffer("ApplySession::process() patch \"").append(patchLocation)
                      .append("\" on \"").append(oracleHomePath).append("\""));

        // The patch folder's shape is checked before the PatchObject is read from it.
        PrereqResult shipHome = PrereqAPI.checkPatchShipHome(new String[] { patchLocation });
        checkPrereq("CheckPatchShipHome", shipHome);

        PatchObject patchObject = null;
        try
        {
            patchObject = new PatchObject(patchLocation);
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
            // A patch that cannot be read stops the apply with the location and the cause, before
            // the home is locked.
            throw new RuntimeException(OLogger.getString("OUI-67075",
                new Object[] { patchLocation, e.getMessage() }));
        }
        process(patchLocation, oracleHomePath, patchObject);
    }

    /**
     * Applies the given patch (read from patchLocation) to the home; napply calls it for each of
     * its patches, with the steps it runs once for all of them disabled on the patch object.
     *
     * @throws PrereqFailedException when a prerequisite check stops the apply
     */
    public void process(String patchLocation, String oracleHomePath, PatchObject patchObject)
        throws PrereqFailedException
    {
        String patchID = patchObject.getPatchID();
        String cookedPatchID = patchObject.getCookedPatchID();
        // From here on the patch object's own location is used, which may differ from the argument
        // napply passed.
        patchLocation = patchObject.getPatchLocation();

        // Set before any step, so that a later failure and the restore see this patch. Triggered
        // patches are cleared; autoRollback sets them only when there are patches to roll back.
        OPatchSession.setSessionPatchObject(patchObject);
        OPatchSession.setTriggeredPatchObjects(null);
        OPatchEnv.setCookedPatchID(cookedPatchID);

        OPatchSessionHelper.validateOCMOption(oracleHomePath);

        OLogger.println(OLogger.getString("OUI-67086",
            new Object[] { "ApplySession", patchID, oracleHomePath }));

        // the home's lock and inventory, shared with the prerequisite checks
        GenericInventory genericInventory = null;
        // The home is locked only when the inventory may be read. Otherwise genericInventory stays
        // null, which releaseHome and getHomeInfo accept.
        if (Rules.OUIRead_continue())
        {
            genericInventory = lockHome(oracleHomePath, patchID, this);
        }

        Bug[] bugs = patchObject.getBugsToFix();
        StringBuffer bugList = new StringBuffer();
        for (int i = 0; i < bugs.length; i++)
        {
            bugList.append("   ").append(bugs[i].getBugID()).append(": ");
            bugList.append(bugs[i].getDesc()).append("\n");
        }
        OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67216",
            new Object[] { patchID, bugList.toString() })));

        // the patch's custom scripts and readmes; napply runs the pre and post ones itself
        patchObject.setInitReadMeAction(
            new InitReadMeAction(PatchObject.getInitReadMeFilePath(patchLocation)));
        patchObject.setInitScriptAction(
            new InitScriptAction(PatchObject.getInitScriptFilePath(patchLocation)));
        // When napply has disabled the pre and post steps, this method does not set its own pre
        // and post actions.
        if (!patchObject.isAllPrePostDisabled())
        {
            patchObject.setPreReadMeAction(
                new PreReadMeAction(PatchObject.getPreReadMeFilePath(patchLocation)));
            patchObject.setPreScriptAction(
                new PreScriptAction(PatchObject.getPreScriptFilePath(patchLocation)));
            patchObject.setPostReadMeAction(
                new PostReadMeAction(PatchObject.getPostReadMeFilePath(patchLocation)));
            patchObject.setPostScriptAction(
                new PostScriptAction(PatchObject.getPostScriptFilePath(patchLocation)));
        }
        // The init readme and script run before the prerequisite checks, so they run even when a
        // check stops the apply.
        patchObject.getInitReadMeAction().process();
        patchObject.getInitScriptAction().process(OPatchEnv.getInitopt(), "apply", patchID);

        // prerequisites; false when there is nothing to apply
        if (!runPrereqs(oracleHomePath, patchLocation, patchObject))
        {
            // Every early exit releases the lock it took; the lock is kept inside napply.
            releaseHome(oracleHomePath, genericInventory, OPatchEnv.isNApply());
            return;
        }
        // A null result means "skip the patch"; an empty array means there is nothing to roll
        // back.
        PatchObject[] rollbackPatches = checkConflicts(oracleHomePath, patchObject);
        if (rollbackPatches == null)
        {
            releaseHome(oracleHomePath, genericInventory, OPatchEnv.isNApply());
            return;
        }

        // For a stand-alone home getHomeInfo returns null.
        Rac.RacType racType = Rac.getInstance(getHomeInfo(genericInventory), true);
        if (!OPatchEnv.isStandAloneHome())
            validateConnectStringNodes(racType.getLocalNode(), racType.getRemoteNodes());
        if (!OPatchEnv.isNApply())
        {
            if (OPatchEnv.isLocal())
                OLogger.println(OLogger.getString("OUI-67142"));
            else if (racType == Rac.RacType.NO_RAC && !OPatchEnv.isStandAloneHome())
                OLogger.println(OLogger.getString(racType.getRacDiagCode()
                    == Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ? "OUI-67138" : "OUI-67140"));
            else if (racType != Rac.RacType.NO_RAC)
                OLogger.println(OLogger.getString(racType == Rac.RacType.SINGLE_NODE
                                                  ? "OUI-67139" : "OUI-67141"));
        }

        // Asked before the backup, so answering no leaves the home untouched.
        promptForShutdown(oracleHomePath, patchObject);

        OLogger.println(OLogger.getString("OUI-67090", new Object[] { "ApplySession", patchID }));
        if (OPatchEnv.isReport())
        {
            OLogger.println("Report mode: the actions below are listed, not run; the system and "
                            + "the inventory are not changed.");
        }

        patchObject.getPreReadMeAction().process();
        patchObject.getPreScriptAction().process(OPatchEnv.getPreopt(), "apply", patchID);

        // the backup for restore: nothing in the home is changed yet
        backupForRestore(oracleHomePath, patchObject, rollbackPatches);

        // the configuration manager, as napply sets it up (once, for all its patches)
        if (!OPatchEnv.isNApply())
        {
            // napply sets up the configuration manager itself, once for all its patches.
            processOCM(oracleHomePath);
        }

        // from here on the home changes: a failure is an Error, on which the home is restored
        try
        {
            autoRollback(oracleHomePath, patchObject, rollbackPatches, genericInventory);
            backupForRollback(oracleHomePath, patchObject);
            applyActions(oracleHomePath, patchLocation, patchObject, rollbackPatches);
            updateInventory(oracleHomePath, patchObject, genericInventory);
        }
        catch (RuntimeException e)
        {
            // Only a RuntimeException is wrapped. The Error keeps the original stack trace so the
            // log still points at the failing step. Being an Error is what makes
            // OPatchSession.main restore the home.
            OLogger.printStackTrace(e);
            Error err = new Error(OLogger.getString("OUI-67218",
                new Object[] { "ApplySession", e.getMessage() }));
            err.setStackTrace(e.getStackTrace());
            throw err;
        }

        // The steps below run outside the try. A failure here is not turned into an Error, so it
        // leads to no restore of the home.
        verifyActions(oracleHomePath, patchLocation, patchObject);
        // the online patches rolled back on the way are no longer on this node's instances
        if (Rules.SystemWrite_continue())
            OPatchSessionHelper.removeOnlineRollbackSids(OPatchSessionHelper
                .getOnlinePropertyFromFile(oracleHomePath), rollbackPatches,
                OPatchEnv.getLocalNode(), oracleHomePath);
        runSql(oracleHomePath, patchObject);

        patchObject.getPostReadMeAction().process();
        patchObject.getPostScriptAction().process(OPatchEnv.getPostopt(), "apply", patchID);

        // The other nodes are handled only after this node is fully patched, with the nodes chosen
        // in promptForShutdown.
        if (!OPatchEnv.isNApply() && (Rac.shouldPropagate(racType) || Rac.shouldRemoteRun(racType)))
        {
            processRemote(oracleHomePath, patchObject, rollbackPatches, racType);
        }

        if (patchObject.shouldPromptForStartup()
            && Rules.shouldPromptForShutdownStartup(patchObject.isShutdown(),
                                                    Rules.SystemWrite_continue()))
        {
            OLogger.println(OLogger.getString("OUI-67179"));
        }

        // The lock is released before the history line is written, so a history write failure
        // cannot keep the home locked.
        releaseHome(oracleHomePath, genericInventory, OPatchEnv.isNApply());
        writeHistory(oracleHomePath, patchObject, "Apply");

        StringBuffer summary = new StringBuffer("\nPatch ").append(patchID);
        if (OPatchEnv.isReport())
            summary.append(" was checked in report mode; nothing was changed.");
        else if (!Rules.SystemWrite_continue())
            summary.append(" is registered in the inventory; the files were not changed.");
        else
        {
            summary.append(" is applied. The files it replaced are kept under \"");
            summary.append(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID));
            summary.append("\".");
        }
        OLogger.println(summary.toString());
    }

    /**
     * Installs and configures the configuration manager in the home (SCM.processOCM, from the
     * bundle beside the program). An OCMException stops the apply; a response file that OPatch
     * wrote is deleted.
     */
    private static void processOCM(String oracleHomePath)
    {
        try
        {
            SCM.processOCM(oracleHomePath);
        }
        catch (OCMException e)
        {
            // OCMException stops the apply. Any other failure of the configuration manager is only
            // logged.
            throw e;
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
        }
        finally
        {
            // This runs even when OCMException is thrown, so the response file never outlives the
            // call.
            if (OPatchEnv.isOcmRespFileDelete())
            {
                String resp = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath)
                    + File.separator + "ocmRespFile";
                if (!SCM.deleteResponseFile(resp))
                    OLogger.printlnOnLog(OLogger.INFO,
                        OLogger.getString("OUI-67299", new Object[] { resp }));
            }
        }
    }

    // ------------------------------------------------------------------ lock and inventory

    /**
     * Locks the home and reads its inventory; when the inventory cannot be opened the lock is
     * tried again -retry times, -delay seconds apart.
     */
    static GenericInventory lockHome(String oracleHomePath, String patchID,
                                     OPatchSession session)
    {
        int retry = OPatchEnv.getRetry();
        // The loop ends only by returning an inventory or by throwing once the retries are used
        // up.
        while (true)
        {
            try
            {
                GenericInventory genericInventory =
                    GenericInventory.createInstance(oracleHomePath, patchID, session);
                // createInstance may return null; null is returned to the caller as is.
                if (genericInventory != null)
                    genericInventory.load();
                return genericInventory;
            }
            catch (Throwable t)
            {
                OLogger.printStackTrace(t);
                // With -retry 2 there are at most 3 attempts. Any Throwable, Errors included,
                // counts as a failed attempt.
                if (retry <= 0)
                {
                    throw new RuntimeException(OLogger.getString("OUI-67029",
                        new Object[] { t.getMessage() }));
                }
                retry--;
                OLogger.println(OLogger.getString("OUI-67126"));
                OLogger.println(OLogger.getString("OUI-67220"));
                try
                {
                    // 1000L makes the product a long, so a large delay cannot overflow int. For
                    // example, -delay 3 sleeps 3000 ms. A negative delay counts as 0, because
                    // Thread.sleep throws IllegalArgumentException on a negative value.
                    Thread.sleep(1000L * Math.max(0, OPatchEnv.getDelay()));
                }
                catch (InterruptedException e)
                {
                    // try again at once
                }
            }
        }
    }

    /**
     * Releases the home's lock, unless the session runs inside napply or nrollback (keep),
     * which holds it for all its patches.
     */
    static void releaseHome(String oracleHomePath, GenericInventory genericInventory,
                            boolean keep)
    {
        // genericInventory is null when the home was never locked (no inventory read access).
        // napply and nrollback keep the lock for their remaining patches.
        if (genericInventory == null || keep)
            return;
        try
        {
            genericInventory.release(oracleHomePath);
        }
        catch (Throwable t)
        {
            // Any Throwable is rethrown as a RuntimeException with the same message and stack
            // trace.
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }

    /**
     * Returns the home's entry in the central inventory, or null (stand-alone home, no inventory).
     */
    private static OUIOracleHomeInfo getHomeInfo(GenericInventory genericInventory)
    {
        if (genericInventory instanceof OracleHomeInventory)
            return ((OracleHomeInventory) genericInventory).getOUIOracleHomeInfo();
        return null;
    }

    // ------------------------------------------------------------------ prerequisites

    /**
     * Runs the prerequisite checks; a failing one stops the apply with PrereqFailedException.
     *
     * @return false when there is nothing to apply (-emsm with a missing component, or no
     *         component of the patch is in the home)
     */
    private boolean runPrereqs(String oracleHomePath, String patchLocation,
                               PatchObject patchObject)
    {
        PatchObject[] patchObjects = new PatchObject[] { patchObject };
        boolean ouiRead = Rules.OUIRead_continue();
        boolean sysWrite = Rules.SystemWrite_continue();
        boolean report = OPatchEnv.isReport();

        checkPrereq("CheckForInputValues", PrereqAPI.checkForInputValues(oracleHomePath,
            new OneOffEntry[] { patchObject.toOneOffEntry(oracleHomePath) }));
        checkPrereq("CheckApplicableProduct",
                    PrereqAPI.checkApplicableProduct(oracleHomePath, patchObject));
        // The product in the patch is matched against the inventory's product only for a
        // stand-alone home.
        if (OPatchEnv.isStandAloneHome() && ouiRead)
        {
            PrereqResult match = PrereqAPI.checkPatchInventoryProductMatch(oracleHomePath,
                                                                           patchObject);
            checkPrereq("CheckPatchInventoryProductMatch", match);
        }

        // -emsm: a patch that needs a component the home lacks is skipped, not refused
        if (ouiRead && OPatchEnv.isIgnoreMissingComponent() && !OPatchEnv.isStandAloneHome())
        {
            Vector missing = new Vector();
            if (PrereqAPI.isRequiredComponentMissing(oracleHomePath, patchObject, missing))
            {
                StringBuffer comps = new StringBuffer();
                for (int i = 0; i < missing.size(); i++)
                {
                    PatchComponent pc = (PatchComponent) missing.get(i);
                    comps.append("[ ").append(pc.getName()).append(", ");
                    comps.append(pc.getVersion()).append(" ] ");
                }
                OLogger.println(OLogger.getString("OUI-67092",
                    new Object[] { "ApplySession", comps.toString() }));
                OLogger.println(new StringBuffer("-emsm is given: patch ")
                    .append(patchObject.getPatchID()).append(" is skipped.").toString());
                return false;
            }
        }

        // In report mode the check runs even without inventory read access.
        if (ouiRead || report)
        {
            checkPrereq("CheckPatchApplicableOnCurrentPlatform",
                PrereqAPI.checkPatchApplicableOnCurrentPlatform(oracleHomePath, patchObjects));
        }

        // This needs both inventory read and system write access, or report mode.
        if ((ouiRead && sysWrite) || report)
        {
            PrereqResult applicable = PrereqAPI.checkApplicable(oracleHomePath, patchObjects);
            // A no-op patch that is not applicable is skipped quietly. This test must come before
            // checkPrereq, which would throw.
            if (applicable.getResult() != PrereqResult.ExecuteStatus.PASSED
                && patchObject.isNoOp())
            {
                OLogger.println(OLogger.getString("OUI-67211"));
                return false;
            }
            checkPrereq("CheckApplicable", applicable);
        }

        String[] prereqOneOffs = patchObject.getPrereqOneOffs();
        if (ouiRead && prereqOneOffs.length > 0)
        {
            checkPrereq("CheckInstalledOneOffs", PrereqAPI.checkInstalledOneOffs(oracleHomePath,
                prereqOneOffs, new Vector(), new Vector()));
        }

        if (sysWrite || report)
        {
            OneOffEntry oneOff = patchObject.toOneOffEntry(oracleHomePath);
            checkPrereq("CheckSystemSpace", PrereqAPI.checkSystemSpace(oracleHomePath,
                new OneOffEntry[] { oneOff }, new String[] { patchLocation }));
            if (patchObject.shouldCheckSystemCommand())
            {
                checkPrereq("CheckSystemCommandAvailable", PrereqAPI.checkSystemCommandAvailable(
                    oracleHomePath, oneOff, patchObject.getExecutables(oracleHomePath)));
            }
            if (patchObject.shouldCheckFuser() && !patchObject.isSkipActiveFilesCheck())
            {
                PrereqResult active =
                    PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, patchObject);
                // The extra message is printed only for FAILED. checkPrereq then throws for any
                // result other than PASSED.
                if (active.getResult() == PrereqResult.ExecuteStatus.FAILED)
                    OLogger.println(OLogger.getString("OUI-67125"));
                checkPrereq("CheckActiveFilesAndExecutables", active);
            }
        }
        return true;
    }

    /**
     * Stops the apply (or the rollback) with PrereqFailedException, after printing its details,
     * when the check did not pass.
     */
    static void checkPrereq(String name, PrereqResult result)
    {
        // Only PASSED goes on. Any other status, such as NOT_EXECUTED, stops like a failure.
        if (result.getResult() == PrereqResult.ExecuteStatus.PASSED)
        {
            OLogger.printlnOnLog(new StringBuffer("Prerequisite check \"").append(name)
                                 .append("\" passed.").toString());
            return;
        }
        StringBuffer buff = new StringBuffer("\nPrerequisite check \"").append(name);
        buff.append("\" failed.");
        Vector details = result.getResultDetails();
        for (int i = 0; i < details.size(); i++)
        {
            buff.append("\n").append(details.get(i));
        }
        OLogger.println(buff.toString());
        throw new PrereqFailedException(new StringBuffer("Prerequisite check \"").append(name)
                                        .append("\" failed.").toString());
    }

    /**
     * Checks the patch against the home's patches. A patch whose fixes are all in the home
     * stops the apply; installed patches that it includes (a bug superset) or conflicts with
     * are rolled back first, conflicts only once the user agrees (no question with -force).
     *
     * @return the installed patches to roll back (read from the inventory), or null when the
     *         patch is skipped (-emsc)
     */
    private PatchObject[] checkConflicts(String oracleHomePath, PatchObject patchObject)
    {
        // With no inventory read there is nothing to roll back. An empty array is returned,
        // because null would mean "skip the patch".
        if (!Rules.OUIRead_continue())
            return new PatchObject[0];
        String patchID = patchObject.getPatchID();
        OneOffEntry me = patchObject.toOneOffEntry(oracleHomePath);
        OLogger.println("Checking the conflicts with the patches in the Oracle Home...");
        ConflictOutput output =
            PrereqAPI.checkConflictAgainstOH(oracleHomePath, new OneOffEntry[] { me });
        // Only NOT_EXECUTED stops here. For any other result, the lists below decide what happens.
        if (output.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            checkPrereq("CheckConflictAgainstOH", output);

        PrereqSet notNeeded = new PrereqSet(output.getListOfPatchesNotNeeded());
        PrereqSet toMerge = new PrereqSet(output.getListOfPatchesToBeMerged());
        OneOffEntry[] toRollback = output.getListOfPatchesThatNeedToBeRollback();

        // When the installed patches cannot be read, the list of covering IDs is empty, but the
        // apply still stops.
        if (notNeeded.contains(patchID))
        {
            // the fixes of the patch are all in an installed patch
            StringBuffer ids = new StringBuffer();
            OneOffEntry[] installed = null;
            try
            {
                installed = PrereqAPI.getInstalledOneOff(oracleHomePath);
            }
            catch (Throwable t)
            {
                installed = new OneOffEntry[0];
            }
            ConflictHandler handler = new ConflictHandler();
            for (int i = 0; i < installed.length; i++)
            {
                try
                {
                    if (handler.isBugSubset(new OneOffEntry[] { installed[i] },
                                            me.getBugIDsFixed(), new String[1]))
                        ids.append(installed[i].getID()).append(" ");
                }
                catch (Exception e)
                {
                    OLogger.printStackTrace(e);
                }
            }
            throw new PrereqFailedException(OLogger.getString("OUI-67072",
                new Object[] { patchID, ids.toString().trim(), oracleHomePath }));
        }

        StringBuffer subsetIDs = new StringBuffer();
        StringBuffer conflictIDs = new StringBuffer();
        for (int i = 0; i < toRollback.length; i++)
        {
            // Installed patches listed in both the rollback list and the merge list are conflicts.
            // The other patches in the rollback list are subsets, whose bugs the new patch fixes
            // too. Both kinds are rolled back.
            StringBuffer ids = toMerge.contains(toRollback[i]) ? conflictIDs : subsetIDs;
            if (ids.length() > 0)
                ids.append(", ");
            ids.append(toRollback[i].getID());
        }

        if (conflictIDs.length() > 0)
        {
            OLogger.println(OLogger.getString("OUI-67012",
                new Object[] { patchID, conflictIDs.toString(), oracleHomePath }));
            if (Rules.shouldIgnoreConflict())
            {
                OLogger.println(new StringBuffer("-emsc is given: patch ").append(patchID)
                                .append(" is skipped.").toString());
                // null tells process() to release the home and return without changing anything.
                return null;
            }
            // napply asked once for all its patches
            if (Rules.shouldPromptInCaseOfConflict() && !OPatchEnv.isNApply())
            {
                if (subsetIDs.length() > 0)
                    OLogger.println(OLogger.getString("OUI-67136", new Object[] {
                        patchID, subsetIDs.toString(), conflictIDs.toString() }));
                else
                    OLogger.println(OLogger.getString("OUI-67134",
                        new Object[] { patchID, conflictIDs.toString() }));
                // Only an explicit yes goes on; the default answer is no.
                if (!OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer()))
                {
                    throw new PrereqFailedException(OLogger.getString("OUI-67012",
                        new Object[] { patchID, conflictIDs.toString(), oracleHomePath }));
                }
            }
        }
        if (subsetIDs.length() > 0)
        {
            String msg = OLogger.getString("OUI-67078",
                new Object[] { patchID, subsetIDs.toString(), oracleHomePath });
            OLogger.println(msg);
            // Unlike the other checks, this throws ExitOPatchException, not PrereqFailedException.
            if (Rules.shouldErrorOnBugSuperset())
                throw new ExitOPatchException(msg);
            OLogger.println(OLogger.getString("OUI-67013"));
        }

        // The array keeps the order of the conflict check's rollback list; autoRollback undoes the
        // patches in that order.
        PatchObject[] rollbackPatches = new PatchObject[toRollback.length];
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < toRollback.length; i++)
        {
            String id = toRollback[i].getID();
            // A patch that cannot be rolled back stops the apply here, before the backup and
            // before any change to the home.
            if (!toRollback[i].isRollbackable())
                throw new PrereqFailedException(OLogger.getString("OUI-67018", new Object[] { id }));
            try
            {
                rollbackPatches[i] = new PatchObject(oracleHomePath, id);
            }
            catch (Exception e)
            {
                OLogger.printStackTrace(e);
                throw new RuntimeException(OLogger.getString("OUI-67075",
                    new Object[] { OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, id),
                                   e.getMessage() }));
            }
            ids.append(id).append(" ");
        }
        if (rollbackPatches.length > 0)
            OLogger.println(OLogger.getString("OUI-67019", new Object[] { ids.toString().trim() }));
        return rollbackPatches;
    }

    /**
     * Asks the user to shut down what runs from the home, when the patch needs it; no stops the
     * apply (ExitOPatchException) before anything is changed.
     */
    private void promptForShutdown(String oracleHomePath, PatchObject patchObject)
    {
        // Reset on every call, so that in napply a later patch never reuses an earlier patch's
        // node choice.
        minDowntimeSelects = null;
        if (!patchObject.shouldPromptForShutdown())
            return;
        // the local system's question, or a cluster's (and the nodes to patch first)
        minDowntimeSelects = OPatchUtilHelper.promptForShutdown(oracleHomePath, null,
            "ApplySession", patchObject.isRolling(), patchObject.isShutdown(),
            patchObject.getShutdownMsg());
    }

    // ------------------------------------------------------------------ backup

    /**
     * Backs up, for a restore of the home, the inventory (comps.xml and the one-offs' metadata),
     * the product.xml of a stand-alone home, the files the patch will change and those the
     * patches to roll back will change; and keeps the patch's own metadata and scripts for its
     * rollback. All of it goes under .patch_storage/&lt;cooked ID&gt;.
     */
    private void backupForRestore(String oracleHomePath, PatchObject patchObject,
                                  PatchObject[] rollbackPatches)
    {
        boolean sysWrite = Rules.SystemWrite_continue();
        boolean ouiWrite = Rules.OUIWrite_continue();
        // Without system write and inventory write access nothing is backed up, and no storage
        // folder is required.
        if (!sysWrite && !ouiWrite)
            return;
        String cookedPatchID = patchObject.getCookedPatchID();
        String storage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID);
        // Only the scratch path is created here. The storage path must be a directory afterwards,
        // or the apply stops.
        new File(OPatchEnv.getPatchScratchDirectoryPath(oracleHomePath, cookedPatchID)).mkdirs();
        if (!new File(storage).isDirectory())
        {
            throw new RuntimeException(OLogger.getString("OUI-67082",
                new Object[] { "ApplySession", storage }));
        }

        if (patchObject.shouldCreateRestoreFile())
        {
            OLogger.println(OLogger.getString("OUI-67116"));
            File backup = new File(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
            // Any earlier backup under this cooked ID is deleted first, so the restore finds only
            // this run's files.
            SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, backup, false);
            backup.mkdirs();
            // what util restoreoh reads to restore the home from this backup
            String[] triggered = new String[rollbackPatches.length];
            for (int i = 0; i < triggered.length; i++)
                triggered[i] = rollbackPatches[i].getPatchID();
            OPatchSessionHelper.createSessionProperties(oracleHomePath, getSessionName(),
                cookedPatchID, new String[] { patchObject.getPatchID() }, triggered);
            if (ouiWrite)
            {
                backupInventory(oracleHomePath, backup.getPath());
                OPatchSessionHelper.backupProductXMLForRestore(oracleHomePath, cookedPatchID,
                                                               getSessionName());
            }
            if (sysWrite)
            {
                patchObject.backupForRestore(oracleHomePath, getSessionName());
                for (int i = 0; i < rollbackPatches.length; i++)
                    rollbackPatches[i].backupForRestore(oracleHomePath, getSessionName(),
                                                        patchObject);
            }
        }

        // the patch's metadata and custom scripts, which its rollback runs again
        File original = new File(OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                                                                       cookedPatchID));
        // The etc and custom folders are kept even when no restore file is made. Each one is
        // copied only when the patch has it.
        String[] dirs = { "etc", "custom" };
        for (int i = 0; i < dirs.length; i++)
        {
            File src = new File(patchObject.getPatchLocation(), dirs[i]);
            if (src.isDirectory())
            {
                File dst = new File(original, dirs[i]);
                dst.mkdirs();
                SystemCall.copyRecurse(src, dst, false);
            }
        }
    }

    /**
     * Copies the home's comps.xml and one-off metadata to the same places under the backup
     * folder.
     */
    private void backupInventory(String oracleHomePath, String backupLoc)
    {
        String[][] pairs = {
            { GenericInventory.getOneoffsLocation(oracleHomePath),
              GenericInventory.getOneoffsLocation(backupLoc) },
            { GenericInventory.getCompsXMLLocation(oracleHomePath),
              GenericInventory.getCompsXMLLocation(backupLoc) } };
        for (int i = 0; i < pairs.length; i++)
        {
            File src = new File(pairs[i][0]);
            File dst = new File(pairs[i][1]);
            // A missing comps.xml or one-offs folder is skipped, not treated as a failure.
            if (!src.exists())
                continue;
            try
            {
                if (src.isDirectory())
                {
                    dst.mkdirs();
                    SystemCall.backupRecurse(src, dst, false);
                }
                else
                    SystemCall.backupFile(src, dst);
            }
            catch (RuntimeException e)
            {
                String msg = OLogger.getString("OUI-67083",
                                               new Object[] { getSessionName(), src.getPath() });
                OLogger.error("OUI-67083", new Object[] { getSessionName(), src.getPath() });
                // A backup failure stops the apply unless the user answers yes; the default answer
                // is no.
                if (!OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer(msg)))
                    throw e;
            }
        }
    }

    /**
     * Saves what the patch's rollback needs into .patch_storage/&lt;cooked ID&gt;/files, and
     * writes rollback.sh there, the commands that undo the patch by hand.
     */
    private void backupForRollback(String oracleHomePath, PatchObject patchObject)
    {
        if (!Rules.SystemWrite_continue())
            return;
        patchObject.backupForRollback(oracleHomePath, getSessionName());

        String cookedPatchID = patchObject.getCookedPatchID();
        // No rollback.sh is written on Windows, but the rollback backup above is still made.
        if (OPatchEnv.isWindows())
            return;
        StringBuffer script = new StringBuffer("#!/bin/sh\n");
        script.append("# Undoes patch ").append(patchObject.getPatchID());
        script.append(" in ").append(oracleHomePath).append("\n");
        PatchAction[] actions = patchObject.getAllIncludedActions();
        for (int i = 0; i < actions.length; i++)
        {
            if (actions[i] instanceof Rollbackable)
                script.append(((Rollbackable) actions[i]).getRollbackScriptEntry(oracleHomePath,
                                                                                 cookedPatchID));
        }
        script.append("\n");
        File file = new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID),
                             "rollback.sh");
        try
        {
            FileWriter writer = new FileWriter(file);
            writer.write(script.toString());
            writer.close();
        }
        catch (IOException e)
        {
            // A failure to write rollback.sh only warns; the apply goes on.
            OLogger.warn("OUI-67066");
        }
    }

    // ------------------------------------------------------------------ changes

    /**
     * Rolls back the installed patches that the patch replaces: their actions from their own
     * storage, then their inventory entries.
     */
    private void autoRollback(String oracleHomePath, PatchObject patchObject,
                              PatchObject[] rollbackPatches, GenericInventory genericInventory)
    {
        if (rollbackPatches.length == 0)
            return;
        // The triggered patches are recorded and the home is marked modified before the first
        // rollback. That way, a failure during it still leads to the restore.
        OPatchSession.setTriggeredPatchObjects(rollbackPatches);
        OPatchSession.setOracleHomeHasBeenModified(this);
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < rollbackPatches.length; i++)
        {
            PatchObject rp = rollbackPatches[i];
            String rpCookedID = rp.getCookedPatchID();
            OLogger.println(OLogger.getString("OUI-67087",
                new Object[] { "ApplySession", rp.getPatchID(), oracleHomePath }));
            if (Rules.SystemWrite_continue())
            {
                PatchAction[] actions = rp.getAllIncludedActions();
                // A patch's actions are undone in the reverse of their order, so later actions,
                // which may depend on earlier ones, are undone first.
                for (int j = actions.length - 1; j >= 0; j--)
                {
                    if (!(actions[j] instanceof Rollbackable))
                        continue;
                    Rollbackable ra = (Rollbackable) actions[j];
                    // Each action is checked just before it is undone. When the check fails, the
                    // actions already undone stay undone, and the RuntimeException becomes an
                    // Error in process(), which leads to the restore.
                    if (!ra.rollbackable(oracleHomePath, rpCookedID))
                    {
                        throw new RuntimeException(OLogger.getString("OUI-67088",
                            new Object[] { getSessionName(), rp.getPatchID(),
                                ra.getRollbackableDesc(oracleHomePath,
                                                       actions[j].getOwningComponentDesc()) }));
                    }
                    ra.rollback(oracleHomePath, rpCookedID);
                }
            }
            if (Rules.OUIWrite_continue())
            {
                OLogger.println(OLogger.getString("OUI-67120",
                    new Object[] { "ApplySession", rp.getPatchID() }));
                removeFromInventory(oracleHomePath, rp, genericInventory);
            }
            ids.append(rp.getPatchID()).append(" ");
        }
        OLogger.println(OLogger.getString("OUI-67123",
            new Object[] { ids.toString().trim(), patchObject.getPatchID() }));
        OLogger.println(OLogger.getString("OUI-67166", new Object[] { patchObject.getPatchID() }));
    }

    /**
     * Applies the patch's actions, component by component, then runs make for the patch (and
     * the patches rolled back), then the actions that wait for make.
     */
    private void applyActions(String oracleHomePath, String patchLocation,
                              PatchObject patchObject, PatchObject[] rollbackPatches)
    {
        // The home is marked modified before the first action, so a failure in any of them is
        // restored.
        OPatchSession.setOracleHomeHasBeenModified(this);
        PatchComponent[] comps = patchObject.getIncludedPatchComponents();
        for (int i = 0; i < comps.length; i++)
        {
            OLogger.println(OLogger.getString("OUI-67044", new Object[] {
                comps[i].getName() + ", " + comps[i].getVersion() }));
            PatchAction[] actions =
                patchObject.getImmediatePatchActionsToExecuteForComponent(comps[i]);
            for (int j = 0; j < actions.length; j++)
            {
                // Make actions are not run one by one here. runMake runs them below, once for all
                // the patches involved.
                if (!(actions[j] instanceof MakeAction))
                    applyAction(oracleHomePath, patchLocation, actions[j]);
            }
        }

        // The patch comes first, then the patches rolled back. With 2 rollbacks the array holds 3
        // patches.
        PatchObject[] touched = new PatchObject[rollbackPatches.length + 1];
        touched[0] = patchObject;
        System.arraycopy(rollbackPatches, 0, touched, 1, rollbackPatches.length);
        // the patch's storage keeps its make commands, also when napply runs make for all patches
        writeMakeFile(oracleHomePath, patchObject.getCookedPatchID(), touched);
        if (patchObject.shouldInvokeMakeAction())
        {
            // Make never runs on Windows. writeMakeFile also writes nothing there.
            if (!OPatchEnv.isWindows())
                OPatchSession.runMake(getSessionName(), oracleHomePath, touched);
            if (patchObject.hasArchiveButNoMakeActions())
                OLogger.println(OLogger.getString("OUI-67158"));
        }

        // Delayed actions run after make.
        ArrayList delayed = patchObject.getDelayedExecutionActions();
        for (int i = 0; i < delayed.size(); i++)
        {
            applyAction(oracleHomePath, patchLocation, (PatchAction) delayed.get(i));
        }
    }

    /**
     * Applies one action that is still to be applied (with -report it is only listed).
     */
    private void applyAction(String oracleHomePath, String patchLocation, PatchAction pa)
    {
        // Only actions whose isAppliedOK() returns true and that implement Applicable are applied.
        if (!pa.isAppliedOK() || !(pa instanceof Applicable))
            return;
        // In report mode the raw entry is listed before apply is called.
        if (OPatchEnv.isReport())
            OLogger.println("   " + pa.getRawActionEntry());
        ((Applicable) pa).apply(oracleHomePath, patchLocation);
    }

    /**
     * Writes make.txt in the patch's storage: the make commands of the patches, one
     * "cd &lt;folder&gt;;&lt;command&gt;" line each, with the home written as $ORACLE_HOME.
     */
    private void writeMakeFile(String oracleHomePath, String cookedPatchID,
                               PatchObject[] patchObjects)
    {
        if (OPatchEnv.isWindows() || !Rules.SystemWrite_continue())
            return;
        MakeAction[] makes = OPatchSessionHelper.getIncludedMakeActions(oracleHomePath,
                                                                        patchObjects);
        // No make.txt is written when the patches have no make action.
        if (makes.length == 0)
            return;
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < makes.length; i++)
        {
            String[] cmdAndDir = makes[i].getLocalMakeCommandEntryForMakeTxt(oracleHomePath);
            // Index 0 is the command and index 1 is its folder. Each line becomes "cd
            // <folder>;<command>".
            text.append("cd ").append(cmdAndDir[1]).append(";").append(cmdAndDir[0]).append("\n");
        }
        try
        {
            FileWriter writer = new FileWriter(OPatchEnv.getManualMakeFile(oracleHomePath,
                                                                           cookedPatchID));
            writer.write(text.toString());
            writer.close();
        }
        catch (IOException e)
        {
            OLogger.warn("OUI-67124", new Object[] {
                "OPatch cannot write the make commands to make.txt: " + e.getMessage() });
        }
    }

    /**
     * Registers the patch in the home's inventory and saves its metadata there.
     */
    private void updateInventory(String oracleHomePath, PatchObject patchObject,
                                 GenericInventory genericInventory)
    {
        if (!Rules.OUIWrite_continue())
        {
            OLogger.println(OLogger.getString("OUI-67165", new Object[] { "ApplySession" }));
            return;
        }
        OLogger.println(OLogger.getString("OUI-67085",
            new Object[] { "ApplySession", patchObject.getPatchID() }));
        try
        {
            // A central-inventory home registers the patch through its inventory. A stand-alone
            // home gets the metadata file and a comps.xml entry.
            if (genericInventory instanceof OracleHomeInventory)
            {
                OracleHomeInventory inventory = (OracleHomeInventory) genericInventory;
                inventory.registerPatch(patchObject);
                inventory.savePatch(patchObject);
            }
            else
            {
                HomeInventoryHelper.savePatchMetaFileToInventory(oracleHomePath, patchObject);
                changeSACompsXML(oracleHomePath, patchObject.getPatchID(), patchObject);
            }
        }
        catch (Throwable t)
        {
            OLogger.printStackTrace(t);
            // Any Throwable becomes a RuntimeException, which process() turns into an Error and so
            // into a restore.
            throw new RuntimeException(OLogger.getString("OUI-67079",
                new Object[] { "ApplySession", t.getMessage() }));
        }
    }

    /**
     * Takes a patch rolled back (by this apply, or by the rollback command) out of the home's
     * inventory.
     */
    static void removeFromInventory(String oracleHomePath, PatchObject rp,
                                    GenericInventory genericInventory)
    {
        try
        {
            if (genericInventory instanceof OracleHomeInventory)
            {
                OracleHomeInventory inventory = (OracleHomeInventory) genericInventory;
                inventory.removePatchFromInventoryInMemory(rp);
                inventory.removePatchFromDiskAndSaveInventoryToDisk(OPatchEnv.getLocalNode(), rp);
            }
            else
            {
                HomeInventoryHelper.removePatchDirectoryStructure(
                    OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, rp.getPatchID()));
                changeSACompsXML(oracleHomePath, rp.getPatchID(), null);
            }
        }
        catch (Throwable t)
        {
            // Any failure becomes a RuntimeException. Inside the apply's try block, that leads to
            // a restore.
            OLogger.printStackTrace(t);
            throw new RuntimeException(OLogger.getString("OUI-67024",
                new Object[] { t.getMessage() }));
        }
    }

    /**
     * Changes the ONEOFF_LIST of a stand-alone home's sainventory/ContentsXML/comps.xml (made
     * when missing): removes the patch's entry and, when patchObject is not null, adds an entry
     * for it, as the installer writes one (with no installer, ACT_INST_VER is "n/a").
     */
    private static void changeSACompsXML(String oracleHomePath, String patchID,
                                         PatchObject patchObject)
        throws Exception
    {
        File compsXML = new File(GenericInventory.getCompsXMLLocation(oracleHomePath));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document doc = null;
        // A missing comps.xml is started from a PRD_LIST root.
        if (compsXML.isFile())
            doc = factory.newDocumentBuilder().parse(compsXML);
        else
        {
            doc = factory.newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement("PRD_LIST"));
        }
        Element root = doc.getDocumentElement();
        NodeList lists = root.getElementsByTagName("ONEOFF_LIST");
        Element list = null;
        // Only the first ONEOFF_LIST is used; one is added under the root when none exists.
        if (lists.getLength() > 0)
            list = (Element) lists.item(0);
        else
        {
            list = doc.createElement("ONEOFF_LIST");
            root.appendChild(list);
        }
        NodeList oneOffs = list.getElementsByTagName("ONEOFF");
        // getElementsByTagName returns a live NodeList, so removing while walking forward would
        // shift the later items and skip some of them. Walking from the end keeps the indexes of
        // the items not yet seen.
        for (int i = oneOffs.getLength() - 1; i >= 0; i--)
        {
            Element oneOff = (Element) oneOffs.item(i);
            if (patchID.equals(oneOff.getAttribute("REF_ID")))
                list.removeChild(oneOff);
        }
        // The old entry is always removed first, so applying the same patch again replaces its
        // ONEOFF instead of adding a second one. Passing null only removes the entry, which is how
        // a rollback uses this method.
        if (patchObject != null)
        {
            Element oneOff = doc.createElement("ONEOFF");
            oneOff.setAttribute("REF_ID", patchID);
            oneOff.setAttribute("ROLLBACK", patchObject.isRollBackable() ? "T" : "F");
            // For patch 12345 on a Unix system this gives "oneoffs/12345/".
            oneOff.setAttribute("XML_INV_LOC", "oneoffs" + File.separator + patchID + File.separator);
            oneOff.setAttribute("ACT_INST_VER", "n/a");
            oneOff.setAttribute("INSTALL_TIME", OLogger.getOUIInstallTime());
            oneOff.appendChild(doc.createElement("DESC"));
            Element refs = doc.createElement("REF_LIST");
            PatchComponent[] comps = patchObject.getIncludedPatchComponents();
            for (int i = 0; i < comps.length; i++)
            {
                Element ref = doc.createElement("REF");
                ref.setAttribute("NAME", comps[i].getName());
                ref.setAttribute("VER", comps[i].getVersion());
                ref.setAttribute("HOME_IDX", "0");
                refs.appendChild(ref);
            }
            oneOff.appendChild(refs);
            Element bugs = doc.createElement("BUG_LIST");
            Bug[] bugList = patchObject.getBugsToFix();
            for (int i = 0; i < bugList.length; i++)
            {
                Element bug = doc.createElement("BUG");
                bug.setTextContent(bugList[i].getBugID());
                bugs.appendChild(bug);
            }
            oneOff.appendChild(bugs);
            oneOff.appendChild(doc.createElement("FILE_LIST"));
            list.appendChild(oneOff);
        }
        // The parent folders are created first so the transformer can write a new file.
        compsXML.getParentFile().mkdirs();
        TransformerFactory.newInstance().newTransformer()
            .transform(new DOMSource(doc), new StreamResult(compsXML));
    }

    // ------------------------------------------------------------------ after the changes

    /**
     * Compares the files of the applied actions with the patch's; differences are warned about.
     */
    private void verifyActions(String oracleHomePath, String patchLocation,
                               PatchObject patchObject)
    {
        if (!Rules.SystemWrite_continue())
            return;
        PatchAction[] actions = patchObject.getAllIncludedActions();
        StringBuffer failed = new StringBuffer();
        for (int i = 0; i < actions.length; i++)
        {
            if (!(actions[i] instanceof Verifiable))
                continue;
            // An IOException during the check counts as a failed verification.
            boolean ok = false;
            try
            {
                ok = ((Verifiable) actions[i]).verify(oracleHomePath, patchLocation);
            }
            catch (IOException e)
            {
                OLogger.printlnOnLog(e.getMessage());
            }
            // Mismatches are collected into one warning; they do not stop the apply.
            if (!ok)
                failed.append("\n   ").append(actions[i].getRawActionEntry());
        }
        if (failed.length() > 0)
            OLogger.warn("OUI-67223", new Object[] { failed.toString() });
    }

    /**
     * Runs the patch's SQL and the user's SQL script with -runSql, and records the patch's SQL
     * state in its storage (RUNSQL: true with the local SIDs, or unknown). napply does this
     * itself, once for all its patches.
     */
    private void runSql(String oracleHomePath, PatchObject patchObject)
    {
        // napply runs the SQL itself, once for all its patches.
        if (!Rules.SystemWrite_continue() || OPatchEnv.isNApply())
            return;
        String patchID = patchObject.getPatchID();
        String sqlPath = OPatchEnv.isRunSql() ? new PatchmdXml(oracleHomePath,
            patchObject.getPatchLocation(), true, patchObject.getAllIncludedCopyActions(),
            patchID).getSqlPath() : null;
        runSqlScripts("apply", sqlPath, patchID);

        Properties prop = new Properties();
        if (OPatchEnv.isRunSql() && patchObject.isSqlRelatedActions())
        {
            StringBuffer sids = new StringBuffer();
            String[] sidArray = OPatchEnv.getDBSIDs();
            String[] dbNodes = OPatchEnv.getDBNodes();
            String localNode = OPatchEnv.getLocalNode();
            for (int i = 0; i < sidArray.length; i++)
            {
                // A SID whose node is given and is not the local node is left out. A SID with no
                // node entry, or an empty one, is kept. For example, SIDs {a, b, c}, nodes {"n1",
                // "n2"} and local node n1 give "a,c".
                if (i < dbNodes.length && !dbNodes[i].equals("") && !dbNodes[i].equals(localNode))
                    continue;
                if (sids.length() > 0)
                    sids.append(",");
                sids.append(sidArray[i]);
            }
            prop.setProperty("RUNSQL", "true");
            prop.setProperty("SID", sids.toString());
        }
        else
            prop.setProperty("RUNSQL", "unknown");
        OPatchSessionHelper.setSqlPropertyToFile(prop, oracleHomePath,
                                                 patchObject.getCookedPatchID());
        // Online patches are recorded for this node, so a later apply can drop them when they are
        // rolled back.
        if (patchObject.isOnlinePatch())
            OPatchSessionHelper.setOnlinePropertyToFile(oracleHomePath, OPatchEnv.getLocalNode(),
                                                        patchID);
    }

    /**
     * Runs the patch's SQL script of the session (mode "apply" or "rollback"; none when sqlPath
     * is null or ""), then the user's -sqlscript; a failure of either only warns.
     */
    static void runSqlScripts(String mode, String sqlPath, String patchID)
    {
        runPatchSqlScript(mode, sqlPath, patchID);
        try
        {
            OPatchSession.runCustomScript();
        }
        catch (RuntimeException e)
        {
            OLogger.printStackTrace(e);
            OLogger.warn("OUI-67266", new Object[] { OPatchEnv.getSqlScriptFilePath() });
        }
    }

    /**
     * Runs the patch's SQL script of the session (none when sqlPath is null or ""); a failure
     * only warns. Tells whether no script failed.
     */
    static boolean runPatchSqlScript(String mode, String sqlPath, String patchID)
    {
        // Nothing to run counts as success.
        if (sqlPath == null || sqlPath.equals(""))
            return true;
        try
        {
            OLogger.println(OLogger.getString("OUI-67272", new Object[] { mode, sqlPath, patchID }));
            OPatchSessionHelper.runSqlScript(sqlPath);
            return true;
        }
        catch (RuntimeException e)
        {
            OLogger.printStackTrace(e);
            OLogger.warn(OLogger.getString("OUI-67273", new Object[] { mode, sqlPath, patchID }));
            // The failure is reported through the return value, not thrown.
            return false;
        }
    }

    /**
     * Brings the other nodes of a cluster home in line with this one.
     */
    private void processRemote(String oracleHomePath, PatchObject patchObject,
                               PatchObject[] rollbackPatches, Rac.RacType racType)
    {
        RacProcessor.processRemote(oracleHomePath, "ApplySession", patchObject, rollbackPatches,
                                   racType, minDowntimeSelects, false);
    }

    /**
     * Adds a line about the apply or rollback of the patch to the history file
     * (cfgtoollogs/opatch/opatch_history.txt), where each run of OPatch adds its log file's name.
     */
    static void writeHistory(String oracleHomePath, PatchObject patchObject, String what)
    {
        StringBuffer file = new StringBuffer(oracleHomePath);
        file.append(File.separator).append(StringResource.CENTRAL_LOG_DIR);
        file.append(File.separator).append("opatch_history.txt");
        StringBuffer line = new StringBuffer("Date        : ").append(new Date());
        // Pads the label to 12 characters so the colons line up. For example, "Apply" (5
        // characters) gets 7 spaces. A label longer than 12 characters makes substring throw
        // StringIndexOutOfBoundsException, so every caller must pass 12 characters or fewer.
        line.append("\n").append(what).append("            ".substring(what.length()));
        line.append(": patch ").append(patchObject.getPatchID());
        line.append(OPatchEnv.isReport() ? " (report only)" : "");
        line.append(", storage \"").append(patchObject.getCookedPatchID()).append("\"\n\n");
        try
        {
            // Opened in append mode, so earlier history lines are kept. A write failure is only
            // logged at debug level.
            FileWriter writer = new FileWriter(file.toString(), true);
            writer.write(line.toString());
            writer.close();
        }
        catch (IOException e)
        {
            OLogger.debug(new StringBuffer("OPatch could not add to the history file ")
                          .append(file).append(": ").append(e.getMessage()));
        }
    }
}
