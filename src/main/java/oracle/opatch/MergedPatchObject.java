/*
 * Combines the patch objects handled in one session into a single PatchObject view. Each merge()
 * call adds one incoming patch: its executables, platforms, components and actions, plus its
 * rolling, shutdown and sql-migrate flags. The first call copies components and actions as they
 * are. Later calls fold a component with the same name and version into the one already held, and
 * add only actions not already present by equals. The session and triggered patch lists are
 * static, so every instance reads and grows the same lists. backupForRestore saves inventory files
 * and restorable actions under a location keyed by the cooked ID; restoreOH copies them back and
 * replays plugin, make and post-make restores in a fixed order.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import oracle.opatch.opatchactions.sqlprocAction;
import oracle.opatch.opatchutil.OPatchUtilHelper;

/**
 * A PatchObject that combines several patch objects of one session.
 */

public class MergedPatchObject extends PatchObject {
    /**
     * Set once by a constructor and never reassigned. It is the key passed to the backup, restore
     * and storage location helpers, so backup and restore must use an object with the same value.
     */
    private final String cookedPatchID;

    /**
     * Static, so shared by every MergedPatchObject in the process. merge() appends here when its
     * session flag is true; restoreOH and forceAllNodeMode read it.
     */
    private static ArrayList sessionPatchObjects = new ArrayList(); // PatchObject         
    /**
     * Static like the session list; merge() appends when its session flag is false, and
     * setTriggeredPatchObjects replaces the whole list with a copy.
     */
    private static ArrayList triggeredPatchObjects = new ArrayList(); // PatchObject     

    // Put information of each PactchObject into following lists.
    // Those lists should be of same order of each other.
    ArrayList  isRollingList = new ArrayList(); // rolling
    /**
     * Each merge() call that gets past the try block appends one Boolean to each of these three
     * lists, so index i in each refers to the same merged patch.
     */
    ArrayList  isShutdownList = new ArrayList(); // shut down
    /**
     * Read by isSqlMigrate, which returns true as soon as one entry is true.
     */
    ArrayList  isSqlMigrateList = new ArrayList(); // sql Migrate

    /**
     * One entry per successful merge() call, in call order; its being empty is how merge() detects
     * the first merge.
     */
    ArrayList patchIDs = new ArrayList(); // String
    /**
     * Platforms are appended with no duplicate check, so two patches that list the same platform
     * yield it twice.
     */
    ArrayList addedPlatformList = new ArrayList(); // Platform
    /**
     * These five lists hold every action on the first merge and only actions not equal to one
     * already held on later merges; getAllActions reads them in this declaration order.
     */
    ArrayList addedCopyActions = new ArrayList(); // CopyAction
    ArrayList addedJarActions = new ArrayList(); // JarAction
    ArrayList addedArchiveActions = new ArrayList(); // ArchiveAction
    ArrayList addedMakeActions = new ArrayList(); // MakeAction
    ArrayList addedComponents = new ArrayList(); // PatchComponent
    /**
     * Holds any action that is not a copy, jar, archive or make action, as routed by
     * mergePatchActions' final else branch.
     */
    ArrayList addedPluginActions = new ArrayList(); // PatchAction
    /**
     * TreeSet drops duplicates and iterates in natural String order, so getExecutables returns
     * names sorted, e.g. adding "b" then "a" then "b" yields ["a", "b"].
     */
    TreeSet addedExecutables = new TreeSet(); // sorted and unique list of executables

    public final String sessionName;

    /**
     * Builds the cooked ID from the session name, the platform file separator and a formatted
     * timestamp taken at construction, e.g. session "apply" gives "apply" + separator + that
     * timestamp.
     */
    public MergedPatchObject(String sessionName){
        super();
        this.sessionName = sessionName;
        String invokeTime = OLogger.getFormatTimeStamp();
        cookedPatchID = new StringBuffer().append(sessionName).
            append(File.separator).append(invokeTime).toString();
    }

    /**
     * Takes cookedID unchanged, with no timestamp appended, so the backup and restore locations
     * derived from it are those of the given ID.
     */
    public MergedPatchObject(String sessionName, String cookedID){
        super();
        this.sessionName = sessionName;
        cookedPatchID = cookedID;
    }

    /** 
     * Return all the platforms of all the merged patch objects
     * @return Platform[] return the supported platform
     */
    public Platform[] getPlatforms()
    {
        Object obj;
        // The array is sized to the list; an element that is not a Platform leaves its slot null
        // rather than shrinking the array.
        Platform [] ps = new Platform[addedPlatformList.size()];
        for (int i=0;i<ps.length;i++) {
            obj = addedPlatformList.get(i);
            Platform p ;
            if ( obj instanceof Platform ) {
                p = (Platform)obj;
                ps[i] = p;
            }
        }
        return ps;
    }

    /** return all the patchID(s) which are merged.
     */
    public String[] getPatchIDs()
    {
        // A non-String entry maps to "", and so does a null ID that merge() recorded from
        // getPatchID(), since null fails instanceof.
        String[] ret = new String[patchIDs.size()];

        Object obj;
        for(int i=0;i<ret.length;i++) {
            obj = patchIDs.get(i);
            if ( obj instanceof String ) {
                ret[i] = (String)obj;
            }
            else {
                ret[i] = "";
            }
        }
        return ret;
    }
    /** returning the merged patch id, it returns only one patch id.
     * The ID is made of the session name and the time stamp of creation.
     * @return merged patch id, not null.
     */
    public String getCookedPatchID(){
        return cookedPatchID;
    }
    
    /** Same as getCookedPatchID().
     */
    public String getPatchID()
    {
        return cookedPatchID;
    }

    /**
     * Merge this patch with the rest. 
     *
     * @param oracleHomePath oracle home that this patch is applied for
     * @param p - PatchObject to be merged into the existing one
     * @param session - true for a session patch, false for a triggered patch
     */
    public void merge(String oracleHomePath, PatchObject p, boolean session)
        throws RuntimeException
    {
        try {
            // Computed before anything is added, because patchIDs grows only further down this
            // block; the first call therefore sees size 0 and takes the plain-copy path in
            // mergePatchComponent.
            boolean firstMerge = (patchIDs.size() == 0);
            // Executables and platforms are merged before components; if either step throws, the
            // patch ID, the patch object and its flags are not recorded.
            mergePatchInventory(oracleHomePath, p);
            mergePatchComponent(p, firstMerge);
            // The ID is recorded only after both merge steps succeed, which keeps patchIDs in step
            // with the components that were actually merged.
            patchIDs.add( p.getPatchID() );
            if ( session ) {
                // add the patch object to list,
                // for incremental back-up.
                sessionPatchObjects.add(p);
            }
            else {
                // Triggered patches are kept apart because restoreOH restores them only for apply
                // sessions, with both its apply and rollback flags set to true.
                triggeredPatchObjects.add(p);
            }
        }
        catch( RuntimeException e ) {
            // Rethrown unchanged; since the flag lists are filled after this try block, a failed
            // merge adds no flags.
            throw e;
        }

        // add to inter-mediate list
        boolean isRolling = p.isRolling(); // should stay in this order
        Boolean isR = Boolean.valueOf(isRolling);
        // The three flag lists are appended in the same order on every call so their indexes stay
        // aligned with each other.
        isRollingList.add(isR);
        boolean isShutdown = p.isShutdown(); // should stay in this order
        Boolean isS = Boolean.valueOf(isShutdown);
        isShutdownList.add(isS);

        boolean isSqlMigrate = p.isSqlMigrate(); // should stay in this order
        Boolean isM = Boolean.valueOf(isSqlMigrate);
        isSqlMigrateList.add(isM);

    }


