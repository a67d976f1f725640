package oracle.opatch;

/**
 * An action whose target can be saved before the patch touches it, so that the home can be put
 * back as it was when the session fails.
 */
public interface Restorable
{
    /**
     * Tells whether the target can be saved for a restore.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    boolean restorable(String oracleHomePath, String cookedPatchID);

    /**
     * Saves the target for a restore.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException;

    /**
     * Describes the target that is saved for a restore (also used to skip duplicates).
     *
     * @param oracleHomePath the home
     * @param patchID the patch ID with its time stamp
     */
    String getBackupForRestoreDesc(String oracleHomePath, String patchID);

    /**
     * Puts the saved target back into the home.
     *
     * @param oracleHomePath the home
     * @param sessionID the ID under which the target was saved
     * @param apply true in an apply session
     * @param rollback true in a rollback session
     * @param cookedPatchID the patch ID with its time stamp
     */
    void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                 String cookedPatchID) throws RuntimeException;
}
