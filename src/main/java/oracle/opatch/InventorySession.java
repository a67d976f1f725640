package oracle.opatch;

/**
 * The session a lock on a home opens on its inventory: for a home with an installer folder, an
 * OUIInventorySession on the central inventory; for a stand-alone home, a SAInventorySession on
 * its own inventory. The other one is null.
 */
public class InventorySession
{
    /**
     * Each constructor sets only its own field, so at most one of these two is non-null.
     */
    private OUIInventorySession
        ouiInventorySession = null;
    private SAInventorySession
        saInventorySession = null;

    /**
     * Session of a home registered in the central inventory.
     * @param ouiInventorySession the session on the central inventory
     */
    public InventorySession(OUIInventorySession ouiInventorySession)
    {
        this.ouiInventorySession = ouiInventorySession;
    }

    /**
     * Session of a stand-alone home.
     * @param saInventorySession the session on the home's own inventory
     */
    public InventorySession(SAInventorySession saInventorySession)
    {
        this.saInventorySession = saInventorySession;
    }

    /**
     * Returns the session on the central inventory, or null for a stand-alone home.
     */
    public OUIInventorySession getOUIInventorySession()
    {
        return ouiInventorySession;
    }

    /**
     * Returns the session on a stand-alone home's inventory, or null for another home.
     */
    public SAInventorySession getSAInventorySession()
    {
        return saInventorySession;
    }

    /**
     * Returns which session this is, for the debug log.
     */
    public String toString()
    {
        // The central-inventory session wins when set; String.valueOf prints "null" instead of
        // throwing when neither session is set.
        return (ouiInventorySession != null)
            ? String.valueOf(ouiInventorySession)
            : String.valueOf(saInventorySession);
    }
}
