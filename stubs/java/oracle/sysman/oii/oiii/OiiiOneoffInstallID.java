/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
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
