package oracle.opatch;

import java.io.File;
import java.io.IOException;

/**
 * The lock on a home: the file patch_locked in the home's .patch_storage folder, holding the ID
 * of the patch whose session took it, and the inventory session that the lock opened. One lock
 * (and one owner session) is kept per run.
 */
public class Locker
{
    private static final String
        LOCK_FILE_NAME = "patch_locked";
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
        if (lockFile.exists() && !lockFile.canRead())
            throw new IllegalAccessException("cannot read the lock file " + lockFile.getPath());
        return lockFile.exists();
    }

    /**
     * Locks the home for the session: writes the lock file and opens the session on the home's
     * inventory, which it keeps until release().
     * @param oracleHomePath the home
     * @param newSession the session taking the lock
     * @return the session on the home's inventory
     */
    public static InventorySession lock(String oracleHomePath, OPatchSession newSession)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Releases the home: removes the lock file and forgets the owner session and the inventory
     * session. Releasing a home that is not locked does nothing.
     * @param oracleHomePath the home
     */
    public static void release(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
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
        throw new UnsupportedOperationException("not joined yet: step 2");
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
