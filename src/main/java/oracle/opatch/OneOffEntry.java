package oracle.opatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;

/**
 * An OneOffEntry object represent one installed one-off in the ORACLE_HOME.<br>
 * Its class member fields store the information of the patch entry.
 * The System components and the ApplicationShutdown entries are kept
 * as Name/Version Pair objects.
 *
 * Apart from getter methods, a few methods are defined for doing internal
 * operations.
 */
public class OneOffEntry implements Cloneable, Comparable{
    /**
     * e.g. 3243234
     */
    private String id;
    /**
     *  e.g. 3243234.e-123
     */
    private String cookedID;
    /**
     * Applied date for internal storage/comparison
     */
    private Date appliedDate;
    /**
     * e.g. "Feb 20 2003 12:43:39 PM"
     */
    private String creationDate;
    /**
     * relative location of the patch
     */
    private String relativePatchLocation = "";
    /**
     * Each row is an tuple (FileName, RelativePath)
     */
    private String[][] filesTouched = new String[0][0];
    /**
     * Bugs fixed list. Stores Bug objects
     */
    private Bug[] bugsFixed = new Bug[0];
    /**
     * PatchAction objects
     */
    private PatchAction[] patchActions = new PatchAction[0];
    /**
     * Required and optional components
     */    
    private PatchComponent[] reqdComponents = new PatchComponent[0];
    private PatchComponent[] optComponents = new PatchComponent[0];
    /**
     * related props for this patch, rollbackable
     */
    private boolean rollbackable = true;
    /**
     * Patches on which the current patch depends
     */
    private String[] prereqOneOffs;
    /**
     * Coreq patches for the current patch
     */
    private String[] coreqOneOffs;
    /**
     * Overlay patches
     */
    private String[] overLayOneOffs;
    /**
     * Does this patch require an Instance Shutdown for installing it ?
     */
    private boolean isShutdown;
    /**
     * What would be the error messages when trying to make this patch 
     * on a running instance
     */
    private String instanceShutdownMsg;
    /**
     * Does this patch support rolling installation ?
     */
    private boolean rolling;
    /**
     * What are the System Components that need to be shutdown before
     * this patch can be made ? This is a container for a Name/Version Pair object
     * Getter is getSystemComponentList()
     */
    private NameVersionPair[] systemComponentList = new NameVersionPair[0];
    /**
     * What are the Applications that need to be shutdown before
     * this patch can be made ? This is a container for a Name/Version Pair object
     * Getter is getApplicationShutdownList()
     */
    private NameVersionPair[] applicationShutdownList = new NameVersionPair[0];
    /**
     * Patch Type
     */
    private String patchType;
    /**
     * Product Type
     */
    private String producType;
    /**
     * List of products and their versions that need to be installed in the
     * system for this patch to succeed
     */
    private NameVersionPair[] productsList = new NameVersionPair[0];
    /**
     * List of Platforms on which this patch can be applied
     */
    private Platform[] supportedPlatforms = new Platform[0];
    /**
     * any executable programs associated with this patch
     */
    private String[] executables = new String[0];
    
    private boolean onlinePatch = false;
    
    private boolean portalPatch = false;

    /**
     * constructor
     * A default constructor - just doing nothing
     */
    protected OneOffEntry()
    {
    }
    
    public PatchAction[] getPatchActions() {
    	return patchActions;
    }

