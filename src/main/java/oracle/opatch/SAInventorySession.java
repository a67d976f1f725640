package oracle.opatch;

/**
 * The session on a stand-alone home's own inventory (sainventory/): the product the home holds,
 * as its product.xml names it.
 */
public class SAInventorySession
{
    private String
        oracleHomePath = null;

    /**
     * @param oracleHomePath the stand-alone home
     */
    public SAInventorySession(String oracleHomePath)
    {
        this.oracleHomePath = oracleHomePath;
    }

    /**
     * Returns the home's path.
     */
    public String getOracleHomePath()
    {
        return oracleHomePath;
    }

    /**
     * Whether the home's product.xml exists.
     */
    public boolean getProductXMLPresence()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Whether the home's product.xml can be read and names a product and a version.
     */
    public boolean getProductXMLValidity()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the product that product.xml names.
     */
    public String getProduct()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the product's version that product.xml names.
     */
    public String getVersion()
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the home this session is on, for the debug log.
     */
    public String toString()
    {
        return "SAInventorySession " + oracleHomePath;
    }
}
