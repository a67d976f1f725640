/*
 * Wraps the OUI installer inventory of one home in a process-wide singleton that patching code
 * uses to read installed components and one-off patches and to record patch changes. getInstance
 * checks the path, then createInventoryObj calls lock, which acquires or reuses a Locker inventory
 * session and walks session, install area control, install inventory and home info in that order.
 * load then turns the raw OUI vectors into cooked InstalledComponent and OneOffEntry lists, and
 * the getters hand out clones of them. The nested InventoryUpdate keeps one one-off entry between
 * calls, so registerPatch or removePatchFromInventoryInMemory must run before the matching disk
 * save. The static instance and static home path are shared by every caller, and InventoryUpdate
 * reaches the OUI objects through that static instance.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.opatch.opatchprereq.ConflictHandler;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiReleaseLevels;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * This class will serve as a wrapper class around OUI APIs.
 */
public class OracleHomeInventory 
    extends GenericInventory 
{
    /**
     * The singleton that getInstance returns and release clears. InventoryUpdate and
     * haveComponents read the OUI objects and home info from this static reference rather than
     * from the enclosing object, so they only work while it is set.
     */
    private static OracleHomeInventory 
        oracleHomeInventory    = null;
    /**
     * Home path shared by all callers. getInstance sets it only after createInventoryObj returns
     * without throwing, and release does not reset it. savePatch, the disk removal and load's
     * one-off metadata lookup all use it.
     */
    private static String
        oracleHomePath         = null;
    /**
     * Locker session this object was built on, either newly locked or reused from the current
     * owner in lock.
     */
    private InventorySession
        inventorySession = null;
    /**
     * OUI session taken from inventorySession. lock gets the install area control from it.
     */
    private OUIInventorySession
        oInventorySession  = null;
    /**
     * Writes the in-memory OUI inventory to disk through saveInstallInventory, which both
     * disk-saving methods of InventoryUpdate call.
     */
    private OUIInstallAreaControl
        installAreaControl = null;
    /**
     * In-memory OUI inventory: the source of component and one-off vectors for load and
     * haveComponents, and the target of one-off add and remove in InventoryUpdate.
     */
    private OUIInstallInventory
        installInventory   = null;
    /**
     * Stays null when the home path is not found in the inventory, in which case load throws and
     * registerPatch fails its prerequisite check.
     */
    private OUIOracleHomeInfo
        oracleHomeInfo     = null;

    /* At OUI, the type of vector returned by getAllCompsVect is
       oracle.sysman.oii.oiii.OiiiCompInvEntry.  See doc #1.
     */
    private Vector
        rawInstalledProducts = null;

    /* At OUI, the type of vector returned by getAllOneoffInvEntries is
       OiiiInstallOneoffInvEntry.  See doc #1.
     */
    private Vector
        rawOneOffList   = null;

    /**
     * InstalledComponent objects built by load from rawInstalledProducts. The list is cleared and
     * rebuilt on every load.
     */
    private List 
        cookedInstalledProducts = null;
    /**
     * OneOffEntry objects built by load from rawOneOffList, each carrying the applied date read
     * from the OUI entry.
     */
    private List
        cookedOneOffs   = null;
    /**
     * One helper per object. The public patch methods near the end of the class delegate to it.
     */
    private InventoryUpdate
        ohInvUpdate     = null;

    /** cannot be constructed directly */
    protected OracleHomeInventory()
    {
        // Both lists start empty, so the getters return empty arrays rather than failing when load
        // has not run yet.
        cookedInstalledProducts = new LinkedList();
        cookedOneOffs = new LinkedList();
        ohInvUpdate = new InventoryUpdate();
    }

    public String getOracleHomePath()
    {
        return oracleHomePath;
    }

    /** 
     * This class is for opatch.oracleHomeInventory 
     * to update (delete/save) the inventory information on disk and OUI in memory
     */
    public class InventoryUpdate
    {
        /**
         * The one-off entry shared across calls: registerPatch sets a newly created entry and
         * removePatchFromOuiInMemory sets the entry it looked up. The two disk-saving methods only
         * check it for null, and nothing resets it, so a later save succeeds on the strength of an
         * earlier register or remove.
         */
        OiiiInstallOneoffInvEntry
            entry   = null;

        /** saves the patch metadata and the OUI inventory to disk */
        protected void savePatch (String oracleHomePath, PatchObject patchObject)
            throws Throwable
        {
            // Defaults to writing the inventory; Rules can veto the write below.
            boolean         cont = true;
            StringBuffer    buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()");

            OLogger.debug(buff);

            // Without a registered entry the OUI inventory would be saved without this patch, so
            // the method stops here before touching disk.
            if (entry == null)
            {
                // this is a programming error, entry should have been set
                // by a call to registerPatch() method.                
                OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()"+
                    " gets a null OiiiInstallOneoffInvEntry entry object"));

                throw new NullPointerException("OracleHomeInventory.InventoryUpdate::savePatch() "+
                    "gets a null OiiiInstallOneoffInvEntry entry, probably because caller "+
                    "has not called to register the patch yet");
            }

            patchObject.getPatchLocation();
            String patchID       = patchObject.getPatchID();
            
            try
            {
                // Location under the home where this patch's metadata lives. Here it appears only
                // in the log; the copy is done by HomeInventoryHelper using the home path and
                // patch object.
                String ohPatchLocToSave = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()"+
                       " will save patch actions & inventory to "+ohPatchLocToSave);                
                OLogger.debug(buff);

                //Copying the Patch location , files and FileMapTable.xml etc
                HomeInventoryHelper.savePatchMetaFileToInventory( oracleHomePath, patchObject);
                        
                // Perform write        
                OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()"
                    +" calling OUI saveInstallInventory()"));
    
                // Patch metadata has already been copied at this point. When the rule says not to
                // continue, only the OUI inventory write is skipped and the skip is logged at
                // FINEST, so the metadata stays on disk while the inventory file is not written.
                cont = Rules.OUIWrite_continue();
                if (cont)
                    oracleHomeInventory.installAreaControl.saveInstallInventory();
                else
                {
                    buff = new StringBuffer("REPORT: OracleHomeInventory::savePatch(): skip calling");
                    buff.append(" OUI saveInstallInventory()");
                    OLogger.log(OLogger.FINEST, buff.toString());
                }
            }
            catch(RuntimeException e)
            {
                // Runtime failures propagate unchanged; checked ones leave through the throws
                // Throwable clause.
                throw e;
            }

            OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::savePatch()"+" returns"));
        }

        /** delete patch and save inventory to disk */
        protected void removePatchFromDiskAndSaveOUIToDisk(String node,
                        String oracleHomePath, PatchObject patchObject)
            throws Throwable
        {
            // Log lines here use the label deletePatch. The node argument appears only in the log.
            StringBuffer buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()");

            OLogger.debug(buff);
            buff.append(" is called with node ");
            buff.append(node);
            OLogger.debug(buff);

            // Same guard as savePatch: the entry is set by removePatchFromOuiInMemory, which has
            // to run first.
            if (entry == null) 
            {
                // this is a programming error, entry should have been set
                // by a call to registerPatch() method.
                OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()"+
                    " gets a null OiiiInstallOneoffInvEntry entry object"));

                throw new NullPointerException("OracleHomeInventory.InventoryUpdate::deletePatch() "+
                    "gets a null OiiiInstallOneoffInvEntry entry, probably because caller "+
                    "has not called to remove the patch yet");
            }

            patchObject.getPatchLocation();
            String patchID = patchObject.getPatchID();
            
            try
            {
                String ohPatchLocToSave = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()"+
                       " will delete patch actions & inventory under "+ohPatchLocToSave);                
                OLogger.debug(buff);

                //Removing the Patch location , files and FileMapTable.xml etc
                try
                {
                    // A failure to delete the patch directory is logged and swallowed, so the OUI
                    // inventory is still written and leftover files do not block removal from the
                    // inventory.
                    HomeInventoryHelper.removePatchDirectoryStructure(ohPatchLocToSave);
                }
                catch (Exception e)
                {
                    buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()"+
                           " failed to delete files from "+ohPatchLocToSave);                
                    OLogger.debug(buff);
                }
                OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()"+
                    " calling OUI saveInstallInventory()"));
    
                // Unlike savePatch there is no Rules.OUIWrite_continue check here, so the
                // in-memory inventory, without the removed entry, is written on every call that
                // gets this far.
                oracleHomeInventory.installAreaControl.saveInstallInventory();
            }
            catch(Throwable t)
            {
                // Any failure, including from the inventory write, reaches the caller unchanged.
                throw t;
            }

            OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::deletePatch()"+
                " returns"));
        }

        /**
         * @param patchObject the patch to register in the OUI inventory
         */
        protected void registerPatch( PatchObject patchObject)
        throws NullPointerException, IllegalAccessException, Exception
        {
            StringBuffer buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()");

            // Checks run in order from patch, to singleton and inventory, to installed components,
            // and then home name, index, ID and bugs; the first one that fails throws a
            // NullPointerException naming it.
            if (patchObject == null)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerActions() gets ");
                buff.append(" null PatchObject");
                OLogger.debug(buff);
                throw new NullPointerException(buff.toString());
            }

            if ((oracleHomeInventory == null) || (oracleHomeInventory.installInventory == null))
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerActions()");
                buff.append(" gets null oracleHomeInventoryor or null installInventory");
                OLogger.debug(buff);
                throw new NullPointerException(buff.toString());
            }

            // These are clones of the cooked list, so the array is empty if load has not run;
            // every component lookup below then finds no match and no base components are added.
            InstalledComponent[] installedComponents = 
                oracleHomeInventory.getInstalledComponents();
            if (installedComponents == null)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerActions()");
                buff.append(" gets null InstallComponent[]");
                OLogger.debug(buff);
                throw new NullPointerException(buff.toString());
            }

            // prerequisites            
            String oracleHomeName = null;
            // -1 acts as a sentinel: if oracleHomeInfo is null, the swallowed exception leaves
            // name null and index -1, and the check that follows throws with those values in its
            // message.
            int    oracleHomeIndex = -1;
            try
            {
                oracleHomeName 
                    = oracleHomeInventory.oracleHomeInfo.getName();
                oracleHomeIndex 
                    = oracleHomeInventory.oracleHomeInfo.getIndex();
            }
            catch(Throwable t)
            {
                // this may occur due to programming error
            }
            String patchID = patchObject.getPatchID();
            Vector bugsToFix = patchObject.getBugsToFixVector();
            boolean isRollBackable = patchObject.isRollBackable();

            buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch() with patch ID "+
                   patchID);
            OLogger.debug(buff);
            if ((oracleHomeName == null) || (oracleHomeIndex == -1) 
                || (patchID == null)
                || (bugsToFix == null))
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"+
                    " gets ");
                buff.append("a null object: oracleHomeName = "+oracleHomeName
                            +", index = "+oracleHomeIndex
                        +", bugsToFix = "+bugsToFix);
                OLogger.debug(buff);
                throw new NullPointerException(buff.toString());
            }

            try
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"
                    +" calling OUI createOneoffInvEntry()");
                OLogger.debug(buff);

                // Builds a new one-off entry in memory only; it becomes part of the inventory at
                // addOneoffInvEntry below and reaches disk only on savePatch. An OUI failure
                // becomes a RuntimeException that carries the original stack trace.
                entry =
                    oracleHomeInventory.installInventory.createOneoffInvEntry(
                        patchID, bugsToFix, isRollBackable, oracleHomeName);
            }
            catch (OiiiOneoffException ex)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"
                    +" fails to createOneoffEnvEntry: \""
                    +ex.getMessage()+"\"");
                OLogger.debug(buff);
                RuntimeException  re = new RuntimeException(buff.toString());
                re.setStackTrace(ex.getStackTrace());
                throw re;
            }

            if (entry == null)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"+
                    ", createOneOff... returns null");
                OLogger.debug(buff);

                throw new NullPointerException(buff.toString());
            }

            // Each non-null patch component is matched to an installed component ID by
            // ConflictHandler. A match is added to the entry as a base component paired with this
            // home's index; a component with no match is skipped without error.
            PatchComponent[] patchComponents = patchObject.getIncludedPatchComponents();
            for( int i = 0; i < patchComponents.length; i++)
            {
                PatchComponent eachPatchComp = patchComponents[i];
                if (eachPatchComp == null)
                    continue;

                ConflictHandler conflictHandler = new ConflictHandler();
                OiiiCompInstallID compInstallID = 
                    conflictHandler.getComponentInstallID( installedComponents, 
                        eachPatchComp);
                if (compInstallID != null)
                {
                    OiiiCompIdOhPair oPair
                        = new OiiiCompIdOhPair(compInstallID, oracleHomeIndex);
                    entry.addBaseComp(oPair);
                    patchObject.getPatchActionsForComponent(eachPatchComp);
                }
            }

            try
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"
                            +" calling OUI addOneoffInvEntry");
                OLogger.debug(buff);
                // Registers the entry under the home name. If this throws, the entry field still
                // holds the created entry, so savePatch's null guard would pass.
                oracleHomeInventory.installInventory.addOneoffInvEntry(entry,
                    oracleHomeName);
            }
            catch (OiiiOneoffException e)
            {
                buff = new StringBuffer("OracleHomeInventory::registerPatch()"+
                    ", addOneoff.. throws OiiiOneoffExp");
                buff.append(e.getMessage());
                OLogger.debug(buff);
                // Unlike the create step above, this wrapper carries only the OUI message, not the
                // logged buffer text.
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            catch(Exception e)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"+
                    ", addOneoff.. throws Exception");
                OLogger.debug(buff);
                throw e;
            }

            OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::registerPatch()"+
                " returns"));
        }

        /**
         * @param patchObject the patch to remove from the OUI inventory in memory
         */        
        protected void removePatchFromOuiInMemory( PatchObject patchObject)
        throws NullPointerException, IllegalAccessException, Exception
        {
            // Mirrors registerPatch: the same prerequisites, but the entry is looked up rather
            // than created, and it is removed from memory only.
            OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"));

            if (patchObject == null)
            {
                throw new NullPointerException(
                    "OracleHomeInventory.InventoryUpdate::removePatch() gets null patchObject");
            }
            if ((oracleHomeInventory == null) || (oracleHomeInventory.installInventory == null))
            {
                throw new NullPointerException(
                    "OracleHomeInventory.InventoryUpdate::removePatch() gets null oracleHomeInventoryor"+
                    " or null installInventory");
            }

            InstalledComponent[] installedComponents = 
                oracleHomeInventory.getInstalledComponents();
            if (installedComponents == null)
            {
                throw new NullPointerException(
                    "OracleHomeInventory.InventoryUpdate::removePatch() gets null InstallComponents[]");
            }

            // prerequisites            
            String oracleHomeName = null;
            // Same -1 sentinel as in registerPatch: a missing home info is caught and then
            // reported by the null check below.
            int    oracleHomeIndex = -1;
            try
            {
                oracleHomeName 
                    = oracleHomeInventory.oracleHomeInfo.getName();
                oracleHomeIndex 
                    = oracleHomeInventory.oracleHomeInfo.getIndex();
            }
            catch(Throwable t)
            {
                // this may occur due to programming error
            }

            String patchID = patchObject.getPatchID();
            Vector bugsToFix = patchObject.getBugsToFixVector();
            patchObject.isRollBackable();

            StringBuffer buff 
                = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch() with patch ID "+
                   patchID);
            OLogger.debug(buff);
            // The exception message here names a null home path, although the condition tests the
            // home name and index.
            if ((oracleHomeName == null) || (oracleHomeIndex == -1) 
                || (patchID == null)
                || (bugsToFix == null))
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"+
                    " gets ");
                buff.append("a null object: oracleHomeName = "+oracleHomeName
                            +", index = "+oracleHomeIndex
                        +", bugsToFix = "+bugsToFix);
                OLogger.debug(buff);
                throw new NullPointerException(
    "OracleHomeInventory.InventoryUpdate::removePatch() gets null Oracle Home path, null patchID, or null bugsToFix vector");
            }

            try
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"
                    +" calling OUI createOneoffInvEntry()");
                OLogger.debug(buff);

                // Looks up the existing one-off by patch ID and home index; the log line above
                // says create, but this is a lookup. An OUI failure becomes a RuntimeException
                // with the original stack trace.
                entry = oracleHomeInventory.installInventory.getOneoffInvEntry(patchID,                      
                                oracleHomeIndex);
            }
            catch (OiiiOneoffException ex)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"
                    +" fails to getOneoffEnvEntry: \""
                    +ex.getMessage()+"\"");
                OLogger.debug(buff);
                RuntimeException  re = new RuntimeException(buff.toString());
                re.setStackTrace(ex.getStackTrace());
                throw re;
            }

            // A patch that is not in this home's inventory yields null here and is reported as a
            // NullPointerException.
            if (entry == null)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"+
                    ", getOneOff... returns null");
                OLogger.debug(buff);

                throw new NullPointerException(
                    "OracleHomeInventory.InventoryUpdate::removePatch(): new entry was created as null by OUI");
            }

            try
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"
                            +" calling OUI removeOneoffInvEntry");
                OLogger.debug(buff);
                // Removes the entry only from the in-memory inventory;
                // removePatchFromDiskAndSaveOUIToDisk has to follow to delete files and write the
                // inventory.
                oracleHomeInventory.installInventory.removeOneoffInvEntry(entry);
            }
            catch (OiiiOneoffException e)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"+
                    ", removeOneoff.. throws OiiiOneoffExp");
                buff.append(e.getMessage());
                OLogger.debug(buff);
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            catch(Exception e)
            {
                buff = new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"+
                    ", removeOneoff.. throws Exception");
                OLogger.debug(buff);
                throw e;
            }

            OLogger.debug(new StringBuffer("OracleHomeInventory.InventoryUpdate::removePatch()"+
                " returns"));
        }

    } // end of InventoryUpdate class

    /** this method is called by other OPatch classes. */ 
    protected static OracleHomeInventory getInstance(String oracleHomePath, String patchID, OPatchSession newSession)
        throws NullPointerException, SecurityException, Throwable
    {
        // Both null and empty paths are rejected with a NullPointerException before any file
        // system access.
        if ((oracleHomePath == null)
          ||(oracleHomePath.equals("")))
            throw new NullPointerException("OracleHomeInventory::getInstance() got a null oracleHomePath");
        
        // The path has to exist on disk; whether it is a registered home is checked only later, in
        // lock.
        File testHome = new File(oracleHomePath);
        if (!testHome.exists())
            throw new IllegalArgumentException(
                new StringBuffer()
                    .append("OracleHomeInventory::getInstance(): the given path \"")
                    .append(oracleHomePath)
                    .append("\" does not exist")
                    .toString());

        // Singleton: once created, the existing instance is returned and the new path, patch ID
        // and session are ignored, until release() clears it or Locker.release() (OPatchSDK's
        // calls, a failed session) ends the inventory session it was built on.
        if (oracleHomeInventory != null && Locker.getInventorySession() != null)
            return oracleHomeInventory;

        // Each catch rethrows its exception unchanged, so callers see the exact type thrown by
        // lock or by the OUI calls.
        try
        {
            // createInventoryObj returns null when Rules says not to lock; the singleton then
            // becomes null and is returned as such, while the path below is still recorded.
            oracleHomeInventory = createInventoryObj(oracleHomePath, patchID, newSession);
            OracleHomeInventory.oracleHomePath = oracleHomePath;
        }
        catch (SecurityException e)
        {
            throw e;
        }
        catch(NullPointerException e)
        {
            throw e;
        }
        catch(Throwable t)
        {
            throw t;
        }

        return oracleHomeInventory;
    }

    /* uses the OUI inventory of this home to look up each of
       @componentsToCheck, and returns for each either the component itself,
       a PatchComponentHigherVersionFound or a PatchComponentMissing.
    */
    public PatchComponent[] haveComponents( PatchComponent[] componentsToCheck) 
    throws RuntimeException
    {
        // Each result slot is the input component when the exact version is installed, a
        // PatchComponentHigherVersionFound when only a later replacing version is installed, or a
        // PatchComponentMissing otherwise.
        StringBuffer buff = new StringBuffer("OracleHomeInventory::haveComponents()");
        OLogger.debug(buff);

        if (componentsToCheck == null)
        {
            buff.append(" gets a null parameter componentsToCheck");
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }
        // An empty input is returned as the same array object, not a copy.
        if (componentsToCheck.length == 0)
        {
            buff.append(" gets an empty list.  Nothing to do, return empty list back.");
            OLogger.debug(buff);
            return componentsToCheck;
        }
        // The home index used below comes from the static singleton, so the singleton has to exist
        // even when this method is called on another instance.
        if (oracleHomeInventory == null)
        {
            buff.append(": the OracleHomeInventory."
                + "oracleHomeInventory object is NULL.");
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }
        
        int size = componentsToCheck.length;
        PatchComponent[] presentComponents = new PatchComponent[size];
        buff = new StringBuffer("  there are ");
        buff.append(size);
        buff.append(" components to check.");
        OLogger.debug(buff);
        for( int i = 0; i < size; i++)
        {
            PatchComponent pc = componentsToCheck[i];
            // One null element aborts the whole check with an exception; no partial result is
            // returned.
            if (pc == null)
            {
                buff = new StringBuffer("OracleHomeInventory::haveComponents() gets "
                        +"a null entry inside array componentsToCheck");
                OLogger.debug(buff);
                throw new RuntimeException(buff.toString());
            }

            String compName      = pc.getID();
            String searchVersion = pc.getVersion();
            boolean required     = pc.isRequired();
            buff = new StringBuffer("  Patch Component (component to check) is \"");
            buff.append(compName);
            buff.append("\", \""); buff.append(searchVersion);
            buff.append("\", required = \""); buff.append(required);
            buff.append("\"");
            OLogger.debug(buff);
            
            // Reference ID built from the component name and requested version for the current
            // platform. It is used only for the version comparison and the canReplace test below.
            OiiiCompInstallID refCid = new OiiiCompInstallID(compName,
                new OiiiVersion(searchVersion),
                OUIReplacer.Platform.getCurrentPlatformVector(),
                new OiiiVersion("0.0.0.0.0"),
                1,
                2,
                OiiiReleaseLevels.DefaultReleaseLevel());            

            // prerequisites   
            OiiiVersion oVersion = null;
            int oracleHomeIndex = oracleHomeInventory.oracleHomeInfo.getIndex();
            // Entries come from this object's installInventory, but the home index comes from the
            // singleton.
            Vector compEntries = installInventory.getCompInvEntries(compName, 
                                        oracleHomeIndex);

            // A null vector means the home has no inventory and aborts the whole check, whereas an
            // empty vector only marks this component missing.
            if (compEntries == null)
            {
                buff = new StringBuffer("OracleHomeInventory::haveComponents() : ");
                buff.append("the home has no inventory");
                OLogger.debug(buff);
                throw new RuntimeException(buff.toString());
            }                  

            if ( compEntries.size() == 0 )
            {
                PatchComponentMissing missingPC = new PatchComponentMissing(compName, searchVersion, required);
                presentComponents[i] = missingPC;
            }
            else
            {
                buff = new StringBuffer("OracleHomeInventory::haveComponents() : ");
                buff.append("installInventory.getCompInvEntries() on \"");
                buff.append(compName); buff.append("\", homeIndex = \"");
                buff.append(oracleHomeIndex); buff.append("\" returns ");
                buff.append(compEntries.size()); buff.append(" components.");
                OLogger.debug(buff);
                // Keeps in oVersion the latest installed version among entries of type 1 or 2 that
                // are equal to or later than the requested version and that can replace the
                // reference ID. Null entries, null IDs and other types are logged and skipped.
                for (int j = 0; j < compEntries.size(); j++) 
                {
                    // Iterate through the installed entries of this component
                    OiiiCompInvEntry cie = (OiiiCompInvEntry)compEntries.elementAt(j);
                    if (cie != null)
                    {
                        OiiiCompInstallID id = cie.getCompInstallID();

                        if (id != null)
                        {
                            buff = new StringBuffer("    \nProcess installed component \"");
                            buff.append(id.getName()); buff.append("\", version \"");
                            buff.append(id.getVersion().getVerString()); buff.append("\"");
                            OLogger.debug(buff);
                            
                            // only component types 1 and 2 are checked
                            if ((id.getCompType() == 1)
                              ||(id.getCompType() == 2))
                            {
                                buff = new StringBuffer("    Check installed product: ");
                                buff.append("name=\"");
                                buff.append(id.getName());
                                buff.append("\", ver=\"");
                                buff.append(id.getVersion());
                                buff.append("\"");
                                OLogger.debug(buff);
                                buff = new StringBuffer("    Installed Comp >< Patch Comp: \n")
                                    .append("      Installed Comp Version later than Patch Comp = ")
                                    .append(id.getVersion().laterThan(refCid.getVersion()))
                                    .append("\n")
                                    .append("      Installed Comp can replace Patch Comp = ")
                                    .append(id.canReplace(refCid,
                                                OUIReplacer.Platform.getCurrentPlatform()));
                                OLogger.debug(buff);
                            
                                // Equal or later is built from two OiiiVersion calls because
                                // laterThan alone does not accept the exact version.
                                boolean installedIDEqualOrLater 
                                    = id.getVersion().equals(refCid.getVersion())
                                    || id.getVersion().laterThan(refCid.getVersion());

                                buff = new StringBuffer("      Install Comp Version equals ")
                                    .append("or is later than Patch Comp: ")
                                    .append(installedIDEqualOrLater);
                                OLogger.debug(buff);

                                if ( installedIDEqualOrLater
                                    && id.canReplace(refCid, 
                                    OUIReplacer.Platform.getCurrentPlatform()))
                                {
                                    // The first qualifying entry is always kept; after that, only
                                    // an entry whose version is later than the saved one replaces
                                    // it.
                                    if ((oVersion == null)
                                      ||(cie.getVersion().laterThan(oVersion))) 
                                    {
                                        buff = new StringBuffer("    Found a laterThan ")
                                            .append("(or the same) of \"")
                                            .append(searchVersion)
                                            .append("\" as \"")
                                            .append(cie.getVersion())
                                            .append("\".  Save this version \"");
                                        oVersion = id.getVersion();
                                        buff.append(oVersion);
                                        buff.append("\"");
                                        OLogger.debug(buff);
                                    }
                                }
                            }
                            else 
                            {
                                // not of the right type
                                buff = new StringBuffer("   It's not of type OiiiCompType.COMPONENT or "
                                    +"OiiiCompType.COMPONENT, skip.");
                                OLogger.debug(buff);
                            }
                        }
                        else
                        {
                            buff = new StringBuffer("OracleHomeInventory::haveComponents() ")
                                .append("got a null OiiiCompInstallID from InstalledComponent entry.");
                            OLogger.debug(buff);
                        }
                    }
                    else
                    {
                        buff = new StringBuffer("OracleHomeInventory::haveComponents() ")
                            .append("got a null OiiiCompInvEntry cie entry.");
                        OLogger.debug(buff);
                    }

                } // end of for loop

                // Example: for a request of 1.2.0.0.0, an installed 1.2.0.1.0 gives a
                // higher-version result, an installed 1.2.0.0.0 gives back pc, and only 1.1.0.0.0
                // installed leaves oVersion null and gives a missing result.
                if( oVersion != null )
                {
                    String foundVersion = oVersion.getVerString();        
                    // Exact match is decided by comparing version strings, so only a found string
                    // identical to the requested one keeps the original component.
                    if( searchVersion.equals(foundVersion) )
                    {
                        buff = new StringBuffer("inventoryHasThisComponent(): component/version found");
                        OLogger.debug(buff);
                        presentComponents[i] = pc;
                    }
                    else
                    {
                        buff = new StringBuffer("inventoryHasThisComponent() found the component with "
                            +"higher version: ");
                        buff.append("searchVersion = \"");
                        buff.append(searchVersion);
                        buff.append("\", foundVersion = \"");
                        buff.append(foundVersion);
                        buff.append("\" --> declare not found then.");

                        PatchComponentHigherVersionFound higherPC = 
                            new PatchComponentHigherVersionFound(compName, searchVersion, foundVersion, required); 
                        presentComponents[i] = higherPC;
                    }
                }
                else
                {
                    PatchComponentMissing missingPC = new PatchComponentMissing(compName, searchVersion, required);
                    presentComponents[i] = missingPC;
                }
            }
        }

        return presentComponents;
    }

    /**
     * Releases the oracleHome lock
     * @param oracleHomePath - OH location to release lock from
     * @throws Throwable
     */
    public void release(String oracleHomePath) 
        throws Throwable
    { 
        try
        {
            // Releases the lock on the given path and clears the singleton, so the next
            // getInstance builds a new one. If Locker.release throws, the singleton stays set; the
            // static home path is never reset.
            if (oracleHomeInventory != null)
            {
                Locker.release(oracleHomePath);
                oracleHomeInventory = null;
            }
        }
        catch(Throwable t)
        {
            OLogger.debug(new StringBuffer("OracleHomeInventory::release() failed"));
            throw t;
        }
    }

    public OneOffEntry[] getInstalledPatches()
        throws RuntimeException
    {
        OneOffEntry[] oneOffs = null;

        // Each entry is cloned, so callers cannot change the cooked list. The array size matches
        // the list, and the result is sorted with the entries' natural ordering.
        ListIterator listIter = cookedOneOffs.listIterator();
        int size = (cookedOneOffs==null) 
            ? 0
            : cookedOneOffs.size();
        oneOffs = new OneOffEntry[size];
        int i = 0;
        while (listIter.hasNext())
        {
            Object obj = listIter.next();

            if (obj instanceof OneOffEntry)
            {
                OneOffEntry entry = (OneOffEntry)obj;

                oneOffs[i] = (OneOffEntry)entry.clone();
            }

            // The index moves on for every list element, so each output slot matches the same
            // position in the list.
            i++;
        }

        // sort it 
        Arrays.sort(oneOffs);

        return  oneOffs;
    }

    public InstalledComponent[] getInstalledComponents()
        throws RuntimeException
    {
        InstalledComponent[] list = null;

        // Same copy-by-clone as getInstalledPatches, but unsorted: the order is the inventory
        // order that load produced.
        ListIterator listIter = cookedInstalledProducts.listIterator();
        int size = (cookedInstalledProducts==null) 
            ? 0
            : cookedInstalledProducts.size();
        list = new InstalledComponent[size];
        int i = 0;
        while (listIter.hasNext())
        {
            Object obj = listIter.next();

            if (obj instanceof InstalledComponent)
            {
                InstalledComponent c = (InstalledComponent)obj;

                list[i] = (InstalledComponent)c.clone();
            }
            i++;
        }
        return list;
    }

    public InstalledComponent[] getTopLevelInstalledComponents()
        throws RuntimeException
    {
        InstalledComponent[] list = null;

        // Only components that report isTopLevel are cloned, so the array can be shorter than the
        // cooked list.
        ListIterator listIter = cookedInstalledProducts.listIterator();

        ArrayList tmpList = new ArrayList();
        
        int i = 0;
        while (listIter.hasNext())
        {
            Object obj = listIter.next();

            if (obj instanceof InstalledComponent)
            {
                InstalledComponent c = (InstalledComponent)obj;
                if ((c != null) && c.isTopLevel())
                {
                    InstalledComponent tmp = (InstalledComponent)c.clone();
                    tmpList.add(tmp);
                }
            }
            i++;
        }

        // The array is sized to the matches, so no empty slots remain. Example: 5 components with
        // 2 top-level ones give an array of 2.
        int size = tmpList.size();
        list = new InstalledComponent[size];
        for (int i1 = 0; i1 < size; i1++)
        {
            InstalledComponent c = (InstalledComponent)tmpList.get(i1);
            list[i1] = c;
        }

        return list;
    }

    // debug purpose
    public String toString()
    {
        // Debug dump of the OUI objects, raw vectors and cooked lists. The field labelled
        // inventorySession prints oInventorySession.
        StringBuffer buff = new StringBuffer("[");

        buff.append(this.getClass().getName());
        buff.append(", oracleHomePath="); buff.append(oracleHomePath);buff.append(",");
        buff.append(" OUIInventorySession inventorySession=[");
        buff.append(oInventorySession); buff.append("],");
        buff.append(" OUIInstallAreaControl installAreaControl=[");
        buff.append(installAreaControl); buff.append("],");
        buff.append(" OUIInstallInventory installInventory=[");
        buff.append(installInventory); buff.append("],");
        buff.append(" OUIOracleHomeInfo oracleHomeInfo=[");
        buff.append(oracleHomeInfo); buff.append("],");
        buff.append(" Vector installedProducts=[");
        buff.append(rawInstalledProducts); buff.append("],");
        buff.append(" Vector rawOneOffList=[");
        buff.append(rawOneOffList); buff.append("],");
        
        buff.append(" Cooked installedProducts=[");
        // Cooked entries are appended back to back with no separator, and only objects of the
        // expected class are printed.
        if (cookedInstalledProducts == null) buff.append("null");
        else
        {
            ListIterator listIter = cookedInstalledProducts.listIterator();
            while (listIter.hasNext())
            {
                Object obj = listIter.next();

                if (obj instanceof InstalledComponent)
                {
                    InstalledComponent instComp = (InstalledComponent)obj;
                    buff.append(instComp.toString());
                }
            }
        }
        buff.append(" Cooked oneOffList=[");
        if (cookedOneOffs == null) buff.append("null");
        else
        {
            ListIterator listIter = cookedOneOffs.listIterator();
            while (listIter.hasNext())
            {
                Object obj = listIter.next();

                if (obj instanceof OneOffEntry)
                {
                    OneOffEntry entry = (OneOffEntry)obj;
                    buff.append(entry.toString());
                }
            }
        }

        buff.append("],");
        buff.append(" ]");

        return buff.toString();
    }

    public OUIOracleHomeInfo getOUIOracleHomeInfo()
    {
        return oracleHomeInfo;
    }

    public OUIInventorySession getOUIInventorySession()
    {
        return oInventorySession;
    }

    public OUIInstallInventory getOUIInstallInventory()
    {
        return installInventory;
    }

    public InventorySession getInventorySession()
    {
        return inventorySession;
    }

    public boolean isCRSHome()
    {
        // The && groups before ?:, so the home info and its wrapped OUI object both have to be
        // present before isCRSHome is asked; otherwise the result is false.
        return (oracleHomeInfo!=null)
            && (oracleHomeInfo.getOiiiOracleHomeInfo()!=null)
                ? oracleHomeInfo.isCRSHome()
                : false;
    }

