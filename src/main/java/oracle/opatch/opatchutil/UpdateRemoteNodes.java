package oracle.opatch.opatchutil;

import oracle.opatch.PatchObject;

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
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Turns the online patch on for the instances given with -connectString, on this node and
     * on the other nodes (util enableonlinepatch).
     */
    public static void enableOnlinePatch(String oracleHomePath, PatchObject patchObject)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }

    /**
     * Turns the online patch off for the instances given with -connectString, on this node and
     * on the other nodes (util disableonlinepatch).
     */
    public static void disableOnlinePatch(String oracleHomePath, PatchObject patchObject)
    {
        throw new UnsupportedOperationException("not joined yet: step 12");
    }
}
