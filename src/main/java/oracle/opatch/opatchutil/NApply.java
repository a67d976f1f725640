/*
 * Applies a list of patches to one Oracle home as a single N-Apply session. process narrows the
 * requested list in stages: conflicts among the patches, required or unneeded components, the skip
 * options, then conflicts against the home. It then folds the patches to apply and any
 * auto-rollback patches into one MergedPatchObject, which owns the shared backup, the shutdown and
 * startup prompts and the consolidated make. Each patch goes through ApplySession with its own
 * Pre/Post and prompts disabled, while saved Pre/Post copies run once around that loop. SQL,
 * property files, post actions and, off a stand-alone home, remote RAC nodes follow before the
 * inventory lock is released.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.opatch.ApplySession;
import oracle.opatch.Bug;
import oracle.opatch.ExitOPatchException;
import oracle.opatch.GenericInventory;
import oracle.opatch.MergedPatchObject;
import oracle.opatch.OCMException;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchmdXml;
import oracle.opatch.PostReadMeAction;
import oracle.opatch.PostScriptAction;
import oracle.opatch.PreReadMeAction;
import oracle.opatch.PreScriptAction;
import oracle.opatch.PrereqFailedException;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rac;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacProcessor;
import oracle.opatch.Rules;
import oracle.opatch.SAHomeInventory;
import oracle.opatch.SCM;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchprereq.ConflictHandler;
import oracle.opatch.opatchprereq.ConflictMatrixOutput;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;

/**
 * Holds only static logic; instances exist solely to be passed as the caller to OPatchACL. Steps
 * share state through static settings, such as the OPatchEnv local flag and the auto-rollback list
 * that process stores in OPatchUtilHelper and later reads back for prereqs, merging and
 * processRemote.
 */
public class NApply extends NSession
{
    /**
     * Session name given to every helper that builds patch objects, checks conflicts, names the
     * merged patch, writes session properties and generates RAC files, so they all refer to the
     * same session.
     */
    private static final String sessionName = OPatchEnv.getNApplySessionName();

    /**
     * Not called from outside; process and processRemote create throwaway instances only as the
     * caller argument of the OPatchACL setters and of processApply.
     */
    private NApply()
    {
    }

    /*
     * if patchToApply list is empty, throw exception
     */
    private static void checkEmptyPatchList(OneOffEntry[] patchesToApply)
    {
        // Both null and zero-length arrays count as empty. Callers catch the RuntimeException and
        // either rethrow with their own message or log a warning and return, depending on how far
        // the session has gone.
        if (patchesToApply == null || patchesToApply.length == 0) {
            // in theory, this should not happen
            StringBuffer buff =
                new StringBuffer(OLogger.getString("OUI-67306", new Object[] {
                    "NApply", "apply"}));
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }

        return;
    }

    /**
     * Rebuilds the napply command for the given ids. Tokens from the original command are copied
     * from the third one on, and any "-id" is dropped together with the value after it. For
     * example, "napply /p -id 1,2 -silent" (the original command holds no program name) with
     * list {1} gives "... napply <base> -id 1 -silent". A "-id" given as the last token makes
     * nextToken throw.
     */
    private static String getNApplyCmdToRunAgain(String[] list)
    {
        // The rebuilt command points at the patch base directory and then lists the given IDs
        // comma-separated, so {"1","3"} gives "-id 1,3".
        String patchLoc = OUSession.getPatchBaseDir();
        StringBuffer tryAgainCmd =
            new StringBuffer("<ORACLE_HOME>/OPatch/opatch napply ");
        tryAgainCmd.append(patchLoc);
        tryAgainCmd.append(" -id ");

        for (int i = 0; i < list.length; i++) {
            String id = list[i];
            if (i != 0) {
                tryAgainCmd.append(",");
            }
            tryAgainCmd.append(id);
        }

        // The remaining options of the user's command are copied so the suggested command keeps
        // flags such as -silent.
        String orgCmd = OPatchEnv.getOriginalCommand();
        StringTokenizer tk = new StringTokenizer(orgCmd);
        int i = 1;
        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();
            // The first two tokens are skipped because the new command already supplies
            // "napply" and the base folder.
            if (i > 2) {
                // The value token of the old -id is consumed too, because the new ID list was
                // already written after -id above.
                if (token.equals("-id")) {
                    tk.nextToken();
                } else {
                    tryAgainCmd.append(" ").append(token);
                }
            }
            i++;
        }

