package oracle.opatch.opatchactions;

import java.io.File;

import oracle.opatch.Applicable;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;
import oracle.opatch.SystemCall;

/**
 * A plugin action that applies the patch to the portal repository given with -ptlSchema,
 * -ptlPassword and -ptlConnect, with the portal patch tool (OPatchSessionHelper.
 * getPtlToolLocation, run through csh): "ptlpatch -apply &lt;patch folder&gt;" at apply,
 * "ptlpatch -rollback &lt;the patch's saved metadata folder&gt;" at rollback.
 */
public class portalAction extends PatchAction implements Applicable, Rollbackable
{
    /** Why the action cannot be applied or rolled back, or "". */
    private String problemDesc = "";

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
     * Returns the folder to run the portal patch tool in: the tool's own folder.
     *
     * @param ptlPatchLoc the portal patch tool
     */
    public static String getRunDirectory(String ptlPatchLoc)
    {
        return new File(ptlPatchLoc).getAbsoluteFile().getParent();
    }

    /**
     * Returns the environment entry that hands the -ptlPassword password to the portal patch
     * tool (PTLPATCH_PASSWORD), so that it is not on the tool's command line.
     */
    public static String[] getToolEnvironment()
    {
        return new String[] { "PTLPATCH_PASSWORD=" + OPatchEnv.getPtlPassword() };
    }

    /**
     * Returns the shell (csh) that runs the portal patch tool, a csh script: /bin/csh, else
     * /usr/bin/csh, else "csh" (looked for on the PATH).
     *
     * @param ptlPatchLoc the portal patch tool
     */
    public static String getCshLocation(String ptlPatchLoc)
    {
        String[] shells = { "/bin/csh", "/usr/bin/csh" };
        for (int i = 0; i < shells.length; i++)
        {
            if (new File(shells[i]).canExecute())
            {
                return shells[i];
            }
        }
        return "csh";
    }

    /** true when -ptlSchema, -ptlPassword and -ptlConnect are given; else says which is not */
    private boolean hasPortalOptions()
    {
        if (OPatchEnv.getPtlSchema().equals("") || OPatchEnv.getPtlPassword().equals("")
            || OPatchEnv.getPtlConnect().equals(""))
        {
            problemDesc = "Portal Action: the portal patch needs -ptlSchema, -ptlPassword and "
                + "-ptlConnect.";
            return false;
        }
        return true;
    }

    /**
     * Runs the portal patch tool with the given words (-apply or -rollback and a patch folder)
     * on the portal repository of the -ptl options; a failure is thrown as a RuntimeException
     * with the tool's output.
     */
    private void runTool(String words)
    {
        String tool = OPatchSessionHelper.getPtlToolLocation();
        StringBuffer cmd = new StringBuffer(tool).append(" ").append(words);
        cmd.append(" -s ").append(OPatchEnv.getPtlSchema());
        cmd.append(" -c ").append(OPatchEnv.getPtlConnect());
        String line = OPatchEnv.isWindows() ? "cmd /C \"" + cmd + "\""
                                            : getCshLocation(tool) + " " + cmd;
        OLogger.println("Running the portal patch tool: " + tool + " " + words);
        SystemCall.ExecReturn ret = SystemCall.runtimeExec(new String[] { line },
                                                           getToolEnvironment(),
                                                           getRunDirectory(tool));
        OLogger.printlnOnLog(OLogger.INFO, ret.getNormalMessage() + ret.getErrorMessage());
        if (!ret.isOK())
        {
            throw new RuntimeException("The portal patch tool failed (" + words + "): "
                                       + (ret.getNormalMessage() + ret.getErrorMessage()).trim());
        }
    }

    /**
     * Tells whether the action can be applied: the -ptl options are given and the portal patch
     * tool is found.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        if (!hasPortalOptions())
        {
            return false;
        }
        try
        {
            OPatchSessionHelper.getPtlToolLocation();
        }
        catch (RuntimeException e)
        {
            problemDesc = "Portal Action: " + e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Describes why the action cannot be applied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        return "\"" + owningComp + "\": " + problemDesc;
    }

    /**
     * Applies the patch folder to the portal repository.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        if (Rules.SystemWrite_continue())
        {
            runTool("-apply " + patchLocation);
        }
    }

    /**
     * Tells whether the action can be undone: the -ptl options are given and the patch's
     * metadata is kept in its storage (original_patch).
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        if (!hasPortalOptions())
        {
            return false;
        }
        String saved = OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath, cookedPatchID);
        if (!new File(saved, "etc").isDirectory())
        {
            problemDesc = "Portal Action: the patch's metadata \"" + saved + "\" is missing.";
            return false;
        }
        return true;
    }

    /**
     * Describes why the action cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        return "\"" + owningComp + "\": " + problemDesc;
    }

    /**
     * Nothing to save: the rollback reads the patch's metadata that apply keeps.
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
     * Rolls the patch back from the portal repository.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        if (Rules.SystemWrite_continue())
        {
            runTool("-rollback "
                    + OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath, cookedPatchID));
        }
    }

    /**
     * Returns the rollback script line that undoes the action by hand (the password left out).
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        return "\n# portal: ptlpatch -rollback "
            + OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath, cookedPatchID) + " -s "
            + OPatchEnv.getPtlSchema() + " -p <password> -c " + OPatchEnv.getPtlConnect();
    }
}
