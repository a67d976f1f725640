package oracle.opatch;

/**
 * An action that has to run a command on the other nodes of a cluster.
 */
public interface RemoteShellRunCommand
{
    /**
     * Returns the command to run on another node.
     *
     * @param oracleHomePath the home (or a literal placeholder for it)
     * @param listed true when the command is listed for the user, false when it is written to
     *               the file of commands that the other nodes run
     */
    String getRemoteCommand(String oracleHomePath, boolean listed);
}