    /**
     * a lookup constructor
     *
     * @param id patch id
     * @param cookedID production mode id
     * @param appliedDate patch applied date
     * @param bugsFixed list of bugs fixed
     * @param filesTouched list of files touched
     * @param patchActions list of patch actions
     * @param creationDate creation time of this patch
     * @param rollbackable if it is rollbackable
     * @param prereqOneOffs list of prereq one offs
     * @param coreqOneOffs list of coreq one offs
     * @param overLayOneOffs list of overlay one offs
     * @param executables  list of executables
     * @param supportedPlatforms the supported platforms
     * @param isShutdown does it require instance/service shutdown?
     * @param instanceShutdownMsg the shutdown message/reason
     * @param rolling is it a rolling patch
     * @param patchType the patch type
     * @param reqdComps required components
     * @param optComps optional components
     * @param sysList System components list
     * @param appList app shutdown list
     * @param productType product type
     * @param productsList products list
     * @param relativePatchLocation relative patch location
     * @param onlinePatch is it an online patch
     * @param portalPatch is it a portal patch
     */
    public OneOffEntry(
        String id,
        String cookedID,
        Date appliedDate,
        Bug[] bugsFixed,
        String[][] filesTouched,
        PatchAction[] patchActions,
        String creationDate,
        boolean rollbackable,
        String[] prereqOneOffs,
        String[] coreqOneOffs,
        String[] overLayOneOffs,
        String[] executables,
        Platform[] supportedPlatforms,
        boolean isShutdown,
        String instanceShutdownMsg,
        boolean rolling,
        String patchType,
        PatchComponent[] reqdComps,
        PatchComponent[] optComps,
        NameVersionPair[] sysList,
        NameVersionPair[] appList,
        String productType,
        NameVersionPair[] productsList,
        String relativePatchLocation,
        boolean onlinePatch,
        boolean portalPatch)
        {
            this.id = id;
            this.cookedID = cookedID;
            this.appliedDate = appliedDate;
            this.creationDate = creationDate;
            this.rollbackable = rollbackable;
            this.isShutdown = isShutdown;
            this.instanceShutdownMsg = instanceShutdownMsg;
            this.rolling = rolling;
            this.patchType = patchType;
            this.producType = productType;
            this.onlinePatch = onlinePatch;
            this.portalPatch = portalPatch;
            // Each null array argument is replaced by an empty one, so after this constructor the
            // getters and toString can read .length without null checks. Non-null arrays are kept
            // by reference, not copied.
            if (bugsFixed == null)
            {   
                this.bugsFixed = new Bug[0];
            }
            else
            {
                this.bugsFixed = bugsFixed;
            }
            if(filesTouched == null)
            {
                this.filesTouched = new String[0][0];
            }
            else
            {
                this.filesTouched = filesTouched;
            }
            if(patchActions == null)
            {
                this.patchActions = new PatchAction[0];
            }
            else
            {
                this.patchActions = patchActions;
            }

            if (prereqOneOffs == null)
            {
                this.prereqOneOffs = new String[0];
            }
            else
            {
                this.prereqOneOffs = prereqOneOffs;
            }
            if (coreqOneOffs == null)
            {
                this.coreqOneOffs = new String[0];
            }
            else
            {
                this.coreqOneOffs = coreqOneOffs;
            }
            if (overLayOneOffs == null)
            {
                this.overLayOneOffs = new String[0];
            }
            else
            {
                this.overLayOneOffs = overLayOneOffs;
            }
            if (executables == null)
            {
                this.executables = new String[0];
            }
            else
            {
                this.executables = executables;
            }
            if (supportedPlatforms == null)
            {
                this.supportedPlatforms = new Platform[0];
            }
            else
            {
                this.supportedPlatforms = supportedPlatforms;
            }
            if (reqdComps == null)
            {
                this.reqdComponents = new PatchComponent[0];
            }
            else
            {
                this.reqdComponents = reqdComps;
            }
            if (optComps == null)
            {
                this.optComponents = new PatchComponent[0];
            }
            else
            {
                this.optComponents = optComps;
            }
            if (sysList == null)
            {
                this.systemComponentList = new NameVersionPair[0];
            }
            else
            {
                this.systemComponentList = sysList;
            }
            if (appList == null)
            {
                this.applicationShutdownList = new NameVersionPair[0];
            }
            else
            {
                this.applicationShutdownList = appList;
            }
            if (productsList == null)
            {
                this.productsList = new NameVersionPair[0];
            }
            else
            {
                this.productsList = productsList;
            }
            // A null location is stored as an empty string, so getRelativePatchLocation never
            // returns null for entries built here.
            if (relativePatchLocation == null)
            {
                this.relativePatchLocation = "";
            }
            else
            {
                this.relativePatchLocation = relativePatchLocation;
            }
        }

