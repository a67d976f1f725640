package oracle.opatch.opatchprereq;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchProperty;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchComponentHigherVersionFound;
import oracle.opatch.PatchComponentMissing;
import oracle.opatch.PatchObject;
import oracle.opatch.SystemCall;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/**
 * Conflict prerequisite helpers. Overlay-aware classification of the patches being applied against
 * the patches already in the Oracle home, and detection of files or executables still in use.
 */
public class PrereqAPI {
    static String fuserLoc = "";
    /**
     * Shared across every call in the process. An executable listed here is never checked again,
     * so a later call does not report it as active even if it is in use.
     */
    static ArrayList executablesChecked = new ArrayList();

    /**
     * Returns only the copy, jar and archive actions of components that the home actually has. The
     * file-conflict check then ignores files of components that are missing or installed at a
     * higher version.
     */
    public static PatchAction[] getPatchActionsForPresentComponents(String oracleHomePath, String sessionName,
                                                                    OneOffEntry oneOffEntry) {
        // Starts as an empty array. If getPatchActions() succeeds but a later step throws, the
        // method returns every action of the entry instead of the filtered list.
        PatchAction[] patchActions = new PatchAction[0];
        StringBuffer buff = new StringBuffer("getPatchActionsForPresentComponents(): ");
        buff.append("return PatchAction[] for present components.");
        OLogger.debug(buff);


        try {
            patchActions = oneOffEntry.getPatchActions();
            OneOffEntry[] tmpEntries = new OneOffEntry[1];
            tmpEntries[0] = oneOffEntry;
            PatchObject[] pos = OPatchUtilHelper.getPatchesToApply(oracleHomePath, tmpEntries, sessionName);
            // Only one entry is passed in, so only the first patch object is used.
            PatchObject patchObjectToApply = pos[0];
            OracleHomeInventory oracleHomeInventory =
                (OracleHomeInventory)UtilSession.getGenericInventory(oracleHomePath);
            oracleHomeInventory.getInstalledComponents();
            PatchComponent[] requiredComponents = patchObjectToApply.getRequiredPatchComponents();
            PatchComponent[] optionalComponents = patchObjectToApply.getOptionalPatchComponents();
            PatchComponent[] presentOptComponents = oracleHomeInventory.haveComponents(optionalComponents);
            PatchComponent[] presentReqComponents = oracleHomeInventory.haveComponents(requiredComponents);
            ArrayList presentComponentList = new ArrayList();
            buff = new StringBuffer("  Retrieve all required Comps: ");
            for (int k = 0; k < presentReqComponents.length; k++) {
                Object obj = presentReqComponents[k];
                // Missing components and components found at a higher version contribute no
                // actions.
                if (!(obj instanceof PatchComponentMissing) &&
                    !(obj instanceof PatchComponentHigherVersionFound)) {
                    PatchComponent pc = (PatchComponent)obj;
                    buff.append(pc.getName()).append(":").append(pc.getVersion());
                    presentComponentList.add(obj);
                }
            }
            OLogger.debug(buff);
            buff = new StringBuffer("  Retrieve all optional Comps: ");
            for (int k = 0; k < presentOptComponents.length; k++) {
                Object obj = presentOptComponents[k];
                if (!(obj instanceof PatchComponentMissing) &&
                    !(obj instanceof PatchComponentHigherVersionFound)) {
                    PatchComponent pc = (PatchComponent)obj;
                    buff.append(pc.getName()).append(":").append(pc.getVersion());
                    presentComponentList.add(obj);
                }
            }
            OLogger.debug(buff);

            ArrayList patchActionsList = new ArrayList();
            // Required components come first, then optional ones. The same order is kept for the
            // returned actions.
            for (int k = 0; k < presentComponentList.size(); k++) {
                Object obj = presentComponentList.get(k);
                if (obj instanceof PatchComponent) {
                    PatchComponent pc = (PatchComponent)obj;
                    LinkedList list = pc.getCopyList();
                    Iterator iter = list.iterator();
                    while (iter.hasNext()) {
                        obj = iter.next();
                        if (obj instanceof PatchAction) {
                            patchActionsList.add((PatchAction)obj);
                        }
                    }
                    list = pc.getJarList();
                    iter = list.iterator();
                    while (iter.hasNext()) {
                        obj = iter.next();
                        if (obj instanceof PatchAction) {
                            patchActionsList.add((PatchAction)obj);
                        }
                    }
                    list = pc.getArchiveList();
                    iter = list.iterator();
                    while (iter.hasNext()) {
                        obj = iter.next();
                        if (obj instanceof PatchAction) {
                            patchActionsList.add((PatchAction)obj);
                        }
                    }
                }
            }
            int len = patchActionsList.size();
            PatchAction[] presentActions = new PatchAction[len];
            patchActionsList.toArray(presentActions);
            patchActions = presentActions;
            buff = new StringBuffer("  Use PatchActions belong to above ");
            buff.append("PatchComponent for file-conflict check.");
            OLogger.debug(buff);
        } catch (Throwable t) {
            buff = new StringBuffer("  Not able to get patch object. ");
            buff.append("Return all PatchActions for all components: ");
            buff.append(t.getMessage());
            OLogger.debug(buff);
        }
        return patchActions;
    }

