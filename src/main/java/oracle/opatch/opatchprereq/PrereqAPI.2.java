package oracle.opatch.opatchprereq;
import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import oracle.opatch.ArchiveAction;
import oracle.opatch.CopyAction;
import oracle.opatch.GenericInventory;
import oracle.opatch.JarAction;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rac;
import oracle.opatch.RacSrvm;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;

public class PrereqAPI
{
    /**
     * Checks that the SIDs to roll back match the SIDs recorded as having the online patch
     * applied, under the key "<patchID>_ONLINE_SID", a comma-separated list. With remote true, it
     * then repeats the check on every other RAC node. Each node's property file is copied into
     * patch storage and the method recurses with remote false, using that node's SIDs. nodeName
     * must not be null; "" means local.
     */
    public static PrereqResult checkOnlinePatchRollbackSid(
            PatchObject po, HashSet inputSet, Properties onlineProp,
            String filePath, String oracleHomePath , boolean remote, String nodeName )
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer();

        //check whether the properties file is present or not
        if (onlineProp==null)
        {
            buff = new StringBuffer(
                    "\nUnable to get property values from properties file of the Online patch.\n");
            if(!nodeName.equals(""))
            {
               buff.append(new StringBuffer().append("The node name is \"").append(nodeName).append(
                    "\".\n").toString());
            }
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
            return resObj;
        }

        String  patchID = po.getPatchID();
        StringBuffer sidKey = new StringBuffer(patchID);
        sidKey.append("_ONLINE_SID");

        String  appliedSid = onlineProp.getProperty(sidKey.toString());

        // Input SIDs were given but the patch records no SIDs, so there is nothing to match
        // against. An empty input with no applied SIDs falls through instead, and passes as equal
        // empty sets.
        if (inputSet.size()!=0 && (appliedSid == null || appliedSid.equals("")))
        {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff = new StringBuffer("\nThere are no SIDs defined to check with the input SIDs.\n");
            if(!nodeName.equals(""))
            {
                buff.append(new StringBuffer().append("The node name, where failure occurred, is \"").append(nodeName).append(
                    "\".\n").toString());
            }
            resObj.addDetail(buff.toString());
            OLogger.debug(buff);
            return resObj;
        }

        HashSet applySet = new HashSet();
        if (appliedSid != null)
        {
            for (StringTokenizer strTok = new StringTokenizer(appliedSid,
                    ","); strTok.hasMoreTokens();
                    applySet.add(strTok.nextToken()));
        }
        boolean leaveOut = false;

        // Input SIDs form a proper, non-empty subset of the applied SIDs. This passes, but the
        // applied list (tagged with the node in RAC) is recorded as a subset so later steps know
        // some SIDs stay patched. leaveOut stops the mismatch branch below from failing it.
        if ( (applySet.containsAll(inputSet)) && (!applySet.equals(inputSet)) && ( inputSet.size()!= 0 ))
        {
            buff = new StringBuffer(appliedSid);
            if(!nodeName.equals(""))
            {
               buff.append("(");
               buff.append(nodeName);
               buff.append(") ");
               appliedSid = buff.toString();
            }
            OPatchEnv.setSIDSubsetValue(appliedSid);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            leaveOut=true;
        }

        // Equal sets pass. Otherwise the input must be non-empty, and the only tolerated mismatch
        // is the subset case marked above. Any input SID not applied fails.
        if (inputSet.equals(applySet) == false)
        {
            if (inputSet.size()==0)
            {
                buff = new StringBuffer("\nNo input SIDs found. Please provide valid SIDs to check for rollback condition.\n");
                if(!nodeName.equals(""))
                {
                    buff.append(new StringBuffer().append("The node name, where failure occurred, is \"").append(nodeName).append(
                        "\".\n").toString());
                }
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
                return resObj;
            }

            if (!leaveOut)
            {
                // With no applied SIDs, "" replaces null in the message argument.
                if (applySet.size() == 0)
                    appliedSid = "";

                  buff = new StringBuffer(OLogger.getString("OUI-67286",new Object []{appliedSid}));
                  if(!nodeName.equals(""))
                  {
                    buff.append(new StringBuffer().append("\nThe node name, where failure occurred, is \"").append(nodeName).append(
                        "\".\n").toString());
                  }
                  OLogger.debug(buff);
                  resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                  resObj.addDetail(buff.toString());
                  return resObj;
                }
        }
        // Non-remote calls, including the per-node recursive ones, stop after the local
        // comparison.
        if (!remote)
       {
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          return resObj;
       }

