/*
 * Models one patch and what can be done with it. A patch is built from a patch directory's
 * etc/config actions and inventory files, from input streams, or from a home's inventory filemap.
 * Construction runs through createPatchObject, which resolves the two files, loads an optional
 * plugin jar, parses the inventory into patchInventory and parses the actions into componentList.
 * The query, backup and create* writer methods then read those two fields. Actions are gathered
 * from each component's copy, jar, archive, make and plugin lists and are usually sorted by their
 * natural order; the writers skip actions not applied OK and drop duplicates by description, path
 * or command. Several boolean switches start on and are turned off only through the disable*
 * methods.
 */
package oracle.opatch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.Vector;

import oracle.opatch.opatchactions.hotpatchAction;
import oracle.opatch.opatchactions.portalAction;
import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;
import oracle.sysman.oii.oiii.OiiiFileMapFileEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;

import org.w3c.dom.Document;

/**
 * An instance is meaningful only once patchInventory and componentList are filled by a public
 * constructor, createPatchObject, setProductsList or loadOneOffFromInv. The protected no-arg
 * constructor leaves patchInventory null, and getters such as isRollBackable or getCookedPatchID
 * dereference it directly.
 */
public class PatchObject {

    /**
     * Set by createPatchObject only after the file passed the exists and canRead checks.
     * loadActionFile parses it later. The stream constructor leaves it null.
     */
    private File   actionFile;

    /**
     * Set together with actionFile and parsed by loadInventoryFile. The stream constructor leaves
     * it null, so loadInventoryFile must not be called on such an instance.
     */
    private File   inventoryFile;

    /**
     * Parsed inventory data: patch ID, creation date parts, bugs, platforms, executables and
     * shutdown lists. It is replaced wholesale by loadInventoryFile, the stream constructor,
     * setProductsList and loadOneOffFromInv.
     */
    private PatchInventory patchInventory;

    /**
     * Canonical patch directory chosen by createPatchObject; it stays null for the stream
     * constructor, which getPatchLocation turns into File.separator.
     */
    private String patchLocation;

    /**
     * Set only by disablePrePost and never cleared, so it stays true even if a setter later
     * installs a new pre or post action.
     */
    private boolean allPrePostDisabled = false;

    /**
     * Default pre/post/init actions exist from construction so callers never see null; each setter
     * below ignores a null argument and keeps the current object.
     */
    private PreReadMeAction  preReadMeAction  = new PreReadMeAction();

    private PostReadMeAction postReadMeAction = new PostReadMeAction();

    private InitReadMeAction initReadMeAction = new InitReadMeAction();
    
    private InitScriptAction initScriptAction = new InitScriptAction();


    private PreScriptAction  preScriptAction  = new PreScriptAction();

    private PostScriptAction postScriptAction = new PostScriptAction();

    /**
     * Class loader for the patch's jlib/oext.jar, handed to PatchObjectUtil.getContentActions so
     * plugin actions can be built from it; null when no such jar was found or given.
     */
    private JarClassLoader oextJarLoader = null;

    /**
     * True once a plugin jar loader was created; shown in toString as "Plugin-actions=".
     */
    private boolean        hasExternalJar = false;

    /**
     * Each of these switches starts true and can only be set false by its disable* method; the
     * should* getters report it to callers.
     */
    private boolean        checkFuser = true ;

    private boolean        checkSystemCommand = true;

    private boolean        promptForShutdown = true;

    private boolean      promptForStartup = true;

    private boolean        createRestoreFile = true;

    private boolean        invokeMakeAction = true;
    
    /**
     * Turns the pre/post readme and script actions into no-ops and records it; the init readme and
     * init script actions are not touched.
     */
    public void disablePrePost(){
    	preReadMeAction.makeNoOp();
        preScriptAction.makeNoOp();
        postReadMeAction.makeNoOp();
        postScriptAction.makeNoOp();        
        allPrePostDisabled = true;

    }
    
    public boolean isAllPrePostDisabled(){
    	return allPrePostDisabled ;
    }

    // Raw XML entries wrapping the oneoff actions.
    private final String rawActionEntry[] = {

    "<oneoff_actions>",

    "</oneoff_actions>"

    };

    protected PatchInventory getPatchInventory(){
    	return patchInventory;
    }
    
    /**
     * These three flags are set to true by the plugin-action scan in loadActionFile or the stream
     * constructor and never reset to false.
     */
    private boolean isSqlRelatedActions = false;

    private boolean isOnlinePatch = false;
    
    private boolean isPortalPatch = false;

    public boolean isOnlinePatch(){
    	return isOnlinePatch;
    }
    
    protected boolean isPortalPatch(){
    	return isPortalPatch;
    }


    /**
     * The creation date parts come straight from the inventory; loadOneOffFromInv sets them all to
     * empty strings.
     */
    protected String getCreationYear(){
    	return patchInventory.creationYear;
    }

    protected String getCreationMonth(){
    	return patchInventory.creationMonth;
    }

    protected String getCreationDay(){
    	return patchInventory.creationDay;
    }

    protected String getCreationTime(){
    	return patchInventory.creationTime;
    }

    protected String getCreationZone(){
    	return patchInventory.creationZone;
    }
        
    /**
     * Builds one ONEOFF XML entry by concatenating COMPS_XML_ONE_OFF and replacing each token with
     * patch ID, rollback flag, inventory location, installer version, install time, component REF
     * lines and BUG lines. Any Throwable along the way, including one from an unloaded inventory,
     * makes it return "n/a" instead.
     */
    protected String getOneOffEntryInCompsXML(){
        try{
            String patchID = getPatchID();
            // Rollback flag is written as a single letter: "T" when the inventory says
            // rollbackable, otherwise "F".
            String rollback = (isRollBackable())?"T":"F";
            StringBuffer buff = new StringBuffer("oneoffs");
            buff.append(File.separator);

            // On Windows the separator is doubled because replaceFirst below reads a backslash in
            // the replacement as an escape; "oneoffs\\123\\" therefore lands in the output as
            // oneoffs\123\ for patch 123. On Unix the result is simply oneoffs/123/.
            if (OPatchEnv.isWindows()){
                    buff.append(File.separator);
            }
            buff.append(patchID);

            buff.append(File.separator);

            if (OPatchEnv.isWindows()){
                    buff.append(File.separator);
            }

            String xmlInvLoc = buff.toString();

            String installTime = OLogger.getOUIInstallTime();

            String ouiVer = OPatchSDK.getOUIVersion();

            Bug [] bugList = getBugsToFix();

            StringBuffer allBugXMLEntries = new StringBuffer();

            // One BUG element per bug, each on its own line; a bug with ID 123 gives "
            // <BUG>123</BUG>" followed by a newline. An empty bug list leaves the BUG_LIST element
            // empty.
            for (int i=0; i < bugList.length; i++){

                    StringBuffer bugXMLEntry = new StringBuffer("     <BUG>");


                    Bug bug = bugList[i];
                    String bugID = bug.getBugID();

                    bugXMLEntry.append(bugID);

                    bugXMLEntry.append("</BUG>");

                    bugXMLEntry.append("\n");

                    allBugXMLEntries.append(bugXMLEntry.toString());

            }

            PatchComponent [] comps = getIncludedPatchComponents();

            StringBuffer allCompXMLEntries = new StringBuffer();

            // Every REF entry gets the same home index "0".
            String homeIndex = "0";

            for (int i=0; i < comps.length; i++){

                    PatchComponent pc = comps[i];

                    String compName = pc.getName();
                    String compVer  = pc.getVersion();

                    // For a component named comp at version 1.0 this yields "      <REF
                    // NAME=\"comp\" VER=\"1.0\" HOME_IDX=\"0\"/>" plus a newline. Only included
                    // components are listed.
                    StringBuffer compXMLEntry = new StringBuffer("      <REF NAME=\"");

                    compXMLEntry.append(compName);
                    compXMLEntry.append("\" VER=\"");
                    compXMLEntry.append(compVer);
                    compXMLEntry.append("\" HOME_IDX=\"");
                    compXMLEntry.append(homeIndex);
                    compXMLEntry.append("\"/>\n");
                    allCompXMLEntries.append(compXMLEntry.toString());

            }

            StringBuffer compsEntry = new StringBuffer();
            // Joins the template pieces into one string that still holds the seven TO_BE_REPLACED
            // tokens.
            for (int i=0; i < COMPS_XML_ONE_OFF.length; i++){
                    compsEntry.append(COMPS_XML_ONE_OFF[i]);
            }

            String tmp = compsEntry.toString();
            // replaceFirst takes a regular expression, but the tokens are only letters and
            // underscores, so each matches itself literally. The replacement values are read as
            // replacement syntax, where a backslash or dollar sign has special meaning.
            tmp = tmp.replaceFirst(TO_BE_REPLACED_PATCH_ID, patchID);
            tmp = tmp.replaceFirst(TO_BE_REPLACED_ROLLBACK,rollback);
            tmp = tmp.replaceFirst(TO_BE_REPLACED_XML_LOC, xmlInvLoc);
            tmp = tmp.replaceFirst(TO_BE_REPLACED_ACT_INST_VER, ouiVer);
            tmp = tmp.replaceFirst(TO_BE_REPLACED_INSTALLED_TIME,installTime);
            tmp = tmp.replaceFirst(TO_BE_REPLACED_BUG_LIST, (allBugXMLEntries.toString()));
            tmp = tmp.replaceFirst(TO_BE_REPLACED_COMP_NAME_LIST, allCompXMLEntries.toString());

            return tmp;

           }catch(Throwable t){
                //ignore and return error
          }

        // Reached only when the try block threw.
        return "n/a";


    }

    /**
     * Returns the RAC file area directory that OPatchEnv derives from the given home and the
     * cooked patch ID, which is the patch ID plus any formatted creation date.
     */
    public String getRacFileArea(String oracleHomePath){

	    String cookedPatchID = getCookedPatchID();

	    String path = OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath,cookedPatchID);

