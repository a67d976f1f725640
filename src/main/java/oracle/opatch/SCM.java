package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Installs and configures Oracle Configuration Manager (OCM) in an Oracle
 * home. Provides utility methods to check whether the home already has OCM
 * installed/configured, and to install OCM from the ocm.zip bundled with
 * OPatch and configure it with a response file.
 */

public class SCM
{
    ////////////////////////////////////////////////////////////
    // Variables
    ////////////////////////////////////////////////////////////
    
    private static int SET_UP_CCR_PERM = 480;
    
    /**
     * Empty until setOPatchOCMZipPath finds a bundled ocm.zip; install() unzips whatever path is
     * held here, so it must be set before install runs.
     */
    private static String ocmZipLoc = "";
    /**
     * While true, setOPatchOCMZipPath returns without platform validation whenever no ocm.zip is
     * bundled, so the platform ID lookup below never runs.
     */
    private static boolean noPlatformCheck = true;
    
    /**
     * Platform IDs checked before ocmPlatforms; a match in either table stops platform validation
     * with an OCMException.
     */
    private static int[] ouiPlatforms = {912, 233, 46, 30, 227, 453, 610, 2, 197, 110};
    /**
     * The value 214 appears twice; the second entry never changes the outcome because the loop
     * stops at the first match.
     */
    private static int[] ocmPlatforms = {23, 100, 207, 214, 29, 212, 38, 214, 226};
    ////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////

