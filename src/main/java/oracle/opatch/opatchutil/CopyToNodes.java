package oracle.opatch.opatchutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.Rac;
import oracle.opatch.StringResource;
import oracle.opatch.UtilSession;

/**
 * The util copy commands: copylistedfiles, copylisteddirs and their test forms, which copy the
 * files or folders listed in the -fp or -dp file from this node's home to the same paths on the
 * home's remote nodes. The list file holds one path a line (blank lines skipped): absolute,
 * starting with %ORACLE_HOME% (the home), or relative to the home.
 */
public class CopyToNodes
{
    /**
     * Copies the files listed in the -fp file (util copylistedfiles).
     */
    public static void copyListedFiles(String oracleHomePath)
    {
        copy(oracleHomePath, UtilEnv.getFilesToPropagate(), "-fp", false, false);
    }

    /**
     * Checks, without copying, that the files listed in the -fp file can be copied
     * (util copylistedfilestest).
     */
    public static void copyListedFilesTest(String oracleHomePath)
    {
        copy(oracleHomePath, UtilEnv.getFilesToPropagate(), "-fp", false, true);
    }

    /**
     * Copies the folders listed in the -dp file (util copylisteddirs).
     */
    public static void copyListedDirs(String oracleHomePath)
    {
        copy(oracleHomePath, UtilEnv.getDirectoriesToPropagate(), "-dp", true, false);
    }

    /**
     * Checks, without copying, that the folders listed in the -dp file can be copied
     * (util copylisteddirstest).
     */
    public static void copyListedDirsTest(String oracleHomePath)
    {
        copy(oracleHomePath, UtilEnv.getDirectoriesToPropagate(), "-dp", true, true);
    }

    /*
     * Reads the list, checks that each entry is a file (a folder with dirs) of this node, and
     * copies each to every remote node (test: lists them and the nodes).
     */
    private static void copy(String oracleHomePath, String listFile, String option,
                             boolean dirs, boolean test)
    {
        String kind = dirs ? "directories" : "files";
        // A null or empty option is rejected before anything is read.
        if (listFile == null || listFile.equals(""))
        {
            throw new RuntimeException("Please use " + option + " to give the file that lists the "
                                       + kind + " to copy.");
        }
        String[] paths = readList(oracleHomePath, listFile, kind);
        // Every entry is checked locally before any copy, so one bad entry stops the command with
        // no node touched.
        for (int i = 0; i < paths.length; i++)
        {
            File f = new File(paths[i]);
            if (dirs ? !f.isDirectory() : !f.isFile())
            {
                throw new RuntimeException("\"" + paths[i] + "\", listed in \"" + listFile
                                           + "\", is not " + (dirs ? "a directory" : "a file")
                                           + " on the local node.");
            }
        }
        // The nodes are looked up only after the local checks pass.
        String[] nodes = getRemoteNodes(oracleHomePath);
        StringBuffer buff = new StringBuffer(test ? "Test: the " : "The ").append(kind);
        buff.append(" listed in \"").append(listFile).append("\" to copy to the remote nodes:");
        for (int i = 0; i < paths.length; i++)
        {
            buff.append("\n   ").append(paths[i]);
        }
        OLogger.println(buff.toString());
        // The list is still printed when there are no nodes, so the test and real forms show what
        // would be copied.
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes: nothing is copied.");
            return;
        }
        // Node by node: each node gets every path before the next one starts. A throw from a copy
        // call leaves later nodes untouched.
        for (int n = 0; n < nodes.length; n++)
        {
            // The test form copies nothing and only names each node.
            if (test)
            {
                OLogger.println("They would be copied to node \"" + nodes[n] + "\".");
                continue;
            }
            for (int i = 0; i < paths.length; i++)
            {
                if (dirs)
                    Rac.srvmCopyOneoffsRecursive(nodes[n], paths[i]);
                else
                    Rac.srvmCopyPatchFile(nodes[n], paths[i]);
            }
            OLogger.println("Copied them to node \"" + nodes[n] + "\".");
        }
    }

    /**
     * Reads a list file: one path a line, blank lines skipped, %ORACLE_HOME% (and a relative
     * path) taken from the home. Throws a RuntimeException when the file cannot be read or
     * lists nothing.
     */
    static String[] readList(String oracleHomePath, String listFile, String kind)
    {
        ArrayList paths = new ArrayList();
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(listFile));
            try
            {
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    // Lines are trimmed, so leading and trailing spaces are never part of a path.
                    if (!line.trim().equals(""))
                    {
                        paths.add(toHomePath(oracleHomePath, line.trim()));
                    }
                }
            }
            finally
            {
                // Closed in finally, so a read error does not leave the file open.
                reader.close();
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read \"" + listFile + "\": " + e.getMessage());
        }
        // An empty list, or one of blank lines only, is an error rather than a silent no-op.
        if (paths.isEmpty())
        {
            throw new RuntimeException("The file \"" + listFile + "\" lists no " + kind + ".");
        }
        String[] list = new String[paths.size()];
        paths.toArray(list);
        return list;
    }

    /**
     * Returns the path with a leading %ORACLE_HOME% turned into the home; a relative path is
     * taken under the home.
     */
    static String toHomePath(String oracleHomePath, String path)
    {
        String literal = StringResource.getLiteralOracleHome();
        if (path.startsWith(literal))
        {
            // No separator is added, so the text after the literal must start with one. Example:
            // home "/u01/db" and "<literal>/bin/x" give "/u01/db/bin/x".
            return oracleHomePath + path.substring(literal.length());
        }
        // Tested after the literal, since a path starting with the literal is not absolute.
        if (new File(path).isAbsolute())
        {
            return path;
        }
        // Example: home "/u01/db" and "lib/a.so" give "/u01/db/lib/a.so".
        return oracleHomePath + File.separator + path;
    }

    /**
     * Returns the remote nodes of the home, as its inventory names them (none for a home that
     * is not on a cluster).
     */
    static String[] getRemoteNodes(String oracleHomePath)
    {
        GenericInventory inventory;
        try
        {
            inventory = UtilSession.getGenericInventory(oracleHomePath);
        }
        catch (Throwable t)
        {
            // Wraps the Throwable with its own stack trace, so the report points at the inventory
            // read.
            RuntimeException re = new RuntimeException(t.getMessage(), t);
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
        // Any other inventory kind counts as a home on no cluster: no remote nodes.
        if (!(inventory instanceof OracleHomeInventory))
        {
            return new String[0];
        }
        return Rac.getInstance(((OracleHomeInventory) inventory).getOUIOracleHomeInfo(), true)
            .getRemoteNodes();
    }
}
