package oracle.opatch;

import java.util.HashMap;

/**
 * Opens and releases sessions on the central inventory, one per caller, named by the caller's
 * session name and version.
 */
public class OUISessionManager
{
    private static HashMap
        sessions = new HashMap();

    /** only static members */
    private OUISessionManager()
    {
    }

    /**
     * Opens a session on the central inventory for a home, and keeps it under the caller's name
     * and version until releaseInventorySession().
     * @param oracleHomePath the home
     * @param readOnly true for a read-only session, false for a read-write one
     * @param sessionName the caller's session name
     * @param sessionVersion the caller's version
     * @throws ROSessionException (read-only) or RWSessionException (read-write) when the central
     *         inventory cannot be read
     */
    public static OUIInventorySession getOUIInventorySession(String oracleHomePath,
                                                             boolean readOnly,
                                                             String sessionName,
                                                             String sessionVersion)
    {
        OUIInventorySession session = null;
        try
        {
            // Only a RuntimeException is converted, and only its message is carried over.
            session = new OUIInventorySession(oracleHomePath, readOnly);
        }
        catch (RuntimeException e)
        {
            if (readOnly)
                throw new ROSessionException(e.getMessage());
            throw new RWSessionException(e.getMessage());
        }
        // The key is name + "/" + version, e.g. "opatch/1.0". Opening again under the same pair
        // replaces the earlier session, and a null part becomes "null".
        sessions.put(sessionName + "/" + sessionVersion, session);
        return session;
    }

    /**
     * Releases the session kept under the caller's name and version; none kept does nothing.
     * @param sessionName the caller's session name
     * @param sessionVersion the caller's version
     */
    public static void releaseInventorySession(String sessionName, String sessionVersion)
    {
        // Only drops the session from the map; nothing is called on the session itself.
        sessions.remove(sessionName + "/" + sessionVersion);
    }
}