    /**
     * Classifies each incoming patch against the installed patches and against the incoming
     * patches processed before it. Sets: B is the current working set, C holds patches that must
     * be merged, D holds patches no longer needed and R holds installed patches to roll back. Each
     * pair matches only the first of superset, subset, bug conflict or generic conflict, in that
     * order.
     */
    public static ConflictOutput
    checkConflictAgainstOHSkipMissingComps(String oracleHomePath, String sessionName, OneOffEntry[] oneOffEntry) {
        StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOH()");
        OLogger.debug(buff);

        OneOffEntry newElement = null;
        OneOffEntry[] OHOneOffs = null;
        ConflictOutput resObj = new ConflictOutput();
        // If the installed patches cannot be read, the result is NOT_EXECUTED and the Throwable is
        // stored as an Exception with its stack trace.
        try {
            OHOneOffs = getInstalledOneOff(oracleHomePath);
        } catch (Throwable t) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("Throwable Occured: " + t.getMessage());
            buff.append("\nThe throwable is converted into Exception and stored in Result Object.");
            OLogger.printlnOnLog(buff.toString());
            Exception e = new Exception(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            resObj.addDetail(e);
            return resObj;
        }


        if (oneOffEntry.length != 0) {
            StringBuffer tBuf = new StringBuffer("\nList of patches on which the InterConflict prereq runs are :\n");
            int oLen = oneOffEntry.length;
            for (int i = 0; i < oLen; i++) {
                tBuf.append(oneOffEntry[i].getID());
                if (i != (oLen - 1)) {
                    tBuf.append(", ");
                }
            }

            OLogger.debug(tBuf);
        }

        // patchesInOH keeps the installed set so later steps can tell installed members of B apart
        // from incoming ones.
        PrereqSet patchesInOH = new PrereqSet(OHOneOffs);
        PrereqSet[] conflictsList = new PrereqSet[oneOffEntry.length];
        PrereqSet B = new PrereqSet(OHOneOffs);
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();
        PrereqSet R = new PrereqSet();

        int a_Length = oneOffEntry.length;

        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        boolean newElemNotNeeded = false;
        ConflictHandler conflictHandler = new ConflictHandler(true, true, true, true);

        // The order of oneOffEntry matters. Each patch is compared with a snapshot of B taken
        // before it, so an incoming patch is only compared with incoming patches earlier in the
        // array.
        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];
            newElemNotNeeded = false;
            PatchAction[] patchActions =
                getPatchActionsForPresentComponents(oracleHomePath, sessionName, newElement);
            conflictsList[j] = new PrereqSet();
            OneOffEntry[] old_B = B.getAllElements();
            for (int i = 0; i < old_B.length; i++) {
                ckList = new OneOffEntry[1];
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                ckList[0] = old_B[i];

                // A fresh single-element list and single-slot output arrays are built for each
                // pair. Each handler call therefore inspects only this one patch from B.
                String[] bugsToFix = newElement.getBugIDsFixed();
                try {

                    // The new patch covers the old one. The old one leaves B, is rolled back if
                    // installed, and takes its place in C if it was waiting to be merged.
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                bugsThatSuperset)) {
                        OneOffEntry subSetElement = old_B[i];
                        B.delete(subSetElement);
                        if (patchesInOH.contains(subSetElement)) {
                            R.add(subSetElement);
                        }
                        if (C.contains(subSetElement)) {
                            C.add(newElement);
                            C.delete(subSetElement);
                        }
                        // Reapplying an installed patch under the same ID is not marked
                        // not-needed. It only leaves patchesInOH, so it is later treated as
                        // incoming rather than installed.
                        if (patchesInOH.contains(subSetElement) &&
                            subSetElement.getID().equals(newElement.getID())) {
                            patchesInOH.delete(subSetElement);
                        } else {
                            D.add(subSetElement);
                        }
                        OLogger.printlnOnLog("Patch " + newElement.getID() +
                                             " is superset of " +
                                             old_B[i].getID());
                    } else if (conflictHandler.isBugSubset(ckList, bugsToFix,
                                                     bugsThatSubset)) {
                        D.add(newElement);
                        newElemNotNeeded = true;
                        OLogger.printlnOnLog("Patch " + newElement.getID() +
                                             " is subset of " +
                                             old_B[i].getID());

                    } else if (conflictHandler.isBugConflict(ckList, bugsToFix,
                                                       bugsThatConflict)) {
                        C.add(old_B[i]);
                        C.add(newElement);
                        if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                        }
                        conflictsList[j].add(old_B[i]);

