package oracle.opatch;

/**
 * A session on the central inventory, opened for one home, read-only or read-write.
 */
public class OUIInventorySession
{
    private String
        oracleHomePath = null;
    private boolean
        readOnly = true;
    private OUIInstallAreaControl
        installAreaControl = null;

    /**
     * @param oracleHomePath the home the session is opened for
     * @param readOnly true for a read-only session, false for a read-write one
     */
    public OUIInventorySession(String oracleHomePath, boolean readOnly)
    {
        this.oracleHomePath = oracleHomePath;
        this.readOnly = readOnly;
        // The install-area control is built here, so a RuntimeException from it escapes this
        // constructor; OUISessionManager turns it into a read-only or read-write session
        // exception.
        this.installAreaControl = new OUIInstallAreaControl(oracleHomePath);
    }

    /**
     * Returns the control through which the inventory is read, changed and saved.
     */
    public OUIInstallAreaControl getInstallAreaControl()
    {
        return installAreaControl;
    }

    /**
     * Returns the home the session was opened for.
     */
    public String getOracleHomePath()
    {
        return oracleHomePath;
    }

    /**
     * Whether the session is read-only.
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * Returns the session's home and mode, for the debug log.
     */
    public String toString()
    {
        // Shows only the home and the mode, not the control.
        return "OUIInventorySession " + oracleHomePath + (readOnly ? " (read-only)" : " (read-write)");
    }
}
