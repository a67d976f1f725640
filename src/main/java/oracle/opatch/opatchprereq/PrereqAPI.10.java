package oracle.opatch.opatchprereq;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import oracle.opatch.Applicable;
import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OUIInstallAreaControl;
import oracle.opatch.OUIInstallInventory;
import oracle.opatch.OUIInventorySession;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OUISessionManager;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchComponentHigherVersionFound;
import oracle.opatch.PatchComponentMissing;
import oracle.opatch.PatchObject;
import oracle.opatch.PrereqSession;
import oracle.opatch.ROSessionException;
import oracle.opatch.RWSessionException;
import oracle.opatch.Rac;
import oracle.opatch.SAHomeInventory;
import oracle.opatch.SAInventorySession;
import oracle.opatch.SQLUtilities;
import oracle.opatch.SystemCall;

public class PrereqAPI
{

    /**
     * Checks that each database instance named in the environment answers a trivial query, run
     * through the script built by createSQLFileForStatusCheck. Returns NOT_EXECUTED when the
     * inventory, the cluster type or the script cannot be obtained. Returns PASSED only when no
     * checked SID failed. One SID reporting ORA-01034 makes the whole result FAILED, and later
     * SIDs are still checked.
     */
    public static PrereqResult checkDBInstanceUp(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(
                "PrereqAPI::" + "checkDBInstanceUp()");
        OLogger.debug(buff);
        PrereqResult resObj = new PrereqResult();
        String localNode = "";
        String[] remoteNodes = new String[0];
        try
        {
            OUIOracleHomeInfo oracleHomeInfo = null;
            try
            {
                // The cast assumes an Oracle Home inventory. Any failure here, including a failed
                // cast, is caught below and reported as NOT_EXECUTED.
                OracleHomeInventory ohInventory = (OracleHomeInventory) PrereqSession
                        .getGenericInventory(oracleHomePath);
                oracleHomeInfo = getOracleHomeInfo(oracleHomePath,
                        ohInventory.getOUIInventorySession());
            }
            catch (Throwable t)
            {
                // Any Throwable from loading the inventory ends the check early, so no SQL is run
                // against an inventory that could not be read.
                StringBuffer failBuff = new StringBuffer(
                        "Unable to load the inventory for the given Home");
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(failBuff.toString());
                return resObj;
            }

            Rac rac = new Rac();
            Rac.RacType racType = null;
            try
            {
                racType = Rac.getInstance(oracleHomeInfo);
            }
            catch(RuntimeException e)
            {
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(e);
                buff = new StringBuffer("Exception occured");
                buff.append(e.getMessage());
                OLogger.printlnOnLog(buff.toString());
                return resObj;
            }

            buff = new StringBuffer(racType.getDetail());
            OLogger.debug(buff);
            String toString = rac.toString(oracleHomeInfo);
            OLogger.printlnOnLog(toString);
            // A non-RAC result that still carries the node-list diagnostic means the node names
            // cannot be trusted. The check stops here because the local node name is needed to
            // decide which SIDs to query.
            if (racType == Rac.RacType.NO_RAC &&
                    racType.getRacDiagCode() == Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL)
            {
                buff = new StringBuffer("\nOPatch found issues in " +
                        "detecting the local node and remote_nodes. ");
                buff.append("This could be because of one or more of" +
                        " the following:\n");
                buff.append("   a) Problems with the clusterware detection.\n");
                buff.append("   b) Problems getting the local node name.\n");
                buff.append("   c) Problems getting the remote node names.\n");
                buff.append( "   d) Values passed to -local_node or -remote_nodes"
                        + " options are not valid.\n");
                buff.append("Please check the setup and run 'opatch lsinventory' to" +
                        " get the node names.\n");
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(buff.toString());
                return resObj;
            }
            // Only a multi-node setup fills localNode. Otherwise localNode stays empty and only
            // SIDs with an empty or null node entry match the local test below.
            if (racType == Rac.RacType.MULTIPLE_NODE)
            {
                localNode = racType.getLocalNode();
                remoteNodes = racType.getRemoteNodes();
                buff = new StringBuffer(new StringBuffer().append("\nLocal Node : ").append(localNode).toString());
                if(remoteNodes != null)
                {
                    buff.append("\nRemote Nodes : ");
                    for(int i = 0; i < remoteNodes.length; i++)
                    {
                        buff.append(remoteNodes[i]);
                        buff.append("   ");
                    }
                }
                OLogger.verbose(OPatchSession.PREREQ, buff);
            }
        }
        catch(RuntimeException e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }

        // The four arrays are read as parallel lists indexed by SID position. dbNodes, dbUsers and
        // dbPasswds must be at least as long as dbSids.
        String [] dbSids = OPatchEnv.getDBSIDs();
        String [] dbUsers = OPatchEnv.getDBUsers();
        String [] dbPasswds = OPatchEnv.getDBPasswds();
        String[] dbNodes = OPatchEnv.getDBNodes();

        // With no SIDs the method returns without setting a status, so the result keeps the
        // PrereqResult default, with only a detail message added.
        if(dbSids == null || dbSids.length < 1 )
        {
            resObj.addDetail("OnlinePatch : " + "Database SIDs are not provided." );
            return resObj;
        }
        String sqlFilePath = null;

        try
        {
            sqlFilePath = createSQLFileForStatusCheck(oracleHomePath);
        }
        catch(Exception e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            return resObj;
        }

        boolean allSIDsPassed = true;
        // A SID is queried only when its node is empty, null or the local node. SIDs on remote
        // nodes are skipped silently and count as passed.
        for(int sidIter = 0; sidIter < dbSids.length; sidIter++)
        {
            if (dbNodes[sidIter] == null || dbNodes[sidIter].equals("") ||
                                       dbNodes[sidIter].equals(localNode))
            {
                SystemCall.ExecReturn ret = SQLUtilities.runSqlScript(oracleHomePath,
                                                                      sqlFilePath,
                                                                      dbUsers[sidIter],
                                                                      dbPasswds[sidIter],
                                                                      dbSids[sidIter]);
                boolean ok = ret.isOK();
                if(!ok)
                {
                    String msg = ret.getErrorMessage();
                    // Some failures print nothing on the error stream, so stdout is used as the
                    // detail instead.
                    if(msg.equals(""))
                    {
                        msg = ret.getNormalMessage();
                    }
                    resObj.addDetail(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" : ").append(msg).toString());
                    allSIDsPassed = false;
                }
                else
                {
                    String normalOutput = ret.getNormalMessage();
                    // ORA-01034 in the output is the only case that marks the whole result FAILED.
                    // The message covers both a down instance and a wrong SID.
                    String searchStr = "ORA-01034";
                    int ind = normalOutput.indexOf(searchStr);
                    if(ind != -1)
                    {
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" is down or the given SID is invalid.\n").toString());
                    }
                    else
                    {
                        // Any other ORA- error clears allSIDsPassed without setting FAILED. If
                        // nothing else fails, the result keeps the PrereqResult default rather
                        // than PASSED.
                        String oraStr = "ORA-";
                        ind = normalOutput.indexOf(oraStr);
                        if(ind != -1)
                        {
                            resObj.addDetail(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" : Unknown error occured. See log file for details.").toString());
                            OLogger.printlnOnLog(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" : Unknown error occured.").toString());
                            OLogger.printlnOnLog(normalOutput);
                            allSIDsPassed = false;
                        }
                        else
                        {
                            OLogger.printlnOnLog(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" is up.\n").toString());
                        }
                    }
                }
            }
        }

        // FAILED set by ORA-01034 takes precedence. PASSED needs every queried SID to have run
        // cleanly.
        if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED && allSIDsPassed)
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

        return resObj;
    }


  /**
   * Writes a short SQL script into the patch storage directory of the given home and returns its
   * path. An existing file of the same name is overwritten. I/O failures are rethrown as
   * RuntimeException, which the caller turns into NOT_EXECUTED.
   */
  private static String createSQLFileForStatusCheck(String oracleHomePath)
  {

    StringBuffer buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));
    buff.append(File.separator);
    buff.append("db_status.sql");
    StringBuffer cmds = new StringBuffer();

    // The query only needs to succeed against a running instance. The "exit;" line makes the SQL
    // session end instead of waiting for input.
    cmds.append("select * from tab");
    cmds.append(";\n");
    cmds.append("exit;\n");

    try
    {
        File f = new File(buff.toString());
        if(!f.exists())
        {
          f.createNewFile();
        }
        // Checked again because createNewFile does not throw when the directory allows the call
        // but no file appears.
        if(! f.exists())
        {
          throw new RuntimeException(new StringBuffer().append("Cannot create \"").append(buff.toString()).append("\"").toString());
        }
        FileWriter fw = new FileWriter(f);
        fw.write(cmds.toString());
        fw.close();
    }
    catch(IOException e)
    {
        RuntimeException  re = new RuntimeException(e);
        throw re;
    }
    return buff.toString();
  }




  /**
   * Sorts the patch's components into present and absent against the home inventory. Present
   * required and optional components are appended to includedPC, which the caller owns. A missing
   * required component, or one found only at a higher version, makes the result FAILED. A missing
   * optional component is excluded, and its applicable actions are marked apply-failed. Throws
   * NoOpPatchException when nothing would be applied.
   */
  private static PrereqResult checkComponents(String oracleHomePath,
                                     PatchObject patchObject, Vector includedPC)
     throws NoOpPatchException
  {
    StringBuffer buff = new StringBuffer("PrereqAPI::" + "checkComponents()");
    OLogger.debug(buff);
    PrereqResult resObj = new PrereqResult();

    PatchComponent[] presentReqComponents = null;
    PatchComponent[] presentOptComponents = null;

    boolean compMissing = false;
    String msg = "";

    GenericInventory genericInventory = null;
    try
    {
      genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
    } catch(Throwable t) {
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      OLogger.debug(new StringBuffer("Throwable occured: " + t.getMessage()));
      resObj.addDetail(t);
      return resObj;
    }

    genericInventory.getInstalledComponents();

    PatchComponent[] requiredComponents =
                          patchObject.getRequiredPatchComponents();
    PatchComponent[] optionalComponents =
                          patchObject.getOptionalPatchComponents();

    buff = new StringBuffer("PrereqAPI::" +
                               "checkComponents searches for required compoments.");
    OLogger.debug(buff);
    // The loop treats a higher installed version the same as a missing component. Both count
    // toward missingReqCount and both fail the check.
    presentReqComponents = genericInventory.haveComponents(requiredComponents);

    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();

    for(int i=0; i < presentReqComponents.length; i++)
    {
        Object obj = presentReqComponents[i];

        if(obj instanceof PatchComponentMissing)
        {
            PatchComponentMissing pcMissing = (PatchComponentMissing)obj;
            missingReqCount++;

            String missingName = pcMissing.getName();
            String missingVer  = pcMissing.getVersion();

            buff = new StringBuffer("Req. comp. not in OH inventory: "
                                     + missingName + ", " + missingVer);
            OLogger.debug(buff);
            // Builds a list like "[ a, 1 ] , [ b, 2 ] ". Only the first entry lacks the leading
            // comma.
            if(! compMissing)
            {
                missingComps.append("[ ");
            }
            else
            {
                missingComps.append(", [ ");
            }
            missingComps.append(missingName);
            missingComps.append(", ");
            missingComps.append(missingVer);
            missingComps.append(" ] ");

            compMissing = true;
        }
        else if(obj instanceof PatchComponentHigherVersionFound)
        {
            PatchComponentHigherVersionFound pcHigher =
                (PatchComponentHigherVersionFound)obj;
            missingReqCount++;

            String missingName = pcHigher.getName();
            String missingVer  = pcHigher.getVersion();
            String higherVer   = pcHigher.getHigerVersion();

            buff = new StringBuffer("Found a higher component in OH inventory: "
                                     + missingName + ", " + missingVer);
            OLogger.debug(buff);
            if(! compMissing)
            {
                missingComps.append("[ ");
            }
            else
            {
                missingComps.append(", [ ");
            }
            missingComps.append(missingName);
            missingComps.append(", ");
            missingComps.append(missingVer);
            missingComps.append(", higher version ");
            missingComps.append(higherVer);
            missingComps.append(" found. ] ");

            compMissing = true;

        }
        else
        {
            //required components are present
            includedPC.add((PatchComponent)obj);
        }
    }//for

    if(compMissing)
    {
        buff = new StringBuffer("Patch " +  patchObject.getPatchID() + ": "
                                   + "Required component(s) missing : " );
        buff.append(missingComps.toString());
        OLogger.debug(buff);

        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
        resObj.addDetail(buff.toString());
    }



    //optional components
    //optional components are not mandatory, include those components that
    // are present

    buff = new StringBuffer("PrereqAPI::" +
                               "checkComponents searches for optional compoments.");
    OLogger.debug(buff);
    // The loops below index optionalComponents with the same i as presentOptComponents. This
    // relies on haveComponents returning one entry per input, in the same order.
    presentOptComponents = genericInventory.haveComponents(optionalComponents);

    int missingOptCount = 0;
    StringBuffer missingOptionalComps = new StringBuffer();
    boolean hasMissingOptComp = false;

    for(int i=0; i < presentOptComponents.length; i++)
    {
        Object obj = presentOptComponents[i];

        if(obj instanceof PatchComponentMissing)
        {
            PatchComponentMissing pcMissing =
                                       (PatchComponentMissing)obj;
            missingOptCount++;

            String missingName = pcMissing.getName();
            String missingVer  = pcMissing.getVersion();

            buff = new StringBuffer("Opt. comp. not in OH inventory: "
                                         + missingName + ", " + missingVer);
            OLogger.debug(buff);

            if(!hasMissingOptComp)
            {
                missingOptionalComps.append("[ ");
            }
            else
            {
                missingOptionalComps.append(", [ ");
            }
            missingOptionalComps.append(missingName);
            missingOptionalComps.append(", ");
            missingOptionalComps.append(missingVer);
            missingOptionalComps.append(" ] ");

            hasMissingOptComp = true;

            // Excluding the component and marking its Applicable actions as apply-failed keeps
            // them from running, while the patch itself can still pass.
            PatchComponent pc = optionalComponents[i];
            pc.setExcluded();

            // get PatchActions corresponding to component
            PatchAction [] filteredActions =
                                 patchObject.getPatchActionsForComponent(pc);

            //Set ApplyFailed in all applicable Patch Actions for pc
            for (int j = 0; j < filteredActions.length; j++)
            {
                PatchAction pa = filteredActions[j];

                if (pa instanceof Applicable)
                {
                    pa.setApplyFailed();
                }

            }

        }
        else if(obj instanceof PatchComponentHigherVersionFound)
        {
            PatchComponentHigherVersionFound pcHigher =
                   (PatchComponentHigherVersionFound)obj;
            missingOptCount++;

            String missingName = pcHigher.getName();
            String missingVer  = pcHigher.getVersion();
            String higherVer   = pcHigher.getHigerVersion();

            buff = new StringBuffer("Found a higher component in OH inventory: "
                                   + missingName + ", " + missingVer);
            OLogger.debug(buff);
            if(! hasMissingOptComp)
            {
                missingOptionalComps.append("[ ");
            }
            else
            {
                missingOptionalComps.append(", [ ");
            }
            missingOptionalComps.append(missingName);
            missingOptionalComps.append(", ");
            missingOptionalComps.append(missingVer);
            missingOptionalComps.append(", higher version ");
            missingOptionalComps.append(higherVer);
            missingOptionalComps.append(" found. ] ");

            hasMissingOptComp = true;

            PatchComponent pc = optionalComponents[i];
            pc.setExcluded();

            // get PatchActions corresponding to component
            PatchAction [] filteredActions =
                                    patchObject.getPatchActionsForComponent(pc);

            //Set ApplyFailed in all applicable Patch Actions for pc
            for (int j = 0; j < filteredActions.length; j++)
            {
                PatchAction pa = filteredActions[j];
                if (pa instanceof Applicable)
                {
                    pa.setApplyFailed();
                }

            }

        }
        else
        {
            //optional component is present
            includedPC.add((PatchComponent)obj);
        }
    }//for

    // Missing optional components are only reported to the user. They never change the result.
    if(hasMissingOptComp)
    {
        buff = new StringBuffer("Patch " +  patchObject.getPatchID() + ": "
                                    + "Optional component(s) missing : " );
        buff.append(missingOptionalComps.toString());
        OLogger.printlnInNonAPIMode(buff.toString());
    }

    // Example: with 0 required and 3 optional components of which 3 are missing, 3 - 3 = 0, so the
    // patch is a no-op. This throw happens after includedPC and the exclusions have already been
    // updated.
    if(requiredComponents.length == 0
                && ((optionalComponents.length - missingOptCount) == 0))
    {
        buff = new StringBuffer("Patch has 0 required components. ");
        buff.append("And all the optional components are missing.\n");
        buff.append("So, it is termed as NO-OP patch.");
        OLogger.debug(buff);
        throw new NoOpPatchException("Patch has no applicable components");
    }

    // Keeps a FAILED result from a missing required component. Otherwise the result becomes
    // PASSED.
    if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED)
    {
        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        OLogger.debug(new StringBuffer("Prereq checkComponents Passed"));
    }

    return resObj;
  }


  /**
   * Same optional-component scan as checkComponents, but it never excludes components or touches
   * actions, and it always passes once the inventory loads. Standalone homes are refused by a
   * thrown exception that the catch below turns into NOT_EXECUTED.
   */
  protected static PrereqResult checkOptionalComponents(
                                      String oracleHomePath,
                                      PatchObject patchObject, Vector includedPC)
  {
    StringBuffer buff = new StringBuffer(
                                "PrereqAPI::checkOptionalComponents()");
    OLogger.debug(buff);
    PrereqResult resObj = new PrereqResult();

    PatchComponent[] presentOptComponents = null;

    boolean compMissing = false;
    String msg = "";

    OracleHomeInventory oracleHomeInventory = null;
    try
    {

      GenericInventory gi =
              PrereqSession.getGenericInventory(oracleHomePath);
      // The standalone check runs after the inventory loads, so its exception and any load failure
      // share one NOT_EXECUTED path.
      if (OPatchEnv.isStandAloneHome())
      {
          msg = "PrereqAPI::checkOptionalComponents() not supported" +
                     " on SA Oracle Home yet";
          OLogger.println(msg);
          throw new RuntimeException(msg);
      }
      oracleHomeInventory  = (OracleHomeInventory)gi;
    } catch(Throwable t) {
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      OLogger.debug(new StringBuffer("Throwable occured: " + t.getMessage()));
      resObj.addDetail(t);
      return resObj;
    }

    oracleHomeInventory.getInstalledComponents();

    PatchComponent[] optionalComponents =
                            patchObject.getOptionalPatchComponents();


    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();

    buff = new StringBuffer("PrereqAPI::" +
                               "checkComponents searches for optional compoments.");
    OLogger.debug(buff);
    presentOptComponents = oracleHomeInventory.haveComponents(
                                                      optionalComponents);

    int missingOptCount = 0;
    StringBuffer missingOptionalComps = new StringBuffer();
    boolean hasMissingOptComp = false;

    for(int i=0; i < presentOptComponents.length; i++)
    {
        Object obj = presentOptComponents[i];

        if(obj instanceof PatchComponentMissing)
        {
            PatchComponentMissing pcMissing = (PatchComponentMissing)obj;
            missingOptCount++;

            String missingName = pcMissing.getName();
            String missingVer  = pcMissing.getVersion();

            buff = new StringBuffer("Opt. comp. not in OH inventory: "
                                        + missingName + ", " + missingVer);
            OLogger.debug(buff);
            if(! hasMissingOptComp)
            {
                missingOptionalComps.append("[ ");
            }
            else
            {
                missingOptionalComps.append(", [ ");
            }
            missingOptionalComps.append(missingName);
            missingOptionalComps.append(", ");
            missingOptionalComps.append(missingVer);
            missingOptionalComps.append(" ] ");

            hasMissingOptComp = true;

        }
        else if(obj instanceof PatchComponentHigherVersionFound)
        {
            PatchComponentHigherVersionFound pcHigher =
                                   (PatchComponentHigherVersionFound)obj;
            missingOptCount++;

            String missingName = pcHigher.getName();
            String missingVer  = pcHigher.getVersion();
            String higherVer   = pcHigher.getHigerVersion();

            buff = new StringBuffer("Found a higher component in OH inventory: "
                                   + missingName + ", " + missingVer);
            OLogger.debug(buff);
            if(! hasMissingOptComp)
            {
                missingOptionalComps.append("[ ");
            }
            else
            {
                missingOptionalComps.append(", [ ");
            }
            missingOptionalComps.append(missingName);
            missingOptionalComps.append(", ");
            missingOptionalComps.append(missingVer);
            missingOptionalComps.append(", higher version ");
            missingOptionalComps.append(higherVer);
            missingOptionalComps.append(" found. ] ");

            hasMissingOptComp = true;


        }
        else
        {
            //optional component is present
            includedPC.add((PatchComponent)obj);
        }
    }

    // Missing or higher-version optional components are only logged. The result is PASSED
    // regardless.
    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

    return resObj;
  }


    /**
     * Sums file lengths under path, recursing into every non-file entry. Example: a directory
     * holding files of 10 and 20 bytes and a subdirectory with one 5-byte file gives 35.
     */
    public static long getDirSize(File path) {
        long size = 0;

        // Recursively iterate through all subpaths.
        Iterator path_iterator = java.util.Arrays.asList(
            path.listFiles()).iterator();

        while (path_iterator.hasNext())
        {
            File current_file = (File) path_iterator.next();
            if (current_file.isFile())
            {
                size += current_file.length();
            }
            else
            { //It's a directory
                size += getDirSize(current_file);
            }
        }
        //Finally, return the total.
        return size;
    }


  /**
   * Opens a read-only inventory session under the PQSession name and version. Every exception is
   * passed on unchanged to the caller.
   */
  protected static OUIInventorySession getROInvSession(String oracleHomePath) {
     try {
       return (oracle.opatch.OUIInventorySession)
                OUISessionManager.getOUIInventorySession(oracleHomePath,
                                           true /* ReadOnly */,
                                           PQSession.getSessionName(),
                                           PQSession.getSessionVersion());
     } catch (RWSessionException e) {
      throw e;
     } catch (ROSessionException e) {
      throw e;
     } catch (RuntimeException e) {
      throw e;
     }
  }


  /**
   * Read-write counterpart of getROInvSession, with the same exception behaviour.
   */
  protected static OUIInventorySession getRWInvSession(String oracleHomePath) {
     try {
       return (oracle.opatch.OUIInventorySession)
                OUISessionManager.getOUIInventorySession(oracleHomePath,
                                           false /* Not ReadOnly */,
                                           PQSession.getSessionName(),
                                           PQSession.getSessionVersion());
     } catch (RWSessionException e) {
      throw e;
     } catch (ROSessionException e) {
      throw e;
     } catch (RuntimeException e) {
      throw e;
     }
  }


  /**
   * Returns {product, version} for a standalone home. Returns two empty strings when the inventory
   * cannot be loaded. The cast below assumes the home is standalone.
   */
  public static String [] getProductVersion (String oracleHomePath)
  {
      GenericInventory genericInventory = null;
      String [] obj = new String[2];
      try
      {
        genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
      } catch(Throwable t) {
        StringBuffer failBuff = new StringBuffer(
                            "Unable to load the inventory for the given Home");
        OLogger.debug(failBuff);
        obj[0] = "";
        obj[1] = "";
        return obj;

      }

      SAHomeInventory saHomeInv = (SAHomeInventory)genericInventory;

      SAInventorySession saSession = saHomeInv.getInventorySession().
                                     getSAInventorySession();
      String product = saSession.getProduct();
      String version = saSession.getVersion();
      obj[0] = product;
      obj[1] = version;
      return obj;

  }


  /**
   * Looks up the home registered at oracleHomePath in the central inventory reached through the
   * session.
   */
  protected static OUIOracleHomeInfo getOracleHomeInfo(String oracleHomePath,
                                  OUIInventorySession inventorySession) {
      OUIInstallAreaControl installAreaControl =
                                       inventorySession.getInstallAreaControl();

      OUIInstallInventory installInventory =
                                       installAreaControl.getInstallInventory();

      OUIOracleHomeInfo oracleHomeInfo =
                              installInventory.getHomeWithLocation(oracleHomePath);
      return oracleHomeInfo;
  }


    /**
     * Returns every home in the inventory. oracleHomePath is not used for the lookup.
     */
    protected static Vector getAllOracleHomes(String oracleHomePath,
                                             OUIInventorySession inventorySession)
    {
        OUIInstallAreaControl installAreaControl =
                inventorySession.getInstallAreaControl();

        OUIInstallInventory installInventory =
                installAreaControl.getInstallInventory();

        return installInventory.getHomes();
    }


  /**
   * Releases the session opened under the same PQSession name and version that getROInvSession and
   * getRWInvSession use.
   */
  protected static void releaseInvSession()
  {
    OUISessionManager.releaseInventorySession(
                              PQSession.getSessionName(),
                              PQSession.getSessionVersion());
  }
}
