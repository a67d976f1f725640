package oracle.opatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tells whether a home is a cluster home, and how: no cluster (NO_RAC), a cluster of one node
 * (SINGLE_NODE) or several nodes (MULTIPLE_NODE), with the local and the remote nodes; and copies
 * the home's inventory files to the other nodes.
 * A home is a cluster home only when the installer inventory names cluster nodes for it; a home
 * whose inventory names none, or no home info at all, is NO_RAC, and so is one whose node list
 * lacks the local node (or a node of -remote_nodes): then it is patched on this node only.
 */
public class Rac
{
    /**
     * Why the cluster kind was decided as it was.
     */
    public static enum RacDiagCode
    {
        /** The inventory names no cluster nodes for the home. */
        NO_NODE_LIST,
        /** The inventory names cluster nodes for the home. */
        NODE_LIST_DETECTED,
        /**
         * Cluster nodes were found but could not be used (for example the local node could not
         * be told apart), so the home is patched on this node only.
         */
        NODE_LIST_DETECTED_PATCH_LOCAL
    }

    /**
     * The kind of cluster a home belongs to. Each kind carries the nodes and the diagnostic of
     * the last getInstance call that returned it.
     */
    public static enum RacType
    {
        /** Not a cluster home: only this machine is patched. */
        NO_RAC("no cluster nodes: the home is patched on this machine only"),
        /** A cluster of one node: only this node is patched. */
        SINGLE_NODE("a cluster of one node: the home is patched on this node only"),
        /** A cluster of several nodes: the other nodes are patched too. */
        MULTIPLE_NODE("a cluster of several nodes: the other nodes are patched too");

        private final String detail;
        /**
         * These fields live on the shared enum constants, so each getInstance call overwrites what
         * an earlier caller was handed.
         */
        private String localNode = "";
        private String[] remoteNodes = new String[0];
        private RacDiagCode racDiagCode = RacDiagCode.NO_NODE_LIST;

        private RacType(String detail)
        {
            this.detail = detail;
        }

        /**
         * Returns a text that says what this kind means, for the log and the messages.
         */
        public String getDetail()
        {
            return detail;
        }

        /**
         * Returns the name of the node that this program runs on, or "" when not known.
         */
        public String getLocalNode()
        {
            return localNode;
        }

        /**
         * Returns the names of the other nodes of the cluster (empty when there are none).
         */
        public String[] getRemoteNodes()
        {
            return remoteNodes;
        }

        /**
         * Returns why this kind was decided.
         */
        public RacDiagCode getRacDiagCode()
        {
            return racDiagCode;
        }

        /**
         * Records the nodes and the diagnostic of the home just looked at.
         */
        void setNodes(String local, String[] remote, RacDiagCode code)
        {
            // Null becomes "" and an empty array, so the getters never return null.
            localNode = (local == null) ? "" : local;
            remoteNodes = (remote == null) ? new String[0] : remote;
            racDiagCode = code;
        }
    }

    /**
     * Makes a Rac object; its methods may also be called on the class.
     */
    public Rac()
    {
    }

    /**
     * Returns the cluster kind of the home described by homeInfo (null: no home info, as when
     * the inventory is not read).
     */
    public static RacType getInstance(OUIOracleHomeInfo homeInfo)
    {
        return getInstance(homeInfo, false);
    }