    protected void mergePatchInventory(String oracleHomePath, PatchObject p)
        throws RuntimeException
    {
        // The array is iterated directly, so getExecutables must not return null for the incoming
        // patch.
        String [] executables = p.getExecutables(oracleHomePath);
        int i;

        for(i = 0; i < executables.length; i++) {
            String exe = executables[i];
            // Null names are skipped, which also keeps them out of the TreeSet, where natural
            // ordering cannot compare null.
            if ( exe != null ) {
                if ( ! addedExecutables.contains(exe) ) {
                    addedExecutables.add(exe);
                }
            }
        }

        Platform [] platforms = p.getPlatforms();
        Platform eachPlat;
        for(i = 0; i < platforms.length; i++) {
            eachPlat = platforms[i];
            // No duplicate check here, unlike executables and actions.
            addedPlatformList.add(eachPlat);
        }
    }

    /** @param list - CopyAction/JarAction/ArchiveAction/MakeAction/PatchAction
     *  Search and add the unique CopyAction|JarAction|ArchiveAction|MakeAction|PatchAction
     *  to the list of CopyAction|JarAction|ArchiveAction|MakeAction|PatchAction that has
     *  been merged.
     */
    protected void mergePatchActions(LinkedList list)
        throws RuntimeException
    {
        // Routes each element by its runtime type to the matching added list, scanning that list
        // with equals and appending only when no match is found; with n incoming and m held
        // actions this costs up to n times m comparisons.
        StringBuffer buff = new StringBuffer("MergedPatchObject::mergePatchActions()");
        int i, j;
        boolean found = false;
        Object pa;
        for(i = 0; i < list.size(); i++) {
            pa = list.get(i);
            // Reset per element so a match found for one action does not suppress the next.
            found = false;
            if ( pa instanceof CopyAction ) {
                CopyAction itCa = (CopyAction)pa;
                CopyAction myCa;
                j = 0;
                // Stops on the first equal action; the check order CopyAction, JarAction,
                // ArchiveAction, MakeAction decides the list for an object that is an instance of
                // more than one.
                while( j < addedCopyActions.size() && !found ) {
                    myCa = (CopyAction)addedCopyActions.get(j);
                    found = myCa.equals(itCa);
                    j++;
                }
                if ( !found ) {
                    buff = new StringBuffer("  add CopyAction for ");
                    buff.append(itCa.getCopyName());
                    OLogger.printlnOnLog(buff.toString());
                    addedCopyActions.add(itCa);
                }
            }
            else if ( pa instanceof JarAction ) {
                JarAction itJa = (JarAction)pa;
                JarAction myJa;
                j = 0;
                while( j < addedJarActions.size() && !found ) {
                    myJa = (JarAction)addedJarActions.get(j);
                    found = myJa.equals(itJa);
                    j++;
                }
                if ( !found ) {
                    buff = new StringBuffer("  add JarAction for ");
                    buff.append(itJa.getJarName());
                    OLogger.printlnOnLog(buff.toString());
                    addedJarActions.add(itJa);
                }
            }
            else if ( pa instanceof ArchiveAction ) {
                ArchiveAction itAa = (ArchiveAction)pa;
                ArchiveAction myAa;
                j = 0;
                while( j < addedArchiveActions.size() && !found ) {
                    myAa = (ArchiveAction)addedArchiveActions.get(j);
                    found = myAa.equals(itAa);
                    j++;
                }
                if ( !found ) {
                    buff = new StringBuffer("  add ArchiveAction for ");
                    buff.append(itAa.getArchiveName());
                    OLogger.printlnOnLog(buff.toString());
                    addedArchiveActions.add(itAa);
                }
            }
            else if ( pa instanceof MakeAction ) {
                MakeAction itMa = (MakeAction)pa;
                MakeAction myMa;
                j = 0;
                while( j < addedMakeActions.size() && !found ) {
                    myMa = (MakeAction)addedMakeActions.get(j);
                    found = myMa.equals(itMa);
                    j++;
                }
                if ( !found ) {
                    buff = new StringBuffer("  add MakeAction for ");
                    buff.append(itMa.getMakeTarget());
                    OLogger.printlnOnLog(buff.toString());
                    addedMakeActions.add(itMa);
                }
            }
            else {
                // Every element that is not one of the four specific types lands here; one that is
                // not a PatchAction fails this cast with a ClassCastException, which propagates
                // out of merge().
                PatchAction ppa = (PatchAction) pa;
                PatchAction myPa;
                j = 0;
                while( j < addedPluginActions.size() && !found ) {
                    myPa = (PatchAction)addedPluginActions.get(j);
                    found = myPa.equals(ppa);
                    j++;
                }
                if ( !found ) {
                    buff = new StringBuffer("  add PluginAction for ");
                    // Uses the action name for logging because a generic action has no copy, jar,
                    // archive or make name.
                    buff.append(ppa.getActionName());
                    OLogger.printlnOnLog(buff.toString());
                    addedPluginActions.add(ppa);
                }
            }
        }
        buff = new StringBuffer("MergedPatchObject::mergePatchActions() done.");
        OLogger.debug(buff);
    }

