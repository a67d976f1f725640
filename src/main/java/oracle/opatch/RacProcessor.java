package oracle.opatch;

/**
 * Patches the other nodes of a cluster home after this node, in the order the session asks for
 * (all at once, one by one, or in two groups to keep some nodes up).
 */
public class RacProcessor
{
    /**
     * The nodes that the user chose, when asked before the shutdown, to patch first while the
     * others keep running (-minimize_downtime).
     */
    public static class MinDowntimeNodeSelection
    {
    }

    /**
     * Brings the remote nodes in line with this node: copies (FP, DP), removes (FR, DR), runs
     * make (MP) and commands (RC) on each node in the given order.
     */
    public static void patchRemoteNodes(String oracleHomePath, String[] remoteNodes,
                                        Rules.RacPatchOrder order, String fp, String dp,
                                        String fr, String dr, String mp, String rc,
                                        boolean shutdown, String sessionName,
                                        MinDowntimeNodeSelection selects, boolean apply,
                                        boolean rollback, boolean autoRollBack,
                                        String patchStorageRac, String shutdownMsg,
                                        PatchObject[] patchObjects,
                                        PatchObject[] autoRolledBackPatchObjects,
                                        String localNode, boolean propagate,
                                        boolean remoteRun)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }
}