    /**
     * Checks if the concerned location is the OUI parent home of an EBS
     * instance
     * @param oracleHomePath - the location of interest
     * @return boolean - whether its the OUI parent home of a EBS installation
     */     
    private static boolean isEBSHome(String oracleHomePath)
    {
        // A home counts as the OUI parent home of an EBS installation only when ccr_stage exists
        // as a directory; a plain file of that name does not count.
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("ccr_stage");
        
        File f = new File(buff.toString());
        if((f!=null) && f.exists() && f.isDirectory())
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns the TOP level location for OCM installation
     * @param oracleHomePath - the OH
     * @return String - the top level directory for OCM installation
     */
    private static String getTopLevelDir(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("ccr");
        return buff.toString();
    }


    /** 
     * Checks if OCM is already installed
     * @param oracleHomePath the location of interest
     * @return boolean - whether OCM is installed or not
     */
    protected static boolean isInstalled(String oracleHomePath)
    {
        // Installed means only that OH/ccr exists as a directory; its contents are not inspected,
        // so a partly removed or partly unzipped ccr still counts as installed.
        StringBuffer buff = new StringBuffer(oracleHomePath); 
        buff.append(File.separator);
        buff.append("ccr");
        File fDir = new File(buff.toString());
        if((fDir!=null) && fDir.exists() && fDir.isDirectory())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Checks if OCM is already configured
     * @param oracleHomePath - the oracle home location of interest
     * @return boolean - whether OCM is configured or not
     */
    protected static boolean isConfigured(String oracleHomePath)
    {
        // Configured implies installed, so this returns false without looking for emCCR when ccr
        // is absent.
        if(isInstalled(oracleHomePath)==false)
        {
            return false;
        }
        
        File f;
        
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("ccr");
        buff.append(File.separator);
        buff.append("bin");
        buff.append(File.separator);
        buff.append("emCCR");
        // On Windows the marker is emCCR.bat, elsewhere plain emCCR; the file must exist and must
        // not be a directory.
        if(OPatchEnv.isWindows())
        {
            buff.append(".bat");
        }
        
        f = new File(buff.toString());
        if((f!=null) && f.exists() && f.isDirectory()==false)
        {
            return true;
        }
        
        return false;
    }

    /*
     * The following criteria are used to determine the kind of OPatch:
     * 1. if it has ocm/generic.zip, then it is generic, otherwise
     * 2. if it has ocm/ocm.zip, then it is platform specific, otherwise
     * 3. it is an EM OPatch.
     */

    private static boolean isPlatformSpecific(String curWorkDir, String oracleHomePath)
    {
	// When OPatch runs from the oracle home itself, the bundle is looked up under OH/OPatch/ocm
	// rather than OH/ocm.
	StringBuffer buff = new StringBuffer(curWorkDir);
	if (curWorkDir.equals(oracleHomePath))
	    buff.append(File.separator).append("OPatch");
	buff.append(File.separator).append("ocm");
	buff.append(File.separator).append("ocm.zip");
	
	File f = new File(buff.toString());
	if((f.exists()) && (!f.isDirectory()))
	{
	    return true;
	}
	return false;
    }

    private static boolean isGeneric(String curWorkDir, String oracleHomePath)
    {
	// Uses the same path rule as isPlatformSpecific; only the file name generic.zip differs.
	StringBuffer buff = new StringBuffer(curWorkDir);
	if (curWorkDir.equals(oracleHomePath))
	    buff.append(File.separator).append("OPatch");
	buff.append(File.separator).append("ocm");
	buff.append(File.separator).append("generic.zip");
	
	File f = new File(buff.toString());
	if((f.exists()) && (!f.isDirectory()))
	{
	    return true;
	}
	return false;
    }

    protected static String getRespUtilityPath(String curWorkDir)
    {
	// Unlike the other path builders, this one never inserts the OPatch directory, even when
	// curWorkDir equals the oracle home.
	StringBuffer buff = new StringBuffer(curWorkDir);
	buff.append(File.separator).append("ocm");
	buff.append(File.separator).append("bin");
	String utilityFile = "";
	if(OPatchEnv.isWindows())
	{
	    utilityFile = "emocmrsp.bat";
	}
	else
	{
	    utilityFile = "emocmrsp";
	}
	buff.append(File.separator).append(utilityFile);
	return buff.toString();
    }

    /**
     * Checks if OPatch has OCM.zip bundled or not
     * @param curWorkDir - the directory OPatch is running from
     * @param oracleHomePath - the oracle home location of interest
     */
    protected static boolean isOCMBundledOPatch(String curWorkDir, String oracleHomePath)
    {
	boolean isPlatformSpecific = false;
	// Only ocm.zip decides here; generic.zip is not checked, so processOCM must test isGeneric
	// before calling this.
	isPlatformSpecific=isPlatformSpecific(curWorkDir, oracleHomePath);
	return isPlatformSpecific;
    }
    
    /**
     * Sets the OCM zip path when OPatch bundles ocm.zip. Otherwise, unless
     * the platform check is disabled, validates the current platform.
     * @param curWorkDir - the directory OPatch is running from
     * @param oracleHomePath - the OH
     */

    private static void setOPatchOCMZipPath(String curWorkDir, String oracleHomePath) throws OCMException
    {
	boolean isPlatformSpecific = false;
	boolean isPlatSuccess = false;
	int platformID = 0;

	// The path is built again below instead of taken from isPlatformSpecific, so both must keep
	// the same OPatch/ocm/ocm.zip layout.
	isPlatformSpecific = isPlatformSpecific(curWorkDir, oracleHomePath);
        StringBuffer buff = new StringBuffer(curWorkDir);
	if (curWorkDir.equals(oracleHomePath))
	    buff.append(File.separator).append("OPatch");
        buff.append(File.separator).append("ocm");
        buff.append(File.separator).append("ocm.zip");

	if (isPlatformSpecific)
	{
            OLogger.printlnOnLogAndVerbose("This is a platform specific OPatch that has ocm.zip");
            OLogger.printlnOnLogAndVerbose("The ocm location is "+buff.toString());
	    ocmZipLoc = buff.toString();
	}
	else
	{
	    if (noPlatformCheck)
		return;

	    OLogger.debug(new StringBuffer("ocm.zip is not present. Performing platform validation..."));

	    // Platform ID precedence: user-defined ID first, then OUI, then uname. A value that does
	    // not parse or is 0 falls through to the next source.
	    String aruIDStr = OPatchEnv.getUserDefinedPlatformID();
	    if(aruIDStr!=null && !aruIDStr.equals(""))
	    {
		try
		{
		    platformID = Integer.parseInt(aruIDStr);
		}
		catch(NumberFormatException e){
		    OLogger.printStackTrace(e);
		    platformID = 0;
		}
	    }
	    // Each source is used only when the earlier ones gave 0; a nonzero ID from any source is
	    // final.
	    if(platformID==0)
	    {
		// Try to get the platform ID from OUI
        	platformID = OUIReplacer.Platform.getCurrentPlatform();
	    }
	    if (platformID == 0)
	    {
		// Try to get platform id from uname
		platformID=PatchObjectUtil.getIdFromUname(oracleHomePath);
	    }
	    if (platformID == 0)
	    {
		// Reached only when the platform check is enabled and every source returned 0.
		throw new OCMException("\nUnable to detect platform information for OCM configuration.");
	    }
	    else //load the platforms from the arrays 
            {	   // and see if it is a valid platform for OCM
                for (int i = 0; i < ouiPlatforms.length; i++)
                {
                    if (platformID == ouiPlatforms[i]) {
                        isPlatSuccess = true;
                        break;
                    }
                }
                
                for (int i = 0; i < ocmPlatforms.length && !isPlatSuccess; i++)
                {
                    if (platformID == ocmPlatforms[i])
                    {
                        isPlatSuccess = true;
                        break;
                    }
                }

            	// The zip location is cleared before the check, so a failed or passed validation
            	// never leaves a stale path for install().
            	ocmZipLoc = "";
                // A platform listed in either table throws OCMException after logging its ID; a
                // platform in neither table returns with an empty zip path.
                if (isPlatSuccess == true)
                {
                	OLogger.println(OLogger.getString("OUI-67601", new Object[]{new Integer(platformID).toString()}));
			            throw new OCMException(OLogger.getString("OUI-67602"));
                }
            }
	}
    }

    /** 
     * Gets the OCM zip
     */
    private static String getOPatchOCMZipPath()
    {
        return ocmZipLoc;
    }

    private static boolean isOcmResponseFileOK()
    {
	// In report mode the response file is never opened, so any setting passes.
	if(OPatchEnv.isReport())
	{
	    return true;
	}
        if(OPatchEnv.isOCMResponseFile())
        {
            // Passes only when a response file was supplied and its path names an existing file
            // that is not a directory; a missing path or a directory gives false.
            String responseFileLocation = OPatchEnv.getOCMResponseFileLoc();
            File f = new File(responseFileLocation);

            if((f.exists()) && (f.isDirectory() == false))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }
    
    
    /**
     * Removes the OCM from the given oracle home
     * @param oracleHomePath the oracle home to work on
     * @return boolean - whether OCM was removed from the given oracle home
     */

    private static boolean removeOCM(String oracleHomePath)
    {
	SystemCall.ExecReturn ret = null;
        String[] cmd = new String[1];
	// Only the ccr directory is removed, named from the oracle home, the working directory, as
	// runtimeExec splits the command at the blanks that a home path may hold.
	String ohCCR = "ccr";
	String delCommand = "";
	String runDir = "";

	OLogger.println("Uninstalling Oracle Configuration Manager...");

	// run the removal from the oracle home
	runDir = oracleHomePath;
	if(OPatchEnv.isWindows()==false)
        {   
		// Unix style
		delCommand = "rm -rf " + ohCCR;
		cmd[0] = delCommand;
	}
	else
	{
		delCommand = "rmdir /S /Q " + ohCCR;
		// On Windows, rmdir is a cmd built-in, so it has to run through cmd /C with the whole
		// command in quotes.
		cmd[0] ="cmd /C \"" + delCommand+ "\"";
        }

        OLogger.printlnOnLogAndVerbose("Command to invoke for removing OCM is : "+cmd[0]);
        // run the removal command

        if (OPatchEnv.isReport()) {
	    OLogger.println("[Report: skip \"" + cmd[0] + "\"]");
	    return true;
	}

	OLogger.log(OLogger.FINE, "Invoking " + "\"" + cmd[0] + "\"");

        ret = SystemCall.runtimeExec(cmd,runDir);
        // A null result from SystemCall is treated as failure, the same as a failed exit.
        if(ret==null)
        {
            OLogger.printlnOnLogAndVerbose("Execution object ret is null");
            return false;
        }
	
        OLogger.printlnOnLogAndVerbose(ret.getNormalMessage());
        OLogger.printlnOnLogAndVerbose(ret.getErrorMessage());

        if(ret.isOK())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Installs the Configuration Manager application into the given oracle 
     * home.
     * @param oracleHomePath the location to install the config mgr to
     * @return boolean - whether config mgr is installed successfully
     */
    private static boolean install(String oracleHomePath)
    {
        OLogger.debug(new StringBuffer("OCM::install()"));
        StringBuffer buff = new StringBuffer();

        // Holds whatever setOPatchOCMZipPath stored; processOCM reaches this only on the
        // bundled-zip path, where that value is set.
        String ocmZipPath = getOPatchOCMZipPath();
	
        OLogger.printlnOnLogAndVerbose("OCM zip file to be installed is:\""+ocmZipPath + "\"");
        try{
            // In report mode nothing is unzipped and the chmod steps are skipped because the
            // method returns here.
            if (OPatchEnv.isReport()) {
		OLogger.println("[Report: skip unzipping \"" + ocmZipPath + "\"]");
		return true;
	    }
            ZipUtilities.unzip(ocmZipPath, oracleHomePath);
        }
        catch(RuntimeException e)
        {
            OLogger.printStackTrace(e);
            OLogger.printlnOnLogAndVerbose(e.getMessage());
            return false;
        }

        // Unzipping may not keep execute bits, so setupCCR and emocmrsp get SET_UP_CCR_PERM
        // explicitly. Windows needs no such step.
        if(OPatchEnv.isWindows()==false)
        {
            // Unix style
            
            // give permission for setupCCR under ccr/bin
            buff = new StringBuffer(oracleHomePath);
            buff.append(File.separator);
            buff.append("ccr");
            buff.append(File.separator);
            buff.append("bin");
            buff.append(File.separator);
            buff.append("setupCCR");
            
            File f = new File(buff.toString());
            // A missing script is skipped without error; install still returns true.
            if((f!=null) && f.exists() && f.isDirectory()==false)
            {
		// Report mode never reaches here since it returned after the unzip check, so this branch
		// only keeps the chmod guarded.
		if (OPatchEnv.isReport()) {
		    OLogger.println("[Report: skip chmod on \"" + buff.toString() + "\"]");
		} else { 
		    OUIReplacer.changePermission(buff.toString(),SET_UP_CCR_PERM);
		}
            }

            // give permission for emocmrsp under ccr/bin
            buff = new StringBuffer(oracleHomePath);
            buff.append(File.separator);
            buff.append("ccr");
            buff.append(File.separator);
            buff.append("bin");
            buff.append(File.separator);
            buff.append("emocmrsp");
            f = new File(buff.toString());
            if((f!=null) && f.exists() && f.isDirectory()==false)
            {
		if (OPatchEnv.isReport()) {
		    OLogger.println("[Report: skip chmod on \"" + buff.toString() + "\"]");
		} else { 
		    OUIReplacer.changePermission(buff.toString(),SET_UP_CCR_PERM);
		}
            }
        }

        return true;
    }

    /**
     * Returns the shell interpreter named on the "#!" line of the given
     * setup script, or "sh" if none is found.
     */
     private static String findShLocation(String scmSetupFile)
     {
         // Windows runs setupCCR through cmd /C, so no interpreter is needed.
         if(OPatchEnv.isWindows())
         {
		     return "";
	     }
         String shLoc = "sh";
         FileReader fRead = null;
         BufferedReader bRead = null;
         String inputLine = "";
     
	     try
	     {
	          fRead = new FileReader(scmSetupFile); 
	     }
	     catch(FileNotFoundException e)
	     {
              OLogger.printStackTrace(e);
              // An unreadable script falls back to plain sh.
              return shLoc;
         }
        
         try
         {
             bRead = new BufferedReader(fRead);
             String[] parts = null;
             
             // Only the first line that starts with #! after trimming is used; lines before it are
             // skipped. Example: "#!/bin/ksh -x" gives "/bin/ksh", because the line is split on
             // spaces and only the first token is kept.
             while ((inputLine = bRead.readLine()) != null)
             {
                 inputLine = inputLine.trim();
                 if(inputLine.startsWith("#!"))
                 {
                     parts = inputLine.split("\\s+");
                     for(int i=0; i<parts.length; i++)
                     {
                         if(parts[i].startsWith("#!"))
                         {
                             shLoc = parts[i].replaceFirst("#!", "");
                             return shLoc;
                         }
                     }
                     return shLoc;
        	     }
        	}
        }
        catch(IOException e)
        {
            OLogger.printStackTrace(e);
            return shLoc;
        }
         
        // No #! line anywhere in the file also falls back to sh.
        return shLoc;
     }
    
    /**
     * Configures the installed config mgr.
     * @param oracleHomePath - home location to work on
     * @param delRespFile - flag of whether the opatch created/
     * supplied response file to be deleted after the configuration process 
     * is done.
     * @return boolean - whether the configuration process was successful
     */
    
    private static boolean configure(String oracleHomePath, boolean delRespFile)
    {
        OLogger.debug(new StringBuffer("OCM::configure()"));
        StringBuffer buff = new StringBuffer();
        String runDir = "";
        
        String inputLine = "";
	String setupCCR ="";
	boolean success = true;
        
        buff.append(oracleHomePath);
        buff.append(File.separator);
        buff.append("ccr");
        buff.append(File.separator);
        buff.append("bin");
        // The command runs from ccr/bin, where it names the script, and the script path is built
        // on in the same buffer.
        runDir = buff.toString(); // for command execution

        buff.append(File.separator);
        buff.append("setupCCR");
        if(OPatchEnv.isWindows())
        {
            // On Windows the setup program is setupCCR.exe, while the configured marker that
            // isConfigured checks is emCCR.bat.
            buff.append(".exe");
        }
	setupCCR = buff.toString();
        String responseFileLoc = "";
        
        // invoke setupCCR process
    
        File f = new File(setupCCR);
        // In report mode a missing setupCCR is allowed, so the command can still be built and
        // logged.
        if((f!=null) && f.exists() && f.isDirectory()==false || OPatchEnv.isReport())
        {
            if(isOcmResponseFileOK()==true)
            {
                // The script is named from ccr/bin, the working directory, as runtimeExec splits
                // the command at blanks.
                buff = new StringBuffer(f.getName());
                // The response file path is added without quotes, so a path with spaces splits
                // into separate arguments.
                buff.append(" -R ");
                responseFileLoc = OPatchEnv.getOCMResponseFileLoc();
                buff.append(responseFileLoc);  // this may have spaces
                buff.append(" -S ");
                buff.append("OPatch"); // product name passed to setupCCR
                buff.append(" -V ");
                buff.append(OPatchSession.getVersion());
		
                String completeCmd = buff.toString(); 
                SystemCall.ExecReturn ret = null;
                String cmd[] = new String[1];
                if(OPatchEnv.isWindows()==false)
                {
                    // Unix style
                    String shLoc = findShLocation(setupCCR);
                    // On Unix the script is passed to the interpreter from its #! line, so it runs
                    // even if the chmod was skipped or did not take effect.
                    cmd[0] = shLoc + " " + completeCmd;
                }
                else
                {
                    // Windows style
                    cmd[0] = "cmd /C \"" + completeCmd + "\"";
                }

		if (OPatchEnv.isReport()) {
		    OLogger.println("[Report: Skip calling " + "\"" + cmd[0] +  "\"" + " under " + "\"" + runDir + "\"]");
		    return true;
		} 

        OLogger.printlnOnLogAndVerbose("Invoking " + "\"" + cmd[0] + "\"" + " under " + "\"" + runDir +  "\"");
                // A null result falls through to the final return false, and the response file is
                // not deleted in that case.
                ret = SystemCall.runtimeExec(cmd,runDir);
                if(ret!=null)
                {
                    OLogger.printlnOnLogAndVerbose(ret.getNormalMessage());
                    OLogger.printlnOnLogAndVerbose(ret.getErrorMessage());
                    
                    if(ret.isOK())
                    {
			//delete the OCM response file
                        if(delRespFile==true)
                        {
                            success=deleteResponseFile(responseFileLoc);
                            if(success == false)
                            {
                                OLogger.warn("OUI-67299", new Object[]{responseFileLoc});
                            }
                        }
                        return true;
                    }
                    else
                    {
                        // ret is not OK
                        if(delRespFile==true)
                        {
                            success=deleteResponseFile(responseFileLoc);
                            if(success == false)
                            {
                                OLogger.warn("OUI-67299", new Object[]{responseFileLoc});
                            }
                        }
                        return false;
                    }
                }
                else
                {
                    OLogger.printlnOnLogAndVerbose("ret Object is null");
                }
            }
            else
            {
                OLogger.println("Problem with accessing response file of \"" + setupCCR + "\".");
                return false;
            }
        }
        else
        {
            OLogger.println("The setup file to configure OCM \"" + setupCCR + "\" could not be used.");
            return false;
        }        
        return false;
    }
    

    public static boolean deleteResponseFile(String responseFileLoc)
    {
        boolean success = true;
	/* Do not delete response file in debug mode */
	if (OLogger.isDebug()) {
	    return true;
	}

        if(responseFileLoc==null)
            return false;
        File f = new File(responseFileLoc);
        try{
            // The file is truncated before deletion so its contents do not remain if the delete
            // fails. Opening the writer creates an empty file when none existed, so a missing path
            // still ends up deleted.
            new java.io.FileWriter(f).close(); // truncate the file before deleting
        }catch(IOException e){
        
            OLogger.printStackTrace(e);
        }
        if(f.exists() && f.isDirectory()==false)
        {
            // If no regular file is found, success stays true.
            success =f.delete();
        }
        return success;
    }
    
    public static void processOCM(String oracleHomePath) 
    		throws OCMException, Exception
    {
        StringBuffer buff = new StringBuffer("OCM::processOCM()");
        OLogger.debug(buff);
        String msg = "";
        boolean success = false;
        boolean isDeleteResp = true;
        
        // to handle OUI parent home of EBS installation
        // as there is no need for OCM installation, no check need to be done here.
        if(isEBSHome(oracleHomePath))
        {
            OLogger.printlnOnLogAndVerbose("EBS home detected, no OCM installation, configuration will be performed");
            return;
        }
	// Get the Current working directory
	String curWorkDir = System.getProperty("OPatch.RUNNING_DIR");
	// Falls back to the oracle home when OPatch.RUNNING_DIR is missing or empty; the path helpers
	// then insert the OPatch directory.
	if (curWorkDir == null || curWorkDir.equals(""))
	{
	    curWorkDir = oracleHomePath;
	}
        OLogger.printlnOnLogAndVerbose("Current working directory is : "+curWorkDir);
        
	try
        {
		// Runs before the generic check, so enabled platform validation can throw even for a
		// generic OPatch.
		setOPatchOCMZipPath(curWorkDir, oracleHomePath);
        }
	catch (OCMException e)
	{
	     throw e;
	}
        
	/*
	 * The generic opatch is an opatch with ocm/generic.zip. Nothing is
	 * done for it.
	 */
	if (isGeneric(curWorkDir, oracleHomePath)) {
	    OLogger.printlnOnLogAndVerbose("This is a Generic OPatch");
	    return;
	}

	/*
	 * At this point, the OPatch is either OCM bundled, or the EM OPatch
	 */

	boolean isEMOPatch = false;
	// EM OPatch, with no ocm.zip: it never installs. It fails only when OCM is missing and the EM
	// skip flag is off, and otherwise at most warns.
	if (!isOCMBundledOPatch(curWorkDir, oracleHomePath)) { // EM OPatch
	    isEMOPatch = true;
	    if(isInstalled(oracleHomePath) == false &&
		OPatchEnv.isEmOcmSkip() == false) // OCM is not installed
	    {
		String genericOPatchMsg = "\n\nThis version of OPatch is obsolete. Please go to metalink.oracle.com\n"+
   		            			 "and use bug 6880880 to get latest version of OPatch.\n";
		OLogger.println(genericOPatchMsg);
		throw new OCMException(genericOPatchMsg);
	    }

	    // OCM is installed, but not configured: only warn.
	    if(isInstalled(oracleHomePath) == true && 
		isConfigured(oracleHomePath) == false)
	    {
		boolean emcall =  OPatchEnv.isEmOcmSkip();
		if (emcall == false) 
		{
                    OLogger.warn("OUI-67294" , new Object[]{oracleHomePath });
		}
	    } 

	    /* 
	     * Nothing to be processed at this point. All done. 
	     */
	    return;
	
	}
	
	/* If it gets here, OPatch bundles a platform specific ocm.zip:
	 * -keeps an already configured OCM
	 * -removes an installed but unconfigured ccr folder
	 * -installs the new ccr folder
	 * -invokes the configuration step using setupCCR
	 */

        OLogger.println(OLogger.getString("OUI-67603"));
	// An existing ccr is kept when it is configured and replaced when it is not; if removal fails,
	// the run stops with a warning rather than unzipping over it.
	if (isInstalled(oracleHomePath))
	{
	    OLogger.println(OLogger.getString("OUI-67295"));
	    if (isConfigured(oracleHomePath))
	    {
		OLogger.println(OLogger.getString("OUI-67600"));
		return;	
	    }
	    else
	    {
		//Remove the CCR directory. 
    		OLogger.println(OLogger.getString("OUI-67297"));
		success = removeOCM(oracleHomePath);
		if (!success)
		{
		    OLogger.warn("OUI-67298");
		    return;
		}
	    }
	}

	msg = OLogger.getString("OUI-67290");
	OLogger.println(msg);
	success = install(oracleHomePath);
	if(success == false)
	{
	    OLogger.warn("OUI-67292");
	    return;
	}

	msg = OLogger.getString("OUI-67296",new Object[]{"installed"});
	OLogger.println(msg);

        // In silent mode OPatch never creates a response file; it needs a user-supplied one unless
        // the EM skip flag is set and no file was given.
        if(OPatchEnv.isSilent()==true)
        {
            if(OPatchEnv.isEmOcmSkip()==true && OPatchEnv.isOCMResponseFile() == false)
            {
		if (isConfigured(oracleHomePath) == false) {
                    OLogger.warn("OUI-67294" , new Object[]{oracleHomePath });
		}
                return; // Do nothing as OCM is not supposed to be configured
            }
            else
            {
                // Case: OPatch would need to use user supplied Response file of OCM
                if(isOcmResponseFileOK()==true)
                {
                // A response file supplied by the user is never deleted by configure.
                isDeleteResp = false;
                OPatchEnv.setOcmResponseFileDelete(false);
                OLogger.println(OLogger.getString("OUI-67291"));
                OLogger.println("Configuring Oracle Configuration Manager. This may take a while...\n");
                }
                else
                {
                    throw new OCMException("\nThe response file for OCM configuration does not exist (or) is not readable. Please provide a valid response file.");
                }
            }
        }
        else
	{
	    if (!OPatchEnv.isOCMResponseFile()) {
		String topLevelDir = "";
		String responseFile = "";
		// The generated response file lives in patch storage as ocmRespFile. An old copy must be
		// deleted first; if it cannot be deleted, this throws rather than reuse it.
		buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));
		buff.append(File.separator);
		buff.append("ocmRespFile");
		responseFile = buff.toString();
		File respFile = new File(responseFile);
		/* delete existing ocmRespFile if any */
		if(respFile.exists()) {
		    success = respFile.delete();
		    if (!success) {
			throw new OCMException(OLogger.getString("OUI-67299",new Object[]{responseFile}));
		    }
		}
		try{
		    topLevelDir = getTopLevelDir(oracleHomePath);
		    OLogger.println(OLogger.getString("OUI-67291"));
		    OLogger.println("Configuring Oracle Configuration Manager. This may take a while...\n");
            OUIReplacer.createResponseFile(responseFile,topLevelDir); 
        }
		catch(Exception e)
		{
		    OLogger.printStackTrace(e);
		    // The delete flag is set before rethrowing so later cleanup removes a partly written
		    // file.
		    OPatchEnv.setOcmResponseFileDelete(true);
			OLogger.warn("OUI-67293");
		    throw e;
		}
		// configure reads the response file location from OPatchEnv, so it must be set before
		// configure runs.
		OPatchEnv.setOCMResponseFileLoc(responseFile);
		isDeleteResp = true;
		OPatchEnv.setOcmResponseFileDelete(true);
	    }
	    else
	    {
		if(isOcmResponseFileOK()==true)
		{
		    isDeleteResp = false;
		    OPatchEnv.setOcmResponseFileDelete(false);
		    OLogger.println(OLogger.getString("OUI-67291"));
		    OLogger.println("Configuring Oracle Configuration Manager. This may take a while...\n");
		}
		else
		{
		    throw new OCMException("\nThe response file for OCM configuration does not exist (or) is not readable. Please provide a valid response file.");
		}
	    }
        }
        
	success = configure (oracleHomePath,isDeleteResp);

	// The configured marker is checked before the configure result, so a missing emCCR gives
	// warnings even when setupCCR reported success. Report mode skips this check because nothing
	// was installed.
	if (!isConfigured(oracleHomePath) && !OPatchEnv.isReport()) {
            OLogger.warn("OUI-67293");
            OLogger.warn("OUI-67294" , new Object[]{oracleHomePath });
            return;
	}


        if(success == false)
        {
            OLogger.warn("OUI-67293");
            OLogger.warn("OUI-67294" , new Object[]{oracleHomePath });
            return;
        }
        OLogger.println(OLogger.getString("OUI-67296", new Object[]{"configured"}));
    }
}
