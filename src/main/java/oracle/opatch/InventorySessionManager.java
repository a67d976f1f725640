package oracle.opatch;

/**
 * Brings the run's environment up to date with the home's inventory (installer and central
 * inventory locations) once the command line is read.
 */
public class InventorySessionManager
{
    /**
     * Reads the inventory facts of the home into OPatchEnv; called for every command after the
     * header is printed.
     */
    public static void updateOPatchEnvironment(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }
}
