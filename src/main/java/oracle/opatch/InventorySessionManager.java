package oracle.opatch;

/**
 * Brings the run's environment up to date with the home's inventory (installer and central
 * inventory locations) once the command line is read.
 */
public class InventorySessionManager
{
    /**
     * Reads the inventory facts of the home into OPatchEnv; called for every command after the
     * header is printed. A home with an installer folder is read through its own installer
     * (oui/ under the home); a stand-alone home keeps its own inventory and needs none.
     */
    public static void updateOPatchEnvironment(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer("InventorySessionManager: home ");
        buff.append(oracleHomePath);
        if (OPatchEnv.isStandAloneHome())
        {
            buff.append(" is stand-alone, product.xml \"").append(OPatchEnv.getProductLoc()).append("\"");
        }
        else
        {
            // Only a home with an installer folder gets its installer location and central
            // inventory set here; a stand-alone home leaves OPatchEnv as it was.
            OPatchEnv.setOUILocation(oracleHomePath, null);
            buff.append(", central inventory \"").append(OPatchEnv.hCentralInv).append("\"");
        }
        // Logged for every command, whichever branch ran.
        OLogger.debug(buff);
    }
}