	    return path ;
    }

    protected String[] getRawActionEntry() {
        return rawActionEntry;
    }

    // All of the XML entries below are tokens that need to be replaced.
    private final String TO_BE_REPLACED_PATCH_ID        = "TO_BE_REPLACED_PATCH_ID";
    private final String TO_BE_REPLACED_ROLLBACK        = "TO_BE_REPLACED_ROLLBACK";
    private final String TO_BE_REPLACED_XML_LOC         = "TO_BE_REPLACED_XML_LOC";
    private final String TO_BE_REPLACED_ACT_INST_VER    = "TO_BE_REPLACED_ACT_INST_VER";
    private final String TO_BE_REPLACED_INSTALLED_TIME  = "TO_BE_REPLACED_INSTALLED_TIME";
    private final String TO_BE_REPLACED_COMP_NAME_LIST  = "TO_BE_REPLACED_COMP_NAME_LIST";
    private final String TO_BE_REPLACED_BUG_LIST        = "TO_BE_REPLACED_BUG_LIST";

    /**
     * Template for getOneOffEntryInCompsXML. Attributes are filled in on the ONEOFF element, DESC
     * and FILE_LIST stay empty, and the component and bug tokens each expand to lines that already
     * end in a newline, so the closing tags start on fresh lines.
     */
    private final String[] COMPS_XML_ONE_OFF = {"<ONEOFF REF_ID=\"",
                                                TO_BE_REPLACED_PATCH_ID,
                                                "\" ",
                                                "ROLLBACK=\"",
                                                TO_BE_REPLACED_ROLLBACK,
                                                "\" ",
                                                "XML_INV_LOC=\"",
                                                TO_BE_REPLACED_XML_LOC,
                                                "\" ",
                                                "ACT_INST_VER=\"",
                                                TO_BE_REPLACED_ACT_INST_VER,
                                                "\" ",
                                                "INSTALL_TIME=\"",
                                                TO_BE_REPLACED_INSTALLED_TIME,
                                                "\">",
                                                "\n",
                                                "   <DESC></DESC>",
                                                "\n",
                                                "   <REF_LIST>",
                                                "\n",
                                                TO_BE_REPLACED_COMP_NAME_LIST,
                                                "   </REF_LIST>",
                                                "\n",
                                                "   <BUG_LIST>",
                                                "\n",
                                                TO_BE_REPLACED_BUG_LIST,
                                                "   </BUG_LIST>",
                                                "\n",
                                                "   <FILE_LIST/>",
                                                "\n",
                                                "</ONEOFF>",
                                                "\n"
                                                };



    /**
     * Holds the PatchComponent objects parsed from the actions file, in file order. It is replaced
     * wholesale by loadActionFile, the stream constructor and loadOneOffFromInv, and every action
     * getter walks it.
     */
    LinkedList componentList = new LinkedList();

    /**
     * Shared empty list handed out as an iterator or array when a null component is passed to the
     * private action getters.
     */
    LinkedList emptyList     = new LinkedList();

    // empty constructor.
    protected PatchObject() {}

    /**
     * Returns the patch ID of the Generic patch.
     * @return Patch ID
     */
    public String getPatchID() {
    	// Gives "" when no inventory is loaded, but throws when a loaded inventory has a null
    	// patch ID, so callers either get a string or an exception.
    	String patchID = "";
    	if (patchInventory != null){
    		patchID = patchInventory.patchID;
    	}
        if (patchID == null) {
            throw new RuntimeException("Patch ID is null."); // precondition violated
        }
        return patchID;
    }


    /**
     * Returns the patch location of the patch
     * @return
     */
    public String getPatchLocation(){
        // The stream constructor leaves the location null, and callers then get File.separator
        // instead of null.
        if(patchLocation!=null){
            return patchLocation;
        }
        return File.separator;
    }

    /**
     * Returns flag indicating if patch is rollbackable or not.
     * @return boolean true if rollbackable, false if not.
     */
    public boolean isRollBackable() {
        // Requires a loaded inventory; the value comes straight from the parsed inventory file.
        return patchInventory.rollbackable;
    }

    /**
     * Returns the array of bug Numbers and Descriptions to fixes.
     * @return Bug[] - array of bug numbers and descriptions
     */
     public Bug[] getBugsToFix() {
        // The result is always as long as the inventory's bug list. An entry that is not a Bug is
        // replaced by Bug("0","") so no slot is null; a list of [Bug 123, "x"] gives [123, 0]. An
        // empty list gives a zero-length array.
        Bug[] bugsToFix = new Bug[0];

        ListIterator li = patchInventory.bugsToFix.listIterator();

        if((!li.hasNext()) && (!li.hasPrevious())) {
            // no elements
            return bugsToFix;
        }

        int size = patchInventory.bugsToFix.size();
        bugsToFix = new Bug[size];
        int i = 0;
        while(li.hasNext()) {
            Object obj = li.next();
            if(obj instanceof Bug) {
                Bug bug = (Bug)obj;
                bugsToFix[i] = bug;
            }
            else{
            	bugsToFix[i] = new Bug("0","");
            }
            i++;
        }
        return bugsToFix;
    }


    /**
     * @return String[] - Array of executables that need to fired to propogate changes to all the nodes.
     * @param oracleHomePath - oracle for which the executables patch Name
     */
    public String[] getExecutables(String oracleHomePath){
    	// Each executable is filtered with PatchObjectUtil.filterString and then prefixed with the
    	// given home and a separator, so "bin/tool" under home /h becomes /h/bin/tool if the
    	// filter leaves it as is. Any exception is swallowed, and the array as built so far is
    	// returned; that array is empty when the inventory is missing.
    	String[] executables = new String[0];
    	try{
    		executables = new String[patchInventory.executablesList.size()];

	    	patchInventory.executablesList.toArray(executables);

	    	for (int i=0 ; i < executables.length; i++){
	    		String tmpS = executables[i];
	    		tmpS = PatchObjectUtil.filterString(tmpS);
	    		StringBuffer tmpSb = new StringBuffer(oracleHomePath);
	    		tmpSb.append(File.separator);
	    		tmpSb.append(tmpS);
	    		executables[i] = tmpSb.toString();

	    	}
    	}catch(Exception e){
    		//ignore and return empty string
    	}
    	return executables;
    }

    /**
     * @return String[] - Array of executables that need to fired to propogate changes to all the nodes.
     */
    public String[] getExecutables(){
    	// Same as the overload above but without filtering, and with the literal placeholder
    	// "%ORACLE_HOME%" as prefix, so "bin/tool" becomes %ORACLE_HOME%/bin/tool on Unix.
    	String[] executables = new String[0];
    	try{
    		executables = new String[patchInventory.executablesList.size()];

	    	patchInventory.executablesList.toArray(executables);

	    	for (int i=0 ; i < executables.length; i++){
	    		String tmpS = executables[i];
	    		StringBuffer tmpSb = new StringBuffer("%ORACLE_HOME%");
	    		tmpSb.append(File.separator);
	    		tmpSb.append(tmpS);
	    		executables[i] = tmpSb.toString();

	    	}
    	}catch(Exception e){
    		//ignore and return empty string
    	}
    	return executables;
    }

    /**
     * Once called, shouldCheckFuser reports false for the rest of this object's life.
     */
    public void disableFuserCheck(){
    	this.checkFuser = false;
    }

    protected boolean shouldCheckFuser(){
        return this.checkFuser;
    }

    public String[] getPrereqOneOffs() {
        return patchInventory.getPrereqOneOffs();
    }

    public String[] getCoreqOneOffs() {
        return patchInventory.getCoreqOneOffs();
    }

    public String[] getOverLayOneOffs() {
        return patchInventory.getOverLayOneOffs();
    }



    /**
     * Returns the bug numbers to fix.
     * @return Vector - bug numbers
     */
    public Vector getBugsToFixVector() {
           // Unlike getBugsToFix, entries that are not Bug objects are skipped rather than padded,
           // so the Vector holds only real bug ID strings and may be shorter than the inventory
           // list.
           Vector bugsToFix = new Vector();

           ListIterator li = patchInventory.bugsToFix.listIterator();

           if((!li.hasNext()) && (!li.hasPrevious())) {
               // no elements
               return bugsToFix;
           }

           while(li.hasNext()) {
               Object obj = li.next();
               if(obj instanceof Bug) {
                   Bug bug = (Bug)obj;
                   bugsToFix.add(bug.getBugID());
               }
           }
           return bugsToFix;
       }


    /**
     * Returns a list of all the components in the Patch.
     * @return
     */
    protected PatchComponent[]  getPatchComponents(){

        // The array is sized by the whole list but filled only with PatchComponent entries, so any
        // other entry type would leave trailing null slots; the order is the actions-file order.
        int size = componentList.size();
        PatchComponent[] list = new PatchComponent[size];

        ListIterator listIter = componentList.listIterator();
        int i=0;
        while(listIter.hasNext()){

            Object obj = listIter.next();
            if(obj instanceof PatchComponent){
                PatchComponent c = (PatchComponent)obj;
                list[i] = c; i++;
            }
        }
        return list;

    }

    /**
     * Returns a list of all the components in the Patch
     * that are not excluded from the patching operation.
     * @return PatchComponent []
     */
    public PatchComponent[]  getIncludedPatchComponents(){
        // filter out excluded components
        PatchComponent[] rawList = getPatchComponents();
        // Two passes: the first counts components that are not excluded so the result array is
        // exact, and the second copies them in their original order.
        int count = 0;
        for (int i=0; i < rawList.length ; i++){
            PatchComponent pc = rawList[i];
            if (!pc.isExcluded()){
                count++;
            }
        }
        PatchComponent[] cookedList = new PatchComponent[count];
        int j=0;
        for (int i=0; i < rawList.length ; i++){
            PatchComponent pc = rawList[i];
            if (!pc.isExcluded()){
                cookedList[j++] = pc;
            }
        }
        return cookedList;

    }

    /**
     * Returns a list of all the components in the Patch
     * that have been specified as required.
     * @return
     */
    public PatchComponent[]  getRequiredPatchComponents(){

        // Counts required components first, then fills an array of exactly that size. Together
        // with getOptionalPatchComponents it splits componentList into two disjoint groups.
        PatchComponent[] list = new PatchComponent[0];

        ListIterator listIter = componentList.listIterator();
        int count=0;
        while(listIter.hasNext()){
            Object obj = listIter.next();
            if(obj instanceof PatchComponent){
                PatchComponent c = (PatchComponent)obj;
                if(c.isRequired()) count++;
            }
        }
        list = new PatchComponent[count];
        listIter = componentList.listIterator();
        int index = 0, i=0;
        while(listIter.hasNext()){
            Object obj = listIter.next();
            if(obj instanceof PatchComponent){
                PatchComponent c = (PatchComponent)obj;
                if(c.isRequired()){
                    list[index] = c; index++;
                }
            }
            i++;
        }
        return list;

    }

    /**
     * Returns a list of all the components in the Patch
     * that have not been specified as required.
     * @return
     */
    public PatchComponent[]  getOptionalPatchComponents(){

        // Mirror of getRequiredPatchComponents with the test negated.
        PatchComponent[] list = new PatchComponent[0];

        ListIterator listIter = componentList.listIterator();
        int count=0;
        while(listIter.hasNext()){
            Object obj = listIter.next();
            if(obj instanceof PatchComponent){
                PatchComponent c = (PatchComponent)obj;
                if(!c.isRequired()) count++;
            }
        }
        list = new PatchComponent[count];
        listIter = componentList.listIterator();
        int index = 0, i=0;
        while(listIter.hasNext()){
            Object obj = listIter.next();
            if(obj instanceof PatchComponent){
                PatchComponent c = (PatchComponent)obj;
                if(!c.isRequired()){
                    list[index] = c; index++;
                }
            }
            i++;
        }
        return list;

    }

    /**
     * Returns all the patch actions for a components.
     * @param c
     * @return
     */
    public PatchAction []   getPatchActionsForComponent(PatchComponent c){

        return getAllActions(c);

    }

	/**
	 * Returns the component's sorted actions minus those whose execution is delayed.
	 */
	public PatchAction[] getImmediatePatchActionsToExecuteForComponent(PatchComponent c) {
		
		return getAllImmediateExecutableActions(c);
	}
	
	/**
	 * Collects delayed actions from all components in sorted order, adding each only once as
	 * judged by equals via contains, so an action shared by two components appears a single time.
	 */
	public ArrayList getDelayedExecutionActions(){
		
		PatchAction [] paArray = getAllActions();
		
		ArrayList delayedPatchActions = new ArrayList();
		
		for(int i = 0; i < paArray.length; i++){
		
			if(paArray[i].isExecutionDelayed() && !delayedPatchActions.contains(paArray[i])){
				
				delayedPatchActions.add(paArray[i]);			
			}		
		}			
		
		return delayedPatchActions;
	}

    /**
     * Returns all the (applicable?) makeactions in the patch.
     *
     */
    protected MakeAction[]  getAplicableMakeActions(String oracleHomePath){

        // Keeps every MakeAction for which applicable(home, patch location) is true, in sorted
        // order and with duplicates. hasApplicableMakeActions instead works on the de-duplicated
        // set.
        String patchLoc = getPatchLocation();

        ArrayList makes = new ArrayList();

        PatchAction [] pas = getAllActions();
        for(int i=0; i<pas.length; i++){
            PatchAction pa = pas[i];
            if(pa instanceof MakeAction){
                MakeAction ma = (MakeAction)pa;
                if(ma.applicable(oracleHomePath, patchLoc)){
                    makes.add(ma);
                }
            }
        }
        int size = makes.size();
        MakeAction[] makeActions = new MakeAction[size];
        for(int i=0 ; i<size; i++){
           MakeAction ma  = (MakeAction)makes.get(i);
           makeActions[i] = ma;
        }
        return makeActions;
    }


	public boolean isRolling(){

		return patchInventory.rollingPatch;
    }

	/**
	 * Inventory flag rendered as the strings "true" or "false".
	 */
	protected String getRollingString(){

		if (patchInventory.rollingPatch){
            return "true";
        }
        else{
            return "false";
        }
    }
	
	public boolean isSqlMigrate(){
		
		return patchInventory.isSqlMigrate();
	}

	public void disablePromptForStartup(){    
		this.promptForStartup = false;
	}
		
	
	/**
	 * Logs the current value at debug level before returning it.
	 */
	protected boolean shouldPromptForStartup(){
		StringBuffer buff = new StringBuffer("PatchObject::shouldPromptForStartup() = ");
      	buff.append(this.promptForStartup);
        OLogger.debug(buff);          
		return this.promptForStartup;
	}
	
	
	public void disablePromptForShutdown(){
		this.promptForShutdown = false;
	}
	
	protected boolean shouldPromptForShutdown(){
		StringBuffer buff = new StringBuffer("PatchObject::shouldPromptForShutdown() = ");
      	buff.append(this.promptForShutdown);
        OLogger.debug(buff);          
		return this.promptForShutdown;
	}
	
	public boolean isShutdown(){

		return patchInventory.instanceShutdown;
    }
	
	protected String getShutdownString(){

		if (patchInventory.instanceShutdown){
            return "true";
        }
        else{
            return "false";
        }
    }
	
	/**
	 * True as soon as any plugin action reports the name "hotpatchAction". Every plugin list entry
	 * is cast to PatchAction while scanning.
	 */
	public boolean isSkipActiveFilesCheck(){
		
		ListIterator pa  = getAllPluginActions();
		while(pa.hasNext()){
			PatchAction p = (PatchAction)pa.next();
			if(p.getActionName().equals("hotpatchAction")){				
				StringBuffer buff = new StringBuffer("PatchObject::isSkipActiveFilesCheck() = ");		      	
		      	buff.append("true");
		        OLogger.debug(buff);
		        return true;				
			}
		}

		return false;		
	}
	
	/**
	 * Same test as isSkipActiveFilesCheck; a hotpatch plugin action forces all-node mode.
	 */
	public boolean forceAllNodeMode(){
		
		ListIterator pa  = getAllPluginActions();
		while(pa.hasNext()){
			PatchAction p = (PatchAction)pa.next();
			if(p.getActionName().equals("hotpatchAction")){				
				StringBuffer buff = new StringBuffer("PatchObject::isAllNodeMode() = ");		      	
		      	buff.append("true");
		        OLogger.debug(buff);
		        return true;				
			}
		}

		return false;		
	}
	
	public String getShutdownMsg() {
		
		return patchInventory.instanceShutdownMessage ;		

	}

	public String getPatchType(){
		return patchInventory.patchType;
	}
	
	public boolean isSqlRelatedActions() {
		return isSqlRelatedActions;
	}
	
	public String getProductType(){
		return patchInventory.applicableProductType;
	}

	public ArrayList getSystemComponentList() {
		return patchInventory.systemComponentList;
	}

	public ArrayList getApplicationShutdownList() {
		return patchInventory.applicationShutdownList;
	}

	public ArrayList getProductsList() {
		return patchInventory.productsList;
	}

    /**
     * Creates a fresh PatchInventory, so any previously loaded patch ID, bugs or dates are dropped
     * and only the products list is set.
     */
    protected void setProductsList(ArrayList pList){
    	patchInventory = new PatchInventory();
    	patchInventory.setProductsList(pList);
    }

    /**
     * Returns all the actions in the patch.
     * @return
     */
    protected PatchAction[]   getPatchActions(){

        // getAllActions already returns PatchAction[], so the cast changes nothing; the result is
        // the sorted list of all actions in all components.
        return (PatchAction[])getAllActions();

    }

    public String toString(){

        // Needs a loaded inventory, because it calls getPatchID, getCookedPatchID and
        // patchInventory.toString.
        StringBuffer buff = new StringBuffer("[PatchObject: loc.= ");
        buff.append(patchLocation);
        buff.append(", ");
        buff.append(", patch ID= "); buff.append(getPatchID());
        buff.append(", cooked patch ID= "); buff.append(getCookedPatchID());
        buff.append(",  ");

        PatchComponent pc = null;

        LinkedList list = componentList;

        String returnString = "\n";
        try{
            // Lists each component's toString on its own line. A NullPointerException while doing
            // so is logged as error OUI-67022 instead of being thrown.
            for(int i=0; i<list.size(); i++){
                pc = (PatchComponent)list.get(i);
                returnString += pc.toString()+"\n";
            }
        }catch(NullPointerException e){
            OLogger.error("OUI-67022",new Object [] {"All of actions are empty !!!"});
        }

        buff.append(returnString);

        buff.append(" Plugin-actions=");
        buff.append(hasExternalJar ); buff.append("\n");
        buff.append(patchInventory.toString());

        buff.append(" ]");

        return buff.toString();

    }

    /**
     * Example: for /p/123 this gives /p/123/etc; getEtcConfigPath adds config, and the next
     * helpers add actions.xml, em.xml, inventory.xml, or the names without the extension, under
     * /p/123/etc/config.
     */
    protected static String getEtcPath(String patchLocation){
    	 StringBuffer buff = new StringBuffer(patchLocation);
         buff.append(File.separator);
         buff.append("etc");
         return buff.toString();
    }

    protected static String getEtcConfigPath(String patchLocation){
    	 String etc = getEtcPath(patchLocation);
    	 StringBuffer buff = new StringBuffer(etc);
         buff.append(File.separator);
         buff.append("config");
         return buff.toString();
    }

    protected static String getActionFilePath(String patchLocation){
    	String etcConfig = getEtcConfigPath(patchLocation);
   	 	StringBuffer buff = new StringBuffer(etcConfig);
        buff.append(File.separator);
        buff.append("actions.xml");
        return buff.toString();
    }

    protected static String getEmXmlFilePath(String patchLocation){
    	String etcConfig = getEtcConfigPath(patchLocation);
   	 	StringBuffer buff = new StringBuffer(etcConfig);
        buff.append(File.separator);
        buff.append("em.xml");
        return buff.toString();
    }

    protected static String getInventoryFilePath(String patchLocation){
    	String etcConfig = getEtcConfigPath(patchLocation);
    	StringBuffer buff = new StringBuffer(etcConfig);
        buff.append(File.separator);
        buff.append("inventory.xml");
        return buff.toString();
    }

    /**
     * Fallback names used by createPatchObject when either .xml file is missing:
     * etc/config/actions and etc/config/inventory.
     */
    protected static String getActionWithOutXMLFilePath(String patchLocation){
    	String etcConfig = getEtcConfigPath(patchLocation);
    	StringBuffer buff = new StringBuffer(etcConfig);
        buff.append(File.separator);
        buff.append("actions");
        return buff.toString();
    }

    protected static String getInventoryWithOutXMLFilePath(String patchLocation){
    	String etcConfig = getEtcConfigPath(patchLocation);
    	StringBuffer buff = new StringBuffer(etcConfig);
        buff.append(File.separator);
        buff.append("inventory");
        return buff.toString();
    }


    protected static String getJlibPath(String patchLocation){
	    	 StringBuffer buff = new StringBuffer(patchLocation);
	         buff.append(File.separator);
	         buff.append("jlib");
	         return buff.toString();
    }

    /**
     * For /p/123 this is /p/123/jlib/oext.jar; loadExternalJars builds a class loader only if this
     * file exists.
     */
    protected static String getExternalJarFilePath(String patchLocation){
    	 String jlib = getJlibPath(patchLocation);
    	 StringBuffer buff = new StringBuffer(jlib);
         buff.append(File.separator);
         buff.append("oext.jar");
         return buff.toString();
    }

    /**
     * The StringResource suffix is appended with no separator in between, and the same holds for
     * the other readme and script paths below.
     */
    public static String getInitReadMeFilePath(String patchLocation){
    	 StringBuffer buff = new StringBuffer(patchLocation);
         buff.append(StringResource.PATCH_CUSTOM_README_INIT);
         return buff.toString();
    }
    
    /**
     * Picks the Windows or Unix init script suffix by platform; the pre and post script helpers
     * follow the same pattern.
     */
    public static String getInitScriptFilePath(String patchLocation){
   	 	StringBuffer buff = new StringBuffer(patchLocation);

   	 	if (OPatchEnv.isWindows()){
   	 		buff.append(StringResource.PATCH_CUSTOM_WINDOWS_INIT);
   	 	}else{
   	 		buff.append(StringResource.PATCH_CUSTOM_UNIX_INIT);
   	 	}

   	 	return buff.toString();
    }

    public static String getPreReadMeFilePath(String patchLocation){
   	 StringBuffer buff = new StringBuffer(patchLocation);
        buff.append(StringResource.PATCH_CUSTOM_README_PRE);
        return buff.toString();
    }

    public static String getPreScriptFilePath(String patchLocation){
   	 StringBuffer buff = new StringBuffer(patchLocation);

   	 	if (OPatchEnv.isWindows()){
   	 		buff.append(StringResource.PATCH_CUSTOM_WINDOWS_PRE);
   	 	}else{
   	 		buff.append(StringResource.PATCH_CUSTOM_UNIX_PRE);
   	 	}

   	 	return buff.toString();
    }


    public static String getPostReadMeFilePath(String patchLocation){
   	 StringBuffer buff = new StringBuffer(patchLocation);
        buff.append(StringResource.PATCH_CUSTOM_README_POST);
        return buff.toString();
    }

    public static String getPostScriptFilePath(String patchLocation){
   	 StringBuffer buff = new StringBuffer(patchLocation);

   	 	if (OPatchEnv.isWindows()){
   	 		buff.append(StringResource.PATCH_CUSTOM_WINDOWS_POST);
   	 	}else{
   	 		buff.append(StringResource.PATCH_CUSTOM_UNIX_POST);
   	 	}

   	 	return buff.toString();
    }


    /**
     * Finds the patch's directory by patch ID and then loads it through createPatchObject. The
     * location comes from the inventory filemap when Rules says so (treated as inside the home),
     * else from the environment patch location, else from the utility patch objects (both treated
     * as outside the home).
     */
    public PatchObject(String oracleHomePath, String patchID)throws IllegalAccessException, Exception{

    	StringBuffer buff = new StringBuffer("PatchObject(oracleHomePath,patchID)");
		OLogger.debug(buff);

		boolean insideOH = true;
    	boolean match=false;
    	String tmpPatchLoc = "";
    	// Local variable that shadows the field; createPatchObject sets the field from whatever
    	// location is found here.
    	String patchLocation = "";
    	String msg = "";

    	// Inventory-based patches are loaded with insideOH left true, so their action files are
    	// resolved against the home's rollback area.
    	if (Rules.shouldReadPatchFromInv(patchID)){
    		patchLocation = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath,patchID);
    	}else{
    		// if there is a patch loc, do it.
    		String envPatchLoc = OPatchEnv.getPatchloc();
    		// With an explicit patch location the object is loaded from there, and the loaded
    		// patch ID must equal the requested one; otherwise the message for OUI-67274 is
    		// printed and thrown.
    		if (envPatchLoc != null && !envPatchLoc.equals("")){
    			patchLocation = envPatchLoc;
    			createPatchObject(patchLocation, false, oracleHomePath);
    			
    			String pID = getPatchID();
    			
    			if (!pID.equals(patchID)) {
    				
    	        	msg = OLogger.getString("OUI-67274");
    	        	
    	        	OLogger.println(msg);
    	        	
    	        	throw new Exception(msg);
    			}
    			
    			// Returns early because the object is already fully loaded; the call at the end of
    			// the constructor must not run again.
    			return ;
    		}

    		// search utilPatchLocs
            try {
                // Searches the utility patch objects for one whose ID matches and takes its
                // location.
                PatchObject[] pb = OPatchSessionHelper.getUtilPatchObjectsForNoInv();

               for (int i = 0; i < pb.length; i++) {
               	
            	   String inID = pb[i].getPatchID();
                    
                   if (inID.equals(patchID)){
                    	patchLocation = pb[i].getPatchLocation();
                    	match = true;
                    	break;	
                    }

                }
                
                // A missing match throws here, but the catch below catches it as well. The
                // constructor then goes on with an empty location, and createPatchObject decides
                // the final outcome.
                if (!match){
                	 msg = OLogger.getString("OUI-67274");
 	        		OLogger.println(msg);
 	        		throw new Exception(msg);
                }
            }catch (Exception e) {
          		 OLogger.printStackTrace(e);
                 patchLocation = "";
            }
            
    		insideOH = false;
    	}

        createPatchObject(patchLocation,insideOH,oracleHomePath);

    }

    public PatchObject(String patchLocation)throws IllegalAccessException, Exception{
    	 StringBuffer buff = new StringBuffer("PatchObject(patchLocation)");
    	 OLogger.debug(buff);
    	 createPatchObject(patchLocation, false, null);

    }

    /**
     * Resolves and loads a patch from a directory. It normalises the path, looks for
     * etc/config/actions.xml and inventory.xml and then for the same names without .xml. A path
     * under the home's inventory oneoffs area instead goes through loadOneOffFromInv when a
     * filemap directory exists. Otherwise it sets the fields, loads the plugin jar, the inventory
     * and then the actions. Every failure leaves as IllegalAccessException or as a plain Exception
     * carrying the cause.
     */
    public void createPatchObject(String patchLocation, boolean insideOH, String oracleHomePath) throws IllegalAccessException, Exception{

        try{

            patchLocation = PatchObjectUtil.getPlatformDependentPath(patchLocation);

            try{
            	// A failed canonicalisation is only logged; the platform-dependent path is kept.
            	patchLocation = new File(patchLocation).getCanonicalPath();
            }catch(Exception e){
				OLogger.printStackTrace(e);
			}

            String actionsFileName = getActionFilePath(patchLocation);
            
            OLogger.debug(new StringBuffer()
               .append("PatchObject::PatchObject looks for the actions file ").append(actionsFileName));

            String inventoryFileName = getInventoryFilePath(patchLocation);

            OLogger.debug(new StringBuffer()
               .append("PatchObject::PatchObject looks for the inventory file ").append(inventoryFileName));

            File actionFile = new File(actionsFileName);
            File inventoryFile = new File(inventoryFileName);


            // new File never returns null, so in practice this falls back whenever either .xml
            // file does not exist, and both names are switched together.
            if (actionFile == null ||
            		!(actionFile.exists()) ||
            		inventoryFile == null ||
            		!(inventoryFile.exists()) ){

            	actionsFileName = getActionWithOutXMLFilePath(patchLocation);
            	inventoryFileName = getInventoryWithOutXMLFilePath(patchLocation);

				OLogger.debug(new StringBuffer().
						append("PatchObject::PatchObject now looks for the actions file ").
						append(actionsFileName));

				OLogger.debug(new StringBuffer()
						.append("PatchObject::PatchObject now looks for the inventory file ").
						append(inventoryFileName));


            	actionFile = new File(actionsFileName);
            	inventoryFile = new File(inventoryFileName);
            }

            // Reached when either file still does not exist or cannot be read.
            if(actionFile == null || !(actionFile.exists()) || !(actionFile.canRead()) ||
               inventoryFile == null || !(inventoryFile.exists()) || !(inventoryFile.canRead())) {
            	
            	/* 
            	 * This will check if the patchloc points to OH/inventory/oneoffs 
            	 * location. If yes then it will check if the patch specified to load
            	 * is in filemap information. If yes then it loads from filemap 
            	 * information.
            	 */
            	
               StringBuffer buff = new StringBuffer(OPatchEnv.getOracleHome());
               buff.append(File.separator);
               // A standalone home keeps its inventory under sainventory, and any other home under
               // inventory; the same choice is made for the filemap directory below.
               if (!OPatchEnv.isStandAloneHome()) {
            	   buff.append("inventory");
               }else {
            	   buff.append("sainventory");
               }
               buff.append(File.separator);
               buff.append("oneoffs");
            	
               // Only a location below <home>/inventory/oneoffs is tried against the filemap. The
               // home comes from OPatchEnv.getOracleHome(), not from the oracleHomePath argument.
               if(patchLocation.startsWith(buff.toString())) {

                  buff = new StringBuffer(OPatchEnv.getOracleHome());
                  buff.append(File.separator);
                  if (!OPatchEnv.isStandAloneHome()) {
                	  buff.append("inventory"); 	   
                  }else {
                	  buff.append("sainventory");
                  }
                  buff.append(File.separator);
                  buff.append("filemap");
                  
                  File fMap = new File(buff.toString());
                  
                  OLogger.log(OLogger.FINE, "Loading the information from inventory/filemap.");
                  
                  if (fMap.exists() && fMap.isDirectory()) {

                     // The trailing separator is stripped so the last path element is the patch
                     // ID. Example: /h/inventory/oneoffs/123/ becomes /h/inventory/oneoffs/123,
                     // giving ID 123.
                     if(patchLocation.endsWith(File.separator)) {
                      patchLocation = patchLocation.substring(0, patchLocation.length() - 1);
                     }
                     
                     int index = patchLocation.lastIndexOf(File.separator);
                     String patchID = "";
                     if(index != -1) {                	
                        patchID = patchLocation.substring(index + 1);
                        // Fills the component list and inventory from the filemap and returns, so
                        // the files found missing above are never needed.
                        loadOneOffFromInv(patchID);
                        return;
                     }
                     
                     
                     throw
                     new IllegalAccessException("Unable to load the patchObject from inventory/filemap");
                  }            	
               }            	
            	
               // The message names which check failed: both files missing or unreadable are
               // reported together as "does not exist" or "is not readable".
               StringBuffer errorMsg = new StringBuffer("PatchObject constructor: ");
               if (actionFile == null || inventoryFile == null){
            	   errorMsg.append("Input file is null");
               } else if (!(actionFile.exists()) || !(inventoryFile.exists())) {
                  errorMsg.append("Input file \"");
                  errorMsg.append(actionFile);
                  errorMsg.append("\" or \"");
                  errorMsg.append(inventoryFile);
                  errorMsg.append("\" does not exist.");
               } else if (!(actionFile.canRead()) || !(inventoryFile.canRead())) {
                  errorMsg.append("Input file \"");
                  errorMsg.append(actionFile);
                  errorMsg.append("\" or \"");
                  errorMsg.append(inventoryFile);
                  errorMsg.append("\" is not readable.");
               }

               throw new IllegalAccessException(errorMsg.toString());
            }

            // The fields must be set before the loaders run: loadExternalJars reads patchLocation,
            // and the two load methods parse these files.
            this.actionFile    = actionFile;
            this.inventoryFile = inventoryFile;
            this.patchLocation  = patchLocation;

            // Order matters. The jar loader must exist before loadActionFile builds plugin
            // actions, and the inventory must be loaded before getCookedPatchID, which reads its
            // patch ID and date.
            loadExternalJars();
            loadInventoryFile();
            String patchFilesLocation = null;

            // Inside the home, action file paths point at the rollback directory for the cooked
            // ID; outside, they point at the patch's own files directory.
            if (insideOH){
            	String cookedID = getCookedPatchID();
            	patchFilesLocation = OPatchEnv.getRollbackDirectoryPath(oracleHomePath,cookedID);
            }else{
            	patchFilesLocation = OPatchEnv.getPatchFilesDirectoryPath (patchLocation);
            }

            loadActionFile(patchFilesLocation);

        }catch (Exception e) {

						// An IllegalAccessException is rethrown with only its message, so the
						// original stack trace is not carried over. Any other exception is
						// rethrown as a plain Exception built from its cause, or from the
						// exception itself when it has no cause.
						if (e instanceof IllegalAccessException){
							throw new IllegalAccessException( e.getMessage() );
						}
						else{
							Throwable cause = (e.getCause() != null) ? e.getCause() : e;
							throw new Exception( new StringBuffer().append("Unexpected error : \n").append( cause.toString() ).toString(), cause );
						}


        }

    }

    /**
     * Builds the patch from streams instead of a directory. There are no file or location fields,
     * the patch files location handed to the action parser is "", and the plugin jar is optional.
     * As in loadActionFile, the plugin actions are then scanned to set the SQL, online and portal
     * flags.
     */
    public PatchObject(InputStream inventoryStream, InputStream actionsStream,InputStream oextJarStream)throws Exception{

 			try{
		        actionFile    = null;
		        inventoryFile = null;
		        patchLocation =  null;

            Document iDocument = PatchObjectUtil.parseXMLFile(inventoryStream);
            patchInventory = PatchObjectUtil.getContentInventory( iDocument );

            Document aDocument = PatchObjectUtil.parseXMLFile(actionsStream);

            if(oextJarStream !=null){
         	  JarClassLoader jarLoader = new JarClassLoader(oextJarStream);
         	  if (jarLoader != null){
         		  hasExternalJar = true;
         		  oextJarLoader = jarLoader;
         	  }
        	}//eof jar

            // Parsed after the jar loader is set up, so plugin actions can be created from classes
            // in the jar.
            componentList = PatchObjectUtil.getContentActions(aDocument, oextJarLoader,"");

            // Any sqlAction or sqlprocAction marks the patch as having SQL-related actions, any
            // hotpatchAction marks it online, and any portalAction marks it a portal patch.
            ListIterator pluginInformation = getAllPluginActions();

            while(pluginInformation.hasNext()){

            	PatchAction pa = (PatchAction)pluginInformation.next();
                if (pa instanceof sqlAction ||
                		pa instanceof sqlprocAction){
                	isSqlRelatedActions = true;
                }
                if(pa instanceof hotpatchAction){
                  isOnlinePatch = true;
                }
                if (pa instanceof portalAction){
                	isPortalPatch = true ;
                }
            }

		}catch (Exception e) {
				throw e;
		 }

    }

    /**
     * Failures are logged as error OUI-67022 with the exception message and then rethrown
     * unchanged; loadActionFile handles errors the same way.
     */
    private void loadInventoryFile() throws Exception{
		try{
            // Parse the XML files.
            Document document = PatchObjectUtil.parseXMLFile(inventoryFile);
            // Build the different data structures.
            patchInventory = PatchObjectUtil.getContentInventory( document );

        }catch(Exception e){
             OLogger.debug(new StringBuffer("PatchObject::loadInventoryFile() returns exception"));
            OLogger.error("OUI-67022",new Object [] {e.getMessage()});
            throw e;
        }

    }

    /**
     * Rebuilds componentList from the actions file using the plugin jar loader and the given patch
     * files location, then scans the plugin actions for the three patch-kind flags.
     */
    private void loadActionFile(String patchFilesLocation) throws Exception{
    	try{
            // Parse the XML files.
            Document document = PatchObjectUtil.parseXMLFile(actionFile);
            // Build the different data structures.
            componentList = PatchObjectUtil.getContentActions( document, oextJarLoader,patchFilesLocation);

            ListIterator pluginInformation = getAllPluginActions();

            while(pluginInformation.hasNext()){

            	PatchAction pa = (PatchAction)pluginInformation.next();
                if (pa instanceof sqlAction ||
                		pa instanceof sqlprocAction){
                	isSqlRelatedActions = true;
                }
                if(pa instanceof hotpatchAction){
                  isOnlinePatch = true;
                }
                if (pa instanceof portalAction){
                  	isPortalPatch = true ;
               }
            }

        }catch(Exception e){
            OLogger.debug(new StringBuffer("PatchObject::loadActionFile() returns exception"));
            OLogger.error("OUI-67022",new Object [] {e.getMessage()});
            throw e;
        }

    }

    /**
     * Without jlib/oext.jar nothing changes: oextJarLoader stays null and hasExternalJar stays
     * false.
     */
    private void loadExternalJars(){
    	String jarLocation = getExternalJarFilePath(patchLocation);
    	File  jarFile = new File(jarLocation);

    	if (jarFile.exists()){
    	  JarClassLoader jarLoader = new JarClassLoader(jarLocation);
    	  if (jarLoader != null){
    		  hasExternalJar = true;
    		  oextJarLoader = jarLoader;
    	  }
    	}

    }
    // private helper methods.

    private ListIterator getCopyActions(PatchComponent component) throws NullPointerException{

        // These per-component getters share one rule: a null component yields an iterator over the
        // shared empty list instead of an exception.
        if (component == null ){
            return emptyList.listIterator();
        }

        return component.getCopyList().listIterator();

    }

    private ListIterator getJarActions(PatchComponent component) throws NullPointerException{

        if (component == null ){
            return emptyList.listIterator();
        }
        return component.getJarList().listIterator();

    }

    private ListIterator getArchiveActions(PatchComponent component) throws NullPointerException{

        if (component == null ){
            return emptyList.listIterator();
        }
        return component.getArchiveList().listIterator();

    }

    private ListIterator getMakeActions(PatchComponent component) {

        if (component == null ){
            return emptyList.listIterator();
        }
        return component.getMakeList().listIterator();

    }

    private ListIterator getPluginActions(PatchComponent component) {

        if (component == null ){
            return emptyList.listIterator();
        }
        return component.getPluginList().listIterator();

    }

    
    /**
     * Keeps the sorted order of getAllActions(component) and drops the actions whose execution is
     * delayed; a null component gives an empty array.
     */
    private PatchAction[] getAllImmediateExecutableActions(PatchComponent patchComponent){
    	
    	PatchAction [] paArray = getAllActions(patchComponent);
    	
    	PatchAction[] paImmediateExecArr = null;
    	
    	ArrayList interPatchActions = new ArrayList();
    	
    	for(int i = 0; i < paArray.length; i++){
    	
    		PatchAction pa = paArray[i];
    		
    		if(!pa.isExecutionDelayed()){
    		
    			interPatchActions.add(pa);    			
    		}
    	}
    	
    	paImmediateExecArr = new PatchAction[interPatchActions.size()];
		
    	interPatchActions.toArray(paImmediateExecArr);
    	
    	return paImmediateExecArr;    	
    }
    
    /**
     * Concatenates the component's copy, jar, archive, make and plugin lists into an array sized
     * by actionsSize(), then sorts it by the actions' natural order. Arrays.sort on objects is
     * stable, so actions that compare equal keep that list order.
     */
    private PatchAction[] getAllActions(PatchComponent patchComponent){

        int size=0;
        if (patchComponent == null){
            // A null component gets a zero-length array rather than an exception.
            return (PatchAction[]) emptyList.toArray(new PatchAction[size]);
        }

        size = patchComponent.actionsSize();

        PatchAction [] arrPatchAction = new PatchAction[size];

        LinkedList copyActions    = patchComponent.getCopyList();
        LinkedList jarActions     = patchComponent.getJarList();
        LinkedList archiveActions = patchComponent.getArchiveList();
        LinkedList makeActions    = patchComponent.getMakeList();
        LinkedList pluginActions  = patchComponent.getPluginList();

        LinkedList allActions = new LinkedList();
        allActions.addAll(copyActions);
        allActions.addAll(jarActions);
        allActions.addAll(archiveActions);
        allActions.addAll(makeActions);
        allActions.addAll(pluginActions);

        ListIterator listIterator = allActions.listIterator();
        int index = 0;
        while(listIterator.hasNext()){
            Object obj = listIterator.next();
            if(obj instanceof PatchAction){
                PatchAction pa = (PatchAction)obj;
                arrPatchAction[index++] = (PatchAction)obj;
            }
        }


        Arrays.sort(arrPatchAction);

        return arrPatchAction;
    }

    /**
     * Returns all the actions in the patch.
     * @return
     * @throws NullPointerException
     */
    public PatchAction[] getAllActions() throws NullPointerException {

        // loop through all the components in the Patch.
        ListIterator iter = componentList.listIterator();
        PatchAction[] actions;
        int size = 0;

        while(iter.hasNext()) {
            Object obj = iter.next();
            if(obj instanceof PatchComponent) {
                PatchComponent pc = (PatchComponent)obj;
                size+=pc.actionsSize();
            }
        }

         actions = new PatchAction[size];

        // The archive iterator is fetched before the jar iterator but drained after it, so the
        // pre-sort order is copy, jar, archive, make, plugin.
        ListIterator copyList    = getAllCopyActions();
        ListIterator archiveList = getAllArchiveActions();
        ListIterator jarList     = getAllJarActions();
        ListIterator makeList    = getAllMakeActions();
        ListIterator pluginList  = getAllPluginActions();

        int index = 0;
        while(copyList.hasNext()) {
            Object obj = copyList.next();
            if(obj instanceof CopyAction) {
                CopyAction ca = (CopyAction)obj;
                actions[index++] = ca;
            }
        }

        while(jarList.hasNext()) {
            Object obj = jarList.next();
            if(obj instanceof JarAction) {
                JarAction ja = (JarAction)obj;
                actions[index++] = ja;
            }
        }

        while(archiveList.hasNext()) {
            Object obj = archiveList.next();
            if(obj instanceof ArchiveAction) {
                ArchiveAction ar = (ArchiveAction)obj;
                actions[index++] = ar;
            }
        }


        while(makeList.hasNext()) {
            Object obj = makeList.next();
            if(obj instanceof MakeAction) {
                MakeAction ma = (MakeAction)obj;
                actions[index++] = ma;
            }
        }

        while(pluginList.hasNext()) {
            Object obj = pluginList.next();

            // Plugin entries are cast without a type test, unlike the other four kinds.
            actions[index++] = (PatchAction)obj;

        }

        Arrays.sort(actions);

        return actions;

    }

    /**
     * Returns all the non-excluded and applied actions in the patch
     * @return
     */
    public PatchAction[] getAllIncludedActions(){

        // loop through all the components in the Patch.
        ListIterator iter = componentList.listIterator();
        ArrayList actions = new ArrayList();

        while(iter.hasNext()) {
            Object obj = iter.next();
            if(obj instanceof PatchComponent) {
                PatchComponent pc = (PatchComponent)obj;
                if (!pc.isExcluded()){

                  PatchAction[] pActions = pc.getAllActions();
                  for(int i=0; i<pActions.length; i++){
                      if (pActions[i].isAppliedOK()){
                          actions.add(pActions[i]);
                      }
                  }
                }

            }
        }

        PatchAction[] actionsList = new PatchAction[actions.size()];
        actions.toArray(actionsList);

        return actionsList;
    }

    /**
     * Returns exactly what getAllCopyActions returns, with no exclusion filter.
     */
    public ListIterator getAllIncludedCopyActions(){
        return getAllCopyActions();
    }
    /**
     * Gathers every CopyAction from every component in component order. A NullPointerException
     * during the walk is swallowed, and whatever was collected so far is returned. The jar,
     * archive and make collectors below work the same way.
     */
    private ListIterator getAllCopyActions() {

        LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getCopyList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        if (element instanceof CopyAction) {
                        	linkedList.add((CopyAction)element);
                        }
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }

    private ListIterator getAllJarActions() {

    	LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getJarList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        if (element instanceof JarAction) {
                        	linkedList.add((JarAction)element);
                        }
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }

    private ListIterator getAllArchiveActions() {

        LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getArchiveList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        if (element instanceof ArchiveAction) {
                        linkedList.add((ArchiveAction)element);
                    }
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }

    private ListIterator getAllMakeActions() {

	        LinkedList linkedList = new LinkedList();
	        try{
	            int length = componentList.size();
	            Object element = null ;
	            for(int i=0; i<length; i++){
	                Object item = componentList.get(i);
	                if (item instanceof PatchComponent ){
	                    ListIterator iter = ((PatchComponent)item).getMakeList().listIterator();
	                    while(iter.hasNext() ){
	                        element = iter.next();
	                        if (element instanceof MakeAction) {
	                        linkedList.add((MakeAction)element);
	                    }
	                    }
	                }
	            }

	        }catch(NullPointerException npe){
	        }

	        return linkedList.listIterator();


    }

    /**
     * A TreeSet removes duplicates by compareTo, so make actions that compare equal count once,
     * and the result comes back in ascending order. An empty input gives a zero-length array.
     */
    private MakeAction[]  getAllMakeActionsNonDup(){

        MakeAction[] makes = new MakeAction[0];
        ArrayList array = new ArrayList();
        ListIterator listIter = getAllMakeActions();
        while(listIter.hasNext()){
            Object obj = listIter.next();
            if(obj instanceof MakeAction){
                MakeAction ma = (MakeAction)obj ;
                array.add(ma);
            }
        }

        if(array.size() > 0 ){

            TreeSet makeSet = new TreeSet();

            for(int i= 0; i<array.size(); i++){
                MakeAction ma = (MakeAction)array.get(i);
                if(!makeSet.contains(ma)){
                    makeSet.add(ma);
                }
            }

            int setSize = makeSet.size();
            makes = new MakeAction[setSize];
            Iterator iter = makeSet.iterator();
            int i=0;
            while(iter.hasNext()){
               MakeAction ma = (MakeAction) iter.next();
               makes[i] = ma ; i++;
            }
        }

        return makes;
    }

    /**
     * Unlike the typed collectors, every plugin list entry is kept whatever its type, and
     * duplicates are kept.
     */
    public  ListIterator getAllPluginActions() {
        LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getPluginList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        linkedList.add(element);
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }
    
    /**
     * Keeps only plugin actions whose execution is not delayed; duplicates are kept.
     */
    protected  ListIterator getAllNormalPluginActions() {
        LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getPluginList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        PatchAction pa = (PatchAction)element;
                        
                        if(pa instanceof PatchAction && !pa.isExecutionDelayed()){
                        	linkedList.add(element);
                        }                       
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }
    
    /**
     * Keeps delayed plugin actions once each, using equals through contains, so one action listed
     * under two components is returned once.
     */
    public ListIterator getAllDelayedPluginActions() {
        LinkedList linkedList = new LinkedList();
        try{
            int length = componentList.size();
            Object element = null ;
            for(int i=0; i<length; i++){
                Object item = componentList.get(i);
                if (item instanceof PatchComponent ){
                    ListIterator iter = ((PatchComponent)item).getPluginList().listIterator();
                    while(iter.hasNext() ){
                        element = iter.next();
                        PatchAction pa = (PatchAction)element;
                        
                        if(pa instanceof PatchAction && pa.isExecutionDelayed() && !linkedList.contains(pa)){
                        	linkedList.add(element);
                        }                       
                    }
                }
            }

        }catch(NullPointerException npe){
        }

        return linkedList.listIterator();
    }


    private ListIterator getComponents() {
        return componentList.listIterator();
    }


    /**
     * Copies the inventory's supported platforms into an array; an empty list gives a zero-length
     * array.
     */
    public Platform[] getPlatforms() {

        Platform [] platforms = new Platform[0];

        LinkedList plist = patchInventory.supportedPlatforms;

        if(plist.size() == 0) return platforms;

        platforms = new Platform[plist.size()];
        plist.toArray(platforms);

        return platforms;

    }

    /**
     * Scans the sorted actions and returns the first whose line number equals the argument; when
     * none matches it throws NoSuchElementException instead of returning null.
     */
    protected PatchAction getPatchAction(int line)
    throws java.util.NoSuchElementException
    {

        PatchAction [] patchActions = getAllActions();

        for(int i=0; i<patchActions.length; i++){
            PatchAction p = patchActions[i];
            if(p.getLineNumber() == line)
                return p;
        }

        throw new NoSuchElementException("PatchObject::getPatchAction(line) cannot find such action");

    }

    /**
     * The first component in actions-file order counts as the top-level one; a null first slot or
     * a null name ends in a RuntimeException.
     */
    protected String getTopLevelComponentName()
    throws RuntimeException
    {

       PatchComponent[] patchComps = getPatchComponents();

       if(patchComps != null && patchComps[0] != null) {

           PatchComponent pc = patchComps[0];

           String name = pc.getName();

           if(name != null ) return name;

       }

       String msg = "PatchObject::getTopLevelComponentName() cannot get the name of the 1st component in actions file.";

       throw new RuntimeException(msg);
    }

    /**
     * Same rule as getTopLevelComponentName, applied to the version.
     */
    protected String getTopLevelComponentVersion()
    throws RuntimeException
    {

        PatchComponent[] patchComps = getPatchComponents();

        if(patchComps != null && patchComps[0] != null) {

           PatchComponent pc = patchComps[0];

           String ver = pc.getVersion();

           if(ver != null ) return ver;

        }

        String msg = "PatchObject::getTopLevelComponentVersion() cannot get the version of the 1st component in actions file.";

        throw new RuntimeException(msg);

    }

    protected String getFormatCreationTimeString(){
    	return patchInventory.getFormatCreationDate();
    }
    protected String getRawCreationTimeString(){
        return patchInventory.getRawCreationDate();
    }

    public PostReadMeAction getPostReadMeAction() {
        return postReadMeAction;
    }

    /**
     * A null argument is logged and ignored, so the current action, a no-op by default or after
     * disablePrePost, stays in place. The other pre, post and init setters keep the same rule.
     */
    public void setPostReadMeAction(PostReadMeAction postReadMeAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setPostReadMeAction: ");
        if (postReadMeAction == null) {
            tmp.append(" got a null postReadMeAction, will be no-op.");
            OLogger.debug(tmp);
            return;
        }
        tmp.append(postReadMeAction.toString());
        OLogger.debug(tmp);

        this.postReadMeAction = postReadMeAction;
    }

    public PostScriptAction getPostScriptAction() {
        return postScriptAction;
    }

    public void setPostScriptAction(PostScriptAction postScriptAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setPostScriptAction: ");
        if (postScriptAction == null) {
            tmp.append("get a null postScriptAction, will be no-op.");
            OLogger.debug(tmp);
            return;
        }
        tmp.append(postScriptAction.toString());
        OLogger.debug(tmp);

        this.postScriptAction = postScriptAction;
    }

    public PreReadMeAction getPreReadMeAction() {
        return preReadMeAction;
    }

    public void setPreReadMeAction(PreReadMeAction preReadMeAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setPreReadMeAction: ");
        if(preReadMeAction == null) {
            tmp.append("get a null preReadMeAction, will be no-op.");
            OLogger.debug(tmp);
            return;
        }
        tmp.append(preReadMeAction.toString());
        OLogger.debug(tmp);

        this.preReadMeAction = preReadMeAction;
    }

    public PreScriptAction getPreScriptAction() {
        return preScriptAction;
    }

    public void setPreScriptAction(PreScriptAction preScriptAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setPreScriptAction: ");
        if (preScriptAction == null) {
            tmp.append("get a null preScriptAction, will be no-op.");
            OLogger.debug(tmp);
            return;
        }
        tmp.append(preScriptAction.toString());
        OLogger.debug(tmp);

        this.preScriptAction = preScriptAction;
    }

    protected InitReadMeAction getInitReadMeAction() {
        return initReadMeAction;
    }

    protected void setInitReadMeAction(InitReadMeAction initReadMeAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setInitReadMeAction: ");
        if(initReadMeAction == null) {
            tmp.append("get a null initReadMeAction, will be no-op.");
            OLogger.debug(tmp);
            return ;
        }
        tmp.append(initReadMeAction.toString());
        OLogger.debug(tmp);

        this.initReadMeAction = initReadMeAction;
    }
    
    protected InitScriptAction getInitScriptAction() {
        return initScriptAction;
    }

    protected void setInitScriptAction(InitScriptAction initScriptAction) {

        StringBuffer tmp = new StringBuffer("PatchObject::setInitScriptAction: ");
        if (initScriptAction == null) {
            tmp.append("get a null initScriptAction, will be no-op.");
            OLogger.debug(tmp);
            return;
        }
        tmp.append(initScriptAction.toString());
        OLogger.debug(tmp);

        this.initScriptAction = initScriptAction;
    }


    /**
     * Only checks that the platform-specific script file exists under the patch location;
     * readability is not tested.
     */
    protected static boolean isThereInitScript(String patchLoc){
    	String fileName = getInitScriptFilePath(patchLoc);

        File f = new File(fileName);

        return f.exists();
    }


    protected static boolean isTherePreScript(String patchLoc){
   	 	String fileName = getPreScriptFilePath(patchLoc);

      File f = new File(fileName);

      return f.exists();
    }

    protected static boolean isTherePostScript(String patchLoc){
   	 	String fileName = getPostScriptFilePath(patchLoc);

      File f = new File(fileName);

      return f.exists();
    }

    /**
     * The patch ID alone, or the ID plus "_" plus the formatted creation date when that date is
     * non-null and non-empty. With ID 123 and date X this gives 123_X; a patch loaded from the
     * filemap has an empty date, so its cooked ID is just 123.
     */
    public String getCookedPatchID(){


        String formatTimeStamp = patchInventory.getFormatCreationDate();
        String patchID         = patchInventory.patchID;

        String s = (formatTimeStamp != null)?formatTimeStamp:"";
        StringBuffer buff = new StringBuffer(patchID);
        if(!s.equals("")) {
            buff.append("_");
            buff.append(s);
        }
        return buff.toString();
    }

    /**
     * Any required component means work to do. Otherwise the patch is a no-op only when every
     * optional component is excluded. Two optional components that are both excluded give true;
     * one included gives false; no components at all also gives true.
     */
    protected boolean isNoOp(){

        PatchComponent[] reqComps = getRequiredPatchComponents();

        if (reqComps.length != 0){
            return false;
        }

        PatchComponent [] optComps = getOptionalPatchComponents();

        boolean noOp = true;
        for (int i=0; i < optComps.length; i++){
            PatchComponent pc = optComps[i];
            boolean included = !pc.excluded;
            if (included){
                noOp =  false;
            }
        }

        return noOp;
    }

    public void disableSystemCommandCheck (){
    	this.checkSystemCommand = false;
    }

    protected boolean shouldCheckSystemCommand(){
        return this.checkSystemCommand;
    }

    /**
     * Exact, case-sensitive match against the inventory's overlay one-off IDs.
     */
    protected boolean isOverlay(String patchID){

    		String[] overlayIDs = this.getOverLayOneOffs();

    		for(int i=0; i < overlayIDs.length; i++ ){
    				if(patchID.equals(overlayIDs[i]) ){
    					return true;
    				}
    		}

    		return false;

    }
    
    
    

    /**
     * Serialises the applied actions of the included components into XML. Each component's raw
     * begin/end entries wrap its actions' raw entries, and the whole is enclosed in
     * rawActionEntry. A component whose raw entry array or either end is null is skipped entirely,
     * not just left unwrapped.
     */
    protected String actionsToXML(){

        StringBuffer buff = new StringBuffer();

        String [] rawActionEntry = getRawActionEntry();

        String beginOneoff   = rawActionEntry[0];
        String endOneoff     = rawActionEntry[1];

        PatchComponent[] incComponents = getIncludedPatchComponents();



        buff.append(beginOneoff); buff.append("\n");

        for(int i=0; i < incComponents.length; i++){

            PatchComponent incComponent  = incComponents[i];

            PatchAction[] appliedActions = getPatchActionsForComponent(incComponent);

            String[] rawCmpEntry = incComponent.getRawActionEntry();
            String beginComp = "";
            String endComp   = "";

            if (rawCmpEntry        != null &&
                rawCmpEntry[0]     != null &&
                rawCmpEntry[1]     != null) {

                beginComp = rawCmpEntry[0];
                endComp   = rawCmpEntry[1];

                buff.append("   "); buff.append(beginComp); buff.append("\n");

                // The set lives per component and removes only MakeActions, by compareTo; a second
                // equal make in the same component is skipped, while other action kinds are
                // written every time.
                TreeSet set = new TreeSet();

                for(int j=0; j<appliedActions.length; j++){

                    PatchAction action = appliedActions[j];
                    boolean aOK = action.isAppliedOK();

                    if (aOK){

                        if(action instanceof MakeAction){
                            MakeAction ma = (MakeAction) action;
                            if (set.contains(ma)){
                                continue;
                            }else{
                                set.add(ma);
                            }
                        }

                        String rawEntry = action.getRawActionEntry();

                        buff.append("      "); buff.append(rawEntry); buff.append("\n");

                    }


                }

                buff.append("   "); buff.append(endComp); buff.append("\n");
            }

        } //end FOR-LOOP-COMPONENT

        buff.append(endOneoff); buff.append("\n");

        return buff.toString();


    }

    /**
     * Works on the de-duplicated make actions and stops at the first one applicable to the home
     * and patch location.
     */
    protected boolean hasApplicableMakeActions(String oracleHomePath){

        String patchLocation = getPatchLocation();
        
        MakeAction[] makeActions = getAllMakeActionsNonDup();

        for (int i=0; i < makeActions.length; i++ ){

            MakeAction ma = makeActions[i];

            if (ma.applicable(oracleHomePath,patchLocation)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one line per applicable distinct make action with its remote command for the given
     * home; the second argument to getRemoteCommand is true here.
     */
    protected String getListOfMakeCmdsOnRemoteNodes(String oracleHomePath){

    	String patchLocation = getPatchLocation();

    	MakeAction [] makeActions = getAllMakeActionsNonDup();

    	StringBuffer buff = new StringBuffer();

    	for (int i=0; i < makeActions.length; i++ ){

            MakeAction ma = makeActions[i];

            if (ma.applicable(oracleHomePath,patchLocation)){
            	buff.append(ma.getRemoteCommand(oracleHomePath,true));
            	buff.append("\n");
            }
        }

    	return buff.toString();

    }

    /**
     * Example: two archive actions and no make gives true; any make action, or no archive action,
     * gives false.
     */
    protected boolean hasArchiveButNoMakeActions(){
        int nArchiveActions = 0;
        boolean hasMake = false;
        PatchAction[] pas = getAllActions();
        for (int i = 0; i < pas.length; i++){
            PatchAction pa = pas[i];

            if(pa instanceof ArchiveAction){
                nArchiveActions++;
            }
            else if(pa instanceof MakeAction){
                hasMake = true;
            }
        }
        return (nArchiveActions > 0) && !hasMake;
    }

    /**
     * Uses this object itself as the source of the cooked ID.
     */
    protected void backupForRestore(String oracleHomePath, String sessionName)
        throws RuntimeException
    {
        backupForRestore( oracleHomePath, sessionName, this);
    }

    /**
     * Backs up, before patching, whatever the applied restorable actions need so the home can be
     * restored. The cooked ID comes from b_patchObject, while patch ID and actions come from this
     * object. Phase one sorts actions by their restorable() answer, phase two performs the
     * backups, and each phase may stop via the user prompt. Outside n-apply and n-rollback it then
     * copies the rollback script and the "files" area into the backup directory.
     */
    public void backupForRestore(String oracleHomePath, String sessionName, PatchObject b_patchObject)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("PatchObject::backupForRestore()");
        OLogger.debug(buff);

        String cookedPatchID = b_patchObject.getCookedPatchID();
        String patchID = getPatchID();

        PatchComponent[] includedPatchComponents = getIncludedPatchComponents();

        // get a list of actions that are restorable.
        int nComps = includedPatchComponents.length;
        int nActions = getPatchActions().length;

        // When the two objects' cooked IDs differ, this object's cooked ID is recorded as the
        // auto-rollback patch; when they match, the recorded ID is cleared to "".
        if(!(cookedPatchID.equals(getCookedPatchID()))){
        	OPatchEnv.setAutoRollbackPatchID(getCookedPatchID());
        }else{
        	OPatchEnv.setAutoRollbackPatchID("");
        }

        // let user know if this is going to take a while.
        if(Rules.shouldWarnAboutBackupForRestoreDelay(nActions)) {
        	// The delay warning is shown only for a single-patch apply or rollback, not in n-apply
        	// or n-rollback mode.
        	if (!OPatchEnv.isNApply() && !OPatchEnv.isNRollback()){
        		OLogger.printlnres("OUI-67117", new Object[] {patchID});
        	}
        }

        // if all actions are restorable, this is expected to succeed.
        // but if this fails then at least we have not messed anything up yet.

        // for duplicate restorable actions, we should only back up once.
        TreeSet set = new TreeSet();

        ArrayList backupList = new ArrayList();
        ArrayList nonRestorableActions = new ArrayList();

        // check restorable status, add to list of backup or error list.
        for(int i = 0; i < nComps; i++) {
            PatchComponent pc = includedPatchComponents[i];
            PatchAction[] includedPatchActions = getPatchActionsForComponent(pc);
            Restorable ra = null;
            for(int j = 0; j < includedPatchActions.length; j++) {

                PatchAction pa = includedPatchActions[j];

                if (!pa.isAppliedOK()){
                        buff = new StringBuffer("  Action is not applicable, will not ");
      	                buff.append("try to back it up for restore: ");
      	                OLogger.debug(buff);
                }
                else if(pa instanceof Restorable){
                    try{
                        ra = (Restorable)pa;

                        buff = new StringBuffer("  Checking on Restorable action \"");
                        String desc = ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID);
                        buff.append(desc);
                        buff.append("\"");
                        OLogger.debug(buff);
                        // The action's backup description doubles as the duplicate key, so two
                        // actions with the same description are checked and backed up once, and
                        // the first one decides the classification.
                        String key = desc;
                        if(!set.contains(key)) {

                            buff = new StringBuffer(" Checking if action is Restorable");
                            OLogger.debug(buff);

                            // test to see if this action is restorable
                            if(ra.restorable(oracleHomePath, cookedPatchID)) {
                                buff = new StringBuffer("  Add Restorable action to a list to be backed up.");
                                OLogger.debug(buff);
                                // if yes, add to the list to be backed up.
                                backupList.add(ra);
                            }
                            else{
                                // if no, add to non-restorable action list.
                                buff = new StringBuffer("  Add non-Restorable action to error list.");
                                OLogger.debug(buff);
                                nonRestorableActions.add(ra);
                            }

                            set.add(key);
                        }
                        else {
                            buff = new StringBuffer("  Skip duplicate Restorable action");
                            OLogger.debug(buff);
                        }
                    }
                    catch(RuntimeException e){
                        OLogger.printStackTrace(e);
                        if (OPatchEnv.isNApply() || OPatchEnv.isNRollback()){
                          if (pa instanceof sqlprocAction){
                              nonRestorableActions.add(ra);
                          }// eof select-insert action
                        }//eof napply
                        else{
                            nonRestorableActions.add(ra);
                        }
                    }
                }

            }
        }

        int nonRes  = nonRestorableActions.size();

        // warn user that some (not all) actions are not restorable.
        if(nonRes > 0) {
            // The warning asks the user whether to go on and throws a RuntimeException if they
            // decline, which stops the backup before anything is copied.
            warnUserAboutBackupForRestoreFailure(oracleHomePath,
                                                 sessionName,
                                                 patchID,
                                                 cookedPatchID,
                                                 nonRestorableActions,"OUI-67084");
        }

        // A fresh list so the second warning reports only failures from the actual backups.
        nonRestorableActions = new ArrayList();

        // when user overrides, or they are all restorable, backup all restorable actions.
        for(int i = 0; i < backupList.size(); i++) {

            Object obj = backupList.get(i);
            PatchAction dummy = (PatchAction)obj;

            if(obj instanceof Restorable) {

                Restorable restoreAction = (Restorable)obj;
                try{
                    // Backups run only for actions that passed restorable(); the same n-apply rule
                    // as above decides which failures are reported.
                    restoreAction.backupForRestore(oracleHomePath, cookedPatchID);
                }
                catch(RuntimeException e){
                   OLogger.printStackTrace(e);
                   if (OPatchEnv.isNApply() || OPatchEnv.isNRollback()){
                    if (dummy  instanceof sqlprocAction){
                        nonRestorableActions.add(restoreAction);
                    }// eof select-insert action
                }//eof napply
                else{
                    nonRestorableActions.add(restoreAction);
                }
              }
            }
        }

        nonRes = nonRestorableActions.size();
        if(nonRes > 0) {
            warnUserAboutBackupForRestoreFailure(oracleHomePath,
                                                 sessionName,
                                                 patchID,
                                                 cookedPatchID,
                                                 nonRestorableActions,"OUI-67159");
        }

        if (!OPatchEnv.isNApply() && !OPatchEnv.isNRollback()){

        // backup the rollback script.
        StringBuffer srcScriptLoc = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID));
        // The rollback script is rollback.bat on Windows and rollback.sh elsewhere, copied from
        // the patch storage directory to <backup dir>/<storage name>/<cooked ID>/ under the same
        // name.
        if(OPatchEnv.isWindows()) {
            srcScriptLoc.append(File.separator);
            srcScriptLoc.append("rollback.bat");
        }
        else {          
            srcScriptLoc.append(File.separator);
            srcScriptLoc.append("rollback.sh");
        }

        StringBuffer dstScriptLoc = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        dstScriptLoc.append(File.separator);
        dstScriptLoc.append(OPatchEnv.getPatchStorageName());
        dstScriptLoc.append(File.separator);
        dstScriptLoc.append(cookedPatchID);

        if(OPatchEnv.isWindows()) {
            dstScriptLoc.append(File.separator);
            dstScriptLoc.append("rollback.bat");
        }
        else {           
            dstScriptLoc.append(File.separator);
            dstScriptLoc.append("rollback.sh");
        }
        
        File srcScriptFile = new File(srcScriptLoc.toString());
        File dstScriptFile = new File(dstScriptLoc.toString());

        // A missing or unreadable script is only logged, not treated as an error.
        if(srcScriptFile.exists() && srcScriptFile.canRead()) {
         SystemCall.backupFile(srcScriptFile, dstScriptFile);
        }
        else {
         buff = new StringBuffer("PatchObject::backupForRestore() ");
			buff.append("source file \"");
   		buff.append(srcScriptLoc.toString());
      	buff.append("\" not exist, do not back up");
        OLogger.debug(buff);
        }

        // backup the "files" area under .patch_storage for restore.
        String srcRollbackLocation =
        OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID);

        StringBuffer dstRollbackLocation_sb = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        dstRollbackLocation_sb.append(File.separator);

        dstRollbackLocation_sb.append(OPatchEnv.getPatchStorageName());
        dstRollbackLocation_sb.append(File.separator);
        dstRollbackLocation_sb.append(cookedPatchID);
        dstRollbackLocation_sb.append(File.separator);
        dstRollbackLocation_sb.append("files");

        String dstRollbackLocation = dstRollbackLocation_sb.toString();

        File srcRollback = new File(srcRollbackLocation);
        File dstRollback = new File(dstRollbackLocation);

        buff = new StringBuffer("PatchObject::backupForRestore(): Backing up ");
			buff.append(srcRollbackLocation);
        buff.append(" to ");
        buff.append(dstRollbackLocation);
        OLogger.debug(buff);

        if(srcRollback.isDirectory() && srcRollback.canRead()) {

        // A plain file sitting where the destination directory should be is deleted, then the
        // directory tree is created, so the recursive copy gets a directory target.
        if(dstRollback.exists() && dstRollback.isFile()) {
                dstRollback.delete();
        }

        if(!dstRollback.exists()) {
                dstRollback.mkdirs();
        }

         if(!SystemCall.copyRecurse(srcRollback, dstRollback, true,true)) {

         }
        else {
         throw new RuntimeException("Could not backup for restore 'files'"
                +" area under .patch_storage");
          }
        }

    }
        buff = new StringBuffer("PatchObject::backupForRestore() done");
        OLogger.debug(buff);

        return;

    }

    /**
     * Code 1 tells warnUserAboutBackupFailure to describe the actions as Restorable; the rollback
     * variant below passes 2.
     */
    private void warnUserAboutBackupForRestoreFailure(String oracleHomePath,
    												  String sessionName,
                                                      String patchID,
                                                      String cookedPatchID,
		                                              ArrayList nonRestorableActions,
                                                      String resourceKey)
    throws RuntimeException
    {
        int restore_code = 1;
        warnUserAboutBackupFailure(restore_code, oracleHomePath, sessionName,
                patchID, cookedPatchID, nonRestorableActions, resourceKey);

    }

    private void warnUserAboutBackupForRollbackFailure(String oracleHomePath,
    												   String sessionName,
    	                                               String patchID,
                                                       String cookedPatchID,
                                                       ArrayList nonRollbackableActions,
                                                       String resourceKey)
    throws RuntimeException
    {
        int rollback_code = 2;
        warnUserAboutBackupFailure(rollback_code, oracleHomePath, sessionName, patchID,
                cookedPatchID, nonRollbackableActions, resourceKey);
    }

    /**
     * Lists the problem actions as numbered lines such as "1) desc", warns with the given resource
     * key, then asks the user with a default of no. A decline throws a RuntimeException. An accept
     * after a SQL database error clears that error and turns SQL running off.
     */
    private void warnUserAboutBackupFailure(int code,
                                            String oracleHomePath,
                                            String sessionName,
    										String patchID,
            								String cookedPatchID,
                                            ArrayList problemActions,
                                            String resourceKey)
    throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("PatchObject::warnUserAboutBackupFailure()");
        OLogger.debug(buff);

        int nonRes = (problemActions != null)?problemActions.size() : 0;
        StringBuffer outputBuff = new StringBuffer();
        for(int i = 0; i < nonRes; i++) {
            Object obj = problemActions.get(i);
            // Items not matching the code's interface are skipped, but numbering uses the list
            // position, so a skipped item leaves a gap in the numbers.
            if(code == 1) {
                if(obj instanceof Restorable) {
                    Restorable ra = (Restorable)obj;
                    String desc = ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID);
                    outputBuff.append(i + 1);
                    outputBuff.append(") ");
                    outputBuff.append(desc);
                    outputBuff.append("\n");
                }
            }
            else {
                if(code == 2) {
                    if(obj instanceof Rollbackable) {
                        Rollbackable rb = (Rollbackable)obj;
                        String desc = rb.getBackupForRollbackDesc(oracleHomePath);
                        outputBuff.append(i + 1);
                        outputBuff.append(") ");
                        outputBuff.append(desc);
                        outputBuff.append("\n");
                    }
                }
            }
        }
        OLogger.printlnOnConsole("  ");	  	
        OLogger.warn(resourceKey,new Object[] {sessionName, patchID, outputBuff.toString()});

        buff = new StringBuffer();
        
        // After a SQL database error the prompt includes the OUI-67262 text; otherwise the prompt
        // text is empty.
        if (OPatchEnv.isSqlDBError()){
        	buff = new StringBuffer(OLogger.getString("OUI-67262"));
        }

        boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);


        if(!ignoreBackupError) {
            buff = new StringBuffer("User requested not to continue.");
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }
        
        if (OPatchEnv.isSqlDBError()){
        	OPatchEnv.setSqlDBError(false);
        	OPatchEnv.setRunSql(false);
        }
    }

    /**
     * Backs up what rollback will need for every applied Rollbackable action of the included
     * components, using this object's cooked ID. Unlike backupForRestore, there is no restorable()
     * style test; an action is reported only when describing it or backing it up throws. Either
     * report may stop the operation through the user prompt.
     */
    protected void backupForRollback(String oracleHomePath, String sessionName)
    throws RuntimeException
    {

        StringBuffer buff = new StringBuffer("PatchObject::backupForRollback()");
        OLogger.debug(buff);

        String cookedPatchID = getCookedPatchID();
        String patchID = getPatchID();

        PatchComponent[] includedPatchComponents = getIncludedPatchComponents();

        // get a list of actions that are rollbackable.
        int nComps = includedPatchComponents.length;
        int nActions = getPatchActions().length;

        // let user know if this is going to take a while.
        if(Rules.shouldWarnAboutBackupForRollbackDelay(nActions)) {
            OLogger.printlnres(
                "OUI-67161",
                new Object[] {patchID});
        }

        // if all actions are rollbackable, this is expected to succeed.
        // but if this fails then at least we have not messed anything up yet.

        // for duplicate rollbackable actions, we should only back up once.
        TreeSet set = new TreeSet();

        ArrayList backupList = new ArrayList();
        ArrayList nonRollbackableActions = new ArrayList();

        // check rollbackable status, add to list of backup or error list.
        for(int i = 0; i < nComps; i++) {
            PatchComponent pc = includedPatchComponents[i];
            PatchAction[] includedPatchActions = getPatchActionsForComponent(pc);
            Rollbackable ra = null;

            for(int j = 0; j < includedPatchActions.length; j++) {

                PatchAction pa = includedPatchActions[j];

                if (!pa.isAppliedOK()){
                    buff = new StringBuffer("  Action is not applicable, will not ");
      	            buff.append("try to back it up for roll-back: ");
      	            OLogger.debug(buff);

                }
                else if(pa instanceof Rollbackable){

                    try{

                        ra = (Rollbackable)pa;

                        buff = new StringBuffer("  Checking on Rollbackable action \"");
                        String desc = ra.getRollbackableDesc(oracleHomePath, cookedPatchID);
                        buff.append(desc);
                        buff.append("\"");
                        OLogger.debug(buff);
                        // The rollback description is the duplicate key, so actions sharing a
                        // description are backed up once.
                        String key =
                        desc;
                        if(!set.contains(key)) {

                            buff = new StringBuffer(" Checking if action is Rollbackable");
                            OLogger.debug(buff);

                            buff = new StringBuffer("  Add action to a list to be backed up for rollback.");
                            OLogger.debug(buff);
                            // add to the list to be backed up.
                            backupList.add(ra);

                            set.add(key);
                        }
                        else {
                            buff = new StringBuffer("  Skip duplicate Rollbackable action");
                            OLogger.debug(buff);
                        }
                    }
                    catch(RuntimeException e){
                        nonRollbackableActions.add(ra);
                    }

                }

            }
        }

        int nonRes = nonRollbackableActions.size();

        // warn user that some actions are not rollbackable, but
        // still carry on, since we do not know if we need to.
        if(nonRes > 0) {
                   warnUserAboutBackupForRollbackFailure(oracleHomePath,
                                                  sessionName,
                                                  patchID,
												  cookedPatchID,
												  nonRollbackableActions, "OUI-67088");
        }

        nonRollbackableActions = new ArrayList();

        // Second pass: performs the backups collected above, and any RuntimeException adds the
        // action to the list for the OUI-67160 warning.
        for(int i = 0; i < backupList.size(); i++) {

            Object obj = backupList.get(i);

            if(obj instanceof Rollbackable) {
                Rollbackable rollbackAction = (Rollbackable)obj;
                try{
                    rollbackAction.backupForRollback(oracleHomePath, cookedPatchID);
                }
                catch(RuntimeException e){
                    nonRollbackableActions.add(rollbackAction);
                }
            }
        }

        nonRes = nonRollbackableActions.size();
        if(nonRes > 0) {

            warnUserAboutBackupForRollbackFailure(oracleHomePath,
                                                  sessionName,
												  patchID,
                                                  cookedPatchID,
                                                  nonRollbackableActions,"OUI-67160");
        }

        buff = new StringBuffer("PatchObject::backupForRollback() done");
        OLogger.debug(buff);
    }

    /**
     * Writes the file returned by RacFileCreator.createDP. The oneoffs location line is written
     * only when Rules.OUIWrite_continue() allows it, and the patch storage location line always.
     * The result is two lines, or one. The session argument only selects this overload.
     */
    protected void createDP(ApplySession session, String oracleHomePath,String cookedPatchID,String patchID,
                            String oneOffsIDLoc,String patchStorageIDLoc)
        throws IOException
    {
        StringBuffer buff = new StringBuffer("PatchObject::createDP()");
        OLogger.debug(buff);
        try{
            File file = RacFileCreator.createDP(oracleHomePath,cookedPatchID,patchID);
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            if( Rules.OUIWrite_continue() ){
                bw.write( oneOffsIDLoc );
                bw.write("\n");
            }
            bw.write( patchStorageIDLoc );
            bw.write("\n");
            bw.flush();
            bw.close();
            fw.close();
        }
        catch(IOException e){
            throw e;
        }
    }

    /**
     * Rollback variant: the file gets only the patch storage location line.
     */
    protected void createDP(RollbackSession session, String oracleHomePath,String cookedPatchID,String patchID,
                            String patchStorageIDLoc)
        throws IOException
    {
        StringBuffer buff = new StringBuffer("PatchObject::createDP()");
        OLogger.debug(buff);

        try{
            File file = RacFileCreator.createDP(oracleHomePath,cookedPatchID,patchID);
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            bw.write( patchStorageIDLoc );
            bw.write("\n");
            bw.flush();
            bw.close();
            fw.close();
        }
        catch(IOException e){
            throw e;
        }
    }

    /**
     * The oneoffs location is written only when Rules.OUIWrite_continue() allows it, but the
     * newline is always written, so the file may hold just one empty line.
     */
    protected void createDR(RollbackSession session, String oracleHomePath, String cookedPatchID, String patchID,String oneOffsIDLoc)
        throws IOException
    {
        StringBuffer buff = new StringBuffer("PatchObject::createDR()");
        OLogger.debug(buff);

        try{
            File file = RacFileCreator.createDR(oracleHomePath,cookedPatchID,patchID);
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            if( Rules.OUIWrite_continue() )
            {
                bw.write( oneOffsIDLoc );
            }

            bw.write("\n");
            bw.flush();
            bw.close();
            fw.close();
        }
        catch(IOException e){
            throw e;
        }
    }

    /**
     * RacFileCreator.createAutoDR is called before autoRB is checked, so it runs even when nothing
     * is written. With autoRB set, a null oneoffs location is an IOException. Otherwise the
     * location is written when Rules.OUIWrite_continue() allows it, followed by a newline.
     */
    protected void createAutoDR(ApplySession session, String oracleHomePath,String cookedPatchID,String patchID,String oneOffsIDLoc,boolean autoRB)
    throws IOException{

        StringBuffer buff = new StringBuffer("PatchObject::createAutoDR()");
        OLogger.debug(buff);

        try{
            buff = new StringBuffer("  calling createAutoDR()");
            OLogger.debug(buff);

            // create the file as it is expected to happen.
            File file = RacFileCreator.createAutoDR(oracleHomePath,cookedPatchID,patchID);


            if (!autoRB) {

                buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
                OLogger.debug(buff);
                return;
            }


            if (oneOffsIDLoc == null){

                    buff = new StringBuffer("Null oneoffs/<ID> location");

                    OLogger.debug(buff);

                    throw new IOException(buff.toString());

            }

            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            if( Rules.OUIWrite_continue() ){
                bw.write( oneOffsIDLoc );
            }

            bw.write("\n");
            bw.flush();
            bw.close();

            fw.close();
        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Writes the propagation list for this patch: one line per distinct propagate path of each
     * applied copy, archive, jar or RemoteShellPropagate action, in sorted action order. compsXML
     * is appended last when it is non-empty and OUIWrite_continue allows it. Paths use the literal
     * home token so they can be resolved on each node.
     */
    protected void createFP(OPatchSession session,String oracleHomePath,String cookedPatchID,String patchID, String compsXML)
        throws IOException
    {

        File file = null;
        try{
            StringBuffer buff = new StringBuffer("PatchObject::createFP()");
            OLogger.debug(buff);

            PatchAction[] patchActions  = getPatchActions();

            file = RacFileCreator.createFP(oracleHomePath,cookedPatchID,patchID);
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track file names that go under cluster_fs.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];
                boolean write = false;
                StringBuffer filePath = new StringBuffer("");

                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);


                // The first matching branch wins, so an action is handled as copy, archive, jar or
                // propagate in that order, and other kinds, such as make actions, write nothing.
                if(!pa.isAppliedOK()){
                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof CopyAction){

                    CopyAction ca = (CopyAction)pa;

                    buff = new StringBuffer(" serialize Copy Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer(ca.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    // During rollback, files that the patch itself added are not listed, since
                    // rollback does not copy them to remote nodes; isNewFile is asked with this
                    // patch's cooked ID.
                    if(session instanceof RollbackSession){

                        buff = new StringBuffer(" caller is RollbackSession: checking \"");
                        buff.append(filePath.toString() );
                        buff.append("\" if this is a file (new file will not be copied to remote nodes).");
                        OLogger.debug(buff);

                        boolean newFile = ca.isNewFile(oracleHomePath,cookedPatchID,false);

                        if (newFile){

                         buff = new StringBuffer(" skip new file");
                          continue;

                        }


                    }

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    // A path already written is skipped, so two copy actions that propagate the
                    // same file produce one line.
                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Copy Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF (CA)
                else if(pa instanceof ArchiveAction){

                    ArchiveAction aa = (ArchiveAction)pa;

                    buff = new StringBuffer(" serialize Archive Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer(aa.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString());
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Archive Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF
                else if(pa instanceof JarAction){

                    JarAction ja = (JarAction)pa;

                    buff = new StringBuffer(" serialize Jar Action");
                    OLogger.debug(buff);

                    filePath = new  StringBuffer(ja.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Jar Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF
                else if(pa instanceof RemoteShellPropagate){

                    RemoteShellPropagate ra = (RemoteShellPropagate)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer (ra.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate plugin patch Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF

                // A path enters the duplicate set only when it was actually written; if
                // Rules.SystemWrite_continue() refuses, nothing is recorded, and a later action
                // with the same path is checked again.
                if(write && Rules.SystemWrite_continue()){
                    set.add(filePath.toString());
                    buff = new StringBuffer(" - write Patch Action entry \"");
                    buff.append(filePath.toString());
                    buff.append("\" to file");
                    OLogger.debug(buff);

                    filePath.append("\n");
                    bw.write(filePath.toString());
                    bw.flush();
                    write = false;
                }

            }

            if((compsXML != null) && (!(compsXML.equals(""))) && Rules.OUIWrite_continue()){
                bw.write(compsXML);
                bw.write("\n");
            }

            bw.flush();
            bw.close();
            fw.close();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Auto-rollback variant of createFP. RacFileCreator.createAutoFP is called even when autoRB is
     * false, but then nothing is written. Copy actions are always checked for new files against
     * patchBeingRollbackWithTimeStamp, not this patch's cooked ID, and no comps XML is appended.
     */
    protected void createAutoFP(ApplySession session,String oracleHomePath,String cookedPatchID,String patchID,String patchBeingRollbackWithTimeStamp, boolean autoRB)
    throws IOException{

    	try{
            StringBuffer buff = new StringBuffer("PatchObject::createAutoFP()");
            OLogger.debug(buff);

            PatchAction[] patchActions  = getPatchActions();

            File file = RacFileCreator.createAutoFP(oracleHomePath,cookedPatchID,patchID);

            if (!autoRB) {

                buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
                OLogger.debug(buff);

                return;
            }


            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track file names that go under cluster_fs.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];
                boolean write = false;
                StringBuffer filePath = new StringBuffer("");


                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);

                if(!pa.isAppliedOK()){

                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof CopyAction){

                    CopyAction ca = (CopyAction)pa;

                    buff = new StringBuffer(" serialize Copy Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer(ca.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" if this is a file (new file will not be copied to remote nodes).");
                    OLogger.debug(buff);

                    // New files of the patch being rolled back are left out of the propagation
                    // list.
                    boolean newFile = ca.isNewFile(oracleHomePath,patchBeingRollbackWithTimeStamp,false);

                    if (newFile){

                        buff = new StringBuffer(" skip new file");
                        continue;

                    }

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Copy Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF (CA)
                else if(pa instanceof ArchiveAction){

                    ArchiveAction aa = (ArchiveAction)pa;

                    buff = new StringBuffer(" serialize Archive Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer(aa.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString());
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Archive Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF
                else if(pa instanceof JarAction){

                    JarAction ja = (JarAction)pa;

                    buff = new StringBuffer(" serialize Jar Action");
                    OLogger.debug(buff);

                    filePath = new  StringBuffer(ja.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer(" checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate Jar Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF
                else if(pa instanceof RemoteShellPropagate){

                    RemoteShellPropagate ra = (RemoteShellPropagate)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);

                    filePath = new StringBuffer (ra.getFilePathToPropagate(StringResource.getLiteralOracleHome()));

                    buff = new StringBuffer( " checking \"");
                    buff.append(filePath.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(filePath.toString())){
                        buff = new StringBuffer(" skip duplicate plugin patch Action \"");
                        buff.append(filePath.toString());
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF

                if(write && Rules.SystemWrite_continue()){
                        set.add(filePath.toString());
                        buff = new StringBuffer(" - write Patch Action entry \"");
                        buff.append(filePath.toString());
                        buff.append("\" to file");
                        OLogger.debug(buff);

                        filePath.append("\n");
                        bw.write(filePath.toString());
                        bw.flush();
                        write = false;
                }
            }

            bw.flush();
            bw.close();
            fw.close();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Auto-rollback command list: one line per distinct remote command of each applied
     * RemoteShellRunCommand action, built with the second argument false. Make actions write
     * nothing, and autoRB false leaves the file unwritten.
     */
    protected void createAutoRC(ApplySession session,String oracleHomePath,String cookedPatchID,String patchID,String patchBeingRollbackWithTimeStamp, boolean autoRB)
    throws IOException{

    	try{
            StringBuffer buff = new StringBuffer("PatchObject::createAutoRC()");
            OLogger.debug(buff);

            PatchAction[] patchActions  = getPatchActions();

            File file = RacFileCreator.createAutoRC(oracleHomePath,cookedPatchID,patchID);

            if (!autoRB) {

                buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
                OLogger.debug(buff);

                return;
            }

            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track commands already written.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];
                boolean write = false;
                StringBuffer cmd = new StringBuffer("");


                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);

                if(!pa.isAppliedOK()){

                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof MakeAction){

                     buff = new StringBuffer(" nothing to do for make Action");
                     OLogger.debug(buff);

                }
                else if(pa instanceof RemoteShellRunCommand){

                    RemoteShellRunCommand rc = (RemoteShellRunCommand)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);

                    cmd = new StringBuffer (rc.getRemoteCommand(StringResource.getLiteralOracleHome(),false));

                    buff = new StringBuffer(" checking \"");
                    buff.append(cmd.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);

                    if(set.contains(cmd.toString())){
                        buff = new StringBuffer(" skip duplicate plugin patch Action \"");
                        buff.append(cmd);
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF

           // A command enters the duplicate set only when Rules.SystemWrite_continue() lets it be
           // written.
           if(write){

                if(Rules.SystemWrite_continue()){
                        set.add(cmd.toString());
                        buff = new StringBuffer(" - write Patch Action entry \"");
                        buff.append(cmd.toString());
                        buff.append("\" to file");
                        OLogger.debug(buff);

                        cmd.append("\n");
                        bw.write(cmd.toString());
                        bw.flush();
                        write = false;
                }
            }
        }

        bw.flush();
        bw.close();
        fw.close();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Rollback file list, the opposite of createFP's filter: only applied copy or
     * RemoteShellPropagate actions whose file is new for this cooked ID are listed, once per
     * distinct propagate path. Archive and jar actions write nothing here.
     */
    protected void createFR(RollbackSession session,String oracleHomePath,String cookedPatchID,String patchID)
    throws IOException{

        StringBuffer buff = new StringBuffer("PatchObject::createFR()");
        OLogger.debug(buff);

        try{
            PatchAction[] patchActions  = getPatchActions();

            File file = RacFileCreator.createFR(oracleHomePath,cookedPatchID,patchID);

            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track file names that go under cluster_fs.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];

                boolean write = false;

                StringBuffer filePath = new StringBuffer("");

                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);

                if(!pa.isAppliedOK()){
                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof CopyAction){

                    CopyAction ca = (CopyAction)pa;

                    buff = new StringBuffer(" serialize Copy Action");
                    OLogger.debug(buff);

                    boolean newFile = ca.isNewFile(oracleHomePath,cookedPatchID,false);

                    buff = new StringBuffer(" checking if \"");
                    buff.append(filePath.toString() );
                    buff.append("\" to see if it's a new file." );

                    write = false;

                    // Only new files are listed; for other files write stays false and nothing is
                    // recorded.
                    if (newFile){

                        filePath = new StringBuffer(ca.getFilePathToPropagate(StringResource.getLiteralOracleHome()));
                        buff = new StringBuffer(" checking \""); buff.append(filePath); buff.append("\" for duplicate.");
                        OLogger.debug(buff);

                        if(set.contains(filePath.toString())){
                            buff = new StringBuffer(" skip duplicate Copy Action \""); buff.append(filePath); buff.append("\"");
                            OLogger.debug(buff);

                            continue;
                        } // end of IF

                        write = true;

                    }

                } // end ELSE-IF (CA)
                else if(pa instanceof RemoteShellPropagate){

                    RemoteShellPropagate ra = (RemoteShellPropagate)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);


                    boolean newFile = pa.isNewFile(oracleHomePath, cookedPatchID, false);

                    buff = new StringBuffer(" checking if \"");
                    buff.append(filePath.toString() );
                    buff.append("\" to see if it's a new file." );

                    write = false;

                    if (newFile){

                        filePath = new StringBuffer(ra.getFilePathToPropagate(StringResource.getLiteralOracleHome()));
                        buff = new StringBuffer(" checking \""); buff.append(filePath); buff.append("\" for duplicate.");
                        OLogger.debug(buff);

                        if(set.contains(filePath.toString())){
                            buff = new StringBuffer(" skip duplicate plugin patch Action \""); buff.append(filePath); buff.append("\"");
                            OLogger.debug(buff);

                            continue;
                        } // end of IF

                        write = true;

                    }

                } // end ELSE-IF

                if(write && Rules.SystemWrite_continue()){
                    set.add(filePath.toString());
                    buff = new StringBuffer(" - write Patch Action entry \"");
                    buff.append(filePath.toString());
                    buff.append("\" to file");
                    OLogger.debug(buff);


                    filePath.append("\n");
                    bw.write(filePath.toString());
                    bw.flush();
                    write = false;
                }

            }

            bw.flush();
            bw.close();
            fw.close();

            set.clear();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Same selection as createFR, but new files are judged against
     * patchBeingRollbackWithTimeStamp, and nothing is written when autoRB is false.
     */
    protected void createAutoFR(ApplySession session,String oracleHomePath,String cookedPatchID,String patchID,String patchBeingRollbackWithTimeStamp, boolean autoRB)
    throws IOException{

        StringBuffer buff = new StringBuffer("PatchObject::createAutoFR()");
        OLogger.debug(buff);

        try{
            PatchAction[] patchActions  = getPatchActions();

            File file = RacFileCreator.createAutoFR(oracleHomePath,cookedPatchID,patchID);

            if (!autoRB) {

                buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
                OLogger.debug(buff);

                return;
            }


            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track file names that go under cluster_fs.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];

                boolean write = false;

                StringBuffer filePath = new StringBuffer("");

                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);

                if(!pa.isAppliedOK()){
                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof CopyAction){

                    CopyAction ca = (CopyAction)pa;

                    buff = new StringBuffer(" serialize Copy Action");
                    OLogger.debug(buff);

                    boolean newFile = ca.isNewFile(oracleHomePath,patchBeingRollbackWithTimeStamp,false);

                    buff = new StringBuffer(" checking if \"");
                    buff.append(filePath.toString() );
                    buff.append("\" to see if it's a new file." );

                    write = false;

                    if (newFile){

                        filePath = new StringBuffer(ca.getFilePathToPropagate(StringResource.getLiteralOracleHome()));
                        buff = new StringBuffer(" checking \""); buff.append(filePath); buff.append("\" for duplicate.");
                        OLogger.debug(buff);

                        if(set.contains(filePath.toString())){
                            buff = new StringBuffer(" skip duplicate Copy Action \"");buff.append(filePath); buff.append("\"");
                            OLogger.debug(buff);

                            continue;
                        } // end of IF

                        write = true;

                    }

                } // end ELSE-IF (CA)
                else if(pa instanceof RemoteShellPropagate){

                    RemoteShellPropagate ra = (RemoteShellPropagate)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);


                    boolean newFile = pa.isNewFile(oracleHomePath, patchBeingRollbackWithTimeStamp, false);

                    buff = new StringBuffer(" checking if \"");
                    buff.append(filePath.toString() );
                    buff.append("\" to see if it's a new file." );

                    write = false;

                    if (newFile){

                        filePath = new StringBuffer(ra.getFilePathToPropagate(StringResource.getLiteralOracleHome()));
                        buff = new StringBuffer(" checking \""); buff.append(filePath); buff.append("\" for duplicate.");
                        OLogger.debug(buff);

                        if(set.contains(filePath.toString())){
                            buff = new StringBuffer(" skip duplicate plugin patch Action \"");buff.append(filePath); buff.append("\"");
                            OLogger.debug(buff);

                            continue;
                        } // end of IF

                        write = true;

                    }

                } // end ELSE-IF

                if(write && Rules.SystemWrite_continue()){
                    set.add(filePath.toString());
                    buff = new StringBuffer(" - write Patch Action entry \""); buff.append(filePath.toString());
                    buff.append("\" to file");
                    OLogger.debug(buff);

                    filePath.append("\n");
                    bw.write(filePath.toString());
                    bw.flush();
                    write = false;
                }

            }

            bw.flush();
            bw.close();
            fw.close();

            set.clear();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Writes one line per distinct remote command of the applied RemoteShellRunCommand actions. An
     * apply session passes true and a rollback session false as the second argument to
     * getRemoteCommand. Make actions are left out because they are tracked separately.
     */
    protected void createRC(OPatchSession session,String oracleHomePath,String cookedPatchID,String patchID)
        throws IOException
    {

        File file = null;
        try{
            StringBuffer buff = new StringBuffer("PatchObject::createRC()");
            OLogger.debug(buff);

            PatchAction[] patchActions  = getPatchActions();

            file = RacFileCreator.createRC(oracleHomePath,cookedPatchID,patchID);
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);

            // track commands already written.
            TreeSet set = new TreeSet();

            for(int i=0; i<patchActions.length; i++){

                PatchAction pa = patchActions[i];

                boolean write = false;

                StringBuffer cmd = new StringBuffer("");


                buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
                OLogger.debug(buff);

                if(!pa.isAppliedOK()){

                    buff = new StringBuffer(" Skip non-applicable PatchAction \"");
                    buff.append(pa.getRawActionEntry());
                    buff.append("\"");
                    OLogger.debug(buff);

                }
                else if(pa instanceof MakeAction){

                     buff = new StringBuffer(" make actions are tracked separately.");
                     OLogger.debug(buff);

                }
                else if(pa instanceof RemoteShellRunCommand){

                    RemoteShellRunCommand rc = (RemoteShellRunCommand)pa;

                    buff = new StringBuffer(" serialize plugin patch Action");
                    OLogger.debug(buff);

                    // For any other session type cmd stays empty, so a single empty line is
                    // written and the empty string then counts as already seen.
                    if(session instanceof ApplySession){
                    	cmd = new StringBuffer (rc.getRemoteCommand(StringResource.getLiteralOracleHome(),true));
                    }else if(session instanceof RollbackSession){
                    	cmd = new StringBuffer (rc.getRemoteCommand(StringResource.getLiteralOracleHome(),false));
                    }

                    buff = new StringBuffer(" checking \"");
                    buff.append(cmd.toString() );
                    buff.append("\" for duplicate.");
                    OLogger.debug(buff);


                    if(set.contains(cmd.toString())){
                        buff = new StringBuffer(" skip duplicate plugin patch Action \"");
                        buff.append(cmd);
                        buff.append("\"");
                        OLogger.debug(buff);

                        write = false;
                        continue;
                    } // end of IF

                    write = true;

                } // end ELSE-IF

                if(write){

                    if(Rules.SystemWrite_continue()){
                        set.add(cmd.toString());
                        buff = new StringBuffer(" - write Patch Action entry \"");
                        buff.append(cmd.toString());
                        buff.append("\" to file");
                        OLogger.debug(buff);

                        cmd.append("\n");
                        bw.write(cmd.toString());
                        bw.flush();
                        write = false;
                    }
                }
            }

            bw.flush();
            bw.close();
            fw.close();

        }
        catch(IOException e){
            throw e;
        }

    }

    /**
     * Packs this patch into a OneOffEntry for the inventory. The applied date is the current time,
     * files touched come from PatchObjectUtil.getFilesTouched over the sorted actions, and every
     * list is copied from patchInventory into an array of exactly its size. A missing inventory or
     * bug list is rejected up front with a RuntimeException.
     */
    public OneOffEntry toOneOffEntry(String oracleHomePath){

        if ((patchInventory == null) || (patchInventory.bugsToFix == null)){
            RuntimeException e  = new RuntimeException("Null member PatchInventory");
            throw e;
        }
        // This instance serves only as a factory for NameVersionPair objects through
        // getNameVersionPairObject; the returned entry is built separately below.
        OneOffEntry dummyOneOff = new OneOffEntry();



        String id = getPatchID();
        String cookedID = getCookedPatchID();
        Date   appliedDate = new Date();
        PatchAction[] patchActions = getPatchActions();
        PatchComponent[] reqdComponents = getRequiredPatchComponents();
        PatchComponent[] optComponents = getOptionalPatchComponents();

        String[][] filesTouched = PatchObjectUtil.getFilesTouched(oracleHomePath, patchActions);
        String creationDate = patchInventory.getRawCreationDate();
        boolean rollbackable = patchInventory.rollbackable;
        Bug[] bugsFixed = new Bug[patchInventory.bugsToFix.size()];
        String[] prereqOneOffs = patchInventory.getPrereqOneOffs();
        String[] coreqOneOffs = patchInventory.getCoreqOneOffs();
        String[] overLayOneOffs = patchInventory.getOverLayOneOffs();
        String[] executables = new String[patchInventory.executablesList.size()];
        Platform[] suppPlatforms = new Platform[patchInventory.supportedPlatforms.size()];
        boolean instanceShutdown = patchInventory.instanceShutdown;
        String instanceShutdownMsg = patchInventory.instanceShutdownMessage;
        boolean rolling = patchInventory.rollingPatch;
        String patchType = patchInventory.patchType;
        String productType = patchInventory.applicableProductType;
        String patchLocation = getPatchLocation();

        OneOffEntry.NameVersionPair[] systemComponentList = new OneOffEntry.NameVersionPair[patchInventory.systemComponentList.size()];
        OneOffEntry.NameVersionPair[] applicationList = new OneOffEntry.NameVersionPair[patchInventory.applicationShutdownList.size()];
        OneOffEntry.NameVersionPair[] productsList = new OneOffEntry.NameVersionPair[patchInventory.productsList.size()];



        patchInventory.bugsToFix.toArray(bugsFixed);
        patchInventory.supportedPlatforms.toArray(suppPlatforms);

        // Each executable is prefixed with a fixed home token and a separator; unlike
        // getExecutables(), the token has no percent signs around it.
        for (int i =0 ; i < executables.length; i++){
            String exec = (String)patchInventory.executablesList.get(i);
            exec = new StringBuffer().append("ORACLE_HOME").append(File.separator).append(exec).toString();
            executables[i] = exec;
        }

        for (int j=0 ; j < applicationList.length; j++) {
            PatchInventory.NameVersionPair obj = (PatchInventory.NameVersionPair) patchInventory.applicationShutdownList.get (j);
            OneOffEntry.NameVersionPair oObj = dummyOneOff.getNameVersionPairObject(obj.getName(),
            				      									obj.getVersions(),
                                                                        obj.isShutdown());
            applicationList[j] = oObj;
        }

        for (int k=0; k < systemComponentList.length; k++){
            PatchInventory.NameVersionPair obj = (PatchInventory.NameVersionPair) patchInventory.systemComponentList.get(k);
            OneOffEntry.NameVersionPair oObj = dummyOneOff.getNameVersionPairObject(obj.getName(),
            				      									obj.getVersions(),
                                                                        obj.isShutdown());
            systemComponentList[k] = oObj;
        }

        // Product pairs are built without a shutdown flag, unlike application and system component
        // pairs.
        for (int l=0 ; l < productsList.length; l++){
            PatchInventory.NameVersionPair obj = (PatchInventory.NameVersionPair) patchInventory.productsList.get(l);
            OneOffEntry.NameVersionPair oObj = dummyOneOff.getNameVersionPairObject(obj.getName(),
            				      									obj.getVersions());
            productsList[l] = oObj;
        }


        OneOffEntry oneOffEntry = new OneOffEntry(id,
                                                  cookedID,
                                                  appliedDate,
                                                  bugsFixed,
                                                  filesTouched,
                                                  patchActions,
                                                  creationDate,
                                                  rollbackable,
                                                  prereqOneOffs,
                                                  coreqOneOffs,
                                                  overLayOneOffs,
                                                  executables,
                                                  suppPlatforms,
                                                  instanceShutdown,
                                                  instanceShutdownMsg,
                                                  rolling,
                                                  patchType,
                                                  reqdComponents,
                                                  optComponents,
                                                  systemComponentList,
                                                  applicationList,
                                                  productType,
                                                  productsList,
                                                  patchLocation,
                                                  this.isOnlinePatch(),isPortalPatch());

        return oneOffEntry;
    }

    /**
     * Two patches are equal when their patch IDs and creation days are equal; the other creation
     * fields, actions and components are not compared.
     */
    public boolean equals(Object obj){
        if (obj instanceof PatchObject){
            String myPatchID      = getPatchID();
            String myCreationDate = getCreationDay();

            PatchObject it = (PatchObject)obj;
            String itPatchID      = it.getPatchID();
            String itCreationDate = it.getCreationDay();

            if (myPatchID.equals(itPatchID) &&
                myCreationDate.equals(itCreationDate)){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the counts of bugs, actions and components for the hash-code.
     */
    public int hashCode(){
        // Example: 1 bug, 3 actions and 1 component give ((17*37+1)*37+3)*37+1 = 862582. Computing
        // it requires a loaded inventory, because getBugsToFix reads it.
        int result = 17;
        result = 37*result + getBugsToFix().length;
        result = 37*result + getAllActions().length;
        result = 37*result + getPatchComponents().length;
        return result;
    }

    public void disableRestoreFileCreation(){
        createRestoreFile = false;
    }

    /**
     * Logs the current value at debug level before returning it.
     */
    protected boolean shouldCreateRestoreFile(){

        StringBuffer buff = new StringBuffer("PatchObject::shouldCreateRestoreFile() = ");
      	buff.append(this.createRestoreFile);
        OLogger.debug(buff);

        return this.createRestoreFile;
    }

    public void disableMakeAction(){
        invokeMakeAction = false;
    }

	/**
	 * Rebuilds this patch from the home's inventory instead of patch files: bugs get a fixed
	 * description, creation fields are empty, the platform is Generic/0, and one component named
	 * Unknown holds an action per patched file. Entries with an owner file become archive or jar
	 * actions and the rest copy actions. componentList and patchInventory are replaced only at the
	 * end, so an exception leaves the object as it was.
	 */
	protected void loadOneOffFromInv(String patchID) throws RuntimeException {
		
		String oracleHome = OPatchEnv.getOracleHome();
		
      	OracleHomeInventory oracleHomeInventory = null;
            // get the inventory information of the current home.
		try {
			oracleHomeInventory =
			  OracleHomeInventory.getInstance(oracleHome, patchID, OPatchSession.PREREQ);
		} catch (Throwable t) {
			// Any failure, even an Error, comes out as a RuntimeException with the same message
			// and stack trace.
			RuntimeException re = new RuntimeException(t.getMessage());
			re.setStackTrace(t.getStackTrace());
			throw re;
		}

		// get all the Oneoffs in the Home.
      OUIInstallInventory inventory = oracleHomeInventory.getOUIInstallInventory();

            OUIOracleHomeInfo homeInfo = oracleHomeInventory.getOUIOracleHomeInfo();

      OiiiInstallOneoffInvEntry oEntry = null;
		// obtain the entry for the particular oneoff.
      try{
         oEntry = inventory.getOneoffInvEntry(patchID, homeInfo.getName());
      }catch(Exception e){
      	RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
      }

		// format the bugs' list in the required format.
      Vector bugsFixedVector = oEntry.getBugs();

      // Local inventory that shadows the field until the last step.
      PatchInventory patchInventory = new PatchInventory();

         for(int bIter = 0; bIter < bugsFixedVector.size(); bIter++) {

            // Create a bug object using the bugnumber and a dummy description
            Bug bug = new Bug((String)bugsFixedVector.get(bIter), "No description available.");
            patchInventory.bugsToFix.add(bug);
         }
      
         //Creation Date of the Patch
         patchInventory.patchID = patchID;
         // Empty creation strings make getCookedPatchID return the bare patch ID for this patch.
         patchInventory.setCreationTime("", "", "", "", "");
         patchInventory.setRawCreationDate("");
         patchInventory.setFormatCreationDate("");
                  
         //Supported platform.
         Platform platform = new Platform("Generic","0");
         patchInventory.supportedPlatforms.add(platform);
         
         // get the entry for all the files that are patched under the particular oneoff.
		Vector files = oEntry.getFilesPatched();
		
		LinkedList compsList = new LinkedList();
      
      //Get patch component
      PatchComponent patchComp = new PatchComponent("Unknown","0.0",true);
      for(int j=0; j<files.size(); j++){
				
		OiiiFileMapFileEntry entry = (OiiiFileMapFileEntry)files.get(j);
		String child = entry.getFilePath();
		String parent = entry.getOwnerFilePath();
		String parentDirPath = entry.getParentDirPath();
       
	    StringBuffer buff = null;	        
	    // A file with an owner is a member of an archive or jar. name is the owner's last path
	    // element, and path is the owner's directory with the home prefix cut off. Example: home
	    // /h, owner /h/lib/libx.a, child foo.o give name libx.a, path /lib and childName
	    // /lib/libx.a/foo.o.
	    if (parent != null) {

	      buff = new StringBuffer("Processing entry - Parent :");
        	      buff.append(parent);
		      buff.append("   child :\n");
		      buff.append(child);
		      OLogger.debug(buff);
				
			  	if(parent.endsWith(File.separator)) {
			     	parent = parent.substring(0, parent.length() - 1);
			  	}
             
			  	int index = parent.lastIndexOf(File.separator);
             
			  	String name = "";
			  	String path = "";
			  	if(index != -1) {
				  	name = parent.substring(index + 1);
				  	// Cuts by the home's length, so the owner path has to begin with the home
				  	// path.
				  	path = parent.substring(oracleHome.length(), index);
			  	}
             
			  	// A child without a leading separator gets one, so path, name and child join with
			  	// single separators.
			  	if(!child.startsWith(File.separator)) {
			  		child = new StringBuffer().append(File.separator).append(child).toString();
			  	}
			  	
			  	String childName = new StringBuffer().append(path).append(File.separator)
             	  							  .append(name).append(child).toString();
             
			  	try {
                
				  	buff  =  new StringBuffer("Adding entry; ");
				  	buff.append("name: \"");
				  	buff.append(name);
				  	buff.append("\" path: \"");
				  	buff.append(path);
				  	buff.append("\" child: \"");
				  	buff.append(childName);
				  	buff.append("\"\n");
				  	OLogger.printlnOnLog(buff.toString());
				  	// Heuristics to determine an archive vs. a jar file.
				  	if(childName.endsWith("o") && name.endsWith("a")) {
					 	ArchiveAction aa = new ArchiveAction(null, name, path, childName, j);
					 	aa.setBuiltFrom101Home(true);
			        	patchComp.archiveList.add(aa);
				  	}
				  	else {
                    
					 	JarAction ja = new JarAction(null, name, path, childName, j);
					 	ja.setBuiltFrom101Home(true);
                    			patchComp.jarList.add(ja);
				  	}
				}
             	catch(Exception e) {
                 
                	RuntimeException re = new RuntimeException(e.getMessage());
                	re.setStackTrace(e.getStackTrace());
                	throw re;
		   		}
	      }
	      else {
	        	// A file without an owner must have a parent directory path, otherwise loading
	        	// fails with a RuntimeException.
	        	if(parentDirPath == null) {	        
                   	RuntimeException re = new RuntimeException("Unable to get the files touched entry properly.");
                  	throw re; 
		    	}
             
		    	buff = new StringBuffer("Processing entry - ParentDirPath : ");
		   		buff.append(parentDirPath);
		     	buff.append("   child : ");
		     	buff.append(child);
		     	OLogger.debug(buff);
             
		    	String name = "";
		     	String path = parentDirPath;
             
		    	// name is the child's last path element after stripping any trailing separator,
		    	// and fileName joins it to the parent directory. Example: parent dir bin and child
		    	// /bin/tool give name tool and fileName bin/tool.
		    	if(child.endsWith(File.separator)) {
				 	child = child.substring(0, child.length() - 1);
		     	}
             
			 	int index = child.lastIndexOf(File.separator);
			 
			 	if(index != -1) {
				    name = child.substring(index + 1);
			 	}
                
			 	String fileName = new StringBuffer().append(path).append(File.separator)
                                      .append(name).toString();
             
			 	try {
				  	buff = new StringBuffer("Adding entry; ");
				  	buff.append("name: \"");
				    buff.append(name);
				    buff.append("\" path: \"");
				    buff.append(path);
				    buff.append("\" fileName: \"");
				    buff.append(fileName);
				    buff.append("\"\n");
				    OLogger.printlnOnLog(buff.toString());
				    //include copy step
				    CopyAction ca = new CopyAction(null, name, path, fileName, j);
					ca.setBuiltFrom101Home(true);
			     	patchComp.copyList.add(ca);
			  	}
				catch(Exception e) {
                   RuntimeException re = new RuntimeException(e.getMessage());
                   re.setStackTrace(e.getStackTrace());
                   throw re; 
		    	}
	      }	        
	    }
        // The single component replaces the whole component list, and the new inventory replaces
        // the old one.
        compsList.add(patchComp);
        componentList = compsList;
        this.patchInventory = patchInventory;
    	return;
    }
    
    protected boolean shouldInvokeMakeAction(){
        
        return invokeMakeAction;
    }
}
