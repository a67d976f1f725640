package oracle.opatch.opatchactions;

import oracle.opatch.Applicable;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.Rollbackable;

/**
 * A plugin action that patches running processes of the home (an online patch).
 */
public class hotpatchAction extends PatchAction implements Applicable, Rollbackable
{
    /**
     * Creates the action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public hotpatchAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
    }

    /**
     * Tells whether the action can be applied to the home.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Describes why the action cannot be applied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Applies the action to the home.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Tells whether the action can be undone.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Describes why the action cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Saves what a later rollback needs.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Describes why saving for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Undoes the action.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Returns the rollback script lines that undo the action by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }
}
