package oracle.opatch;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The inventory of a stand-alone home: a home without an installer folder (oui/) that keeps its
 * own inventory under sainventory/ (its product in product.xml, its one-offs under
 * sainventory/oneoffs) and is not registered in a central inventory.
 */
public class SAHomeInventory
    extends GenericInventory
{
    private static SAHomeInventory
        saHomeInventory = null;
    private String
        oracleHomePath = null;
    private InventorySession
        inventorySession = null;
    private List
        cookedInstalledProducts = new LinkedList();
    private List
        cookedOneOffs = new LinkedList();

    /** cannot be constructed directly: use GenericInventory.createInstance() */
    protected SAHomeInventory(String oracleHomePath, InventorySession inventorySession)
    {
        this.oracleHomePath = oracleHomePath;
        this.inventorySession = inventorySession;
    }

    /**
     * Opens (and locks) the inventory of a stand-alone home; once opened, the same inventory is
     * returned until release().
     * @param oracleHomePath the home
     * @param patchID the patch the session works on ("" when none)
     * @param newSession the session asking
     * @throws Throwable when the home cannot be locked or its inventory opened
     */
    protected static SAHomeInventory getInstance(String oracleHomePath, String patchID,
                                                 OPatchSession newSession)
        throws Throwable
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the home's path.
     */
    public String getOracleHomePath()
    {
        return oracleHomePath;
    }

    /**
     * Returns the session on the home's inventory; its getSAInventorySession() gives the
     * product.xml questions.
     */
    public InventorySession getInventorySession()
    {
        return inventorySession;
    }

    /**
     * Reads the home's product and one-offs from sainventory/.
     */
    public void load()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Writes the home's product.xml back to disk after the one-offs changed.
     */
    public void saveProductXML()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns copies of the one-offs read by load(), sorted.
     */
    public OneOffEntry[] getInstalledPatches()
    {
        OneOffEntry[] oneOffs = new OneOffEntry[cookedOneOffs.size()];
        for (int i = 0; i < oneOffs.length; i++)
        {
            oneOffs[i] = (OneOffEntry)((OneOffEntry)cookedOneOffs.get(i)).clone();
        }
        Arrays.sort(oneOffs);
        return oneOffs;
    }

    /**
     * Returns copies of the components read by load().
     */
    public InstalledComponent[] getInstalledComponents()
    {
        InstalledComponent[] comps = new InstalledComponent[cookedInstalledProducts.size()];
        for (int i = 0; i < comps.length; i++)
        {
            comps[i] = (InstalledComponent)((InstalledComponent)cookedInstalledProducts.get(i)).clone();
        }
        return comps;
    }

    /**
     * Looks up each component in the home's product, as GenericInventory.haveComponents()
     * describes.
     * @param componentsToCheck the components a patch names
     */
    public PatchComponent[] haveComponents(PatchComponent[] componentsToCheck)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Releases the home's lock and forgets this inventory.
     * @param oracleHomePath the home
     * @throws Throwable when the lock cannot be released
     */
    public void release(String oracleHomePath)
        throws Throwable
    {
        if (saHomeInventory != null)
        {
            Locker.release(oracleHomePath);
            saHomeInventory = null;
        }
    }

    /**
     * Returns the homes this inventory knows of: a stand-alone home knows only itself.
     */
    protected OPatchSDK.OracleHome[] getOracleHomes()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }
}
