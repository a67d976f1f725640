package oracle.opatch.opatchprereq;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import oracle.opatch.GenericInventory;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rac;
import oracle.opatch.RacSrvm;
import oracle.opatch.SystemCall;

/**
 * The prerequisite checks of a cluster home (one that is not stand-alone): the cluster software
 * home, the node list, and running commands and copying files on the other nodes. A home that
 * is on no cluster passes each of them.
 */
public class RacPrereqAPI
{
    /**
     * Checks that a cluster home has its cluster software home.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkForCRSHomeIfRAC(String oracleHomePath)
    {
        PrereqResult result = new PrereqResult();
        OracleHomeInventory inventory = getInventory(oracleHomePath, result);
        if (inventory == null)
            return result;
        // A home whose node list is missing is treated as stand-alone. It passes here before the
        // central inventory's homes are searched at all.
        Rac.RacType racType = Rac.getInstance(inventory.getOUIOracleHomeInfo(), true);
        // The other diagnosis codes all go on to the CRS search, including the one
        // checkRACNodeList fails on.
        if (racType.getRacDiagCode() == Rac.RacDiagCode.NO_NODE_LIST)
        {
            result.addDetail("The Oracle Home names no cluster nodes: there is nothing to check.");
            result.setResult(PrereqResult.ExecuteStatus.PASSED);
            return result;
        }
        // a clusterware home: a home of the central inventory marked CRS="T"
        Vector homes = inventory.getOUIInstallInventory().getHomes();
        // The first home marked as a CRS home passes the check. When several are marked, the order
        // of getHomes decides which one is named.
        for (int i = 0; i < homes.size(); i++)
        {
            OUIOracleHomeInfo home = (OUIOracleHomeInfo) homes.get(i);
            if (home.isCRSHome())
            {
                result.addDetail("Clusterware home: " + home.getName() + " at \""
                                 + home.getLocation() + "\"");
                result.setResult(PrereqResult.ExecuteStatus.PASSED);
                return result;
            }
        }
        // Also reached when the central inventory lists no homes at all.
        result.addDetail("The central inventory has no home with CRS=\"T\".");
        result.setResult(PrereqResult.ExecuteStatus.FAILED);
        return result;
    }

    /**
     * Checks that the home's node list can be read and names the cluster's nodes.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRACNodeList(String oracleHomePath)
    {
        PrereqResult result = new PrereqResult();
        Rac.RacType racType = getRacType(oracleHomePath, result);
        if (racType == null)
            return result;
        // Only this diagnosis fails the check outright. Any other code goes on to the probe of
        // each remote node.
        if (racType.getRacDiagCode() == Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL)
        {
            result.addDetail("The local node \"" + racType.getLocalNode() + "\" (or a node of "
                             + "-remote_nodes) is not in the node list of the Oracle Home.");
            result.setResult(PrereqResult.ExecuteStatus.FAILED);
            return result;
        }
        result.addDetail("Local node: \"" + racType.getLocalNode() + "\"");
        boolean all = true;
        String[] nodes = racType.getRemoteNodes();
        // With no remote nodes the loop is skipped and the check passes on the local node alone.
        for (int i = 0; i < nodes.length; i++)
        {
            // The command true does nothing, so a failure reflects reaching or running on the node
            // rather than the command itself.
            SystemCall.ExecReturn ret = RacSrvm.runOnNode(nodes[i], "true");
            result.addDetail("Remote node \"" + nodes[i] + "\": "
                             + (ret.isOK() ? "reachable" : RacSrvm.describe(nodes[i], ret)));
            // Every node is probed even after one fails, so the details name each unreachable
            // node, not just the first.
            all = all && ret.isOK();
        }
        result.setResult(all ? PrereqResult.ExecuteStatus.PASSED
                             : PrereqResult.ExecuteStatus.FAILED);
        return result;
    }

    /**
     * Checks that a command can be run on each other node of the cluster.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRemoteCommandInvocable(String oracleHomePath)
    {
        PrereqResult result = new PrereqResult();
        Rac.RacType racType = getRacType(oracleHomePath, result);
        if (racType == null)
            return result;
        boolean all = true;
        String[] nodes = racType.getRemoteNodes();
        for (int i = 0; i < nodes.length; i++)
        {
            // the command lists the home there: it runs and the node has the home
            SystemCall.ExecReturn ret =
                RacSrvm.runOnNode(nodes[i], "ls -d " + RacSrvm.quote(oracleHomePath));
            result.addDetail("Remote node \"" + nodes[i] + "\": "
                + (ret.isOK() ? "\"ls -d " + oracleHomePath + "\" ran" : RacSrvm.describe(nodes[i], ret)));
            all = all && ret.isOK();
        }
        result.setResult(all ? PrereqResult.ExecuteStatus.PASSED
                             : PrereqResult.ExecuteStatus.FAILED);
        return result;
    }

    /**
     * Checks that files can be copied to and removed from each other node of the cluster.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRemoteCopyAndRemove(String oracleHomePath)
    {
        PrereqResult result = new PrereqResult();
        Rac.RacType racType = getRacType(oracleHomePath, result);
        if (racType == null)
            return result;
        String[] nodes = racType.getRemoteNodes();
        // The probe has a fixed name in patch storage, so a file left by an earlier run is
        // overwritten.
        File probe = new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath),
                              "opatch_remote_test.txt");
        boolean all = true;
        try
        {
            // The result of mkdirs is ignored. A folder that cannot be made surfaces as the
            // IOException from FileWriter.
            probe.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(probe);
            writer.write("OPatch remote copy test\n");
            writer.close();
        }
        catch (IOException e)
        {
            result.addDetail("Cannot write \"" + probe + "\": " + e.getMessage());
            // NOT_EXECUTED rather than FAILED, because no node was tried.
            result.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            return result;
        }
        for (int i = 0; i < nodes.length; i++)
        {
            // The copy lands at the same path on the remote node, so existence and removal are
            // checked at that path.
            String path = probe.getPath();
            try
            {
                Rac.srvmCopyPatchFile(nodes[i], path);
                // The copy is confirmed by looking for the file on the node, not only by the copy
                // call returning.
                if (!RacSrvm.isFileExistsOnNode(nodes[i], path))
                    throw new RuntimeException("the file copied to \"" + path + "\" is not there");
                SystemCall.ExecReturn ret = RacSrvm.runOnNode(nodes[i], "rm -f " + RacSrvm.quote(path));
                // Removal needs both a good exit status and the file being gone afterward.
                if (!ret.isOK() || RacSrvm.isFileExistsOnNode(nodes[i], path))
                    throw new RuntimeException("\"" + path + "\" could not be removed: "
                                               + RacSrvm.describe(nodes[i], ret));
                result.addDetail("Remote node \"" + nodes[i] + "\": \"" + path
                                 + "\" copied and removed");
            }
            catch (RuntimeException e)
            {
                result.addDetail("Remote node \"" + nodes[i] + "\": " + e.getMessage());
                all = false;
            }
        }
        // The local probe is removed whatever the nodes' outcome. The result of delete is not
        // checked.
        probe.delete();
        result.setResult(all ? PrereqResult.ExecuteStatus.PASSED
                             : PrereqResult.ExecuteStatus.FAILED);
        return result;
    }

    /* the home's cluster kind (a home on no cluster: passed, null returned) */
    private static Rac.RacType getRacType(String oracleHomePath, PrereqResult result)
    {
        OracleHomeInventory inventory = getInventory(oracleHomePath, result);
        if (inventory == null)
            return null;
        Rac.RacType racType = Rac.getInstance(inventory.getOUIOracleHomeInfo(), true);
        if (racType.getRacDiagCode() == Rac.RacDiagCode.NO_NODE_LIST)
        {
            result.addDetail("The Oracle Home names no cluster nodes: there is nothing to check.");
            result.setResult(PrereqResult.ExecuteStatus.PASSED);
            return null;
        }
        return racType;
    }

    /* the home's inventory; null, with the result not executed, when it cannot be read */
    private static OracleHomeInventory getInventory(String oracleHomePath, PrereqResult result)
    {
        try
        {
            // The cast is inside the try, so an inventory of another kind is caught too. Any
            // Throwable, errors included, becomes NOT_EXECUTED instead of escaping the check.
            GenericInventory inventory = PrereqSession.getGenericInventory(oracleHomePath);
            return (OracleHomeInventory) inventory;
        }
        catch (Throwable t)
        {
            result.addDetail("Cannot read the inventory of the Oracle Home: " + t.getMessage());
            result.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            return null;
        }
    }
}
