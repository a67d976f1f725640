package oracle.opatch.opatchprereq;
import java.io.File;
import oracle.opatch.ArchiveAction;
import oracle.opatch.GenericInventory;
import oracle.opatch.MakeAction;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchProperty;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.Platform;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rules;
import oracle.opatch.opatchactions.hotpatchAction;
import oracle.opatch.opatchactions.portalAction;
import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;

public class PrereqAPI {

    /**
     * Checks each patch's declared platforms against the current home's ARU id. The result starts
     * PASSED after the inventory loads, drops to FAILED for a patch that does not match, and
     * NOT_EXECUTED ends the whole check at once. A generic platform id in a patch's list passes
     * that patch without looking up the ARU id.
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

        try{
            // If the inventory cannot be read, nothing else can be checked, so the result is
            // NOT_EXECUTED rather than FAILED.
            genericInventory=PrereqSession.getGenericInventory(oracleHomePath);
        }catch(Throwable t){
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            OLogger.printlnOnLog("Throwable occured: "+ t.getMessage());
            resObj.addDetail(t);
            return resObj;
        }
        resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        // An empty patchObjects array leaves the result PASSED.
        for(int pIter=0; pIter<patchObjects.length; pIter++){
            buff = new StringBuffer("Reading the platforms for patch");
            buff.append(patchObjects[pIter].getPatchID());
            OLogger.debug(buff);
            platforms = patchObjects[pIter].getPlatforms();
            success = false;
            // The ARU id is reset for every patch so a value from an earlier patch cannot decide
            // this one.
            aru_id=0;
            // A patch that lists no platforms stops the whole check as NOT_EXECUTED, and patches
            // after it are not examined.
            if(platforms.length == 0){
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                buff = new StringBuffer("List of platforms the patch (");
                buff.append(patchObjects[pIter].getPatchID());
                buff.append(" ) applicable is Empty");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
                return resObj;
            }
            // Either of the two generic ids is enough; the break skips the rest of the list.
            for(int i=0; i<platforms.length; i++){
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
                    // Any failure to read the ARU id is treated as 0, which takes the "no ARU id"
                    // branch below.
                    aru_id = PatchObjectUtil.getARU_ID(oracleHomePath,
                            genericInventory);
                }catch(Throwable t){
                    aru_id = 0;
                }

                if(aru_id <= 0){
                    // FAILED never overwrites NOT_EXECUTED, here and in the checks further down.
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

                    // Runs at most twice: once with the ARU id first obtained, and once more with
                    // the id from getIdFromUname when the stand-alone platform.xml path gives no
                    // match.
                    while( noFurtherCheck ) {
                        StringBuffer sbAru = new StringBuffer();
                        sbAru.append(aru_id);
                        sAru = sbAru.toString();
                        // There is no break here, so a duplicated matching id in the list logs the
                        // pass once per duplicate.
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
                            // Turning off platform.xml validation makes the loop's stand-alone
                            // branch false on the next pass, so the uname retry happens only once.
                            // The setting also stays off for every later patch and caller.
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
                                // With no usable uname id the loop ends. aru_id stays at or below
                                // 0, so the "not applicable" report below is skipped and only this
                                // message is recorded.
                                noFurtherCheck = false;
                            }
                        } else {
                            noFurtherCheck = false;
                        } 
                    }
                    // Reached when a positive ARU id matched none of the patch's platforms. sAru
                    // holds the last id tried, which after the fallback is the uname one.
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
     * Checks that each patch location is a directory with the expected config files and, if a
     * custom scripts directory is present, readable pre/post scripts. A location that does not
     * exist ends the check at once as NOT_EXECUTED. Other problems mark it FAILED but keep
     * checking, so all of them are collected. An empty array passes.
     */
    public static PrereqResult checkPatchShipHome(String[] patchLocation) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchShipHome()");
        OLogger.debug(buff);
        for(int i=0; i<patchLocation.length; i++){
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
                        // When neither file exists, the message names actions.xml, because the
                        // inner condition is always true here.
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

                        // The inventory files are checked even when the actions check failed, so
                        // both problems are reported together.
                        String inventoryPath = pLocEtcConfig.getAbsolutePath()+
                        File.separator+"inventory";
                        String xmlInventoryPath = pLocEtcConfig.getAbsolutePath()+
                        File.separator+"inventory.xml";
                        File inventoryFile = new File(inventoryPath);
                        File xmlInventoryFile = new File(xmlInventoryPath);
                        // As with actions, a missing pair is reported under the inventory.xml
                        // name.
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
                        // buff still holds the etc/config path built above, so the message names
                        // that path.
                        buff = new StringBuffer(buff.toString()+
                            " path does not exist or is not a directory");
                        OLogger.printlnOnLog(buff.toString());
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(buff.toString());
                    }

                    // The custom scripts check runs whether or not the config directory was valid.
                    buff = new StringBuffer(patchLocation[i]);
                    buff.append(File.separator);
                    buff.append(PrereqResource.CUSTOM_SCRIPTS_PATH);
                    File pLocCustomScripts = new File(buff.toString());
                    if(pLocCustomScripts.exists() && pLocCustomScripts.isDirectory()){
                        String prePath = buff.toString()+File.separator+
                        PrereqResource.getPreScriptFileName();
                        String postPath = buff.toString()+File.separator+
                        PrereqResource.getPostScriptFileName();
                        File preFile = new File(prePath);
                        // A missing pre or post script is not an error: the patch simply has no
                        // such step, and this is only logged.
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
        // Any result that is not FAILED becomes PASSED here. NOT_EXECUTED cannot reach this point
        // because that branch returns early.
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
     * Works out which external commands the patch's actions will run, then checks each one is
     * available. Any missing command is listed and marks the result FAILED. A command that is not
     * needed keeps its "has" flag true, so it is never reported as missing.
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
        // These default to true so that only commands that are both needed and missing make the
        // check fail.
        boolean hasSqlplus = true;
        boolean hasArchive = true;
        boolean hasPtlPatch = true;
        boolean hasMake = true;
        boolean hasFuser = true;
        boolean hasMkPatch = true;
        // Whether fuser is needed depends on the executables list, not on the patch actions.
        needFuser =
            Rules.shouldSearchOrInvokeFuser(executables);
        // determine which commands are needed
        for (int i = 0; i < actions.length; i++) {
            PatchAction pa = actions[i];
            // Archive and make steps are not required on Windows, so those actions add no command
            // need there.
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

        // Each "has" query is made only for a command that is needed.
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
        // PASSED is set only when no command was missing. A fresh PrereqResult otherwise keeps its
        // initial status, which this code does not set.
        if(resObj.getResult()!=PrereqResult.ExecuteStatus.FAILED){
            buff = new StringBuffer("\nAll the required commands are available.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(
                new StringBuffer("Prereq checkSystemCommandAvailable Passed"));
        }
        return resObj;
   }
}
