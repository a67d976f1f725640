package oracle.opatch.opatchprereq;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.opatch.JarClassLoader;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSession;
import oracle.opatch.OUIInventorySession;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.ROSessionException;
import oracle.opatch.RWSessionException;
import oracle.sysman.oii.oiii.OiiiVersion;

public class PrereqAPI
{
    /**
     * Checks whether ORACLE_HOME/oui/jlib contains the required libs
     * @param oracleHomePath Oracle Home Path
     * @param requiredLibs names of the libs expected under ORACLE_HOME/oui/jlib
     * @return whether the prereq check has passed or failed
     */
    public static PrereqResult checkRequiredLibs(String oracleHomePath, String[] requiredLibs)
    {
        // Every check returns a fresh PrereqResult; a path that never sets a status hands back
        // whatever default PrereqResult starts with.
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkRequiredLibs()");
        OLogger.debug(buff);

        // A Stand Alone home is tested before the path itself, so an invalid path on such a home
        // still reports NOT_EXECUTED rather than a path error.
        PrereqResult standAloneResult = checkStandAloneHome(oracleHomePath);
        if (standAloneResult.getResult() == PrereqResult.ExecuteStatus.PASSED) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

            buff = new StringBuffer("OPatch finds that the Oracle Home given is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home");
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // An invalid home path gives NOT_EXECUTED, not FAILED, because nothing under it could be
        // checked.
        if (!checkPath(oracleHomePath))
        {
            buff = new StringBuffer("Oracle Home Path is not correct/valid");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // A null or empty list is reported as NOT_EXECUTED instead of passing without looking at
        // anything.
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

        StringBuffer ouiJlib = new StringBuffer(oracleHomePath);
        ouiJlib.append(File.separator).append(PrereqResource.OUI_JLIB_PATH);

        File testOuiJlib = new File(ouiJlib.toString());

        // Only existence is tested here; if ORACLE_HOME/oui/jlib is a plain file, the per-lib
        // checks below fail instead.
        if (!testOuiJlib.exists())
        {
            buff = new StringBuffer(ouiJlib.toString());
            buff.append(" directory does not exists.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // The loop does not stop at the first missing lib: each missing or unreadable lib adds its
        // own detail, so one run reports all of them.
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
            // A path that exists but is a directory, or cannot be read, fails the same way as a
            // missing one.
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

        // FAILED is only set inside the loop, so any other status here means every lib passed and
        // the result is promoted to PASSED.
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
        if (standAloneResult.getResult() == PrereqResult.ExecuteStatus.PASSED) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

            buff = new StringBuffer("OPatch finds that the Oracle Home given is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home");
            resObj.addDetail(buff.toString());

            return resObj;
        }

        boolean result = false;

        // checks whether this is called from OUI.
        boolean calledFromOUI = Boolean.getBoolean("oracle.opatch.opatchprereq.calledFromOUI");

        OiiiVersion reqVer = null;
        OiiiVersion curVer = null;

        String curVerString = "" ;

        try
        {
            // This is the required version.
            reqVer = new OiiiVersion(OPatchSDK.getOUIVersionRequired());

            // Under OUI the version is read from OUIVersion properties inside the first jar of
            // PrereqResource.reqdLibs under oui/jlib; otherwise it comes from the OUIVersion
            // bundle on OPatch's own class path.
            if (calledFromOUI)
            {
                buff = new StringBuffer(oracleHomePath);
                buff.append(File.separator);
                buff.append(PrereqResource.OUI_JLIB_PATH);
                buff.append(File.separator);
                buff.append(PrereqResource.reqdLibs[0]);

                JarClassLoader jarLoader = new JarClassLoader(buff.toString());

                String propertiesFileName = jarLoader.formatPropertiesName("OUIVersion");
                InputStream in = jarLoader.getResourceAsStream(propertiesFileName);
                Properties ouiProperties = new Properties();
                // If the properties resource is missing, the Properties object stays empty and
                // INSTALLER_VERSION is null, which is passed to OiiiVersion next.
                if ( in != null )
                {
                    ouiProperties.load(in);
                }
                curVerString = ouiProperties.getProperty("INSTALLER_VERSION");
            }

            else
            {
                ResourceBundle oResBundle = ResourceBundle.getBundle("OUIVersion");
                curVerString = oResBundle.getString("INSTALLER_VERSION");
            }

            curVer = new OiiiVersion(curVerString);

            if ( curVer != null )
            {
                // The version passes when it is equal to or later than the required one, so the
                // required version itself is accepted.
                result = curVer.laterThan(reqVer) || (curVer.equals(reqVer));
            }

        }

        catch (Throwable t)
        {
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
            // curVer is set whenever result can be false here, since any failure before it returns
            // from the catch block.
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
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOUILocation()");
        OLogger.debug(buff);

        PrereqResult standAloneResult = checkStandAloneHome(oracleHomePath);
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

        // ORACLE_HOME/oui must be a directory; a plain file with that name fails.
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
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkOraInstLocation()");
        OLogger.debug(buff);

        // Unlike the Oracle Home checks, this and the central inventory checks ask OPatchEnv
        // whether the home is Stand Alone instead of testing a path.
        if (OPatchEnv.isStandAloneHome()) {
            buff = new StringBuffer("OPatch finds that the Oracle Home is Stand Alone.");
            buff.append("\n");
            buff.append("This prereq is not applicable on a Stand Alone Home.");

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        // Windows passes without touching oraInstLocation, so the value given is never validated
        // there.
        if (OPatchEnv.isWindows())
        {
            buff = new StringBuffer("There is no oraInst.loc file for Windows. So skipping this prereq check.");
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

            return resObj;
        }

        // Paths that fail checkPath are FAILED here, not NOT_EXECUTED, because the oraInst.loc
        // path is itself what is being checked.
        if (!checkPath(oraInstLocation))
        {
            buff = new StringBuffer(new StringBuffer().append(oraInstLocation).append(" is not valid.").toString());
            OLogger.printlnOnLog(buff.toString());

            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());

            return resObj;
        }

        File oraInstFile = new File(oraInstLocation);

        // Existence is left to checkPath; this only rejects directories and files that cannot be
        // read.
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

        // centralInventoryLoc is used as given; only its existence is tested, not whether it is a
        // directory.
        File fp = new File(centralInventoryLoc);

        if (fp.exists())
        {
            buff = new StringBuffer(centralInventoryLoc);
            buff.append(File.separator).append("ContentsXML").append(File.separator).append("inventory.xml");

            // buff now contains <loc>/ContentsXML/inventory.xml

            File f = new File(buff.toString());

            buff = new StringBuffer("\nChecking for ");
            buff.append(f.getAbsolutePath()).append("...");

            OLogger.verbose(OPatchSession.PREREQ, buff);

            // The inventory passes only when <loc>/ContentsXML/inventory.xml exists and can be
            // read.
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

        // No step above sets PASSED, so any status other than FAILED at this point means every
        // check passed.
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
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForOH()");
        OLogger.debug(buff);

        // Stand Alone homes return without setting a status, so the caller sees the default
        // PrereqResult status along with the detail.
        if (OPatchEnv.isStandAloneHome())
        {
            resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with the central inventory.");

            return resObj;
        }

        OUIInventorySession inventorySession = null;
        OUIOracleHomeInfo oracleHomeInfo = null;

        try
        {
            inventorySession = getROInvSession(oracleHomePath);

            // The home is looked up before the session is released; oracleHomeInfo is read
            // afterwards only for a null test.
            oracleHomeInfo = getOracleHomeInfo(oracleHomePath, inventorySession);

            // The session is released only on the normal path; if an exception is thrown above,
            // this line is skipped.
            releaseInvSession();

            // A null lookup means the home is not in the inventory, which is FAILED; session
            // errors below give NOT_EXECUTED instead.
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
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForRWSession()");
        OLogger.debug(buff);

        // As in checkCentralInventoryForOH, Stand Alone homes return with only a detail and no
        // status.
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
                // setRetry takes an instance of the caller, so a throwaway PrereqAPI is built just
                // to pass in.
                PrereqAPI prereqObj = new PrereqAPI();
                // With a retry count of 0, the session attempt is made once, so a locked or
                // unwritable inventory fails this check at once.
                OPatchACL.setRetry(prereqObj, 0);
            }
            catch (IllegalAccessException e)
            {
                // ignored; the session is created anyway
            }
            inventorySession = getRWInvSession(oracleHomePath);

            oracleHomeInfo = getOracleHomeInfo(oracleHomePath, inventorySession);

            // Here a null home info is reported as a failed RW session, so the message covers
            // permissions, locks and a wrong inventory together.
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

            // Released after both outcomes of the lookup, but skipped if getRWInvSession or
            // getOracleHomeInfo throws.
            releaseInvSession();
        }
        catch (ROSessionException e)
        {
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

}
