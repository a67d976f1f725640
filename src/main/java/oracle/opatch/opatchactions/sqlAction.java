package oracle.opatch.opatchactions;

import oracle.opatch.Applicable;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.RemoteShellPropagate;
import oracle.opatch.Restorable;
import oracle.opatch.Rollbackable;

import org.w3c.dom.Element;

/**
 * A plugin action that puts a SQL script of the patch into the home and runs it against the
 * databases of the home, when the patch is applied or when it is rolled back.
 */
public class sqlAction extends PatchAction implements Applicable, Restorable, Rollbackable,
        RemoteShellPropagate
{
    /** True when the script runs at apply time, false when it runs at rollback time. */
    protected boolean apply = true;

    /** Name of the SQL script, e.g. "catx.sql". */
    protected String sqlName = "";

    /** Folder of the script, relative to the home and to the patch's files folder. */
    protected String sqlPath = "";

    /**
     * Creates a SQL action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public sqlAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
    }

    /**
     * Reads the script's name and folder (attributes name and path) and when it runs
     * (attribute when: "apply", the default, or "rollback").
     */
    protected void readEntry(Element entry) throws Exception
    {
        if (!entry.hasAttribute("name") || !entry.hasAttribute("path")) {
            throw new IllegalAccessException("The sql action (action " + lineNumber
                + ") needs the attributes \"name\" and \"path\".");
        }
        sqlName = entry.getAttribute("name").trim();
        sqlPath = PatchObjectUtil.filterString(entry.getAttribute("path").trim());
        apply = !entry.getAttribute("when").trim().equalsIgnoreCase("rollback");
    }

    /**
     * Tells whether the script runs when the patch is applied (false: when it is rolled back).
     */
    public boolean isApply()
    {
        return apply;
    }

    /**
     * Returns the SQL script in the home.
     *
     * @param oracleHomePath the home
     */
    public String getParentFilePath(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Returns the SQL script in the home, to copy to the other nodes.
     */
    public String getFilePathToPropagate(String oracleHomePath) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the script can be put into the home.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the script cannot be put into the home.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Puts the script into the home.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the script in the home can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Saves the script in the home for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes the script saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Puts the saved script back into the home.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the script can be put back from the patch storage area.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the script cannot be put back.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Saves the script in the home into the patch storage area for a later rollback.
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
     * Puts the saved script back into the home.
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
