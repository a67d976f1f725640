package oracle.opatch;

/**
 * An action that can be undone later by a rollback, from what it saved in the patch storage
 * area when it was applied.
 */
public interface Rollbackable
{
    /**
     * Tells whether the action can be rolled back from the patch storage area.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    boolean rollbackable(String oracleHomePath, String cookedPatchID);

    /**
     * Describes why the action cannot be rolled back, naming its owning component; it also
     * serves as the key that skips duplicate actions.
     *
     * @param oracleHomePath the home
     * @param owningComp the owning component's description
     */
    String getRollbackableDesc(String oracleHomePath, String owningComp);

    /**
     * Saves what the rollback needs into the patch storage area.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException;

    /**
     * Describes why saving for the rollback failed.
     *
     * @param oracleHomePath the home
     */
    String getBackupForRollbackDesc(String oracleHomePath);

    /**
     * Undoes the action from the patch storage area.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException;

    /**
     * Returns the lines of the rollback script that undo the action by hand.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     */
    String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID);
}
