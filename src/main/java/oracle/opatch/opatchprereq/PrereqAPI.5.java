package oracle.opatch.opatchprereq;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.opatch.Applicable;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObject;
import oracle.opatch.Rollbackable;
import oracle.opatch.SystemCall;

/**
 * Static prerequisite checks: applicability, rollbackability, active services
 * and files, user privileges and RAC-related homes.
 */
public class PrereqAPI {

    /*
     * This method is for checking if the patch actions 
     * are applicable or not and ignore any missing 
     * optional components.
     *
     */
    public static PrereqResult checkApplicableIgnoreMisingOptionalComp(String oracleHomePath, PatchObject[] patchObjects)								       
    {

	// This method starts as PASSED and only ever moves to FAILED. Every patch is examined even
	// after one has failed, so the details collect all non-applicable actions.
	PrereqResult resObj = new PrereqResult();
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
	    // checkOptionalComponents fills presentComponents. Only PatchComponent entries in it are
	    // used below, and other objects are ignored.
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
			
			if (pa instanceof Applicable) {
			
			    Applicable ap = (Applicable)pa;
			    
			    // Check if this patch action is applicable
			    boolean actionApplicable = true;
			    
			    actionApplicable = ap.applicable(oracleHomePath, patchLocation);
			    
			    if (!actionApplicable) {
				nonApplicableActions.add(ap);
			    }
			    
			} // End of (pa instanceof Applicable)
		    } //End of inner for loop
		    
		  } //End of (obj instanceof PatchComponent) 
		
	    } // End of iter

	    // Each failing patch adds its own detail block, headed by its patch ID, with one
	    // description line per action.
	    if (nonApplicableActions.size() > 0) {
		buff = new StringBuffer("\nPatch " + patchID + ":\n");
		
		// print out non applicable actions
		for (int j=0; j<nonApplicableActions.size(); j++) {
		    
		    // for patchAction
		    String desc;
		    Object obj = nonApplicableActions.get(j);
		    if (obj instanceof Applicable) {
			Applicable ap = (Applicable)obj;
			// The owning component stays empty when the object is not a PatchAction.
			// getApplicableDesc then receives an empty description.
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
	PrereqResult resObj = new PrereqResult();
	
	StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicable() checking if each Action is applicable or not");
	OLogger.debug(buff);
	
	for(int pIter = 0; pIter < patchObjects.length; pIter++) {
	    Vector includedPatchComponents = new Vector();
	    try {

		PrereqResult compResObj = checkComponents(oracleHomePath, patchObjects[pIter], includedPatchComponents);
		// Processing stops at the first patch whose component check is NOT_EXECUTED or FAILED.
		// That result object is returned as is, and the remaining patches are never examined.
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
	    
	    // Only the components that checkComponents marked as included are examined. Actions of
	    // other components are never tested for applicability.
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

	// The result is set to PASSED only when no patch marked it FAILED. An empty patch array also
	// ends here and passes.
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
	PrereqResult resObj = new PrereqResult();

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRollbackable()");
	OLogger.debug(buff);

	// For all the patch objects
	for(int pobjIter = 0; pobjIter < patchObjects.length; pobjIter++) {
	    // The buffer is rebuilt for each patch, so the detail text covers only that patch's
	    // non-rollbackable actions.
	    buff = new StringBuffer("\nPatch " + patchObjects[pobjIter].getPatchID() + ":\n");
	    PatchComponent[] includedPatchComponents = patchObjects[pobjIter].getIncludedPatchComponents();
	    
	    PatchAction[] includedPatchActions = new PatchAction[0];
	
	    ArrayList nonRollbackableActions =  new ArrayList();

	    // The cooked patch ID, not the plain patch ID, is what the rollbackable test receives.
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
			
			actionRollbackable = rp.rollbackable(oracleHomePath, cookedPatchID);
			
			// The description is appended as soon as the action fails. This lets the detail be
			// added directly once the patch's loop ends.
			if (!actionRollbackable) {
			    nonRollbackableActions.add(rp);
			    
			    String owningComp = pa.getOwningComponentDesc();
			    String desc = rp.getRollbackableDesc(oracleHomePath, owningComp);
			    buff.append(desc);
			    buff.append("\n");
			}

		    } // End of (pa instanceof Rollbackable)
		}
	    } // End of patchCompLoop  
		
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

	// As with checkApplicable, PASSED is set only when no patch failed, which includes an empty
	// array.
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
	// A missing oradim.exe gives NOT_EXECUTED rather than FAILED. Callers can tell a check that
	// could not run from one that found active services.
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
        // Only the first array slot holds the command. The whole command line, arguments included,
        // is kept in that one string.
        String[] systemCommand = new String[2];
        buff = new StringBuffer(execPath.toString());
        buff.append(" -ex services enum with image ");
        systemCommand[0] = buff.toString();
        buff = new StringBuffer("PrereqAPI::checkActiveServices() command to check for active services in");
        buff.append(systemCommand[0]);
        OLogger.debug(buff);

	String runDir = execFile.getParent();

	buff = new StringBuffer("Invoking \"");
	buff.append(execPath);
	buff.append("\" to find active services");
	OLogger.verbose(OPatchSession.PREREQ, buff);
	
        // The child process gets an environment holding only ORACLE_HOME, set to the home being
        // checked.
        String[] envp = new String[1];
	envp[0] = new StringBuffer().append("ORACLE_HOME=").append(oracleHomePath).toString();
        
        StringBuffer ts = new StringBuffer("Start oradim command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);         
        // The command runs from the home's bin directory, which is the parent of the executable.
        ret = SystemCall.runtimeExec(systemCommand, envp, runDir);
        ts = new StringBuffer("Finish oradim command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);
        buff = new StringBuffer(ret.toString());
        OLogger.debug(buff);                   
	

	// A failed oradim call also yields NOT_EXECUTED, with the error text as detail.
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
	// PASSED is set before parsing, so empty or null output leaves the check passed.
	resObj.setResult(PrereqResult.ExecuteStatus.PASSED);


	// oradim output is split on either CR or LF, so a CRLF line ending yields an empty entry
	// between lines. The fewer-than-three-columns check below skips such entries.
	if (nMesg != null && !nMesg.equals("")) {

	    // Parse the result which should be in this format.
	    // RUNNING    OracleWebCacheAdmin       C:\Oracle\OH_NEW\webcache\bin

	    String[] nMesgLines = nMesg.split("[\n\r]");
	    for (int nIndex = 0; nIndex < nMesgLines.length; nIndex++) {

		// Columns are split on runs of whitespace. A service path containing spaces therefore
		// keeps only its first token in column three.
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

		    // The service's path is matched against the home by case-insensitive prefix. Any path
		    // that begins with the home path counts as belonging to it.
		    if (column3.startsWith(lowerCaseOH)) {

			// The "active services" header is added only once, for the first running service
			// found. Later matches append just their service name.
			if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
			    resObj.addDetail("The following services are active:\n");
			}			
			resObj.addDetail( new StringBuffer().append(column2).append("\n").toString() );

		    } // If the Oracle Home matches the one being checked
		} // If the service is running

	    } // for - looping through output lines

	    resObj.setResult(PrereqResult.ExecuteStatus.PASSED);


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

	StringBuffer buff = new StringBuffer("PrereqAPI::checkActiveFilesAndExecutables()");
	OLogger.debug(buff);

	String[] activeExec = new String[0];
	
	// If the home is stand-alone on Windows, skip this check.
	if(OPatchEnv.isWindows() && OPatchEnv.isStandAloneHome()) {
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
		
		// Both the touched files and the executables are gathered inside one try block. A
		// RuntimeException from either step stops the check.
		OneOffEntry oneOff = pObj.toOneOffEntry(oracleHomePath);
		String[][] filesTouched = oneOff.getFilesTouched(oracleHomePath);	    		
		
		activeFiles = getActiveFiles(filesTouched);

		String[] executables = pObj.getExecutables(oracleHomePath);
		activeExec = getActiveExecutables(executables);

	    } catch(RuntimeException e) {
		//set result as not executed
		resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);		
		// Any RuntimeException while collecting turns the result into NOT_EXECUTED and returns at
		// once. On Windows, the executable check is then skipped as well.
		resObj.addDetail(e);
		buff = new StringBuffer("Exception occured: "+ e.getMessage());
		OLogger.printlnOnLog(buff.toString());		
		return resObj;
	    }
	    
	    if (activeFiles.length > 0) {
		StringBuffer tmpS = new StringBuffer("\nFollowing files are active :\n");
		for (int i=0; i < activeFiles.length; i++) {
		    tmpS.append(activeFiles[i]);
		    // Entries are separated by a newline. No newline follows the last entry.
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
	    
	    // On systems other than Windows, only executables are checked. Touched files are not
	    // examined there.
	    buff = new StringBuffer("\nInvoking fuser on the executable list...");
	    OLogger.verbose(OPatchSession.PREREQ, buff);

	    try {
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
    	
	// Executables are checked on every OS. On Windows, a failure here adds to any failure from
	// active files.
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
     * This check fails only when the current user is exactly "root".
     */
    public static PrereqResult checkUserAdminPrivilege()     { 
	PrereqResult resObj = new PrereqResult();

	StringBuffer buff = new StringBuffer("PrereqAPI::checkUserAdminPrivilege()");
	OLogger.debug(buff);

	// Get the current user.
	String userName = System.getProperty("user.name");

	buff = new StringBuffer("\nUser is : " + userName);
	OLogger.verbose(OPatchSession.PREREQ, buff);

	// The comparison is case-sensitive and exact. Any other user name passes.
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

    
    public static PrereqResult checkForCRSHomeIfRAC(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkForCRSHomeIfRAC()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    // For stand-alone homes, a result with only a detail message is returned and setResult is
	    // never called. Its status is whatever PrereqResult starts with.
	    PrereqResult resObj = new PrereqResult();

	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	// If it is not Stand-Alone, call the RacPrereqAPI.
	return RacPrereqAPI.checkForCRSHomeIfRAC(oracleHomePath);

    }

    public static PrereqResult checkRACNodeList(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRACNodeList()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    // As with the CRS check, stand-alone homes return a result whose status is never set here.
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}


	// Homes that are not stand-alone delegate to RacPrereqAPI, and its result is returned
	// unchanged.
	return RacPrereqAPI.checkRACNodeList(oracleHomePath);

    }


    public static PrereqResult checkRemoteCommandInvocable(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCommandInvocable()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    // RAC remote command checks are not run for stand-alone homes, and the result status is
	    // left unset.
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	return RacPrereqAPI.checkRemoteCommandInvocable(oracleHomePath);

    }

    public static PrereqResult checkRemoteCopyAndRemove(String oracleHomePath) {

	StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCopyAndRemove()");
	OLogger.debug(buff);

	// Check if it is Stand-Alone Home. If so, there is nothing to check.
	if (OPatchEnv.isStandAloneHome()) {
	    // Remote copy and remove checks are skipped for stand-alone homes in the same way.
	    PrereqResult resObj = new PrereqResult();
	    resObj.addDetail("Oracle Home is a Stand-Alone home. It has nothing to do with RAC.");
	    return resObj;
	}

	
	return RacPrereqAPI.checkRemoteCopyAndRemove(oracleHomePath);


    }

}
