package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The lock on a home: the file patch_locked in the home's .patch_storage folder, holding the ID
 * of the patch whose session took it, and the inventory session that the lock opened. One lock
 * (and one owner session) is kept per run.
 */
public class Locker
{
    /**
     * Name of the lock file inside the home's patch storage folder.
     */
    private static final String
        LOCK_FILE_NAME = "patch_locked";
    /**
     * Set by lock() and cleared by release(). It is always set together with inventorySession, so
     * release() can name the session it opened.
     */
    private static OPatchSession
        ownerSession = null;
    private static InventorySession
        inventorySession = null;

    /** only static members */
    private Locker()
    {
    }

    /**
     * Whether the home is locked, that is whether its lock file exists.
     * @param oracleHomePath the home
     * @throws IllegalAccessException when the lock file is there but cannot be read
     */
    public static boolean isLock(String oracleHomePath)
        throws IllegalAccessException
    {
        File lockFile = getLockFile(oracleHomePath);
        // A lock file that exists but cannot be read throws rather than returning true. Callers
        // can then always read the owner of a lock they are told about.
        if (lockFile.exists() && !lockFile.canRead())
            throw new IllegalAccessException("cannot read the lock file " + lockFile.getPath());
        return lockFile.exists();
    }

    /**
     * Locks the home for the session: opens the session on the home's inventory (on the central
     * inventory, or on the stand-alone home's own one), which it keeps until release(), and
     * writes the lock file with the ID of the session's patch (the session's name when it works
     * on no patch).
     * @param oracleHomePath the home
     * @param newSession the session taking the lock
     * @return the session on the home's inventory
     * @throws RuntimeException when the inventory session cannot be opened
     *         (ROSessionException, RWSessionException) or the lock file cannot be written
     */
    public static InventorySession lock(String oracleHomePath, OPatchSession newSession)
    {
        InventorySession session = null;
        // A stand-alone home has its own inventory; every other home opens a session on the
        // central inventory through OUISessionManager.
        if (OPatchEnv.isStandAloneHome())
        {
            session = new InventorySession(new SAInventorySession(oracleHomePath));
        }
        else
        {
            session = new InventorySession(OUISessionManager.getOUIInventorySession(
                oracleHomePath, newSession.isReadOnly(), newSession.getSessionName(),
                OPatchSession.getVersion()));
        }

        // Both are recorded before the lock file is written, so that release() on a write failure
        // finds the inventory session and releases it.
        ownerSession = newSession;
        inventorySession = session;

        PatchObject patch = OPatchSession.getSessionPatchObject();
        // Without a session patch, the session's name is written instead, e.g. for a command that
        // works on no patch.
        String owner = (patch != null) ? patch.getPatchID() : newSession.getSessionName();
        File lockFile = getLockFile(oracleHomePath);
        try
        {
            // The patch storage folder may not exist yet. A failure here is not checked and shows
            // up as the IOException of the FileWriter.
            lockFile.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(lockFile);
            writer.write(owner);
            writer.close();
        }
        catch (IOException e)
        {
            // On a failed write the inventory session is released and the statics are cleared, so
            // no half-taken lock stays behind.
            release(oracleHomePath);
            throw new RuntimeException(OLogger.getString("OUI-67065", new Object[] { oracleHomePath }));
        }

        OLogger.debug(new StringBuffer("Locker locked ").append(oracleHomePath)
                      .append(" for ").append(owner));
        return session;
    }

    /**
     * Releases the home: removes the lock file and forgets the owner session and the inventory
     * session. Releasing a home that is not locked does nothing.
     * @param oracleHomePath the home
     */
    public static void release(String oracleHomePath)
    {
        if ((inventorySession != null) && (inventorySession.getOUIInventorySession() != null))
        {
            // Released under the owner session's name, the name lock() opened it with.
            OUISessionManager.releaseInventorySession(ownerSession.getSessionName(),
                                                      OPatchSession.getVersion());
        }
        // The result is ignored: a missing lock file is the unlocked state already.
        getLockFile(oracleHomePath).delete();
        ownerSession = null;
        inventorySession = null;
    }

    /**
     * Returns the ID of the patch whose session wrote the lock file ("" when the file is empty,
     * that is corrupted).
     * @param oracleHomePath the home
     * @throws IOException when the lock file cannot be read
     */
    public static String getOwnerPatchID(String oracleHomePath)
        throws IOException
    {
        BufferedReader reader = new BufferedReader(new FileReader(getLockFile(oracleHomePath)));
        try
        {
            String line = reader.readLine();
            // An empty file has no first line and gives "".
            return (line == null) ? "" : line.trim();
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * Returns the session that holds the lock in this run, or null.
     */
    public static OPatchSession getOwnerSession()
    {
        return ownerSession;
    }

    /**
     * Returns the inventory session that the lock opened in this run, or null.
     */
    public static InventorySession getInventorySession()
    {
        return inventorySession;
    }

    /* .patch_storage/patch_locked under the home */
    private static File getLockFile(String oracleHomePath)
    {
        return new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath), LOCK_FILE_NAME);
    }
}
