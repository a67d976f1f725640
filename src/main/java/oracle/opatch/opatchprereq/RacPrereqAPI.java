package oracle.opatch.opatchprereq;

/**
 * The prerequisite checks of a cluster home (one that is not stand-alone): the cluster software
 * home, the node list, and running commands and copying files on the other nodes.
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
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Checks that the home's node list can be read and names the cluster's nodes.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRACNodeList(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Checks that a command can be run on each other node of the cluster.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRemoteCommandInvocable(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Checks that files can be copied to and removed from each other node of the cluster.
     * @param oracleHomePath the home
     * @return the result of the check
     */
    public static PrereqResult checkRemoteCopyAndRemove(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }
}
