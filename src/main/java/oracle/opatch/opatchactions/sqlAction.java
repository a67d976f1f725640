package oracle.opatch.opatchactions;

import java.io.File;

import oracle.opatch.Applicable;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.RemoteShellPropagate;
import oracle.opatch.Restorable;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;
import oracle.opatch.SystemCall;

import org.w3c.dom.Element;

/**
 * A plugin action that puts a SQL script of the patch into the home (as a copy action does:
 * files/&lt;path&gt;/&lt;name&gt; to &lt;home&gt;/&lt;path&gt;/&lt;name&gt;) and, with -runSql,
 * runs it on the database instances of -connectString, when the patch is applied or when it is
 * rolled back. It runs after make (a delayed action). Its rollback puts the home's earlier file
 * back (or removes the new one).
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

    private String nonApplicableDesc = "";
    private String nonRollbackableDesc = "";
    private String backupForRollbackFailureDesc = "";

    /** Why the instances could not be checked before the home is changed, or "". */
    private String instanceCheckDesc = "";

    /**
     * Creates a SQL action.
     *
     * @param pc the owning component
     * @param lineNumber the position of the action in the actions file
     */
    public sqlAction(PatchComponent pc, int lineNumber)
    {
        super(pc, lineNumber);
        // Delayed, so the script is copied and run after make.
        executionDelayed = true;
    }

    /**
     * Reads the script's name and folder (attributes name and path) and when it runs
     * (attribute when: "apply", the default, or "rollback").
     */
    protected void readEntry(Element entry) throws Exception
    {
        // Both attributes are required; without either the entry is not read.
        if (!entry.hasAttribute("name") || !entry.hasAttribute("path")) {
            throw new IllegalAccessException("The sql action (action " + lineNumber
                + ") needs the attributes \"name\" and \"path\".");
        }
        sqlName = entry.getAttribute("name").trim();
        // Only the path goes through filterString; the name is taken as written.
        sqlPath = PatchObjectUtil.filterString(entry.getAttribute("path").trim());
        // Only "rollback", in any case, moves the run to rollback time; a missing attribute reads
        // as "" and means apply.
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
     * Returns the script's path relative to the home: &lt;path&gt;/&lt;name&gt;.
     */
    private String getFilename()
    {
        // An empty path puts the script at the top of the home, e.g. "catx.sql"; else e.g.
        // "rdbms/admin" gives "rdbms/admin/catx.sql".
        return sqlPath.equals("") ? sqlName : sqlPath + File.separator + sqlName;
    }

    /**
     * Returns the SQL script in the home.
     *
     * @param oracleHomePath the home
     */
    public String getParentFilePath(String oracleHomePath)
    {
        return oracleHomePath + File.separator + getFilename();
    }

    /** the patch's script: &lt;patch&gt;/files/&lt;path&gt;/&lt;name&gt; */
    private String getSourceFile(String patchLocation)
    {
        return patchLocation + File.separator + "files" + File.separator + getFilename();
    }

    /** the home's earlier script, kept for the rollback in the patch storage's files/ */
    private String getRollbackFile(String oracleHomePath, String cookedPatchID)
    {
        return OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID) + File.separator
            + getFilename();
    }

    /** the empty file that says the script is new to the home */
    private String getNewFileMarker(String oracleHomePath, String cookedPatchID)
    {
        // Example: "<rollback dir>/rdbms/admin/catx.sql" with patch 123 gives "<rollback
        // dir>/rdbms/admin/catx.sql_opatch_123".
        return getRollbackFile(oracleHomePath, cookedPatchID) + "_opatch_" + cookedPatchID;
    }

    /** the home's script kept for a restore, in the patch storage's backup/ */
    private String getBackupFile(String oracleHomePath, String cookedPatchID)
    {
        return OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID) + File.separator
            + getFilename();
    }

    /**
     * Runs the script in the home on this node's instances of -connectString (with -runSql); a
     * failure is thrown as a RuntimeException. Without -runSql it says that the script is not
     * run and how to run it later.
     */
    public void runSql(String oracleHomePath)
    {
        String script = getParentFilePath(oracleHomePath);
        // Without -runSql the script is still copied into the home; only the database step is left
        // to "opatch util applysql" or "rollbacksql".
        if (!OPatchEnv.isRunSql())
        {
            OLogger.println(new StringBuffer("The SQL script \"").append(script)
                .append("\" is not run on the database instances: -runSql is not given. Run it ")
                .append("with \"opatch util ").append(apply ? "applysql" : "rollbacksql")
                .append("\" and -connectString.").toString());
            return;
        }
        OLogger.println(new StringBuffer("Running the SQL script \"").append(script)
            .append("\" on the database instances...").toString());
        OPatchSessionHelper.runSqlScript(script);
    }

    /**
     * Returns the SQL script in the home, to copy to the other nodes.
     */
    public String getFilePathToPropagate(String oracleHomePath) throws RuntimeException
    {
        return getParentFilePath(oracleHomePath);
    }

    /**
     * Tells whether the script can be put into the home: the patch has it and its place in the
     * home can be written.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        File src = new File(getSourceFile(patchLocation));
        File dst = new File(getParentFilePath(oracleHomePath));
        if (!src.isFile() || !src.canRead())
        {
            nonApplicableDesc = "SQL Action: Source file \"" + src.getPath()
                + "\" does not exist or is not readable";
            return false;
        }
        // For a script new to the home, the nearest existing ancestor folder must be writable,
        // since the folders below it do not exist yet.
        File parent = dst.exists() ? dst : dst.getParentFile();
        while (parent != null && !parent.exists())
        {
            parent = parent.getParentFile();
        }
        // An existing script is itself checked for write access; a folder in its place is refused.
        if (parent == null || dst.isDirectory() || !parent.canWrite())
        {
            nonApplicableDesc = "SQL Action: Destination \"" + dst.getPath()
                + "\" is a directory or is not writable";
            return false;
        }
        return true;
    }

    /**
     * Describes why the script cannot be put into the home.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        // The specific reason comes first, then the general message for the component.
        return nonApplicableDesc + "\n" + OLogger.getString("OUI-67152", new Object[] {
            owningComp, getFilename(), getParentFilePath(oracleHomePath) });
    }

    /**
     * Puts the script into the home; when it runs at apply time, runs it (runSql).
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);
        // When system writes are not to continue, neither the copy nor the SQL run happens; it is
        // only logged.
        if (!Rules.SystemWrite_continue())
        {
            OLogger.log(OLogger.FINEST, "REPORT: skip copying \"" + src + "\" to \"" + dst
                        + "\" and running it");
            return;
        }
        OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67047",
                                                                 new Object[] { dst })));
        try
        {
            SystemCall.copyFile(new File(src), new File(dst));
        }
        catch (RuntimeException e)
        {
            OLogger.printStackTrace(e);
            // The original failure is logged with its stack; the thrown message keeps only its
            // text.
            throw new RuntimeException(OLogger.getString("OUI-67008",
                new Object[] { src, dst, e.getMessage() }));
        }
        // A script meant for rollback time is only copied here; it runs during rollback.
        if (apply)
        {
            runSql(oracleHomePath);
        }
    }

    /**
     * Tells whether the script in the home can be saved for a restore and, with -runSql, whether
     * this node's instances of -connectString answer (OPatchSessionHelper.checkDBInstances).
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        // A non-empty reason from the instance check makes the action not restorable, before the
        // home is changed.
        instanceCheckDesc = OPatchSessionHelper.checkDBInstances(oracleHomePath);
        File parent = new File(getBackupFile(oracleHomePath, cookedPatchID)).getParentFile();
        // The backup folder is made now so the write check below tests the real folder; if mkdirs
        // fails, isDirectory is false.
        parent.mkdirs();
        return instanceCheckDesc.equals("") && parent.isDirectory() && parent.canWrite();
    }

    /**
     * Saves the script in the home for a restore (a script new to the home needs nothing).
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File src = new File(getParentFilePath(oracleHomePath));
        // A script new to the home has nothing to save, so restore leaves the copied file in
        // place.
        if (src.isFile())
        {
            SystemCall.backupFile(src, new File(getBackupFile(oracleHomePath, cookedPatchID)));
        }
    }

    /**
     * Describes the script saved for a restore, and why its instances could not be checked.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        return getParentFilePath(oracleHomePath)
            + (instanceCheckDesc.equals("") ? "" : ": " + instanceCheckDesc);
    }

    /**
     * Puts the saved script back into the home; the databases are not changed.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        File src = new File(getBackupFile(oracleHomePath, sessionID));
        File dst = new File(getParentFilePath(oracleHomePath));
        try
        {
            if (src.isFile())
            {
                SystemCall.backupFile(src, dst);
            }
        }
        catch (RuntimeException e)
        {
            // A failed restore only warns; it does not throw.
            OLogger.warn("OUI-67004", new Object[] { src.toString(), dst.toString(),
                                                     e.getMessage() });
        }
    }

    /**
     * Tells whether the script can be put back from the patch storage area: its earlier file,
     * or the marker of a new file, is there.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        File src = new File(getRollbackFile(oracleHomePath, cookedPatchID));
        // Either the saved file or the new-file marker is enough to roll back.
        if (src.isFile() || new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists())
        {
            return true;
        }
        nonRollbackableDesc = "SQL Action: Source file \"" + src.getPath() + "\" does not exist";
        return false;
    }

    /**
     * Describes why the script cannot be put back.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        return nonRollbackableDesc + "\n" + OLogger.getString("OUI-67152", new Object[] {
            owningComp, getFilename(), getParentFilePath(oracleHomePath) });
    }

    /**
     * Saves the script in the home into the patch storage area for a later rollback (a script
     * new to the home: an empty marker).
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File src = new File(getParentFilePath(oracleHomePath));
        File dst = new File(getRollbackFile(oracleHomePath, cookedPatchID));
        File marker = new File(getNewFileMarker(oracleHomePath, cookedPatchID));
        try
        {
            if (src.isFile())
            {
                // Only one of the marker and the saved file is left, so a repeated backup for the
                // same patch replaces the earlier state.
                marker.delete();
                SystemCall.backupFile(src, dst);
            }
            else
            {
                dst.delete();
                SystemCall.createNewFile(marker.getPath());
            }
        }
        catch (RuntimeException e)
        {
            // The reason is kept for getBackupForRollbackDesc, and the same exception then goes on
            // to the caller.
            backupForRollbackFailureDesc = OLogger.getString("OUI-67003", new Object[] {
                src.getPath(), dst.getPath(), e.getMessage() });
            throw e;
        }
    }

    /**
     * Describes why saving for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        return backupForRollbackFailureDesc;
    }

    /**
     * When the script runs at rollback time, runs it (runSql); then puts the saved script back
     * into the home, or removes a script that the patch added.
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        if (!Rules.SystemWrite_continue())
        {
            return;
        }
        // The rollback-time script runs before the earlier file is put back, so the patch's
        // version of the script is the one run.
        if (!apply)
        {
            runSql(oracleHomePath);
        }
        File src = new File(getRollbackFile(oracleHomePath, cookedPatchID));
        File dst = new File(getParentFilePath(oracleHomePath));
        // The saved file wins over the marker; with neither, the home is left as it is.
        if (src.isFile())
        {
            SystemCall.copyFile(src, dst);
        }
        else if (new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists()
                 && dst.exists() && !dst.delete())
        {
            throw new RuntimeException("SQL Action: cannot remove the new file \"" + dst.getPath()
                                       + "\"");
        }
    }

    /**
     * Returns the rollback script lines that undo the action by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        String src = getRollbackFile(oracleHomePath, cookedPatchID);
        String dst = getParentFilePath(oracleHomePath);
        if (OPatchEnv.isWindows())
        {
            // On Windows the hand-rollback script gets only an empty line for this action.
            return "\n";
        }
        // cp -p keeps the saved file's mode and times; with no saved file the script is taken as
        // new to the home and removed.
        return new File(src).isFile() ? "\ncp -p " + src + " " + dst : "\nrm -f " + dst;
    }
}
