package oracle.opatch.opatchactions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import oracle.opatch.Applicable;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.Restorable;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A plugin action that, with -runSql, runs stored procedures on the database instances of
 * -connectString when the patch is applied (after make: a delayed action). The procedures change
 * only the databases: nothing is saved in the patch storage, and a rollback or a restore does not
 * undo them (the patch's rollback SQL does). Before the home is changed, the instances must
 * answer (OPatchSessionHelper.checkDBInstances); when they do not, the user is asked whether to
 * go on without -runSql.
 */
public class sqlprocAction extends PatchAction implements Applicable, Restorable, Rollbackable
{
    /** The names of the procedures that the action runs. */
    protected ArrayList procedureList = new ArrayList();

    /** Why the instances could not be checked before the home is changed, or "". */
    private String instanceCheckDesc = "";

    /**
     * Creates a stored-procedure action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public sqlprocAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
        // Marks the action as delayed, so that it runs after make, as the class comment describes.
        executionDelayed = true;
    }

    /**
     * Reads the names of the procedures: one procedure child with a name attribute each.
     */
    protected void readEntry(Element entry) throws Exception
    {
        for (Node n = entry.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals("procedure")) {
                // Only element children named procedure count, and text or comments between them
                // are skipped. Names are trimmed and kept in file order, which is the order they
                // run in.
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
     * Runs the procedures on this node's instances of -connectString (with -runSql), stopping at
     * the first that fails; a failure is thrown as a RuntimeException. Without -runSql it says
     * that they are not run.
     */
    public void runProcedures(String oracleHomePath)
    {
        // Without -runSql nothing is thrown: the action only reports, and the apply goes on as if
        // it had run.
        if (!OPatchEnv.isRunSql())
        {
            OLogger.println(new StringBuffer("The procedures ").append(procedureList)
                .append(" are not run on the database instances: -runSql is not given. Run them ")
                .append("with \"opatch util applysql\" and -connectString.").toString());
            return;
        }
        OLogger.println(new StringBuffer("Running the procedures ").append(procedureList)
            .append(" on the database instances...").toString());
        File script = null;
        try
        {
            // The script is a temporary file, and the finally block removes it whether the run
            // succeeds or throws.
            script = File.createTempFile("opatch_sqlproc", ".sql");
            FileWriter writer = new FileWriter(script);
            // This SQL*Plus directive ends the script at the first failing procedure, so the
            // procedures after it are not run.
            writer.write("WHENEVER SQLERROR EXIT SQL.SQLCODE\n");
            for (int i = 0; i < procedureList.size(); i++)
            {
                // There is one line per procedure, in list order. For example, ["a", "b"] gives
                // "EXECUTE a" and then "EXECUTE b".
                writer.write("EXECUTE " + procedureList.get(i) + "\n");
            }
            // The writer is closed before the run, so the whole script is on disk when it is read.
            writer.close();
            OPatchSessionHelper.runSqlScript(script.getPath());
        }
        catch (IOException e)
        {
            // Only a failure to write the script is wrapped here. Anything runSqlScript throws
            // passes through unchanged.
            throw new RuntimeException("Cannot write the script that runs the procedures: "
                                       + e.getMessage());
        }
        finally
        {
            if (script != null)
            {
                // Reached on success and on failure alike, so no script is left behind.
                script.delete();
            }
        }
    }

    /**
     * Tells whether the procedures can be run: the action names some.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        // An action with no procedures is not applicable, and getApplicableDesc gives the reason.
        return procedureList.size() > 0;
    }

    /**
     * Describes why the procedures cannot be run.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        return "\"" + owningComp + "\": the sqlproc action (action " + lineNumber
            + ") names no procedure.";
    }

    /**
     * Runs the procedures (runProcedures).
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        // When Rules.SystemWrite_continue() is false, apply does nothing and does not fail.
        if (Rules.SystemWrite_continue())
        {
            runProcedures(oracleHomePath);
        }
    }

    /**
     * With -runSql, tells whether this node's instances of -connectString answer
     * (OPatchSessionHelper.checkDBInstances).
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        // The result is kept for getBackupForRestoreDesc. An empty description means that the
        // instances answered.
        instanceCheckDesc = OPatchSessionHelper.checkDBInstances(oracleHomePath);
        return instanceCheckDesc.equals("");
    }

    /**
     * Nothing is saved: the procedures change only the databases.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
    }

    /**
     * Describes the procedures, and why their instances could not be checked.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        StringBuffer buff = new StringBuffer("procedures ").append(procedureList);
        if (!instanceCheckDesc.equals(""))
        {
            // For example: "procedures [p1, p2]: " followed by the reason that checkDBInstances
            // gave.
            buff.append(": ").append(instanceCheckDesc);
        }
        return buff.toString();
    }

    /**
     * Nothing to put back in the home; what the procedures did in the databases stays.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        OLogger.printlnOnLog("The changes of the procedures " + procedureList
                             + " in the databases are not undone by the restore.");
    }

    /**
     * The action can always be rolled back: nothing in the home changed.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        // Always true, since the action leaves nothing in the home to undo.
        return true;
    }

    /**
     * Describes why the procedures' work cannot be undone (it always can).
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        return "";
    }

    /**
     * Nothing is saved for the rollback.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
    }

    /**
     * Describes why saving for the rollback failed (it does not fail).
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        return "";
    }

    /**
     * Nothing to undo in the home; the patch's rollback SQL undoes the procedures' work.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        OLogger.printlnOnLog("The changes of the procedures " + procedureList
                             + " in the databases are left to the patch's rollback SQL.");
    }

    /**
     * Returns the rollback script lines that undo the action by hand: none.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        // A bare newline: the manual rollback script gets no commands from this action.
        return "\n";
    }
}
