package oracle.opatch.opatchprereq;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.PrereqSession;
import oracle.opatch.SAHomeInventory;
import oracle.opatch.SAInventorySession;
import oracle.opatch.opatchprereq.PrereqResult.ExecuteStatus;

public class PrereqAPI
{
    static ArrayList executablesChecked = new ArrayList();
    static String fuserLoc = "";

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
        PrereqResult resObj = new PrereqResult();
        PrereqResult standAloneResObj = new PrereqResult();
        String msg = "";

        if(patchObject == null)
        {
                resObj.setResult(ExecuteStatus.NOT_EXECUTED);
                msg = OLogger.getString("OUI-67075");
            resObj.addDetail(msg);
            return resObj;
        }

        String patchApplicableType = patchObject.getProductType();

        StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicableProduct");
        OLogger.debug (buff);
        standAloneResObj = checkStandAloneHome(oracleHomePath);


        // A stand-alone home only accepts patches typed "sa" or "saoui". A non-stand-alone home
        // accepts "oui", "saoui" or an empty type. The product type must be non-null, because
        // equals is called on it.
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
            // When the stand-alone check is NOT_EXECUTED, neither branch runs. The result is left
            // as PrereqResult's default, with no detail added.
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

    public static PrereqResult checkProductXML
        (String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXML");
        OLogger.debug (buff);

        PrereqResult standAloneResObj = new PrereqResult();
        standAloneResObj = checkStandAloneHome(oracleHomePath);


        // Every product.xml check only runs on a stand-alone home. The later casts to
        // SAHomeInventory rely on this check having passed.
        if (standAloneResObj.getResult() != ExecuteStatus.PASSED)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("This Prereq could be executed only on a Stand Alone Home");
            resObj.addDetail(buff.toString());
            return resObj;
        }



        // The inventory is loaded here only to confirm that it can be loaded. A load failure is
        // reported as NOT_EXECUTED rather than FAILED.
        GenericInventory genericInventory = null;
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

        // Presence is checked before validity, so a missing file is reported as absent rather than
        // invalid.
        PrereqResult productXMLObj = new PrereqResult();
        productXMLObj  = checkProductXMLPresence(oracleHomePath);

        if (productXMLObj.getResult() != ExecuteStatus.PASSED)
        {
            return productXMLObj;
        }

        productXMLObj = checkProductXMLValidity(oracleHomePath);

