package oracle.opatch;

/**
 * File access on the other nodes of a cluster.
 */
public class RacSrvm
{
    /**
     * Returns true when the file exists at the given path on the node.
     */
    public static boolean isFileExistsOnNode(String node, String filePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Copies the file at srcPath on the node to destPath on this machine.
     */
    public static void transferFileFromNode(String node, String srcPath, String destPath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }
}
