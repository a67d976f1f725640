/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
 */
package oracle.sysman.oii.oiii;

/**
 * A component of a given home: the component's install ID and the home's index in the central
 * inventory. A one-off entry lists these as the components it patches.
 */
public class OiiiCompIdOhPair
{
    private OiiiCompInstallID compInstallID;
    private int oracleHomeIndex;

    /**
     * @param compInstallID the component's install ID
     * @param oracleHomeIndex the home's index in the central inventory
     */
    public OiiiCompIdOhPair(OiiiCompInstallID compInstallID, int oracleHomeIndex)
    {
        this.compInstallID = compInstallID;
        this.oracleHomeIndex = oracleHomeIndex;
    }

    /**
     * Returns the component's install ID.
     */
    public OiiiCompInstallID getCompInstallID()
    {
        return compInstallID;
    }

    /**
     * Returns the home's index in the central inventory.
     */
    public int getOracleHomeIndex()
    {
        return oracleHomeIndex;
    }
}
