/*
 * Static prerequisite checks that look at a home directory, its inventory, patch metadata and the
 * running system before a patch is applied or rolled back. Each check returns a PrereqResult whose
 * status is PASSED, FAILED or NOT_EXECUTED, together with detail strings or exceptions. Many
 * checks first call checkStandAloneHome, which classes the home by whether an oui subdirectory
 * exists, then load the inventory through PrereqSession.getGenericInventory and cast it to
 * SAHomeInventory or OracleHomeInventory to match. The conflict checks compare candidate
 * OneOffEntry patches with each other and with installed patches through a ConflictHandler, sort
 * them into PrereqSets, and pass the outcome to processOverLay. Two static fields carry state
 * across calls: executablesChecked remembers executables already examined, and fuserLoc caches the
 * located fuser command.
 */
package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.opatch.Applicable;
import oracle.opatch.ArchiveAction;
import oracle.opatch.CopyAction;
import oracle.opatch.GenericInventory;
import oracle.opatch.JarAction;
import oracle.opatch.JarClassLoader;
import oracle.opatch.MakeAction;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchProperty;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OUIInstallAreaControl;
import oracle.opatch.OUIInstallInventory;
import oracle.opatch.OUIInventorySession;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OUISessionManager;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchComponentHigherVersionFound;
import oracle.opatch.PatchComponentMissing;
import oracle.opatch.PatchInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.Platform;
import oracle.opatch.PrereqSession;
import oracle.opatch.ROSessionException;
import oracle.opatch.RWSessionException;
import oracle.opatch.Rac;
import oracle.opatch.RacSrvm;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;
import oracle.opatch.SAHomeInventory;
import oracle.opatch.SAInventorySession;
import oracle.opatch.SQLUtilities;
import oracle.opatch.SystemCall;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchactions.hotpatchAction;
import oracle.opatch.opatchactions.portalAction;
import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;
import oracle.opatch.opatchprereq.PrereqResult.ExecuteStatus;
import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/**
 * Each public check builds a fresh PrereqResult. FAILED means the condition was tested and not
 * met. NOT_EXECUTED means a precondition was missing, such as a loadable inventory or a valid
 * path. Several checks return another check's result object unchanged when that check did not
 * pass, so callers may see that check's detail text.
 */
public class PrereqAPI
{
    /**
     * Executables already examined by getActiveExecutables. The list is static and nothing in this
     * class clears it, so within one process an executable is inspected at most once. Later calls
     * skip it, and it is not reported active again.
     */
    static ArrayList executablesChecked = new ArrayList();
    /**
     * Last fuser location found by getFuserLocation. It starts empty and keeps its old value when
     * OPatchProperty reports no fuser command.
     */
    static String fuserLoc = "";

    /**
     * Private, so outside code cannot create instances. checkCentralInventoryForRWSession still
     * builds one internally to pass as the owner object to OPatchACL.setRetry.
     */
    private PrereqAPI()
    {
        // All functions in this class are static
    }


    /**
     * <br> Spec:
     * this function extracts the patch's applicable type and compare that with Oracle Home's installation type
     *
     * @param oracleHomePath
     *            It is a String type argument. It is path to an Oracle Home
     *
     * @param patchObject
     *            It is a PatchObject type argument. It is matadata input
     *            object to passed in value
     *
     * @return Its return type is a PrereqResult object.
     *
     * @see PrereqResult
     */
    public static PrereqResult checkApplicableProduct
        (String oracleHomePath, PatchObject patchObject)
    {
        // The patch's product type decides which kind of home it fits. A stand-alone home accepts
        // "sa" and "saoui"; any other home accepts "oui", "saoui" or an empty type. For example, a
        // patch typed "sa" fails with message OUI-67232 on a home that has an oui directory, while
        // "saoui" passes on either kind.
        PrereqResult resObj = new PrereqResult();
        PrereqResult standAloneResObj = new PrereqResult();
        String msg = "";

        // A null patch object cannot be classified, so the check reports NOT_EXECUTED with a
        // localized message instead of FAILED.
        if(patchObject == null)
        {
                resObj.setResult(ExecuteStatus.NOT_EXECUTED);
                msg = OLogger.getString("OUI-67075");
            resObj.addDetail(msg);
            return resObj;
        }

        // The type is compared by calling equals on it, so getProductType is expected to return a
        // non-null string. An empty string is a valid value, and it is accepted only by the
        // non-stand-alone branch.
        String patchApplicableType = patchObject.getProductType();

        StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicableProduct");
        OLogger.debug (buff);
        // checkStandAloneHome only looks for an oui subdirectory, and its PASSED result means
        // stand-alone. That is why PASSED selects the "sa" rules below.
        standAloneResObj = checkStandAloneHome(oracleHomePath);


        if (standAloneResObj.getResult() == ExecuteStatus.PASSED)
        {
            if(!patchApplicableType.equals("sa") && !patchApplicableType.equals("saoui"))
            {
                    msg = OLogger.getString("OUI-67232");
                    resObj.setResult(ExecuteStatus.FAILED);
                    resObj.addDetail(msg);
            }
            else
            {
                resObj.setResult(ExecuteStatus.PASSED);
                buff = new StringBuffer("Prereq checkApplicableProduct passed");
                OLogger.debug(buff);
            }
        }
        else
        {
            // checkStandAloneHome sets only PASSED or FAILED, so this branch handles every home
            // that has an oui directory.
            if (standAloneResObj.getResult() == ExecuteStatus.FAILED)
            {
                if(!patchApplicableType.equals("oui") && !patchApplicableType.equals("saoui")
                    && !patchApplicableType.equals(""))
                {
                        msg = OLogger.getString("OUI-67232");
                        resObj.setResult(ExecuteStatus.FAILED);
                        resObj.addDetail(msg);
                }
                else
                {
                    resObj.setResult(ExecuteStatus.PASSED);
                    buff = new StringBuffer("Prereq checkApplicableProduct passed");
                    OLogger.debug(buff);
                }
            }
        }


        return resObj;
    }

    /**
     * Runs the product.xml checks in order for a stand-alone home. The home must be stand-alone,
     * its inventory must load, product.xml must be present, and then it must be valid. The first
     * step that does not pass decides the returned result.
     */
    public static PrereqResult checkProductXML
        (String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXML");
        OLogger.debug (buff);

        PrereqResult standAloneResObj = new PrereqResult();
        standAloneResObj = checkStandAloneHome(oracleHomePath);


        // Any result but PASSED means an oui directory exists. The product.xml checks need the
        // stand-alone inventory session, so the check is reported as not run.
        if (standAloneResObj.getResult() != ExecuteStatus.PASSED)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("This Prereq could be executed only on a Stand Alone Home");
            resObj.addDetail(buff.toString());
            return resObj;
        }



        GenericInventory genericInventory = null;
        // The inventory is loaded only as a gate. A Throwable here is printed with its stack trace
        // and turned into NOT_EXECUTED before product.xml is examined.
        try
        {
            genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
        }catch (Throwable t)
        {
            OLogger.printStackTrace(t);
            StringBuffer failBuff =  new StringBuffer("Unable to load the inventory for the given Home");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(failBuff.toString());
            return resObj;
        }

        PrereqResult productXMLObj = new PrereqResult();
        // Presence is tested first so that a missing file is reported as missing.
        // checkProductXMLValidity repeats the presence test internally and would return the same
        // result for that case.
        productXMLObj  = checkProductXMLPresence(oracleHomePath);

        if (productXMLObj.getResult() != ExecuteStatus.PASSED)
        {
            return productXMLObj;
        }

        // Presence has passed at this point, so the returned object carries the validity verdict
        // alone.
        productXMLObj = checkProductXMLValidity(oracleHomePath);