        // Only the message is built here; the caller logs it and stops, so nothing is run again
        // automatically.
        StringBuffer buff = new StringBuffer();
        buff.append("Conflict with patches in OracleHome detected. Please run OPatch again as\n");
        buff.append(tryAgainCmd.toString());
        buff.append("\n\nIf the command is too long, please paste the patch id list in a file and");
        buff.append("\ninvoke with 'idfile' option. Please refer 'opatch napply -help' for ");
        buff.append("\n'idfile' option.");
        return buff.toString();
    }

    /**
     * Runs the whole session on oracleHomePath. Failures surface as RuntimeException subclasses
     * (PrereqFailedException, ExitOPatchException, OCMException) or as Error when a restore of the
     * home fails. Returns normally, after a warning, when filtering by components, duplicates or
     * subsets leaves nothing to apply; those returns happen before the inventory is locked or
     * anything is backed up.
     */
    protected static void process(String oracleHomePath)
        throws RuntimeException, Error
    {
        StringBuffer buff =
            new StringBuffer("NApply::process() on \"");
        buff.append(oracleHomePath);
        buff.append("\"");
        OLogger.debug(buff);

        // Marks the environment as an N-Apply run before any helper is called.
        OPatchEnv.setNApply(true);

        // These start empty and are replaced as the list narrows: patchesToApply is overwritten
        // after each filtering step, while apOneOffs, apPatchObjects and apPatchLocs end up
        // holding the final apply set.
        OneOffEntry[] patchesToApply = new OneOffEntry[0];
        OneOffEntry[] patchesCanGo = new OneOffEntry[0];

        OneOffEntry[] apOneOffs = new OneOffEntry[0];
        PatchObject[] apPatchObjects = new PatchObject[0];
        String[] apPatchLocs = new String[0];
        ConflictMatrixOutput intraOutput = null;
        ConflictMatrixOutput interOutput = null;
        GenericInventory genericInventory = null;
        RacProcessor.MinDowntimeNodeSelection selects = null;
        StringBuffer dBuff = null;

        // len and i are shared counters reused by many loops below; each loop resets them before
        // use.
        int len = 0;
        int i = 0;

        // make sure OCM setting is correct
        try {
            // OCM settings are checked before any patch is read; the OCMException propagates
            // unchanged.
            OPatchSessionHelper.validateOCMOption(oracleHomePath);
        } catch (OCMException e) {
            throw e;
        }

        // Connect-string nodes are validated only for a home that is not stand-alone.
        if (!OPatchEnv.isStandAloneHome()) {
            validateConnectStringNodes(oracleHomePath);
        }

        // patchesNotNeeded includes patches not needed and
        // the set of patches get subtracted/"autorolled-back" after merging
        PrereqSet patchesToBeMerged = new PrereqSet();
        // These sets carry the outcome of the two conflict checks between steps: the intra-list
        // results fill them first and the Oracle Home check later extends or replaces them.
        // patchesSkipped and patchesDuplicate collect what the skip options removed so one warning
        // can list them together.
        PrereqSet patchesNotNeeded = new PrereqSet();
        PrereqSet patchesThatCanGoNow = new PrereqSet();
        PrereqSet patchesToBeRolledBack = new PrereqSet();
        PrereqSet patchesSkipped = new PrereqSet(); // skip_subset
        PrereqSet patchesDuplicate = new PrereqSet(); // skip_duplicate

        // The local flag is saved now because it is forced to true while patches are applied, and
        // set back to this value after the post actions.
        boolean isLocal = OPatchEnv.isLocal();

        try {
            // Step 0, get the list of patches of the N-Apply session
            dBuff = new StringBuffer("N-Apply: get a list of patches.");
            OLogger.debug(dBuff);
            // Any failure while reading the patch list becomes a RuntimeException with the same
            // message and stack trace.
            patchesToApply =
                OPatchUtilHelper.getPatchesToApply(oracleHomePath, sessionName);
        } catch (Exception e) {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }

        // check if patchesToApply is empty
        dBuff =
            new StringBuffer(
                "N-Apply: check if patchesToApply is empty.");
        OLogger.debug(dBuff);
        try {
            // The empty case rethrows with the same OUI-67306 text, so that text is logged a
            // second time.
            checkEmptyPatchList(patchesToApply);
        } catch (RuntimeException e) {
            buff =
                new StringBuffer(OLogger.getString("OUI-67306", new Object[] {
                    "NApply", "apply"}));
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }

        // A session may hold only hot (online) patches or only non-hot ones. A list with one
        // online patch and two regular patches stops here with OUI-67320, naming both groups.
        PrereqSet patchesToApplySet = new PrereqSet(patchesToApply);
        if (OPatchSessionHelper.hasHotPatch(patchesToApplySet)
            && OPatchSessionHelper.hasNonHotPatch(patchesToApplySet)) {
            RuntimeException re =
                new RuntimeException(OLogger.getString(
                    "OUI-67320",
                    new Object[] {
                        OPatchSessionHelper.getHotPatchIDs(patchesToApplySet),
                        OPatchSessionHelper.getNonHotPatchIDs(patchesToApplySet),
                        "napply"}));
            throw re;
        }

        // Check if sid addition is allowed for patches to be applied
        PatchObject[] initialApplyPatchObjects = null;

        try {
            // Converted to PatchObjects early only to check SID addition; any failure, including
            // in the conversion, is reported as a PrereqFailedException and nothing later runs.
            initialApplyPatchObjects = 
                OPatchUtilHelper.getPatchesToApply(oracleHomePath, patchesToApply, sessionName);
            OPatchSessionHelper.checkIfSidAddition(oracleHomePath, initialApplyPatchObjects);
        } catch (Exception e) {
            OLogger.printStackTrace(e);
            throw new PrereqFailedException(e.getMessage());
        }

        /*
         * -- Intra-conflict call --
         * Note: This checking is against the patch list, not against OH.
         */
        dBuff = new StringBuffer(
            "N-Apply: Step 1, Intra-conflict ");
        OLogger.debug(dBuff);

        dBuff =
            new StringBuffer("N-Apply: " +
                "calling PrereqAPI.checkConflictAmongPatchesWithDetail()");
        OLogger.debug(dBuff);

        OLogger.println("Checking conflict among patches...");
        // Compares the requested patches only with each other. PASSED leaves patchesToApply as it
        // is; the other two results are handled below.
        intraOutput =
            PrereqAPI.checkConflictAmongPatchesWithDetail(
                oracleHomePath, patchesToApply);
        PrereqResult.ExecuteStatus intraStatus = intraOutput.getResult();

        // processRemote-style handling is left to OPatchUtilHelper.processPrereqNotExecuted, which
        // reports the details; the catch only rethrows, and if the helper returns, processing
        // continues with the list unchanged.
        if (intraStatus == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
            // prereq not ran. Probably something is wrong with
            // patch/home/runtime lib, etc.
            dBuff =
                new StringBuffer(
                    "N-Apply: PrereqAPI.checkConflictAmongPatchesWithDetail() " +
                    "returns NOT_EXECUTED");
            OLogger.debug(dBuff);
            Vector detail = intraOutput.getResultDetails();
            try {
                dBuff =
                    new StringBuffer(
                        "N-Apply: calling OPatchUtilHelper.processPrereqNotExecuted");
                OLogger.debug(dBuff);
                OPatchUtilHelper.processPrereqNotExecuted(detail);
            } catch (RuntimeException e) {
                throw e;
            }
        } else if (intraStatus == PrereqResult.ExecuteStatus.FAILED) {
            // On FAILED the conflict output has already split the list into patches to merge,
            // patches not needed, and patches that can go now.
            dBuff =
                new StringBuffer("N-Apply: PrereqAPI.checkConflictAmongPatchesWithDetail() " +
                        "returns FAILED, probably due to conflict.");
            OLogger.debug(dBuff);

            // The conflict details are always printed before deciding what to keep.
            String msg = intraOutput.getConflictDetailsString();
            OLogger.println(msg);

            // -- process the merge request, skip not needed
            dBuff =
                new StringBuffer(
                    "N-Apply: contruct patchesToBeMerged, " +
                    "patchesNotNeeded, and patchesThatCanGoNow.");
            OLogger.debug(dBuff);
            patchesToBeMerged =
                new PrereqSet(intraOutput.getListOfPatchesToBeMerged());
            patchesNotNeeded =
                new PrereqSet(intraOutput.getListOfPatchesNotNeeded());

            patchesThatCanGoNow =
                new PrereqSet(
                    intraOutput.getListOfPatchesThatCanGoNow());
            // From here on only the go-now patches stay in patchesToApply; patches to merge and
            // not-needed patches are dropped from this session.
            patchesToApply = patchesThatCanGoNow.getAllElements();

            // When nothing can go now the session ends with OUI-67305, after warning which patches
            // need a merge and which are not needed.
            if (patchesThatCanGoNow.size() == 0) {
                dBuff =
                    new StringBuffer("N-Apply: patchesThatCanGoNow's size = 0 ");
                OLogger.debug(dBuff);
                if (patchesToBeMerged.size() != 0) {
                    dBuff =
                        new StringBuffer("N-Apply: patchesToBeMerged's size = 0 ");
                    OLogger.debug(dBuff);
                    buff = new StringBuffer("");
                    for (i = 0; i < patchesToBeMerged.size(); i++) {
                        buff.append("   ");
                        buff.append(patchesToBeMerged.getElement(i)
                            .getID());
                    }
                    OLogger.warn("OUI-67301", new Object[] { buff
                        .toString() });
                }
                // These warnings only inform; the OUI-67305 exception right after ends the session
                // in either case.
                if (patchesNotNeeded.size() != 0) {
                    dBuff =
                        new StringBuffer("N-Apply: patchesToBeMerged's size != 0 ");
                    OLogger.debug(dBuff);
                    buff = new StringBuffer("");
                    for (i = 0; i < patchesNotNeeded.size(); i++) {
                        buff.append("   ");
                        buff.append(patchesNotNeeded.getElement(i).getID());
                    }
                    OLogger.warn("OUI-67302", new Object[] { buff.toString() });
                }
                msg = OLogger.getString("OUI-67305");
                RuntimeException re = new RuntimeException(msg);
                throw re; // exit
            }

            dBuff =
                new StringBuffer("N-Apply: patchesThatCanGoNow's size > 0 ");
            OLogger.debug(dBuff);

            // filter some patches away due to:
            // 1) user would like to merge them
            // 2) subset patch
            if (patchesToBeMerged.size() > 0) {
                // Patches needing a merge are only reported at this stage; whether the session
                // stops for them is decided after the Oracle Home check.
                dBuff =
                    new StringBuffer("N-Apply: patchesToBeMerged's size > 0 ");
                OLogger.debug(dBuff);
                buff = new StringBuffer("");
                for (i = 0; i < patchesToBeMerged.size(); i++) {
                    buff.append("   ");
                    buff.append(patchesToBeMerged.getElement(i).getID());
                }
                msg =
                    OLogger.getString(
                        "OUI-67308",
                        new Object[] {buff.toString()});
                OLogger.println(msg);
            }

            if (patchesNotNeeded.size() > 0) {
                dBuff =
                    new StringBuffer("N-Apply: patchesNotNeeded's size > 0 ");
                OLogger.debug(dBuff);
                buff = new StringBuffer("");
                for (i = 0; i < patchesNotNeeded.size(); i++) {
                    buff.append("   ");
                    buff.append(patchesNotNeeded.getElement(i).getID());
                }
                msg =
                    new StringBuffer().append(
                        "Skip these patches because they are subset of other patches in the list:").append(
                        buff.toString()).toString();
                OLogger.println(msg);
                // The not-needed patches are kept in patchesSkipped so the later skip warning also
                // names them, together with the skip_subset and skip_duplicate results.
                patchesSkipped = patchesNotNeeded;
            }

            // print out the go-now patches
            buff = new StringBuffer("");
            for (i = 0; i < patchesThatCanGoNow.size(); i++) {
                buff.append("   ");
                buff.append(patchesThatCanGoNow.getElement(i).getID());
            }

            msg =
                new StringBuffer().append("Proceed with these patches:").append(
                    buff.toString()).toString();
            OLogger.println(msg);
        }

        /*
         * -- Step 2: check if Oracle Home has components required
         * by the patches
         * missing any required comp. is an error
         * missing all optional comp is a no-op, skip this patch from the
         * list to be applied
         */
        dBuff =
            new StringBuffer(
                "N-Apply: Step 2: ");
        dBuff.append("  missing any required comp is an error");
        dBuff.append("  missing all optional comp is no-op, will be skipped");
        OLogger.debug(dBuff);

        try {
            // Collects, in input order, the entries that pass both checks below; it becomes the
            // new patchesToApply.
            ArrayList compCheck = new ArrayList();

            len = patchesToApply.length;

            dBuff =
                new StringBuffer(
                    "N-Apply: calling  OPatchUtilHelper.getPatchesToApply() ");
            dBuff.append("to convert OneOffEntry[] to PatchObject[].");
            OLogger.debug(dBuff);
            // The loop below pairs patchesToCheckComp[i] with patchesToApply[i], so this
            // conversion must return one PatchObject per entry in the same order.
            PatchObject[] patchesToCheckComp =
                OPatchUtilHelper.getPatchesToApply(
                    oracleHomePath, patchesToApply, sessionName);
            OLogger
                .println("Checking if Oracle Home has components required by patches...");
            for (i = 0; i < patchesToCheckComp.length; i++) {
                OneOffEntry patchToApply = patchesToApply[i];
                Vector missingRequiredComps = new Vector();
                PatchObject aPatch = patchesToCheckComp[i];
                String aID = aPatch.getPatchID();
                boolean addThisPatch = true;

                dBuff =
                    new StringBuffer("N-Apply: check if req. comp. is missing for patch ");
                dBuff.append(aID);
                OLogger.debug(dBuff);

                // Fills missingRequiredComps with what is missing; only PatchComponent entries of
                // that vector are named in the message.
                boolean missReqComp =
                    PrereqAPI.isRequiredComponentMissing(
                        oracleHomePath, aPatch,
                        missingRequiredComps);
                if (missReqComp) {
                    // this is an error
                    dBuff =
                        new StringBuffer("N-Apply: Patch ");
                    dBuff.append(aID);
                    dBuff.append("has missing req. comp.");
                    OLogger.debug(dBuff);

                    addThisPatch = false;

                    buff = new StringBuffer("Patch ");
                    buff.append(aID);
                    buff.append(
                        " requires component(s) that are not installed in OracleHome. "
                        + "These not-installed components are ");
                    Iterator iter = missingRequiredComps.iterator();
                    while (iter.hasNext()) {
                        Object obj = iter.next();
                        if (obj instanceof PatchComponent) {
                            PatchComponent c = (PatchComponent) obj;
                            String cName = c.getName();
                            String cVer = c.getVersion();
                            buff.append(cName).append(":").append(cVer);
                            buff.append(", ");
                        }
                    }

                    // Without the ignore-missing-component option a missing required component
                    // stops the session; the exception is caught by the handler of this step and
                    // rethrown as a RuntimeException with the same message. With the option the
                    // patch is only skipped.
                    if (!OPatchEnv.isIgnoreMissingComponent()) {
                        dBuff =
                            new StringBuffer("N-Apply:");
                        dBuff.append("emsm");
                        dBuff.append(" is not specified. Throw exception. ");
                        dBuff.append(aID);
                        OLogger.debug(dBuff);
                        throw new RuntimeException(buff.toString());
                    }

                    dBuff =
                        new StringBuffer("N-Apply:");
                    dBuff.append("emsm");
                    dBuff.append(" is specified. Skip this patch ");
                    dBuff.append(aID);
                    OLogger.debug(dBuff);

                    // With the option set, the message is printed instead of thrown, and
                    // addThisPatch stays false.
                    buff.append(". Skip patch ").append(aID).append(
                        " from list of pathes to apply.");
                    OLogger.println(buff.toString());
                }

                dBuff =
                    new StringBuffer("N-Apply: check if patch ");
                dBuff.append(aID).append(" is a no-op.");
                OLogger.debug(dBuff);

                // The no-op check runs even for a patch already rejected above; either check alone
                // keeps the patch out of compCheck.
                boolean isNoOpPatch =
                    PrereqAPI.isNoOpPatch(oracleHomePath, aPatch);
                if (isNoOpPatch) {
                    addThisPatch = false;
                    buff = new StringBuffer("Skip patch ");
                    buff.append(aID);
                    buff
                        .append(" from list of patches to apply: This patch is not needed.");
                    OLogger.println(buff.toString());
                }

                if (addThisPatch) {
                    dBuff =
                        new StringBuffer("N-Apply: add patch ");
                    dBuff.append(aID).append(
                        " to a list of patch to be applied.");
                    OLogger.debug(dBuff);
                    compCheck.add(patchToApply);
                } else {
                    dBuff =
                        new StringBuffer("N-Apply: patch ");
                    dBuff.append(aID).append(" will be skipped.");
                    OLogger.debug(dBuff);
                }
            }

            // For example three patches, where the second lacks a required component (option set)
            // and the third is a no-op, leave a one-entry array.
            patchesToApply = new OneOffEntry[compCheck.size()];
            compCheck.toArray(patchesToApply);
        } catch (Exception e) {
            dBuff =
                new StringBuffer(
                    "N-Apply: Exception occurs during Step 2: ");
            dBuff.append(e.getMessage());
            OLogger.debug(dBuff);
            // Keeps the original message and stack trace but not the exception type, so a
            // PrereqFailedException raised in this step reaches the caller as a plain
            // RuntimeException.
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }

        // check if patchesToApply is empty
        try {
            // If every patch was skipped, the session ends with a warning and a normal return
            // rather than an exception.
            checkEmptyPatchList(patchesToApply);
        } catch (RuntimeException e) {
            buff =
                new StringBuffer("After removing patches with missing components, ");
            buff.append("there is no patch to apply.");
            OLogger.warn("OUI-67302", new Object[] { buff.toString() });
            return;
        }

        /*
         * -- Step 3: Apply skip_duplicate/skip_subset, if specified
         * These calls do not modify patchesToApply given to them. They
         * return a sub-set of the patchesToApply. If this subset is
         * smaller than the input set, the skipped patches are removed.
         * skip_duplicate is processed before skip_subset.
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 3, process ");
        dBuff.append("skip_duplicate").append(" and ");
        dBuff.append("skip_subset");
        OLogger.debug(dBuff);

        // patchesToApply is known to have at least one element at this stage

        if (Rules.shouldSkipDuplicate()) {
            // skip_duplicate runs before skip_subset, so skip_subset only sees the survivors of
            // the duplicate check.
            dBuff =
                new StringBuffer("N-Apply: user specified");
            dBuff.append("skip_duplicate");
            OLogger.debug(dBuff);

            OLogger.println("Checking skip_duplicate");
            patchesCanGo =
                ConflictHandler
                    .skipDuplicate(oracleHomePath, patchesToApply);
            // A null result or a result of the same length means nothing was skipped and
            // patchesToApply is kept. Otherwise the removed entries are saved: {A,B,C} with {A,C}
            // surviving records B in patchesDuplicate.
            if (patchesCanGo != null
                    && patchesCanGo.length != patchesToApply.length) {
                dBuff =
                    new StringBuffer(
                        "N-Apply: patchesCanGo's size != ");
                dBuff.append("patchesToApply's size. Some patches have been skipped.");
                dBuff.append("Update patchesToApply");
                OLogger.debug(dBuff);
                PrereqSet patchesApplyVector = new PrereqSet(patchesToApply);
                PrereqSet patchesCanGoVector = new PrereqSet(patchesCanGo);
                patchesDuplicate =
                    patchesApplyVector.delete(patchesCanGoVector);
                patchesToApply = patchesCanGo;
                
                try {
                    checkEmptyPatchList(patchesToApply);
                } catch (RuntimeException e) {
                    buff =
                        new StringBuffer("After skipping duplicate patches, ");
                    buff.append("there is no patch to apply.");
                    OLogger.warn("OUI-67302", new Object[] { buff.toString() });
                    return;
                }
            } else {
                dBuff =
                    new StringBuffer("N-Apply: No patches have been skipped.");
                OLogger.debug(dBuff);
            }
        } else {
            dBuff =
                new StringBuffer("N-Apply: user did not specify");
            dBuff.append("skip_duplicate");
            OLogger.debug(dBuff);
        }

        if (Rules.shouldSkipSubset()) {
            dBuff =
                new StringBuffer("N-Apply: user specified");
            dBuff.append("skip_subset");
            OLogger.debug(dBuff);

            OLogger.println("Checking skip_subset");
            patchesCanGo =
                ConflictHandler.skipSubset(oracleHomePath, patchesToApply);
            // Same length test as for duplicates; a null result also keeps patchesToApply as it
            // is.
            if (patchesCanGo != null
                    && patchesCanGo.length != patchesToApply.length) {
                // some patches in the patchesToApply have been thrown away

                dBuff =
                    new StringBuffer(
                        "N-Apply: patchesCanGo's size != ");
                dBuff.append("patchesToApply's size. Some patches have been skipped.");
                dBuff.append("Update patchesToApply");
                OLogger.debug(dBuff);
                PrereqSet patchesApplyVector = new PrereqSet(patchesToApply);
                PrereqSet patchesCanGoVector = new PrereqSet(patchesCanGo);
                // Unlike duplicates, subset removals are added to patchesSkipped, which may
                // already hold the not-needed patches from the intra-list check.
                patchesSkipped =
                    patchesSkipped.add(patchesApplyVector
                        .delete(patchesCanGoVector));
                patchesToApply = patchesCanGo;
                
                try {
                    checkEmptyPatchList(patchesToApply);
                } catch (RuntimeException e) {
                    buff =
                        new StringBuffer("After skipping subset patches, ");
                    buff.append("there is no patch to apply.");
                    OLogger.warn("OUI-67302", new Object[] { buff.toString() });
                    return;
                }
            }
        } else {
            dBuff =
                new StringBuffer("N-Apply: user did not specify");
            dBuff.append("skip_subset");
            OLogger.debug(dBuff);
        }

        /*
         * Step 4, lock the OH to get inventory
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 4, lock Oracle Home to get inventory.");
        OLogger.debug(dBuff);

        // The home is locked only when reading the OUI inventory is allowed; otherwise
        // genericInventory stays null, the shutdown and startup prompts and the backup receive
        // null, and the release at the end is skipped.
        if (Rules.OUIRead_continue()) {
            OLogger.log(OLogger.FINE, "Lock the home to access inventory.");
            try {
                // note that we use getGenericInventory(),
                // which does not handle releasing the inventory.
                // NApply has to explicitly do this
                genericInventory =
                    UtilSession.getGenericInventory(oracleHomePath);
            } catch (Throwable t) {
                // Any Throwable, even an Error, becomes a RuntimeException keeping its message and
                // stack trace.
                RuntimeException e = new RuntimeException(t.getMessage());
                e.setStackTrace(t.getStackTrace());
                throw e;
            }

            // A null inventory while reading is allowed counts as a failure to lock the home.
            if (genericInventory == null) {
                buff =
                    new StringBuffer(
                        "NApply was not able to get an Inventory Session.");
                throw new RuntimeException(buff.toString());
            }
        } else {
            dBuff =
                new StringBuffer("N-Apply: OUIRead_continue = false, ");
            dBuff.append("No home locking, OracleHomeInventory not created.");
            OLogger.debug(dBuff);
        }

        /*
         * Step 5
         * -- conflict check against the Oracle Home --
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 5, do ");
        dBuff.append(" Inter-conflict (bug and file conflict)");
        OLogger.debug(dBuff);

        OLogger.println("Checking conflicts against Oracle Home...");
        dBuff =
            new StringBuffer(
                "N-Apply: calling PrereqAPI.checkConflictAgainstOHWithDetailSkipMissingComps()");
        OLogger.debug(dBuff);
        // Checks the surviving list against the patches already recorded in the Oracle Home.
        interOutput =
            PrereqAPI.checkConflictAgainstOHWithDetailSkipMissingComps(oracleHomePath,
                sessionName, patchesToApply);

        PrereqResult.ExecuteStatus interStatus = interOutput.getResult();
        // As in the intra check, a NOT_EXECUTED result that the helper does not turn into an
        // exception leaves patchesThatCanGoNow as the intra step set it; if the intra check
        // passed, that set is still empty and the session later ends with OUI-67305.
        if (interStatus == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
            dBuff =
                new StringBuffer("N-Apply: PrereqAPI.checkConflictAgainstOHWithDetailSkipMissingComps()");
            dBuff.append(" returned NOT_EXECUTED.");
            OLogger.debug(dBuff);
            Vector detail = interOutput.getResultDetails();
            try {
                dBuff =
                    new StringBuffer("N-Apply: calling OPatchUtilHelper.processPrereqNotExecuted(detail)");
                dBuff.append(" returned NOT_EXECUTED.");
                OLogger.debug(dBuff);

                OPatchUtilHelper.processPrereqNotExecuted(detail);
            } catch (RuntimeException e) {
                throw e;
            }
        } else if (interStatus == PrereqResult.ExecuteStatus.FAILED) {
            // On FAILED the home results are combined with the intra-list results: the merge and
            // not-needed lists accumulate, while the go-now and rollback sets take the home
            // results.
            dBuff =
                new StringBuffer("N-Apply: PrereqAPI.checkConflictAgainstOHWithDetailSkipMissingComps()");
            dBuff.append(" returned FAILED.");
            OLogger.debug(dBuff);

            String msg = interOutput.getConflictDetailsString();

            OLogger.println(msg);

            PrereqSet interPatchesToBeMerged =
                new PrereqSet(interOutput.getListOfPatchesToBeMerged());
            PrereqSet interPatchesNotNeeded =
                new PrereqSet(interOutput.getListOfPatchesNotNeeded());
            PrereqSet interPatchesThatCanGoNow =
                new PrereqSet(
                    interOutput.getListOfPatchesThatCanGoNow());
            PrereqSet interPatchesToBeRollback =
                new PrereqSet(
                    interOutput
                        .getListOfPatchesThatNeedToBeRollback());

            // For example inter go-now {A}, inter merge {B,C} and inter rollback {C} give a go-now
            // set of A plus the merge entries left after delete removes the rollback set, here B.
            patchesThatCanGoNow = interPatchesThatCanGoNow;

            // add returns the combined set and is assigned back, so intra-list merge and
            // not-needed entries are kept alongside the home results.
            patchesToBeMerged = patchesToBeMerged.add(interPatchesToBeMerged);
            patchesNotNeeded = patchesNotNeeded.add(interPatchesNotNeeded);

            // Only the home check supplies a rollback list.
            patchesToBeRolledBack = interPatchesToBeRollback;
            patchesThatCanGoNow =
                patchesThatCanGoNow.add(interPatchesToBeMerged
                    .delete(interPatchesToBeRollback));
        } else if (interStatus == PrereqResult.ExecuteStatus.PASSED) {
            // PASSED means every surviving patch can go, so the go-now set is rebuilt from
            // patchesToApply.
            dBuff =
                new StringBuffer("N-Apply: PrereqAPI.checkConflictAgainstOHWithDetailSkipMissingComps()");
            dBuff.append(" returned PASSED. Update patchesThatCanGoNow.");
            OLogger.debug(dBuff);
            patchesThatCanGoNow = new PrereqSet(patchesToApply);
        }

        // These flags are fixed here; adding go-now patches that are also rolled back to
        // patchesNotNeeded further down does not change hasNotNeededPatch.
        boolean needMergeRequest = patchesToBeMerged.size() != 0;
        boolean hasNotNeededPatch = patchesNotNeeded.size() != 0;
        boolean hasPatchToApply = patchesThatCanGoNow.size() != 0;
        boolean hasAutoRollback = patchesToBeRolledBack.size() != 0;

        buff = new StringBuffer("N-Apply: Saving the patches list that can be applied.");
        OLogger.debug(buff);
        // apOneOffs is the list handed to the apply prereqs; it is replaced again if conflicting
        // patches are skipped later.
        apOneOffs = patchesThatCanGoNow.getAllElements();

        /*
         * Step 6: if there is a merge request, skip these patches when
         * skip_conflict is given, else error out
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 6, process merge request, deal with ");
        dBuff.append("no_bug_superset");
        dBuff.append(". Deal with skip_conflict or error out with cmd to run again on conflict.");
        OLogger.debug(dBuff);

        // Holds IDs of patches that need a merge; IDs also listed for auto-rollback are removed
        // again below, and the rest are left out of the suggested rerun list.
        ArrayList conflictPatchesInNApplyList = new ArrayList();
        StringBuffer mergeRequestList = null;
        StringBuffer notNeededList = null;
        StringBuffer autoRollbackList = null;
        StringBuffer proceedList = null;

        if (needMergeRequest) {
            dBuff = new StringBuffer("N-Apply: there is merge request ");
            OLogger.debug(dBuff);
            mergeRequestList = new StringBuffer("");
            for (i = 0; i < patchesToBeMerged.size(); i++) {
                mergeRequestList.append("   ");
                String id = patchesToBeMerged.getElement(i).getID();
                mergeRequestList.append(id);
                conflictPatchesInNApplyList.add(id);
            }
            OLogger.warn("OUI-67301", new Object[] { mergeRequestList
                .toString() });
            // Only the home-check merge list is tested here: an online patch in it stops the
            // session with PrereqFailedException after warning OUI-67281.
            if (OPatchSessionHelper.hasHotPatch(new PrereqSet(interOutput.getListOfPatchesToBeMerged()))) {
                OLogger.warn("OUI-67281", new Object[] {OPatchSessionHelper.getHotPatchIDs(new PrereqSet(interOutput.getListOfPatchesToBeMerged()))});
                PrereqFailedException re = new PrereqFailedException("Some Online Patch(es) has conflicts.");
                throw re;
            }                
        } else {
            dBuff = new StringBuffer("N-Apply: no merge request ");
            OLogger.debug(dBuff);
        }

        // One warning lists both the skip_subset results (including not-needed patches from the
        // intra check) and the skip_duplicate results.
        if ((patchesSkipped.size() == 0) && (patchesDuplicate.size() == 0)) {
            dBuff =
                new StringBuffer("N-Apply: There are no unwanted patches by skip_subset, "
                    + "skip_duplicate, subset of the same list");
            OLogger.debug(dBuff);
        } else {
            dBuff =
                new StringBuffer("N-Apply: there are patches not needed from the list");
            OLogger.debug(dBuff);
            StringBuffer skipDuplicateList = new StringBuffer("");
            PrereqSet patchesSkippedDuplicate = patchesSkipped.add(patchesDuplicate);
            skipDuplicateList = new StringBuffer("");
            for (i = 0; i < patchesSkippedDuplicate.size(); i++) {
                skipDuplicateList.append("   ");
                skipDuplicateList.append(patchesSkippedDuplicate.getElement(i).getID());
            }

            OLogger.warn("OUI-67302", new Object[] { skipDuplicateList.toString() });

        }

        String hasAutoRollbackMsg = "";
        if (hasAutoRollback) {
            dBuff = new StringBuffer("N-Apply: there is auto-rollback. ");
            OLogger.debug(dBuff);
            autoRollbackList = new StringBuffer("");
            for (i = 0; i < patchesToBeRolledBack.size(); i++) {
                autoRollbackList.append("   ");
                String id = patchesToBeRolledBack.getElement(i).getID();
                autoRollbackList.append(id);
                // Each ID to be rolled back is taken out of the conflict list, so such a patch
                // does not count as conflicting when the rerun list is built.
                for (int j = 0; j < conflictPatchesInNApplyList.size(); j++) {
                    if (conflictPatchesInNApplyList.contains(id)) {
                        conflictPatchesInNApplyList.remove(id);
                    }
                }
            }

            hasAutoRollbackMsg = autoRollbackList.toString();
            // The rollback list is stored in OPatchUtilHelper; later steps read it back from there
            // rather than from patchesToBeRolledBack.
            OPatchUtilHelper
                .setAutoRollbackOneOffs(patchesToBeRolledBack
                    .getAllElements());
        } else {
            dBuff = new StringBuffer("N-Apply: there is no auto-rollback. ");
            OLogger.debug(dBuff);
        }

        if (hasPatchToApply) {
            proceedList = new StringBuffer("");
            dBuff = new StringBuffer("N-Apply: there are pathces to be applied. ");
            OLogger.debug(dBuff);
            len = patchesThatCanGoNow.size();
            // patchesToApply is rebuilt from the final go-now set in that set's order, while
            // proceedList collects the same IDs for messages.
            patchesToApply = new OneOffEntry[len];
            for (i = 0; i < len; i++) {
                proceedList.append("   ");
                OneOffEntry e = patchesThatCanGoNow.getElement(i);
                patchesToApply[i] = e;
                String id = e.getID();
                proceedList.append(id);
            }

            dBuff = new StringBuffer("N-Apply: calling shouldConsiderNoBugSuperSet(). ");
            OLogger.debug(dBuff);
            PrereqSet copyGoNow = new PrereqSet();
            // When the go-now set and the rollback set overlap, copyGoNow is narrowed by retain to
            // the rollback set and those entries join patchesNotNeeded, so
            // shouldConsiderNoBugSuperSet below sees them; copyGoNow also feeds the error message
            // as same-patch supersets.
            if (patchesThatCanGoNow.contains(patchesToBeRolledBack)
                    || patchesToBeRolledBack.contains(patchesThatCanGoNow)) {
                OneOffEntry[] goNowOneOffs = patchesThatCanGoNow.getAllElements();
                copyGoNow = new PrereqSet(goNowOneOffs); 
                copyGoNow.retain(patchesToBeRolledBack);
                patchesNotNeeded = patchesNotNeeded.add(copyGoNow);
            }
            // Errors out only when some rollback patch is also not needed and Rules asks for an
            // error on bug supersets; otherwise processing continues.
            if (shouldConsiderNoBugSuperSet(patchesNotNeeded.getAllElements(),
                    patchesToBeRolledBack.getAllElements())) {
                dBuff = new StringBuffer("N-Apply: should we error out?");
                OLogger.debug(dBuff);
                if (Rules.shouldErrorOnBugSuperset()) {
                    dBuff = new StringBuffer("N-Apply: we should error out");
                    OLogger.debug(dBuff);
                    // The message names each superset whose bug-subsets would be rolled back
                    // though not needed, plus the overlapping go-now patches; ExitOPatchException
                    // ends the session with it.
                    String msg = getMsgForNoBugSuperSet(oracleHomePath,
                            interOutput, copyGoNow.getAllElements());
                    throw new ExitOPatchException(msg);
                }
            }

            if (hasPatchToApply) {
                dBuff = new StringBuffer("These patches can be applied:");
                dBuff.append(proceedList.toString());
                OLogger.debug(dBuff);
            }
            if (hasAutoRollback) {
                dBuff = new StringBuffer("If OPatch proceeds, these patches ");
                dBuff.append("will be rolled back:").append(autoRollbackList.toString());
                OLogger.debug(dBuff);
            }
            if (needMergeRequest) {
                dBuff = new StringBuffer("Merge request list:");
                dBuff.append(mergeRequestList.toString());
                OLogger.debug(dBuff);
            }

            // Decide if user should be prompted in case of conflict
            dBuff = new StringBuffer("Now prompt user");
            OLogger.debug(dBuff);
            // With a merge request the outcome depends on two settings: if prompting on conflict
            // is enabled, the conflicting patches are split off and either a rerun command is
            // shown or, with ignore-conflict, the rest proceeds; if not, the user is only asked to
            // confirm.
            if (needMergeRequest) {
                dBuff = new StringBuffer(" there is merge request");
                OLogger.debug(dBuff);

                if (Rules.shouldPromptInCaseOfConflict()) {
                    // skip conflicts, go ahead with remaining patches

                    ArrayList patchesToRunAgain = new ArrayList();
                    // For example patchesToApply {A,B,C} with conflict list {B} gives
                    // patchesToRunAgain {A,C}, and the suggested command ends in "-id A,C" plus
                    // the user's other options.
                    for (i = 0; i < patchesToApply.length; i++) {
                        String id = patchesToApply[i].getID();
                        // if this patch in the N-Apply list is not one of
                        // the conflicting patches, add it to the another
                        // N-Apply
                        if (!conflictPatchesInNApplyList
                            .contains(id)) {
                            patchesToRunAgain.add(patchesToApply[i]);
                        }
                    }

                    len = patchesToRunAgain.size();
                    OneOffEntry[] patchesAgain = new OneOffEntry[len];
                    patchesToRunAgain.toArray(patchesAgain);
                    String[] list = new String[len];
                    for (i = 0; i < len; i++) {
                        list[i] = patchesAgain[i].getID();
                    }

                    // Unlike after the skip options, an empty remainder here throws a
                    // RuntimeException instead of returning.
                    try {
                        checkEmptyPatchList(patchesAgain);
                    } catch (RuntimeException e) {
                        // exit because there is nothing to apply after
                        // skipping the conflict list
                        buff = new StringBuffer("After skipping conflicting patches, ");
                        buff.append("there is no patch to apply.");
                        throw new RuntimeException(buff.toString());
                    }

                    // Without ignore-conflict the session stops with PrereqFailedException after
                    // warning with the rerun command built from list.
                    if (!OPatchEnv.isIgnoreConflict()) {
                        String cmd =
                            NApply.getNApplyCmdToRunAgain(list);
                        OLogger.warn("OUI-67124", new Object[] {cmd});
                        buff = new StringBuffer("NApply stops on user's request.");
                        throw new PrereqFailedException(buff.toString());
                    } else {
                        // skip patches with conflict
                        dBuff =
                            new StringBuffer(
                                "Proceed to apply w/o conflicting patches");
                        OLogger.debug(dBuff);
                        // The remainder replaces both patchesToApply and apOneOffs, so the prereqs
                        // and the patch objects below cover only the non-conflicting patches.
                        patchesToApply = patchesAgain;

                        // a sub-set of the original list goes into the final apply list
                        apOneOffs = patchesAgain;
                        proceedList = new StringBuffer();
                        for (i = 0; i < len; i++) {
                            OneOffEntry oe = patchesToApply[i];
                            proceedList.append(oe.getID()).append("  ");
                        }

                        // Home patches that are in the merge request are taken out of the
                        // auto-rollback list. For example rollback {X,Y} with merge request {Y}
                        // leaves {X}, which is stored back and named in the warning.
                        OneOffEntry[] autoRBList =
                            OPatchUtilHelper.getAutoRollbackOneOffs();
                        ArrayList newAutoRBList = new ArrayList();
                        OneOffEntry[] patchesToMerge =
                            patchesToBeMerged.getAllElements();
                        for (i = 0; i < autoRBList.length; i++) {
                            OneOffEntry rbPatch = autoRBList[i];
                            String autoRBID = rbPatch.getID();
                            boolean presentInMergeRequest = false;
                            // if the patch to be autoRBed is in the merge request
                            // list, it should NOT be rolled back
                            for (int j = 0; j < patchesToMerge.length; j++) {
                                String mergeID = patchesToMerge[j].getID();
                                if (mergeID.equals(autoRBID)) {
                                    presentInMergeRequest = true;
                                    break;
                                }
                            }
                            if (!presentInMergeRequest) {
                                newAutoRBList.add(rbPatch);
                            }
                        }
                        
                        // now this new autoRB list should be reset
                        autoRBList = new OneOffEntry[newAutoRBList.size()];
                        newAutoRBList.toArray(autoRBList);
                        OPatchUtilHelper.setAutoRollbackOneOffs(autoRBList);

                        buff =
                            new StringBuffer("Conflict detected and skipped. OPatch proceeds with "
                                    + "patches: ");
                        buff.append(proceedList.toString());
                        if (autoRBList.length > 0) {
                            buff.append("while the following patches will be rolled back: ");
                            for (i = 0; i < autoRBList.length; i++) {
                                buff.append(autoRBList[i].getID()).append(
                                    "  ");
                            }
                        }

                        OLogger.warn("OUI-67124", new Object[] { buff.toString() });
                    }
                } else {
                    dBuff = new StringBuffer("-force specified. Error out.");
                    OLogger.debug(dBuff);
                    // Runs when prompting on conflict is disabled; a default-yes confirmation
                    // decides, and declining throws PrereqFailedException.
                    if (!OPatchEnv
                        .proceedWithOperationDefaultYes(new StringBuffer())) {
                        buff = new StringBuffer("NApply stops on user's request.");
                        throw new PrereqFailedException(buff.toString());
                    }
                }
            } else if (hasAutoRollback || hasNotNeededPatch) {
                // there are patches to be applied without a merge request,
                // ask the user to confirm
                dBuff = new StringBuffer(" has auto-rollback or notNeededPatch");
                OLogger.debug(dBuff);
                // Without a merge request, auto-rollback or not-needed patches still need
                // confirmation; declining here throws ExitOPatchException, unlike the
                // PrereqFailedException of the other refusals.
                if (hasAutoRollback) {
                    dBuff = new StringBuffer(" has auto-rollback");
                    OLogger.debug(dBuff);
                    OLogger.warn("OUI-67303", new Object[] {
                        hasAutoRollbackMsg });
                }

                if (!OPatchEnv.proceedWithOperationDefaultYes(new StringBuffer())) {
                    dBuff = new StringBuffer(" Stop on user's request.");
                    OLogger.debug(dBuff);
                    buff = new StringBuffer("NApply stops on user's request.");
                    throw new ExitOPatchException(buff.toString());
                }
            }

            // --- now let's get the PatchObjects
            dBuff = new StringBuffer("N-Apply: get the PatchObjects");
            OLogger.debug(dBuff);
            try {
                buff = new StringBuffer("Get the patch objects and the patch locs of each patch "
                            + "to be applied.");
                OLogger.debug(buff);
                // PatchObjects are built for the final patchesToApply; all later steps iterate
                // apPatchObjects in this order.
                apPatchObjects =
                    OPatchUtilHelper.getPatchesToApply(oracleHomePath,
                        patchesToApply, sessionName);
                // Locations are derived from the same PatchObjects, one per patch, and go to the
                // prereqs together with apOneOffs.
                apPatchLocs = OPatchUtilHelper.getPatchLocs(apPatchObjects);
            } catch (Exception e) {
                RuntimeException re = new RuntimeException(e
                    .getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }

            if (hasPatchToApply) {
                OLogger.println(new StringBuffer().append(
                    "OPatch continues with these patches: ").append(
                    proceedList.toString()).toString());
            }
            // online patches to be rolled back together with non-online patches to apply are not allowed
            if (OPatchSessionHelper.hasNonHotPatch(patchesThatCanGoNow)
                    && OPatchSessionHelper.hasHotPatch(patchesToBeRolledBack)) {
                // A non-hot apply list may not roll back online patches; OUI-67279 names the
                // online patches and the patches to apply.
                String msg = OLogger.getString("OUI-67279", new Object[] {OPatchSessionHelper.getHotPatchIDs(patchesToBeRolledBack),
                                                                 OPatchSessionHelper.getPatchIDs(patchesThatCanGoNow)});
                PrereqFailedException re = new PrereqFailedException(msg);
                throw re;
            }
            
            // One more default-yes confirmation is asked here, even when the user already
            // confirmed above.
            if (!OPatchEnv.proceedWithOperationDefaultYes(new StringBuffer())) {
                buff = new StringBuffer("NApply stops on user's request.");
                throw new PrereqFailedException(buff.toString());
            }
        } else {
            dBuff = new StringBuffer("N-Apply: there are no pathces to be applied. ");
            dBuff.append("Throw exception.");
            OLogger.debug(dBuff);
            // Reached when the go-now set is empty, for example after a NOT_EXECUTED home check
            // that did not throw.
            String msg = OLogger.getString("OUI-67305");
            RuntimeException re = new RuntimeException(msg);
            throw re;
        }

        /*
         * Merge the patches to apply and the auto-rollback patches
         * into one MergedPatchObject
         */

        dBuff = new StringBuffer("N-Apply: create a MergedPatchObject");
        OLogger.debug(dBuff);
        ArrayList patchesMerged = new ArrayList();
        // Named after the session; it collects every applied and auto-rolled-back patch, and its
        // cooked patch ID names the shared storage and backup location.
        MergedPatchObject mPo = new MergedPatchObject(sessionName);
        
        boolean applicableProductCheck = true;
        StringBuffer patchIdBuff = new StringBuffer();
        StringBuffer excepMessage = new StringBuffer();
        // Every patch is checked for applicable products before any error is raised, so one
        // message can name all failures. With A, B, C where B fails, A is merged, C is checked but
        // not merged, and the final message lists B.
        for (i = 0; i < apPatchObjects.length; i++) {
            PatchObject po = apPatchObjects[i];
            if (po == null) {
                buff = new StringBuffer("NApply: PatchObject is Null.");
                throw new RuntimeException(buff.toString());
            }
            try {
                OPatchSessionHelper.performPatchApplicableProductPrereq(
                        oracleHomePath, po);
            } catch (RuntimeException e) {
                if (applicableProductCheck) {
                    // Only the first failure's message is kept, with its last two characters cut,
                    // before " ( " and the failing IDs are appended.
                    excepMessage.append(e.getMessage().substring(0, e.getMessage().length() - 2));
                    excepMessage.append(" ( ");
                }
                applicableProductCheck = false;
                patchIdBuff.append(po.getPatchID());
                patchIdBuff.append(" ");
                OLogger.printStackTrace(e);
                OLogger.debug(new StringBuffer(e.getMessage()));
                continue;
            }
            if (applicableProductCheck) {
                OLogger
                .log(OLogger.FINE,
                        new StringBuffer()
                        .append(
                                "Create a merged patch using patch ")
                        .append(po.getPatchID()).toString());
                mPo.merge(oracleHomePath, po, true);
                patchesMerged.add(po);
            }
        }

        // Thrown after the loop, so all failing IDs are known; the message ends like "( B C  )".
        if (!applicableProductCheck) {
            excepMessage.append(patchIdBuff);
            excepMessage.append(" )");
            throw new RuntimeException(excepMessage.toString());
        }

        // on a stand-alone home, the products common to all patches are set on the merged patch
        if (OPatchEnv.isStandAloneHome()) {
            // On a stand-alone home the merged patch gets only the product/version pairs shared by
            // every patch. tmpProductVersion starts as the same list as productVersion, so the
            // first patch's pairs go straight into productVersion and intersecting that list with
            // itself keeps them; later patches use a fresh list and narrow it. A {db:1, db:2} and
            // B {db:2} give {db:2}.
            boolean shouldContinue = true;
            StringBuffer consolidate = new StringBuffer();
            ArrayList productVersion = new ArrayList();
            ArrayList tmpProductVersion = productVersion;
            PatchInventory logicalInv = new PatchInventory();
            for (i = 0; i < apPatchObjects.length; i++) {
                PatchObject po = apPatchObjects[i];
                ArrayList productList = po.getProductsList();
                if (productList == null || productList.size() == 0)
                {
                    // A patch without a product list stops the session after the loop; the message
                    // lists all such patches, and no further intersecting is done once one is
                    // found.
                    if(shouldContinue) {
                        String msg = OLogger.getString("OUI-67237");
                        consolidate.append(msg);
                        consolidate.append("(  ");
                    }
                    consolidate.append(new StringBuffer().append(po.getPatchID()).append(" ").toString());
                    shouldContinue = false;
                } else {
                    //once the shouldContinue becomes false dont need to build tmpProductVersion
                    if(shouldContinue) {
                        // build tmpProductVersion
                        for (int j = 0; j < productList.size(); j++) {
                            // Each version of a product becomes its own name/version pair, so a
                            // product with two versions adds two entries.
                            PatchInventory.NameVersionPair nv = (PatchInventory.NameVersionPair) productList
                            .get(j);
                            String p = nv.getName();
                            ArrayList arrayVer = nv.getVersions();
                            for (int k = 0; k < arrayVer.size(); k++) {
                                String v = (String) arrayVer.get(k);
                                PatchInventory.NameVersionPair newNV = logicalInv
                                .getNameVersionPairObject(p,
                                        v);
                                tmpProductVersion.add(newNV);
                            }
                        }

                        // intersect keeps the entries of productVersion that equal an entry of
                        // this patch's list; an empty result means no product fits all patches and
                        // throws OUI-67256.
                        productVersion = intersect(tmpProductVersion,
                                productVersion);
                        if (productVersion == null
                                || productVersion.size() == 0) {
                            String msg = OLogger
                            .getString("OUI-67256");
                            throw new RuntimeException(msg);
                        }
                        //reset it
                        tmpProductVersion = new ArrayList();
                    }
                }
            }
            if (!shouldContinue) {
                consolidate.append(" ).");
                throw new RuntimeException(consolidate.toString());
            }

            try {
                // The merged patch gets the common list through OPatchACL; an
                // IllegalAccessException is ignored, which leaves the list unset.
                OPatchACL.setProductsList(new NApply(), mPo, productVersion);
            } catch (IllegalAccessException iae) { //ignore
            }
        }
          
        dBuff = new StringBuffer(
            "N-Apply: merge auto-rollback patches to MergedPatchObject");
        OLogger.debug(dBuff);
        // Reads the rollback patches from the list stored in OPatchUtilHelper and orders them with
        // sortOnOverlay.
        PatchObject[] arbPatchObjects =
            OPatchUtilHelper.getAutoRollbackPatchObjects(oracleHomePath);
        arbPatchObjects =
            OPatchSessionHelper.sortOnOverlay(arbPatchObjects, false);
        
        try {
            // The run-SQL option is validated against the rollback patches; a failure is rethrown
            // with an "NApply[auto-rollback]: " prefix and the original as cause.
            OPatchUtilHelper.validateRunSqlOption(oracleHomePath, arbPatchObjects, "auto-rollback");
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuffer()
            .append("NApply[auto-rollback]: ")
            .append(e.getMessage())
            .toString(), e);
        }

        // Rollback patches are merged with false after the patches to apply, which were merged
        // with true; both go into patchesMerged for the consolidated make.
        for (i = 0; i < arbPatchObjects.length; i++) {
            PatchObject po = arbPatchObjects[i];
            if (po == null) {
                buff =
                    new StringBuffer("NApply: PatchObject is Null.");
                throw new RuntimeException(buff.toString());
            }
            OLogger
                .log(
                    OLogger.FINE,
                    new StringBuffer()
                        .append(
                            "Create a merged patch using patch ")
                        .append(po.getPatchID()).toString());
            mPo.merge(oracleHomePath, po, false);
            patchesMerged.add(po);
        }
        buff = new StringBuffer("\n");
        buff.append(sessionName);
        buff.append(": backed-up files are under \"");
        // The storage directory is derived from the merged patch's cooked ID and is only logged
        // here.
        String loc =
            OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath,
                mPo.getCookedPatchID());
        buff.append(loc);
        buff.append("\"\n");
        OLogger.log(OLogger.FINE, buff.toString());

        /*
         * --- Run all remaining prereqs, except component checking
         */

        dBuff =
            new StringBuffer(
                "N-Apply: step 7, do remaining Prereqs except ");
        dBuff.append("component checking.");
        OLogger.debug(dBuff);

        buff =
            new StringBuffer(
                "Run all the prereqs related to apply.");
        OLogger.debug(buff);

        buff =
            new StringBuffer(
                "Run all the prereqs related to apply.");
        OLogger.debug(buff);
        // The prereqs see both the final apply list and the auto-rollback list read back from
        // OPatchUtilHelper.
        OPatchSessionHelper.runApplyPrereqs(oracleHomePath, apOneOffs, apPatchObjects,
            apPatchLocs, OPatchUtilHelper
                .getAutoRollbackOneOffs(), OPatchUtilHelper
                .getAutoRollbackPatchObjects(oracleHomePath));

        // Product matching runs only on a stand-alone home, against the merged patch; both
        // exception kinds are rethrown as they are.
        if (OPatchEnv.isStandAloneHome()) {
            buff =
                new StringBuffer("prereqs related to product match "
                        + "or product.xml creation");
            OLogger.debug(buff);
            try {
                OPatchSessionHelper.performProductPrereq(oracleHomePath, mPo);
            } catch (PrereqFailedException e) {
                throw e;
            } catch (RuntimeException e) {
                throw e;
            }
        }

        /*
         * -- Step 8
         * calling promptForShutdown which processes the merged Pre/Post
         * to see if any of them requires shutdown.
         */

        dBuff =
            new StringBuffer(
                "N-Apply: step 8, prompt for shutdown ");
        OLogger.debug(dBuff);

        // The returned node selection is kept for processRemote. Declining shutdown throws
        // ExitOPatchException, which is printed and rethrown.
        try {
            selects =
                mPo.promptForShutdown(oracleHomePath, genericInventory);
        } catch (ExitOPatchException e) {
            buff =
                new StringBuffer("UtilSession: NApply exits on user's request.");
            OLogger.println(buff.toString());
            throw e;
        } catch (RuntimeException e) {
            throw e;
        }

        /*
         * merged patch backup
         * (1) create patch storage OH location
         * (2) back up
         */

        String cookedPatchID = mPo.getCookedPatchID();
        // The storage location is created and the merged backup is taken before any patch touches
        // the home; the restoreOH calls on mPo further down come after this point.
        try {
            OPatchUtilHelper
                .createUtilSessionPatchStorageLocation(oracleHomePath,
                    cookedPatchID);
            mPo.backupForRestore(oracleHomePath, genericInventory);
        } catch (RuntimeException e) {
            throw e;
        }

        // record the session properties of the applied and auto-rolled-back patches
        if (Rules.SystemWrite_continue() || Rules.OUIWrite_continue()) {
            // Session properties record which patch IDs were applied and which were rolled back
            // under the merged cooked ID; they are written only when system or OUI writes are
            // allowed.
            String[] patchIDs = new String[apPatchObjects.length];
            for (int idIndex = 0; idIndex < apPatchObjects.length; idIndex++) {
                patchIDs[idIndex] = apPatchObjects[idIndex].getPatchID();
            }
            String[] triggeredPatchIDs = new String[arbPatchObjects.length];
            for (int j = 0; j < arbPatchObjects.length; j++) {
                triggeredPatchIDs[j] = arbPatchObjects[j].getPatchID();
            }                
            OPatchSessionHelper.createSessionProperties(oracleHomePath, sessionName, mPo
                    .getCookedPatchID(), patchIDs, triggeredPatchIDs);
        }

        try {
            // Local mode is forced on while each patch is applied on this node; the saved isLocal
            // value is put back after the post actions.
            OPatchACL.setLocal(new NApply(), true);
        } catch (IllegalAccessException iae) { //ignore
        }

        /*
         * call SCM to process OCM
         */
        try {
            // Only an OCMException stops the session; other failures are only logged. The finally
            // block removes the OCM response file when configured, and a failed delete is only
            // logged.
            SCM.processOCM(oracleHomePath);
        } catch (OCMException excep) {
            throw excep; // do not proceed further
        } catch (Exception e) {
            // other failures are only logged
            OLogger.printStackTrace(e);
        } finally {
            // The response file path is the patch storage directory plus "ocmRespFile".
            if (OPatchEnv.isOcmRespFileDelete()) {
                // delete ocm resp file
                StringBuffer ocmRespFile = new StringBuffer();
                ocmRespFile.append(OPatchEnv
                    .getPatchStorageDirectoryPath(oracleHomePath));
                ocmRespFile.append(File.separator);
                ocmRespFile.append("ocmRespFile");
                boolean ocmDelSuccess =
                    SCM.deleteResponseFile(ocmRespFile.toString());
                if (!ocmDelSuccess) {
                    OLogger.printlnOnLog(
                        OLogger.INFO,
                    OLogger.
                        getString("OUI-67299",
                            new Object[] {ocmRespFile.toString()}));
                }
            }
        }

        // psLoc is named in the warnings printed after each restore.
        String psLoc =
            OPatchUtilHelper.getUtilSessionPatchStorageLocation(
                oracleHomePath, mPo.getCookedPatchID());

        buff =
            new StringBuffer(
                "\nNApply: begins applying each patch...");
        OLogger.debug(buff);

        // Becomes true from the second patch on, marking that the home already holds earlier
        // patches of this session.
        boolean doRestore = false;

        /*
         * -- Save Pre/Post
         * -- Disable Pre/Post of all patches
         *
         * Pre and Post are run once by N-Apply, so they are
         * disabled on each PatchObject before the patch is applied.
         */

        dBuff =
            new StringBuffer(
                "N-Apply: step 9, \n");
        dBuff.append("  Save list of all Pre & Post\n");
        dBuff.append("  Disable all Pre & Post of merged patch");
        OLogger.debug(dBuff);
        ArrayList preReadMes = new ArrayList();
        ArrayList preScripts = new ArrayList();
        ArrayList postReadMes = new ArrayList();
        ArrayList postScripts = new ArrayList();

        // Copies of every non-no-op Pre/Post action are kept in patch order and the originals are
        // then disabled, so ApplySession does not run them per patch; the copies run once before
        // and after the apply loop. A clone failure throws before any Pre action runs.
        for (i = 0; i < apPatchObjects.length; i++) {
            PatchObject po = apPatchObjects[i];
            String id = po.getPatchID();

            dBuff =
                new StringBuffer("N-Apply: save list of all Pre & Post ");
            dBuff.append("for patch ").append(id);
            OLogger.debug(dBuff);

            PreReadMeAction preRead = po.getPreReadMeAction();
            PreScriptAction preScript = po.getPreScriptAction();
            PostReadMeAction postRead = po.getPostReadMeAction();
            PostScriptAction postScript = po.getPostScriptAction();

            try {
                // copies are kept because the originals get disabled below
                if (preRead != null && !preRead.isNoOp()) {
                    PreReadMeAction preReadMeCopy =
                        (PreReadMeAction) preRead.clone();
                    preReadMes.add(preReadMeCopy);
                }

                if (preScript != null && !preScript.isNoOp()) {
                    PreScriptAction preScriptCopy =
                        (PreScriptAction) preScript.clone();
                    OPatchUtilHelper.PreScriptBuff preBuff =
                        new OPatchUtilHelper.PreScriptBuff(preScriptCopy,
                            id);
                    preScripts.add(preBuff);
                }

                if (postRead != null && !postRead.isNoOp()) {
                    PostReadMeAction postReadMeCopy =
                        (PostReadMeAction) postRead.clone();
                    postReadMes.add(postReadMeCopy);
                }

                if (postScript != null && !postScript.isNoOp()) {
                    PostScriptAction postScriptCopy =
                        (PostScriptAction) postScript.clone();
                    OPatchUtilHelper.PostScriptBuff postBuff =
                        new OPatchUtilHelper.PostScriptBuff(
                            postScriptCopy, id);
                    postScripts.add(postBuff);
                }
            } catch (CloneNotSupportedException e) {
                buff =
                    new StringBuffer("NApply not able to clone Pre/Post Actions: ");
                buff.append(e.getMessage());
                throw new RuntimeException(buff.toString());
            }

            // disable Pre & Post for this PatchObject
            po.disablePrePost();
            buff =
                new StringBuffer("N-Apply: Disable all pre/post of patch ");
            buff.append(id).append(
                " so that they wont run as OPatch ");
            buff.append("processes each patch.");
            OLogger.debug(buff);
        }

        // let's run Pre-ReadMe
        dBuff =
            new StringBuffer("N-Apply: Step 10) run all Pres ");
        OLogger.debug(dBuff);
        // All Pre readmes run before any Pre script.
        for (int readmeIndex = 0; readmeIndex < preReadMes.size(); readmeIndex++) {
            PreReadMeAction readme =
                (PreReadMeAction) preReadMes.get(readmeIndex);
            readme.process();
        }

        // run Pre-Scripts
        dBuff =
            new StringBuffer("N-Apply: run all Pre-scripts ");
        OLogger.debug(dBuff);
        for (int preScriptIndex = 0; preScriptIndex < preScripts.size(); preScriptIndex++) {
            OPatchUtilHelper.PreScriptBuff preBuff = (OPatchUtilHelper.PreScriptBuff) preScripts
                .get(preScriptIndex);
            PreScriptAction script = (PreScriptAction) preBuff.a;
            String patchID = preBuff.patchID;
            // Each script gets the argument configured for its patch ID and the "apply" operation.
            String arg =
                OPatchSessionHelper.getPreScriptActionArgument(patchID);

            dBuff = new StringBuffer(" Invoke pre-script of patch ");
            dBuff.append(patchID).append(" with argument \"");
            dBuff.append(arg).append("\" and ").append("apply");
            OLogger.debug(dBuff);

            script.process(arg, "apply", patchID);                
        }

        /*
         * Apply each patch through ApplySession
         */

        dBuff =
            new StringBuffer("N-Apply: Step 11, apply each patch ");
        OLogger.debug(dBuff);

        // Patches are applied in apPatchObjects order.
        for (int applyIndex = 0; applyIndex < apPatchObjects.length; applyIndex++) {
            if (applyIndex > 0) {
                doRestore = true;
            }

            PatchObject po = apPatchObjects[applyIndex];
            String patchID = po.getPatchID();
            String patchLoc = po.getPatchLocation();
            // Per-patch shutdown and startup prompts, make and restore file creation are switched
            // off; the merged patch does the prompts, the backup and the consolidated make once
            // for the session.
            po.disableFuserCheck();
            po.disableMakeAction();
            po.disablePromptForShutdown();
            po.disablePromptForStartup();
            po.disableRestoreFileCreation();
            po.disableSystemCommandCheck();

            buff = new StringBuffer("\nApplying patch ");
            buff.append(patchID);
            buff.append("...\n");
            OLogger.log(OLogger.INFO, buff.toString());

            // use base bug to track patches
            // all bugs corresponded can be printed out
            Bug[] bugsToFix = po.getBugsToFix();
            // A patch without bugs to fix stops the session with OUI-67132.
            if (bugsToFix.length == 0) {
                dBuff =
                    new StringBuffer("N-Apply: patch ").append(patchID);
                dBuff.append(" has no basebug info.");
                OLogger.debug(dBuff);

                String msg = OLogger.getString("OUI-67132");
                RuntimeException re = new RuntimeException(msg);
                throw re;
            }

            StringBuffer tBuf = new StringBuffer();
            for (int nBugs = 0; nBugs < bugsToFix.length; nBugs++) {
                Bug b = bugsToFix[nBugs];
                tBuf.append("   ");
                tBuf.append(b.getBugID());
                tBuf.append(": ");
                tBuf.append(b.getDesc());
                tBuf.append("\n");
            }
            String msg =
                OLogger.getString("OUI-67216", new Object[] {
                    po.getPatchID(), tBuf.toString()});
            OLogger
                .verbose(OPatchSession.UTIL, new StringBuffer(msg));
            buff =
                new StringBuffer("calling ApplySession::process() ");
            buff.append(" with a PatchObject.");
            OLogger.debug(buff);

            try {
                // Updates the session's patch list under the merged cooked ID; failures are
                // ignored so they never stop the apply.
                OPatchUtilHelper.createAndUpdatePatchList(oracleHomePath,
                    mPo.getCookedPatchID(), po, sessionName);
            } catch (Exception e) {
                // ignored
            }

            ApplySession applySession = OPatchSession.APPLY;

            try {
                // Runs ApplySession through OPatchACL with a fresh NApply as caller; a permission
                // failure becomes a RuntimeException.
                OPatchACL.processApply(new NApply(), applySession, patchLoc,
                    oracleHomePath, po);
            } catch (IllegalAccessException e) {
                buff =
                    new StringBuffer("NApply doesn't have permission to invoke ApplySession::process(). ");
                buff.append(e.getMessage());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(e.getStackTrace());
                throw re;
            } catch (RuntimeException e) {
                OLogger.warn("OUI-67124", new Object[] {e.getMessage()});
                // A RuntimeException on the first patch is rethrown without a restore. From the
                // second patch on, the home is restored from the merged backup, and if that
                // restore fails the failure is raised as an Error carrying the same message and
                // stack trace.
                if (doRestore) {
                    buff =
                        new StringBuffer("Some patches have been processed --> treat as Error.");
                    OLogger.debug(buff);
                    // patch(es) has been applied silently, need to undo
                    boolean ok = mPo.restoreOH(oracleHomePath);
                    OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
                    if (ok == false) {
                        // restore failed, Error out
                        Error err = new Error(e.getMessage());
                        err.setStackTrace(e.getStackTrace());
                        throw err;
                    }
                    throw e;
                }

                throw e;
            } catch (Error e) {
                OLogger.warn("OUI-67124", new Object[] {e.getMessage()});
                    
                // restore product.xml
                OPatchSessionHelper.restoreProductXML(oracleHomePath,"");
                
                // An Error from any patch, even the first, restores product.xml and the home; a
                // successful restore turns it into a RuntimeException, a failed one rethrows the
                // Error.
                boolean ok = mPo.restoreOH(oracleHomePath);
                OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
                if (ok == false) {
                    // restore failed, Error out
                    throw e;
                }

                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        } // end of for loop applying each patch

        OLogger.log(OLogger.FINE, "\nDone applying all patches.\n");

        if (OPatchEnv.isStandAloneHome()) {
            //only SAHome write the content to disk
            if (Rules.OUIWrite_continue())  {
                // Only a stand-alone home with OUI writes allowed saves product.xml; a failure,
                // including a null inventory, is logged and product.xml is restored.
                SAHomeInventory saHomeInv = (SAHomeInventory) genericInventory;
                try {
                    if (saHomeInv == null)
                        throw new RuntimeException("SAHomeInventory object is null");

                    saHomeInv.saveProductXML();
                } catch (RuntimeException e) {
                    // Any Exception here, Restore backed up file
                    OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
                    OLogger.printStackTrace(e);
                    String msgInfo = OLogger.getString("OUI-67246");
                    OLogger.println(msgInfo);
                    // Restores product.xml from the storage named by this session's cooked patch
                    // ID and carries on without rethrowing.
                    OPatchSessionHelper.restoreProductXML(oracleHomePath, cookedPatchID);
                }
            }
        }

        /*
         * run the consolidated makes once all patches have been applied
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 12, ");
        dBuff.append(" run all consolidated makes.");
        OLogger.debug(dBuff);

        try {
            // The make runs once over every merged patch, applied and rolled back. Any Throwable
            // restores the home; a successful restore gives a RuntimeException, a failed one an
            // Error.
            PatchObject[] patchesTouched =
                new PatchObject[patchesMerged.size()];
            patchesMerged.toArray(patchesTouched);
            mPo.invokeConsolidatedMake(oracleHomePath, patchesTouched);
        } catch (Throwable e) {
            boolean ok = mPo.restoreOH(oracleHomePath);
            OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
            if (ok == false) {
                // restore failed, so Error out
                Error err = new Error(e.getMessage());
                err.setStackTrace(e.getStackTrace());
                throw err;
            }

            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }

        /*
         * run the SQL scripts of the auto-rolled-back and applied patches
         * if requested; failures are only logged
         */

        for (int rollbackSqlIndex = 0; rollbackSqlIndex < arbPatchObjects.length
                && OPatchEnv.isRunSql(); rollbackSqlIndex++) {
            // Rollback SQL comes from each rolled-back patch's backup directory, apply SQL from
            // each applied patch's location. Both loops run only when run-SQL is set, and a
            // failing script is only logged and warned, so later scripts still run.
            String originalPatchLoc =
                OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                    arbPatchObjects[rollbackSqlIndex].getCookedPatchID());
            PatchmdXml rollbackSql =
                new PatchmdXml(oracleHomePath, originalPatchLoc, false,
                    arbPatchObjects[rollbackSqlIndex].getAllIncludedCopyActions(),
                    arbPatchObjects[rollbackSqlIndex].getPatchID());
            String rollbackSqlPath = rollbackSql.getSqlPath();
            // Patches whose SQL path is null or empty are passed over.
            if (rollbackSqlPath != null
                    && !rollbackSqlPath.equals("")) {
               try {
                   OLogger.println(OLogger.getString("OUI-67272", new Object[] {"auto-rollback", rollbackSqlPath, arbPatchObjects[rollbackSqlIndex].getPatchID()}));
                   OPatchSessionHelper.runSqlScript(rollbackSqlPath);
               } catch (RuntimeException e) {
                   // print exceptions to log file and move on
                   OLogger.printStackTrace(e);
                   OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
                   OLogger.warn(OLogger.getString("OUI-67273", new Object[] {"auto-rollback", rollbackSqlPath, arbPatchObjects[rollbackSqlIndex].getPatchID()}));
               }
            }
        }

        for (int applySqlIndex = 0; applySqlIndex < apPatchObjects.length
                && OPatchEnv.isRunSql(); applySqlIndex++) {
            String pLoc = apPatchObjects[applySqlIndex].getPatchLocation();
            PatchmdXml applySql =
                new PatchmdXml(oracleHomePath, pLoc, true,
                    apPatchObjects[applySqlIndex].getAllIncludedCopyActions(),
                    apPatchObjects[applySqlIndex].getPatchID());
            String applySqlPath = applySql.getSqlPath();
            if (applySqlPath != null && !applySqlPath.equals("")) {
                try {
                    OLogger.println(OLogger.getString("OUI-67272", new Object[] {"apply", applySqlPath, apPatchObjects[applySqlIndex].getPatchID()}));
                    OPatchSessionHelper.runSqlScript(applySqlPath);
                } catch (RuntimeException e) {
                    // print exceptions to log file and move on
                    OLogger.printStackTrace(e);
                    OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
                    OLogger.warn(OLogger.getString("OUI-67273", new Object[] {"apply", applySqlPath, apPatchObjects[applySqlIndex].getPatchID()}));
                }
            }
        }

        // run custom script
        try {
            // A custom script failure is logged and warned; the session continues.
            OPatchSession.runCustomScript();
        } catch (RuntimeException e) {
            OLogger.printStackTrace(e);
            OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
            OLogger.warn("OUI-67266", new Object[] {OPatchEnv.getSqlScriptFilePath()});
        }

        // remove the sids of the auto-rolled-back patches from their sql property files
        if (OPatchEnv.isRunSql()) {
            // When run-SQL is set, rolled-back patches with SQL actions have their SIDs removed
            // from their SQL property files.
            for (int removeIndex = 0; removeIndex < arbPatchObjects.length; removeIndex++) {
                if (arbPatchObjects[removeIndex].isSqlRelatedActions()) {
                    OPatchSessionHelper.removeSidFromSqlPropertyFile(oracleHomePath,
                            arbPatchObjects[removeIndex].getCookedPatchID());
                }
            }
        }

        // Set RUNSQL to true and SID to the SIDs of the local node
        String[] sidArray = OPatchEnv.getDBSIDs();
        // Builds a comma list of SIDs whose node is the local node or empty; dbNodes needs an
        // entry for each SID. SIDs {a,b,c} with nodes {n1,n2,n1} and local n1 give "a,c"; nodes
        // {n1,n1,n2} build "a,b," and the trailing comma is cut below.
        String[] dbNodes = OPatchEnv.getDBNodes();
        String lNode = OPatchEnv.getLocalNode();
        StringBuffer sidValue = new StringBuffer("");
        for(int sidCount = 0 ; sidArray!=null && sidCount<sidArray.length; sidCount++){
            if (dbNodes[sidCount].equals(lNode) || dbNodes[sidCount].equals("")){
                sidValue.append(sidArray[sidCount]);
                if (sidCount != sidArray.length-1)
                 sidValue.append(",");
            }
            
        }
        // A comma follows every kept SID except one at the last index, so a trailing comma appears
        // only when the last SID was not kept.
        if (sidValue.toString().endsWith(",")){
            String temp = sidValue.toString().substring(0,sidValue.toString().length()-1 );
            sidValue =  new StringBuffer(temp);
        }
        
        for (int sqlPropIndex = 0; sqlPropIndex < apPatchObjects.length; sqlPropIndex++) {
            Properties prop = new Properties();
            // Each applied patch gets a property file: RUNSQL true with the local SIDs when
            // run-SQL is set and the patch has SQL actions, otherwise RUNSQL unknown and no SID.
            if (OPatchEnv.isRunSql() && apPatchObjects[sqlPropIndex].isSqlRelatedActions()) {
                prop.setProperty("RUNSQL", "true");
                prop.setProperty("SID", sidValue.toString());
            } else {
                prop.setProperty("RUNSQL", "unknown");
            }
            OPatchSessionHelper.setSqlPropertyToFile(prop,
                oracleHomePath, apPatchObjects[sqlPropIndex].getCookedPatchID());
        }

        // remove the online sids of the auto-rolled-back patches
        Properties onlineProp = OPatchSessionHelper.getOnlinePropertyFromFile(oracleHomePath);
        // Online SIDs of rolled-back patches are removed for the local node, then each applied
        // online patch records the local node.
        OPatchSessionHelper.removeOnlineRollbackSids(onlineProp, arbPatchObjects, OPatchEnv.getLocalNode(), oracleHomePath);
        // record the local node for each applied online patch
        for (int onlineIndex = 0; onlineIndex < apPatchObjects.length; onlineIndex++) {
            if (apPatchObjects[onlineIndex].isOnlinePatch() ) {
                OPatchSessionHelper.setOnlinePropertyToFile(oracleHomePath, OPatchEnv.getLocalNode(), apPatchObjects[onlineIndex].getPatchID());
            }
        }

        /*
         * run all post readmes and post scripts
         */

        dBuff =
            new StringBuffer(
                "N-Apply: Step 13, ");
        dBuff.append(" do all post readmes and post scripts.");
        OLogger.debug(dBuff);

        // Saved Post readmes run first, then Post scripts, each once for the session and in patch
        // order.
        for (int postReadIndex = 0; postReadIndex < postReadMes.size(); postReadIndex++) {
            PostReadMeAction readme =
                (PostReadMeAction) postReadMes.get(postReadIndex);
            readme.process();
        }

        // run Post-script
        for (int postScriptIndex = 0; postScriptIndex < postScripts.size(); postScriptIndex++) {
            OPatchUtilHelper.PostScriptBuff postBuff = (OPatchUtilHelper.PostScriptBuff) postScripts
                .get(postScriptIndex);
            PostScriptAction script = (PostScriptAction) postBuff.a;
            String patchID = postBuff.patchID;
            String arg =
                OPatchSessionHelper.getPostScriptActionArgument(patchID);

            dBuff = new StringBuffer(" Invoke post-script of patch ");
            dBuff.append(patchID).append(" with argument \"");
            dBuff.append(arg).append("\" and ").append("apply");
            OLogger.debug(dBuff);
            script.process(arg, "apply", patchID);
        }

        dBuff =
            new StringBuffer("N-Apply: Step 14, prompt for start-up");
        OLogger.debug(dBuff);
        // The startup prompt runs once for the merged patch, with the same inventory used for the
        // shutdown prompt.
        mPo.promptForStartup(oracleHomePath, genericInventory);

        try {
            // Puts back the local flag saved at the start of process.
            OPatchACL.setLocal(new NApply(), isLocal);
        } catch (IllegalAccessException iae) { //ignore
        }

        // Remote nodes are patched only off a stand-alone home, using the node selection from the
        // shutdown prompt.
        if (!OPatchEnv.isStandAloneHome()) {
            dBuff = new StringBuffer("N-Apply: calling processRemote()");
            OLogger.debug(dBuff);
            processRemote(oracleHomePath, selects, apPatchObjects, arbPatchObjects, mPo);
        }

        /*
         * release the home as the inventory session is no longer needed
         */

        if (genericInventory != null) {
            // The lock taken before the home conflict check is released last; a failing release
            // becomes a RuntimeException even though every patch is already applied.
            try {
                dBuff = new StringBuffer("N-Apply: release() the home");
                OLogger.debug(dBuff);
                genericInventory.release(oracleHomePath);
            } catch (Throwable t) {
                RuntimeException re = new RuntimeException(t.getMessage());
                re.setStackTrace(t.getStackTrace());
                throw re;
            }
        }

        dBuff = new StringBuffer("N-Apply: process() done.");
        OLogger.debug(dBuff);
        return;
    }

    /*
     * Patches the remote nodes of a RAC home with the files generated
     * for this session.
     */
    protected static void processRemote(String oracleHomePath,
                                        RacProcessor.MinDowntimeNodeSelection selects,
                                        PatchObject[] applyPatchObjects,
                                        PatchObject[] autoRolledBackPatchObjects,
                                        MergedPatchObject mPo)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("NApply::processRemote()");
        OLogger.debug(buff);

        OracleHomeInventory oracleHomeInventory = null;
        OUIOracleHomeInfo homeInfo = null;

        Rac.RacType racType = null;
        
        //in the napply session, check if autoRollbackRequired
        boolean autoRollBack = OPatchUtilHelper.isAutoRollbackNeeded();
        // Whether auto-rollback happened in this session comes from OPatchUtilHelper; it decides
        // whether rollback RAC file names are looked up below.
        String cookedPatchID = mPo.getCookedPatchID();

        try {
            // A stand-alone home is refused here too, and any failure getting the inventory
            // becomes a RuntimeException.
            GenericInventory gi =
                PrereqSession.getGenericInventory(oracleHomePath);
            if (OPatchEnv.isStandAloneHome()) {
                String msg =
                    "NApply::processRemote() not supported on SA Oracle Home yet";
                OLogger.println(msg);
                throw new RuntimeException(msg);
            }
            oracleHomeInventory = (OracleHomeInventory) gi;
        } catch (Throwable t) {
            RuntimeException e = new RuntimeException(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            throw e;
        }

        // Only a null inventory with OPatchEnv.isInvmod() true throws; a null applyPatchObjects
        // alone passes this check.
        if (oracleHomeInventory == null || applyPatchObjects == null) {
            boolean no_inventory = !OPatchEnv.isInvmod();
            if (oracleHomeInventory == null && !no_inventory) {
                buff.append(" needs a non-null oracleHomeInventory and patchObject");
                OLogger.debug(buff);
                throw new RuntimeException(buff.toString());
            }
        }

        // --- generate RAC files
        try {
            // RAC files are generated before the RAC type is known, so they exist even when the
            // home turns out to need no remote patching.
            OPatchUtilHelper.generateRacFiles(oracleHomePath, applyPatchObjects,
                cookedPatchID, sessionName);
        } catch (IOException e) {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }

        // With OUI reads allowed the RAC type is built from the home info; otherwise it is built
        // from null.
        if (Rules.OUIRead_continue()) {
            homeInfo = oracleHomeInventory.getOUIOracleHomeInfo();
            racType = Rac.getInstance(homeInfo, true);
        } else {
            //no home locking
            racType = Rac.getInstance(null);
        }

        // Remote work happens when files are to be propagated or commands run remotely; otherwise
        // this method only logs.
        if (Rac.shouldPropagate(racType) || Rac.shouldRemoteRun(racType)) {
            buff =
                new StringBuffer("NApply::processRemote() will apply the patch on "
                        + "the following nodes: ");
            // remoteNodes may be null; the log line then names no nodes, and the same array is
            // passed to patchRemoteNodes.
            String localNode = racType.getLocalNode();
            String remoteNodes[] = racType.getRemoteNodes();
            if (remoteNodes != null) {
                for (int i = 0; i < remoteNodes.length; i++) {
                    String node = remoteNodes[i];
                    buff.append(" (node ");
                    buff.append(node);
                    buff.append(")");
                }
            }

            buff.append(".  RAC mode is: ");
            buff.append(racType.getDetail());

            boolean local = OPatchEnv.isLocal();
            boolean minDT = OPatchEnv.isMinDowntime();
            boolean allNode = OPatchEnv.isAllNode();
            boolean rolling = mPo.isRolling();
            boolean shutdown = mPo.isShutdown();
            boolean silent = OPatchEnv.isSilent();
            try {
                // When the merged patch demands all-node mode and the run is rolling or
                // min-downtime, all-node is switched on both here and in the environment; a
                // permission failure is ignored.
                if(mPo.forceAllNodeMode()){
                    if (!allNode && (rolling || minDT)) {
                        allNode = true;
                        OPatchACL.setAllNode(new NApply(), true);                
                        OLogger.info("OUI-67250");
                    }
                }
            } catch (IllegalAccessException iae) { //ignore
            }
            
            // The patching order comes from the RAC type and these flags, after the all-node
            // adjustment.
            Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, local,
                rolling, minDT, allNode, silent);

            buff.append(".  Applying order is: ");
            buff.append(order.toString());
            OLogger.debug(buff);

            try {
                String FP = null;
                String DP = null;
                String FR = null;
                String DR = null;
                String MP = null;
                String RC = null;
                String patchStorageRac = ""; // empty string, not null
                
                try {
                    // Starts as an empty string and is replaced by the RAC directory under the
                    // merged patch's storage.
                    patchStorageRac =
                        OPatchEnv.getPatchStorageRacDirectoryPath(
                            oracleHomePath, cookedPatchID);
                    
                    boolean createRacFile = OPatchEnv.isCreateRacFile();
                    File f = new File(patchStorageRac);

                    // without the RAC directory and with RAC file creation
                    // turned off, the remote nodes cannot be patched
                    if (!createRacFile && !f.exists()) {
                        // With no RAC directory and RAC file creation turned off, a message is
                        // printed and the method returns without an exception.
                        buff =
                            new StringBuffer("NApply::processRemote() was not able "
                                        + "to locate the ");
                        buff
                            .append("directory containing listed files/dirs "
                                    + "to be propagated/removed on remote nodes.  ");
                        buff.append("Moreover, since users request that no RAC "
                                        + "listed files be generated, ");
                        buff
                            .append("OPatch cannot go on patching remote nodes.  ");
                        OLogger.println(buff.toString());
                        return;
                    }

                    // check the RAC files of the patch storage and get their names
                    RacFileCreator.checkPsRac(patchStorageRac);

                    // FP, DP and RC are always read; FR and DR only when auto-rollback happened,
                    // otherwise they stay null; MP is read last. An IOException becomes a
                    // RuntimeException.
                    FP = RacFileCreator.getFPFinalName(patchStorageRac);
                    DP = RacFileCreator.getDPFinalName(patchStorageRac);
                    RC = RacFileCreator.getRCFinalName(patchStorageRac);

                    if (autoRollBack) {
                        FR = RacFileCreator.getFRFinalName(patchStorageRac);
                        DR = RacFileCreator.getDRFinalName(patchStorageRac);
                    }
                    MP = RacFileCreator.getMPFinalName(patchStorageRac);

                } catch (IOException e) {
                    RuntimeException re = new RuntimeException(e.getMessage());
                    re.setStackTrace(e.getStackTrace());
                    throw re;
                }

                StringBuffer report =
                    new StringBuffer(
                        "OPatch will use the following files to patch remote nodes:\n");
                // Only names that were found are listed, one quoted path per line.
                if (FP != null) {
                    report.append("   \"");
                    report.append(FP);
                    report.append("\"\n");
                }
                if (RC != null) {
                    report.append("   \"");
                    report.append(RC);
                    report.append("\"\n");
                }
                if (DP != null) {
                    report.append("   \"");
                    report.append(DP);
                    report.append("\"\n");
                }
                if (FR != null) {
                    report.append("   \"");
                    report.append(FR);
                    report.append("\"\n");
                }
                if (DR != null) {
                    report.append("   \"");
                    report.append(DR);
                    report.append("\"\n");
                }
                if (MP != null) {
                    report.append("   \"");
                    report.append(MP);
                    report.append("\"\n");
                }
                OLogger.log(OLogger.FINE, report.toString());

                // apply true and rollback false mark this as an apply session; the node selection,
                // both patch arrays and the autoRollBack flag are passed along.
                boolean apply = true;
                boolean rollback = false;

                // All gathered settings go to RacProcessor in one call; RuntimeException and Error
                // are rethrown unchanged.
                RacProcessor.patchRemoteNodes(oracleHomePath, remoteNodes,
                        order, FP, DP, FR, DR, MP, RC, shutdown,
                        sessionName, selects, apply, rollback, autoRollBack, patchStorageRac,
                        mPo.getShutdownMsg(), applyPatchObjects,
                        autoRolledBackPatchObjects, localNode,
                        Rac.shouldPropagate(racType),
                        Rac.shouldRemoteRun(racType));
            } catch (RuntimeException e) {
                throw e;
            } catch (Error e) {
                throw e;
            }
        } else {
            // non-RAC system, no-op
            buff = new StringBuffer(" not a RAC system, no-op for NApply::processRemote()");
            OLogger.debug(buff);
        }
    }

    /*
     * Runs the apply prereqs on the given patches and throws
     * PrereqFailedException on the first failing one.
     */
    private static void runPrereqs(String oracleHomePath, OneOffEntry[] apOneOffs,
        PatchObject[] apPatchObjects, String[] apPatchLocs)
        throws PrereqFailedException
    {
        StringBuffer buff = new StringBuffer();
        // Each of the five checks below runs only when its Rules or report condition holds, and
        // the first NOT_EXECUTED or FAILED result is printed and ends the method with
        // PrereqFailedException.
        boolean runPrereq = true;

        // 1) checkSystemSpace
        runPrereq = Rules.SystemWrite_continue() || OPatchEnv.isReport();
        // Report mode runs a check even when system writes are not allowed.
        if (runPrereq) {
            PrereqResult sysSpaceRes =
                PrereqAPI.checkSystemSpace(oracleHomePath, apOneOffs, apPatchLocs);
            if (sysSpaceRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED
                    || sysSpaceRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                buff =
                    new StringBuffer(
                        "\nPre-requiste \"CheckSystemSpace\" failed.");
                buff.append(sysSpaceRes.toString());
                OLogger.println(buff.toString());
                PrereqFailedException pe =
                    new PrereqFailedException("Prereq checkSystemSpace failed.");
                throw pe;
            }
            OLogger
                .log(OLogger.FINE, "Enough system space is available.");
        }

        // 2) checkPatchApplicableOnCurrentPlatform
        runPrereq = Rules.OUIRead_continue() || OPatchEnv.isReport();
        if (runPrereq) {
            PrereqResult platRes =
                PrereqAPI.checkPatchApplicableOnCurrentPlatform(
                    oracleHomePath, apPatchObjects);
            if (platRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED
                    || platRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                buff =
                    new StringBuffer(
                        "\nPre-requiste \"CheckPatchApplicableOnCurrentPlatform\" failed.");
                buff.append(platRes.toString());
                OLogger.println(buff.toString());
                PrereqFailedException pe =
                    new PrereqFailedException(
                        "Prereq checkPatchApplicableOnCurrentPlatform failed.");
                throw pe;
            }
            OLogger
                .log(OLogger.FINE,
                    "All the given patches are applicable on the current platform.");
        }

        // 3) checkSystemCommandAvailable
        runPrereq = Rules.SystemWrite_continue() || OPatchEnv.isReport();
        if (runPrereq) {
            // apPatchObjects is indexed with the length of apOneOffs, so both arrays must have the
            // same length and order.
            for (int i = 0; i < apOneOffs.length; i++) {
                PatchObject po = apPatchObjects[i];
                String patchID = po.getPatchID();
                buff = new StringBuffer("checkSystemCommandAvailable for patch ");
                buff.append(patchID);
                OLogger.debug(buff);
                String[] executables = po.getExecutables(oracleHomePath);
                PrereqResult sysCmdRes =
                    PrereqAPI.checkSystemCommandAvailable(oracleHomePath,
                        apOneOffs[i], executables);
                if (sysCmdRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED
                        || sysCmdRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                    buff =
                        new StringBuffer(
                            "\nPre-requiste \"CheckSystemCommandAvailable\" failed ");
                    buff.append(" on patch ").append(patchID);
                    buff.append(sysCmdRes.toString());
                    OLogger.println(buff.toString());
                    PrereqFailedException pe =
                        new PrereqFailedException(
                            "Prereq checkSystemCommandAvailable failed.");
                    throw pe;
                }
                OLogger.log(OLogger.FINE,
                    "All the required system commands are present.");
            }
        }

        // 4) checkActiveFilesAndExecutables
        runPrereq = Rules.SystemWrite_continue() || OPatchEnv.isReport();
        if (runPrereq) {
            for (int i = 0; i < apPatchObjects.length; i++) {
                PatchObject po = apPatchObjects[i];
                String patchID = po.getPatchID();
                buff =
                    new StringBuffer("checkActiveFilesAndExecutables for patch ");
                buff.append(patchID);
                OLogger.debug(buff);
                PrereqResult activeFilesRes =
                    PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, po);
                if (activeFilesRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED
                        || activeFilesRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                    buff =
                        new StringBuffer(
                            "\nPre-requiste \"CheckActiveFilesAndExecutables\" failed ");
                    buff.append("on patch ").append(patchID).append(", ");
                    buff.append(activeFilesRes.toString());
                    OLogger.println(buff.toString());
                    PrereqFailedException pe =
                        new PrereqFailedException(
                            "Prereq checkActiveFilesAndExecutables failed.");
                    throw pe;
                }
                OLogger.log(OLogger.FINE,
                    "None of the executables are active.");
            }
        }

        // 5) checkApplicable, ignoring missing optional components
        runPrereq =
            Rules.OUIRead_continue() && Rules.SystemWrite_continue()
                    || OPatchEnv.isReport();

        // Java precedence makes this (OUI read and system write) or report, so report mode alone
        // is enough.
        if (runPrereq) {
            PrereqResult applicableRes =
                PrereqAPI.checkApplicableIgnoreMisingOptionalComp(
                    oracleHomePath, apPatchObjects);
            if (applicableRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED
                    || applicableRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                buff =
                    new StringBuffer("\nPre-requiste \"CheckApplicable\" failed.");
                buff.append(applicableRes.toString());
                OLogger.println(buff.toString());
                PrereqFailedException pe =
                    new PrereqFailedException("Prereq checkApplicable failed.");
                throw pe;
            }
            OLogger
                .log(OLogger.FINE,
                    "All the actions of the given patches are applicable.");
        }
    }

    /*
     * true if any auto-rollback patch is also in the not-needed list
     */
    protected static boolean shouldConsiderNoBugSuperSet(OneOffEntry[] notNeededOneOffs,
        OneOffEntry[] autoRollbackOneOffs)
    {

        // Compares IDs only. Not needed {A,B} with rollback {B,C} gives true at B; an empty array
        // on either side gives false.
        for (int i = 0; i < autoRollbackOneOffs.length; i++) {
            String autoRollbackID = autoRollbackOneOffs[i].getID();
            for (int j = 0; j < notNeededOneOffs.length; j++) {
                if (autoRollbackID.equals(notNeededOneOffs[j].getID())) return true;
            }
        }
        return false;
    }

    private static ArrayList intersect(ArrayList tmp, ArrayList current)
    {
        // retainAll narrows the caller's current list in place and returns that same list.
        current.retainAll(tmp);
        return current;
    }

    /*
     * Builds the no_bug_superset error message: one line per superset whose
     * bug-subsets are both not needed and to be auto-rolled back, plus one
     * line per patch in samePatchSuperset.
     */
    protected static String getMsgForNoBugSuperSet(String oracleHomePath, ConflictMatrixOutput cOutput,
        OneOffEntry[] samePatchSuperset)
    {
        // Either list may be null and is then treated as empty by the loops below.
        OneOffEntry[] notNeededOneOffs = cOutput.getListOfPatchesNotNeeded();
        OneOffEntry[] autoRollbackOneOffs = cOutput.getListOfPatchesThatNeedToBeRollback();

        // patchIDs that are both not needed and to be auto-rolled back
        ArrayList ohOneOffs = new ArrayList();

        // ohOneOffs holds IDs that are both rolled back and not needed; a repeated not-needed
        // entry adds the ID twice, which does not change the contains checks.
        for (int i = 0; autoRollbackOneOffs != null && i < autoRollbackOneOffs.length; i++) {
            String autoRollbackID = autoRollbackOneOffs[i].getID();
            for (int j = 0; notNeededOneOffs != null && j < notNeededOneOffs.length; j++) {
                if (autoRollbackID.equals(notNeededOneOffs[j].getID())) {
                    ohOneOffs.add(autoRollbackID);
                }
            }
        }

        // now we have to just check supersets in the matrix against ohOneOffs
        int rowLength = cOutput.getRowLength();
        int colLength = cOutput.getColumnLength();
        StringBuffer tmpS = new StringBuffer();

        // Each row's superset ID is read from column 0, and a row whose superset is itself in
        // ohOneOffs is skipped. A superset S whose column P1 is BUG_SUPERSET with P1 in ohOneOffs
        // gives one OUI-67078 line for S listing "P1 ".
        for (int i = 0; i < rowLength; i++) {
            String superSetID = cOutput.getRowPatchID(i, 0);
            boolean success = false;
            if (ohOneOffs.contains(superSetID)) {
                // superset itself is in the list, nothing to report
            } else {
                StringBuffer buff = new StringBuffer();
                for (int j = 0; j < colLength; j++) {
                    String subSetID = cOutput.getColumnPatchID(i, j);
                    if (cOutput.getConflictType(i, j) == ConflictMatrixOutput.ConflictType.BUG_SUPERSET
                            && ohOneOffs.contains(subSetID)) {
                        success = true;
                        buff.append(subSetID);
                        buff.append(" ");
                    }
                }
                if (success) {
                    tmpS.append(OLogger.getString("OUI-67078",
                        new Object[] {superSetID, buff.toString(), oracleHomePath}));
                    tmpS.append("\n");                    
                }
            }
        }
        
        // Each same-patch superset adds a line with its ID as both superset and subset.
        for ( int i = 0; samePatchSuperset != null && i < samePatchSuperset.length; i++) {
            String patchID = samePatchSuperset[i].getID();
            tmpS.append(OLogger.getString("OUI-67078", new Object[] {patchID, patchID, oracleHomePath}));
            tmpS.append("\n");            
        }

        return tmpS.toString();
    }
}
