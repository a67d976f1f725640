package oracle.opatch.opatchactions;

import java.util.ArrayList;

import oracle.opatch.Applicable;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.Restorable;
import oracle.opatch.Rollbackable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A plugin action that runs stored procedures in the databases of the home.
 */
public class sqlprocAction extends PatchAction implements Applicable, Restorable, Rollbackable
{
    /** The names of the procedures that the action runs. */
    protected ArrayList procedureList = new ArrayList();

    /**
     * Creates a stored-procedure action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public sqlprocAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
    }

    /**
     * Reads the names of the procedures: one procedure child with a name attribute each.
     */
    protected void readEntry(Element entry) throws Exception
    {
        for (Node n = entry.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals("procedure")) {
                procedureList.add(((Element) n).getAttribute("name").trim());
            }
        }
    }

    /**
     * Returns the names (String) of the procedures that the action runs.
     */
    public ArrayList getProcedureList()
    {
        return procedureList;
    }

    /**
     * Tells whether the procedures can be run.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the procedures cannot be run.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Runs the procedures.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether what the procedures change can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Saves what the procedures change, for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes what is saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Puts back what the procedures changed.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Tells whether the procedures' work can be undone.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Describes why the procedures' work cannot be undone.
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
     * Undoes the procedures' work.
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
