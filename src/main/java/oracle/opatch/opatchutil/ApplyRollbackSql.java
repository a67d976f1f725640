package oracle.opatch.opatchutil;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchmdXml;
import oracle.opatch.opatchactions.sqlAction;
import oracle.opatch.opatchactions.sqlprocAction;
import oracle.opatch.opatchprereq.PrereqAPI;

/**
 * The util applysql and rollbacksql commands: run an installed patch's SQL against the home's
 * database instances after the patch was applied (without -runSql, or on other instances), or
 * undo it. The patches are those of -id, else the one of -ph; the instances are this node's of
 * -connectString. The apply SQL is the patch's sql actions that run at apply, its sqlproc
 * actions and the apply script of its patchmd.xml; the rollback SQL is its sql actions that run
 * at rollback and the rollback script of its patchmd.xml. The patch's sql.properties then lists
 * the instances that hold its SQL.
 */
public class ApplyRollbackSql
{
    /**
     * Runs the apply SQL of the patches given with -id (or -ph) on the instances of
     * -connectString (util applysql).
     */
    public static void applySql(String oracleHomePath) throws Exception
    {
        run(oracleHomePath, true);
    }

    /**
     * Runs the rollback SQL of the patches given with -id (or -ph) on the instances of
     * -connectString (util rollbacksql).
     */
    public static void rollbackSql(String oracleHomePath) throws Exception
    {
        run(oracleHomePath, false);
    }

    private static void run(String oracleHomePath, boolean apply) throws Exception
    {
        String command = apply ? "applySql" : "rollbackSql";
        String when = apply ? "apply" : "rollback";
        // Checked first: without this node's instances there is nothing to run the SQL on.
        if (OPatchSessionHelper.getLocalSIDIndexes().size() == 0)
        {
            throw new RuntimeException("Util \"" + command + "\" needs -connectString with the "
                                       + "database instances of this node.");
        }
        String[] patchIDs = null;
        // -id wins when both -id and -ph are given.
        if (OPatchEnv.isUserSuppliedPatchIDs())
        {
            patchIDs = OPatchEnv.getUserSuppliedPatchIDs();
        }
        else if (OPatchEnv.getPatchloc() != null && !OPatchEnv.getPatchloc().equals(""))
        {
            patchIDs = new String[] { new PatchObject(OPatchEnv.getPatchloc()).getPatchID() };
        }
        else
        {
            throw new RuntimeException("Util \"" + command + "\" needs the patch: give -id or -ph.");
        }
        Vector notInstalled = new Vector();
        // Every patch is checked before any SQL runs, so one missing patch stops the command with
        // nothing run.
        PrereqAPI.checkInstalledOneOffs(oracleHomePath, patchIDs, new Vector(), notInstalled);
        if (notInstalled.size() > 0)
        {
            throw new RuntimeException("These patches are not installed in the Oracle Home: "
                                       + notInstalled);
        }

        OPatchEnv.setRunSql(true);
        for (int p = 0; p < patchIDs.length; p++)
        {
            PatchObject patch = new PatchObject(oracleHomePath, patchIDs[p]);
            String cookedPatchID = patch.getCookedPatchID();
            boolean ran = false;
            PatchAction[] actions = patch.getAllIncludedActions();
            for (int i = 0; i < actions.length; i++)
            {
                // sql actions run only when their apply flag matches the command. sqlproc actions
                // run only for applysql.
                if (actions[i] instanceof sqlAction && ((sqlAction) actions[i]).isApply() == apply)
                {
                    ((sqlAction) actions[i]).runSql(oracleHomePath);
                    ran = true;
                }
                else if (apply && actions[i] instanceof sqlprocAction)
                {
                    ((sqlprocAction) actions[i]).runProcedures(oracleHomePath);
                    ran = true;
                }
            }
            // patchmd.xml is read from the patch's backup folder. An empty path means the patch
            // has no script for this direction.
            String script = new PatchmdXml(oracleHomePath,
                OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath, cookedPatchID), apply,
                patch.getAllIncludedCopyActions(), patchIDs[p]).getSqlPath();
            if (!script.equals(""))
            {
                OLogger.println(OLogger.getString("OUI-67272",
                    new Object[] { when, script, patchIDs[p] }));
                OPatchSessionHelper.runSqlScript(script);
                ran = true;
            }
            // sql.properties is touched only when some SQL ran. A patch with no SQL keeps its
            // record unchanged.
            if (!ran)
            {
                OLogger.println("Patch " + patchIDs[p] + " has no " + when + " SQL.");
            }
            else if (apply)
            {
                recordSIDs(oracleHomePath, cookedPatchID);
            }
            else
            {
                OPatchSessionHelper.removeSidFromSqlPropertyFile(oracleHomePath, cookedPatchID);
            }
        }
    }

    /* adds this node's SIDs of -connectString to the patch's sql.properties (RUNSQL true) */
    private static void recordSIDs(String oracleHomePath, String cookedPatchID)
    {
        Properties prop = OPatchSessionHelper.getSqlPropertyFromFile(oracleHomePath, cookedPatchID);
        // Null means the patch has no sql.properties yet, so a new one is started.
        if (prop == null)
        {
            prop = new Properties();
        }
        // SID is a comma-separated list. Wrapping both sides in commas matches whole names only.
        // Example: SID "orcl1,orcl2" already has orcl1, so orcl1 is skipped, while orcl becomes
        // "orcl1,orcl2,orcl".
        StringBuffer sids = new StringBuffer(prop.getProperty("SID", ""));
        ArrayList local = OPatchSessionHelper.getLocalSIDIndexes();
        for (int i = 0; i < local.size(); i++)
        {
            // The indexes point into the SIDs given with -connectString.
            String sid = OPatchEnv.getDBSIDs()[((Integer) local.get(i)).intValue()];
            if (!("," + sids + ",").contains("," + sid + ","))
            {
                sids.append(sids.length() > 0 ? "," : "").append(sid);
            }
        }
        prop.setProperty("RUNSQL", "true");
        prop.setProperty("SID", sids.toString());
        OPatchSessionHelper.setSqlPropertyToFile(prop, oracleHomePath, cookedPatchID);
    }
}