                        OLogger.printlnOnLog("Patch " + newElement.getID() +
                                             " has Bug Conflict with " +
                                             old_B[i].getID());
                    } else if (conflictHandler.isGenericConflict(oracleHomePath, ckList,
                                                           patchActions,
                                                           filesThatConflict)) {

                        C.add(old_B[i]);
                        C.add(newElement);
                        if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                        }
                        conflictsList[j].add(old_B[i]);

                        OLogger.printlnOnLog("Patch " + newElement.getID() +
                                             " has Generic Conflict with " +
                                             old_B[i].getID());

                    }
                } catch (BugSupersetException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog("BugSupersetException occured : " +
                                         e.getMessage());
                    return resObj;
                } catch (BugSubsetException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog("BugSubsetException occured : " +
                                         e.getMessage());
                    return resObj;
                } catch (BugConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog("BugConflictException occured : " +
                                         e.getMessage());
                    return resObj;
                } catch (GenericConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog("GenericConflictException occured : " +
                                         e.getMessage());
                    return resObj;
                }
            }
            // Only patches that are not a subset of anything join B, so later incoming patches are
            // compared with them.
            if (!newElemNotNeeded) {
                B.add(newElement);
                OLogger.printlnOnLog("Patch " + newElement.getID() +
                                     " has no conflicts/superset wiht any other patch processed till now");
            }
        }


        // A single conflicting patch has nothing to be merged with.
        if (C.size() == 1) {
            B.add(C.getElement(0));
            C.delete(0);
        }



        // Removing the installed patches from B leaves the incoming patches. Removing C from those
        // leaves the patches that can be applied as they are.
        PrereqSet tmp = B.delete(patchesInOH);

        resObj.update(tmp.delete(C), C, D, R);
        resObj = processOverLay(oneOffEntry, resObj, conflictsList);
        return resObj;
    }

    /**
     * Drops every entry whose ID is named as overlaid by any entry in the array.
     */
    protected static OneOffEntry[] filterOverLaidOneOffs(OneOffEntry[] oneOffs) {
        PrereqSet filterList = new PrereqSet(oneOffs);
        for (int i = 0; i < oneOffs.length; i++) {
            String[] overLaidPatchIDs = oneOffs[i].getOverLayPatchIDs();
            filterList.delete(overLaidPatchIDs);
        }
        return filterList.getAllElements();
    }

    /**
     * Adjusts the lists for overlay patches, which declare the IDs of patches they are built on.
     * Overlaid patches need neither merging nor rollback. The result becomes PASSED only when
     * nothing is left to merge, roll back or drop; otherwise the earlier result is left unchanged.
     */
    protected static ConflictOutput processOverLay(OneOffEntry[] oneOffEntry,
                                                 ConflictOutput cOutput,
                                                 PrereqSet[] conflictingOneOffs) {
        PrereqSet mergeList = new PrereqSet(cOutput.getListOfPatchesToBeMerged());
        PrereqSet autoRollbackList = new PrereqSet(cOutput.getListOfPatchesThatNeedToBeRollback());
        PrereqSet notNeededList = new PrereqSet(cOutput.getListOfPatchesNotNeeded());
        PrereqSet canGoNowList = new PrereqSet(cOutput.getListOfPatchesThatCanGoNow());

        if (oneOffEntry.length != conflictingOneOffs.length) {
        }

        for (int i = 0; i < oneOffEntry.length; i++) {
            String[] overLaidPatchIDs = oneOffEntry[i].getOverLayPatchIDs();

            if (overLaidPatchIDs != null && overLaidPatchIDs.length != 0) {

                if (mergeList.contains(oneOffEntry[i])) {
                    boolean continueAsFoundError = false;
                    // The overlaid IDs that are currently waiting to be merged.
                    String[] intersectList =
                        mergeList.intersect(overLaidPatchIDs);
                     // A later patch that also conflicts with these overlaid patches must overlay them as well.
                     for (int cIter = i + 1; cIter < conflictingOneOffs.length; cIter++) {
                         String[] intersectListOfOtherOneoff = conflictingOneOffs[cIter].intersect(intersectList);
                         String[] overLaidPatchIDsOfOtherOneoff = oneOffEntry[cIter].getOverLayPatchIDs();
                         if (intersectListOfOtherOneoff != null && intersectListOfOtherOneoff.length != 0) {
                             for ( int ioIter = 0; ioIter < intersectListOfOtherOneoff.length; ioIter++){
                                 boolean present = false;
                                 for (int ooIter = 0; ooIter < overLaidPatchIDsOfOtherOneoff.length; ooIter++ ) {
                                     if (overLaidPatchIDsOfOtherOneoff[ooIter].equals( intersectListOfOtherOneoff[ioIter])) {
                                         present = true;
                                     }
                                 }
                                 if (!present) {
                                     continueAsFoundError = true;
                                     break;
                                 }
                             }
                             // If a later conflicting patch does not overlay the same IDs, this
                             // overlay is not applied and the lists stay as they are.
                             if (continueAsFoundError ) {
                                 break;
                             }
                         }
                     }

                    if (continueAsFoundError) {
                        continue;
                    }

                    autoRollbackList.delete(intersectList);

                    mergeList.delete(overLaidPatchIDs);

                    // If everything this patch conflicted with is overlaid by it, the patch leaves
                    // the merge list and can be applied directly.
                    if (conflictingOneOffs[i].isIn(overLaidPatchIDs)) {
                        mergeList.delete(oneOffEntry[i]);
                        canGoNowList.add(oneOffEntry[i]);
                    }

                }
                // An overlaid patch that was both superseded and set for rollback is taken off
                // both lists, since the overlay is built on top of it.
                for (int j = 0; j < overLaidPatchIDs.length; j++) {
                    if (notNeededList.contains(overLaidPatchIDs[j]) &&
                    	autoRollbackList.contains(overLaidPatchIDs[j])) {
                        notNeededList.delete(overLaidPatchIDs[j]);
                        autoRollbackList.delete(overLaidPatchIDs[j]);
                    }
                }

            }
        }

        // Every incoming patch that is neither merged nor dropped is added to the can-go-now list.
        for (int o = 0; o < oneOffEntry.length; o++) {
            String pID = oneOffEntry[o].getID();
            if (!mergeList.contains(pID) && !notNeededList.contains(pID)) {
                canGoNowList.add(oneOffEntry[o]);
            }
        }

        // A single patch has nothing to be merged with.
        if (mergeList.size() == 1) {
            canGoNowList.add(mergeList.getElement(0));
            mergeList.delete(0);
        }

        if ((mergeList.size() == 0) && (notNeededList.size() == 0) &&
            (autoRollbackList.size() == 0)) {
            cOutput.setResult(PrereqResult.ExecuteStatus.PASSED);
        }

        cOutput.setListOfPatchesNotNeeded(notNeededList.getAllElements());
        cOutput.setListOfPatchesThatNeedToBeRollback(autoRollbackList.getAllElements());
        cOutput.setListOfPatchesToBeMerged(mergeList.getAllElements());
        cOutput.setListOfPatchesThatCanGoNow(canGoNowList.getAllElements());
        return cOutput;
    }


    /**
     * True only for a non-empty path that exists.
     */
    private static boolean checkPath(String path) {
      if ((path == null) || (path.length() == 0)) {
        return false;
      }
      File fp = new File(path);
      if (!fp.exists()) {
        return false;
      }
      return true;
    }


    /**
     * Uses the second column of each row as the file path. Only Windows is checked; on other
     * platforms the result is always empty. A failure in the native call is rethrown as a
     * RuntimeException with the same stack trace.
     */
    private static String[] getActiveFiles(String[][] files)
      throws RuntimeException {
      String[] result = new String[0];
      ArrayList tmpAl = new ArrayList();

      if (OPatchEnv.isWindows()) {
        for (int i=0; i < files.length; i++) {
          File fp = new File(files[i][1]);
          if (!fp.exists() ) {
            StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
            buff.append(files[i][1]);
            buff.append("\" as the file does not exitst.");
            OLogger.debug(buff);
            continue;
          }
          if (fp.isDirectory()) {
            StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
            buff.append(files[i][1]);
            buff.append("\" as it is a directory.");
            OLogger.debug(buff);
            continue;
          }
          try {
            boolean fileIsActive = OiipwWin32NativeCalls.isFileInUse(files[i][1]);
            if (fileIsActive) {
              tmpAl.add(files[i][1]);
            }
          } catch (Exception e) {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
          }
        }
      }

      if (tmpAl.size() > 0) {
        result = new String[tmpAl.size()];
        tmpAl.toArray(result);
      }
      return result;
    }


    /**
     * Returns the executables that some process is using. Windows uses the native in-use call.
     * Other platforms run fuser in the executable's directory.
     */
    private static String[] getActiveExecutables(String[] executables)
      throws RuntimeException {
      String[] result = new String[0];
      ArrayList tmpAl = new ArrayList();

      if (OPatchEnv.isWindows()) {
        for (int i=0; i < executables.length; i++) {
          if (executablesChecked.contains(executables[i])) {
            continue;
          } else {
            executablesChecked.add(executables[i]);
          }
          File fp = new File(executables[i]);
          if (!fp.exists() ) {
            StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
            buff.append(executables[i]);
            buff.append("\" as the file does not exitst.");
            OLogger.debug(buff);
            continue;
          }
          if (fp.isDirectory()) {
            StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
            buff.append(executables[i]);
            buff.append("\" as it is a directory.");
            OLogger.debug(buff);
            continue;
          }
          try {
            boolean fileIsActive = OiipwWin32NativeCalls.isFileInUse(executables[i]);
            if (fileIsActive) {
              tmpAl.add(executables[i]);
            }
          } catch (Exception e) {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
          }
        }
      }
      else {

        // This local value shadows the static field of the same name.
        String fuserLoc = getFuserLocation();
        if ((fuserLoc == null) ||  (fuserLoc.equals(""))) {
          StringBuffer tmpSb = new StringBuffer("fuser could not be located:");
          tmpSb.append(" ");
          tmpSb.append(fuserLoc);
          OLogger.verbose(OPatchSession.PREREQ, tmpSb);

          // Without fuser every executable is treated as active.
          return executables;
        }


        // Only the first slot is set. The full "fuser path" string is placed in it as a single
        // element.
        String[] systemCommand = new String[2];
        for (int i=0; i< executables.length; i++) {

          if (executablesChecked.contains(executables[i])) {
            continue;
          }
          else {
            executablesChecked.add(executables[i]);
          }

          File fp = new File(executables[i]);
          if (!fp.exists() ) {
            StringBuffer buff = new StringBuffer("\nSkipping invocation of fuser on \"");
            buff.append(executables[i]);
            buff.append("\" as the file does not exitst.");
            OLogger.debug(buff);
            continue;
          }
          if (fp.isDirectory()) {
            StringBuffer buff = new StringBuffer("\nSkipping invocation of fuser on \"");
            buff.append(executables[i]);
            buff.append("\" as it is a directory.");
            OLogger.debug(buff);
            continue;
          }

          StringBuffer commSb = new StringBuffer(fuserLoc);
          commSb.append(" ");
          commSb.append(executables[i]);
          systemCommand[0] = commSb.toString();

          StringBuffer tmpB = new StringBuffer("PrereqAPI::getActiveExecutables() ");
          tmpB.append("fuser command set to: ");
          tmpB.append(systemCommand[0]);
          OLogger.debug(tmpB);

          File tmpF = new File(executables[i]);

          if (tmpF.exists()) {
            String runDir = tmpF.getParent();

            OLogger.log(OLogger.FINE, "Invoking fuser on \"" + executables[i] + "\"");
            StringBuffer ts = new StringBuffer("Start fuser command ");
            ts.append(systemCommand[0]);
            ts.append(" at ");
            OLogger.logTime(ts);
            SystemCall.ExecReturn ret;
            ret = SystemCall.runtimeExec(systemCommand, null, runDir);
            ts = new StringBuffer("Finish fuser command ");
            ts.append(systemCommand[0]);
            ts.append(" at ");
            OLogger.logTime(ts);

            tmpB = new StringBuffer(ret.toString());
            OLogger.debug(tmpB);

            // fuser lists the file followed by the ids of the processes using it.
            if (ret.isOK()) {
              String nMesg = ret.getNormalMessage();
              // The output counts as in use only when it starts with the path and its second
              // whitespace-separated word begins with digits. For example, "/u01/bin/oracle: 1234"
              // becomes ["/u01/bin/oracle:", "1234"], and the second word matches. An executable
              // with no process ids listed does not.
              if (nMesg.startsWith(executables[i])) {
                String[] words = nMesg.split("\\s+");
                if (words.length > 1) {
                  Pattern pDigit = Pattern.compile("^\\d+");
                  Matcher mDigit = pDigit.matcher(words[1]);
                  if (mDigit.find()) {
                    tmpAl.add(executables[i]);
                  }
                }
              }
            }

          }
        }
      }

      if (tmpAl.size() > 0) {
        result = new String[tmpAl.size()];
        tmpAl.toArray(result);
      }
      return result;
    }

  /**
   * Stores the result in the static field. When the property has no fuser command, the last value
   * found is returned, which is "" until one is found. A read error resets it to "".
   */
  private static String getFuserLocation() {

    OPatchProperty opp = new OPatchProperty();
    if (opp.hasFuserCommand()) {
      try {
        fuserLoc = opp.getFuserCommand();
      }
      catch (Exception e) {
        OLogger.printStackTrace(e);
        fuserLoc = "";
      }
    }

    return fuserLoc;

  }

}