    /**
     * Returns the patch id.
     * @return the patch id
     */
    public String getID()
    {
        return id;
    }

    /**
     * Returns whether the patch is rollbackable.
     * @return the rollbackable flag
    */
    public boolean isRollbackable() {
        return rollbackable;
    }

    /**
     * Returns whether the patch is rollbackable as string.
     * @return the rollbackable string desc
    */
    public String getRollbackableDesc() {
    	// The result is always "true" or "false", matching Boolean.toString.
    	if (rollbackable) {
    		return "true";
    	} else {
    		return "false";
    	}
    }

    /**
     * Returns the patch applied date.
     * @return the patch applied date
    */
    public Date getAppliedDate() {
        return appliedDate;
    }

    /**
     * Sets the patch applied date.
     * @param date - the patch date
    */
    protected void setAppliedDate(Date date)
    {
        this.appliedDate = date;
    }

    /**
     * Returns the patch creation date.
     * @return the patch creation date
    */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * Returns the bugIDs fixed in the current patch.
     * @return the bugIDs fixed in the current patch
    */
   public String[] getBugIDsFixed()
   {
        StringBuffer buff = new StringBuffer("OneOffEntry::getBugIDsFixed()");
        OLogger.debug(buff);
        // The result has one slot per Bug, including null ones, so its length always equals
        // bugsFixed.length.
        int len = (bugsFixed != null) ? bugsFixed.length:0;
        String[] bugs = new String[len];
        String id = "";
        // Iterates bugsFixed directly, so a null array throws here even though len guards it
        // above; the constructor replaces null with an empty array, so only the protected default
        // constructor leaves it null. A null Bug leaves a null slot in the result, so callers can
        // get nulls with the array length still counting them.
        for(int i=0; i< bugsFixed.length; i++){
            Bug bug = bugsFixed[i];
            id = "";
            if(bug!=null){
                id = bug.getBugID();
                bugs[i]=id;
            }
        }
        buff = new StringBuffer("OneOffEntry::getBugIDsFixed() returns ");
        buff.append(len);
        buff.append(" bugs.");
        OLogger.debug(buff);
        return bugs;
    }

   /**
    * Returns the bugs fixed in the current patch.
    * @return the Bug objects
    */
      public Bug[] getBugsFixed() {
          return bugsFixed;
        }

    /**
     * RelPathofPatch of the patch.
     * @return the relative patch location
     */
    public String getRelativePatchLocation()
    {
        return relativePatchLocation;
    }

    /**
     * Returns the fileNames and relative path for this oneoff.
     * The oracleHomePath is not used
     * @return the files and relative path info
    */
    public String[][] getFilesTouched(String oracleHomePath) {
        return filesTouched;
    }

    /**
     * Returns the sql executed for this patch.
     * For patches having nosql section, empty array is returned
     * @return the sql dirs
    */
    public String[] getExecutedSql(String oracleHomePath) {
        String cookedPatchID = getCookedPatchID();
        ArrayList dstPath = new ArrayList();
        Properties prop = OPatchSessionHelper.getSqlPropertyFromFile(oracleHomePath, cookedPatchID);
        // Returns an empty array, never null, when no sql property file exists for the cooked
        // patch ID.
        if (prop == null)
            return new String[0];
        String runSql = prop.getProperty("RUNSQL");
        if (runSql == null || runSql.equals(""))
            return new String[0];
        // Boolean.valueOf is true only for "true" in any case, so any other non-empty value, such
        // as "yes", counts as false.
        boolean isRunSql = Boolean.valueOf(runSql).booleanValue();
        if (!isRunSql)
            return new String[0];
        
        PatchAction[] pa = patchActions;
        for (int i = 0; i < pa.length; i++) {
            if (pa[i] instanceof sqlAction) {
                sqlAction sa = (sqlAction)pa[i];
                // Only sqlActions marked as apply count; each adds its parent path, so duplicate
                // paths stay in the result.
                if (sa.isApply()) {
                    String dstLocation = sa.getParentFilePath(oracleHomePath);
                    dstPath.add(dstLocation);
                }
            }
        }
        String[] retStr = new String[dstPath.size()];
        dstPath.toArray(retStr);
        return retStr;
    }

