package oracle.opatch;

import java.io.File;

/**
 * The inventory of one home, as the sessions see it: its installed components and its installed
 * one-offs. A home with an installer folder (oui/) is read through the central inventory
 * (OracleHomeInventory); a stand-alone home keeps its own inventory (SAHomeInventory).
 */
public abstract class GenericInventory
{
    /** cannot be constructed directly: use createInstance() */
    protected GenericInventory()
    {
    }

    /**
     * Opens the inventory of a home: a SAHomeInventory when the home has no oui/ folder, an
     * OracleHomeInventory otherwise.
     * @param oracleHomePath the home
     * @param patchID the patch the session works on ("" when none)
     * @param session the session asking
     * @throws Throwable as the inventory's own getInstance() throws
     */
    public static GenericInventory createInstance(String oracleHomePath, String patchID,
                                                  OPatchSession session)
        throws Throwable
    {
        StringBuffer buff = new StringBuffer("GenericInventory::createInstance() for ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);

        // Only a folder counts. A missing oui, or a plain file named oui, makes the home
        // stand-alone.
        File ouiDir = new File(oracleHomePath, "oui");
        if (!ouiDir.isDirectory())
            return SAHomeInventory.getInstance(oracleHomePath, patchID, session);

        return OracleHomeInventory.getInstance(oracleHomePath, patchID, session);
    }

    /**
     * Returns the file that holds a home's inventory of components (and its one-off
     * registrations): inventory/ContentsXML/comps.xml under the home (sainventory/... for a
     * stand-alone home).
     * @param oracleHomePath the home, or a backup folder laid out like one
     */
    public static String getCompsXMLLocation(String oracleHomePath)
    {
        // For home /u01/db this gives /u01/db/inventory/ContentsXML/comps.xml.
        StringBuffer buff = new StringBuffer(getInventoryLocation(oracleHomePath));
        buff.append(File.separator);
        buff.append("ContentsXML");
        buff.append(File.separator);
        buff.append("comps.xml");
        return buff.toString();
    }

    /**
     * Returns the folder that holds a home's one-offs (one sub-folder per patch):
     * inventory/oneoffs under the home (sainventory/oneoffs for a stand-alone home).
     * @param oracleHomePath the home, or a backup folder laid out like one
     */
    public static String getOneoffsLocation(String oracleHomePath)
    {
        // For home /u01/db this gives /u01/db/inventory/oneoffs.
        StringBuffer buff = new StringBuffer(getInventoryLocation(oracleHomePath));
        buff.append(File.separator);
        buff.append("oneoffs");
        return buff.toString();
    }

    /* inventory (or sainventory for a stand-alone home) under the given folder */
    private static String getInventoryLocation(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        // The choice follows OPatchEnv's current home, not the given path. A backup folder
        // therefore gets the layout of the home being patched.
        if (OPatchEnv.isStandAloneHome())
            buff.append("sainventory");
        else
            buff.append("inventory");
        return buff.toString();
    }

    /**
     * Reads (or reads again) the home's installed components and one-offs.
     */
    public abstract void load();

    /**
     * Returns copies of the home's installed one-offs, sorted.
     */
    public abstract OneOffEntry[] getInstalledPatches();

    /**
     * Returns copies of the home's installed components.
     */
    public abstract InstalledComponent[] getInstalledComponents();

    /**
     * Looks up each component in the home and returns, for each, the component itself when it
     * is installed at that version, a PatchComponentHigherVersionFound when a later version is
     * installed, or a PatchComponentMissing.
     * @param componentsToCheck the components a patch names
     */
    public abstract PatchComponent[] haveComponents(PatchComponent[] componentsToCheck);

    /**
     * Releases the home's lock and forgets this inventory, so the next createInstance() reads
     * it anew.
     * @param oracleHomePath the home
     * @throws Throwable when the lock cannot be released
     */
    public abstract void release(String oracleHomePath) throws Throwable;

    /**
     * Returns the homes this inventory knows of.
     */
    protected abstract OPatchSDK.OracleHome[] getOracleHomes();
}
