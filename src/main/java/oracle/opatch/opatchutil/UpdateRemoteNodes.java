package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.Rac;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacSrvm;
import oracle.opatch.SystemCall;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchactions.hotpatchAction;

/**
 * Brings the other cluster nodes up to date with this one (util updateremotenodes), and turns
 * online patches on and off on the instances (util enableonlinepatch, disableonlinepatch).
 */
public class UpdateRemoteNodes
{
    /**
     * Copies the home's patch files and inventory, as listed in the patch storage's cluster
     * files, to the other nodes (util updateremotenodes).
     */
    public static void process(String oracleHomePath)
    {
        OneOffEntry[] oneOffs = UtilSession.getInstalledPatches(oracleHomePath);
        // the files and folders to copy, from the FP and DP lists of each installed patch
        ArrayList files = new ArrayList();
        ArrayList dirs = new ArrayList();
        for (int i = 0; i < oneOffs.length; i++)
        {
            // Each installed patch's lists are looked for in the rac folder under its cooked ID.
            String rac = OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath,
                                                                   oneOffs[i].getCookedPatchID());
            try
            {
                if (!new File(rac).isDirectory())
                {
                    OLogger.println("Patch " + oneOffs[i].getID() + " has no lists in \"" + rac
                                    + "\": only its inventory is copied.");
                    continue;
                }
                // An IOException from the check or from reading the lists stops the command before
                // any node is touched.
                RacFileCreator.checkPsRac(rac);
                // The lists of all the patches go into one file list and one folder list, without
                // duplicates.
                addLines(files, RacFileCreator.getFPFinalName(rac), oracleHomePath);
                addLines(dirs, RacFileCreator.getDPFinalName(rac), oracleHomePath);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e.getMessage());
            }
        }
        String compsXML = GenericInventory.getCompsXMLLocation(oracleHomePath);
        String oneoffs = GenericInventory.getOneoffsLocation(oracleHomePath);
        String[] nodes = CopyToNodes.getRemoteNodes(oracleHomePath);
        // The lists are built even when there is no remote node. Their read errors still stop the
        // command.
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes: nothing is copied.");
            return;
        }
        StringBuffer failed = new StringBuffer();
        for (int n = 0; n < nodes.length; n++)
        {
            OLogger.println(OLogger.getString("OUI-67067", new Object[] { nodes[n] }));
            // A failure on one node is logged and collected, and the next node is still tried. All
            // the failures are thrown together at the end.
            try
            {
                OLogger.println(OLogger.getString("OUI-67150", new Object[] { nodes[n] }));
                for (int i = 0; i < files.size(); i++)
                    Rac.srvmCopyPatchFile(nodes[n], (String) files.get(i));
                for (int i = 0; i < dirs.size(); i++)
                    Rac.srvmCopyOneoffsRecursive(nodes[n], (String) dirs.get(i));
                // the inventory as it is here: comps.xml, and the one-offs' folder anew
                OLogger.println(OLogger.getString("OUI-67149", new Object[] { nodes[n] }));
                // The remote one-offs folder is removed before it is copied anew, so entries no
                // longer present here do not remain there. If the removal fails, that node gets no
                // inventory copy, but it keeps the patch files already copied to it.
                SystemCall.ExecReturn ret =
                    RacSrvm.runOnNode(nodes[n], "rm -rf " + RacSrvm.quote(oneoffs));
                if (!ret.isOK())
                    throw new RuntimeException(RacSrvm.describe(nodes[n], ret));
                // comps.xml goes first, then the one-offs folder.
                Rac.srvmCopyPatchFile(nodes[n], compsXML);
                Rac.srvmCopyOneoffsRecursive(nodes[n], oneoffs);
            }
            catch (RuntimeException e)
            {
                OLogger.error("OUI-67081", new Object[] { e.getMessage() });
                failed.append("\n").append(nodes[n]).append(": ").append(e.getMessage());
            }
        }
        if (failed.length() > 0)
        {
            throw new RuntimeException(OLogger.getString("OUI-67081",
                                                         new Object[] { failed.toString() }));
        }
    }

    /* adds the lines of the list file (none when null), the home put for %ORACLE_HOME% */
    private static void addLines(ArrayList list, String file, String oracleHomePath)
        throws IOException
    {
        // A null name means the patch has no such list.
        if (file == null)
            return;
        ArrayList lines = RacFileCreator.readLines(new File(file));
        for (int i = 0; i < lines.size(); i++)
        {
            String path = CopyToNodes.toHomePath(oracleHomePath, (String) lines.get(i));
            // Only paths that exist here are added, and each only once. For example, a file listed
            // by two patches is copied once per node.
            if (!list.contains(path) && new File(path).exists())
                list.add(path);
        }
    }

    /**
     * Turns the online patch on for the instances given with -connectString, on this node and
     * on the other nodes (util enableonlinepatch).
     */
    public static void enableOnlinePatch(String oracleHomePath, PatchObject patchObject)
    {
        switchOnlinePatch(oracleHomePath, patchObject, "-enable");
    }

    /**
     * Turns the online patch off for the instances given with -connectString, on this node and
     * on the other nodes (util disableonlinepatch).
     */
    public static void disableOnlinePatch(String oracleHomePath, PatchObject patchObject)
    {
        switchOnlinePatch(oracleHomePath, patchObject, "-disable");
    }

    /*
     * Runs the online-patch tool with the word (-enable or -disable) and the patch ID on each
     * instance of -connectString: here for those that name no node or this node, through the
     * remote shell on the others. Enabling puts the patch on an instance that does not hold it:
     * each node whose instances all succeeded records them in its online property file. A patch
     * that is not online is skipped; the failures are thrown together once every instance was
     * tried.
     */
    private static void switchOnlinePatch(String oracleHomePath, PatchObject patchObject,
                                          String word)
    {
        String id = patchObject.getPatchID();
        if (!patchObject.isOnlinePatch())
        {
            // A patch that is not online is skipped without an error and reaches no instance.
            OLogger.println("Patch " + id + " is not an online patch: it is skipped.");
            return;
        }
        String[] sids = OPatchEnv.getDBSIDs();
        String[] nodes = OPatchEnv.getDBNodes();
        String localNode = OPatchEnv.getLocalNode();
        String words = word + " " + id;
        StringBuffer failed = new StringBuffer();
        ArrayList done = new ArrayList();
        ArrayList failedNodes = new ArrayList();
        for (int i = 0; i < sids.length; i++)
        {
            // Nodes are paired with SIDs by index. A missing or null node means this node.
            String node = (i < nodes.length && nodes[i] != null) ? nodes[i] : "";
            boolean local = node.equals("") || node.equals(localNode);
            if (local)
                node = localNode;
            // done lists each node once, in the order in which it first appears.
            if (!done.contains(node))
                done.add(node);
            OLogger.println("Patch " + id + ": " + word.substring(1) + " on instance \"" + sids[i]
                            + "\"" + (local ? "" : " of node \"" + node + "\"") + "...");
            try
            {
                if (local)
                {
                    hotpatchAction.runTool(oracleHomePath, words, sids[i]);
                    // continue skips the remote branch. A local failure arrives as the
                    // RuntimeException caught below.
                    continue;
                }
                SystemCall.ExecReturn ret = RacSrvm.runOnNode(node,
                    hotpatchAction.getToolCommand(oracleHomePath, words, sids[i]));
                // The tool's output is printed before the status check, so it shows on failure
                // too.
                OLogger.println(ret.getNormalMessage().trim());
                if (!ret.isOK())
                    throw new RuntimeException(RacSrvm.describe(node, ret));
            }
            catch (RuntimeException e)
            {
                OLogger.println(e.getMessage());
                failed.append("\n").append(sids[i]).append(": ").append(e.getMessage());
                failedNodes.add(node);
            }
        }
        // Only -enable records anything in the property files; -disable changes none.
        for (int n = 0; word.equals("-enable") && n < done.size(); n++)
        {
            String node = (String) done.get(n);
            try
            {
                if (failedNodes.contains(node))
                    continue;
                // This node's file is written here, and each other node's file through that node.
                if (node.equals(localNode))
                    OPatchSessionHelper.setOnlinePropertyToFile(oracleHomePath, node, id);
                else
                    OPatchSessionHelper.setOnlinePropertyToNode(oracleHomePath, node, id);
            }
            catch (RuntimeException e)
            {
                OLogger.println(e.getMessage());
                failed.append("\n").append(node).append(": ").append(e.getMessage());
            }
        }
        if (failed.length() > 0)
        {
            // substring(1) drops the dash. For example, "-enable" gives "Util
            // \"enableOnlinePatch\" failed for patch <ID> on:" followed by one line for each
            // failure.
            throw new RuntimeException("Util \"" + word.substring(1) + "OnlinePatch\" failed for "
                                       + "patch " + id + " on:" + failed);
        }
    }
}