    /**
     * Returns the procedures executed for this patch.
     * For patches having noproc section, empty string is returned.
     * @param oracleHomePath the oracle home path for which this patch is installed
     * @return the procedure list executed in a formatted manner (with newlines in between)
     */
    public String getProceduresTouched(String oracleHomePath) {
        String cookedPatchID = getCookedPatchID();
        Properties prop = OPatchSessionHelper.getSqlPropertyFromFile(oracleHomePath, cookedPatchID);
        ArrayList procList = new ArrayList();
        ArrayList cleanList = new ArrayList();
        // Returns an empty string, not null, when there is no sql property file for the cooked
        // patch ID, when RUNSQL is missing or empty, or when it is not "true".
        if (prop == null)
            return "";
        String runSql = prop.getProperty("RUNSQL");
        if (runSql == null || runSql.equals(""))
            return "";
        boolean isRunSql = Boolean.valueOf(runSql).booleanValue();
        if (!isRunSql)
            return "";
        
        PatchAction[] pa = patchActions;
        int tempLength = 0;
        // maximum line length before wrapping to a new line
        int maxScreenLength = 74;
        int totalCount = 0;
        for (int i = 0; i < pa.length; i++) {
            if (pa[i] instanceof sqlprocAction) {
                sqlprocAction spa = (sqlprocAction)pa[i];
                ArrayList procActionList = spa.getProcedureList();
                for(int j = 0; j < procActionList.size(); j++) {
                    String procedure = (String)procActionList.get(j);
                    // A procedure named in more than one sqlprocAction, or twice in one list, is
                    // listed only once, the first time it is seen.
                    if (cleanList.contains(procedure)) 
                        continue;
                    cleanList.add(procedure);
                    tempLength += procedure.length();
                    // if it is not the first one, need to add an additional length
                    // for the comma + a space
                    if (j == 0 && j == procActionList.size() && i == pa.length -1)
                    {
                        // if it is the first one and last and in the last section
                        // don't add an incremental space
                    }
                    else
                        tempLength += 3;
                    // The running length counts procedure names plus 3 per entry; once it passes
                    // 74 the entry is prefixed with a newline and five spaces, and the count
                    // restarts at 0 without counting that entry. Example: names of length 30 and
                    // 40 give 33, then 76, so the second name starts a new line.
                    if (tempLength > maxScreenLength) {
                        // needs to reset to a newline
                        StringBuffer buff = new StringBuffer("\n     ");
                        buff.append(procedure);
                        procedure = buff.toString();
                        tempLength = 0;
                    }
                    procList.add(procedure);
                }
            }
        }
        // ArrayList.toString gives "[a, b]"; the brackets become spaces and are trimmed off,
        // leaving "a, b" with the inserted newlines kept.
        String returnList = procList.toString();
        returnList = returnList.replace('[', ' ');
        returnList = returnList.replace(']', ' ');
        returnList = returnList.trim();
        return returnList;
    }

