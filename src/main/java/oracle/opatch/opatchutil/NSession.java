package oracle.opatch.opatchutil;

import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rac;

/**
 * What the util sessions napply and nrollback share (NApply and NRollback extend it).
 */
public class NSession
{
    /**
     * Makes the session object; NApply and NRollback make theirs to prove who calls OPatchACL.
     */
    protected NSession()
    {
    }

    /**
     * Checks the node part of each -connectString entry (SID:user:password:node) against the
     * nodes of the home; throws a RuntimeException naming a node that is not one of them.
     * Entries that name no node are for this node and always pass.
     */
    protected static void validateConnectStringNodes(String oracleHomePath)
    {
        String[] dbNodes = OPatchEnv.getDBNodes();
        // The loop only looks for one entry that names a node. Without any such entry the
        // inventory is never read and nothing is checked.
        for (int i = 0; dbNodes != null && i < dbNodes.length; i++)
        {
            if (dbNodes[i] != null && !dbNodes[i].equals(""))
            {
                OUIOracleHomeInfo homeInfo = null;
                try
                {
                    // The home's inventory is read only once a node was named. Any failure reading
                    // it is rethrown with its message alone.
                    homeInfo = ((OracleHomeInventory) PrereqSession
                        .getGenericInventory(oracleHomePath)).getOUIOracleHomeInfo();
                }
                catch (Throwable t)
                {
                    throw new RuntimeException(t.getMessage());
                }
                Rac.RacType racType = Rac.getInstance(homeInfo);
                OPatchSession.validateConnectStringNodes(racType.getLocalNode(),
                                                         racType.getRemoteNodes());
                // A single check covers every entry, so the loop ends at the first entry that
                // names a node.
                return;
            }
        }
    }
}