    /**
     * Returns the cluster kind of the home described by homeInfo (null: no home info). The flag
     * is set by the sessions that go on to patch the other nodes: their remote nodes are those
     * of -remote_nodes, when given.
     */
    public static RacType getInstance(OUIOracleHomeInfo homeInfo, boolean patchingNodes)
    {
        String[] nodes = getClusterNodes(homeInfo);
        // No inventory node list, or no home info at all, means this machine alone is patched.
        if (nodes.length == 0)
        {
            RacType.NO_RAC.setNodes("", new String[0], RacDiagCode.NO_NODE_LIST);
            return RacType.NO_RAC;
        }
        // the local node (-local_node, else this host's name) must be one of the list
        String localNode = OPatchEnv.getLocalNode();
        List nodeList = Arrays.asList(nodes);
        // For example, with nodes {a, b} and local node c, the home is patched on c only, and the
        // diagnostic says nodes were found.
        if (!nodeList.contains(localNode))
        {
            RacType.NO_RAC.setNodes(localNode, new String[0],
                                    RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
            return RacType.NO_RAC;
        }
        // Reached only when that single listed node is the local node.
        if (nodes.length == 1)
        {
            RacType.SINGLE_NODE.setNodes(localNode, new String[0], RacDiagCode.NODE_LIST_DETECTED);
            return RacType.SINGLE_NODE;
        }
        // a session that patches the nodes takes those of -remote_nodes, which must be listed
        String[] wanted = patchingNodes ? OPatchEnv.getUserSuppliedRemoteNodes() : new String[0];
        ArrayList remote = new ArrayList();
        for (int i = 0; i < wanted.length; i++)
        {
            // One bad -remote_nodes entry makes the whole home NO_RAC rather than dropping that
            // node. For example, with nodes {a, b, c}, local a and -remote_nodes "b d", nothing
            // remote is patched.
            if (!nodeList.contains(wanted[i]) || wanted[i].equals(localNode))
            {
                OLogger.debug(new StringBuffer("Rac: the remote node \"").append(wanted[i])
                              .append("\" of -remote_nodes is not a remote node of the home"));
                RacType.NO_RAC.setNodes(localNode, new String[0],
                                        RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
                return RacType.NO_RAC;
            }
            // A node named twice in -remote_nodes is kept once, in the order first given.
            if (!remote.contains(wanted[i]))
            {
                remote.add(wanted[i]);
            }
        }
        // Runs only when no remote nodes were asked for: every listed node but the local one, in
        // inventory order. For example, {b, a, c} with local a gives {b, c}.
        for (int i = 0; wanted.length == 0 && i < nodes.length; i++)
        {
            if (!nodes[i].equals(localNode) && !remote.contains(nodes[i]))
            {
                remote.add(nodes[i]);
            }
        }
        String[] remoteNodes = new String[remote.size()];
        remote.toArray(remoteNodes);
        RacType.MULTIPLE_NODE.setNodes(localNode, remoteNodes, RacDiagCode.NODE_LIST_DETECTED);
        return RacType.MULTIPLE_NODE;
    }

    /**
     * Returns the cluster nodes that the installer inventory names for the home (the NAME of
     * each NODE under the NODE_LIST of its HOME element), none when homeInfo is null.
     */
    private static String[] getClusterNodes(OUIOracleHomeInfo homeInfo)
    {
        ArrayList nodes = new ArrayList();
        // Home info that is not a DOM Element yields no nodes, the same as null.
        Object home = (homeInfo == null) ? null : homeInfo.getOiiiOracleHomeInfo();
        if (home instanceof Element)
        {
            // getElementsByTagName searches all descendants, so every NODE_LIST under the HOME
            // counts, not only direct children.
            NodeList lists = ((Element) home).getElementsByTagName("NODE_LIST");
            for (int i = 0; i < lists.getLength(); i++)
            {
                NodeList list = ((Element) lists.item(i)).getElementsByTagName("NODE");
                for (int j = 0; j < list.getLength(); j++)
                {
                    // Blank names are skipped, and a name repeated across lists is kept once.
                    String name = ((Element) list.item(j)).getAttribute("NAME").trim();
                    if (!name.equals("") && !nodes.contains(name))
                    {
                        nodes.add(name);
                    }
                }
            }
        }
        String[] names = new String[nodes.size()];
        nodes.toArray(names);
        return names;
    }

    /**
     * Returns true when the patched files must be copied to the other nodes: only for a home
     * on several nodes.
     */
    public static boolean shouldPropagate(RacType racType)
    {
        return racType == RacType.MULTIPLE_NODE;
    }

    /**
     * Returns true when commands (make, scripts) must be run on the other nodes: only for a home
     * on several nodes.
     */
    public static boolean shouldRemoteRun(RacType racType)
    {
        return racType == RacType.MULTIPLE_NODE;
    }

    /**
     * Returns a text, for the log, that says which cluster kind the home is and on which nodes.
     */
    public String toString(OUIOracleHomeInfo homeInfo)
    {
        // This calls getInstance without the patching flag, so it ignores -remote_nodes and resets
        // the shared RacType state.
        RacType racType = getInstance(homeInfo);
        StringBuffer buff = new StringBuffer("Cluster mode: ");
        buff.append(racType.name()).append(" (").append(racType.getDetail()).append(")");
        buff.append(", local node: \"").append(racType.getLocalNode()).append("\"");
        buff.append(", remote nodes:");
        String[] remote = racType.getRemoteNodes();
        for (int i = 0; i < remote.length; i++)
        {
            buff.append(" ").append(remote[i]);
        }
        buff.append(", diagnostic: ").append(racType.getRacDiagCode().name());
        return buff.toString();
    }

    /**
     * Copies one file of the home (same path) to the given node; a failure is thrown as a
     * RuntimeException.
     */
    public static void srvmCopyPatchFile(String node, String filePath)
    {
        // false: copies a single file, not recursively.
        RacSrvm.copyToNode(node, filePath, false);
    }

    /**
     * Copies a folder of the home (same path), with everything under it, to the given node; a
     * failure is thrown as a RuntimeException.
     */
    public static void srvmCopyOneoffsRecursive(String node, String dirPath)
    {
        // true: copies the whole folder recursively.
        RacSrvm.copyToNode(node, dirPath, true);
    }
}
