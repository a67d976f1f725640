package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiReleaseLevels;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The inventory of a stand-alone home: a home without an installer folder (oui/) that keeps its
 * own inventory under sainventory/ (its product in product.xml, its one-offs registered in
 * sainventory/ContentsXML/comps.xml as in any home's comps.xml, their metadata under
 * sainventory/oneoffs) and is not registered in a central inventory.
 */
public class SAHomeInventory
    extends GenericInventory
{
    /**
     * One inventory per run: getInstance() hands this object back for any home asked until
     * release() clears it, so it can belong to a different home than a later caller names.
     */
    private static SAHomeInventory
        saHomeInventory = null;
    private String
        oracleHomePath = null;
    private InventorySession
        inventorySession = null;
    /**
     * Filled only by load(), with at most one entry: the product that product.xml names.
     */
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
     * @return the inventory, or null when Rules.shouldLock() says not to lock
     * @throws Throwable when the home cannot be locked or its inventory opened
     */
    protected static SAHomeInventory getInstance(String oracleHomePath, String patchID,
                                                 OPatchSession newSession)
        throws Throwable
    {
        // Returned without checking oracleHomePath or patchID against the ones it was opened with.
        if (saHomeInventory != null)
            return saHomeInventory;
        // Nothing is cached in this case, so each later call asks Rules.shouldLock() again.
        if (!Rules.shouldLock())
            return null;

        // A session this run already holds is reused as is, and the lock file is then not
        // inspected.
        InventorySession session = Locker.getInventorySession();
        if (session == null)
        {
            // a lock file that no session of this run holds was left by an earlier run: a
            // read-write session takes it over only when it is empty (corrupted) or was left by
            // the same patch; a read-only one warns and takes it over
            if (Locker.isLock(oracleHomePath))
            {
                // Stays null when the owner cannot be read; an empty ID marks a corrupted lock
                // file.
                String leftPatchID = null;
                try
                {
                    leftPatchID = Locker.getOwnerPatchID(oracleHomePath);
                }
                catch (IOException e)
                {
                }
                boolean corrupted = (leftPatchID != null) && leftPatchID.equals("");
                // A read-write session refuses a lock left by another patch, or one whose owner
                // could not be read. The patch IDs are compared ignoring case.
                if (!corrupted && newSession.isReadWrite()
                    && ((leftPatchID == null) || !leftPatchID.equalsIgnoreCase(patchID)))
                {
                    StringBuffer buff = new StringBuffer("SAHomeInventory detected an orphan lock file, ");
                    buff.append("probably left by a previous failed OPatch Session");
                    if (leftPatchID != null)
                        buff.append(" (patch ID = ").append(leftPatchID).append(")");
                    throw new SecurityException(buff.toString());
                }
                // A corrupted lock is taken over silently. A readable one left for a read-only
                // session is taken over with a warning.
                if (!corrupted && !newSession.isReadWrite())
                    OLogger.warn("OUI-67076");
                // The stale lock is dropped before the new lock is taken below.
                Locker.release(oracleHomePath);
            }
            session = Locker.lock(oracleHomePath, newSession);
        }
        saHomeInventory = new SAHomeInventory(oracleHomePath, session);
        return saHomeInventory;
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
     * Reads the home's product (from product.xml; none when it is missing or names none) and
     * one-offs (those registered in sainventory/ContentsXML/comps.xml, none when it is missing;
     * each read from its metadata under sainventory/oneoffs) from sainventory/.
     * @throws RuntimeException when comps.xml cannot be read or a one-off's metadata is missing
     */
    public void load()
    {
        // Both lists are cleared and refilled, so load() can be called again. A failure in the
        // loop below leaves the one-offs read before it.
        SAInventorySession saSession = inventorySession.getSAInventorySession();
        cookedInstalledProducts.clear();
        if (saSession.getProductXMLValidity())
        {
            String product = saSession.getProduct();
            OiiiVersion version = new OiiiVersion(saSession.getVersion());
            OiiiCompInstallID id = new OiiiCompInstallID(product, version, new Vector(), version,
                                                         1, 0, OiiiReleaseLevels.DefaultReleaseLevel());
            cookedInstalledProducts.add(new InstalledComponent(new OiiiCompInvEntry(id, product, "", true)));
        }

        cookedOneOffs.clear();
        File compsXML = new File(getCompsXMLLocation(oracleHomePath));
        // A home with no comps.xml has no one-offs; this is not an error.
        if (!compsXML.exists())
            return;
        Vector entries = null;
        try
        {
            entries = OUIInstallInventory.readOneOffs(OUIInstallInventory.parse(compsXML), null);
        }
        catch (Exception e)
        {
            StringBuffer buff = new StringBuffer(OLogger.getString("OUI-67254"));
            buff.append("(").append(compsXML.getPath()).append(": ").append(e.getMessage()).append(")");
            throw new RuntimeException(buff.toString());
        }
        for (int i = 0; i < entries.size(); i++)
        {
            OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry)entries.get(i);
            Date appliedDate = entry.getTimestamp();
            // An entry with no time stamp is not counted as installed, and its metadata is not
            // read.
            if (appliedDate == null)
                continue;
            OneOffEntry oneOff = HomeInventoryHelper.getOneOffEntry(oracleHomePath, entry.getID().getID());
            oneOff.setAppliedDate(appliedDate);
            cookedOneOffs.add(oneOff);
        }
    }

    /**
     * Writes the home's product (the one load() read) to its product.xml.
     * @throws RuntimeException when the home has no product or the file cannot be written
     */
    public void saveProductXML()
    {
        // Only the first product is written; load() never reads more than one.
        if (cookedInstalledProducts.isEmpty())
            throw new RuntimeException("The stand-alone home " + oracleHomePath + " has no product to write");
        InstalledComponent product = (InstalledComponent)cookedInstalledProducts.get(0);
        File productXML = inventorySession.getSAInventorySession().getProductXML();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element element = doc.createElement("PRODUCT");
            element.setAttribute("NAME", product.getID());
            element.setAttribute("VER", product.getVersion());
            doc.appendChild(element);
            // The result of mkdirs() is not checked; a folder that cannot be made shows up as the
            // transform's failure.
            productXML.getParentFile().mkdirs();
            // The whole file is replaced. The transformer's default settings decide indentation
            // and the XML declaration.
            TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(doc), new StreamResult(productXML));
        }
        catch (Exception e)
        {
            throw new RuntimeException("cannot write " + productXML.getPath() + ": " + e.getMessage());
        }
    }

    /**
     * Returns copies of the one-offs read by load(), sorted.
     */
    public OneOffEntry[] getInstalledPatches()
    {
        // cookedOneOffs keeps the comps.xml order. Only the returned array is sorted, by
        // OneOffEntry's own ordering.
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
        // present[i] answers componentsToCheck[i]; an empty array gives an empty result.
        PatchComponent[] present = new PatchComponent[componentsToCheck.length];
        for (int i = 0; i < componentsToCheck.length; i++)
        {
            PatchComponent pc = componentsToCheck[i];
            OiiiVersion wanted = new OiiiVersion(pc.getVersion());
            OiiiVersion found = null;
            for (int j = 0; j < cookedInstalledProducts.size(); j++)
            {
                InstalledComponent comp = (InstalledComponent)cookedInstalledProducts.get(j);
                OiiiVersion version = new OiiiVersion(comp.getVersion());
                if (comp.getID().equals(pc.getID())
                    && (version.equals(wanted) || version.laterThan(wanted))
                    && ((found == null) || version.laterThan(found)))
                    found = version;
            }
            // pc itself is returned only when the found version's string equals the asked one
            // character for character. Any other match is reported as a higher version.
            if (found == null)
                present[i] = new PatchComponentMissing(pc.getID(), pc.getVersion(), pc.isRequired());
            else if (found.getVerString().equals(pc.getVersion()))
                present[i] = pc;
            else
                present[i] = new PatchComponentHigherVersionFound(pc.getID(), pc.getVersion(),
                                                                  found.getVerString(), pc.isRequired());
        }
        return present;
    }

    /**
     * Releases the home's lock and forgets this inventory.
     * @param oracleHomePath the home
     * @throws Throwable when the lock cannot be released
     */
    public void release(String oracleHomePath)
        throws Throwable
    {
        // Does nothing when no inventory is open. The lock of the given home is released, not that
        // of the field. If the release throws, this inventory stays cached.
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
        return new OPatchSDK.OracleHome[] { new OPatchSDK.OracleHome("n/a", oracleHomePath, 0) };
    }
}