    // Merging two components, a found one and a incoming one
    // Basically two components should have same name/version.
    // The merged one is Required if either of them is Required.
    private PatchComponent mergeComponents(PatchComponent myPc, PatchComponent itPc){
        // Required wins: optional merged with required gives required, and only two optional
        // components stay optional.
        boolean reqd = myPc.isRequired() || itPc.isRequired();
        // Name and version come from the held component; callers match on both, so they equal the
        // incoming ones.
        PatchComponent mergedPC = new PatchComponent(myPc.getName(), myPc.getVersion(), reqd);
        // Each list is a fresh LinkedList holding the held component's actions followed by the
        // incoming ones, so neither source component's list is modified; duplicates are kept here,
        // unlike the flat added lists.
        mergedPC.copyList    = new LinkedList(myPc.getCopyList());
        mergedPC.copyList.addAll(itPc.getCopyList());
        mergedPC.archiveList = new LinkedList(myPc.getArchiveList());
        mergedPC.archiveList.addAll(itPc.getArchiveList());
        mergedPC.jarList     = new LinkedList(myPc.getJarList());
        mergedPC.jarList.addAll(itPc.getJarList());
        mergedPC.makeList    = new LinkedList(myPc.getMakeList());
        mergedPC.makeList.addAll(itPc.getMakeList());
        mergedPC.pluginList  = new LinkedList(myPc.getPluginList());
        mergedPC.pluginList.addAll(itPc.getPluginList());

        return mergedPC;
    }
    /** PatchComponents are required to perform the apply/rollback actions correctly.
      * On the first merge the components and their actions are just added.
      * Later, a component with the same name/version is merged with the
      * existing one, and the unique actions are added to the merged lists.
      */
    protected void mergePatchComponent(PatchObject p, boolean firstMerge)
        throws RuntimeException
    {
        // Both paths below fill addedComponents and the flat action lists; only later merges
        // deduplicate actions and fold matching components.
        StringBuffer buff = new StringBuffer("MergedPatchObject::mergePatchComponent()");
        OLogger.debug(buff);
        PatchComponent [] pcs = p.getPatchComponents();
        PatchComponent pc;

        LinkedList list;

        // On the first merge nothing is held yet, so components and actions are appended with no
        // equality checks; null lists are skipped and elements of the wrong type are ignored.
        if ( firstMerge ) {
            buff = new StringBuffer("  first merge: just add components/actions.");
            OLogger.debug(buff);
            int i, j;
            Object obj;
            for(i = 0; i < pcs.length; i++) {
                pc = pcs[i];
                buff = new StringBuffer("Add component ");
                buff.append(pc.getName());
                buff.append(", ");
                buff.append(pc.getVersion());
                OLogger.log(OLogger.FINE, buff.toString());
                addedComponents.add(pc);

                // CopyAction
                list = pc.getCopyList();
                if ( list != null ) {
                    for(j=0;j<list.size();j++){
                        obj = list.get(j);
                        if ( obj instanceof CopyAction ) {
                            CopyAction ca = (CopyAction)obj;
                            buff = new StringBuffer("  add CopyAction for ");
                            buff.append(ca.getCopyName());
                            OLogger.log(OLogger.FINE, buff.toString());
                            addedCopyActions.add(ca);
                        }
                    }
                }
                // JarAction
                list = pc.getJarList();
                if ( list != null ) {
                    for(j=0;j<list.size();j++){
                        obj = list.get(j);
                        if ( obj instanceof JarAction ) {
                            JarAction ja = (JarAction)obj;
                            buff = new StringBuffer("  add JarAction for ");
                            buff.append(ja.getJarName());
                            OLogger.log(OLogger.FINE, buff.toString());
                            addedJarActions.add(ja);
                        }
                    }
                }
                // ArchiveAction
                list = pc.getArchiveList();
                if ( list != null ) {
                    for(j=0;j<list.size();j++){
                        obj = list.get(j);
                        if ( obj instanceof ArchiveAction ) {
                            ArchiveAction aa = (ArchiveAction)obj;
                            buff = new StringBuffer("  add ArchiveAction for ");
                            buff.append(aa.getArchiveName());
                            OLogger.log(OLogger.FINE, buff.toString());
                            addedArchiveActions.add(aa);
                        }
                    }
                }
                // MakeAction
                list = pc.getMakeList();
                if ( list != null ) {
                    for(j=0;j<list.size();j++){
                        obj = list.get(j);
                        if ( obj instanceof MakeAction ) {
                            MakeAction ma = (MakeAction)obj;
                            buff = new StringBuffer("  add MakeAction for ");
                            buff.append(ma.getMakeTarget());
                            OLogger.log(OLogger.FINE, buff.toString());
                            addedMakeActions.add(ma);
                        }
                    }
                }
                // PluginAction
                list = pc.getPluginList();
                if ( list != null ) {
                    for(j=0;j<list.size();j++){
                        obj = list.get(j);
                        if ( obj instanceof PatchAction ) {
                            PatchAction pa = (PatchAction)obj;
                            buff = new StringBuffer(" add PluginAction for ");
                            buff.append(pa.getActionName());
                            OLogger.log(OLogger.FINE, buff.toString());
                            addedPluginActions.add(pa);
                        }
                    }
                }
            }
            // Returning here keeps the first merge from also running the matching and
            // mergePatchActions path below, which would compare actions against themselves.
            return;
        }

        // each time when merging PatchComponent,
        // if found the same component then just merge it
        PatchComponent myPc = null;
        PatchComponent itPc = null;
        Object o;
        // Each incoming component is either added as new or folded into the held one with the same
        // name and version; its actions are then merged in either case.
        for(int i = 0; i < pcs.length; i++) {
            itPc = pcs[i];
            boolean found = false;
            boolean upgrade = false;

            // ++ check for existence
            for(int j = 0; j < addedComponents.size() && !found; j++) {
                o = addedComponents.get(j);
                if ( o instanceof PatchComponent ) {
                    myPc = (PatchComponent)o;
                    String myPcName    = myPc.getName();
                    String myPcVersion = myPc.getVersion();
                    String itPcName    = itPc.getName();
                    String itPcVersion = itPc.getVersion();
                    if ( myPcName.equals(itPcName) &&
                            myPcVersion.equals(itPcVersion) ) {
                        found = true;
                        // This flag only controls the log line below; the required state of the
                        // result comes from mergeComponents.
                        if ( !myPc.isRequired() && itPc.isRequired() ) upgrade = true;
                    }
                }
            }
            if ( !found ) {
                buff = new StringBuffer("MergedPatchObject: component not found, just add it.");
                OLogger.debug(buff);
                buff = new StringBuffer("Add component ");
                buff.append(itPc.getName());
                buff.append(", ");
                buff.append(itPc.getVersion());
                OLogger.log(OLogger.FINE, buff.toString());
                // An unmatched component is kept as the incoming object itself, not a copy.
                addedComponents.add(itPc);
            }
            else if ( myPc != null && found ) { // replace the found component with the merged one
                buff = new StringBuffer("MergedPatchObject: component found as Optional. ");
                buff.append("Merge all non-dup. actions.");
                OLogger.debug(buff);
                if ( upgrade ) {
                    buff = new StringBuffer("Upgrade component ");
                    buff.append(myPc.getName());
                    buff.append(", ");
                    buff.append(myPc.getVersion());
                    buff.append(" from 'Optional' to 'Required'.");
                    OLogger.log(OLogger.FINE, buff.toString());
                }
                // The held component is removed and the merged one appended at the end, so a
                // folded component moves to the tail of addedComponents.
                addedComponents.remove(myPc);
                PatchComponent mergedPC = mergeComponents(myPc, itPc);
                addedComponents.add(mergedPC);
            }

            // add the actions of the incoming component that are not merged yet
            LinkedList cList = itPc.getCopyList();
            LinkedList jList = itPc.getJarList();
            LinkedList aList = itPc.getArchiveList();
            LinkedList mList = itPc.getMakeList();
            LinkedList pList = itPc.getPluginList();

            // PatchAction will be used for restore mechanism
            mergePatchActions(cList);
            mergePatchActions(jList);
            mergePatchActions(aList);
            mergePatchActions(mList);
            mergePatchActions(pList);
        }
        buff = new StringBuffer("MergedPatchObject::mergePatchComponent() done.");
        OLogger.debug(buff);
    }

