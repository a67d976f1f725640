package oracle.opatch.opatchutil;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.opatch.OLogger;
import oracle.opatch.RacSrvm;
import oracle.opatch.SystemCall;

/**
 * The util remove commands: removelistedfiles, removelisteddirs and their test forms, which
 * remove the files or folders given with -fr or -dr (a comma-separated list of paths: absolute,
 * starting with %ORACLE_HOME% (the home), or relative to the home) on the home's remote nodes.
 */
public class RemoveOnNodes
{
    /**
     * Removes the files given with -fr (util removelistedfiles).
     */
    public static void removeListedFiles(String oracleHomePath)
    {
        remove(oracleHomePath, UtilEnv.getFilesToRemove(), "-fr", false, false);
    }

    /**
     * Checks, without removing, that the files given with -fr can be removed
     * (util removelistedfilestest).
     */
    public static void removeListedFilesTest(String oracleHomePath)
    {
        remove(oracleHomePath, UtilEnv.getFilesToRemove(), "-fr", false, true);
    }

    /**
     * Removes the folders given with -dr (util removelisteddirs).
     */
    public static void removeListedDirs(String oracleHomePath)
    {
        remove(oracleHomePath, UtilEnv.getDirectoriesToRemove(), "-dr", true, false);
    }

    /**
     * Checks, without removing, that the folders given with -dr can be removed
     * (util removelisteddirstest).
     */
    public static void removeListedDirsTest(String oracleHomePath)
    {
        remove(oracleHomePath, UtilEnv.getDirectoriesToRemove(), "-dr", true, true);
    }

    /*
     * Reads the list and removes each entry on every remote node (test: lists them and the
     * nodes).
     */
    private static void remove(String oracleHomePath, String list, String option,
                               boolean dirs, boolean test)
    {
        String kind = dirs ? "directories" : "files";
        if (list == null || list.equals(""))
        {
            // A null or empty list is refused before any node is contacted.
            throw new RuntimeException("Please use " + option + " to give the " + kind
                                       + " to remove.");
        }
        ArrayList paths = new ArrayList();
        // Tokens are trimmed and empty ones are dropped. For example, " a , ,b" gives two paths,
        // "a" and "b".
        StringTokenizer t = new StringTokenizer(list, ",");
        while (t.hasMoreTokens())
        {
            String path = t.nextToken().trim();
            if (!path.equals(""))
            {
                paths.add(CopyToNodes.toHomePath(oracleHomePath, path));
            }
        }
        // A list of only commas or spaces, such as ",,", names no path at all.
        if (paths.isEmpty())
        {
            throw new RuntimeException("The argument \"" + list + "\" of " + option
                                       + " names no " + kind + ".");
        }
        String[] nodes = CopyToNodes.getRemoteNodes(oracleHomePath);
        StringBuffer buff = new StringBuffer(test ? "Test: the " : "The ").append(kind);
        buff.append(" to remove on the remote nodes:");
        for (int i = 0; i < paths.size(); i++)
        {
            buff.append("\n   ").append(paths.get(i));
        }
        // The list is printed before the node check, so it shows even when there is no remote
        // node.
        OLogger.println(buff.toString());
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes: nothing is removed.");
            return;
        }
        for (int n = 0; n < nodes.length; n++)
        {
            // The test forms contact no node.
            if (test)
            {
                OLogger.println("They would be removed on node \"" + nodes[n] + "\".");
                continue;
            }
            for (int i = 0; i < paths.size(); i++)
            {
                // The first failure on any node throws. Nodes already handled keep their removals,
                // and later nodes are left untouched.
                removeOnNode(nodes[n], (String) paths.get(i), dirs);
            }
            OLogger.println("Removed them on node \"" + nodes[n] + "\".");
        }
    }

    /**
     * Removes the file (or the folder with all it holds) at the path on the node.
     */
    private static void removeOnNode(String node, String path, boolean dir)
    {
        // rm -f and rm -rf also succeed on a path that does not exist, so a path already gone from
        // a node is not an error.
        SystemCall.ExecReturn ret =
            RacSrvm.runOnNode(node, (dir ? "rm -rf " : "rm -f ") + RacSrvm.quote(path));
        if (!ret.isOK())
        {
            throw new RuntimeException(OLogger.getString(dir ? "OUI-67190" : "OUI-67189",
                new Object[] { node, RacSrvm.describe(node, ret) }));
        }
    }
}
