/*
 * Stand-in for the installer library's class of this name, written from this program's calls,
 * keeping the inventory in plain files (step 2 fills the file work).
 */
package oracle.sysman.oii.oiii;

/**
 * The ID under which a one-off (an installed patch) is registered in a home's inventory.
 */
public class OiiiOneoffInstallID
{
    private String id;

    /**
     * @param id the patch ID, e.g. "1234567"
     */
    public OiiiOneoffInstallID(String id)
    {
        this.id = id;
    }

    /**
     * Returns the patch ID.
     */
    public String getID()
    {
        return id;
    }

    /**
     * Returns the patch ID.
     */
    public String toString()
    {
        return id;
    }
}