    public boolean isShutdown() {
        StringBuffer buff = new StringBuffer("MergedPatchObject::isShutdown()");
        OLogger.debug(buff);
        // Any single true entry makes the whole set need a shutdown; with no merged patches the
        // result is false.
        boolean shutdown = false;
        Object obj;
        for(int i = 0; i < isShutdownList.size(); i++) {
            obj = isShutdownList.get(i);
            if ( obj instanceof Boolean ) {
                Boolean b = (Boolean)obj;
                if ( b.booleanValue() ) {
                    shutdown = true;
                    break;
                }
            }
        }
        buff = new StringBuffer(" return ");
        buff.append(shutdown);
        OLogger.debug(buff);
        return shutdown;
    }
    public String getShutdownMsg() {
        // Always empty for the merged view; promptForShutdown passes it on as the shutdown
        // message.
        return "";
    }
    // returns false if any of the merged patches is not rolling
    public boolean isRolling() {
        StringBuffer buff = new StringBuffer("MergedPatchObject::isRolling()");
        OLogger.debug(buff);
        // Starts true, so with no merged patches the result is true; the first false entry returns
        // false at once, and non-Boolean entries are skipped.
        boolean rolling = true;
        Object obj;
        for(int i = 0; i < isRollingList.size(); i++) {
            obj = isRollingList.get(i);
            if ( obj instanceof Boolean ) {
                Boolean b = (Boolean)obj;
                if ( b.booleanValue() == false ) {
                    buff = new StringBuffer(" return false");
                    OLogger.debug(buff);
                    return false;
                }
            }
        }
        buff = new StringBuffer(" return ");
        buff.append(rolling);
        return rolling;
    }

    public boolean isSqlMigrate()
    {
        StringBuffer buff = new StringBuffer("MergedPatchObject::isSqlMigrate()");
        OLogger.debug(buff);
        // Returns true on the first true entry; an empty list gives false.
        boolean sqlMigrate = false;
        for(int i = 0; i < isSqlMigrateList.size(); i++) {
            Object obj = isSqlMigrateList.get(i);
            if ( obj instanceof Boolean ) {
                Boolean b = (Boolean)obj;
                if ( b.booleanValue() ) {
                    buff = new StringBuffer(" return true");
                    OLogger.debug(buff);
                    // no need to continue. return true;
                    return true;
                }
            }
        }
        buff = new StringBuffer(" return ");
        buff.append(sqlMigrate);
        return sqlMigrate;
    }

    public String[] getExecutables(String oracleHomePath)
    { // the arg of oracleHomePath is not needed here.
        // The home path is ignored because executables were already resolved per patch during
        // merge(); the accumulated set is returned instead.
        return getExecutables();
    }

    /**
     * Return a list of executables that is required for
     * this patch
     */
    public String[] getExecutables()
    {
        int size = addedExecutables.size();
        // Sized from the set before iterating, and every iteration advances i, so each slot is
        // filled with a name or "".
        String [] exes = new String[size];

        Object obj;
        int i =0;
        Iterator iter = addedExecutables.iterator();
        while ( iter.hasNext() ) {
            obj = iter.next();
            if ( obj instanceof String ) {
                exes[i] = (String) obj;
            }
            else {
                exes[i] = "";
            }
            i++;
        }
        return exes;
    }

