package oracle.opatch;

/**
 * An action whose file in the home has to be copied to the other nodes of a cluster.
 */
public interface RemoteShellPropagate
{
    /**
     * Returns the path, under the given home, of the file to copy to the other nodes.
     *
     * @param oracleHomePath the home (or a literal placeholder for it)
     */
    String getFilePathToPropagate(String oracleHomePath) throws RuntimeException;
}
