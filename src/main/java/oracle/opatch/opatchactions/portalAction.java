package oracle.opatch.opatchactions;

import oracle.opatch.Applicable;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.Rollbackable;

/**
 * A plugin action that applies a portal patch to the portal schema of a database.
 */
public class portalAction extends PatchAction implements Applicable, Rollbackable
{
    /**
     * Creates the action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public portalAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
    }

    /**
     * Returns the folder to run the portal patch tool in, for the given portal patch folder.
     *
     * @param ptlPatchLoc the portal patch folder
     */
    public static String getRunDirectory(String ptlPatchLoc)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Returns the shell (csh) that runs the portal patch tool, for the given portal patch folder.
     *
     * @param ptlPatchLoc the portal patch folder
     */
    public static String getCshLocation(String ptlPatchLoc)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the action can be applied to the home.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the action cannot be applied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Applies the action to the home.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the action can be undone.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the action cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Saves what a later rollback needs.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why saving for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Undoes the action.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Returns the rollback script lines that undo the action by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }
}
