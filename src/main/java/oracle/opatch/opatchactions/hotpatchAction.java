package oracle.opatch.opatchactions;

import java.io.File;
import java.util.ArrayList;

import oracle.opatch.Applicable;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchProperty;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;
import oracle.opatch.SystemCall;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * A plugin action that patches the running database instances of the home (an online patch):
 * with the online-patch tool (OPatchProperty: OPatch.MKPATCH, the home's bin/mkpatch first), on
 * each instance of -connectString on this node, "mkpatch -apply &lt;patch ID&gt; -sid &lt;SID&gt;
 * -oh &lt;home&gt;" at apply and "mkpatch -rollback ..." at rollback. The instances must answer
 * (PrereqAPI.checkDBInstanceUp) before the patch is applied, and hold it (mkpatch -query) before
 * it is rolled back. The sessions record the SIDs in the home's online property file.
 */
public class hotpatchAction extends PatchAction implements Applicable, Rollbackable
{
    /** Why the action cannot be applied or rolled back, or "". */
    private String problemDesc = "";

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
     * Returns the path of the online-patch tool; a tool that cannot be found is thrown as a
     * RuntimeException.
     */
    public static String getToolLocation()
    {
        try
        {
            // The checked NoSuchMethodException is rethrown unchecked, with its message only, so
            // callers such as applicable can catch RuntimeException.
            return new OPatchProperty().getMkPatchCommand();
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the command line that runs the online-patch tool with the words (e.g. "-enable
     * 10000031") on the instance sid of the home.
     */
    public static String getToolCommand(String oracleHomePath, String words, String sid)
    {
        // Example: words "-apply 123", sid "orcl" and home "/u01/db" give "<tool> -apply 123 -sid
        // orcl -oh /u01/db".
        return new StringBuffer(getToolLocation()).append(" ").append(words).append(" -sid ")
            .append(sid).append(" -oh ").append(oracleHomePath).toString();
    }

    /**
     * Runs the online-patch tool on this node with the words on the instance sid; a failure is
     * thrown as a RuntimeException with the tool's output.
     */
    public static void runTool(String oracleHomePath, String words, String sid)
    {
        SystemCall.ExecReturn ret = SystemCall.runtimeExec(
            new String[] { getToolCommand(oracleHomePath, words, sid) }, oracleHomePath);
        // The tool's output is shown even on success; on failure the error output is added to the
        // exception.
        OLogger.println(ret.getNormalMessage().trim());
        if (!ret.isOK())
        {
            throw new RuntimeException("The online-patch tool failed (" + words + " on \"" + sid
                + "\"): " + (ret.getNormalMessage() + ret.getErrorMessage()).trim());
        }
    }

    /** the SIDs of -connectString on this node */
    private static String[] getLocalSids()
    {
        // Each index is a position in OPatchEnv.getDBSIDs(); an empty list gives an empty array,
        // which applicable and rollbackable refuse.
        ArrayList local = OPatchSessionHelper.getLocalSIDIndexes();
        String[] sids = new String[local.size()];
        for (int i = 0; i < sids.length; i++)
        {
            sids[i] = OPatchEnv.getDBSIDs()[((Integer) local.get(i)).intValue()];
        }
        return sids;
    }

    /** the patch ID of the patch folder's etc/config/inventory.xml (or inventory) */
    private static String getPatchID(String patchFolder)
    {
        // inventory.xml is preferred; when it is missing, the file "inventory" beside it is read,
        // and a failure names that file.
        File inv = new File(patchFolder, "etc" + File.separator + "config" + File.separator
                            + "inventory.xml");
        if (!inv.isFile())
        {
            inv = new File(inv.getParentFile(), "inventory");
        }
        try
        {
            return PatchObjectUtil.getContentInventory(PatchObjectUtil.parseXMLFile(inv)).patchID;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot read the patch ID from \"" + inv.getPath() + "\": "
                                       + e.getMessage());
        }
    }

    /**
     * Tells whether the action can be applied: -connectString names instances of this node,
     * the online-patch tool is found and the instances answer.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        // Checks run cheapest first: the SIDs, then the tool, then the instances; the first
        // failure sets problemDesc and stops.
        if (getLocalSids().length == 0)
        {
            problemDesc = "Online patching requires -connectString with the instances of this node.";
            return false;
        }
        try
        {
            getToolLocation();
        }
        catch (RuntimeException e)
        {
            problemDesc = e.getMessage();
            return false;
        }
        PrereqResult up = PrereqAPI.checkDBInstanceUp(oracleHomePath);
        // Any result other than PASSED refuses the action, with the check's own text as the
        // reason.
        if (up.getResult() != PrereqResult.ExecuteStatus.PASSED)
        {
            problemDesc = up.toString().trim();
            return false;
        }
        return true;
    }

    /**
     * Describes why the action cannot be applied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        return "\"" + owningComp + "\": Online Patch Action: " + problemDesc;
    }

    /**
     * Puts the patch on each instance of this node.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        // When system writes are not to continue, nothing is run on the instances.
        if (!Rules.SystemWrite_continue())
        {
            return;
        }
        String id = getPatchID(patchLocation);
        String[] sids = getLocalSids();
        // Instances are patched in order; a failing one throws, the later ones are not tried, and
        // the earlier ones keep the patch.
        for (int i = 0; i < sids.length; i++)
        {
            OLogger.println("Applying online patch " + id + " to instance \"" + sids[i] + "\"...");
            runTool(oracleHomePath, "-apply " + id, sids[i]);
        }
    }

    /**
     * Tells whether the action can be undone: the patch's metadata is kept in its storage and
     * each instance of this node holds the patch.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        String[] sids = getLocalSids();
        if (sids.length == 0)
        {
            problemDesc = "Online patching requires -connectString with the instances of this node.";
            return false;
        }
        try
        {
            // Rollback is given no patch folder, so the patch ID is read from the patch's copy in
            // patch storage.
            String id = getPatchID(OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                                                                         cookedPatchID));
            for (int i = 0; i < sids.length; i++)
            {
                // A -query that fails on any instance refuses the rollback, with that instance's
                // output as the reason.
                SystemCall.ExecReturn ret = SystemCall.runtimeExec(new String[] {
                    getToolCommand(oracleHomePath, "-query " + id, sids[i]) }, oracleHomePath);
                if (!ret.isOK())
                {
                    problemDesc = (ret.getNormalMessage() + ret.getErrorMessage()).trim();
                    return false;
                }
            }
        }
        catch (RuntimeException e)
        {
            // A missing tool or an unreadable patch ID refuses the rollback instead of throwing.
            problemDesc = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Describes why the action cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        return "\"" + owningComp + "\": Online Patch Action: " + problemDesc;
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
     * Takes the patch off each instance of this node.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        if (!Rules.SystemWrite_continue())
        {
            return;
        }
        String id = getPatchID(OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                                                                     cookedPatchID));
        String[] sids = getLocalSids();
        for (int i = 0; i < sids.length; i++)
        {
            // As at apply, the first instance that fails stops the rollback for the instances
            // after it.
            OLogger.println("Rolling back online patch " + id + " from instance \"" + sids[i]
                            + "\"...");
            runTool(oracleHomePath, "-rollback " + id, sids[i]);
        }
    }

    /**
     * Returns the rollback script lines that undo the action by hand: the tool's rollback on
     * each instance of this node.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer();
        try
        {
            String id = getPatchID(OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                                                                         cookedPatchID));
            String[] sids = getLocalSids();
            for (int i = 0; i < sids.length; i++)
            {
                // One line per instance, each on a new line; no local instances gives "".
                buff.append("\n").append(getToolCommand(oracleHomePath, "-rollback " + id,
                                                        sids[i]));
            }
        }
        catch (RuntimeException e)
        {
            // A failure still yields a shell comment line, so the script stays runnable and says
            // why the tool lines are absent.
            buff.append("\n# online patch: ").append(e.getMessage());
        }
        return buff.toString();
    }
}