    private PatchComponent[] getAllPatchComponents(){
        // The same size-then-fill pattern as the public getters: an element of the wrong type
        // leaves a null slot.
        PatchComponent [] tmp = new PatchComponent[addedComponents.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedComponents.get(i);
            if ( obj instanceof PatchComponent ) {
                PatchComponent a  = (PatchComponent)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }

    /* Get ALL the copy actions for ALL patches that has been merged
     */
    public CopyAction [] getAllCopyActions(){
        // Returns the merged, deduplicated copy actions in merge order; the other getAll methods
        // below do the same for their lists.
        CopyAction [] tmp = new CopyAction[addedCopyActions.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedCopyActions.get(i);
            if ( obj instanceof CopyAction ) {
                CopyAction a  = (CopyAction)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }
    /* Get ALL the jar actions for ALL patches that has been merged
     */
    public JarAction [] getAllJarActions(){
        JarAction [] tmp = new JarAction[addedJarActions.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedJarActions.get(i);
            if ( obj instanceof JarAction ) {
                JarAction a  = (JarAction)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }
    /* Get ALL the archive actions for ALL patches that has been merged
     */
    public ArchiveAction [] getAllArchiveActions(){
        ArchiveAction [] tmp = new ArchiveAction[addedArchiveActions.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedArchiveActions.get(i);
            if ( obj instanceof ArchiveAction ) {
                ArchiveAction a  = (ArchiveAction)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }
    /* Get ALL the make actions for ALL patches that has been merged
     */
    public MakeAction [] getAllMakeActions(){
        MakeAction [] tmp = new MakeAction[addedMakeActions.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedMakeActions.get(i);
            if ( obj instanceof MakeAction ) {
                MakeAction a  = (MakeAction)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }
    /* Get ALL the plugin actions for ALL patches that has been merged
     */
    public PatchAction [] getAllThePluginActions(){
        PatchAction [] tmp = new PatchAction[addedPluginActions.size()];

        Object obj;
        for(int i=0;i<tmp.length;i++) {
            obj = addedPluginActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction a  = (PatchAction)obj;
                tmp[i] = a;
            }
        }
        return tmp;
    }
    /*
     * Get all actions for all patches that has been merged,
     * in the order copy, jar, archive, make and plugin actions.
     */
    public PatchAction[] getAllActions() throws NullPointerException
    {
        StringBuffer buff = new StringBuffer("MergedPatchObject::getAllActions()");
        OLogger.debug(buff);
        // Total is the sum of the five list sizes, e.g. 2 copy, 1 jar, 0 archive, 1 make and 0
        // plugin actions give an array of 4: slots 0-1 copy, 2 jar, 3 make.
        int size = addedCopyActions.size() + addedJarActions.size() +
            addedArchiveActions.size() + addedMakeActions.size() +
            addedPluginActions.size();

        buff = new StringBuffer(" returns ");
        buff.append(size);
        buff.append(" actions.");
        OLogger.debug(buff);

        PatchAction []pas = new PatchAction[size];
        size = addedCopyActions.size();

        // A single running index across all five loops lays the groups end to end; an element that
        // is not a PatchAction is skipped and leaves a null slot at the end of the array.
        int index = 0;

        for(int i = 0; i < size; i++)
        {
            Object obj = addedCopyActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction pa = (PatchAction)obj;
                pas[index++] = pa;
            }
        }
        size = addedJarActions.size();
        for(int i = 0; i < size; i++)
        {
            Object obj = addedJarActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction pa = (PatchAction)obj;
                pas[index++] = pa;
            }
        }
        size = addedArchiveActions.size();
        for(int i = 0; i < size; i++)
        {
            Object obj = addedArchiveActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction pa = (PatchAction)obj;
                pas[index++] = pa;
            }
        }
        size = addedMakeActions.size();
        for(int i = 0; i < size; i++)
        {
            Object obj = addedMakeActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction pa = (PatchAction)obj;
                pas[index++] = pa;
            }
        }
        size = addedPluginActions.size();
        for(int i = 0; i < size; i++)
        {
            Object obj = addedPluginActions.get(i);
            if ( obj instanceof PatchAction ) {
                PatchAction pa = (PatchAction)obj;
                pas[index++] = pa;
            }
        }
        return pas;
    }

    public PatchComponent[] getOptionalPatchComponents(){
        // Filters the merged components on isRequired being false, then copies the matches into an
        // array in component order.
        PatchComponent [] allPCs = getAllPatchComponents();
        ArrayList list = new ArrayList();
        PatchComponent pc;
        for(int i = 0; i < allPCs.length; i++) {
            pc = allPCs[i];
            if ( !pc.isRequired() ) { list.add(pc); }
        }
        PatchComponent [] optList = new PatchComponent[list.size()];
        for(int i = 0; i < list.size(); i++) {
            pc = (PatchComponent) list.get(i);
            optList[i] = pc;
        }
        return optList;
    }

    /* Restore the Oracle Home to the state prior to the apply/rollback session.
     * Actions are restored for all merged PatchObjects.
     * @oracleHomePath - the target OracleHome to restore
     * @return - true if every action has been restored successfully
     *           false if otherwise
     */
    public boolean restoreOH(String oracleHomePath)
    {
        try {
            // The leading line feed separates this message from the preceding console output.
            StringBuffer buff = new StringBuffer("\nRestoring \""); // leading line-feed to make gap
            buff.append(oracleHomePath);
            buff.append("\" to the state prior to running ");
            buff.append(sessionName);
            buff.append("...");
            OLogger.println( buff.toString() );

            // check the sessionName first in here.
            // should be called for apply or rollback session only.
            // validation purpose
            boolean apply = false, rollback=false;

            // apply and rollback are set from the session name, either literal or the
            // environment's other session name for each; they are passed to every
            // restorePluginActions call below.
            if ( sessionName.equals("apply") ||
                    sessionName.equals(OPatchEnv.getNApplySessionName()) ) apply = true;
            else if ( sessionName.equals("rollback") ||
                    sessionName.equals(OPatchEnv.getNRollbackSessionName()) ) rollback = true;
            else {
                buff = new StringBuffer("Restore is supported for apply and rollback sessions only.");
                buff.append("\nGiven session is \"");
                buff.append(sessionName);
                buff.append("\" an unsupported session.");
                OLogger.debug(buff);
                // This exception is caught by the Throwable handler at the end of the method, so
                // the caller gets false, not an exception.
                throw new RuntimeException(buff.toString());
            }

            // Restore copyActions/jarActions/archiveActions
            if ( !restoreSystemAndInventory(oracleHomePath, cookedPatchID) ) {
                return false;
            }
            // These are the static lists, so they include patches merged by any instance in this
            // process.
            ArrayList pObjs = getSessionPatchObjects();
            ArrayList tPObjs = getTriggeredPatchObjects();

            boolean delayed = false;
            // Restore needs at least one session patch; throwing here lands in the catch below and
            // yields false.
            if ( pObjs == null || pObjs.size() == 0 ) {
                RuntimeException re = new RuntimeException("There are no patch objects to restore.");
                throw re;
            }
            int i;
            // First pass, with delayed false, restores the non-make actions of each session patch
            // in merge order before any relink.
            for( i = 0; i < pObjs.size(); i++ ) {
                // restore all non-make actions
                OPatchSession.restorePluginActions(oracleHomePath, cookedPatchID,(PatchObject)pObjs.get(i), apply, rollback, delayed);
            }
            // Triggered patches are restored only in an apply session, and with both apply and
            // rollback passed as true regardless of the session flags.
            if ( tPObjs != null && tPObjs.size() != 0 && apply ) {
                // restore triggered objects
                for( i = 0; i < tPObjs.size(); i++ ) {
                    // restore all non-make actions only for triggered patch.
                    OPatchSession.restorePluginActions(oracleHomePath, cookedPatchID,(PatchObject)tPObjs.get(i), true, true, delayed);
                }
            }

            // now restore all make actions
            if ( !OPatchEnv.isWindows() ) {
                OLogger.info("OUI-67111");

                if ( OPatchEnv.isNolink() ) {
                    OLogger.info("OUI-67217");
                }
                else {
                    OPatchSession.restoreMake(oracleHomePath, cookedPatchID);
                }
            }

            // Now post-make actions
            delayed = true;
            // The same emptiness check as before; the lists were not changed in between by this
            // method.
            if ( pObjs == null || pObjs.size() == 0 ) {
                RuntimeException re = new RuntimeException("There are no patch objects to restore.");
                throw re;
            }
            for(i = 0; i < pObjs.size(); i++) {// restore all post-processing actions
                OPatchSession.restorePluginActions(oracleHomePath, cookedPatchID,(PatchObject)pObjs.get(i),apply,rollback, delayed);
            }
            if ( tPObjs != null && tPObjs.size() != 0 && apply ) {
                // restore triggered objects
                for(i = 0; i < tPObjs.size(); i++) {
                        // restore all post-processing actions for triggered patch.
                        OPatchSession.restorePluginActions(oracleHomePath, cookedPatchID,(PatchObject)tPObjs.get(i), true, true, delayed);
                }
            }
            // Runs only after every restore step above has finished without throwing.
            SQLUtilities.shutdownAllDB(oracleHomePath);

            OLogger.info("OUI-67037");
            return true;
        }
        catch( Throwable t) {
            // Catches any Throwable, including Errors, from every step above, logs the home path
            // and reports failure as false.
            OLogger.error("OUI-67115", new Object[]{oracleHomePath});
            return false;
        }
    }

    public boolean restoreSystemAndInventory(String oracleHomePath, String cookedPatchID)
    {
        // Backup location is derived from the home path and the given cooked ID, the same pair
        // backupForRestore used to write it.
        String backupLoc = OPatchUtilHelper.getBackupLoc(oracleHomePath, cookedPatchID);

        OLogger.log(OLogger.FINE,"\nRestoring files...");
        // Copying happens only when inventory or system writes are allowed; when neither is,
        // nothing is copied and the method still returns true.
        if ( Rules.OUIWrite_continue() || Rules.SystemWrite_continue() ) {
            // A true result from copyRecurse is what this method treats as a failed restore; it
            // then logs and returns false.
            if ( SystemCall.copyRecurse(new File(backupLoc),
                        new File(oracleHomePath), true, false) ) {
                OLogger.info("OUI-67214");
                return false;
            }
        }

        return true;
    }

    public ArrayList getSessionPatchObjects() {
        // Returns the shared static list itself, so changes made through it affect every instance.
        return sessionPatchObjects;
    }

    public static ArrayList getTriggeredPatchObjects() {
        return triggeredPatchObjects;
    }

    public static void setTriggeredPatchObjects(List pObjs) {
        // Copies the given list into a new ArrayList, so later changes to pObjs are not seen; a
        // null pObjs throws NullPointerException.
        triggeredPatchObjects = new ArrayList(pObjs);
    }

    public PatchComponent[] getRequiredPatchComponents()
    {
        // Same filter as getOptionalPatchComponents with the condition reversed, so the two
        // results split the merged components between them.
        PatchComponent [] allPCs = getAllPatchComponents();
        ArrayList list = new ArrayList();
        for(int i = 0; i < allPCs.length; i++) {
            PatchComponent pc = allPCs[i];
            if ( pc.isRequired() ) { list.add(pc); }
        }
        PatchComponent [] reqList = new PatchComponent[list.size()];
        for(int i = 0; i < list.size(); i++) {
            PatchComponent pc = (PatchComponent) list.get(i);
            reqList[i] = pc;
        }
        return reqList;
    }

    /*
     * 1. Back up the patch inventory and Oracle Home inventory
     * 2. Backup actions belonging to Required PCs and to Optional PCs present in OH
     */
    public void backupForRestore(String oracleHomePath, GenericInventory genericInventory) throws RuntimeException
    {
        // Runs three stages, each under its own rule check: inventory files, then the restore
        // file, then per-action backups.
        StringBuffer buff = new StringBuffer("MergedPatchObject::backupForRestore() on ");
        buff.append(oracleHomePath);
        buff.append(" for ");
        buff.append(sessionName);

        OLogger.debug(buff);
        // Inventory backup happens only when inventory writes are allowed.
        if ( Rules.OUIWrite_continue() ) {
            // The backup location and everything copied into it are keyed by cookedPatchID;
            // restoreSystemAndInventory later reads the same location.
            String backupLoc = OPatchUtilHelper.getBackupLoc(oracleHomePath, cookedPatchID);

            // Back up the patch inventory and oracle home
            // inventory file into the specified place
            String oneOffsSrc = GenericInventory.getOneoffsLocation(oracleHomePath);
            // Source and destination paths are computed by the same helper from the home and the
            // backup location, so the backup mirrors the home's layout.
            String oneOffsDst = GenericInventory.getOneoffsLocation(backupLoc);
            String contentsXMLSrc = GenericInventory.getCompsXMLLocation(oracleHomePath);
            String contentsXMLDst = GenericInventory.getCompsXMLLocation(backupLoc);

            buff = new StringBuffer("Back up patch inventory from \"");
            buff.append(oneOffsSrc);
            buff.append("\" to \"");
            buff.append(oneOffsDst);
            buff.append("\".");
            OLogger.log(OLogger.FINE,buff.toString());
            File srcFile = new File(oneOffsSrc); // patchInventoryDir
            File dstFile = new File(oneOffsDst); // backupInventoryDir
            // A missing patch inventory directory is skipped without error.
            if ( srcFile.exists() ) {
                try {
                    if ( !dstFile.exists() ) {
                        buff = new StringBuffer("Creating directory \"");
                        buff.append(dstFile.toString());
                        buff.append("\"");
                        OLogger.log(OLogger.FINE, buff.toString());
                        // The destination is created before the recursive copy so that copying has
                        // a directory to write into.
                        dstFile.mkdirs();
                    }
                    boolean debug = true;
                    SystemCall.backupRecurse(srcFile, dstFile, debug);
                }
                catch(RuntimeException e) {
                    OLogger.error("OUI-67083", new Object[]{sessionName, oneOffsSrc});
                    buff = new StringBuffer(OLogger.getString("OUI-67083", new Object[]{sessionName, oneOffsSrc} ));

                    // Asks whether to continue, defaulting to no; the original exception is
                    // rethrown unless the user agrees.
                    boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);
                    if ( !ignoreBackupError ) throw e;
                }
            }
            // copy ContentsXML
            // copy this file to be able to restore OUI inventory
            srcFile = new File(contentsXMLSrc);
            dstFile = new File(contentsXMLDst);
            buff = new StringBuffer("Back up Oracle Home Inventory from \"");
            buff.append(contentsXMLSrc);
            buff.append("\" to \"");
            buff.append(contentsXMLDst);
            buff.append("\".");
            OLogger.log(OLogger.FINE,buff.toString());
            // Like the patch inventory, the component file is backed up only if it exists, with
            // the same prompt on failure.
            if ( srcFile.exists() ) {
                try {
                    SystemCall.backupFile(srcFile, dstFile);
                }
                catch(RuntimeException e) {
                    OLogger.error("OUI-67083", new Object[]{sessionName, contentsXMLSrc});
                    buff = new StringBuffer(
                            OLogger.getString("OUI-67083", new Object[]{sessionName, contentsXMLSrc} ));
                    boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);
                    if ( !ignoreBackupError ) throw e;
                }
            }
            try {
                // back up product.xml for restore
                OPatchSessionHelper.backupProductXMLForRestore(oracleHomePath, cookedPatchID, sessionName);
            }
            catch( RuntimeException e ) {
                throw e;
            }
        }
        // The restore file step runs when either inventory or system writes are allowed.
        if ( Rules.OUIWrite_continue() || Rules.SystemWrite_continue()) {
            String restoreLoc = OPatchUtilHelper.getRestoreLoc(oracleHomePath, cookedPatchID);

            buff = new StringBuffer("Create restore file \"");
            buff.append(restoreLoc);
            buff.append("\".");
            OLogger.log(OLogger.FINE, buff.toString());
            File fRestore = new File(restoreLoc);
            // The location must already exist; this method does not create it and throws a
            // RuntimeException naming the path if it is absent.
            if ( !fRestore.exists() ) {
                buff = new StringBuffer("Not able to create restore file for ");
                buff.append(sessionName);
                buff.append(".  File not exist: \"");
                buff.append(restoreLoc);
                buff.append("\".");
                RuntimeException re = new RuntimeException(buff.toString());
                throw re;
            }
            try {
                OPatchEnv.createRestoreFile(oracleHomePath, cookedPatchID);
            }
            catch (IOException e )
            {
                // The IOException is rewrapped as a RuntimeException with the same message and
                // stack trace, matching this method's declared exception.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }

        // Backup the actions to the specified place
        PatchAction [] pas = getPatchActions();
        int nActions = pas.length;
        if ( Rules.shouldWarnAboutBackupForRestoreDelay(nActions) ) {
            OLogger.printlnres("OUI-67117", new Object[] {sessionName});
        }
        // Each Restorable action is asked whether it should be backed up.
        // Restorable action conditions to be backed up:
        //  - Component is required
        //  - Component is optional and exists in OH
        if ( Rules.SystemWrite_continue() ) {
            ArrayList compsToBackup = new ArrayList();
            PatchComponent optPCs[] = getOptionalPatchComponents();
            PatchComponent [] presentOptComponents = null;
            // When inventory reads are allowed, the inventory reports each optional component,
            // with marker objects for missing ones or those with a higher version installed;
            // otherwise every optional component is treated as present.
            if ( Rules.OUIRead_continue() ) {
                presentOptComponents = genericInventory.haveComponents(optPCs); // check for higher version as well
            }
            else {
                presentOptComponents = optPCs;
            }

            for(int i = 0; i < presentOptComponents.length; i++) {
                Object obj = presentOptComponents[i];
                // Marker types are tested before the general PatchComponent case, so reported
                // missing or higher-version components are left out of the backup.
                if ( obj instanceof PatchComponentMissing ) {
                    PatchComponentMissing missingPc = (PatchComponentMissing)obj;
                    buff = new StringBuffer("Optional comps. not in OH, no backup: ");
                    buff.append(missingPc.getName());
                    buff.append(", ");
                    buff.append(missingPc.getVersion());
                    OLogger.debug(buff);
                }
                else if ( obj instanceof PatchComponentHigherVersionFound ) {
                    PatchComponentHigherVersionFound missingPc = (PatchComponentHigherVersionFound)obj;
                    buff = new StringBuffer("Optional comps. with higer version in OH, no backup: ");
                    buff.append(missingPc.getName());
                    buff.append(", ");
                    buff.append(missingPc.getVersion());
                    OLogger.debug(buff);
                }
                else if ( obj instanceof PatchComponent ) {
                    PatchComponent pc = (PatchComponent)obj;
                    buff = new StringBuffer("BackupForRestore() for ");
                    buff.append(pc.getName());
                    buff.append(", ");
                    buff.append(pc.getVersion());
                    OLogger.debug(buff);
                    compsToBackup.add(pc);
                }
            }
            // Required components are appended after the present optional ones, so their actions
            // are backed up after those of the optional ones.
            PatchComponent [] pcs = getRequiredPatchComponents();
            for(int i = 0; i < pcs.length; i++) {
                PatchComponent pc = pcs[i];
                compsToBackup.add(pc);
            }
            // Get all the actions from components that is in the list
            PatchComponent pc;
            CopyAction ca;
            JarAction ja;
            ArchiveAction aa;
            MakeAction ma;
            PatchAction pa;

            ArrayList copyActionToBackup = new ArrayList();
            ArrayList jarActionToBackup = new ArrayList();
            ArrayList arActionToBackup = new ArrayList();
            ArrayList makeActionToBackup = new ArrayList();
            ArrayList pluginActionToBackup = new ArrayList();

            for(int i = 0; i < compsToBackup.size(); i++) {
                pc = (PatchComponent) compsToBackup.get(i);

                // These per-component lists come from mergeComponents or the incoming patches and
                // may hold the same action more than once.
                LinkedList cList = pc.getCopyList();
                LinkedList jList = pc.getJarList();
                LinkedList aList = pc.getArchiveList();
                LinkedList mList = pc.getMakeList();
                LinkedList pList = pc.getPluginList();

                int j;
                for(j = 0; j < cList.size(); j++) {
                    // The casts assume each list holds only its own action type; any other element
                    // throws ClassCastException.
                    ca = (CopyAction)cList.get(j);
                    copyActionToBackup.add(ca);
                }
                for(j = 0; j < jList.size(); j++) {
                    ja = (JarAction)jList.get(j);
                    jarActionToBackup.add(ja);
                }
                for(j = 0; j < aList.size(); j++) {
                    aa = (ArchiveAction)aList.get(j);
                    arActionToBackup.add(aa);
                }
                for(j = 0; j < mList.size(); j++) {
                    ma = (MakeAction)mList.get(j);
                    makeActionToBackup.add(ma);
                }
                for(j = 0; j < pList.size(); j++) {
                    pa = (PatchAction)pList.get(j);
		    // SQL procedure actions are excluded from the plugin backup list for the merged
		    // object.
		    if(pa instanceof sqlprocAction){
			    buff = new StringBuffer("Skipping sql proc action backup for Merged Patch Object");
			    buff.append("\n");
			    OLogger.debug(buff);
		    }
		    else
                   	    pluginActionToBackup.add(pa);
                    
                }
            }

            // Same value as the field; the local copy is passed to every action below.
            String cookedPatchID = getCookedPatchID();
            buff = new StringBuffer("Back-up Copy Actions");
            OLogger.debug(buff);
            for(int i = 0; i < copyActionToBackup.size(); i++) {
                ca = (CopyAction)copyActionToBackup.get(i);
                // Only actions that implement Restorable are backed up, and only when their
                // restorable check for this home and ID returns true.
                if ( ca instanceof Restorable ) {
                    Restorable ra = ca;
                    buff = new StringBuffer(ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
                    OLogger.debug(buff);
                    if ( ra.restorable(oracleHomePath, cookedPatchID) ) {
                        try {
                            ra.backupForRestore(oracleHomePath, cookedPatchID);
                        }
                        catch( RuntimeException e ) {
                            // A failed action backup is rethrown unchanged and stops the remaining
                            // backups.
                            throw e;
                        }
                    }
                }
            }
            buff = new StringBuffer("Back-up Jar Actions");
            OLogger.debug(buff);
            for(int i = 0; i < jarActionToBackup.size(); i++) {
                ja = (JarAction)jarActionToBackup.get(i);
                if ( ja instanceof Restorable ) {
                    Restorable ra = ja;
                    buff = new StringBuffer(ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
                    OLogger.debug(buff);
                    if ( ra.restorable(oracleHomePath, cookedPatchID) ) {
                        try {
                            ra.backupForRestore(oracleHomePath, cookedPatchID);
                        }
                        catch( RuntimeException e ) {
                            throw e;
                        }
                    }
                }
            }
            buff = new StringBuffer("Back-up Archive Actions");
            OLogger.debug(buff);
            for(int i = 0; i < arActionToBackup.size(); i++) {
                aa = (ArchiveAction)arActionToBackup.get(i);
                if ( aa instanceof Restorable ) {
                    Restorable ra = aa;
                    buff = new StringBuffer(ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID));
                    OLogger.debug(buff);
                    if ( ra.restorable(oracleHomePath, cookedPatchID) ) {
                        try {
                            ra.backupForRestore(oracleHomePath, cookedPatchID);
                        }
                        catch( RuntimeException e ) {
                            throw e;
                        }
                    }
                }
            }
        }
    }

    public String toString()
    {
        // Builds the text from the merged lists: IDs, then copy, jar, archive and make actions by
        // their raw entries, then executables, each entry followed by ", ".
        String [] id = getPatchIDs();
        CopyAction [] cas = getAllCopyActions();
        JarAction [] jas = getAllJarActions();
        ArchiveAction [] aas = getAllArchiveActions();
        MakeAction [] mas = getAllMakeActions();

        // Any home path works here because getExecutables ignores it and returns the merged set.
        String oracleHomePath = StringResource.getLiteralOracleHome();
        String [] exes = getExecutables(oracleHomePath);

        StringBuffer buff = new StringBuffer("[MergedPatchObject: IDs: ");
        int i;
        for(i = 0; i < id.length; i++)
        {
            String s = id[i];
            buff.append(s);
            buff.append(", ");
        }
        buff.append(", CopyAction: ");
        for(i = 0; i < cas.length; i++)
        {
            CopyAction ca = cas[i];
            String s = ca.getRawActionEntry();
            buff.append(s);
            buff.append(", ");
        }
        buff.append(", JarAction: ");
        for(i = 0; i < jas.length; i++)
        {
            JarAction ja = jas[i];
            String s = ja.getRawActionEntry();
            buff.append(s);
            buff.append(", ");
        }
        buff.append(", ArchiveAction: ");
        for(i = 0; i < aas.length; i++)
        {
            ArchiveAction aa = aas[i];
            String s = aa.getRawActionEntry();
            buff.append(s);
            buff.append(", ");
        }
        buff.append(", MakeAction: ");
        for(i = 0; i < mas.length; i++)
        {
            MakeAction ma = mas[i];
            String s = ma.getRawActionEntry();
            buff.append(s);
            buff.append(", ");
        }

        buff.append(", Fuser list: ");
        for(i = 0; i < exes.length; i++)
        {
            String exe = exes[i];
            buff.append(exe);
            buff.append(", ");
        }
        return buff.toString();
    }

    public boolean forceAllNodeMode()
    {
        StringBuffer buff = new StringBuffer("MergedPatchObject::forceAllNodeMode()");
        OLogger.debug(buff);
        // True if any patch in either static list forces all-node mode; every patch is checked,
        // with no early exit.
        boolean allNodeMode = false;

        int i;
        PatchObject pObj;
        for(i = 0; i < sessionPatchObjects.size(); i++) {
            pObj = (PatchObject)sessionPatchObjects.get(i);
            if ( pObj.forceAllNodeMode() ) {
                allNodeMode = true;
            }
        }
        for(i = 0; i < triggeredPatchObjects.size(); i++) {
            pObj = (PatchObject)triggeredPatchObjects.get(i);
            if ( pObj.forceAllNodeMode() ) {
                allNodeMode = true;
            }
        }
        buff = new StringBuffer(" return ");
        buff.append(allNodeMode);
        return allNodeMode;
    }

    public void invokeConsolidatedMake(String oracleHomePath, PatchObject[] patchObjects)
        throws Error
    {
        StringBuffer buff = new StringBuffer(sessionName);
        buff.append(": re-link Oracle binaries.");
        OLogger.debug(buff);
        // The make commands are appended to make.txt in the session storage location for this
        // cooked ID.
        String fileName = "make.txt";
        String locToPlaceFile = OPatchUtilHelper.getUtilSessionPatchStorageLocation(oracleHomePath, cookedPatchID);
        // Make actions come from the patchObjects argument through the session helper, not from
        // this object's merged make list.
        MakeAction[] makes = OPatchSessionHelper.getIncludedMakeActions(oracleHomePath, patchObjects);

        try {
            buff = new StringBuffer("Write the consolidated make actions in make.txt\n");
            OLogger.debug(buff);
            // An IOException here is downgraded to a warning so that make still runs; a
            // RuntimeException from writeMakeEntry is not caught and skips runMake.
            writeMakeEntry(oracleHomePath, locToPlaceFile, fileName, makes);
        }
        catch(IOException e) {
            buff = new StringBuffer("MergedPatchObject cannot create and write make.txt.  ");
            buff.append("The list of make actions for manual step cannot be created.");
            OLogger.warn("OUI-67124", new Object[]{buff.toString()});
        }

        // Relinking runs whether or not make.txt was written.
        OPatchSession.runMake(sessionName, oracleHomePath, patchObjects);

    }

    public void promptForStartup(String oracleHomePath, GenericInventory genericInventory)
    {
        // Delegates directly to the helper with no merged-patch state.
        OPatchUtilHelper.promptForStartup( oracleHomePath, genericInventory );
    }

    public RacProcessor.MinDowntimeNodeSelection promptForShutdown(String oracleHomePath, GenericInventory genericInventory)
        throws ExitOPatchException, RuntimeException
    {
        try {
            // Both flags are computed across all merged patches: rolling only if every patch is
            // rolling, shutdown if any patch needs it.
            boolean rolling = isRolling();
            boolean shutdown = isShutdown();

            return OPatchUtilHelper.promptForShutdown(oracleHomePath, genericInventory,
                    sessionName, rolling, shutdown, getShutdownMsg());
        } catch( ExitOPatchException e ) {
            throw e;
        } catch ( RuntimeException re) {
            throw re;
        }
    }
    /* Generating the make txt file for re-link
     */
    private void writeMakeEntry(String oracleHomePath, String locToPlaceFile, String fileName, MakeAction[] makes)
        throws IOException
    {
        // Windows and a null array both return without touching the file.
        if ( OPatchEnv.isWindows() ) return; // NO-OP for windows

        if ( makes == null ) {
            OLogger.debug(new StringBuffer("MergedPatchObject::writeMakeEntry() - makes array is null"));
            return;
        }

        StringBuffer buff = new StringBuffer("writeMakeEntry() to \"");
        buff.append(locToPlaceFile);
        buff.append("\" as \"");
        buff.append(fileName);
        OLogger.debug(buff);

        // The full path is the storage location, the platform separator and the file name.
        StringBuffer fileLoc = new StringBuffer(locToPlaceFile);
        fileLoc.append(File.separator);
        fileLoc.append(fileName);

        // Create the folder and file prior to this patching phase,
        // therefore it shouldn't get created here.  If the file does
        // not exist, this method should abort, and not go on.
        File fMake = new File( fileLoc.toString());
        FileWriter fMakeWriter = null;

        try {
            // A missing file raises a RuntimeException instead of being created, since the file is
            // expected to exist already.
            if ( !fMake.exists() ) {
                buff = new StringBuffer("The file  \"");
                buff.append(fileLoc.toString());
                buff.append("\" didn't exist.  It should have been created prior ");
                buff.append("to this patching phrase.");
                RuntimeException re = new RuntimeException(buff.toString());
                throw re;
            }
            // Since the file is already created at this point just append to the file.
            fMakeWriter = new FileWriter(fMake, true);
        }
        catch(IOException e) {
            throw e;
        }

        for (int i = 0; i < makes.length; i++)
        {
            MakeAction ma = makes[i];
            // Null entries in the array are skipped.
            if (ma == null)
                continue;

            buff = new StringBuffer("MergedPatchObject::generateMakeFile() in \"");
            buff.append(fileLoc.toString());
            buff.append("\"");
            OLogger.debug(buff);
            // Element 0 is the make command and element 1 the directory to run it in.
            String [] makeCmdAndDir = ma.getLocalMakeCommandEntryForMakeTxt(oracleHomePath);
            String makeCmd = makeCmdAndDir[0];
            String chDir = makeCmdAndDir[1];

            // Each line has the form "cd D;C" followed by a newline, e.g. directory D and command
            // C give "cd D;C".
            StringBuffer makeEntry = new StringBuffer("cd");
            makeEntry.append(" ");
            makeEntry.append(chDir);
            makeEntry.append(";");
            makeEntry.append(makeCmd);
            makeEntry.append("\n");

            try {
                buff = new StringBuffer(" writing the following entry to make.txt: \"");
                buff.append(makeEntry.toString());
                buff.append("\"");
                OLogger.debug(buff);
                fMakeWriter.write( makeEntry.toString() );
                // Flushed after each entry so lines written so far are on disk if a later write
                // fails.
                fMakeWriter.flush();
            }
            catch(IOException e) {
                throw e;
            }
        }

        try {
            // Closed only after all entries are written.
            fMakeWriter.close();
        }
        catch ( IOException e ) {
            throw e;
        }

    }

}
// end of class MergedPatchObject