///////////////////////////////////////////////
// Private methods
///////////////////////////////////////////////
// Doc #1:
// This code depends on OiiiCompInvEntry.  It assumes that this class
// contains data that can be used as product name, product version, and
// its functional area.  If this is not correct, the corresponding code
// at load() must be changed.

    // null = cannot lock
    /**
     * @param oracleHomePath - Oracle home path to lock
     * @return OracleHomeInventory oracle home inventory object
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws NullPointerException 
     */
    private static OracleHomeInventory lock(String oracleHomePath, String patchID, OPatchSession newSession)
            throws SecurityException, IllegalAccessException, NullPointerException
    {
        // This local shadows the static singleton; the new object is handed back and stored only
        // by getInstance.
        OracleHomeInventory oracleHomeInventory = null;
        // When Rules says not to lock, the method returns null without creating a session, and no
        // inventory object is built.
        boolean shouldLock = Rules.shouldLock();
        OUIInventorySession oInventorySession = null;
        InventorySession inventorySession = null;

        if (!shouldLock)
            return null;

        boolean isLock = false;

        try
        {
            // Asks whether the home path is already locked; an IllegalAccessException from that
            // check propagates.
            isLock = Locker.isLock(oracleHomePath);
        }
        catch(IllegalAccessException e)
        {
            throw e;
        }

        StringBuffer buff = new StringBuffer("OracleHomeInventory::lock()");
        // A non-null owner session means this process already holds the lock, and its inventory
        // session is reused further down.
        OPatchSession currentSession = Locker.getOwnerSession();

        // Unlocked home: a new lock and session are taken. A RuntimeException from Locker is
        // logged and propagates.
        if (!isLock)
        {
            try
            {
                inventorySession = Locker.lock(oracleHomePath, newSession);
            }
            catch(RuntimeException e)
            {
                buff = new StringBuffer("Locker::lock() fails: ")
                    .append(e.getMessage());
                OLogger.debug(buff);
                throw e;
            }
        }
        else
        {
            // lock was set, check if a session was stored.
            // if yes, re-use it
            if (currentSession == null)
            {
                // try unlock it in case of it was orphan
                String leftPatchID = null;
                boolean samePatchIDSession = false;

                try
                {
                    // An IOException leaves leftPatchID null, which is handled as an unknown owner
                    // below.
                    leftPatchID = Locker.getOwnerPatchID(oracleHomePath);
                }
                catch(IOException e)
                {
                }

                // an empty patch ID means the lock file is corrupted
                if ((leftPatchID != null) && leftPatchID.equalsIgnoreCase(""))
                {
                    buff = new StringBuffer(
                        "OracleHomeInventory detected a corrupted lock file, re-use it");
                    OLogger.debug(buff);
                    Locker.release(oracleHomePath);
                    inventorySession = Locker.lock(oracleHomePath, newSession);
                }
                // check if it's left by the current patch session,
                // in this case it's a legal case the same patch may locks
                // the same home twice.
                // for other cases, report.
                else
                {                  
                    // it's an orphan lock file, report, if not in silent mode.
                    if (newSession.isReadWrite())
                    {
                        buff = new StringBuffer("OracleHomeInventory detected an orphan lock file, ")
                            .append("probably left by a previous failed OPatch Session ");
                        if (leftPatchID == null) 
                        {
                            OLogger.debug(buff);
                            throw new SecurityException(buff.toString());
                        }
                        else
                        {
                            buff.append("(patch ID = ").append(leftPatchID).append(")");
                            OLogger.debug(buff);
                            if (leftPatchID.equalsIgnoreCase(patchID))
                            {
                                buff = new StringBuffer("Lock file left by the same patch ID, ")
                                    .append("OPatch will try re-using the lock file.");
                                OLogger.debug(buff);
                                Locker.release(oracleHomePath);
                                inventorySession = Locker.lock(oracleHomePath, newSession);
                            }
                            else
                            {
                                buff = new StringBuffer("Lock file left by a different patch, ")
                                    .append("OPatch will not try re-using the lock file.");
                                OLogger.debug(buff);
                                throw new SecurityException(buff.toString());
                            }
                        }
                    } // this is in silent mode, just warn
                    else
                    {
                        // Other sessions only log a warning and lock again without releasing the
                        // old lock first.
                        OLogger.warn("OUI-67076");
                        inventorySession = Locker.lock(oracleHomePath, newSession);
                    }
                }
            }
            // else: use it
            else
            {
                // Reuses the session held by the current owner instead of locking twice.
                inventorySession = Locker.getInventorySession();
            }
        } // end else lock was done
        
        // The object gets the session, install area control, install inventory and home info in
        // that order, and each step needs the one before it.
        oracleHomeInventory = new OracleHomeInventory();

        OUIOracleHomeInfo oracleHomeInfo = null;

        // Every lock branch that returns normally should have produced a session; a null one stops
        // construction with a NullPointerException.
        if (inventorySession == null)
        {
            StringBuffer msg = new StringBuffer(
                "OracleHomeInventory::createInventoryObj() gets a null InventorySession object");
            OLogger.debug(msg);
            NullPointerException e = new NullPointerException(msg.toString());
            throw e;
        }
        else
        {
            oracleHomeInventory.inventorySession = inventorySession;
            oracleHomeInventory.oInventorySession = inventorySession.getOUIInventorySession();
            oInventorySession = oracleHomeInventory.oInventorySession;
        }

        OLogger.debug(
            new StringBuffer("OracleHomeInventory::createInventoryObj()"
                +" gets OUIInstallAreaControl object"));

        OUIInstallAreaControl installAreaControl
            = oInventorySession.getInstallAreaControl();

        if (installAreaControl == null)
        {
            StringBuffer msg = new StringBuffer(
                "OracleHomeInventory::createInventoryObj() gets a null OUIInstallAreaControl object");
            OLogger.debug(msg);
            NullPointerException e = new NullPointerException(msg.toString());
            throw e;
        }
        else
            oracleHomeInventory.installAreaControl = installAreaControl;

        OLogger.debug(
            new StringBuffer("OracleHomeInventory::createInventoryObj()"
                +" gets OUIInstallInventory object"));

        OUIInstallInventory installInventory = 
            installAreaControl.getInstallInventory();
        if (installInventory == null)
        {
            StringBuffer msg = new StringBuffer("OracleHomeInventory::createInventoryObj()"+
                " gets a null OUIInstallInventory object");
            NullPointerException e = new NullPointerException(msg.toString());
            OLogger.debug(msg);
            throw e;
        }
        else
        {
            oracleHomeInventory.installInventory = installInventory;
        }

        OLogger.debug(new StringBuffer(
                "OracleHomeInventory::createInventoryObj() gets OUIOracleHomeInfo object"));

        // The home is found by its location. If it is not found, or its wrapped OUI object is
        // null, oracleHomeInfo stays null and load rejects it later.
        oracleHomeInfo  
            = installInventory.getHomeWithLocation(oracleHomePath);

        if ((oracleHomeInfo != null) 
          &&(oracleHomeInfo.getOiiiOracleHomeInfo() != null))
        {
            oracleHomeInventory.oracleHomeInfo = oracleHomeInfo;
        }

        return oracleHomeInventory;
    }

    private static OracleHomeInventory createInventoryObj(String oracleHomePath, String patchID, 
                            OPatchSession newSession) 
        throws SecurityException, IllegalAccessException, NullPointerException, Throwable
    {
        OracleHomeInventory oracleHomeInventory = null;
        StringBuffer buff = new StringBuffer("OracleHomeInventory::createInventoryObj()");
        OLogger.debug(buff);
        try
        {
            buff.append(" gets OUIInventorySession object");
            OLogger.debug(buff);

            try
            {
                // Exceptions from lock are rethrown by type. A null result means locking is
                // disabled, and it is passed through as null.
                oracleHomeInventory = lock(oracleHomePath, patchID, newSession);
            }
            catch (IllegalAccessException e)
            {
                throw e;
            }
            catch(NullPointerException e)
            {
                throw e;
            }
            catch(SecurityException e)
            {
                throw e;
            }

            if (oracleHomeInventory == null)
                return null;

            OUIOracleHomeInfo oracleHomeInfo 
                = oracleHomeInventory.oracleHomeInfo;

            // A missing home info is only logged and the homes on the system are listed; the
            // object is still returned, so the failure appears when load runs.
            if ((oracleHomeInfo == null) 
              ||(oracleHomeInfo.getOiiiOracleHomeInfo() == null))
            {
                // maybe the inventory.xml is corrupt.
                buff = new StringBuffer("   OracleHomeInfo::lock() fails, and there is "
                    +"no retry supported.");
                OLogger.debug(buff);
            }

            OUIInstallInventory installInventory
                = oracleHomeInventory.installInventory;

            if ((oracleHomeInfo == null) 
              ||(oracleHomeInfo.getOiiiOracleHomeInfo() == null))
            {
                // Lists the homes the inventory does know so the given path can be compared
                // against them; this throws only if reading the home list fails.
                printListOfHomes(oracleHomePath, installInventory);
            }

            OLogger.debug(new StringBuffer("OracleHomeInventory::createInventoryObj()"+
                " construction done"));
        }
        catch(IllegalAccessException e)
        {
            throw e;
        }
        catch (NullPointerException e)
        {
            throw e;
        }
        catch (SecurityException e)
        {
            throw e;
        }
        catch(Throwable t)
        {
            // Unexpected failures are logged with their message and then rethrown unchanged.
            buff = new StringBuffer(
                "OracleHomeInventory::createInventoryObj() gets an error: ")
                .append(t.getMessage());
            OLogger.debug(buff);
            throw t;
        }

        return oracleHomeInventory;
    }

    private static void printListOfHomes(String oracleHomePath, 
        OUIInstallInventory installInventory)
        throws Throwable
    {
        StringBuffer buff = new StringBuffer("printListOfHomes()");
        StringBuffer tmp = new StringBuffer("OracleHomeInventory::createInventoryObj() gets"
            +" a null OUIOracleHomeInfo object");
        OLogger.debug(tmp);

        try
        {
            // try to get the list of Oracle Homes
            OLogger.debug(new StringBuffer("OracleHomeInventory::createInventoryObj() tries"
                +" to print a list of Oracle Homes on this system"));
            // Homes that are null, lack the wrapped OUI object or are of another class are skipped
            // with a debug line; the rest are appended with name and location.
            Vector homes = installInventory.getHomes();

            if (homes != null)
            {
                Iterator iter = homes.iterator();

                buff = new StringBuffer(
                    "OracleHomeInventory::createInventoryObj() Your Oracle Home path: \"")
                    .append(oracleHomePath).append("\"");
                OLogger.debug(buff);

                buff = new StringBuffer("List of Homes on this system:\n");
                StringBuffer eachHome = null;

                while(iter.hasNext())
                {
                    Object obj = iter.next();
                    if (obj instanceof OUIOracleHomeInfo)
                    {
                        OUIOracleHomeInfo home = (OUIOracleHomeInfo)obj;

                        if ((home == null) 
                          ||(home.getOiiiOracleHomeInfo() == null))
                        {
                            OLogger.debug(
                                new StringBuffer("OracleHomeInventory::createInventoryObj()"+
                                    " gets a null OUIOracleHomeInfo object from list of homes"));
                            continue;
                        }
                        String homeName = home.getName();
                        String homeLoc = home.getLocation();

                        eachHome = new StringBuffer("\n  Home name= ")
                            .append(homeName).append(", Location= \"")
                            .append(homeLoc).append("\"");
                        buff.append(eachHome);
                    }
                    else
                    {
                        OLogger.debug(new StringBuffer("OracleHomeInventory::"
                            +"createInventoryObj() gets an object NOT of type OUIOracleHomeInfo"));
                    }
                }
            }
            else
            {
                OLogger.debug(new StringBuffer("OracleHomeInventory::createInventoryObj()"+
                    " gets a null Vector of Oracle Homes on this system"));
            }
        }
        catch(Throwable t)
        {
            OLogger.debug(
                new StringBuffer("OracleHomeInventory::createInventoryObj()"+
                    " cannot print the list of Oracle Homes on this system"));
            throw t;
        }

        // Printed through OLogger.println, not only at debug level. When the vector is null the
        // buffer still holds its initial label, and that is what is printed.
        OLogger.println(buff.toString());
    }

    public void reload() throws RuntimeException
    {
        // Turns load's NullPointerException into a RuntimeException with the same message and
        // stack trace; other exceptions pass through unchanged.
        try
        {
            load();
        }
        catch (NullPointerException e)
        {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    public void load()
        throws NullPointerException
    {
        StringBuffer buff = new StringBuffer("OracleHomeInventory::load()");
        OLogger.debug(buff);

        // load needs a resolved home; without one it throws before either cooked list is touched,
        // so earlier contents remain.
        if (oracleHomeInfo == null || (oracleHomeInfo.getOiiiOracleHomeInfo() == null))
        {
            buff = new StringBuffer("OracleHomeInventory gets null"
                + " oracleHomeInfo");
            NullPointerException e = new NullPointerException(buff.toString());
            throw e;
        }

        buff.append(" gets a Vector of all product entries");
        OLogger.debug(buff);

        int homeIndex = oracleHomeInfo.getIndex();
        // Components are fetched by home index but one-offs by the home info object below; a null
        // vector for either aborts the load.
        rawInstalledProducts = installInventory.getAllCompsVect(homeIndex);
        if (rawInstalledProducts == null)
        {
            NullPointerException e = new NullPointerException(
                "OracleHomeInventory gets a null Vector of installed products");
            throw e;
        }

        OLogger.debug(new StringBuffer("OracleHomeInventory::load() gets a Vector"
            +" of all one-off entries"));
        rawOneOffList = installInventory.getAllOneoffInvEntries(oracleHomeInfo);       
        if (rawOneOffList == null)
        {
            NullPointerException e = new NullPointerException(
                "OracleHomeInventory gets a null Vector of one-off entries");
            throw e;
        }

        String name = null;
        String desc = null;
        String id = null;
        String version = null;

        Iterator iter = rawInstalledProducts.iterator();
        Object obj = null;
        
        // Cleared before rebuilding, so repeated loads do not duplicate entries.
        cookedInstalledProducts.clear();

        while(iter.hasNext())
        {
            name = null; desc = null; id = null; version = null;

            obj = iter.next();
            // Objects of other classes are skipped. A NullPointerException from InstalledComponent
            // stops the load with the list only partly rebuilt.
            if (obj instanceof OiiiCompInvEntry)
            {
                OiiiCompInvEntry eachProduct = (OiiiCompInvEntry)obj;
            
                try
                {
                    InstalledComponent instComp = new InstalledComponent(eachProduct);
                    cookedInstalledProducts.add(instComp);
                }
                catch(NullPointerException e)
                {
                    OLogger.debug(new StringBuffer("OracleHomeInventory::load() cannot"+
                        " construct InstallComponent"));
                    throw e;
                }
            }
        }

        OLogger.debug(new StringBuffer("OracleHomeInventory::load() begins to process raw data"+
            " from OUI to build up OPatch primitive classes"));
        iter = rawOneOffList.iterator();

        String eachOneOffPatchNumber = null;
        Date eachOneOffAppliedDate = null;

        // Cleared only after the component list has been rebuilt, so a failure there leaves the
        // previous one-offs in place.
        cookedOneOffs.clear();

        while (iter.hasNext())
        {
            obj = iter.next();
            if (obj instanceof OiiiInstallOneoffInvEntry)
            {
                OiiiInstallOneoffInvEntry invEntry = (OiiiInstallOneoffInvEntry)obj;
                OiiiOneoffInstallID installID = invEntry.getID();
                if (installID != null)
                {
                    eachOneOffPatchNumber = installID.getID();
                    eachOneOffAppliedDate = invEntry.getTimestamp();
                }
            }

            // An entry is kept only when both the patch ID and the inventory timestamp are
            // present.
            if ((eachOneOffPatchNumber != null)
              &&(eachOneOffAppliedDate != null))
            {
                // The OneOffEntry is read by HomeInventoryHelper from the patch metadata under the
                // static home path; the applied date then comes from the OUI entry, not from that
                // metadata.
                OneOffEntry cookedOneOff 
                    = HomeInventoryHelper.getOneOffEntry(oracleHomePath, eachOneOffPatchNumber);
                cookedOneOff.setAppliedDate(eachOneOffAppliedDate);
                cookedOneOffs.add(cookedOneOff);
            }
            else
            {
                // Logs which of the two values was missing and resets both before the next entry.
                if (eachOneOffPatchNumber == null)
                    OLogger.debug(
                        new StringBuffer("OracleHomeInventory::load() gets a null patchNumber"));
                if (eachOneOffAppliedDate == null) 
                    OLogger.debug(
                        new StringBuffer("OracleHomeInventory::load() gets a null appliedTime"));
                eachOneOffPatchNumber = null;
                eachOneOffAppliedDate = null;
            }
        }
    }

    protected OPatchSDK.OracleHome[] getOracleHomes() 
    {
        StringBuffer buff = new StringBuffer("OracleHomeInventory::getOracleHomes()");
        OLogger.debug(buff);

        // Starts as an empty array, so a null home list returns an empty array.
        Vector homeList = new Vector();
        OPatchSDK.OracleHome[] oracleHomes = new OPatchSDK.OracleHome[0];

        try
        {
            homeList = installInventory.getHomes();
            if (homeList != null)
            {
                int size = homeList.size();
                oracleHomes = new OPatchSDK.OracleHome[size];
                for (int i = 0; i < size; i++)
                {
                    Object obj = homeList.get(i);
                    // Each home becomes an OPatchSDK.OracleHome with name, location and index, in
                    // the inventory's order.
                    if (obj instanceof OUIOracleHomeInfo)
                    {
                        OUIOracleHomeInfo homeInfo = (OUIOracleHomeInfo)obj;

                        String name = homeInfo.getName();
                        String loc = homeInfo.getLocation();
                        int index = homeInfo.getIndex();
                        OPatchSDK.OracleHome oh = new OPatchSDK.OracleHome(name, loc, index);

                        oracleHomes[i] = oh;
                    }
                    else
                    {
                        buff = new StringBuffer("  error, object not of type OUIOracleHomeInfo");
                        OLogger.debug(buff);
                        // A single object of the wrong class discards the whole result and returns
                        // an empty array.
                        return new OPatchSDK.OracleHome[0];
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Any failure is only logged; the method returns the array as built so far, which may
            // be empty or partly filled.
            buff.append(", got exception while calling installInventory.getHomes()");
            OLogger.debug(buff);
        }

        return oracleHomes;
    }

    protected void propagateLocalInventoryToNode(String node)
         throws Error
    {
        String oracleHomePath = getOracleHomePath();
        // Both locations are derived from the static home path: a components file and a one-offs
        // directory.
        String compsXML = getCompsXMLLocation(oracleHomePath);
        String localOneoffs = getOneoffsLocation(oracleHomePath);

        StringBuffer buff = 
            new StringBuffer("OracleHomeInventory::propagateLocalInventoryToNode(): copy file \"")
            .append(compsXML).append("\" and \"").append(localOneoffs)
            .append("\" to remote node \"").append(node).append("\"");

        OLogger.debug(buff);

        boolean debug = OLogger.isDebug();

        try
        {
            // The start and end timestamps are built and logged only when debug is on.
            if (debug)
            {
                Date d = new Date();
                StringBuffer tmp = new StringBuffer("  start copyDirsToNode() ")
                    .append("at ").append(d.toString());
                OLogger.debug(tmp);
            }

            // The components file is copied first, then the one-offs directory recursively; if the
            // first copy fails, the second is not attempted.
            Rac.srvmCopyPatchFile(node, compsXML);
            Rac.srvmCopyOneoffsRecursive(node, localOneoffs);

            if (debug)
            {
                Date d = new Date();
                StringBuffer tmp = new StringBuffer("  end copyDirsToNode() ")
                    .append("at ").append(d.toString());
                OLogger.debug(tmp);
            }
        }
        catch(RuntimeException e)
        {
            // A RuntimeException becomes an Error that carries the copy message and the original
            // stack trace.
            buff.append(", failed: ").append(e.getMessage());
            OLogger.debug(buff);
            Error er = new Error(buff.toString());
            er.setStackTrace(e.getStackTrace());
            throw er;
        }
    }

    /**
     * @param patchObject
     * @throws Throwable
     */
    public void savePatch( PatchObject patchObject) 
        throws Throwable
    {
        // Call registerPatch first; without a registered entry this throws before writing
        // anything.
        ohInvUpdate.savePatch(oracleHomePath, patchObject);
    }

    /**
     * @param node
     * @param patchObject  - patch object
     * @throws Throwable
     */
    public void removePatchFromDiskAndSaveInventoryToDisk( String node, PatchObject patchObject)
        throws Throwable
    {
        // Call removePatchFromInventoryInMemory first so the written inventory no longer holds the
        // patch.
        ohInvUpdate.removePatchFromDiskAndSaveOUIToDisk( node, oracleHomePath, patchObject);
    }

    /**
     * @param patchObject
     * @throws NullPointerException
     * @throws IllegalAccessException
     * @throws Exception
     */
    public void registerPatch( PatchObject patchObject) 
        throws NullPointerException, IllegalAccessException, Exception
    {
        // Adds the patch to the in-memory OUI inventory only; savePatch writes it to disk.
        ohInvUpdate.registerPatch( patchObject);
    }

    /**
     * @param patchObject
     * @throws NullPointerException
     * @throws IllegalAccessException
     * @throws Exception
     */
    public void removePatchFromInventoryInMemory( PatchObject patchObject) 
        throws NullPointerException, IllegalAccessException, Exception
    {
        // Removes the patch from the in-memory inventory and leaves the entry for the disk removal
        // that follows.
        ohInvUpdate.removePatchFromOuiInMemory( patchObject);
    }



    /**
     * @param args
     */
    public static void main(String[] args)
    {
        // Sample driver: opens the inventory for a fixed home path in an LSINVENTORY session and
        // prints its patches and components.
        String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
        StringBuffer buff = 
            new StringBuffer("OracleHomeInventory::main() instantiates OracleHomeInventory object");
        OLogger.debug(buff);
        OracleHomeInventory oracleHomeInventory = null;        

        try
        {
            try
            {
                String patchID = "";

                // An empty patch ID is passed here; it matters only in lock's orphan-lock check.
                oracleHomeInventory = 
                    getInstance(oracleHomePath, patchID, OPatchSession.LSINVENTORY);
                String fileName = OLogger.getLogFileName();
                String patchStorageDirPath = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
                buff = new StringBuffer(patchStorageDirPath);
                buff.append(File.separator);
                buff.append(fileName);
                // The report is written into the home's patch storage directory under the logger's
                // file name, and to standard output at the same time.
                File logFile = new File(buff.toString());
                boolean ok = true;
                if (!logFile.exists())
                    ok = logFile.createNewFile();
                FileWriter writer = 
                    new FileWriter(logFile);
                PrintWriter printWriter = 
                    new PrintWriter(writer);
                OneOffEntry[] oneOffs = 
                    oracleHomeInventory.getInstalledPatches();

                LsInventoryPrinter.printInstalledPatches(
                    oracleHomePath, System.out, printWriter, oneOffs, true);

                InstalledComponent[] comps = 
                    oracleHomeInventory.getInstalledComponents();
                String header = "OracleHomeInventory::main Installed Product";

                LsInventoryPrinter.printInstalledComponents_CompName_Version(System.out, 
                    printWriter, 
                    comps, 
                    header);

                // The writer is closed only on success; an earlier failure leaves it open.
                printWriter.flush();
                printWriter.close();
            }
            catch(Throwable t)
            {
                // Any failure is printed with its message and not rethrown, so the inner catch
                // handles everything the block throws.
                OLogger.println("OracleHomeInventory::main() gets an error");
                OLogger.println(t.getMessage());
            }
        }
        catch(Throwable e)
        {
            throw e;
        }
    }
}