        return productXMLObj;
    }


    /**
     * Reports whether the stand-alone inventory session found product.xml in the home. It keeps no
     * state between calls and reloads the inventory each time.
     */
    public static PrereqResult checkProductXMLPresence
        (String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXMLPresence");
        OLogger.debug (buff);

        PrereqResult standAloneResObj = new PrereqResult();
        standAloneResObj = checkStandAloneHome(oracleHomePath);

        // Homes that are not stand-alone yield NOT_EXECUTED, because the SAHomeInventory cast
        // below fits only a home without an oui directory.
        if (standAloneResObj.getResult() != ExecuteStatus.PASSED)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("This Prereq could be executed only on a Stand Alone Home");
            resObj.addDetail(buff.toString());
            return resObj;
        }



        GenericInventory genericInventory = null;
        try
        {
            genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
        }catch (Throwable t)
        {
            StringBuffer failBuff =  new StringBuffer("Unable to load the inventory for the given Home");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(failBuff.toString());
            return resObj;
        }

        // The cast relies on PrereqSession returning an SAHomeInventory for a home that
        // checkStandAloneHome has just classed as stand-alone. The session object then answers
        // from its own reading of product.xml.
        SAHomeInventory saHomeInv = (SAHomeInventory) genericInventory;
        SAInventorySession saSession = saHomeInv.getInventorySession().getSAInventorySession();

        boolean productPresence = saSession.getProductXMLPresence();


        // The boolean maps directly to PASSED or FAILED. No detail text is added on success.
        if (productPresence)
        {
            resObj.setResult(ExecuteStatus.PASSED);
            buff = new StringBuffer("Prereq checkProductXMLPresence passed");
            OLogger.debug(buff);
        }
        else
        {
            resObj.setResult(ExecuteStatus.FAILED);
            StringBuffer failBuff = new StringBuffer("product.xml file is not present in Oracle Home");
            resObj.addDetail(failBuff.toString());
        }

        return resObj;
    }



    /**
     * Validity only matters for a present file, so the presence check runs first. Its FAILED or
     * NOT_EXECUTED result, with its detail text, is returned untouched.
     */
    public static PrereqResult checkProductXMLValidity
        (String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXMLValidity");
        OLogger.debug (buff);

        PrereqResult presenceResObj = checkProductXMLPresence(oracleHomePath);

        if (presenceResObj.getResult() == ExecuteStatus.FAILED ||
            presenceResObj.getResult() == ExecuteStatus.NOT_EXECUTED)
            return presenceResObj;



        // A new result object is used from here on, so the presence detail does not mix with the
        // validity verdict.
        PrereqResult resObj = new PrereqResult();



        GenericInventory genericInventory = null;
        try
        {
            genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
        }catch (Throwable t)
        {
            StringBuffer failBuff =  new StringBuffer("Unable to load the inventory for the given Home");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(failBuff.toString());
            return resObj;
        }

        SAHomeInventory saHomeInv = (SAHomeInventory) genericInventory;
        SAInventorySession saSession = saHomeInv.getInventorySession().getSAInventorySession();

        // getProductXMLValidity answers from the stand-alone session. True gives PASSED; false
        // gives FAILED with a fixed message.
        boolean productValid = saSession.getProductXMLValidity();


        if (productValid)
        {
            resObj.setResult(ExecuteStatus.PASSED);
            buff = new StringBuffer("Prereq checkProductXMLValidity passed");
            OLogger.debug(buff);
        }
        else
        {
            resObj.setResult(ExecuteStatus.FAILED);
            StringBuffer failBuff = new StringBuffer("product.xml file is not valid in Oracle Home");
            resObj.addDetail(failBuff.toString());
        }

        return resObj;
    }


    /**
     * Passes when the product name and version read from the home's product.xml match a
     * name-version pair in the patch's product list. A problem in an earlier stand-alone,
     * product.xml or inventory step gives NOT_EXECUTED, not FAILED.
     */
    public static PrereqResult checkPatchInventoryProductMatch
        (String oracleHomePath, PatchObject patchObject)
    {
        PrereqResult resObj = new PrereqResult();
        String msg = "";
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkPatchInventoryProductMatch");
        OLogger.debug (buff);

        PrereqResult standAloneResObj = new PrereqResult();
        standAloneResObj = checkStandAloneHome(oracleHomePath);

        if (standAloneResObj.getResult() != ExecuteStatus.PASSED)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("This Prereq could be executed only on a Stand Alone Home");
            resObj.addDetail(buff.toString());
            return resObj;
        }


        // Both product.xml checks must pass, because the product and version strings come from
        // that file. If either falls short, the match stops with NOT_EXECUTED.
        PrereqResult obj1 = checkProductXMLPresence(oracleHomePath);
        PrereqResult obj2 = checkProductXMLValidity(oracleHomePath);

        if (!(obj1.getResult() == ExecuteStatus.PASSED && obj2.getResult() == ExecuteStatus.PASSED))
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("File product.xml is not present or not valid");
            resObj.addDetail(buff.toString());
            return resObj;
        }

        GenericInventory genericInventory = null;
        try
        {
            genericInventory = PrereqSession.getGenericInventory(oracleHomePath);
        }catch (Throwable t)
        {
            StringBuffer failBuff =  new StringBuffer("Unable to load the inventory for the given Home");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(failBuff.toString());
            return resObj;
        }
        SAHomeInventory saHomeInv = (SAHomeInventory) genericInventory;
        SAInventorySession saSession = saHomeInv.getInventorySession().getSAInventorySession();

        // These two strings are compared with equals below, so the session must supply non-null
        // values for a valid product.xml.
        String product = saSession.getProduct();
        String version = saSession.getVersion();

        // A patch with no product list cannot be matched either way, so it is reported as not run
        // rather than failed.
        ArrayList productList = patchObject.getProductsList();
        if (productList == null || productList.size() == 0)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("There is no product list in the patch's inventory");
            resObj.addDetail(buff.toString());
            return resObj;
        }

        // A NameVersionPair can list several versions. The first pair whose name equals the home
        // product and which holds the home version returns PASSED. For example, with product "P"
        // at "2.0" and a list holding ("P", ["1.0", "2.0"]), the match is found at the second
        // version. A pair ("P", ["2.0.1"]) would not match, because the comparison is plain string
        // equality.
        for(int i=0;i<productList.size();i++)
        {
            PatchInventory.NameVersionPair nv = (PatchInventory.NameVersionPair) productList.get(i);
            String p = nv.getName();
            ArrayList arrayVer = nv.getVersions();
            for(int j=0;j< arrayVer.size();j++)
            {
                String v = (String) arrayVer.get(j);
                if (product.equals(p) && version.equals(v))
                {
                    resObj.setResult(ExecuteStatus.PASSED);
                    buff = new StringBuffer("Prereq checkPatchInventoryProductMatch passed");
                    OLogger.debug(buff);
                    return resObj;
                }
            }
        }

        // No pair matched, so the check fails with localized message OUI-67233.
        resObj.setResult(ExecuteStatus.FAILED);
            msg = OLogger.getString("OUI-67233");
        resObj.addDetail(msg);
        return resObj;
    }


    /**
     * <br> Spec:
     * This method does some checks to see if Rollback-sid can be done/should be done on the
     * patch which is being rolled back.
     * <br>It compares the input set SID[value(s)] to SID[value(s)] as
     * specified in patch's properties
     *
     * @return Its return type is a PrereqResult object.
     *
     * @see PrereqResult
     */
    public static PrereqResult checkRollbackSid
        (String oracleHomePath,
         PatchObject patchObject,
         HashSet inputSet,
         boolean overrideDefault)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::CheckRollbackSid()");

        OLogger.debug(buff);
        // Without a patch object there is nothing to compare, so the check is reported as not run.
        if (patchObject == null)
        {
            buff = new StringBuffer("Given patch object is null");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());
            return resObj;
        }

        // Only patches that run SQL actions, or are online patches, record SIDs at apply time. For
        // any other patch the rollback SIDs do not matter, and the check passes at once.
        boolean proceedFurther = patchObject.isSqlRelatedActions() || patchObject.isOnlinePatch();

        if (!proceedFurther)
        {
            resObj.setResult(ExecuteStatus.PASSED);
            buff = new StringBuffer("Prereq CheckRollbackSid passed");
            OLogger.debug(buff);
            return resObj;
        }

        // The home must be an existing, readable and writable directory with a usable comps.xml
        // before any property files are read. A FAILED or NOT_EXECUTED result from that check is
        // returned as is; otherwise resObj now holds PASSED.
        resObj = checkOracleHome (oracleHomePath);
        if (resObj.getResult() == ExecuteStatus.NOT_EXECUTED ||
            resObj.getResult() == ExecuteStatus.FAILED )
            return resObj;


        // A non-online patch needs at least one input SID to compare. An online patch may arrive
        // with none, because checkOnlinePatchRollbackSid handles the empty set itself.
        if((inputSet == null || inputSet.size() ==0) && !patchObject.isOnlinePatch())
        {
            buff = new StringBuffer("No SIDs found. Please provide valid SIDs to connect to database.");
            resObj.setResult(ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
            return resObj;
        }



        // Online patches keep their applied SIDs in a separate online properties file. They are
        // handed over with remote set to true, which makes the callee also check the remote
        // database nodes.
        if (patchObject.isOnlinePatch())
        {
            Properties onlineProp = OPatchSessionHelper.getOnlinePropertyFromFile(oracleHomePath);
            String onlineFilePath = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
            boolean remote = true;
            resObj = checkOnlinePatchRollbackSid(patchObject, inputSet, onlineProp, onlineFilePath,oracleHomePath, remote, OPatchEnv.getLocalNode());
            return resObj;
        }



        //check the sqlproperties file is readable or not.
        String cookedPatchID = patchObject.getCookedPatchID();
        String patchID = patchObject.getPatchID();
        // The sqlproperties file is located by the cooked patch ID. The raw patch ID is used only
        // in messages.
        String sqlPropertyFile = OPatchEnv.getSqlPropertyFilePath(oracleHomePath, cookedPatchID);
        File f  = new File(sqlPropertyFile);

        // A present but unreadable file fails the check, because the applied SIDs cannot be known.
        if (f.exists())
        {
            if (!f.canRead())
            {
                buff = new StringBuffer(new StringBuffer().append("The sqlproperties file \"").append(sqlPropertyFile).append("\" is not readable").toString());
                resObj.setResult(ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
                return resObj;
            }


            // Boolean.valueOf gives false for a missing RUNSQL property and for any value other
            // than "true" (case ignored). An absent property therefore behaves as if SQL was not
            // run at apply time.
            Properties p = OPatchSessionHelper.getSqlPropertyFromFile(oracleHomePath, cookedPatchID);

            //check for sqlpatch property, if Property doesn't hold SIDs from patch apply
            // then don't compare
            boolean sqlpropValue = Boolean.valueOf(p.getProperty("RUNSQL")).booleanValue();

            // The condition reduces to RUNSQL being true or overrideDefault being set. With
            // override, the SIDs are compared even when the apply did not run SQL.
            if (sqlpropValue || (!sqlpropValue && overrideDefault)) //if sql level is true
            {
                String appliedSid = p.getProperty("SID");

                // With nothing recorded under SID there is no set to compare against, so the check
                // fails rather than passing.
                if (appliedSid == null || appliedSid.equals(""))
                {
                    resObj.setResult(ExecuteStatus.FAILED);
                    buff = new StringBuffer("There are no SIDs defined to check with the input SIDs.");
                    resObj.addDetail(buff.toString());
                    OLogger.debug(buff);
                    return resObj;
                }

                //check for [input] SIDs and patch's [sql]SIDs-- based on set operations.
                HashSet applySet = new HashSet();
                //sids are stored comma separated, in sql properties file
                StringTokenizer strTok = new StringTokenizer(appliedSid, ",");
                // Tokens are split on commas only and are not trimmed. A stored value "a, b"
                // yields "a" and " b", so an input SID "b" would not equal the second token.
                while (strTok.hasMoreTokens()) {
                    String temp = strTok.nextToken();
                    applySet.add(temp);
                }
                boolean leaveOut = false;

                // Input SIDs that form a proper subset of the applied SIDs are allowed. For
                // applied "a,b,c" and input {a,b}, the full applied string is stored through
                // OPatchEnv.setSIDSubsetValue if no value is stored yet, and leaveOut skips the
                // mismatch failure below. An equal set also passes, since the mismatch test then
                // does not fire.
                if (applySet.containsAll(inputSet) && !applySet.equals(inputSet))
                {
                	 if (OPatchEnv.getSIDSubsetValue().equals(""))
        			   {
        				   OPatchEnv.setSIDSubsetValue(appliedSid);
        			       resObj.setResult(ExecuteStatus.PASSED);
        			   }

        			   leaveOut = true;
                }
                // Any other difference fails. For applied "a,b" and input {a,d}, the input is not
                // contained in the applied set, so message OUI-67263 is built with the applied
                // SIDs and returned as FAILED.
                if(!inputSet.equals(applySet) && !leaveOut)
                {
                    buff = new StringBuffer(OLogger.getString("OUI-67263",
                                       new Object[] {
                                           appliedSid}));
                    OLogger.debug(buff);
                    resObj.setResult(ExecuteStatus.FAILED);
                    resObj.addDetail(buff.toString());
                    return resObj;
                }
            }
            else // apply did not use any SIDs, so there is nothing to compare
            {
                // RUNSQL is false and no override was asked for, so the apply used no SIDs.
                // Rollback with any SIDs passes, and the detail explains why.
                buff = new StringBuffer(new StringBuffer().append("Since the apply of patch \"").append(patchID).append("\" has not used any SIDs,").toString());
                buff.append (new StringBuffer().append("\nthe rollback of \"").append(patchID).append("\" doesn't have any effect in using these SIDs.").toString());
                resObj.setResult(ExecuteStatus.PASSED);
                resObj.addDetail(buff.toString());
                OLogger.debug(buff);
                return resObj;
            }
        }
        else // sqlproperties file not found
        {
            // A missing sqlproperties file fails only under overrideDefault, where SIDs were
            // explicitly expected. Without override, control falls through to PASSED.
            if( overrideDefault )
            {
                buff = new StringBuffer("There is not 'sqlproperties' file at the location ");
                buff.append (new StringBuffer().append("\"").append(sqlPropertyFile).append("\"").toString());
                resObj.setResult(ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
                return resObj;
            }
        }
        resObj.setResult(ExecuteStatus.PASSED);
        buff = new StringBuffer("Prereq CheckRollbackSid passed");
        OLogger.debug(buff);
        return resObj;
    }



    /**
     * Compares the rollback SIDs with the SIDs stored under the key <patchID>_ONLINE_SID in the
     * online properties. When remote is true, it then repeats the comparison for each remote
     * database node: it copies that node's online properties file locally and calls itself with
     * remote false and the node name. nodeName only decorates messages; an empty name is left out
     * of them.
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
            // A null Properties object means the file could not be read. This fails the check, and
            // the node is named when one is known.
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
        // For patch ID "123" the lookup key is "123_ONLINE_SID". Its value is a comma-separated
        // list of SIDs.
        sidKey.append("_ONLINE_SID");

        String  appliedSid = onlineProp.getProperty(sidKey.toString());

        // A null input set is treated as empty, so the set comparisons below need no null checks.
        if (inputSet == null)
            inputSet = new HashSet();
        // Input SIDs cannot match an empty applied list, so that case fails early with a
        // node-specific message.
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
        // When no applied value exists, applySet stays empty. An empty input set then equals it,
        // and the comparison passes.
        if (appliedSid != null)
        {
            for (StringTokenizer strTok = new StringTokenizer(appliedSid,
                    ","); strTok.hasMoreTokens();
                    applySet.add(strTok.nextToken()));
        }
        boolean leaveOut = false;

        // A non-empty input that is a proper subset of the applied SIDs passes. For applied "a,b",
        // input {a} and node "n2", the value "a,b(n2) " is stored through
        // OPatchEnv.setSIDSubsetValue, replacing any earlier value, and leaveOut suppresses the
        // mismatch failure.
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

        if (inputSet.equals(applySet) == false)
        {
            // An empty input against a non-empty applied list is a mismatch that the subset rule
            // does not cover, so the user is asked to supply SIDs.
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

            // The input is neither equal to nor a subset of the applied SIDs, so the check fails
            // with message OUI-67286. appliedSid is blanked when the applied set is empty, so the
            // message never shows a null.
            if (!leaveOut)
            {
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
        // The recursive per-node calls pass remote false. They stop here after the local
        // comparison and never start another round of node copying.
        if (!remote)
       {
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          return resObj;
       }

       GenericInventory genericInventory  = null;
       OracleHomeInventory oracleHomeInventory = null;
       OUIOracleHomeInfo homeInfo = null;
       // A failure loading the inventory records FAILED with the cause, but execution continues.
       // homeInfo is left null and passed into Rac.getInstance.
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
           // If getInstance throws, racType stays null. A null type equals neither NO_RAC nor
           // SINGLE_NODE, so it takes the multi-node branch below.
           racType = rac.getInstance(homeInfo);
       }
       catch(RuntimeException e)
        {
            OLogger.printStackTrace(e);
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(e.getMessage());
            resObj.addDetail("\nNot able to check prereq \"CheckRollbackSid\" for online patch in RAC.\n");
        }

       // dbSids and dbNodes are read as parallel arrays: dbNodes[j] names the node that hosts
       // dbSids[j]. filePaths gets one slot per node entry so that cleanUpFiles can walk it later.
       String  [] dbSids = OPatchEnv.getDBSIDs();
       String  [] dbNodes = OPatchEnv.getDBNodes();
       String localNode = OPatchEnv.getLocalNode();
       String  [] filePaths = new String[dbNodes.length];

       // Only a multi-node cluster type leads to per-node checks. The first loop copies every
       // remote node's file before any of them is examined.
       if ( racType!=Rac.RacType.NO_RAC && racType!=Rac.RacType.SINGLE_NODE )
       {
       for( int i=0 ; (dbNodes!=null) && (i<dbNodes.length) ; ++i)
       {
            // Local and blank node entries get an empty path, which cleanUpFiles skips. They are
            // not copied, because the local file was already compared above.
            if ((dbNodes[i].equals(localNode)) || (dbNodes[i].equals("")) )
            {
               filePaths[i] = "";
               continue;
            }
           // The remote file is at the same path as the local one. Its copy goes into the home's
           // patch storage directory as <node>_OnlinePatch.properties (for node n2,
           // n2_OnlinePatch.properties), so copies from different nodes do not overwrite each
           // other.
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
               // A node without the online properties file fails the whole check at once, naming
               // the file and the node, because that node's applied SIDs cannot be read.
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
               // Any exception while probing or copying is logged with its stack trace and
               // reported as a failure for that node.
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
       // Second pass: each remote node is compared only with the SIDs that belong to it.
       for( int i=0 ; (dbNodes!=null) && (i<dbNodes.length) ; ++i)
        {
           sidInfo = new HashSet();

           String  nName = dbNodes[i];
           if (nName.equals(localNode) || nName.equals(""))
               continue;

           //get the node SID
           for(int j=0 ; j<dbSids.length; ++j)
           {
             // Collects every SID whose node entry equals this node. With dbNodes [n1, n2, n2],
             // dbSids [s1, s2, s3] and local node n1, node n2 is checked with {s2, s3}. The loop
             // runs over dbSids, so dbNodes needs at least as many entries.
             if ( dbNodes[j].equals(nName) )
                 sidInfo.add(dbSids[j]);
           }

          try
          {
              // A null path makes the File constructor throw NullPointerException. It is logged,
              // and that node is skipped rather than failing the check.
              f = new File(filePaths[i]);
          }
          catch( NullPointerException e)
          {
             OLogger.printStackTrace(e);
             buff = new StringBuffer( new StringBuffer().append("Not able to get file ").append("\"").append( filePaths[i] ).append("\"").append( " in RAC mode").toString());
             OLogger.printlnOnLog(OLogger.INFO,buff.toString());
             continue;
          }

          // The copied file is parsed. A null result is reported by the recursive call as
          // unreadable properties for that node.
          Properties prop = OPatchSessionHelper.getOnlinePropertyFromSpecifiedFileObj(f, filePaths[i]);

           // remote false stops the recursion after one level. The first node that fails makes
           // every copied file be deleted before the failure is returned.
           resObj = checkOnlinePatchRollbackSid(po,sidInfo,prop,filePaths[i],oracleHomePath,false,dbNodes[i]);
           if ( resObj.getResult()==PrereqResult.ExecuteStatus.FAILED )
           {
               cleanUpFiles(filePaths);
               return resObj;
           }
       }//end of for(node_i)
       }//end of if(RAC)
      else
      {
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
       // Every node matched, so the temporary copies are removed and the check passes.
       cleanUpFiles(filePaths);
       resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
       return resObj;
    }
    /**
     * Deletes the local copies made by checkOnlinePatchRollbackSid. Empty entries mark local or
     * skipped nodes. A file that cannot be deleted is only logged at INFO level, so cleanup never
     * changes the prereq result.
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
     * Checks that the home path exists, is a readable and writable directory, and holds a readable
     * and writable comps.xml in the inventory contents directory. Only a bad path gives
     * NOT_EXECUTED; every other problem gives FAILED.
     */
    public static PrereqResult checkOracleHome(String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOracleHome()");
        OLogger.debug(buff);

        // checkPath rejects null, empty and non-existent paths, so all three cases end here.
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
            // A path that exists but is a plain file fails in the final else branch.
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
                        // The read test and the write test are independent. A file that is neither
                        // readable nor writable adds two details.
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
                    // PASSED is set only when no comps.xml test set FAILED.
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
     * Passes when both <home>/jdk and the bin directory named by PrereqResource.JDK_BIN_PATH exist
     * as directories. An invalid home path gives NOT_EXECUTED; a missing directory gives FAILED.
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
            // The jdk directory is tested before its bin directory, so the message names the first
            // level that is missing.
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
                    // buff still holds the bin directory path at this point, so the detail names
                    // that path.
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
        // Estimates the disk space that patching needs and asks OiipgFileSystem whether the home's
        // file system has that much free. oneOff and patchLocation are parallel arrays: the
        // actions of oneOff[k] resolve their source files against patchLocation[k].
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkSystemSpace() ");
        OLogger.debug(buff);
        // Stand-alone homes skip the estimate and pass at once.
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
                // For each patch, the sizes of the source files of its copy, archive and jar
                // actions are summed. Other action kinds add nothing, and a source file that does
                // not exist is skipped.
                PatchAction patchActions [] = oneOff[k].getPatchActions();
                for (int i=0; i<patchActions.length; i++)
                {
                    PatchAction pa = patchActions[i];
                    if (pa instanceof CopyAction)
                    {
                        CopyAction ca = (CopyAction) pa;
                        // getSourceFile turns the action's source into a path under
                        // patchLocation[k].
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
                // The whole patch directory is then added through getDirSize, so action source
                // files inside it are counted both here and in the action loop.
                File patchLocFile = new File( patchLocation[k]);
                if (patchLocFile.exists() )
                    spaceNeeded += getDirSize(patchLocFile);
                }

                /* Twice the space computed above */
                spaceNeeded *= 2;
                // spaceNeeded has just been doubled. For example, a 10-byte copy source, a 20-byte
                // jar source and a 100-byte patch directory give 130, so 260 bytes must be free.
                OLogger.printlnOnLog("Space Needed : " + spaceNeeded);
                buff = new StringBuffer("\nTotal space needed for the patches are: ");
                buff.append(spaceNeeded);
                OLogger.verbose(OPatchSession.PREREQ,buff);
                buff = new StringBuffer("\nChecking if enough space is present on the disk...");
                OLogger.verbose(OPatchSession.PREREQ,buff);
                // isSpaceAvailable is asked about the home path. The estimate is therefore
                // compared with free space on the file system that holds the home, not the patch
                // location.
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

    /**
     * Checks whether ORACLE_HOME/oui/jlib contains the required libs
     * @param oracleHomePath Oracle Home Path
     * @param requiredLibs names of the libs expected under ORACLE_HOME/oui/jlib
     * @return whether the prereq check has passed or failed
     */
    public static PrereqResult checkRequiredLibs(String oracleHomePath, String[] requiredLibs)
    {
        // Steps run in order: stand-alone test, home path, library list, library directory, then
        // each library. The first three give NOT_EXECUTED, the last two give FAILED.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkRequiredLibs()");
        OLogger.debug(buff);

        PrereqResult standAloneResult = checkStandAloneHome(oracleHomePath);
        // A home without an oui directory has no installer library directory, so this check does
        // not apply to it.
        if (standAloneResult.getResult() == PrereqResult.ExecuteStatus.PASSED) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

            buff = new StringBuffer("OPatch finds that the Oracle Home given is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home");
            resObj.addDetail(buff.toString());

            return resObj;
        }

        if (!checkPath(oracleHomePath))
        {
            buff = new StringBuffer("Oracle Home Path is not correct/valid");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // A null or empty list leaves nothing to verify, so the check is reported as not run.
        if ( (requiredLibs == null) || (requiredLibs.length == 0))
        {
            buff = new StringBuffer ("Required Libs list is empty");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        buff = new StringBuffer("\nChecking if ORACLE_HOME/oui/jlib exists...");
        OLogger.verbose(OPatchSession.PREREQ, buff);

        // The directory is <home>/<PrereqResource.OUI_JLIB_PATH>, and each library name is
        // appended to it.
        StringBuffer ouiJlib = new StringBuffer(oracleHomePath);
        ouiJlib.append(File.separator).append(PrereqResource.OUI_JLIB_PATH);

        File testOuiJlib = new File(ouiJlib.toString());

        if (!testOuiJlib.exists())
        {
            buff = new StringBuffer(ouiJlib.toString());
            buff.append(" directory does not exists.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // The loop does not stop at the first problem. Every missing, unreadable or directory
        // entry adds its own detail.
        for (int i = 0; i < requiredLibs.length; i++)
        {
            String testLib = new StringBuffer()
                                    .append(ouiJlib.toString())
                                    .append(File.separator)
                                    .append(requiredLibs[i])
                                    .toString();

            buff = new StringBuffer("\nChecking for ");
            buff.append(new StringBuffer().append(requiredLibs[i]).append("...").toString());

            OLogger.verbose(OPatchSession.PREREQ, buff);

            File fp = new File(testLib);
            // A library must exist, must not be a directory, and must be readable.
            if (!fp.exists() || fp.isDirectory() || !fp.canRead())
            {
                buff = new StringBuffer(new StringBuffer()
                                            .append(testLib)
                                            .append(" is not present/readable or is a directory.")
                                            .toString());

                OLogger.printlnOnLog(buff.toString());

                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
            }
        }

        if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED)
        {
            buff = new StringBuffer("\nAll the required libs are present");
            OLogger.verbose(OPatchSession.PREREQ, buff);

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

            buff = new StringBuffer("Prereq checkRequiredLibs Passed");
            OLogger.debug(buff);
        }

        return resObj;
    }

    /**
     * Checks whether the required version of OUI is present in the Oracle Home
     * @param oracleHomePath Oracle Home Path
     * @return PASSED if the OUI version is the required one or later
     */
    public static PrereqResult checkOUIVersionCompatible(String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOUIVersionCompatible()");
        OLogger.debug(buff);

        PrereqResult standAloneResult = checkStandAloneHome(oracleHomePath);
        // A stand-alone home has no installer version to compare, so the check is not run.
        if (standAloneResult.getResult() == PrereqResult.ExecuteStatus.PASSED) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

            buff = new StringBuffer("OPatch finds that the Oracle Home given is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home");
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // The version source is chosen by Boolean.getBoolean, which is true only when the system
        // property is set to "true" (case ignored). Otherwise the version comes from
        // OPatchSDK.getOUIVersion.
        boolean result = false;

        // checks whether this is called from OUI.
        boolean calledFromOUI = Boolean.getBoolean("oracle.opatch.opatchprereq.calledFromOUI");

        OiiiVersion reqVer = null;
        OiiiVersion curVer = null;

        String curVerString = "" ;

        // OiiiVersion parses the required version string reported by OPatchSDK. Any parse error
        // lands in the Throwable catch below.
        try
        {
            // This is the required version.
            reqVer = new OiiiVersion(OPatchSDK.getOUIVersionRequired());

            // Under OUI the version is read from OUIVersion properties inside the first jar of
            // PrereqResource.reqdLibs under oui/jlib; otherwise it comes from the same OUIVersion
            // bundle of the home's installer library, as OPatchSDK.getOUIVersion() reads it.
            if (calledFromOUI)
            {
                buff = new StringBuffer(oracleHomePath);
                buff.append(File.separator);
                buff.append(PrereqResource.OUI_JLIB_PATH);
                buff.append(File.separator);
                buff.append(PrereqResource.reqdLibs[0]);

                // The first entry of PrereqResource.reqdLibs under the library directory is opened
                // as a jar and searched for the OUIVersion properties resource.
                JarClassLoader jarLoader = new JarClassLoader(buff.toString());

                String propertiesFileName = jarLoader.formatPropertiesName("OUIVersion");
                InputStream in = jarLoader.getResourceAsStream(propertiesFileName);
                Properties ouiProperties = new Properties();
                // A missing resource leaves the properties empty, so INSTALLER_VERSION reads as
                // null. The outcome then depends on how OiiiVersion handles a null string; an
                // exception there becomes NOT_EXECUTED.
                if ( in != null )
                {
                    ouiProperties.load(in);
                }
                curVerString = ouiProperties.getProperty("INSTALLER_VERSION");
            }

            else
            {
                curVerString = OPatchSDK.getOUIVersion();
            }

            curVer = new OiiiVersion(curVerString);

            if ( curVer != null )
            {
                // The current version must be later than or equal to the required one. An equal
                // version, for which laterThan is false, still passes through equals.
                result = curVer.laterThan(reqVer) || (curVer.equals(reqVer));
            }

        }

        catch (Throwable t)
        {
            // Any Throwable while reading or parsing versions means no comparison could be made.
            // The Throwable itself is stored as the detail, with NOT_EXECUTED.
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(t);

            buff = new StringBuffer(new StringBuffer()
                        .append("Exception occured : ")
                        .append(t.getMessage()).toString());

            OLogger.printlnOnLog(buff.toString());

            return resObj;
        }

        if (result)
        {
            buff = new StringBuffer("\nThe required version of OUI is present in the Oracle Home.");
            OLogger.verbose(OPatchSession.PREREQ, buff);

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

            buff = new StringBuffer("Prereq checkOUIVersionCompatible Passed");
            OLogger.debug(buff);

            return resObj;
        }
        else
        {
            buff = new StringBuffer("Required version of OUI is not present.");
            // The failure detail names the version actually found, taken from
            // curVer.getVerString().
            buff.append(new StringBuffer().append("The available version is ").append(curVer.getVerString()).toString());

            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }
    }

    /**
     * Checks whether OUI exists in the given Oracle Home
     * @param oracleHomePath Oracle Home Path
     * @return PASSED if ORACLE_HOME/oui is an existing directory
     */
    public static PrereqResult checkOUILocation(String oracleHomePath)
    {
        // Passes when <home>/oui is an existing directory.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOUILocation()");
        OLogger.debug(buff);

        PrereqResult standAloneResult = checkStandAloneHome(oracleHomePath);
        // checkStandAloneHome fails exactly when <home>/oui is an existing directory, so past this
        // point that directory is known to exist.
        if (standAloneResult.getResult() == PrereqResult.ExecuteStatus.PASSED) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

            buff = new StringBuffer("OPatch finds that the Oracle Home given is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home");
            resObj.addDetail(buff.toString());

            return resObj;
        }

        if (!checkPath(oracleHomePath))
        {
            buff = new StringBuffer("Oracle Home Path is not correct/valid.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        StringBuffer ouiLocation = new StringBuffer(oracleHomePath);
        ouiLocation.append(File.separator).append("oui");

        File ouiPath = new File( ouiLocation.toString() );

        if (ouiPath.exists() && ouiPath.isDirectory())
        {
            buff = new StringBuffer("\nORACLE_HOME/oui exists.");
            OLogger.verbose(OPatchSession.PREREQ, buff);

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

            buff = new StringBuffer("Prereq checkOUILocation Passed");
            OLogger.debug(buff);

            return resObj;
        }
        else
        {
            buff = new StringBuffer("OUI is not present in the given Oracle Home.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }
    }

    /**
     * Checks whether oraInst.loc exists and readable
     * @param oraInstLocation path of the oraInst.loc file
     * @return PASSED if oraInst.loc exists and readable
     */
    public static PrereqResult checkOraInstLocation(String oraInstLocation)
    {
        // Checks the inventory pointer file named by oraInstLocation. The stand-alone test and the
        // Windows test come before any file access.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOraInstLocation()");
        OLogger.debug(buff);

        // This check reads the stand-alone flag from OPatchEnv instead of testing the filesystem,
        // so it follows the session's own setting.
        if (OPatchEnv.isStandAloneHome()) {
            buff = new StringBuffer("OPatch finds that the Oracle Home is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home.");

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // Windows uses no such file, so the check passes there without looking at the path.
        if (OPatchEnv.isWindows())
        {
            buff = new StringBuffer("There is no oraInst.loc file for Windows. So skipping this prereq check.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

            return resObj;
        }

        // Unlike the home checks, an invalid path here is FAILED, because the file location itself
        // is what is being tested.
        if (!checkPath(oraInstLocation))
        {
            buff = new StringBuffer(new StringBuffer().append(oraInstLocation).append(" is not valid.").toString());
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        File oraInstFile = new File(oraInstLocation);

        // The file must be readable and not a directory; both problems share one message.
        if ( (oraInstFile.isDirectory()) || (!oraInstFile.canRead() ) )
        {
            buff = new StringBuffer(new StringBuffer().append(oraInstLocation).append(" is not readable.").toString());
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        buff = new StringBuffer("\nThe file \"");
        buff.append(oraInstLocation).append("\" exists and is readable.");
        OLogger.verbose(OPatchSession.PREREQ, buff);

        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

        buff = new StringBuffer("Prereq checkOraInstLocation Passed");
        OLogger.debug(buff);

        return resObj;
    }

    /**
     * Checks whether central inventory location exists
     * @param centralInventoryLoc String which contains central inventory location
     * @return PASSED if central inventory exists
     */
    public static PrereqResult checkCentralInventoryLocation(String centralInventoryLoc)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryLocation()");
        OLogger.debug(buff);

        // Like checkOraInstLocation, stand-alone status comes from the OPatchEnv flag and gives
        // NOT_EXECUTED.
        if (OPatchEnv.isStandAloneHome()) {
            buff = new StringBuffer("OPatch finds that the Oracle Home is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home.");

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        buff = new StringBuffer("\nChecking if the central inventory location exists...");
        OLogger.verbose(OPatchSession.PREREQ, buff);

        File fp = new File(centralInventoryLoc);

        // The location must exist and contain ContentsXML/inventory.xml, which must be readable.
        // For example, /inv leads to /inv/ContentsXML/inventory.xml. A location that is a plain
        // file cannot hold that path, so it fails as missing.
        if (fp.exists())
        {
            buff = new StringBuffer(centralInventoryLoc);
            buff.append(File.separator).append("ContentsXML").append(File.separator).append("inventory.xml");

            // buff now contains <loc>/ContentsXML/inventory.xml

            File f = new File(buff.toString());

            buff = new StringBuffer("\nChecking for ");
            buff.append(f.getAbsolutePath()).append("...");

            OLogger.verbose(OPatchSession.PREREQ, buff);

            // A missing inventory.xml is logged only at debug level, but it still fails the check
            // with a detail.
            if (f.exists())
            {
                if (!f.canRead())
                {
                    buff = new StringBuffer(f.getAbsolutePath());
                    buff.append(" is not readable.");

                    OLogger.printlnOnLog(buff.toString());

                    resObj.addDetail(buff.toString());
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                }
            }
            else
            {
                buff = new StringBuffer(f.getAbsolutePath()).append(" does not exists.");

                OLogger.debug(buff);

                resObj.addDetail(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            }
        }
        else
        {
            buff = new StringBuffer("Directory does not exist : ").append(centralInventoryLoc);

            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }

        // PASSED is set only if none of the branches above set FAILED.
        if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED)
        {
            OLogger.debug(new StringBuffer("Prereq checkCentralInventoryLocation Passed"));

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        }

        return resObj;
    }

    /**
     * Checks whether or not a Oracle Home is present in the Central Inventory
     * @param oracleHomePath Oracle Home Path
     * @return PASSED if the Oracle Home was successfully read
     */
    public static PrereqResult checkCentralInventoryForOH(String oracleHomePath)
    {
        // Confirms that the central inventory lists a home at this location, using a read-only
        // session that is opened and then released.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForOH()");
        OLogger.debug(buff);

        // For a stand-alone home the method returns with only an explanatory detail and sets no
        // status itself.
        if (OPatchEnv.isStandAloneHome())
        {
            resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with the central inventory.");

            return resObj;
        }

        OUIInventorySession inventorySession = null;
        OUIOracleHomeInfo oracleHomeInfo = null;

        try
        {
            // A read-only session is enough to look the home up. getROInvSession uses the
            // PQSession name and version, which releaseInvSession uses again to release the
            // session.
            inventorySession = getROInvSession(oracleHomePath);

            oracleHomeInfo = getOracleHomeInfo(oracleHomePath, inventorySession);

            // The session is released before the result is decided. This line is reached only when
            // both calls above return normally; the catch blocks below do not release it.
            releaseInvSession();

            // getOracleHomeInfo returns null when the inventory has no home at this location,
            // which is the failure this check reports.
            if (oracleHomeInfo == null)
            {
                buff = new StringBuffer(oracleHomePath);
                buff.append(" is not registered with the given Central Inventory");

                OLogger.printlnOnLog(buff.toString());

                resObj.addDetail(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

                return resObj;
            } else {
                buff = new StringBuffer("\nOracle Home is registered with the given Central Inventory.");
                OLogger.verbose(OPatchSession.PREREQ, buff);

                resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

                OLogger.printlnOnLog("Prereq checkCentralInventoryForOH Passed");

                return resObj;
            }
        }
        catch (ROSessionException e)
        {
            // A session exception means the inventory could not be queried, so the result is
            // NOT_EXECUTED with the exception stored as detail.
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);

            buff = new StringBuffer("ROSessionException occured");
            buff.append(e.getMessage());

            OLogger.printlnOnLog(buff.toString());
        }
        catch (RWSessionException e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);

            buff = new StringBuffer("RWSessionException occured");
            buff.append(e.getMessage());

            OLogger.printlnOnLog(buff.toString());
        }
        catch (RuntimeException e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);

            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());

            OLogger.printlnOnLog(buff.toString());
        }

        return resObj;
    }

    /**
     * Checks whether or not a Read write session can be created with
     * the Central Inventory
     * @param oracleHomePath Oracle Home Path
     * @return PASSED if the Oracle Home was successfully read
     */
    public static PrereqResult checkCentralInventoryForRWSession(String oracleHomePath)
    {
        // Tests whether a read-write session on the central inventory can be opened and can find
        // the home. Opening the session is itself the test.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForRWSession()");
        OLogger.debug(buff);

        if (OPatchEnv.isStandAloneHome())
        {
            resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with the central inventory.");

            return resObj;
        }

        OUIInventorySession inventorySession = null;
        OUIOracleHomeInfo oracleHomeInfo = null;

        try
        {
            buff = new StringBuffer("\nCreating a Read-Write session ...");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            // set the retry count to 0 before creating the session
            try
            {
                // OPatchACL.setRetry receives an instance of this class, made with the private
                // constructor, and a retry count of 0, so a locked inventory is reported instead
                // of waited on. If access is refused, the session is still attempted under
                // whatever retry setting is in place.
                PrereqAPI prereqObj = new PrereqAPI();
                OPatchACL.setRetry(prereqObj, 0);
            }
            catch (IllegalAccessException e)
            {
                // ignored; the session is created anyway
            }
            // Success here, plus finding the home, means a read-write session could be held for
            // this home.
            inventorySession = getRWInvSession(oracleHomePath);

            oracleHomeInfo = getOracleHomeInfo(oracleHomePath, inventorySession);

            if (oracleHomeInfo == null)
            {
                buff = new StringBuffer("Unable to create a RW session with the given Central Inventory.");
                buff.append("\n");
                buff.append("Verify if there are proper permissions or is it locked by some other instance?");
                buff.append("\n");
                buff.append("Also, verify if the given Central Inventory is correct.");

                OLogger.printlnOnLog(buff.toString());

                resObj.addDetail(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            }
            else
            {
                buff = new StringBuffer("\nSession was created and got the information about the given Oracle Home.");
                OLogger.verbose(OPatchSession.PREREQ, buff);

                resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

                OLogger.debug(new StringBuffer("Prereq checkCentralInventoryForRWSession Passed"));

            }

            // The session is released on the normal path only; the catch blocks below do not
            // release it.
            releaseInvSession();
        }
        catch (ROSessionException e)
        {
            // Unlike checkCentralInventoryForOH, session exceptions are reported as FAILED,
            // because failing to open a read-write session is the condition being checked.
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

            buff = new StringBuffer("Unable to create a RW session with the given Central Inventory.");
            buff.append("\n");
            buff.append("Verify if there are proper permissions or is it locked by some other instance?");

            OLogger.printlnOnLog(buff.toString());

            resObj.addDetail(buff.toString());
        }
        catch (RWSessionException e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

            buff = new StringBuffer("Unable to create a RW session with the given Central Inventory.");
            buff.append("\n");
            buff.append("Verify if there are proper permissions or is it locked by some other instance?");

            OLogger.printlnOnLog(buff.toString());

            resObj.addDetail(buff.toString());
        }
        catch (RuntimeException e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

            buff = new StringBuffer("Unable to create a RW session with the given Central Inventory.");
            buff.append("\n");
            buff.append("Verify if there are proper permissions or is it locked by some other instance?");

            OLogger.printlnOnLog(buff.toString());

            resObj.addDetail(buff.toString());
        }

        return resObj;
    }



    /**
     * For each patch, passes if its platform list holds either generic platform ID, or the decimal
     * form of the home's platform id from PatchObjectUtil.getARU_ID. Stand-alone homes validated
     * from platform.xml get one retry, using the id from getIdFromUname.
     */
    public static PrereqResult checkPatchApplicableOnCurrentPlatform(
        String oracleHomePath, PatchObject[] patchObjects
    ) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::"+
        "checkPatchApplicableOnCurrentPlatform()");
        OLogger.debug(buff);
        boolean success;
        Platform[] platforms;
        int aru_id=0;
        String sAru="";
        GenericInventory genericInventory=null;

        // The inventory is needed only for getARU_ID. If it cannot be loaded nothing can be
        // compared, so the check is not run.
        try{
            genericInventory=PrereqSession.getGenericInventory(oracleHomePath);
        }catch(Throwable t){
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            OLogger.printlnOnLog("Throwable occured: "+ t.getMessage());
            resObj.addDetail(t);
            return resObj;
        }
        // The result starts as PASSED and is lowered per patch, so one failing patch does not stop
        // the others from being examined.
        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        for(int pIter=0; pIter<patchObjects.length; pIter++){
            buff = new StringBuffer("Reading the platforms for patch");
            buff.append(patchObjects[pIter].getPatchID());
            OLogger.debug(buff);
            platforms = patchObjects[pIter].getPlatforms();
            success = false;
            aru_id=0;
            // A patch with an empty platform list ends the whole check at once with NOT_EXECUTED,
            // even if earlier patches already failed.
            if(platforms.length == 0){
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                buff = new StringBuffer("List of platforms the patch (");
                buff.append(patchObjects[pIter].getPatchID());
                buff.append(" ) applicable is Empty");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
                return resObj;
            }
            for(int i=0; i<platforms.length; i++){
                // A patch marked with either generic ID in PrereqResource.GENERIC_PLATFORM_ID fits
                // every platform, so no platform id is read for it.
                if(platforms[i].getID().equals(
                    PrereqResource.GENERIC_PLATFORM_ID[0]) ||
                platforms[i].getID().equals(
                    PrereqResource.GENERIC_PLATFORM_ID[1])){
                    success = true;
                    buff = new StringBuffer("\nGenereic Platform ID "+
                    platforms[i].getID());
                    buff.append("is specified for patch : ");
                    buff.append(patchObjects[pIter].getPatchID());
                    OLogger.verbose(OPatchSession.PREREQ, buff);
                    buff = new StringBuffer("Prereq "+
                    "checkPatchApplicableOnCurrentPlatform Passed on patch :");
                    buff.append(patchObjects[pIter].getPatchID());
                    OLogger.printlnOnLog(buff.toString());
                    break;
                }
            }

            if(!success){
                try{
                    // Any Throwable from the lookup becomes id 0, which the next test treats like
                    // a negative id.
                    aru_id = PatchObjectUtil.getARU_ID(oracleHomePath,
                            genericInventory);
                }catch(Throwable t){
                    aru_id = 0;
                }

                // A non-positive id means no platform could be determined, so the patch fails. The
                // guard only stops an earlier NOT_EXECUTED from being overwritten.
                if(aru_id <= 0){
                    if(resObj.getResult()!=PrereqResult.ExecuteStatus.NOT_EXECUTED){
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    }
                    buff = new StringBuffer("ARU_ID got for patch ( ");
                    buff.append(patchObjects[pIter].getPatchID());
                    buff.append(" ) is negative");
                    OLogger.printlnOnLog(buff.toString());
                    resObj.addDetail(buff.toString());
                }
                else{
                    boolean noFurtherCheck = true;

                    // The loop runs at most twice. The first pass compares the id's decimal string
                    // with every platform ID. On a miss in a stand-alone home validated from
                    // platform.xml, it clears that flag and fetches a new id from getIdFromUname;
                    // with the flag now false, a second miss exits. For example, ids 7 and then 9
                    // against platforms {9, 12} fail the first pass and match on the second.
                    while( noFurtherCheck ) {
                        StringBuffer sbAru = new StringBuffer();
                        sbAru.append(aru_id);
                        sAru = sbAru.toString();
                        for(int j=0; j<platforms.length; j++){
                            if(platforms[j].getID().equals(sAru)){
                                success = true;
                                buff = new StringBuffer("\nPatch ");
                                buff.append(patchObjects[pIter]);
                                buff.append(" : Platform ID matched is ");
                                buff.append(sAru);
                                OLogger.verbose(OPatchSession.PREREQ, buff);
                                buff = new StringBuffer("Prereq "+
                                        "checkPatchApplicableOnCurrentPlatform "+
                                        "Passed for patch : ");
                                buff.append(patchObjects[pIter].getPatchID());
                                OLogger.printlnOnLog(buff.toString());
                            }//if(platforms[j].getID()
                        }//for(int j=0; j<platforms.length; j++)
                        if( success ) {
                            noFurtherCheck = false;
                        }
                        else if((OPatchEnv.isStandAloneHome())&&
                                (OPatchEnv.isPlatformValidationFromPlatformXML())) 
                        {
                            // Log the attempt to get Aru id from platform.xml
                            buff = new StringBuffer(
                                "ARU_ID (no match) got from platform.xml is : ");
                            buff.append(sAru).append("\n");
                            OLogger.printlnOnLog(OLogger.INFO, buff.toString());
                            OLogger.printlnOnLog(
                                OLogger.INFO,"Failed to get ARU match from platform.xml");

                            // Now, fall back to uname to get Aru id
                            OLogger.printlnOnLog(OLogger.INFO,
                                "Falling back to Uname class...");
                            // Clearing this flag in OPatchEnv is global. Later patches in this
                            // loop, and later calls, skip the platform.xml step and its fallback.
                            OPatchEnv.setPlatformValidationFromPlatformXML(false);
                            aru_id = PatchObjectUtil.getIdFromUname(oracleHomePath); 
                            if( aru_id <= 0 ) {
                                if(resObj.getResult()!=PrereqResult.ExecuteStatus.NOT_EXECUTED){
                                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                                }
                                buff = new StringBuffer("ARU_ID got for patch ( ");
                                buff.append(patchObjects[pIter].getPatchID());
                                buff.append(" ) is negative");
                                buff.append("\n");
                                buff.append("For Stand Alone, tried all possible ways of platform check...");
                                buff.append("\nNo platform match occurred.\n");
                                OLogger.printlnOnLog(buff.toString());
                                resObj.addDetail(buff.toString());
                                noFurtherCheck = false;
                            }
                        } else {
                            noFurtherCheck = false;
                        } 
                    }
                    // A positive id that matched no entry fails the patch, and the detail lists
                    // the needed id beside every id the patch supports. A non-positive id from the
                    // fallback has already added its own detail above.
                    if(!success && aru_id > 0 &&
                            resObj.getResult()!=PrereqResult.ExecuteStatus.NOT_EXECUTED){
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        buff = new StringBuffer("Patch ( ");
                        buff.append(patchObjects[pIter].getPatchID());
                        buff.append(" ) is not applicable on current platform.\n");
                        buff.append("Platform ID needed is : ");
                        buff.append(sAru);
                        buff.append("\nPlatform IDs supported by patch are: ");
                        for(int j=0; j<platforms.length; j++){
                            buff.append(platforms[j].getID()+" ");
                        }
                        OLogger.debug(buff);
                        resObj.addDetail(buff.toString());
                    }
                }
            }
        } 
        return resObj;
    }

    /**
     * Checks the layout of each patch directory. It must exist and be a directory. Its
     * PrereqResource.ETC_CONFIG_PATH directory must hold an actions file and an inventory file,
     * each in plain or .xml form. A custom scripts directory, if present, must be a directory, and
     * its pre and post scripts, when present, must be readable.
     */
    public static PrereqResult checkPatchShipHome(String[] patchLocation) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchShipHome()");
        OLogger.debug(buff);
        for(int i=0; i<patchLocation.length; i++){
            // A location that does not exist stops the whole check at once with NOT_EXECUTED; the
            // remaining locations are not examined.
            if(!checkPath(patchLocation[i])){
                buff = new StringBuffer("Patch Location does not exists.");
                buff.append(patchLocation[i]);
                OLogger.printlnOnLog(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(buff.toString());
                return resObj;
            } else {
                File pLoc = new File(patchLocation[i]);
                if(pLoc.isDirectory()){  
                    buff = new StringBuffer(patchLocation[i]);
                    buff.append(File.separator);
                    buff.append(PrereqResource.ETC_CONFIG_PATH);
                    File pLocEtcConfig = new File(buff.toString());
                    if(pLocEtcConfig.exists() && pLocEtcConfig.isDirectory()){
                        String actionsPath = buff.toString()+File.separator+
                        "actions";
                        String xmlActionsPath = buff.toString()+File.separator+
                        "actions.xml";
                        File actionsFile = new File(actionsPath);
                        File xmlActionsFile = new File(xmlActionsPath);
                        // When neither form exists the message names the .xml path, because the
                        // inner test is then always true.
                        if(!(actionsFile.exists() || xmlActionsFile.exists())){
                            if(!xmlActionsFile.exists()) {
                                actionsPath = xmlActionsPath;
                            }
                            buff = new StringBuffer(actionsPath+" does not exists.");
                            OLogger.printlnOnLog(buff.toString());
                            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                            resObj.addDetail(buff.toString());
                        } else{
                            // actions.xml takes precedence over the plain actions file
                            if(xmlActionsFile.exists()) {
                                // When both forms exist the .xml file wins, so only its
                                // readability is tested.
                                actionsPath = xmlActionsPath;
                                actionsFile = xmlActionsFile;
                            }
                            if(!actionsFile.canRead()){
                                buff = new StringBuffer(
                                    actionsPath+" is not readable");
                                OLogger.printlnOnLog(buff.toString());
                                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                                resObj.addDetail(buff.toString());
                            } else{
                                buff = new StringBuffer("\nFile \"");
                                buff.append(actionsPath);
                                buff.append("\" is readable.");
                                OLogger.verbose(OPatchSession.PREREQ, buff);
                            }
                        }

                        // The same plain-or-xml rule applies to the inventory file, again
                        // preferring inventory.xml when both exist.
                        String inventoryPath = pLocEtcConfig.getAbsolutePath()+
                        File.separator+"inventory";
                        String xmlInventoryPath = pLocEtcConfig.getAbsolutePath()+
                        File.separator+"inventory.xml";
                        File inventoryFile = new File(inventoryPath);
                        File xmlInventoryFile = new File(xmlInventoryPath);
                        if(!(inventoryFile.exists() || xmlInventoryFile.exists())){
                            if(!xmlInventoryFile.exists()) {
                                inventoryPath = xmlInventoryPath;
                            }
                            buff = new StringBuffer(inventoryPath+
                                " does not exists.");
                            OLogger.printlnOnLog(buff.toString());
                            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                            resObj.addDetail(buff.toString());
                        } else{
                            // inventory.xml takes precedence over the plain inventory file
                            if(xmlInventoryFile.exists()) {
                                inventoryPath = xmlInventoryPath;
                                inventoryFile = xmlInventoryFile;
                            }
                            if(!inventoryFile.canRead()){
                                buff = new StringBuffer(inventoryPath+ 
                                    " is not readable");
                                OLogger.printlnOnLog(buff.toString());
                                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                                resObj.addDetail(buff.toString());
                            } else{
                                buff = new StringBuffer("\nFile \"");
                                buff.append(inventoryPath);
                                buff.append("\" is readable.");
                                OLogger.verbose(OPatchSession.PREREQ, buff);
                            }
                        }
                    }
                    else{
                        // buff still holds the config directory path built above, so the message
                        // names that path.
                        buff = new StringBuffer(buff.toString()+
                            " path does not exist or is not a directory");
                        OLogger.printlnOnLog(buff.toString());
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(buff.toString());
                    }

                    buff = new StringBuffer(patchLocation[i]);
                    buff.append(File.separator);
                    buff.append(PrereqResource.CUSTOM_SCRIPTS_PATH);
                    File pLocCustomScripts = new File(buff.toString());
                    // A missing custom scripts directory adds nothing. Only a path that exists but
                    // is not a directory fails.
                    if(pLocCustomScripts.exists() && pLocCustomScripts.isDirectory()){
                        String prePath = buff.toString()+File.separator+
                        PrereqResource.getPreScriptFileName();
                        String postPath = buff.toString()+File.separator+
                        PrereqResource.getPostScriptFileName();
                        File preFile = new File(prePath);
                        // A missing pre or post script means the patch runs no such step, so it is
                        // only logged. A script that is present but unreadable fails the check.
                        if(!preFile.exists()){
                            buff = new StringBuffer("\nThere is no pre script.");
                            buff.append(" Patch doesnot perform any pre actions.");
                            OLogger.verbose(OPatchSession.PREREQ, buff);
                            OLogger.printlnOnLog("Script does not exists : "+prePath);
                        }
                        else{
                            if(!preFile.canRead()){
                                buff = new StringBuffer(prePath+
                                    " is not readable");
                                OLogger.printlnOnLog(buff.toString());
                                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                                resObj.addDetail(buff);
                            }
                            else{
                                buff = new StringBuffer("\nScript \"");
                                buff.append(prePath);
                                buff.append("\" exists and is readable.");
                                OLogger.verbose(OPatchSession.PREREQ, buff);
                            }
                        }
                        File postFile = new File(postPath);
                        if(!postFile.exists()){
                            buff = new StringBuffer("\nThere is no post script.");
                            buff.append(" Patch doesnot perform any post actions.");
                            OLogger.verbose(OPatchSession.PREREQ, buff);
                            OLogger.printlnOnLog("Script does not exists : "+postPath);
                        }
                        else{
                            if(!postFile.canRead()){
                                buff = new StringBuffer(postPath+
                                    " is not readable");
                                OLogger.printlnOnLog(buff.toString());
                                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                                resObj.addDetail(buff);
                            }
                            else{
                                buff = new StringBuffer("\nScript \"");
                                buff.append(postPath);
                                buff.append("\" exists and is readable.");
                                OLogger.verbose(OPatchSession.PREREQ, buff);
                            }
                        }
                    }
                    else if(pLocCustomScripts.exists() && 
                        !pLocCustomScripts.isDirectory()){
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        buff = new StringBuffer(pLocCustomScripts.getAbsolutePath());
                        buff.append(" path is not a directory");
                        OLogger.printlnOnLog(buff.toString());
                        resObj.addDetail(buff.toString());
                    }
                }
                else{
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    buff = new StringBuffer(patchLocation[i]);
                    buff.append(" is not a valid directory");
                    OLogger.printlnOnLog(buff.toString());
                    resObj.addDetail(buff.toString());
                }
            }
        }
        // Failures in one location do not stop later locations from being checked. PASSED is set
        // only when none of them failed.
        if(resObj.getResult()!=PrereqResult.ExecuteStatus.FAILED){
            buff = new StringBuffer("\nSpecified Patch Shiphome is valid.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(
                new StringBuffer("Prereq checkPatchShipHome Passed"));
        }
        return resObj;
    }

    /**
     * Works out which system commands the patch needs and fails for each needed command that
     * OPatchProperty reports missing.
     */
    static public PrereqResult checkSystemCommandAvailable(String oracleHomePath,
                                                           OneOffEntry oneOff,
                                                           String []executables) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff =
            new StringBuffer("PrereqAPI::" + "checkSystemCommandAvailable()");
        OLogger.debug(buff);
        PatchAction[] actions = oneOff.getPatchActions();
        boolean needArchive=false;
        boolean needSqlplus=false;
        boolean needPtlPatch=false;
        boolean needMake=false;
        boolean needFuser=false; // we might invoke fuser command
        boolean needMkPatch=false;
        // The has-flags start true, so a command that is not needed can never be reported missing.
        // Only needed commands are probed.
        boolean hasSqlplus = true;
        boolean hasArchive = true;
        boolean hasPtlPatch = true;
        boolean hasMake = true;
        boolean hasFuser = true;
        boolean hasMkPatch = true;
        // Whether fuser is needed is decided by Rules from the executable list, independently of
        // the action types.
        needFuser =
            Rules.shouldSearchOrInvokeFuser(executables);
        // determine which commands are needed
        for (int i = 0; i < actions.length; i++) {
            // Action types map to commands. Archive and make actions count only on non-Windows
            // systems. Hot-patch actions need both needMkPatch and needSqlplus, SQL and
            // stored-procedure actions need needSqlplus, and portal actions need needPtlPatch. The
            // else-if chain puts each action in one category.
            PatchAction pa = actions[i];
            if (((Object) pa instanceof ArchiveAction) &&
                !OPatchEnv.isWindows()) {
                    needArchive = true;
            } else if (((Object) pa instanceof MakeAction) &&
                       !OPatchEnv.isWindows()) {
                           needMake = true;
            } else if ((Object) pa instanceof hotpatchAction) {
                needMkPatch = true;
                needSqlplus = true;
            } else if (((Object) pa instanceof sqlAction) ||
                       ((Object) pa instanceof sqlprocAction)) {
                needSqlplus = true;
            } else if ((Object) pa instanceof portalAction) {
                    needPtlPatch = true;
            }
            
        }

        // OPatchProperty reports whether each command is present and, for the messages below, its
        // literal command text.
        OPatchProperty opp = new OPatchProperty();
        String cmd = "";
        boolean cmdNotFound = false;
        // check for these commands are available
        if (needFuser) {
            hasFuser =  opp.hasFuserCommand();
            buff = new StringBuffer("\nFuser command is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        if (needArchive) {
            hasArchive = opp.hasArchiveCommand();
            buff = new StringBuffer("\nArchive command is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        if (needMake) {
            hasMake = opp.hasMakeCommand();
            buff = new StringBuffer("\nMake commands is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        if (needMkPatch) {
            hasMkPatch = opp.hasMkPatchCommand();
            buff = new StringBuffer("\nMkpatch command is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        if (needSqlplus) {
            hasSqlplus = opp.hasSqlplusCommand();
            buff = new StringBuffer("\nSqlplus command is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        if (needPtlPatch) {
            hasPtlPatch = opp.hasPtlpatchCommand();
            buff = new StringBuffer("\nPtlpatch command is needed");
            OLogger.verbose(OPatchSession.PREREQ, buff);
        }
        // print out the commands patch needs and the commands it has
        buff = new StringBuffer();
        buff.append("\nPatchObject:  Patch will need to following commands:\n");
        buff.append("--------------------------------------------------------------------\n");
        buff.append("  Need    fuser   archive   make   mkpatch   sqlplus    ptlpatch\n");
        buff.append("          ");
        buff.append(needFuser); buff.append("    ");
        buff.append(needArchive);buff.append("    ");
        buff.append(needMake);buff.append("    ");
        buff.append(needMkPatch);buff.append("    ");
        buff.append(needSqlplus);buff.append("    ");
        buff.append(needPtlPatch);buff.append("\n");
        buff.append("--------------------------------------------------------------------\n");
        buff.append("  Have    fuser   archive   make   mkpatch   sqlplus    ptlpatch\n");
        buff.append("          ");
        buff.append(hasFuser); buff.append("    ");
        buff.append(hasArchive);buff.append("    ");
        buff.append(hasMake);buff.append("    ");
        buff.append(hasMkPatch);buff.append("    ");
        buff.append(hasSqlplus);buff.append("    ");
        buff.append(hasPtlPatch);buff.append("\n");
        OLogger.debug(buff);
        // print out the commands that are missing
        if (!hasFuser) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralFuserCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if (!hasArchive) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralArchiveCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if (!hasMake) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralMakeCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if (!hasMkPatch) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralMkPatchCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if (!hasSqlplus) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralSqlplusCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if (!hasPtlPatch) {
            buff = new StringBuffer("Missing command :");
            buff.append(opp.getLiteralPtlpatchCommand());
            OLogger.printlnOnLog(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }
        if(resObj.getResult()!=PrereqResult.ExecuteStatus.FAILED){
            buff = new StringBuffer("\nAll the required commands are available.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(
                new StringBuffer("Prereq checkSystemCommandAvailable Passed"));
        }
        return resObj;
   }

    /**
     * Static prerequisite checks: applicability, rollbackability, active services
     * and files, user privileges and RAC-related homes.
     */

    /*
     * This method is for checking if the patch actions 
     * are applicable or not and ignore any missing 
     * optional components.
     *
     */
    public static PrereqResult checkApplicableIgnoreMisingOptionalComp(String oracleHomePath, PatchObject[] patchObjects)								       
    {

	// Like checkApplicable, but only actions of the patch's optional components that are present
	// in the home are tested. Absent optional components cannot cause a failure, and required
	// components are not examined here.
	PrereqResult resObj = new PrereqResult();
	// The status is set to PASSED up front by writing the field directly. A patch with any
	// non-applicable action turns it into FAILED.
	resObj.resultValue = PrereqResult.ExecuteStatus.PASSED;
	
	StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicableIgnoreMisingOptionalComp() ");
        buff.append("checking if each Action is applicable or not. ");
	buff.append("Ignore missing optional comps.");
	OLogger.debug(buff);
	
	boolean ok = true;

	Vector applicableActions = new Vector<Applicable>();
	
	// for each patch
	for (int i=0; i < patchObjects.length; i++) {
	    
	    ArrayList nonApplicableActions = new ArrayList();
	    
	    // Get the corresponding patchObject
	    PatchObject patchObject = patchObjects[i];
	    
	    // Get the patchLocation to be checked
	    String patchLocation = patchObject.getPatchLocation();
	    
	    // Get the patchID
	    String patchID = patchObject.getPatchID();
	    
	    buff = new StringBuffer("checkApplicableIgnoreMisingOptionalComp() ");
	    buff.append("on patch ").append(patchID);
	    OLogger.debug(buff);
	    
	    
	    // Collect the optional components present in the home
	    Vector presentComponents = new Vector();
	    // checkOptionalComponents fills presentComponents with the optional components found in
	    // the home. Its own result is ignored, so when it cannot run, for example on a stand-alone
	    // home, the vector stays empty and the patch adds no failure.
	    checkOptionalComponents(oracleHomePath, patchObject, presentComponents);
	    
	    for (Iterator iter = presentComponents.iterator(); iter.hasNext();) {
		Object obj = iter.next();
		
		// If present, check if it is a PatchComponent
		if (obj instanceof PatchComponent) {
		    
		    // Get the PatchComponent
		    PatchComponent pc = (PatchComponent)obj;
		    
		    // Get patch actions corresponding to this patch component
		    PatchAction[] presentPatchActions = patchObject.getPatchActionsForComponent(pc);
		    
		    for (int j=0; j<presentPatchActions.length; j++)
		    {
			PatchAction pa = presentPatchActions[j];
			
			// Only actions that implement Applicable can be tested; other actions are passed over.
			if (pa instanceof Applicable) {
			
			    Applicable ap = (Applicable)pa;
			    
			    // Check if this patch action is applicable
			    boolean actionApplicable = true;
			    
			    // applicable resolves the action against both the home and the patch's own
			    // location.
			    actionApplicable = ap.applicable(oracleHomePath, patchLocation);
			    
			    if (!actionApplicable) {
				nonApplicableActions.add(ap);
			    }
			    
			} // End of (pa instanceof Applicable)
		    } //End of inner for loop
		    
		  } //End of (obj instanceof PatchComponent) 
		
	    } // End of iter

	    // One detail per failing patch lists the description of each non-applicable action,
	    // including the owning component's description when the action is a PatchAction.
	    if (nonApplicableActions.size() > 0) {
		buff = new StringBuffer("\nPatch " + patchID + ":\n");
		
		// print out non applicable actions
		for (int j=0; j<nonApplicableActions.size(); j++) {
		    
		    // for patchAction
		    String desc;
		    Object obj = nonApplicableActions.get(j);
		    if (obj instanceof Applicable) {
			Applicable ap = (Applicable)obj;
			String owningComp = "";
			if (obj instanceof PatchAction) {
			    PatchAction pa = (PatchAction)obj;
			    owningComp = pa.getOwningComponentDesc();
			}
			desc = ap.getApplicableDesc(oracleHomePath, owningComp);
			buff.append(desc).append("\n");
		    }
		    
		}
		// Finish for patch
		
		resObj.setResult(PrereqResult.ExecuteStatus.FAILED);		
		resObj.addDetail(buff.toString());
		OLogger.printlnOnLog(buff.toString());	
		
	    }
	    
	}

	return resObj;
    }
    
    /*
     * This method is for checking if the patch actions 
     * belonging to each patch is applicable or not, given an OracleHome.
     *
     */
    public static PrereqResult checkApplicable(String oracleHomePath, PatchObject[] patchObjects)								       
    {	
	// For each patch, checkComponents first decides which components are present and may end the
	// check. Then every Applicable action of the included components is tested against the home.
	PrereqResult resObj = new PrereqResult();
	
	StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicable() checking if each Action is applicable or not");
	OLogger.debug(buff);
	
	for(int pIter = 0; pIter < patchObjects.length; pIter++) {
	    // A fresh vector for each patch collects the required and optional components that
	    // checkComponents found present.
	    Vector includedPatchComponents = new Vector();
	    try {

		// checkComponents also marks missing optional components as excluded and their Applicable
		// actions as apply-failed on the patch object. Calling this check therefore changes the
		// patches passed in.
		PrereqResult compResObj = checkComponents(oracleHomePath, patchObjects[pIter], includedPatchComponents);
		// A NOT_EXECUTED or FAILED result from the component check is returned unchanged, and
		// later patches are not examined.
		if (compResObj.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
		    buff = new StringBuffer("Prereq checkComponents returned without execution. ");
		    buff.append("So, checkApplicable returning without execution.");
		    OLogger.printlnOnLog(buff.toString());
		    return compResObj;
		} else {
		    if (compResObj.getResult() == PrereqResult.ExecuteStatus.FAILED) {
			buff = new StringBuffer("Prereq checkComponents failed. ");
			buff.append("So, checkApplicable returning without execution.");
			OLogger.printlnOnLog(buff.toString());
			return compResObj;
		    }
		}
	    }
	    catch(NoOpPatchException e) {
		// NoOpPatchException marks a patch with no required components and no present optional
		// ones. It fails the check with a fixed detail.
		resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
		resObj.addDetail("Patch is no-op patch.");
		return resObj;
	    }
	    buff = new StringBuffer("\nThe patch components are applicable.");
	    buff.append("\nProceeding for the patch actions checks.");
	    OLogger.verbose(OPatchSession.PREREQ, buff);
	    
	    String patchLocation = patchObjects[pIter].getPatchLocation();
	        
	    // for each patch component marked applicable
	    
	    PatchAction[] includedPatchActions = new PatchAction[0];
	    ArrayList nonApplicableActions = new ArrayList();
	    
	    for (int i=0; i < includedPatchComponents.size(); i++) {
		
		PatchComponent pc = (PatchComponent)includedPatchComponents.elementAt(i);
		includedPatchActions = patchObjects[pIter].getPatchActionsForComponent(pc);
	    
		for (int j=0; j<includedPatchActions.length; j++) {
		    
		    PatchAction pa = includedPatchActions[j];
		    
		    // The patch action is supposed to implement this interface
		    if (pa instanceof Applicable) {
			Applicable ap = (Applicable)pa;
			
			boolean actionApplicable = true;
			
			actionApplicable = ap.applicable(oracleHomePath, patchLocation);
			
			if (!actionApplicable) {
			    nonApplicableActions.add(ap);
			} 
		    } // End of (pa instanceof Applicable)
		}
	    } // End of patchCompLoop
	    
	    // All non-applicable actions of one patch go into one detail, headed by the patch ID.
	    if (nonApplicableActions.size() > 0) {
		
		buff = new StringBuffer("\nPatch " + patchObjects[pIter].getPatchID() + ":\n");
		
	    	// print out non applicable actions
		for (int i=0; i<nonApplicableActions.size(); i++) {
		    
		    // for patchAction
		    String desc;
		    Object obj = nonApplicableActions.get(i);
		    if (obj instanceof Applicable) {
			Applicable ap = (Applicable)obj;
			String owningComp = "";
			if (obj instanceof PatchAction) {
			    PatchAction pa = (PatchAction)obj;
			    owningComp = pa.getOwningComponentDesc();
			}
			desc = ap.getApplicableDesc(oracleHomePath, owningComp);
			buff.append(desc);
			buff.append("\n");
		    }
		    
		}
		// Finish for patch


		//Set result as fail
		resObj.setResult(PrereqResult.ExecuteStatus.FAILED);		
		resObj.addDetail(buff.toString());
		OLogger.printlnOnLog(buff.toString());	
		
	    }
	}

	if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
	    buff = new StringBuffer("\nAll the patches actions are applicable.");
	    OLogger.verbose(OPatchSession.PREREQ, buff);

	    //set result as passed
	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    OLogger.debug(new StringBuffer("Prereq checkApplicable Passed"));
	}		

	return resObj;
    }


    /*
     * This method is for checking if the patch actions 
     * belonging to a patch is rollbackable or not, given an OracleHome.
     *
     */
    public static PrereqResult checkRollbackable(String oracleHomePath, PatchObject[] patchObjects) 
    {
	// For each patch, every Rollbackable action of its included components is asked whether it can
	// be rolled back, and the description of each refusal goes into that patch's detail.
	PrereqResult resObj = new PrereqResult();

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRollbackable()");
	OLogger.debug(buff);

	// For all the patch objects
	for(int pobjIter = 0; pobjIter < patchObjects.length; pobjIter++) {
	    buff = new StringBuffer("\nPatch " + patchObjects[pobjIter].getPatchID() + ":\n");
	    // Only components that the patch object reports as included are examined, so components
	    // excluded during the apply checks are skipped here.
	    PatchComponent[] includedPatchComponents = patchObjects[pobjIter].getIncludedPatchComponents();
	    
	    PatchAction[] includedPatchActions = new PatchAction[0];
	
	    ArrayList nonRollbackableActions =  new ArrayList();

	    String cookedPatchID = patchObjects[pobjIter].getCookedPatchID();
            
	    // for each included patch component
	    for (int i=0; i < includedPatchComponents.length; i++) {

		PatchComponent pc = includedPatchComponents[i];
		
		// Get patch actions corresponding to this patch component
		includedPatchActions = patchObjects[pobjIter].getPatchActionsForComponent(pc);
		
		for (int j=0; j<includedPatchActions.length; j++) {
		    
		    PatchAction pa = includedPatchActions[j];
		    
		    // The patch action is supposed to implement this interface
		    if (pa instanceof Rollbackable) {
			Rollbackable rp = (Rollbackable)pa;
			
			boolean actionRollbackable = true;
			
			// rollbackable receives the cooked patch ID, not the raw one.
			actionRollbackable = rp.rollbackable(oracleHomePath, cookedPatchID);
			
			if (!actionRollbackable) {
			    nonRollbackableActions.add(rp);
			    
			    // Descriptions are appended to buff, which already holds the patch header, as they
			    // are found.
			    String owningComp = pa.getOwningComponentDesc();
			    String desc = rp.getRollbackableDesc(oracleHomePath, owningComp);
			    buff.append(desc);
			    buff.append("\n");
			}

		    } // End of (pa instanceof Rollbackable)
		}
	    } // End of patchCompLoop  
		
	    // A patch with refusals adds one detail; a patch without any is only logged verbosely.
	    if (nonRollbackableActions.size() > 0) {
		// we need to set the return variables result & detailedMessage here
		resObj.setResult(PrereqResult.ExecuteStatus.FAILED);		
		resObj.addDetail(buff.toString());
		OLogger.printlnOnLog(buff.toString());	
	    }else {
		buff = new StringBuffer("\nPatch " + patchObjects[pobjIter].getPatchID() + ":\n");
		buff.append("All the actions are rollbackable.");
		OLogger.verbose(OPatchSession.PREREQ, buff);
	    }
	}

	if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
	    buff = new StringBuffer("\nAll the specified patches can be rolled back.");
	    OLogger.verbose(OPatchSession.PREREQ, buff);

	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    OLogger.debug(new StringBuffer("Prereq checkRollbackable Passed"));
	}

	return resObj;
    }



    /*
     * This method is for checking if any services of the given
     * Oracle Home are running (Windows only).
     *
     */
    public static PrereqResult checkActiveServices(String oracleHomePath) 
    {

	// On Windows, runs the service-listing executable under <home>/bin and fails if any service
	// reported RUNNING has a path under the home. Other systems pass. A missing executable or a
	// failed run gives NOT_EXECUTED.
	StringBuffer buff = new StringBuffer("PrereqAPI::checkActiveServices()");
	OLogger.debug(buff);
	
	PrereqResult resObj = new PrereqResult();
	
	// If the OS is not windows, then return.
	if (!OPatchEnv.isWindows()) {
	    buff =  new StringBuffer("OS is not Windows, so this check is a no-op.");
	    OLogger.log(OLogger.INFO, buff.toString());

	    // The no-op check passes.
	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    return resObj;
	}

	StringBuffer execPath = new StringBuffer(oracleHomePath);
	
	execPath.append(File.separator);
        execPath.append("bin");
        execPath.append(File.separator);
        execPath.append("oradim.exe");
	
	// If the Executable is not found, return
	File execFile = new File(execPath.toString());
	// Without the executable the services cannot be listed, so the check is not run rather than
	// failed.
	if (!execFile.exists()) {
	    buff =  new StringBuffer ("Executable \"");
	    buff.append ( execPath.toString() );
	    buff.append ("\" was not found in the Oracle Home, "
	                    + "so not checking for active services.");
	    OLogger.debug(buff);
	    
	    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
	    resObj.addDetail(buff.toString());
	    return resObj;
	    
	}

	SystemCall.ExecReturn ret = null;
        String[] systemCommand = new String[2];
        buff = new StringBuffer(execPath.toString());
        buff.append(" -ex services enum with image ");
        systemCommand[0] = buff.toString();
        buff = new StringBuffer("PrereqAPI::checkActiveServices() command to check for active services in");
        buff.append(systemCommand[0]);
        OLogger.debug(buff);

	// The command runs in the executable's own bin directory, with the home path given in the
	// environment array.
	String runDir = execFile.getParent();

	buff = new StringBuffer("Invoking \"");
	buff.append(execPath);
	buff.append("\" to find active services");
	OLogger.verbose(OPatchSession.PREREQ, buff);
	
        String[] envp = new String[1];
	envp[0] = new StringBuffer().append("ORACLE_HOME=").append(oracleHomePath).toString();
        
        StringBuffer ts = new StringBuffer("Start oradim command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);         
        ret = SystemCall.runtimeExec(systemCommand, envp, runDir);
        ts = new StringBuffer("Finish oradim command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);
        buff = new StringBuffer(ret.toString());
        OLogger.debug(buff);                   
	

	// A failed run leaves the service state unknown, so the check reports NOT_EXECUTED with the
	// error text.
	if (! ret.isOK()) {
	    String eMesg = ret.getErrorMessage();
	    buff = new StringBuffer("Failed to execute the command.\n");
	    buff.append(eMesg);
	    OLogger.debug(buff);
	    
	    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
	    resObj.addDetail(buff.toString());
	    return resObj;
	}

	String nMesg = ret.getNormalMessage();
	// PASSED is the starting point. Only a running service under the home changes it.
	resObj.setResult(PrereqResult.ExecuteStatus.PASSED);


	if (nMesg != null && !nMesg.equals("")) {

	    // Parse the result which should be in this format.
	    // RUNNING    OracleWebCacheAdmin       C:\Oracle\OH_NEW\webcache\bin

	    String[] nMesgLines = nMesg.split("[\n\r]");
	    for (int nIndex = 0; nIndex < nMesgLines.length; nIndex++) {

		// Columns are status, service name and path. For example, "RUNNING SvcA C:\Home\bin" with
		// home "c:\home" matches, because both sides are lowercased and the path only needs to
		// start with the home. A path containing spaces is cut at its first space, so only its
		// first part is compared.
		String[] lineData = nMesgLines[nIndex].split("[ \t\n\f\r]+");

		// Skip empty or incomplete lines
		if (lineData.length < 3) {
		    continue;
		}

		String lowerCaseOH = oracleHomePath.toLowerCase();

		String column1 = lineData[0];
		String column2 = lineData[1];
		String column3 = lineData[2].toLowerCase();

		if (column1.compareToIgnoreCase("RUNNING") == 0) {

		    if (column3.startsWith(lowerCaseOH)) {

			// The header detail is added once, on the first match, and each running service name
			// follows as its own detail.
			if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
			    resObj.addDetail("The following services are active:\n");
			}			
			resObj.addDetail( new StringBuffer().append(column2).append("\n").toString() );

		    } // If the Oracle Home matches the one being checked
		} // If the service is running

	    } // for - looping through output lines


	} // If oradim produced some output
	
	return resObj;

    }
    
   
    
    // api to get all the active files & executables for a given RDBMS onoffs
    // argument: OracleHomePath
    // returns if pre-req passes or fails and message that lists active files
    // and executables if any
    public static PrereqResult checkActiveFilesAndExecutables(String oracleHomePath, PatchObject pObj) 
    {   
	// create a new result to be returned
	PrereqResult resObj = new PrereqResult();

	// Fails when any file the patch would touch, or any executable it names, is in use. Windows
	// checks both through a native in-use call; other systems check only executables, with fuser.
	// Because getActiveExecutables records every executable it examines in executablesChecked, an
	// executable is inspected only on the first call in the process.
	StringBuffer buff = new StringBuffer("PrereqAPI::checkActiveFilesAndExecutables()");
	OLogger.debug(buff);

	String[] activeExec = new String[0];
	
	// If the home is stand-alone on Windows, skip this check.
	if(OPatchEnv.isWindows() && OPatchEnv.isStandAloneHome()) {
	    // Stand-alone homes on Windows pass without any file inspection.
	    resObj.addDetail("Oracle Home is a Stand-Alone home. This feature is not available on windows for Stand-alone homes.");
	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    return resObj;
	}
	// If the OS is Windows, check if the files are active.
	if (OPatchEnv.isWindows()) {
	    
	    buff = new StringBuffer("\nChecking if the files to be patched are active...");
	    OLogger.verbose(OPatchSession.PREREQ, buff);

	    // Get all the files to be propagated and check if they are active or not
	    String[] activeFiles = new String[0];
	    
	    // Catch the exception that might be thrown while collecting active files and executables
	    try {
		
		// The patch is turned into a OneOffEntry so that getFilesTouched can list the target
		// paths. Column 1 of each row is the path tested.
		OneOffEntry oneOff = pObj.toOneOffEntry(oracleHomePath);
		String[][] filesTouched = oneOff.getFilesTouched(oracleHomePath);	    		
		
		activeFiles = getActiveFiles(filesTouched);

		String[] executables = pObj.getExecutables(oracleHomePath);
		activeExec = getActiveExecutables(executables);

	    } catch(RuntimeException e) {
		//set result as not executed
		resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);		
		// A RuntimeException, including one that wraps a native call error, means activity could
		// not be determined, so the result is NOT_EXECUTED.
		resObj.addDetail(e);
		buff = new StringBuffer("Exception occured: "+ e.getMessage());
		OLogger.printlnOnLog(buff.toString());		
		return resObj;
	    }
	    
	    // Active files set FAILED but do not stop the executable check that follows, so both lists
	    // can appear in the details.
	    if (activeFiles.length > 0) {
		StringBuffer tmpS = new StringBuffer("\nFollowing files are active :\n");
		for (int i=0; i < activeFiles.length; i++) {
		    tmpS.append(activeFiles[i]);
		    if(i+1!=activeFiles.length)
			tmpS.append("\n");
		}
		resObj.addDetail(tmpS.toString());
		// Registering result as fail
		resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
		OLogger.printlnOnLog(tmpS.toString());
		
	    }
	    else{
		buff = new StringBuffer("\nThere are no active files.");
		OLogger.verbose(OPatchSession.PREREQ, buff);
	    }
	}
	else {
	    
	    buff = new StringBuffer("\nInvoking fuser on the executable list...");
	    OLogger.verbose(OPatchSession.PREREQ, buff);

	    try {
		// Here only executables are tested. getActiveExecutables uses fuser, and returns every
		// given executable as active if fuser cannot be located.
		String[] executables = pObj.getExecutables(oracleHomePath);
		activeExec = getActiveExecutables(executables);
	    } catch(RuntimeException e) {
		//set result as not executed
		resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);		
		resObj.addDetail(e);
		buff = new StringBuffer("Exception occured: "+ e.getMessage());
		OLogger.printlnOnLog(buff.toString());		
		return resObj;
	    }

	}
    	
	if (activeExec.length > 0) {
	    StringBuffer tmpS = new StringBuffer("\n\nFollowing executables are active :\n");
	    for (int i=0; i < activeExec.length; i++) {
		tmpS.append(activeExec[i]);
		if(i+1!=activeExec.length)
		    tmpS.append("\n");
		
	    }
	    resObj.addDetail(tmpS.toString());
	    // Set result as fail
	    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
	    OLogger.printlnOnLog(tmpS.toString());

	}
	else {
	    buff = new StringBuffer("\nThere are no active executables.");
	    OLogger.verbose(OPatchSession.PREREQ, buff);
	}
	
	//set result as Passed
	if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    OLogger.debug(new StringBuffer("Prereq checkActiveFilesAndExecutables Passed"));
	}
	return resObj;
    }


    /**
     * Fails when the JVM's user.name property is exactly "root". The comparison is case-sensitive,
     * and no other account is treated as privileged.
     */
    public static PrereqResult checkUserAdminPrivilege()     { 
	PrereqResult resObj = new PrereqResult();

	StringBuffer buff = new StringBuffer("PrereqAPI::checkUserAdminPrivilege()");
	OLogger.debug(buff);

	// Get the current user.
	String userName = System.getProperty("user.name");

	buff = new StringBuffer("\nUser is : " + userName);
	OLogger.verbose(OPatchSession.PREREQ, buff);

	if (userName.equals("root")) {
	    //set result as fail
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED); 
	    resObj.addDetail("User is root.");
	    OLogger.printlnOnLog("User is root");
	} 
	else{
	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
	    OLogger.printlnOnLog("User is "+userName);
	}
	    
	return resObj;
    }

    
    /**
     * A stand-alone home gets a result carrying only a detail, with no status set here. Other
     * homes are checked by RacPrereqAPI.
     */
    public static PrereqResult checkForCRSHomeIfRAC(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkForCRSHomeIfRAC()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    PrereqResult resObj = new PrereqResult();

	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	// If it is not Stand-Alone, call the RacPrereqAPI.
	return RacPrereqAPI.checkForCRSHomeIfRAC(oracleHomePath);

    }

    /**
     * Same stand-alone short cut as checkForCRSHomeIfRAC; other homes have their node list checked
     * by RacPrereqAPI.
     */
    public static PrereqResult checkRACNodeList(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRACNodeList()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}


	return RacPrereqAPI.checkRACNodeList(oracleHomePath);

    }


    /**
     * Same stand-alone short cut; other homes are checked by RacPrereqAPI for remote command
     * invocation.
     */
    public static PrereqResult checkRemoteCommandInvocable(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCommandInvocable()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	return RacPrereqAPI.checkRemoteCommandInvocable(oracleHomePath);

    }

    /**
     * Same stand-alone short cut; other homes are checked by RacPrereqAPI for remote copy and
     * remove.
     */
    public static PrereqResult checkRemoteCopyAndRemove(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCopyAndRemove()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	
	return RacPrereqAPI.checkRemoteCopyAndRemove(oracleHomePath);


    }


    /**
     * This is the public facing Prereq that will be used for getting conflict
     * details when a patch is being applied.
     *  
     */
	public static ConflictMatrixOutput checkConflictAgainstOHWithDetailSkipMissingComps(String oracleHomePath, String opatchingSessionName, OneOffEntry[] oneOffEntry) {
		// Builds a conflict matrix with one row per candidate, and columns for every candidate
		// followed by every installed patch. It also copies the four patch lists from
		// checkConflictAgainstOHSkipMissingComps. File conflicts use only the actions of
		// components present in the home.
		StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOHWithDetailSkipMissingComps()");
		OLogger.debug(buff);
		OneOffEntry[] OHOneOffs = null;//one offs in Oracle Home
		
		// A 1x1 placeholder exists so that the inventory-failure path has an object to return.
		ConflictMatrixOutput resObj = new ConflictMatrixOutput(1,1);
		try {
			// Get one offs installed in Oracle Home
			OHOneOffs = getInstalledOneOff(oracleHomePath);
		} 
		catch (Throwable t) {
			resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
			buff = new StringBuffer("Throwable Occured: " + t.getMessage());
			buff.append("\nThe throwable is converted into Exception and stored in Result Object.");
			OLogger.printlnOnLog(buff.toString());
			// The Throwable is copied into a plain Exception with the same message and stack trace
			// before being stored.
			Exception e = new Exception(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			resObj.addDetail(e);
			return resObj;
		}

		buff = new StringBuffer("\nNumber of Oneoffs in the Oracle Home : ");
		buff.append(OHOneOffs.length);
		OLogger.verbose(OPatchSession.PREREQ,buff);
	
		// Merge to be applied one offs and one offs in Oracle Home to create one List
		OneOffEntry[] mergedOneOffList = new OneOffEntry[oneOffEntry.length + OHOneOffs.length];
		// Candidates come first and installed patches after them, so for a row index i below the
		// candidate count, column i holds the same patch. With 2 candidates and 3 installed
		// patches the matrix is 2 by 5, and cells (0,0) and (1,1) are identical.
		int mIter = 0;
		for(int oIter=0; oIter < oneOffEntry.length; oIter++) {
			mergedOneOffList[mIter++] = oneOffEntry[oIter];
		}
		for(int oIter=0; oIter < OHOneOffs.length; oIter++) {
			mergedOneOffList[mIter++] = OHOneOffs[oIter];
		}

		// Create a ConflictMatrixOutput obj 
		resObj = new ConflictMatrixOutput(oneOffEntry.length, mergedOneOffList.length);
		
		//Call the simpler prereq to get the list of patches to be merged etc.
		ConflictOutput simpleResult = checkConflictAgainstOHSkipMissingComps(oracleHomePath, opatchingSessionName, oneOffEntry);
		
		//Copy the contents to ConflictMatrixOutput
		resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
		resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
		resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
		resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

		// Call relevant ConflictHandlerAPI methods to populate arrays - of size 1
		String[] filesThatConflict = null;
		String[] bugsThatSuperset = null;
		String[] bugsThatConflict = null;
		String[] bugsThatSubset = null;

		//Array of Oneoffs - of size 1
		OneOffEntry[] ckList = null;

		//New element is obtained from oneOffEntry list
		OneOffEntry newElement = null;

		//Create a PrereqSet for searching OHOneOffs
		PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

		// Get an instance of ConflictHandler which has all flavours enabled
		ConflictHandler conflictHandler = new ConflictHandler(true,true,true,true);

		//Parse through oneOffEntry
		for(int i=0; i<oneOffEntry.length; i++)
		{
			// The actions for present components are computed once per candidate and reused
			// against every column.
			newElement = oneOffEntry[i];
			buff = new StringBuffer("Checking conflicts for patch: ");
			buff.append(newElement.getID());
			OLogger.printlnOnLog(buff.toString());

			// Only the patch actions of components present in the Oracle Home are checked
			PatchAction[] patchActions = getPatchActionsForPresentComponents(oracleHomePath, opatchingSessionName, newElement);
			
			//Parse through mergedOneOffList
			for(int j=0;j<mergedOneOffList.length;j++)
			{
				// Reinitialize arrays to check for next element
				ckList = new OneOffEntry[1];
				filesThatConflict = new String[1];
				bugsThatSuperset = new String[1];
				bugsThatConflict = new String[1];
				bugsThatSubset = new String[1];

				// 'j'th element from mergedOneOffList is the only element 
				// which will form one element array which is checked in 
				// ConflictHandler Methods
				ckList[0] = mergedOneOffList[j];
		
				String[] bugsToFix = newElement.getBugIDsFixed();

				buff = new StringBuffer("Checking conflicts/supersets for patch: ");
				buff.append(newElement.getID());
				buff.append(" with patch:");
				buff.append(mergedOneOffList[j].getID());
				OLogger.printlnOnLog(buff.toString());

				// Set PatchID in list
				resObj.setColumnPatchID(i,j,mergedOneOffList[j].getID());
				resObj.setRowPatchID(i,j,newElement.getID());
				
				// Check if both i and j elements are same
				if (i == j) {
					// A cell where row and column are the same patch is marked IDENTICAL_PATCH,
					// and no checks run for it.
					resObj.setConflictType(i,j,ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
				}
				else {
					// For an installed column, the checks are skipped when the candidate overlays
					// that patch. For a candidate column, they are skipped when either patch
					// overlays the other.
					boolean supersetCheckReq = true;
					// Check against OHOneOffs - check only if overlay or not OHOneOffs are considered, 
					// otherwise check bidirectionally
					if (patchesInOH.contains(mergedOneOffList[j])){					
						//'j'th element is earlier installed patch do not check if it is super set
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							supersetCheckReq = false;
						}
					}
					else {
						// Check whether any patch is overlay of other patch
						// Given patch and earlier installed patches are considered
						// from two different scenarios
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							supersetCheckReq = false;
						}
						else if (isOverLayOneOffs(mergedOneOffList[j],newElement)) {
							supersetCheckReq = false;
						}
					}

					if (supersetCheckReq) {
						try {
							// Checks run in the order superset, subset, bug conflict, generic
							// conflict. Only the first that holds is stored in the cell.
							if(conflictHandler.isBugSuperset(ckList,bugsToFix,bugsThatSuperset))
							{
								//Remove the last ', ' from the String bugsThatSuperset[0]
								if (bugsThatSuperset[0].endsWith(", ")) {
									// The handler leaves a trailing ", " on its list. After
									// trimming, "1, 2, " becomes "1, 2", which splits into "1" and
									// " 2"; later items keep their leading space.
									bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,bugsThatSuperset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSupersetList = bugsThatSuperset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSupersetList,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Superset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugSubset(ckList,bugsToFix,bugsThatSubset))
							{
								//Remove the last ', ' from the String bugsThatSubset[0]
								if (bugsThatSubset[0].endsWith(", ")) {
									bugsThatSubset[0] = bugsThatSubset[0].substring(0,bugsThatSubset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSubsetList = bugsThatSubset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSubsetList,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Subset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugConflict(ckList,bugsToFix,bugsThatConflict))
							{
								//Remove the last ', ' from the String bugsThatConflict[0]
								if (bugsThatConflict[0].endsWith(", ")) {
									bugsThatConflict[0] = bugsThatConflict[0].substring(0,bugsThatConflict[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatConflictList = bugsThatConflict[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatConflictList,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Bug Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting bugs are :\n");
								for (int k=0;k<bugsThatConflictList.length;k++) {
									buff.append(bugsThatConflictList[k]);
									buff.append(" ");
								}
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isGenericConflict(oracleHomePath, ckList, patchActions,filesThatConflict))
							{
								// split at , to give all the files
								String[] filesThatConflictList = filesThatConflict[0].split(",");
								// File lists are split on commas as returned, with no trailing
								// separator removed.
								resObj.add(i,j,filesThatConflictList,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Genric Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting files are :\n");
								for (int k=0;k<filesThatConflictList.length;k++) {
									buff.append(filesThatConflictList[k]);
									buff.append("\n");
								}
								OLogger.printlnOnLog(buff.toString());
							}
						} 
						catch(BugSupersetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSupersetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugSubsetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSubsetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugConflictException occured : " + e.getMessage());
							return resObj;
						} 
						catch(GenericConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("GenericConflictException occured : " + e.getMessage());
							return resObj;
						}
						catch(RuntimeException e) {
							// A RuntimeException from any check is also stored, and it ends the
							// whole matrix with NOT_EXECUTED.
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("FileConflictException occured : " + e.getMessage());
							return resObj;
						}
					}
				} 				
			}
		}
		// PASSED is set unless the result object already holds FAILED. Conflicts themselves are
		// recorded in the cells, not in this status.
		if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			buff = new StringBuffer("\nThere are no conflicts/supersets.");
			OLogger.verbose(OPatchSession.PREREQ,buff);
			resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
			OLogger.debug(new StringBuffer("Prereq checkConflictAgainstOHWithDetailSkipMissingComps() Passed"));
		}
		return resObj;
	} 

	/**
	 * Conflict Check API - This API does conflict checking with some additional details 
	 * which can be used to display a conflict matrix
	 * @param oracleHomePath home to be used 
	 * @param oneOffEntry - an array of applicable patches
	 * @return ConflictMatrixOutput - which contains the conflict matrix details
	 * 
	 */
	public static ConflictMatrixOutput checkConflictAgainstOHWithDetail (String oracleHomePath, OneOffEntry[] oneOffEntry) 	{
		// Same matrix as the skip-missing-components variant, but the lists come from
		// checkConflictAgainstOH and file conflicts use all of the candidate's actions. A
		// RuntimeException from a check is not caught in this method.
		StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOHWithDetail()");
		OLogger.debug(buff);
		OneOffEntry[] OHOneOffs = null;//one offs in Oracle Home
		
		ConflictMatrixOutput resObj = new ConflictMatrixOutput(1,1);
		try {
			// Get one offs installed in Oracle Home
			OHOneOffs = getInstalledOneOff(oracleHomePath);
		} 
		catch (Throwable t) {
			resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
			buff = new StringBuffer("Throwable Occured: " + t.getMessage());
			buff.append("\nThe throwable is converted into Exception and stored in Result Object.");
			OLogger.printlnOnLog(buff.toString());
			Exception e = new Exception(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			resObj.addDetail(e);
			return resObj;
		}

		buff = new StringBuffer("\nNumber of Oneoffs in the Oracle Home : ");
		buff.append(OHOneOffs.length);
		OLogger.verbose(OPatchSession.PREREQ,buff);
	
		// Merge to be applied one offs and one offs in Oracle Home to create one List
		OneOffEntry[] mergedOneOffList = new OneOffEntry[oneOffEntry.length + OHOneOffs.length];
		int mIter = 0;
		for(int oIter=0; oIter < oneOffEntry.length; oIter++) {
			mergedOneOffList[mIter++] = oneOffEntry[oIter];
		}
		for(int oIter=0; oIter < OHOneOffs.length; oIter++) {
			mergedOneOffList[mIter++] = OHOneOffs[oIter];
		}

		// Create a ConflictMatrixOutput obj 
		resObj = new ConflictMatrixOutput(oneOffEntry.length, mergedOneOffList.length);
		
		//Call the simpler prereq to get the list of patches to be merged etc.
		ConflictOutput simpleResult = checkConflictAgainstOH(oracleHomePath, oneOffEntry);
		
		//Copy the contents to ConflictMatrixOutput
		resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
		resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
		resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
		resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

		// Call relevant ConflictHandlerAPI methods to populate arrays - of size 1
		String[] filesThatConflict = null;
		String[] bugsThatSuperset = null;
		String[] bugsThatConflict = null;
		String[] bugsThatSubset = null;

		//Array of Oneoffs - of size 1
		OneOffEntry[] ckList = null;

		//New element is obtained from oneOffEntry list
		OneOffEntry newElement = null;

		//Create a PrereqSet for searching OHOneOffs
		PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

		// Get an instance of ConflictHandler which has all flavours enabled
		ConflictHandler conflictHandler = new ConflictHandler(true,true,true,true);

		//Parse through oneOffEntry
		for(int i=0; i<oneOffEntry.length; i++)
		{
			newElement = oneOffEntry[i];
			buff = new StringBuffer("Checking conflicts for patch: ");
			buff.append(newElement.getID());
			OLogger.printlnOnLog(buff.toString());
			
			//Parse through mergedOneOffList
			for(int j=0;j<mergedOneOffList.length;j++)
			{
				// Reinitialize arrays to check for next element
				ckList = new OneOffEntry[1];
				filesThatConflict = new String[1];
				bugsThatSuperset = new String[1];
				bugsThatConflict = new String[1];
				bugsThatSubset = new String[1];

				// 'j'th element from mergedOneOffList is the only element 
				// which will form one element array which is checked in 
				// ConflictHandler Methods
				ckList[0] = mergedOneOffList[j];
		
				// bugsToFix is read for every column, although it depends only on the row patch.
				String[] bugsToFix = newElement.getBugIDsFixed();

				buff = new StringBuffer("Checking conflicts/supersets for patch: ");
				buff.append(newElement.getID());
				buff.append(" with patch:");
				buff.append(mergedOneOffList[j].getID());
				OLogger.printlnOnLog(buff.toString());

				// Set PatchID in list
				resObj.setColumnPatchID(i,j,mergedOneOffList[j].getID());
				resObj.setRowPatchID(i,j,newElement.getID());
				
				// Check if both i and j elements are same
				if (i == j) {
					resObj.setConflictType(i,j,ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
				}
				else {
					boolean supersetCheckReq = true;
					// Check against OHOneOffs - check only if overlay or not OHOneOffs are considered, 
					// otherwise check bidirectionally
					if (patchesInOH.contains(mergedOneOffList[j])){					
						//'j'th element is earlier installed patch do not check if it is super set
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							supersetCheckReq = false;
						}
					}
					else {
						// Check whether any patch is overlay of other patch
						// Given patch and earlier installed patches are considered
						// from two different scenarios
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							supersetCheckReq = false;
						}
						else if (isOverLayOneOffs(mergedOneOffList[j],newElement)) {
							supersetCheckReq = false;
						}
					}
				
					// An exception from any of the four checks ends the method with NOT_EXECUTED
					// and the exception as detail. Cells filled before that stay in the returned
					// object.
					if (supersetCheckReq) {
						try {

							if(conflictHandler.isBugSuperset(ckList,bugsToFix,bugsThatSuperset))
							{
								//Remove the last ', ' from the String bugsThatSuperset[0]
								if (bugsThatSuperset[0].endsWith(", ")) {
									bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,bugsThatSuperset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSupersetList = bugsThatSuperset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSupersetList,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Superset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugSubset(ckList,bugsToFix,bugsThatSubset))
							{
								//Remove the last ', ' from the String bugsThatSubset[0]
								if (bugsThatSubset[0].endsWith(", ")) {
									bugsThatSubset[0] = bugsThatSubset[0].substring(0,bugsThatSubset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSubsetList = bugsThatSubset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSubsetList,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Subset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugConflict(ckList,bugsToFix,bugsThatConflict))
							{
								//Remove the last ', ' from the String bugsThatConflict[0]
								if (bugsThatConflict[0].endsWith(", ")) {
									bugsThatConflict[0] = bugsThatConflict[0].substring(0,bugsThatConflict[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatConflictList = bugsThatConflict[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatConflictList,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Bug Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting bugs are :\n");
								for (int k=0;k<bugsThatConflictList.length;k++) {
									buff.append(bugsThatConflictList[k]);
									buff.append(" ");
								}
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isGenericConflict(oracleHomePath, ckList, newElement.getPatchActions(),filesThatConflict))
							{
								// split at , to give all the files
								String[] filesThatConflictList = filesThatConflict[0].split(",");
								// newElement.getPatchActions() returns every action of the
								// candidate, so files of components missing from the home can also
								// be reported as conflicts.
								resObj.add(i,j,filesThatConflictList,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Genric Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting files are :\n");
								for (int k=0;k<filesThatConflictList.length;k++) {
									buff.append(filesThatConflictList[k]);
									buff.append("\n");
								}
								OLogger.printlnOnLog(buff.toString());
							}
						} 
						catch(BugSupersetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSupersetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugSubsetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSubsetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugConflictException occured : " + e.getMessage());
							return resObj;
						} 
						catch(GenericConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("GenericConflictException occured : " + e.getMessage());
							return resObj;
						}
					}
				} 				
			}
		}
		if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			buff = new StringBuffer("\nThere are no conflicts/supersets.");
			OLogger.verbose(OPatchSession.PREREQ,buff);
			resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
			OLogger.debug(new StringBuffer("Prereq checkConflictAgainstOHWithDetail Passed"));
		}
		return resObj;		
	}


    /** Checks for the conflicts among the Patches that needs to be applied.
     * It generates a matrix result object which identifies for a Row Patch,
     * conflicts if any with Column Patches.<BR>
     * <STRONG>Note: </STRONG>The prereq is carried out on the list of patches
     *  passed to this method only and not on patches installed in ORACLE_HOME
     * or any other Patch Storage.
     * @param oracleHomePath The Oracle Home where patching is to be applied.
     * @param oneOffEntry The list of patches on which this prereq is to be
     * carried out. The prereq checks each individual patch with itself and
     * remaining patches.
     * @return ConflictMatrixOutput containing the matrix result of the conflict
     * check. For more details, refer its documentation.<BR>
     * In case any error occurs in the processing an instance of
     * {@link ConflictMatrixOutput} is returned with Result as NOT_EXECUTED.<BR>
     */
    public static ConflictMatrixOutput checkConflictAmongPatchesWithDetail(
        String oracleHomePath, OneOffEntry[] oneOffEntry) {
        // Square matrix over the given patches only; installed patches are not part of it. On a
        // check exception the method returns NOT_EXECUTED with the cells filled so far.
        ConflictMatrixOutput resObj =
            new
            ConflictMatrixOutput(oneOffEntry.length,
                                 oneOffEntry.length);

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAmongPatchesWithDetail()");
        OLogger.debug(buff);

        //check with the classic checkConflict for resultFields                    
        ConflictOutput simpleResult =
            PrereqAPI.checkConflictAmongPatches(oracleHomePath,
                                                oneOffEntry);
        // The four lists come from checkConflictAmongPatches, so the matrix and the list view are
        // built from the same input.
        resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
        resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
        resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
        resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());
        
                                    
        OneOffEntry newElement = null;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        
        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler =
            new ConflictHandler(true,
                                true,
                                true,
                                true);


        for (int i = 0; i < oneOffEntry.length; i++) {
            newElement = oneOffEntry[i];

            buff =
                    new StringBuffer("Checking conflicts for patch : ");
                buff.append(newElement.getID());
                OLogger.printlnOnLog(buff.toString());

            for (int j = 0; j < oneOffEntry.length; j++) {
                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = oneOffEntry[j];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();
                
                resObj.setColumnPatchID(i, j, oneOffEntry[j].getID());
                resObj.setRowPatchID(i, j, newElement.getID());
                
                // Diagonal cells are IDENTICAL_PATCH and skip the checks.
                if( i == j ) {
                    //set type to IDENTICAL_PATCH
                    resObj.setConflictType(i, j, ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
                    //no further checks to be performed
                    continue;
                }
                
                //Skip processing if the patches are overlay
                if (!isOverLayOneOffs(newElement, oneOffEntry[j]) &&
                    !isOverLayOneOffs(oneOffEntry[j], newElement)) {
                    // get conflicting oneoffs
                    try {
                        /*
                         Following 4 checks are done in sequence
                         1. bug superset checks
                         2. bug subset checks
                         3. bug conflict checks
                         4. generic (file) conflict checks
                         */


                        if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                          bugsThatSuperset)) {
                            // The trailing ", " is removed before splitting, as in the other
                            // matrix builders.
                            if (bugsThatSuperset[0].endsWith(", ")) {
                                bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,
                                    bugsThatSuperset[0].length() - 2);
                            }
                            String[] bugs = bugsThatSuperset[0].split(",");
                            
                            resObj.add(i,j,bugs,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
                            
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" is Superset of ");
                                buff.append(oneOffEntry[j].getID());
                                OLogger.printlnOnLog(buff.toString());
                        } else if (conflictHandler.isBugSubset(ckList,
                                                        bugsToFix,
                                                        bugsThatSubset)) {
                            if(bugsThatSubset[0].endsWith(", ")){
                                bugsThatSubset[0] = bugsThatSubset[0].
                                    substring(0,bugsThatSubset[0].length()-2);
                            }
                            String[] bugs = bugsThatSubset[0].split(",");
                            resObj.add(i,j,bugs,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
                                                                          
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" is Subset of ");
                                buff.append(oneOffEntry[j].getID());
                                OLogger.printlnOnLog(buff.toString());
                        }else if (conflictHandler.isBugConflict(ckList, bugsToFix, bugsThatConflict)) {
                            //if bugsThatConflicts exists remove ", " from its end!
                            if(bugsThatConflict[0].endsWith(", ")){
                                bugsThatConflict[0] = bugsThatConflict[0].
                                substring(0,bugsThatConflict[0].length()-2);
                            }
                            String[] bugs = bugsThatConflict[0].split(",");
                            resObj.add(i,j,bugs,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
                            
                            buff = new StringBuffer("Patch ");
                            buff.append(newElement.getID());
                            buff.append(" has Bug Conflict with ");
                            buff.append(oneOffEntry[j].getID());
                            buff.append(". Conflicting bugs are :\n");
                                                    
                            for(int k=0;k<bugs.length;k++){
                                buff.append(bugs[k]);
                                buff.append(" ");
                            }
                            OLogger.printlnOnLog(buff.toString());
                        } else if (conflictHandler.isGenericConflict(oracleHomePath,
                                ckList,newElement.getPatchActions(),filesThatConflict)) {
                            // Generic conflicts compare the row patch's actions with the single
                            // column patch in ckList.
                            String[] files = filesThatConflict[0].split(",");
                            resObj.add(i,j,files,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
                            
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" has Generic Conflict with ");
                                buff.append(oneOffEntry[j].getID());
                                buff.append(". Conflicting files are :\n");
                                
                                for(int k=0;k<files.length;k++){
                                    buff.append(files[k]);
                                    buff.append("\n");
                                }
                                OLogger.printlnOnLog(buff.toString());

                        }
                    } catch (BugSupersetException e) {
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (BugSubsetException e) {

                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (BugConflictException e) {
                        
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (GenericConflictException e) {
                        
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    }

                }//end check for overlay
            }
        }

        if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
            //Unless the result was marked as failed, the prereq passes
            buff =
                    new StringBuffer("\nThere are no conflicts/supersets.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(new StringBuffer("Prereq checkConflictAmongPatchesWithDetail Passed"));
        }

        return resObj;
    }


    /**
     * Directional test: true when newElem lists oldElem's ID among its overlay patch IDs, compared
     * by exact string equality. isOverLayOneOffs(a, b) can therefore differ from
     * isOverLayOneOffs(b, a).
     */
    private static boolean isOverLayOneOffs(OneOffEntry newElem,
                                            OneOffEntry oldElem) {
        String[] overLayIds = newElem.getOverLayPatchIDs();

        for (int i = 0; i < overLayIds.length; i++) {
            if (overLayIds[i].equals(oldElem.getID())) {
                return true;
            }
        }
        return false;
    }

    /** Checks whether the target Oracle Home is locked for patching or not.<BR>
     * <STRONG>Role:</STRONG> The lock file
     * .patch_storage/patch_locked under the Oracle Home is checked.
     * @param oracleHomePath The Oracle Home to be checked for lock.
     * @return PrereqResult object with Result as FAILED if lock is present
     * or PASSED if the Oracle Home is free and can be used.
     */
    public static PrereqResult checkIfOHLockedForPatching(String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();

        OLogger.debug(new StringBuffer("PrereqAPI::checkIfOHLockedForPatching()"));

        // The lock is the file .patch_storage/patch_locked under the home. Its presence alone
        // fails the check.
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(".patch_storage");
        buff.append(File.separator);
        buff.append("patch_locked");

        File lockFile = new File(buff.toString());

        if (lockFile.exists()) {

            buff = new StringBuffer("Lock file exists, with contents:\n");
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

            // Each line of the lock file becomes its own detail. try-with-resources closes both
            // readers even when reading fails.
            try (FileReader fr = new FileReader(lockFile);
                 BufferedReader br = new BufferedReader(fr)) {
                String line = br.readLine();
                while (line != null) {
                    resObj.addDetail(new StringBuffer().append(line).append("\n").
                                     toString());

                    buff.append(new StringBuffer().append(line).append("\n").
                                toString());
                    line = br.readLine();
                }

                OLogger.printlnOnLog(buff.toString());
            } catch (IOException e) {
                resObj.addDetail(e);

                buff = new StringBuffer("Exception occured: ");
                buff.append(e.getMessage());

                OLogger.printlnOnLog(buff.toString());
            }

            return resObj;
        } else {
            buff = new StringBuffer("\nOracle Home is free and can be used for patching.");

            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(new StringBuffer("Prereq checkIfOHLockedForPatching Passed"));
            return resObj;
        }
    }

    /** Checks for the conflicts among the Patches that needs to be applied.<BR>
     *
     * @param oracleHomePath The Oracle Home where patching is to be applied.
     * @param oneOffEntry The list of patches to carryout conflict prereq. It
     * checks among all the patches present in the array. If they cannot all
     * be applied it returns the result object through which the conflicting
     * patches can be fetched.
     * @return ConflictOutput object which has the details of conflict.
     * Use the following methods:<BR>
     * {@link ConflictOutput#getListOfPatchesToBeMerged()} - List of conflicting
     * patches. These patches have to merged before their application<BR>
     * {@link ConflictOutput#getListOfPatchesThatCanGoNow()} - List of patches
     * that are needed but no conflict were encountered during the checks.<BR>
     * {@link ConflictOutput#getListOfPatchesNotNeeded()} - List of patches
     * that are not needed because other patches are supersets of them.<BR>
     * {@link ConflictOutput#getListOfPatchesThatNeedToBeRollback()} - List of
     * patches that needs to be rollback before applying the final list of
     * patches.
     * <STRONG>Prereq Steps: </STRONG> It performs the checks in the following
     * order:
     * 1. For each patch in the list it checks against every patch kept so far:
     *    a. Bug Superset.
     *    b. Bug Subset.
     *    c. Bug Conflict.
     *    d. Generic conflict.
     *    Only the first check that matches is applied for a pair of patches.
     * 2. The result is then processed further for overlay patches.
     *<BR>
     */

    public static ConflictOutput checkConflictAmongPatches(
        String oracleHomePath, OneOffEntry[] oneOffEntry) {
        // Takes the patches in input order and compares each with the set B of patches kept so
        // far, moving patches between B, the conflict set C and the not-needed set D. The outcome
        // then goes to processOverLay.
        ConflictOutput resObj = new ConflictOutput();

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAmongPatches()");
        OLogger.debug(buff);

        /* conflictsList[j] holds the patches that the patch at index j
         * conflicts with.
         */
        
        PrereqSet[] conflictsList = new PrereqSet[oneOffEntry.length];
        
        // B holds the patches kept for application, C the patches that must be merged because they
        // conflict, and D the patches made unnecessary by a superset.
        PrereqSet B = new PrereqSet();
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();

        OneOffEntry newElement = null;
        int a_Length = oneOffEntry.length;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        boolean newElemNotNeeded = false;

        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler =
            new ConflictHandler(true,
                                true,
                                true,
                                true);


        // Example with p1, p2, p3. p1 goes into B. p2 conflicts with p1, so C = {p1, p2} and both
        // stay in B. p3 is a superset of p1, so p1 moves to D, leaves B, and is replaced by p3 in
        // C. The result is B = {p2, p3}, C = {p2, p3}, D = {p1}.
        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];

            buff =
                    new StringBuffer("Checking conflicts for patch : ");
                buff.append(newElement.getID());
                OLogger.debug(buff);

            newElemNotNeeded = false; //reset this reference to false;
            
            //for each patch that is checking - we store the patches it conflicts with in this object            
            conflictsList[j] = new PrereqSet();

            // A snapshot of B is iterated, so removals from B during the loop do not disturb it. A
            // patch removed earlier in this pass is still compared.
            OneOffEntry[] old_B = B.getAllElements();
            for (int i = 0; i < old_B.length; i++) {

                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = old_B[i];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();

                // get conflicting oneoffs
                try {

                    //Following 4 checks are done in sequence
                    // 1. bug superset checks
                    // 2. bug subset checks
                    // 3. bug conflict checks
                    // 4. generic (file) conflict checks
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                      bugsThatSuperset)) {
                        // newElement is a superset of the old patch, so the old patch is not needed
                        OneOffEntry subSetElement = old_B[i];

                        // The old patch is fully covered by the new one. One new patch can remove
                        // several old patches this way.
                        D.add(subSetElement); //this patch should not be applied as it already in the superset
                        B.delete(subSetElement); //as multiple superset case is possible, each time a superset check is through, delete it

                        //the superset patch takes the place of the subset patch in the conflict set
                        if (C.contains(subSetElement)) {
                            // For example, with C = {a, b} and a new patch c that is a superset of
                            // both, C becomes {b, c} and then {c}. That is the single-element case
                            // handled after the loop.
                            C.add(newElement);
                            C.delete(subSetElement);
                        }
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).append(" is superset of ").
                                             append(old_B[i].getID()).toString());


                    } else if (conflictHandler.isBugSubset(ckList, bugsToFix,
                                                           bugsThatSubset)) {
                        // The new patch is covered by an existing one, so it goes to D and is not
                        // added to B. The loop still compares it with the remaining kept patches.
                        D.add(newElement);
                        newElemNotNeeded = true;
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is subset of ").
                                             append(old_B[i].getID()).toString());

                    }
                     else if (conflictHandler.isBugConflict(ckList, bugsToFix,
                                                                   bugsThatConflict)) {
                         C.add(old_B[i]);
                         C.add(newElement);
                         
                         // conflictsList[j] records which patches the j-th patch conflicts with.
                         // processOverLay uses it to decide whether an overlay removes the need to
                         // merge.
                         conflictsList[j].add(old_B[i]);
                     
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Bug conflict with ").
                                             append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isGenericConflict(oracleHomePath,
                            ckList,newElement.getPatchActions(), filesThatConflict)) {
                        
                        C.add(old_B[i]);
                        C.add(newElement);

                        conflictsList[j].add(old_B[i]);

                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Generic conflict with ").
                                             append(old_B[i].getID()).toString());

                    }
                } catch (BugSupersetException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugSubsetException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugConflictException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (GenericConflictException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                }
            }
            
            //Add newElement to B unless it is a subset of a patch already in B
            if(!newElemNotNeeded){
                B.add(newElement);
                OLogger.debug(new StringBuffer(
                              new StringBuffer().append("Patch ").
                              append(newElement.getID()).
                              append(" has no conflicts/superset wiht any other patch processed till now").
                              toString()));
            }

        }

        // A conflict set of one has no partner to merge with, so that patch goes back to the
        // patches that can go.
        if(C.size() == 1) {
            //only a single patch is in conflict
            B.add(C.getElement(0));
            C.delete(0);
        }
        
        // Patches that can go now are B minus C; C becomes the merge list and D the not-needed
        // list.
        resObj.update(B.delete(C), C, D);
        
        //Invoke processOverLay API for further processing of overlay patches
        resObj = processOverLay(oneOffEntry, resObj, conflictsList);

        return resObj;
    }
    /** Checks for the conflicts of the Patches that needs to be applied against
     * each other and against the Patches currently installed in the Oracle Home.
     *@param oracleHomePath The Oracle Home where patching is to be applied.
     *@param oneOffEntry The list of patches to carryout conflict prereq. It
     *checks among all the patches present in the array and also with the
     *patches installed in Oracle Home. If they cannot all be applied it
     *returns the result object through which the conflicting patches can be
     *fetched.
     *@return ConflictOutput object which has the details of conflict.
     *Use the following methods:<BR>
     *{@link ConflictOutput#getListOfPatchesToBeMerged()} - List of patches that
     * are in conflict. These patches have to merged before
     * their application<BR>
     *{@link ConflictOutput#getListOfPatchesThatCanGoNow()} - List of patches
     *that are needed but no conflict were encountered during the checks.<BR>
     *{@link ConflictOutput#getListOfPatchesNotNeeded()} - List of patches
     *that are not needed because other patches are supersets of them.<BR>
     *{@link ConflictOutput#getListOfPatchesThatNeedToBeRollback()} - List of
     *patches that needs to be rollback before applying the final list of
     *patches.
     *<STRONG>Prereq Steps: </STRONG> It performs the checks in the following
     *order:
     *1. For each patch in the list it checks against the installed patches
     *   and the patches of the list kept so far:
     *   a. Bug Superset.
     *   b. Bug Subset.
     *   c. Bug Conflict.
     *   d. Generic conflict.
     *   Only the first check that matches is applied for a pair of patches.
     *   Installed patches that are superseded or in conflict are to be
     *   rolled back.
     *2. The result is then processed further for overlay patches.
     *<BR>
     */
    public static ConflictOutput checkConflictAgainstOH(String oracleHomePath,
                                                        OneOffEntry[] oneOffEntry) {
        /* This algorithm performs the following:
         * 1. reads the patches that are installed in "oracleHomePath"
         * 2. Then it processes oneOffEntry patch list serially for checking
         *    if any patches in this list conflicts, or are superset with any patches
         *    in the oneOffEntry list or identified OHOneOffs.
         * 3. The prereq sets are used to identify the classification of patches
         **/

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAgainstOH()");
        OLogger.debug(buff);

        OneOffEntry newElement = null;
        OneOffEntry[] OHOneOffs = null;

        ConflictOutput resObj = new ConflictOutput();

        // Installed patches seed both B and patchesInOH, so every candidate is compared with them
        // as well as with the candidates before it.
        try {
            OHOneOffs = PrereqAPI.getInstalledOneOff(oracleHomePath);
        } catch (Throwable t) {

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer(new StringBuffer().append("Throwable Occured: ").append(t.getMessage()).toString());
            buff.append( "\nThe throwable is converted into Exception and stored in Result Object.");
            OLogger.printlnOnLog(buff.toString());

            Exception e = new Exception(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            resObj.addDetail(e);

            return resObj;
        }

        // The candidate ID list is built for the debug log only.
        if(oneOffEntry.length != 0) {
            StringBuffer tBuf = new StringBuffer("\nList of patches on which the InterConflict prereq runs are :\n");
            int oLen = oneOffEntry.length;
            for(int i=0;i<oLen;i++){
                tBuf.append(oneOffEntry[i].getID());
                if(i!=oLen-1){
                    tBuf.append(", ");
                }
            }
            OLogger.debug(tBuf);
        }
        //identify which of the patches are in Oracle Home
        PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

        PrereqSet[] conflictsList = new PrereqSet[oneOffEntry.length];
        
        // B starts as the installed patches. R will collect installed patches that a candidate
        // supersedes or conflicts with; those must be rolled back.
        PrereqSet B = new PrereqSet(OHOneOffs);
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();
        //installed patches that are superseded or in conflict
        PrereqSet R = new PrereqSet();

        int a_Length = oneOffEntry.length;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        boolean newElemNotNeeded = false;

        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler = new ConflictHandler(true,
                                true,
                                true,
                                true);

        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];

            newElemNotNeeded = false; //reset this reference to false;
            
            //for each patch that is checking - we store the patches it conflicts with in this object            
            conflictsList[j] = new PrereqSet();
        
            OneOffEntry[] old_B = B.getAllElements();
            for (int i = 0; i < old_B.length; i++) {
                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = old_B[i];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();

                // get conflicting oneoffs
                try {

                    //Following 4 checks are done in sequence
                    // 1. bug superset checks
                    // 2. bug subset checks
                    // 3. bug conflict checks
                    // 4. generic (file) conflict checks
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                      bugsThatSuperset)) {
                        // newElement is a superset of the old patch, so the old patch is not needed
                        OneOffEntry subSetElement = old_B[i];

                        B.delete(subSetElement); //as multiple superset case is possible, each time a superset check is through, delete it
                        // An installed patch superseded by a candidate must be rolled back first.
                        if (patchesInOH.contains(subSetElement)) {
                            R.add(subSetElement);
                        }

                        //the superset patch takes the place of the subset patch in the conflict set
                        if (C.contains(subSetElement)) {
                            C.add(newElement);
                            C.delete(subSetElement);
                        }
                        //an installed patch with the same ID is dropped from the installed set,
                        //otherwise the subset patch is not needed
                        if (patchesInOH.contains(subSetElement) &&
                            subSetElement.getID().equals(newElement.getID())) {
                            // When the candidate has the same ID as the installed patch it
                            // supersedes, the installed entry leaves patchesInOH. It is then
                            // neither listed as not needed nor part of the set subtracted from B
                            // at the end. With any other ID, the old patch goes to D.
                            patchesInOH.delete(subSetElement);
                        } else {
                            D.add(subSetElement); //this patch should not be applied as it already in the superset
                        }
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is superset of ").
                                             append(old_B[i].getID()).toString());


                    } else if (conflictHandler.isBugSubset(ckList, bugsToFix,
                                                           bugsThatSubset)) {
                        D.add(newElement);
                        newElemNotNeeded = true;
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is subset of ").
                                             append(old_B[i].getID()).toString());

                    }
                     else if (conflictHandler.isBugConflict(ckList, bugsToFix,
                                                                   bugsThatConflict)) {
                         C.add(old_B[i]);
                         C.add(newElement);
                         // A conflicting installed patch also has to be rolled back before the
                         // merged patch can go in.
                         if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                         }
                         
                         conflictsList[j].add(old_B[i]);
                         
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Bug Conflict with ").
                                             append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isGenericConflict(oracleHomePath,
                            ckList,newElement.getPatchActions(), filesThatConflict)) {
                        
                        C.add(old_B[i]);
                        C.add(newElement);
                        if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                        }
                        conflictsList[j].add(old_B[i]);
                        
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Generic Conflict with ").
                                             append(old_B[i].getID()).toString());

                    }
                } catch (BugSupersetException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugSubsetException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugConflictException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (GenericConflictException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                }
            }

            if (!newElemNotNeeded) {
                B.add(newElement);
                OLogger.printlnOnLog(new StringBuffer().
                                     append("Patch ").append(newElement.getID()).
                                     append(" has no conflicts/superset wiht any other patch processed till now").
                                     toString());
            }


        }

        // As in checkConflictAmongPatches, a lone conflicting patch goes back to B.
        if (C.size() == 1) {
            //only a single patch is in conflict
            B.add(C.getElement(0));
            C.delete(0);
        }

        //patches that can go now exclude those already installed and those in conflict
        PrereqSet tmp = B.delete(patchesInOH);
        // B minus the installed patches minus C gives the patches that can go now. For an
        // installed i1 superseded by candidate c1 with a different ID: R = {i1}, D = {i1}, and c1
        // can go now.
        resObj.update(tmp.delete(C), C, D,R);

        //Invoke processOverLay API for further processing of overlay patches
        resObj = processOverLay(oneOffEntry, resObj,conflictsList);

        return resObj;

    }

    /**
     * Returns the candidate's file-placing actions that belong to components present in the home,
     * for use by the file-conflict check. If anything fails, it falls back to every action of the
     * entry.
     */
    public static PatchAction[] getPatchActionsForPresentComponents(String oracleHomePath, String sessionName,
                                                                    OneOffEntry oneOffEntry) {
        // The default is replaced only if the whole lookup succeeds. A Throwable leaves either
        // this empty array, if getPatchActions itself failed, or the full action list.
        PatchAction[] patchActions = new PatchAction[0];
        StringBuffer buff = new StringBuffer("getPatchActionsForPresentComponents(): ");
        buff.append("return PatchAction[] for present components.");
        OLogger.debug(buff);


        try {
            patchActions = oneOffEntry.getPatchActions();
            OneOffEntry[] tmpEntries = new OneOffEntry[1];
            tmpEntries[0] = oneOffEntry;
            // The entry is turned into a PatchObject through OPatchUtilHelper with the session
            // name, because the component lists are read from PatchObject.
            PatchObject[] pos = OPatchUtilHelper.getPatchesToApply(oracleHomePath, tmpEntries, sessionName);
            PatchObject patchObjectToApply = pos[0];
            OracleHomeInventory oracleHomeInventory =
                (OracleHomeInventory)UtilSession.getGenericInventory(oracleHomePath);
            // getInstalledComponents is called for its effect before haveComponents queries the
            // inventory.
            oracleHomeInventory.getInstalledComponents();
            PatchComponent[] requiredComponents = patchObjectToApply.getRequiredPatchComponents();
            PatchComponent[] optionalComponents = patchObjectToApply.getOptionalPatchComponents();
            PatchComponent[] presentOptComponents = oracleHomeInventory.haveComponents(optionalComponents);
            PatchComponent[] presentReqComponents = oracleHomeInventory.haveComponents(requiredComponents);
            ArrayList presentComponentList = new ArrayList();
            buff = new StringBuffer("  Retrieve all required Comps: ");
            for (int k = 0; k < presentReqComponents.length; k++) {
                Object obj = presentReqComponents[k];
                // haveComponents returns marker objects for missing components and for components
                // installed at a higher version. Both kinds are left out, so only components
                // present at a matching version count.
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
            // Only the copy, jar and archive lists of each present component are gathered, so
            // make, SQL and other action kinds are not part of the result.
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
     * Same classification as checkConflictAgainstOH, except that file conflicts use only the
     * actions of components present in the home. These are computed by
     * getPatchActionsForPresentComponents with the given session name.
     */
    public static ConflictOutput
    checkConflictAgainstOHSkipMissingComps(String oracleHomePath, String sessionName, OneOffEntry[] oneOffEntry) {
        StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOH()");
        OLogger.debug(buff);

        OneOffEntry newElement = null;
        OneOffEntry[] OHOneOffs = null;
        ConflictOutput resObj = new ConflictOutput();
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

        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];
            newElemNotNeeded = false;
            // Computed before the inner loop, so the inventory lookup runs once per candidate
            // rather than once per comparison.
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

                String[] bugsToFix = newElement.getBugIDsFixed();
                try {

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
                        if (patchesInOH.contains(subSetElement) &&
                            subSetElement.getID().equals(newElement.getID())) {
                            // A same-ID superset drops the installed entry from patchesInOH
                            // instead of adding it to D, as in checkConflictAgainstOH.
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



        // Installed patches are removed from B so that only candidates remain; the merge set is
        // removed after that.
        PrereqSet tmp = B.delete(patchesInOH);

        resObj.update(tmp.delete(C), C, D, R);
        resObj = processOverLay(oneOffEntry, resObj, conflictsList);
        return resObj;
    }

    /**
     * Returns the entries that no entry in the array overlays. If a lists b among its overlay IDs,
     * b is deleted by ID, and the result holds a and the unrelated entries.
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
     * Adjusts the four lists for overlay patches. A candidate in the merge list can take its
     * overlaid patches out of the merge and rollback lists, and may itself move to can-go-now.
     * Afterwards every candidate not in the merge or not-needed lists becomes can-go-now. PASSED
     * is set when the merge, not-needed and rollback lists all end empty.
     */
    protected static ConflictOutput processOverLay(OneOffEntry[] oneOffEntry,
                                                 ConflictOutput cOutput,
                                                 PrereqSet[] conflictingOneOffs) {
        // The current lists are copied into PrereqSets so that entries can be removed by patch ID.
        PrereqSet mergeList = new PrereqSet(cOutput.getListOfPatchesToBeMerged());
        PrereqSet autoRollbackList = new PrereqSet(cOutput.getListOfPatchesThatNeedToBeRollback());
        PrereqSet notNeededList = new PrereqSet(cOutput.getListOfPatchesNotNeeded());
        PrereqSet canGoNowList = new PrereqSet(cOutput.getListOfPatchesThatCanGoNow());

        // conflictingOneOffs is indexed like oneOffEntry, with one set per candidate, as the
        // conflict checks build it.
        if (oneOffEntry.length != conflictingOneOffs.length) {
        }

        for (int i = 0; i < oneOffEntry.length; i++) {
            String[] overLaidPatchIDs = oneOffEntry[i].getOverLayPatchIDs();

            if (overLaidPatchIDs != null && overLaidPatchIDs.length != 0) {

                // Only a candidate that has to be merged needs overlay handling here.
                if (mergeList.contains(oneOffEntry[i])) {
                    boolean continueAsFoundError = false;
                    // intersectList holds the overlaid patch IDs that are also in the merge list.
                    String[] intersectList =
                        mergeList.intersect(overLaidPatchIDs);
                     // A later patch that also conflicts with these overlaid patches must overlay them as well.
                     for (int cIter = i + 1; cIter < conflictingOneOffs.length; cIter++) {
                         // Any later candidate that conflicts with one of those patches must also
                         // overlay every one of them. If one does not, this candidate's overlay
                         // handling is abandoned and the lists stay as they are for it.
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
                             if (continueAsFoundError ) {
                                 break;
                             }
                         }
                     }

                    if (continueAsFoundError) {
                        continue;
                    }

                    // The overlaid patches that were merge partners are taken out of the rollback
                    // list, and all overlaid IDs leave the merge list.
                    autoRollbackList.delete(intersectList);

                    mergeList.delete(overLaidPatchIDs);

                    // When conflictingOneOffs[i].isIn(overLaidPatchIDs) holds, the candidate
                    // leaves the merge list and joins can-go-now.
                    if (conflictingOneOffs[i].isIn(overLaidPatchIDs)) {
                        mergeList.delete(oneOffEntry[i]);
                        canGoNowList.add(oneOffEntry[i]);
                    }

                }
                // An overlaid patch that is in both the not-needed and rollback lists is removed
                // from both, so it is neither rolled back nor reported as unneeded.
                for (int j = 0; j < overLaidPatchIDs.length; j++) {
                    if (notNeededList.contains(overLaidPatchIDs[j]) &&
                    	autoRollbackList.contains(overLaidPatchIDs[j])) {
                        notNeededList.delete(overLaidPatchIDs[j]);
                        autoRollbackList.delete(overLaidPatchIDs[j]);
                    }
                }

            }
        }

        // Every candidate no longer in the merge or not-needed lists is added to can-go-now.
        for (int o = 0; o < oneOffEntry.length; o++) {
            String pID = oneOffEntry[o].getID();
            if (!mergeList.contains(pID) && !notNeededList.contains(pID)) {
                canGoNowList.add(oneOffEntry[o]);
            }
        }

        // A lone merge entry has nothing to merge with, so it becomes can-go-now. Example:
        // candidate o overlays installed b and conflicts with it, so the method starts with merge
        // {b, o} and rollback {b}. The overlay step removes b from both lists, leaving only o in
        // merge. Either the isIn step or this step moves o to can-go-now.
        if (mergeList.size() == 1) {
            canGoNowList.add(mergeList.getElement(0));
            mergeList.delete(0);
        }

        // PASSED is set here only when nothing needs merging, rolling back or dropping; otherwise
        // the status set by the caller stays.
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
     * True for a non-empty path that names an existing file or directory. Null and empty paths are
     * rejected before a File is built.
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
     * Returns the paths in column 1 of files that the native Windows call reports as in use. On
     * other systems it returns an empty array without looking.
     */
    private static String[] getActiveFiles(String[][] files)
      throws RuntimeException {
      String[] result = new String[0];
      ArrayList tmpAl = new ArrayList();

      if (OPatchEnv.isWindows()) {
        for (int i=0; i < files.length; i++) {
          File fp = new File(files[i][1]);
          // Missing paths and directories are not checked for use, so they are skipped with a
          // debug note.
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
            // The native call's exception is rewrapped as a RuntimeException that keeps its
            // message and stack trace; the caller turns it into NOT_EXECUTED.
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
     * Returns the executables found in use, through the native in-use call on Windows and through
     * fuser elsewhere. Each executable examined is recorded in executablesChecked and skipped on
     * later calls.
     */
    private static String[] getActiveExecutables(String[] executables)
      throws RuntimeException {
      String[] result = new String[0];
      ArrayList tmpAl = new ArrayList();

      if (OPatchEnv.isWindows()) {
        for (int i=0; i < executables.length; i++) {
          // An executable already recorded is skipped whether or not it was found active, so
          // within one process each path is inspected once.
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

        // getFuserLocation also refreshes the static fuserLoc. This local variable shadows that
        // field for the rest of the method.
        String fuserLoc = getFuserLocation();
        if ((fuserLoc == null) ||  (fuserLoc.equals(""))) {
          StringBuffer tmpSb = new StringBuffer("fuser could not be located:");
          tmpSb.append(" ");
          tmpSb.append(fuserLoc);
          OLogger.verbose(OPatchSession.PREREQ, tmpSb);

          // Without fuser every executable is treated as active.
          return executables;
        }


        // Only the first slot of the two-element command array is filled. It holds "<fuser>
        // <executable>".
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
            // fuser runs in the executable's own directory, with a null environment argument.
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
              // Linux's fuser (psmisc) writes "<path>:" to stderr and only the ids to stdout.
              if (!nMesg.startsWith(executables[i])) {
                // Prefixing "<path>:" gives every output the same shape. For example, standard
                // output "  1234" becomes "/bin/x:  1234", which splits on whitespace into
                // "/bin/x:" and "1234".
                nMesg = executables[i] + ":" + nMesg;
              }
              if (nMesg.startsWith(executables[i])) {
                String[] words = nMesg.split("\\s+");
                // A second word that starts with digits is a process id, so the executable is
                // active. Output holding only the path gives one word, which means no process uses
                // it.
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
   * Looks up the fuser command through OPatchProperty and caches it in the static fuserLoc. When
   * no command is reported, the previous value is returned unchanged; a lookup exception resets it
   * to empty.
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


    // Static prerequisite checks that inspect the installed one-off patches, the Oracle Home path,
    // stand-alone home status, patch dependencies and the command line input values needed by patches.
  /*
   * This method reads the Oracle Home inventory and picks up list of installed
   * one-off patches.
   */

  public static OneOffEntry[] getInstalledOneOff(String oracleHomePath)
      throws Throwable
  {

    // Returns the installed patches from the home's inventory. Any Throwable from loading or
    // reading is rethrown unchanged, which is why callers catch Throwable.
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
    // Splits the requested IDs into installed and not installed. It fails when any ID is not
    // installed.
    StringBuffer buff = new StringBuffer("PrereqAPI::checkInstalledOneOffs()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();
    OneOffEntry[] OHOneOffs = new OneOffEntry[0];

    // A null or empty ID list leaves nothing to check, so the check is not run.
    if (patchIDs == null || patchIDs.length == 0) {
      resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
      buff = new StringBuffer("Argument patchIDs is empty");
      OLogger.printlnOnLog(buff.toString());
      resObj.addDetail(buff.toString());
      return resObj;
    }
    // If the inventory cannot be read, NOT_EXECUTED and the cause are recorded, but the loop still
    // runs with no installed patches. Every ID then lands in notInstalledPatchIDs, and the status
    // ends as FAILED.
    try {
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
    for (int pIter = 0; pIter < patchIDs.length; pIter++) {
      thisPatchIsPresent = false;
      // IDs are matched by exact string equality. The caller's vectors are appended to, not
      // cleared, so entries from earlier calls stay in them.
      for (int oIter = 0; oIter < OHOneOffs.length; oIter++) {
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
    // Accepts only an existing home given as an absolute path; a relative path fails even if it
    // resolves to an existing directory.
    StringBuffer buff = new StringBuffer("PrereqAPI::isOHPathOK()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();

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

    // getAbsolutePath resolves a relative path against the working directory without normalizing
    // it. The check therefore passes only when the user's string is already absolute.
    String absPath = fp.getAbsolutePath();

    buff = new StringBuffer("User path: ");
    buff.append(path);
    buff.append("\n Absolute path detected: ");
    buff.append(absPath);
    OLogger.printlnOnLog(buff.toString());

    // A trailing separator is not kept by File, so it is added back before comparing. "/u01/oh/"
    // yields "/u01/oh" and then "/u01/oh/", which equals the input and passes. "oh" yields
    // "<cwd>/oh", which differs and fails.
    if (path.endsWith(File.separator) && !absPath.endsWith(File.separator)) {
      buff = new StringBuffer("User given path ends with \"");
      buff.append(File.separator);
      buff.append("\", so adding it to absolute path detected also.");
      OLogger.debug(buff);
      absPath = absPath + File.separator;
    }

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

    // Decides from the inventory whether the patch would change nothing in this home.
    OracleHomeInventory oracleHomeInventory = null;
    String patchID = patchObject.getPatchID();
    StringBuffer buff = new StringBuffer(
        "Check if patch " + patchID + " is a no-op patch.");
    OLogger.debug(buff);

    try {
      GenericInventory gi = PrereqSession.getGenericInventory(oracleHomePath);
      // A stand-alone home is refused by throwing inside the try. It lands in the catch and
      // returns false, like any inventory failure.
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

    // haveComponents returns one entry per optional component, with marker objects for missing
    // ones and for ones installed at a higher version.
    PatchComponent[] presentOptComponents = oracleHomeInventory
        .haveComponents(optionalComponents);

    /*
     * A patch with required components is not a no-op patch.
     */
    if (requiredComponents.length > 0) {
      // Any required component means the patch is not a no-op, whatever its optional components
      // look like.
      return false;
    }

    boolean compMissing = false;
    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();
    ArrayList missingOptionalComps = new ArrayList();
    // Both marker kinds count as missing. The name lists built here only go to the debug log.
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
    // A no-op patch has every optional component missing. With 3 optional components and 3 markers
    // it returns true; with 3 and 2 it returns false. A patch with no required and no optional
    // components gives 0 equal to 0, so it also returns true.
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

    // Reports whether any required component of the patch is missing from the home or installed
    // there at a higher version.
    OracleHomeInventory oracleHomeInventory = null;
    String patchID = patchObject.getPatchID();
    StringBuffer buff = new StringBuffer(
        "Check if patch " + patchID + " required a component that is not in OH.");
    OLogger.debug(buff);

    try {
      GenericInventory gi = PrereqSession.getGenericInventory(oracleHomePath);
      // Stand-alone homes are skipped and reported as having no missing required component.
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
    // missingRequiredComps receives the marker object of each required component that is missing
    // or at a higher version. The caller's vector is appended to.
    PatchComponent[] presentReqComponents = oracleHomeInventory
        .haveComponents(requiredComponents);

    boolean compMissing = false;
    int missingReqCount = 0;
    StringBuffer missingComps = new StringBuffer();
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

    // True when at least one required component was missing or at a higher version.
    return compMissing;
  }

  /*
   * This method will determine if Oracle Home is SA or CA by looking for oui
   * directory.
   */
  public static PrereqResult checkStandAloneHome(String oracleHomePath)
  {
    // PASSED here means stand-alone: <home>/oui is absent or not a directory. A home with an oui
    // subdirectory gets FAILED plus a detail. Callers read that FAILED as "has an oui directory",
    // not as an error.
    PrereqResult resObj = new PrereqResult();
    StringBuffer buff = new StringBuffer("PrereqAPI::checkStandAloneHome())");
    OLogger.debug(buff);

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
    // Every prerequisite patch ID of every entry must be installed or appear among the entries
    // being applied.
    StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchApplyDependents()");
    OLogger.debug(buff);

    PrereqResult resObj = new PrereqResult();
    OneOffEntry[] installedOneOffs = null;
    String[] prereqOneOffs = null;

    // Without the installed list no prerequisite can be resolved, so the check is not run.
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
      return resObj;
    }

    // Example: patch A needs B and C. B is installed, and C is neither installed nor in the array,
    // so A fails with a detail naming C. A patch that lists itself is satisfied by the search of
    // the array.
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

        if (!found) {
          prereqNotPresent = true;
          missingOneOffs.append(prereqOneOffs[i]).append(" ");
        }
      }

      // Each patch with missing prerequisites adds its own detail, and the loop goes on to the
      // remaining patches.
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

    // Checks that no installed patch outside the given IDs depends on any of them.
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
      return resObj;
  }
    // listOfOneOffs has room for every requested ID. IDs that are not installed leave trailing
    // null slots, and oneOffCt counts the filled ones.
    OneOffEntry[] listOfOneOffs = new OneOffEntry[oneOffIDs.length];
    int oneOffCt = 0;
    // Entries are collected in installed order, one for each installed patch whose ID was
    // requested.
    for (int i = 0; i < installedOneOffs.length; i++) {
      for (int j = 0; j < oneOffIDs.length; j++) {
        if (oneOffIDs[j].equals(installedOneOffs[i].getID())) {
          listOfOneOffs[oneOffCt++] = installedOneOffs[i];
          break;
        }
      }
    }

    // OPatchSessionHelper returns the requested patches together with the installed patches that
    // depend on them.
    OneOffEntry[] dependents = OPatchSessionHelper
        .getCompleteDependentRollbackList(listOfOneOffs, installedOneOffs);

    // Equal counts mean no installed patch outside the given set depends on them. Any extra entry
    // means the rollback would strand a dependent.
    if (dependents.length == oneOffCt) {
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
      // Only dependents outside the requested IDs are listed. For example, rolling back A while
      // installed B depends on A gives two dependents against a count of one, and the detail names
      // B.
      for (int i = 0; i < dependents.length; i++) {
        String pID = dependents[i].getID();
        boolean found = false;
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

  /**
   * Checks that the command-line values the patch actions need were supplied. Hot-patch actions
   * need database SIDs. SQL and stored-procedure actions need them only when SQL is to run. Portal
   * actions need a schema, a password and a connect string.
   */
  public static PrereqResult checkForInputValues(String oracleHomePath,
      OneOffEntry[] oneoffs)
  {

    StringBuffer buff = new StringBuffer("PrereqAPI::checkForInputValues()");
    OLogger.debug(buff);
    StringBuffer patchInfo = new StringBuffer("");
    boolean inputFault = false;

    PrereqResult resObj = new PrereqResult();
    buff = new StringBuffer("");
    // Messages for one patch collect in buff and are added as one detail headed by the patch ID.
    // Patches without problems add nothing.
    for (int i = 0; i < oneoffs.length; i++) {
      PatchAction pActions[] = oneoffs[i].getPatchActions();

      patchInfo = new StringBuffer(
          " Patch " + oneoffs[i].getID() + " : \n");
      for (int j = 0; j < pActions.length; j++) {
        // The test runs per action, so a patch with two actions of the same kind lacking the same
        // value gets the message twice.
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

      // inputFault is reset after each faulty patch, so the next patch starts clean.
      if (inputFault) {
        buff.append("\n");
        patchInfo.append(buff);
        inputFault = false;
        resObj.addDetail(patchInfo.toString());
      }
      patchInfo = new StringBuffer();
      buff = new StringBuffer();
    }

    if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
    }

    return resObj;
  }

  



    /**
     * Runs a small SQL script against each database SID that belongs to the local node and reports
     * whether each instance answered.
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
                // The home info is needed to detect the cluster type. Any Throwable here means the
                // check cannot run.
                OracleHomeInventory ohInventory = (OracleHomeInventory) PrereqSession
                        .getGenericInventory(oracleHomePath);
                oracleHomeInfo = getOracleHomeInfo(oracleHomePath,
                        ohInventory.getOUIInventorySession());
            }
            catch (Throwable t)
            {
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
                // getInstance is called statically here. The Rac instance is used only for its
                // toString summary.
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
            // A non-cluster type with the NODE_LIST_DETECTED_PATCH_LOCAL diagnostic code stops the
            // check as not run, with advice on checking the node setup.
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
            // For a multi-node cluster the local node name is kept to filter the SIDs below; the
            // remote node list is only logged.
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

        String [] dbSids = OPatchEnv.getDBSIDs();
        String [] dbUsers = OPatchEnv.getDBUsers();
        String [] dbPasswds = OPatchEnv.getDBPasswds();
        String[] dbNodes = OPatchEnv.getDBNodes();

        // Without SIDs the method returns with only a detail and sets no status itself.
        if(dbSids == null || dbSids.length < 1 )
        {
            resObj.addDetail("OnlinePatch : " + "Database SIDs are not provided." );
            return resObj;
        }
        String sqlFilePath = null;

        try
        {
            // The script file is written under the patch storage directory. If it cannot be
            // created, the check is not run.
            sqlFilePath = createSQLFileForStatusCheck(oracleHomePath);
        }
        catch(Exception e)
        {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            return resObj;
        }

        boolean allSIDsPassed = true;
        // dbSids, dbUsers, dbPasswds and dbNodes are read by the same index, so each SID needs an
        // entry in the other three arrays.
        for(int sidIter = 0; sidIter < dbSids.length; sidIter++)
        {
            // Only SIDs with no node, a blank node or the local node are tested. With SIDs [s1,
            // s2], nodes ["", "n2"] and local node "n1", only s1 is run.
            if (dbNodes[sidIter] == null || dbNodes[sidIter].equals("") ||
                                       dbNodes[sidIter].equals(localNode))
            {
                SystemCall.ExecReturn ret = SQLUtilities.runSqlScript(oracleHomePath,
                                                                      sqlFilePath,
                                                                      dbUsers[sidIter],
                                                                      dbPasswds[sidIter],
                                                                      dbSids[sidIter]);
                boolean ok = ret.isOK();
                // A failed run reports the error output, or standard output when the error text is
                // empty. It withholds the final PASSED without setting FAILED.
                if(!ok)
                {
                    String msg = ret.getErrorMessage();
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
                    String searchStr = "ORA-01034";
                    int ind = normalOutput.indexOf(searchStr);
                    // Output containing ORA-01034 sets FAILED, with the message that the instance
                    // is down or the SID is invalid.
                    if(ind != -1)
                    {
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(new StringBuffer().append("DB Instance \"").append(dbSids[sidIter]).append("\" is down or the given SID is invalid.\n").toString());
                    }
                    else
                    {
                        String oraStr = "ORA-";
                        ind = normalOutput.indexOf(oraStr);
                        // Any other ORA- text counts as an unknown error. The full output goes to
                        // the log and PASSED is withheld.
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

        // PASSED needs both no FAILED status and no failed run or unknown error.
        if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED && allSIDsPassed)
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

        return resObj;
    }


  /**
   * Writes a query followed by exit to db_status.sql in the home's patch storage directory and
   * returns its path. FileWriter truncates an existing file, so each call rewrites it.
   */
  private static String createSQLFileForStatusCheck(String oracleHomePath)
  {

    StringBuffer buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));
    buff.append(File.separator);
    buff.append("db_status.sql");
    StringBuffer cmds = new StringBuffer();

    cmds.append("select * from tab");
    cmds.append(";\n");
    cmds.append("exit;\n");

    try
    {
        File f = new File(buff.toString());
        if(!f.exists())
        {
          // createNewFile throws IOException when the patch storage directory does not exist; that
          // is rewrapped below as a RuntimeException.
          f.createNewFile();
        }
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
   * Sorts the patch's components by whether the home has them. Present required and optional
   * components go into includedPC. Missing or higher-version required components fail the check.
   * Missing or higher-version optional ones are excluded on the patch, together with their
   * Applicable actions. A patch with no required components and no present optional ones throws
   * NoOpPatchException.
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

    // Called for its effect before haveComponents.
    genericInventory.getInstalledComponents();

    PatchComponent[] requiredComponents =
                          patchObject.getRequiredPatchComponents();
    PatchComponent[] optionalComponents =
                          patchObject.getOptionalPatchComponents();

    buff = new StringBuffer("PrereqAPI::" +
                               "checkComponents searches for required compoments.");
    OLogger.debug(buff);
    // haveComponents answers with the component itself when it is present, and with a marker
    // object otherwise.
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

    // Missing required components fail the check, but processing continues so that optional
    // components are still sorted and excluded.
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

            // optionalComponents[i] is taken by the same index as the haveComponents answer, so
            // that call must return entries in input order and with the same length.
            PatchComponent pc = optionalComponents[i];
            // Excluding the component and marking its Applicable actions apply-failed changes the
            // patch object that later apply steps see.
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

    if(hasMissingOptComp)
    {
        buff = new StringBuffer("Patch " +  patchObject.getPatchID() + ": "
                                    + "Optional component(s) missing : " );
        buff.append(missingOptionalComps.toString());
        // Missing optional components are only reported to the user; they do not fail the check.
        OLogger.printlnInNonAPIMode(buff.toString());
    }

    // Example: 0 required and 2 optional components, both missing, gives 2 - 2 = 0 and throws. A
    // patch with no components at all throws too. With one required component this test never
    // fires, even if that component is missing.
    if(requiredComponents.length == 0
                && ((optionalComponents.length - missingOptCount) == 0))
    {
        buff = new StringBuffer("Patch has 0 required components. ");
        buff.append("And all the optional components are missing.\n");
        buff.append("So, it is termed as NO-OP patch.");
        OLogger.debug(buff);
        throw new NoOpPatchException("Patch has no applicable components");
    }

    if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED)
    {
        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        OLogger.debug(new StringBuffer("Prereq checkComponents Passed"));
    }

    return resObj;
  }


  /**
   * Adds the optional components present in the home to includedPC and passes. Unlike
   * checkComponents it excludes nothing and never fails. On a stand-alone home or an inventory
   * error it returns NOT_EXECUTED and leaves includedPC untouched.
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

    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

    return resObj;
  }


    /**
     * Sums the lengths of all regular files below path, recursing into every entry that is not a
     * file. path must be a directory that can be listed: otherwise listFiles returns null and
     * Arrays.asList throws NullPointerException. Example: a directory with a 10-byte file and a
     * subdirectory holding a 5-byte file gives 15.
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
   * Opens a read-only central inventory session under the PQSession name and version. Each catch
   * rethrows its exception unchanged. Since no throws clause is declared, both session exception
   * types must be unchecked, and callers catch them without declaring them.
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
   * Same as getROInvSession, but with the read-only flag false, giving a read-write session
   * request.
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
   * Returns {product, version} from the stand-alone session's product data, or two empty strings
   * when the inventory cannot be loaded. The cast assumes a stand-alone home.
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
   * Goes from session to install area to install inventory and looks the home up by location.
   * Callers treat a null result as the home not being registered.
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
     * Returns every home the install inventory records, reached through the same chain as
     * getOracleHomeInfo.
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
   * Releases the session keyed by the PQSession name and version, the same pair used to open it,
   * so no session handle is passed.
   */
  protected static void releaseInvSession()
  {
    OUISessionManager.releaseInventorySession(
                              PQSession.getSessionName(),
                              PQSession.getSessionVersion());
  }
}
