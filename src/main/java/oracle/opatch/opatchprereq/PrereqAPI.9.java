package oracle.opatch.opatchprereq;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;
import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchComponentHigherVersionFound;
import oracle.opatch.PatchComponentMissing;
import oracle.opatch.PatchObject;
import oracle.opatch.PrereqSession;
import oracle.opatch.opatchactions.hotpatchAction;
import oracle.opatch.opatchactions.portalAction;
import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;

// Static prerequisite checks that inspect the installed one-off patches, the Oracle Home path,
// stand-alone home status, patch dependencies and the command line input values needed by patches.
public class PrereqAPI
{
  /*
   * This method reads the Oracle Home inventory and picks up list of installed
   * one-off patches.
   */

  public static OneOffEntry[] getInstalledOneOff(String oracleHomePath)
      throws Throwable
  {

    GenericInventory genericInventory = null;
    OneOffEntry[] OHOneOffs           = null;

    try {

      genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
      OHOneOffs = genericInventory.getInstalledPatches();

    } catch (Throwable t) {
      throw t;
    }

    return OHOneOffs;
  }

  /*
   * This method checks which of the specified patches (patchIDs) are installed
   * in the Oracle Home. Installed patch IDs are added to installedPatchIDs, the
   * others to notInstalledPatchIDs. The check fails if any patch is missing.
   */
  public static PrereqResult checkInstalledOneOffs(String oracleHomePath,
      String[] patchIDs, Vector installedPatchIDs,
      Vector notInstalledPatchIDs)
  {
    // The check reports NOT_EXECUTED rather than FAILED when no IDs are given, so callers can tell
    // "nothing asked" apart from "something missing".
    StringBuffer buff = new StringBuffer("PrereqAPI::checkInstalledOneOffs()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();
    OneOffEntry[] OHOneOffs = new OneOffEntry[0];

    if (patchIDs == null || patchIDs.length == 0) {
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      buff = new StringBuffer("Argument patchIDs is empty");
      OLogger.printlnOnLog(buff.toString());
      resObj.addDetail(buff.toString());
      return resObj;
    }
    try {
      // If the inventory cannot be read, OHOneOffs stays the empty array from above, so the loop
      // below still runs and every requested ID lands in notInstalledPatchIDs.
      OHOneOffs = getInstalledOneOff(oracleHomePath);
    } catch (Throwable t) {
      buff = new StringBuffer("Throwable occured: " + t.getMessage());
      OLogger.printlnOnLog(buff.toString());
      OLogger
          .debug(new StringBuffer("Converting Throwable to RuntimeException"));
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      resObj.addDetail(re);
    }

    boolean thisPatchIsPresent = false;
    // Each requested ID goes into exactly one of the two caller-supplied vectors. A duplicate ID
    // in patchIDs is added to a vector once per occurrence.
    for (int pIter = 0; pIter < patchIDs.length; pIter++) {
      thisPatchIsPresent = false;
      for (int oIter = 0; oIter < OHOneOffs.length; oIter++) {
        // Matching is exact String equality on the patch ID, so "123" and " 123" are different
        // patches.
        if (OHOneOffs[oIter].getID().equals(patchIDs[pIter])) {
          thisPatchIsPresent = true;
          installedPatchIDs.add(patchIDs[pIter]);
          break;
        }
      }
      if (!thisPatchIsPresent) {
        buff = new StringBuffer("Skipping patch " + patchIDs[pIter]);
        buff.append(" as it is not present in the Oracle Home.\n");
        OLogger.printlnOnLog(buff.toString());
        notInstalledPatchIDs.add(patchIDs[pIter]);
      }
    }
    // end for pIter

    if (notInstalledPatchIDs.size() > 0) {
      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
      buff = new StringBuffer("\nPatches not installed are:\n");
      buff.append(notInstalledPatchIDs.toString());
      OLogger.printlnOnLog(buff.toString());
      resObj.addDetail(buff.toString());
    } else {
      buff = new StringBuffer(
          "\nAll the specified patches are present in the Oracle Home.");
      OLogger.verbose(OPatchSession.PREREQ, buff);
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
    }

    return resObj;
  }

  /*
   * This method will check if ORACLE_HOME PATH provided by user is absolute.
   * OPatch cannot work with relative path.
   */
  public static PrereqResult isOHPathOK(String path)
  {
    StringBuffer buff = new StringBuffer("PrereqAPI::isOHPathOK()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();

    // A path that does not exist fails here before the relative/absolute test. Without this, a
    // missing home would be reported as a relative-path problem.
    File fp = new File(path);

    if (!fp.exists()) {
      buff = new StringBuffer("OPatch cannot find ORACLE_HOME (\"");
      buff.append(path);
      buff.append("\")");
      OLogger.debug(buff);
      resObj.addDetail(buff.toString());
      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
      return resObj;
    }

    // getAbsolutePath only prefixes the working directory for relative paths. It does not remove
    // "." or "..", so "/u01/./oh" stays as given and is not equal to a cleaned-up form either.
    String absPath = fp.getAbsolutePath();

    buff = new StringBuffer("User path: ");
    buff.append(path);
    buff.append("\n Absolute path detected: ");
    buff.append(absPath);
    OLogger.printlnOnLog(buff.toString());

    // File drops a trailing separator, so "/u01/oh/" would come back as "/u01/oh". Putting it back
    // keeps a user's trailing separator from being mistaken for a relative path.
    if (path.endsWith(File.separator) && !absPath.endsWith(File.separator)) {
      buff = new StringBuffer("User given path ends with \"");
      buff.append(File.separator);
      buff.append("\", so adding it to absolute path detected also.");
      OLogger.debug(buff);
      absPath = absPath + File.separator;
    }

    // Only an unchanged string counts as absolute. For example, "oh" run from "/home/x" becomes
    // "/home/x/oh", which differs, so the check fails.
    if (absPath.equals(path)) {
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
      buff = new StringBuffer("Prereq isOHPathOK passed");
      OLogger.debug(buff);
    } else {
      buff = new StringBuffer(
          "\nOracle Home Path specified is relative path.");
      buff.append(
          "\nOPatch cannot work with relative Oracle Home Paths, please specify the absolute path to Oracle Home.");
      OLogger.debug(buff);
      resObj.addDetail(buff.toString());
      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
    }

    return resObj;
  }

  /*
   * This method checks whether the given patch is a no-op patch for the given
   * Oracle Home. It returns true only when the patch has no required
   * components and every optional component is either missing from the Oracle
   * Home or present there in a higher version. It returns false otherwise, and
   * also when the inventory cannot be read or the home is a stand-alone home.
   */
  public static boolean isNoOpPatch(String oracleHomePath,
      PatchObject patchObject)
  {

    OracleHomeInventory oracleHomeInventory = null;
    String patchID = patchObject.getPatchID();
    StringBuffer buff = new StringBuffer(
        "Check if patch " + patchID + " is a no-op patch.");
    OLogger.debug(buff);

    try {
      // The inventory is read before the stand-alone test, so an unreadable inventory and a
      // stand-alone home both end in the catch below and return false.
      GenericInventory gi = PrereqSession.getGenericInventory(oracleHomePath);
      if (OPatchEnv.isStandAloneHome()) {
        String msg = "PrereqAPI::isNoOpPatch() not supported on SA Oracle Home yet";
        OLogger.println(msg);
        throw new RuntimeException(msg);
      } else {
        oracleHomeInventory = (OracleHomeInventory) gi;
      }
    }
    catch (Throwable t) {
      return false;
    }

    PatchComponent[] requiredComponents = patchObject
        .getRequiredPatchComponents();
    PatchComponent[] optionalComponents = patchObject
        .getOptionalPatchComponents();

    // Component presence is looked up before the required-component test. A patch with required
    // components still pays for this lookup before returning false.
    PatchComponent[] presentOptComponents = oracleHomeInventory
        .haveComponents(optionalComponents);

    /*
     * A patch with required components is not a no-op patch.
     */
    if (requiredComponents.length > 0) {
      return false;
    }

    boolean compMissing = false;
    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();
    ArrayList missingOptionalComps = new ArrayList();
    // Only entries marked as missing or as present in a higher version count. Components found at
    // the expected version add nothing, and they are what make the patch not a no-op.
    for (int i = 0; i < presentOptComponents.length; i++) {
      Object obj = presentOptComponents[i];
      if (obj instanceof PatchComponentMissing) {
        PatchComponentMissing pcMissing = (PatchComponentMissing) obj;
        missingReqCount++;
        String missingName = pcMissing.getName();
        String missingVer = pcMissing.getVersion();
        buff = new StringBuffer("Opt. comp. not in OH inventory: ");
        buff.append(missingName).append(", ").append(missingVer);
        OLogger.debug(buff);
        if (!compMissing) {
          missingComps.append("[ ");
        } else {
          missingComps.append(", [ ");
        }
        missingComps.append(missingName);
        missingComps.append(", ");
        missingComps.append(missingVer);
        missingComps.append(" ] ");
        compMissing = true;
        missingOptionalComps.add((PatchComponent) obj);
      } // end if PatchComponentMissing
      else if (obj instanceof PatchComponentHigherVersionFound) {
        PatchComponentHigherVersionFound pcHigher = (PatchComponentHigherVersionFound) obj;
        missingReqCount++;
        String missingName = pcHigher.getName();
        String missingVer = pcHigher.getVersion();
        String higherVer = pcHigher.getHigerVersion();
        buff = new StringBuffer(
            "Found a higher component in OH inventory: ");
        buff.append(missingName).append(", ").append(missingVer);
        OLogger.debug(buff);
        if (!compMissing) {
          missingComps.append("[ ");
        } else {
          missingComps.append(", [ ");
        }
        missingComps.append(missingName);
        missingComps.append(", ");
        missingComps.append(missingVer);
        missingComps.append(", higher version ");
        missingComps.append(higherVer);
        missingComps.append(" found. ] ");
        compMissing = true;
        missingOptionalComps.add((PatchComponent) obj);
      } // end if PatchComponentHigherVersionFound
    }

    /*
     * if all optional components are missing, return true.
     */
    int missingCount = missingOptionalComps.size();
    int optCount = optionalComponents.length;
    // The patch is a no-op when every optional component is missing or superseded. For example, 3
    // optional with 3 counted gives true, and 3 with 2 gives false. With no required and no
    // optional components, 0 == 0 also gives true.
    if (missingCount == optCount) {
      return true;
    }

    if (missingCount == 0) {
      return false;
    }

    return false;
  }

  /*
   * This method will check if any requird component of given patch is not
   * present in the Oracle Home. Returns true, if there is such component. False
   * otherwise and also prints necessary information to log.
   * 
   */
  public static boolean isRequiredComponentMissing(String oracleHomePath,
      PatchObject patchObject, Vector missingRequiredComps)
  {

    OracleHomeInventory oracleHomeInventory = null;
    String patchID = patchObject.getPatchID();
    StringBuffer buff = new StringBuffer(
        "Check if patch " + patchID + " required a component that is not in OH.");
    OLogger.debug(buff);

    try {
      GenericInventory gi = PrereqSession.getGenericInventory(oracleHomePath);
      // For a stand-alone home the method answers false ("nothing missing") without looking at
      // components.
      if (OPatchEnv.isStandAloneHome()) {
        buff = new StringBuffer(
            "PrereqAPI::isRequiredComponentMissing() will skip SA Oracle Home.");
        OLogger.debug(buff);
        return false;
      } else {
        oracleHomeInventory = (OracleHomeInventory) gi;
      }
    }
    catch (Throwable t) {
      RuntimeException e = new RuntimeException(t.getMessage());
      e.setStackTrace(e.getStackTrace());
    }

    PatchComponent[] requiredComponents = patchObject
        .getRequiredPatchComponents();
    // Each entry returned here either marks a required component as missing or higher-version, or
    // stands for a present one. Only the first two kinds are collected below.
    PatchComponent[] presentReqComponents = oracleHomeInventory
        .haveComponents(requiredComponents);

    boolean compMissing = false;
    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();
    // missingRequiredComps is filled in the order components come back from the inventory. A
    // higher installed version is reported as missing, the same as an absent component.
    for (int i = 0; i < presentReqComponents.length; i++) {
      Object obj = presentReqComponents[i];
      if (obj instanceof PatchComponentMissing) {
        PatchComponentMissing pcMissing = (PatchComponentMissing) obj;
        missingReqCount++;
        String missingName = pcMissing.getName();
        String missingVer = pcMissing.getVersion();
        buff = new StringBuffer("Req. comp. not in OH inventory: ");
        buff.append(missingName).append(", ").append(missingVer);
        OLogger.debug(buff);
        if (!compMissing) {
          missingComps.append("[ ");
        } else {
          missingComps.append(", [ ");
        }
        missingComps.append(missingName);
        missingComps.append(", ");
        missingComps.append(missingVer);
        missingComps.append(" ] ");
        compMissing = true;
        missingRequiredComps.add((PatchComponent) obj);
      } // end if PatchComponentMissing
      else if (obj instanceof PatchComponentHigherVersionFound) {
        PatchComponentHigherVersionFound pcHigher = (PatchComponentHigherVersionFound) obj;
        missingReqCount++;
        String missingName = pcHigher.getName();
        String missingVer = pcHigher.getVersion();
        String higherVer = pcHigher.getHigerVersion();
        buff = new StringBuffer(
            "Found a higher component in OH inventory: ");
        buff.append(missingName).append(", ").append(missingVer);
        OLogger.debug(buff);
        if (!compMissing) {
          missingComps.append("[ ");
        } else {
          missingComps.append(", [ ");
        }
        missingComps.append(missingName);
        missingComps.append(", ");
        missingComps.append(missingVer);
        missingComps.append(", higher version ");
        missingComps.append(higherVer);
        missingComps.append(" found. ] ");
        compMissing = true;
        missingRequiredComps.add((PatchComponent) obj);
      } // end if PatchComponentHigherVersionFound
    }

    return compMissing;
  }

  /*
   * This method will determine if Oracle Home is SA or CA by looking for oui
   * directory.
   */
  public static PrereqResult checkStandAloneHome(String oracleHomePath)
  {
    PrereqResult resObj = new PrereqResult();
    StringBuffer buff = new StringBuffer("PrereqAPI::checkStandAloneHome())");
    OLogger.debug(buff);

    // A home counts as centrally inventoried when an "oui" directory exists directly under it. A
    // plain file named "oui" does not count.
    String ouiDirPath = oracleHomePath + File.separator + "oui";
    File ouiDir = new File(ouiDirPath);
    if (ouiDir.exists() && ouiDir.isDirectory()) {
      // CA Oracle Home
      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
      resObj.addDetail("Oracle Home is not a Stand-Alone Home.");
    } else {
      // SA Home
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
    }

    return resObj;
  }

  /*
   * This method takes a list of OneOffs (Dependent OneOffs) and checks if the
   * prerequisite patches for 'this' patches are either present in list of
   * installed patches (got from Oracle Home) or are present in "OneOffs"
   * itself.
   */
  public static PrereqResult checkPatchApplyDependents(String oracleHomePath,
      OneOffEntry[] oneOffs)
  {
    StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchApplyDependents()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();
    OneOffEntry[] installedOneOffs = null;
    String[] prereqOneOffs = null;

    try {
      installedOneOffs = getInstalledOneOff(oracleHomePath);
    } catch (Throwable t) {
      buff = new StringBuffer("Throwable occured: " + t.getMessage());
      OLogger.printlnOnLog(buff.toString());
      OLogger
          .debug(new StringBuffer("Converting Throwable to RuntimeException"));
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      resObj.addDetail(re);
    }

    // A prerequisite counts as satisfied if it is already installed or if it is one of the patches
    // in this same batch. This lets a patch and its prerequisite be applied together.
    for (int oIter = 0; oIter < oneOffs.length; oIter++) {
      prereqOneOffs = oneOffs[oIter].getPrereqPatchIDs();
      StringBuffer missingOneOffs = new StringBuffer();
      boolean prereqNotPresent = false;
      // now prereqOneOffs array has all the prerequisite one-offs that are
      // needed by this patch. We need to figure it out if they come from
      // "installedOneOffs" list or "OneOffs" array list.
      for (int i = 0; i < prereqOneOffs.length; i++) {
        boolean found = false;
        for (int j = 0; j < installedOneOffs.length; j++) {
          if (prereqOneOffs[i].equals(installedOneOffs[j].getID())) {
            found = true;
            break;
          }
        }

        if (!found) {
          for (int k = 0; k < oneOffs.length; k++) {
            if (prereqOneOffs[i].equals(oneOffs[k].getID())) {
              found = true;
              break;
            }
          }
        }

        // Every unmet prerequisite of a patch is gathered into one detail line, and each patch
        // with a gap adds its own detail.
        if (!found) {
          prereqNotPresent = true;
          missingOneOffs.append(prereqOneOffs[i]).append(" ");
        }
      }

      if (prereqNotPresent) {
        buff = new StringBuffer("Required patch(es) [ ");
        buff.append(missingOneOffs).append("] for patch '")
            .append(oneOffs[oIter].getID())
            .append("' are not present in the Oracle Home.");
        OLogger.debug(buff);
        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
        resObj.addDetail(buff.toString());
      }
    }
    // end for oIter

    if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED){
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
      
    }
    return resObj;
  }

  /*
   * This method checks that no installed patch other than the given ones
   * depends on the given patches, so that they can be rolled back.
   */
  public static PrereqResult checkPatchRollbackDependents(String oracleHomePath,
      String[] oneOffIDs)
  {

    StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchRollbackDependents()");
    OLogger.debug(buff);
    
    PrereqResult resObj = new PrereqResult();

    // first get the list of the installed OneOffs
    OneOffEntry[] installedOneOffs = null;
    try {
      installedOneOffs = getInstalledOneOff(oracleHomePath);
  } catch (Throwable t) {
      buff = new StringBuffer("Throwable occured: " + t.getMessage());
      OLogger.printlnOnLog(buff.toString());
      OLogger
          .debug(new StringBuffer("Converting Throwable to RuntimeException"));
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      resObj.addDetail(re);
  }
    // Only the given IDs that are actually installed are copied, in inventory order, and oneOffCt
    // counts them.
    OneOffEntry[] listOfOneOffs = new OneOffEntry[oneOffIDs.length];
    int oneOffCt = 0;
    for (int i = 0; i < installedOneOffs.length; i++) {
      for (int j = 0; j < oneOffIDs.length; j++) {
        if (oneOffIDs[j].equals(installedOneOffs[i].getID())) {
          listOfOneOffs[oneOffCt++] = installedOneOffs[i];
          break;
        }
      }
    }

    // The complete rollback list holds the given patches plus every installed patch that depends
    // on them, directly or not.
    OneOffEntry[] dependents = OPatchSessionHelper
        .getCompleteDependentRollbackList(listOfOneOffs, installedOneOffs);

    // Equal lengths mean no installed patch outside the given set depends on them. Any extra entry
    // means the rollback would strand a dependent.
    if (dependents.length == listOfOneOffs.length) {
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
    } else {

      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
      StringBuffer msg = new StringBuffer("Given patch(es) :\n");
      // Build a message naming the patches that depend on the given patches.
      for (int o = 0; o < oneOffIDs.length; o++) {
        msg.append(oneOffIDs[o]);
        msg.append("  ");
      }
      msg.append("\nFollowing patch(es) depend on the given patch(es) :\n");
      for (int i = 0; i < dependents.length; i++) {
        String pID = dependents[i].getID();
        boolean found = false;
        // Dependents that are themselves among the given IDs are left out of the message, so only
        // outside dependents are named.
        for (int j = 0; j < oneOffIDs.length; j++) {
          if (pID.equals(oneOffIDs[j])) {
            found = true;
          }
        }
        if (!found) {
          msg.append(dependents[i].getID()).append(" ");
        }
      }
      resObj.addDetail(msg.toString());
    }

    return resObj;
  }

  public static PrereqResult checkForInputValues(String oracleHomePath,
      OneOffEntry[] oneoffs)
  {

    StringBuffer buff = new StringBuffer("PrereqAPI::checkForInputValues()");
    OLogger.debug(buff);
    StringBuffer patchInfo = new StringBuffer("");
    boolean inputFault = false;

    PrereqResult resObj = new PrereqResult();
    buff = new StringBuffer("");
    // Each patch gets its own detail entry listing every missing option its actions need. The same
    // missing option can be listed several times if several actions need it.
    for (int i = 0; i < oneoffs.length; i++) {
      PatchAction pActions[] = oneoffs[i].getPatchActions();

      patchInfo = new StringBuffer(
          " Patch " + oneoffs[i].getID() + " : \n");
      for (int j = 0; j < pActions.length; j++) {
        if (pActions[j] instanceof hotpatchAction) {
          // check that all command line options are specified.

          String[] sids = OPatchEnv.getDBSIDs();
          if (sids == null || sids.length == 0) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff.append("   Online patching requires -connectString option.\n");
            inputFault = true;
          }
        } else if ((pActions[j] instanceof sqlAction)
            || (pActions[j] instanceof sqlprocAction)) {
          // connectString is only needed when sql scripts or stored procs are run.
          if (OPatchEnv.isRunSql()) {
            String[] sids = OPatchEnv.getDBSIDs();
            if (sids == null || sids.length == 0) {
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              buff.append("   Sql patching requires -connectString option.\n");
              inputFault = true;
            }
          }
        } else if (pActions[j] instanceof portalAction) {
          // all portal options are required.
          String ptlSchema = OPatchEnv.getPtlSchema();
          if (ptlSchema == null || ptlSchema.equals("")) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff.append("   Portal patching requires -ptlSchema option.\n");
            inputFault = true;
          }
          String ptlPassword = OPatchEnv.getPtlPassword();
          if (ptlPassword == null || ptlPassword.equals("")) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff.append("   Portal patching requires -ptlPassword option.\n");
            inputFault = true;
          }
          String ptlConnect = OPatchEnv.getPtlConnect();
          if (ptlConnect == null || ptlConnect.equals("")) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff.append("   Portal patching requires -ptlConnect option.\n");
            inputFault = true;
          }
        }
      }

      // inputFault and buff are cleared per patch, so one patch's errors never leak into the next
      // patch's detail.
      if (inputFault) {
        buff.append("\n");
        patchInfo.append(buff);
        inputFault = false;
        resObj.addDetail(patchInfo.toString());
      }
      patchInfo = new StringBuffer();
      buff = new StringBuffer();
    }

    // The loop only ever sets FAILED. Reaching here without it, which includes an empty oneoffs
    // array, means PASSED.
    if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
    }

    return resObj;
  }

  

}