    /**
     * creates a clone of the {@link oracle.opatch.OneOffEntry} object
     * @return cloned object
     */
    public Object clone()
    {
        String id = this.id;
        String cookedID = this.cookedID;
        Date appliedDate = this.appliedDate;
        String creationDate = this.creationDate;
        String instanceShutdownMsg = this.instanceShutdownMsg;
        boolean rolling = this.rolling;
        boolean rollbackable = this.rollbackable;
        boolean instanceShutdown = this.isShutdown;
        String patchType = this.patchType;
        String productType = this.producType;
        String relativePatchLocation = this.relativePatchLocation;
        
        // The arrays are copied but their elements are shared with this entry, so changing a Bug
        // or PatchAction affects both. The inner String[] rows of filesTouched are shared too.
        Bug[] bugs = (Bug[])this.bugsFixed.clone();
        String[][] filesTouched = (String[][])this.filesTouched.clone();
        String[] prereqOneOffs = (String[])this.prereqOneOffs.clone();
        String[] coreqOneOffs = (String[])this.coreqOneOffs.clone();
        String[] overLayOneOffs = (String[])this.overLayOneOffs.clone();        
        PatchAction[] patchActions = (PatchAction[])this.patchActions.clone();
        Platform[] suppPlatforms = (Platform[])this.supportedPlatforms.clone();        
        String[] executables = (String[])this.executables.clone();
        PatchComponent[] reqdComps = (PatchComponent[])this.reqdComponents.clone();
        PatchComponent[] optComps = (PatchComponent[])this.optComponents.clone();
        NameVersionPair[] sysList = (NameVersionPair[])this.systemComponentList.clone();
        NameVersionPair[] appList = (NameVersionPair[])this.applicationShutdownList.clone();
        NameVersionPair[] productsList = (NameVersionPair[])this.productsList.clone();        
        // Passing everything through the public constructor means any null array becomes empty in
        // the copy, while onlinePatch and portalPatch are copied as they are.
        OneOffEntry oneOffEntry = new OneOffEntry(id, cookedID, appliedDate, bugs, 
                        filesTouched, patchActions, creationDate, rollbackable, prereqOneOffs, 
                        coreqOneOffs, overLayOneOffs, executables, 
                        suppPlatforms, instanceShutdown, instanceShutdownMsg, rolling,
                        patchType, reqdComps, optComps, sysList, appList, productType, productsList, 
                        relativePatchLocation, onlinePatch, portalPatch);
        return oneOffEntry;
    }

    /**
     * toString method returns this object with the
     * values of this object as String.
     * @return the String value of this object
    */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("[OneOffEntry: ");
        buff.append("id= ");
        buff.append(id);
        buff.append(", appliedDate= ");
        buff.append(this.appliedDate);
        buff.append(", creationDate= ");
        buff.append(this.creationDate);
        buff.append(", ");
        Object obj = null;
        for(int i=0; i< bugsFixed.length; i++){
            Bug bug = bugsFixed[i];
            // A null Bug element throws here; bug texts are appended one after another without a
            // separator.
            buff.append(bug.toString());
        }
        buff.append(", ");
        int fEntryLen = (this.filesTouched != null) ? this.filesTouched.length : 0;
        if((fEntryLen == 0)){
            buff.append("\n * Warning: no filemap entries available.");
        } else {
            for(int iFileEntry = 0 ; iFileEntry < fEntryLen; iFileEntry++){
                String[] eachPath = this.filesTouched[iFileEntry];
                int fPathLen = (eachPath != null) ? eachPath.length : 0;
                buff.append("[Files Touched: ");
                // Only rows with exactly two elements, name then path, are printed; any other row
                // prints an empty "[Files Touched:  ]".
                if(fPathLen == 2)
                {
                    String K1 = eachPath[0];
                    String K2 = eachPath[1];
                    buff.append("name: ");
                    buff.append(K1);
                    buff.append(" , path: ");
                    buff.append(K2);
                }
                buff.append(" ]");
            }
        }
        buff.append(" ]");
        if(prereqOneOffs.length > 0)
        {
            buff.append(" [ Prereq OneOffs: ");
            for(int iter = 0; iter < prereqOneOffs.length ; iter++)
            {
                buff.append(prereqOneOffs[iter]);
                buff.append(" ");
            }
            buff.append(" ]");
        }
        if(coreqOneOffs.length > 0)
        {
            buff.append(" [ Coreq OneOffs: ");
            for(int iter = 0; iter < coreqOneOffs.length ; iter++)
            {
                buff.append(coreqOneOffs[iter]);
                buff.append(" ");
            }
            buff.append(" ]");
        }