       GenericInventory genericInventory  = null;
       OracleHomeInventory oracleHomeInventory = null;
       OUIOracleHomeInfo homeInfo = null;
       try
       {
           genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
           oracleHomeInventory = (OracleHomeInventory)genericInventory;
           homeInfo = oracleHomeInventory.getOUIOracleHomeInfo();
       }
       catch(Throwable t)
       {
            OLogger.printStackTrace(t);
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(t.getMessage());
            resObj.addDetail("\nNot able to check prereq \"CheckRollbackSid\" for online patch in RAC.\n");
       }
       Rac rac = new Rac();
       Rac.RacType racType = null;
       try
       {
           racType = rac.getInstance(homeInfo);
       }
       catch(RuntimeException e)
        {
            OLogger.printStackTrace(e);
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(e.getMessage());
            resObj.addDetail("\nNot able to check prereq \"CheckRollbackSid\" for online patch in RAC.\n");
        }

       String  [] dbSids = OPatchEnv.getDBSIDs();
       String  [] dbNodes = OPatchEnv.getDBNodes();
       String localNode = OPatchEnv.getLocalNode();
       // Sized to dbNodes.length before dbNodes is null-checked, so a null node list throws here.
       // Slots stay null until the first loop fills them.
       String  [] filePaths = new String[dbNodes.length];

