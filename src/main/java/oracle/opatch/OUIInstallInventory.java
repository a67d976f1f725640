package oracle.opatch;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffException;

/**
 * The inventory seen through an inventory session: the homes that the central inventory knows
 * (OUIOracleHomeInfo), and for each home its installed components (OiiiCompInvEntry) and its
 * one-offs (OiiiInstallOneoffInvEntry). Changes to the one-offs stay in memory until the install
 * area control saves the inventory.
 */
public class OUIInstallInventory
{
    private String
        oracleHomePath = null;

    /**
     * @param oracleHomePath the home the session was opened for
     */
    public OUIInstallInventory(String oracleHomePath)
    {
        this.oracleHomePath = oracleHomePath;
    }

    /**
     * Returns every home the central inventory knows, as OUIOracleHomeInfo.
     */
    public Vector getHomes()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the home registered at the given path; when none is, null or a home info whose
     * getOiiiOracleHomeInfo() is null.
     * @param oracleHomePath the home's path
     */
    public OUIOracleHomeInfo getHomeWithLocation(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns every component installed in a home, as OiiiCompInvEntry; null when the home has
     * no inventory.
     * @param homeIndex the home's index
     */
    public Vector getAllCompsVect(int homeIndex)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the installed entries of one component in a home, as OiiiCompInvEntry (empty when
     * not installed); null when the home has no inventory.
     * @param compName the component's internal name
     * @param homeIndex the home's index
     */
    public Vector getCompInvEntries(String compName, int homeIndex)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns every one-off installed in a home, as OiiiInstallOneoffInvEntry.
     * @param homeInfo the home
     */
    public Vector getAllOneoffInvEntries(OUIOracleHomeInfo homeInfo)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns a home's entry for a one-off, or null when it is not installed there.
     * @param patchID the patch's ID
     * @param homeIndex the home's index
     * @throws OiiiOneoffException when the home's one-offs cannot be read
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String patchID, int homeIndex)
        throws OiiiOneoffException
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns a home's entry for a one-off, or null when it is not installed there.
     * @param patchID the patch's ID
     * @param homeName the home's name
     * @throws OiiiOneoffException when the home's one-offs cannot be read
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String patchID, String homeName)
        throws OiiiOneoffException
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Makes a new one-off entry (not yet added to any home).
     * @param patchID the patch's ID
     * @param bugsToFix the bug numbers it fixes, as Strings
     * @param isRollbackable whether it can be rolled back
     * @param homeName the home it is meant for
     * @throws OiiiOneoffException when the entry cannot be made
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String patchID, Vector bugsToFix,
                                                          boolean isRollbackable, String homeName)
        throws OiiiOneoffException
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Adds a one-off entry to a home (in memory).
     * @param entry the entry made by createOneoffInvEntry()
     * @param homeName the home's name
     * @throws OiiiOneoffException when the entry cannot be added, e.g. it is already there
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry entry, String homeName)
        throws OiiiOneoffException
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Removes a one-off entry from its home (in memory).
     * @param entry the entry found by getOneoffInvEntry()
     * @throws OiiiOneoffException when the entry cannot be removed
     */
    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry entry)
        throws OiiiOneoffException
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the home the session was opened for, for the debug log.
     */
    public String toString()
    {
        return "OUIInstallInventory " + oracleHomePath;
    }
}
