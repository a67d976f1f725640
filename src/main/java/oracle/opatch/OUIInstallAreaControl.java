package oracle.opatch;

/**
 * Control of the inventory through a session: gives the inventory to read and change, and saves
 * it back to its files.
 */
public class OUIInstallAreaControl
{
    private OUIInstallInventory
        installInventory = null;

    /**
     * @param oracleHomePath the home the session was opened for
     * @throws RuntimeException when the central inventory cannot be read
     */
    public OUIInstallAreaControl(String oracleHomePath)
    {
        // The central inventory is read here, so an unreadable one fails the session when it is
        // opened rather than on first use.
        installInventory = new OUIInstallInventory(oracleHomePath);
    }

    /**
     * Returns the inventory to read and change.
     */
    public OUIInstallInventory getInstallInventory()
    {
        return installInventory;
    }

    /**
     * Writes the inventory's changes (the one-offs added or removed) back to its files.
     * @throws RuntimeException when a file cannot be written
     */
    public void saveInstallInventory()
    {
        // Only homes whose one-offs changed since the last save are written. Additions and
        // removals before this call stay in memory only.
        installInventory.save();
    }

    /**
     * Returns the inventory's description, for the debug log.
     */
    public String toString()
    {
        return "OUIInstallAreaControl " + installInventory;
    }
}