        return productXMLObj;
    }


    public static PrereqResult checkProductXMLPresence
        (String oracleHomePath)
    {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXMLPresence");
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

        // This cast is only reached after checkStandAloneHome has passed for the same home.
        SAHomeInventory saHomeInv = (SAHomeInventory) genericInventory;
        SAInventorySession saSession = saHomeInv.getInventorySession().getSAInventorySession();

        boolean productPresence = saSession.getProductXMLPresence();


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



    public static PrereqResult checkProductXMLValidity
        (String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer ("PrereqAPI::checkProductXMLValidity");
        OLogger.debug (buff);

        // This also covers the stand-alone check, because checkProductXMLPresence returns
        // NOT_EXECUTED for other homes before the cast below.
        PrereqResult presenceResObj = checkProductXMLPresence(oracleHomePath);

        if (presenceResObj.getResult() == ExecuteStatus.FAILED ||
            presenceResObj.getResult() == ExecuteStatus.NOT_EXECUTED)
            return presenceResObj;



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


        PrereqResult obj1 = checkProductXMLPresence(oracleHomePath);
        PrereqResult obj2 = checkProductXMLValidity(oracleHomePath);

        // Both presence and validity must pass. Otherwise the match is not attempted and the
        // result is NOT_EXECUTED, not FAILED.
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

        String product = saSession.getProduct();
        String version = saSession.getVersion();

        ArrayList productList = patchObject.getProductsList();
        // A patch with no product list cannot be matched, so the result is NOT_EXECUTED rather
        // than FAILED.
        if (productList == null || productList.size() == 0)
        {
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("There is no product list in the patch's inventory");
            resObj.addDetail(buff.toString());
            return resObj;
        }

        // The first product whose name and version both equal the home's values, compared as exact
        // strings, passes the check. For example, a product "X" with versions ["1.0","2.0"]
        // matches a home of X 2.0.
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

        // This point is only reached when no name/version pair in the patch matched the home.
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
        if (patchObject == null)
        {
            buff = new StringBuffer("Given patch object is null");
            resObj.setResult(ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());
            return resObj;
        }

        // Only patches with SQL actions or online patches depend on SIDs. Every other patch passes
        // without looking at the home.
        boolean proceedFurther = patchObject.isSqlRelatedActions() || patchObject.isOnlinePatch();

        if (!proceedFurther)
        {
            resObj.setResult(ExecuteStatus.PASSED);
            buff = new StringBuffer("Prereq CheckRollbackSid passed");
            OLogger.debug(buff);
            return resObj;
        }

        // resObj is replaced here. On the paths that reach the end, the PASSED set at the close
        // decides the result.
        resObj = checkOracleHome (oracleHomePath);
        if (resObj.getResult() == ExecuteStatus.NOT_EXECUTED ||
            resObj.getResult() == ExecuteStatus.FAILED )
            return resObj;


        // Online patches may have an empty or null input set. Every other patch needs at least one
        // SID, so inputSet is non-empty by the time it is compared below.
        if((inputSet == null || inputSet.size() ==0) && !patchObject.isOnlinePatch())
        {
            buff = new StringBuffer("No SIDs found. Please provide valid SIDs to connect to database.");
            resObj.setResult(ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
            return resObj;
        }



        // Online patches are checked against the online property file instead of the per-patch
        // sqlproperties file, so the SQL branch below never runs for them.
        if (patchObject.isOnlinePatch())
        {
            Properties onlineProp = OPatchSessionHelper.getOnlinePropertyFromFile(oracleHomePath);
            String onlineFilePath = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
            // The online rollback check is always run with remote set to true and with the local
            // node.
            boolean remote = true;
            resObj = checkOnlinePatchRollbackSid(patchObject, inputSet, onlineProp, onlineFilePath,oracleHomePath, remote, OPatchEnv.getLocalNode());
            return resObj;
        }



        //check the sqlproperties file is readable or not.
        String cookedPatchID = patchObject.getCookedPatchID();
        String patchID = patchObject.getPatchID();
        String sqlPropertyFile = OPatchEnv.getSqlPropertyFilePath(oracleHomePath, cookedPatchID);
        File f  = new File(sqlPropertyFile);

        if (f.exists())
        {
            if (!f.canRead())
            {
                buff = new StringBuffer(new StringBuffer().append("The sqlproperties file \"").append(sqlPropertyFile).append("\" is not readable").toString());
                resObj.setResult(ExecuteStatus.FAILED);
                resObj.addDetail(buff.toString());
                return resObj;
            }


            Properties p = OPatchSessionHelper.getSqlPropertyFromFile(oracleHomePath, cookedPatchID);

            //check for sqlpatch property, if Property doesn't hold SIDs from patch apply
            // then don't compare
            boolean sqlpropValue = Boolean.valueOf(p.getProperty("RUNSQL")).booleanValue();

            // This condition reduces to sqlpropValue || overrideDefault. With overrideDefault set,
            // the recorded SIDs are compared even when RUNSQL is false.
            if (sqlpropValue || (!sqlpropValue && overrideDefault)) //if sql level is true
            {
                String appliedSid = p.getProperty("SID");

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
                while (strTok.hasMoreTokens()) {
                    String temp = strTok.nextToken();
                    applySet.add(temp);
                }
                boolean leaveOut = false;

                // When the input SIDs are a strict subset of the SIDs recorded at apply, the check
                // is not failed. For example, input {A} against a recorded "A,B" sets leaveOut and
                // falls through to the final PASSED.
                if (applySet.containsAll(inputSet) && !applySet.equals(inputSet))
                {
                	 // The recorded SID list is stored in OPatchEnv only while the subset value is
                	 // still empty, so the first patch that meets this case in a session sets it
                	 // and later ones leave it unchanged.
                	 if (OPatchEnv.getSIDSubsetValue().equals(""))
        			   {
        				   OPatchEnv.setSIDSubsetValue(appliedSid);
        			       resObj.setResult(ExecuteStatus.PASSED);
        			   }

        			   leaveOut = true;
                }
                // Any input set that is neither equal to the recorded set nor a strict subset of
                // it fails. This includes input that names a SID never used at apply, such as
                // {A,C} against "A,B".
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
            // A missing sqlproperties file fails only when overrideDefault is set. Otherwise the
            // rollback passes, because there is nothing to compare against.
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


}