        if(overLayOneOffs.length > 0)
        {
            buff.append(" [ Overlay OneOffs: ");
            for(int iter = 0; iter < overLayOneOffs.length ; iter++)
            {
                buff.append(overLayOneOffs[iter]);
                buff.append(" ");
            }
            buff.append(" ]");
        }
        return buff.toString();
    }

    /**
     * Overloads the {@link java.lang.Object#equals(Object)} method.
     * Two OneOffEntry objects are equal if their patch IDs are equal.
     *
     * @param o the object to compare against
     * @return a value of true if the two objects have the same patch ID
     */
    public boolean equals(Object o)
    {
        if(o instanceof OneOffEntry)
        {
            String myID = getID();
            OneOffEntry oneOff = (OneOffEntry)o;
            String itsID = oneOff.getID();
            // IDs match ignoring case, so "A123" equals "a123"; a null ID on this object throws
            // NullPointerException.
            if(myID.equalsIgnoreCase(itsID)){
                return true;
            }
        }
        return false;
    }

    /**
     * Overloads the {@link java.lang.Object#hashCode()} method.
     *
     * @return the hash code value for this object
     */
    public int hashCode()
    {
        // Only a numeric ID adds to the hash; all non-numeric IDs hash to 17. Example: ID
        // "3243234" gives 37*17 + 3243234 = 3243863. Since equals ignores case and case does not
        // change parsing, equal entries still hash alike.
        int result = 17;
        String myID = getID();
        int id = 12;
        try
        {
            // A number beyond int range throws NumberFormatException as well and falls back to 17.
            id = Integer.parseInt(myID);
            result = 37 * result + id;
        }
        catch(NumberFormatException e)
        {
        }
        return result;
    }

    /**
     * Overloads the {@link java.lang.Comparable#compareTo(Object)} method.
     * It returns -1 if this object's applied date is later than the passed object's
     * applied date
     *
     * @param p the object to compare this object's applied date against
     * @return an int containing the comparison of applied dates
     */
    public int compareTo(Object p)
    {
        if (p instanceof OneOffEntry)
        {
            Date itsDate = ((OneOffEntry)p).getAppliedDate();
            Date myDate = this.getAppliedDate();
            // Reverses the natural date order, so sorting puts the most recently applied patch
            // first. A null applied date on this object throws NullPointerException.
            int ret = myDate.compareTo(itsDate);
            if(ret == 0){
                return 0;
            } else if (ret == 1){
                return -1;
            } else if (ret == -1){
                return 1;
            }
        }
        // A non-OneOffEntry always compares as smaller, which breaks the Comparable symmetry rule
        // if such objects are mixed in one sort.
        return -1; // something goes wrong.
    }

    /**
     * Returns the Overlay one-off patch IDs.
     * @return Overlay one-off patches
    */
    public String[] getOverLayPatchIDs() {
        return overLayOneOffs;
    }

    /**
     * Returns the prereq one-off patch IDs.
     * @return prereq patches
    */
    public String[] getPrereqPatchIDs() {
        return prereqOneOffs;
    }

    /**
     * Returns the coreq one-off patch IDs.
     * @return coreq patches
    */
    public String[] getCoreqPatchIDs() {
        return coreqOneOffs;
    }

    /**
     * Returns the executables excecuted for this patch.
     * @return executables excecuted for this patch.
    */
    public String[] getExecutables() {
        return executables;
    }

    /**
     * Returns the supported platforms for this one-off.
     * @return supported platforms for this one-off.
    */
    public Platform[] getSupportedPlatforms() {
        return supportedPlatforms;
    }
    
    /** Returns the system components list that needs to be shutdown before this patch can be made
    * @return The system component list as NameVersionPair objects
    */
    public NameVersionPair[] getSystemComponentList() {
        return systemComponentList;
    }

    /** Returns the application list that needs to be shutdown before this patch can be made
     * @return The Application component list as NameVersionPair objects
     */
    public NameVersionPair[] getApplicationShutdownList() {
        return applicationShutdownList;
    }
    
    /**
     * Returns the Products and their versions that are required on the system
     * for this patch to succeed.
     */
    public NameVersionPair[] getProducts()
    {
        return productsList;
    }

    /**
     * Returns the patchType 
     */
    public String getPatchType()
    {
        return patchType;
    }
    
    public String getProductType()
    {
        return producType;
    }

    /**
     * Returns the cookedPatchID
     */
    public String getCookedPatchID()
    {
        return cookedID;
    }

    /**
     * Returns whether this one-off is a shutdown patch or not.
     */
    public boolean isInstanceShutdown()
    {
        return isShutdown;
    }
    
    /**
     * Returns whether the patch is a rolling patch or not.
     */
    public boolean isRolling() 
    {
        return rolling;
    }

    public boolean isOnlinePatch()
    {
        return onlinePatch;
    }

    /**
     * Returns whether the patch is a portalPatch.
     * Returns false if the patch is not portal patch.
     */    
    public boolean isPortalPatch()
    {
        return portalPatch;
    }
    
    
    /**
     * If this one-off needs to be made on an instance. It needs to
     * be shutdown for the reason returned by this method.
     * @return the reason as a string
     */
    public String getInstanceShutdownMessage()
    {
        return instanceShutdownMsg;
    }

    /**
     * Returns all the components that are required as prune or install
     * dependencies for this patch
     * @return the required components as a PatchComponent array
     */
    public PatchComponent[] getRequiredComponents()
    {
        return reqdComponents;
    }

    /**
     * Returns all the components that are defined as optional to make this patch
     * @return the optional components as a PatchComponent array
     */
    public PatchComponent[] getOptionalComponents()
    {
        return optComponents;
    }
    
    /**
     * Create a new {@link NameVersionPair} objects
     */
    public NameVersionPair getNameVersionPairObject(String name, ArrayList versions)
    {
        // NameVersionPair is an inner class, so pairs have to be created through an OneOffEntry
        // instance; these factory methods provide that.
        NameVersionPair obj = new NameVersionPair(name, versions);
        return obj;
    }
    
    /**
     * Create a new {@link NameVersionPair} objects
     */
    public NameVersionPair getNameVersionPairObject(String name, ArrayList versions, boolean shutdown)
    {
        NameVersionPair obj = new NameVersionPair(name, versions, shutdown);
        return obj;
    }
    
    /**
     * An inner class for storing names and versions 
     * and to return from getSystemComponentList() and
     * getApplicationShutdownList()
     */
   public class NameVersionPair implements Cloneable 
   {
       /**
        * Name with one or more versions; the shutdown flag defaults to false when it is not given.
        */
       private String name;
       private ArrayList version;
       private boolean shutdown;
       public NameVersionPair(String name, String ver)
       {
           this.name = name;
           this.version = new ArrayList();
           version.add(ver);
           this.shutdown = false;
       }
       public NameVersionPair(String name, ArrayList ver)
       {
           this.name = name;
           // The caller's list is kept by reference, so later edits to it show up here.
           this.version = ver;
           this.shutdown = false;
       }
       public NameVersionPair(String name, String ver, boolean shutdown)
       {
           this.name = name;
           this.version = new ArrayList();
           version.add(ver);
           this.shutdown = shutdown;
       }
       public NameVersionPair(String name, ArrayList ver, boolean shutdown)
       {
           this.name = name;
           this.version = ver;
           this.shutdown = shutdown;
       }
       public String getName()  { return name ; }
       public ArrayList getVersions() { return version ; }

       protected void setName(String val){ name = val; }
       protected void setVersions(ArrayList ver) { version = ver ; }
       /**
        * Adding to a list passed in by reference also changes the caller's list.
        */
       protected void addVersion(String ver) { version.add(ver) ; }
       public boolean isShutdown(){ return shutdown; }

       /**
        * Builds a new version list whose elements are cast to String, so a non-String version
        * throws ClassCastException. The copy always has shutdown false, whatever this pair holds.
        */
       public Object clone()
       {
           String name = this.name;
           ArrayList versions = new ArrayList();
           for (int i = 0; i < this.version.size(); i++)
           {
               String version =(String) this.version.get(i);
               versions.add(version);
           }
           NameVersionPair nvp = new NameVersionPair(name, versions);
           return nvp;
       }
       
    }
   
}
