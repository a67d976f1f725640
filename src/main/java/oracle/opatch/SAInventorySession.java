package oracle.opatch;

import java.io.File;

import org.w3c.dom.Element;

/**
 * The session on a stand-alone home's own inventory (sainventory/): the product the home holds,
 * as its product.xml names it (&lt;PRODUCT NAME="..." VER="..."/&gt;).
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
        // A folder named product.xml counts as absent.
        return getProductXML().isFile();
    }

    /**
     * Whether the home's product.xml can be read and names a product and a version.
     */
    public boolean getProductXMLValidity()
    {
        // Parses product.xml twice. A name or version made only of blanks counts as none.
        return !getProduct().equals("") && !getVersion().equals("");
    }

    /**
     * Returns the product that product.xml names ("" when it names none or cannot be read).
     */
    public String getProduct()
    {
        return readAttribute("NAME");
    }

    /**
     * Returns the product's version that product.xml names ("" when it names none or cannot be
     * read).
     */
    public String getVersion()
    {
        return readAttribute("VER");
    }

    /**
     * Returns the home's product.xml, sainventory/product.xml.
     */
    File getProductXML()
    {
        return new File(oracleHomePath, "sainventory" + File.separator + "product.xml");
    }

    /**
     * Returns the home this session is on, for the debug log.
     */
    public String toString()
    {
        return "SAInventorySession " + oracleHomePath;
    }

    /* an attribute of the PRODUCT element of product.xml, trimmed; "" when there is none */
    private String readAttribute(String name)
    {
        try
        {
            Element product = OUIInstallInventory.parse(getProductXML()).getDocumentElement();
            // Any other root element counts as naming no product.
            if (!product.getTagName().equals("PRODUCT"))
                return "";
            return product.getAttribute(name).trim();
        }
        catch (Exception e)
        {
            // A missing or unparsable file gives "" just like a missing attribute;
            // getProductXMLPresence() tells a missing file apart.
            return "";
        }
    }
}