       // Only multi-node RAC fetches remote property files. When racType is null, because the
       // inventory or RAC lookup threw, the check falls to the else branch, and the earlier FAILED
       // result is overwritten there.
       if ( racType!=Rac.RacType.NO_RAC && racType!=Rac.RacType.SINGLE_NODE )
       {
       for( int i=0 ; (dbNodes!=null) && (i<dbNodes.length) ; ++i)
       {
            // The local node and blank entries get "" so cleanUpFiles skips them. The local node
            // was already checked by the caller through onlineProp.
            if ((dbNodes[i].equals(localNode)) || (dbNodes[i].equals("")) )
            {
               filePaths[i] = "";
               continue;
            }
           // The source path is built from the local home, so the property file is assumed to sit
           // at the same path on every node.
           String srcOnlineFile = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
           //belongs to remote node
           buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath))
                    .append(File.separator)
                  .append(dbNodes[i])
                    .append("_")
                    .append("OnlinePatch.properties");
           String  destOnlineFile = buff.toString();
           filePaths[i] =  destOnlineFile;
           try
           {
               // A missing file on any remote node fails the whole check. Files already copied for
               // earlier nodes are not removed on this path.
               boolean isFileExists = RacSrvm.isFileExistsOnNode(dbNodes[i],srcOnlineFile);
               if (isFileExists)
                    RacSrvm.transferFileFromNode(dbNodes[i],srcOnlineFile,destOnlineFile);
               else
               {
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    buff = new StringBuffer(new StringBuffer().append("\nThe file \"").append(
                            srcOnlineFile).append(
                            "\" is not present in the node \"").append(dbNodes[i]).append("\".").toString());
                   buff.append("\nNot able to get applied SIDs for this node.\n");
                   resObj.addDetail(buff.toString());
                   return resObj;
               }
           }
           catch(Exception e)
           {
               OLogger.printStackTrace(e);
               buff = new StringBuffer(new StringBuffer().append(
                        "Failed to execute prereq \"CheckRollbackSid\" on remote node \"").append(
                        dbNodes[i]).append("\"").toString());
               buff.append("\nPlease refer log file for details.\n");
               resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
               resObj.addDetail(buff.toString());
               return resObj;
           }
       }//end of for(node_i)

       HashSet sidInfo = null;
       File f = null;
       for( int i=0 ; (dbNodes!=null) && (i<dbNodes.length) ; ++i)
        {
           sidInfo = new HashSet();

           String  nName = dbNodes[i];
           if (nName.equals(localNode) || nName.equals(""))
               continue;

           //get the node SID
           for(int j=0 ; j<dbSids.length; ++j)
           {
             if ( dbNodes[j].equals(nName) )
                 sidInfo.add(dbSids[j]);
           }

          try
          {
              f = new File(filePaths[i]);
          }
          catch( NullPointerException e)
          {
             OLogger.printStackTrace(e);
             buff = new StringBuffer( new StringBuffer().append("Not able to get file ").append("\"").append( filePaths[i] ).append("\"").append( " in RAC mode").toString());
             OLogger.printlnOnLog(OLogger.INFO,buff.toString());
             continue;
          }

          Properties prop = OPatchSessionHelper.getOnlinePropertyFromSpecifiedFileObj(f, filePaths[i]);

           // Recursing with remote false keeps each node check to the plain set comparison. A node
           // with no SIDs in the list gets an empty input set, so it fails unless its file also
           // has no SIDs.
           resObj = checkOnlinePatchRollbackSid(po,sidInfo,prop,filePaths[i],oracleHomePath,false,dbNodes[i]);
           if ( resObj.getResult()==PrereqResult.ExecuteStatus.FAILED )
           {
               // The first failing node ends the loop. Copied files are deleted before returning.
               cleanUpFiles(filePaths);
               return resObj;
           }
       }//end of for(node_i)
       }//end of if(RAC)
      else
      {
           // In a non-RAC or single-node setup, any non-local node in the list is an input error.
           boolean remoteNodeCount = false;
           for( int i=0; (dbNodes!=null) && (i<dbNodes.length) ; ++i)
           {
              if ((dbNodes[i].equals(localNode)) || (dbNodes[i].equals("")) )
              continue;
              remoteNodeCount = true;
           }
        if(remoteNodeCount == false)
        {
             resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
             return resObj;
        }
        else
        {
           resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
           buff = new StringBuffer("\nOPatch detects single node RAC (or) no RAC system.");
           buff.append("\nUser cannot give remote node list(s) as input.\n");
           resObj.addDetail(buff.toString());
           return resObj;
         }

      }
       cleanUpFiles(filePaths);
       resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
       return resObj;
    }
    /**
     * Deletes the copied per-node property files. Entries that are "" (the local or blank node)
     * are skipped. A null entry would throw on equals. Failed deletes are only logged.
     */
    private static void cleanUpFiles(String [] filePaths)
    {
       StringBuffer buff = new StringBuffer();
       for(int i=0 ; (filePaths!=null) && (i<filePaths.length) ; ++i)
       {
          File f = null;
          if(!filePaths[i].equals(""))
          {
            boolean ok = false;
            try
            {
                f = new File(filePaths[i]);
            }
            catch(Exception e)
            {
                OLogger.printStackTrace(e);
                continue;
            }
            ok = f.delete();
            if(!ok)
            {
                buff = new StringBuffer(new StringBuffer().append("Unable to delete the file ").append(
                        "\"").append(filePaths[i]).append("\"").toString());
                OLogger.printlnOnLog(OLogger.INFO,buff.toString());
            }
          }
       }
    }

    /**
     * Passes only when the path is valid, the home is a readable and writable directory, and
     * comps.xml under the inventory contents directory exists and is readable and writable. An
     * invalid path gives NOT_EXECUTED, not FAILED.
     */
    public static PrereqResult checkOracleHome(String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOracleHome()");
        OLogger.debug(buff);

        if (checkPath(oracleHomePath) == false)
        {
            //Oracle home path is not valid
            buff = new StringBuffer("Oracle Home Path is not correct/valid.");
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());
            return resObj;
        }
        else
        {
            buff = new StringBuffer(new StringBuffer().append("\nOracle Home path( ").append(
                    oracleHomePath).append(
                    " ) is valid.").toString());
            OLogger.verbose(OPatchSession.PREREQ,buff);

            File ohDir = new File(oracleHomePath);
            if (ohDir.isDirectory())
            {
                //Oracle home is a directory
                if (ohDir.canRead() && ohDir.canWrite())
                {
                    // Oracle home is readable and write-able
                    buff = new StringBuffer("\nOracle Home is readable and write-able.");
                    OLogger.verbose(OPatchSession.PREREQ,buff);
                    buff = new StringBuffer("\nChecking for inventory files...");
                    OLogger.verbose(OPatchSession.PREREQ,buff);
                    //check for comps file
                    buff = new StringBuffer(oracleHomePath);
                    buff.append(File.separator);
                    buff.append(PrereqResource.getInventoryContentsXML());
                    buff.append(File.separator);
                    buff.append("comps.xml");
                    File compsFile = new File(buff.toString());
                    if(compsFile.exists())
                    {
                        // Both the read and write checks run, so each problem adds its own detail
                        // line.
                        if(!compsFile.canRead())
                        {
                            buff = new StringBuffer("File comps.xml is not readable");
                            OLogger.printlnOnLog(buff.toString());
                            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                            resObj.addDetail(buff.toString());
                        }
                        if(!compsFile.canWrite())
                        {
                            buff = new StringBuffer("File comps.xml is not write-able");
                            OLogger.printlnOnLog(buff.toString());
                            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                            resObj.addDetail(buff.toString());
                        }
                    }
                    else
                    {
                        //comps.xml does not exist.
                        buff = new StringBuffer("File comps.xml does not exists.");
                        OLogger.printlnOnLog(buff.toString());
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(buff.toString());
                    }
                    // The result is still unset here unless a comps.xml check failed. This sets
                    // PASSED only when nothing failed.
                    if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED)
                    {
                        buff = new StringBuffer("\nVerified inventory files.");
                        OLogger.verbose(OPatchSession.PREREQ,buff);
                        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                        buff = new StringBuffer("Prereq checkOracleHome Passed");
                        OLogger.debug(buff);
                    }
                }
                else
                {
                    //Oracle home is not readable/write-able
                    buff = new StringBuffer("Oracle Home is not readable/write-able.");
                    OLogger.printlnOnLog(buff.toString());
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    resObj.addDetail(buff.toString());
                }
            }
            else
            {
                //Oracle home is not a directory
                buff = new StringBuffer("Oracle Home is not a directory.");
                OLogger.printlnOnLog(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
            }
        }
        return resObj;
    }

    /**
     * Passes when <home>/jdk and PrereqResource.JDK_BIN_PATH under the home are both existing
     * directories. An invalid path gives NOT_EXECUTED.
     */
    public static PrereqResult checkJDK(String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkJDK()");
        OLogger.debug(buff);

        if (checkPath(oracleHomePath) == false)
        {
            //Oracle home path is not valid
            // - set appropriate message
            // - result = NOT_EXECUTED
            buff = new StringBuffer("Oracle Home Path is not correct/valid.");
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());
        }
        else
        {
            buff = new StringBuffer("\nOracle Home Path is valid.");
            OLogger.verbose(OPatchSession.PREREQ,buff);
            buff = new StringBuffer("\nChecking for JDK in the Oracle Home...");
            OLogger.verbose(OPatchSession.PREREQ,buff);
            buff = new StringBuffer(oracleHomePath);
            buff.append(File.separator);
            buff.append("jdk");
            File jdkDir = new File(buff.toString());
            if (jdkDir.exists() && jdkDir.isDirectory())
            {
                //check for bin directory
                buff = new StringBuffer(oracleHomePath);
                buff.append(File.separator);
                buff.append(PrereqResource.JDK_BIN_PATH);
                File jdkBinDir = new File(buff.toString());
                if(jdkBinDir.exists() && jdkBinDir.isDirectory())
                {
                    buff = new StringBuffer("\nJDK exists in the Oracle Home.");
                    OLogger.verbose(OPatchSession.PREREQ,buff);
                    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                    buff = new StringBuffer("Prereq checkJDK Passed");
                    OLogger.debug(buff);
                }
                else
                {
                    // buff still holds the bin path built above, so the message names the missing
                    // directory.
                    buff = new StringBuffer(new StringBuffer().append("jdk/bin directory ").append(
                            buff.toString()).append(
                            " does not exists").toString());
                    OLogger.printlnOnLog(buff.toString());
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    resObj.addDetail(buff.toString());
                }
            }
            else
            {
                //jdk directory does not exist
                //- set appropriate message
                //- result = failed
                buff = new StringBuffer(new StringBuffer().append("JDK directory ").append(
                        buff.toString()).append(" is not present").toString());
                OLogger.printlnOnLog(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
            }
        }
        return resObj;
    }


   /*
    * This prereq check is only to check, the amount of free space present in the
    * Oracle home is enough for patching or not.
    */

    public static PrereqResult checkSystemSpace(String oracleHomePath,
                                                OneOffEntry [] oneOff,
                                                String patchLocation [])
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkSystemSpace() ");
        OLogger.debug(buff);
        // Stand-alone homes pass at once, so the later stand-alone branch never runs.
        if(OPatchEnv.isStandAloneHome())
        {
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            return resObj;
        }
        long spaceNeeded = 0L;
        buff = new StringBuffer("\nFinding the total space needed...");
        OLogger.verbose(OPatchSession.PREREQ,buff);
       if(OPatchEnv.isStandAloneHome())
        {
            resObj.addDetail("Oracle Home is a Stand-Alone home. This feature is not supported for this kind of homes.");
            return resObj;
        }

            /* Find out the space of files to be copied*/
            for(int k=0;k< oneOff.length;k++)
            {
                PatchAction patchActions [] = oneOff[k].getPatchActions();
                for (int i=0; i<patchActions.length; i++)
                {
                    PatchAction pa = patchActions[i];
                    if (pa instanceof CopyAction)
                    {
                        CopyAction ca = (CopyAction) pa;
                        File fp = new File(ca.getSourceFile(patchLocation[k]));
                        if ( fp.exists() )
                            spaceNeeded += fp.length();
                    }
                    else if (pa instanceof ArchiveAction )
                    {
                        ArchiveAction aa = (ArchiveAction) pa;
                        File fp = new File(aa.getSourceFile(patchLocation[k]));
                        if ( fp.exists() )
                            spaceNeeded += fp.length();
                    }
                    else if (pa instanceof JarAction )
                    {
                        JarAction ja = (JarAction) pa;
                        File fp = new File(ja.getSourceFile(patchLocation[k]));
                        if ( fp.exists() )
                            spaceNeeded += fp.length();
                    }
                }
                File patchLocFile = new File( patchLocation[k]);
                if (patchLocFile.exists() )
                    spaceNeeded += getDirSize(patchLocFile);
                }

                /* Twice the space computed above */
                spaceNeeded *= 2;
                OLogger.printlnOnLog("Space Needed : " + spaceNeeded);
                buff = new StringBuffer("\nTotal space needed for the patches are: ");
                buff.append(spaceNeeded);
                OLogger.verbose(OPatchSession.PREREQ,buff);
                buff = new StringBuffer("\nChecking if enough space is present on the disk...");
                OLogger.verbose(OPatchSession.PREREQ,buff);
                if (!OiipgFileSystem.isSpaceAvailable(spaceNeeded, oracleHomePath))
                {
                    //space is not available
                    //result = FAILED
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    buff = new StringBuffer("Required amount of space(");
                    buff.append(spaceNeeded);
                    buff.append(") is not available.");
                    OLogger.printlnOnLog(buff.toString());
                    resObj.addDetail(buff.toString());
                }
                else
                {
                    //space is available
                    //result = passed
                    buff = new StringBuffer("\nRequired amount of space is availale on the disk.");
                    OLogger.verbose(OPatchSession.PREREQ,buff);
                    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                    OLogger.debug(new StringBuffer("Prereq checkSystemSpace Passed"));
                }
        return resObj;
    }
}
