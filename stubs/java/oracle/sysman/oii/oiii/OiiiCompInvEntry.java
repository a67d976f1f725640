/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
 */
package oracle.sysman.oii.oiii;

/**
 * One component installed in a home, as the home's inventory lists it: its install ID (internal
 * name and version), its external name, its description and whether it is a top-level product.
 */
public class OiiiCompInvEntry
{
    private OiiiCompInstallID compInstallID;
    private String extName;
    private String desc;
    private boolean topLevel;

    /**
     * @param compInstallID the component's install ID (internal name, version)
     * @param extName the name shown to users
     * @param desc the component's description
     * @param topLevel whether it is a top-level product of the home
     */
    public OiiiCompInvEntry(OiiiCompInstallID compInstallID, String extName, String desc,
                            boolean topLevel)
    {
        this.compInstallID = compInstallID;
        this.extName = extName;
        this.desc = desc;
        this.topLevel = topLevel;
    }

    /**
     * Returns the component's install ID.
     */
    public OiiiCompInstallID getCompInstallID()
    {
        return compInstallID;
    }

    /**
     * Returns the installed version (the install ID's version).
     */
    public OiiiVersion getVersion()
    {
        return (compInstallID == null) ? null : compInstallID.getVersion();
    }

    /**
     * Returns the name shown to users.
     */
    public String getExtName()
    {
        return extName;
    }

    /**
     * Returns the component's description.
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * Whether the component is a top-level product of the home.
     */
    public boolean isTopLevel()
    {
        return topLevel;
    }

    /**
     * Returns the install ID as text.
     */
    public String toString()
    {
        return String.valueOf(compInstallID);
    }
}
