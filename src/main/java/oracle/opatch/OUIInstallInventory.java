package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiFileMapFileEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiReleaseLevels;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The inventory seen through an inventory session: the homes that the central inventory knows
 * (OUIOracleHomeInfo), and for each home its installed components (OiiiCompInvEntry) and its
 * one-offs (OiiiInstallOneoffInvEntry). Changes to the one-offs stay in memory until the install
 * area control saves the inventory.
 * <p>
 * The central inventory is the folder named by the inventory_loc line of oraInst.loc; its
 * ContentsXML/inventory.xml lists the homes (HOME elements with NAME, LOC, IDX and CRS). Each
 * home keeps its components and one-offs in its own inventory/ContentsXML/comps.xml (COMP
 * elements under COMP_LIST, ONEOFF elements under ONEOFF_LIST).
 */
public class OUIInstallInventory
{
    /** the form of INSTALL_TIME in comps.xml, as OLogger.getOUIInstallTime() writes it */
    private static final String INSTALL_TIME_PATTERN = "yyyy.MMM.dd HH:mm:ss z";

    private String
        oracleHomePath = null;
    /* OUIOracleHomeInfo of every home that inventory.xml lists */
    private Vector
        homes = new Vector();
    /* home index (Integer) -> its comps.xml as read, or null when it has none */
    private HashMap
        compsDocs = new HashMap();
    /* home index (Integer) -> its one-offs (OiiiInstallOneoffInvEntry), in comps.xml order */
    private HashMap
        oneOffLists = new HashMap();
    /* one-off entry -> its ONEOFF element as read, kept as it is when the file is written back */
    private HashMap
        oneOffElements = new HashMap();
    /* home indexes (Integer) whose one-offs changed since they were read */
    private Vector
        changedHomes = new Vector();

    /**
     * Reads the central inventory that oraInst.loc points to (the -invPtrLoc file, else the
     * home's oraInst.loc, else /etc/oraInst.loc).
     * @param oracleHomePath the home the session was opened for
     * @throws RuntimeException when no oraInst.loc is found or the central inventory cannot be
     *         read
     */
    public OUIInstallInventory(String oracleHomePath)
    {
        this.oracleHomePath = oracleHomePath;

        String pointer = OPatchEnv.findOraInstLoc(oracleHomePath);
        // An empty result means no oraInst.loc was found in any of the places searched.
        if (pointer.equals(""))
            throw new RuntimeException(OLogger.getString("OUI-67104"));
        String centralInventory = OPatchEnv.readInventoryLoc(pointer);
        // "n/a" means the pointer file gave no inventory_loc.
        if (centralInventory.equals("n/a"))
            throw new RuntimeException(OLogger.getString("OUI-67131") + "\n(" + pointer + ")");
        File inventoryXML = new File(centralInventory, "ContentsXML" + File.separator + "inventory.xml");

        StringBuffer buff = new StringBuffer("OUIInstallInventory reads the central inventory \"");
        buff.append(inventoryXML.getPath()).append("\" (from \"").append(pointer).append("\")");
        OLogger.debug(buff);

        try
        {
            // Any failure here is rethrown with the file's path. This includes a HOME whose IDX is
            // missing or not a number, because parseInt throws on it. One bad HOME fails the whole
            // read.
            NodeList list = parse(inventoryXML).getDocumentElement().getElementsByTagName("HOME");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element home = (Element)list.item(i);
                // Only the exact value "T" marks a CRS home. A missing CRS attribute means false.
                homes.add(new OUIOracleHomeInfo(home.getAttribute("NAME"), home.getAttribute("LOC"),
                                                Integer.parseInt(home.getAttribute("IDX").trim()),
                                                "T".equals(home.getAttribute("CRS")), home));
            }
        }
        catch (Exception e)
        {
            buff = new StringBuffer(OLogger.getString("OUI-67131"));
            buff.append("\n(").append(inventoryXML.getPath()).append(": ").append(e.getMessage()).append(")");
            throw new RuntimeException(buff.toString());
        }
    }

    /**
     * Returns every home the central inventory knows, as OUIOracleHomeInfo.
     */
    public Vector getHomes()
    {
        // This is a copy, so callers cannot add or remove homes. The home objects themselves are
        // shared.
        return new Vector(homes);
    }

    /**
     * Returns the home registered at the given path; when none is, null or a home info whose
     * getOiiiOracleHomeInfo() is null.
     * @param oracleHomePath the home's path
     */
    public OUIOracleHomeInfo getHomeWithLocation(String oracleHomePath)
    {
        // Both sides are canonicalised, so relative paths, "." or ".." parts and symbolic links
        // still match the registered location.
        String wanted = canonical(oracleHomePath);
        for (int i = 0; i < homes.size(); i++)
        {
            OUIOracleHomeInfo home = (OUIOracleHomeInfo)homes.get(i);
            if (canonical(home.getLocation()).equals(wanted))
                return home;
        }
        return null;
    }

    /**
     * Returns every component installed in a home, as OiiiCompInvEntry; null when the home has
     * no inventory.
     * @param homeIndex the home's index
     */
    public Vector getAllCompsVect(int homeIndex)
    {
        Document doc = getCompsXML(homeIndex);
        if (doc == null)
            return null;

        Vector comps = new Vector();
        // getElementsByTagName matches COMP at any depth, not only directly under COMP_LIST.
        NodeList list = doc.getDocumentElement().getElementsByTagName("COMP");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element comp = (Element)list.item(i);
            String name = comp.getAttribute("NAME");
            OiiiVersion version = new OiiiVersion(comp.getAttribute("VER"));
            OiiiCompInstallID id = new OiiiCompInstallID(name, version, new Vector(), version, 1, 0,
                                                         OiiiReleaseLevels.DefaultReleaseLevel());
            comps.add(new OiiiCompInvEntry(id, comp.getAttribute("EXT_NAME"),
                                           comp.getAttribute("DESC"),
                                           "T".equals(comp.getAttribute("TOP_LEVEL"))));
        }
        return comps;
    }

    /**
     * Returns the installed entries of one component in a home, as OiiiCompInvEntry (empty when
     * not installed); null when the home has no inventory.
     * @param compName the component's internal name
     * @param homeIndex the home's index
     */
    public Vector getCompInvEntries(String compName, int homeIndex)
    {
        Vector all = getAllCompsVect(homeIndex);
        if (all == null)
            return null;

        Vector found = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
            OiiiCompInvEntry entry = (OiiiCompInvEntry)all.get(i);
            // The name must match exactly, case included. Several entries may match.
            if (entry.getCompInstallID().getName().equals(compName))
                found.add(entry);
        }
        return found;
    }

    /**
     * Returns every one-off installed in a home, as OiiiInstallOneoffInvEntry; null when the
     * home has no inventory.
     * @param homeInfo the home
     */
    public Vector getAllOneoffInvEntries(OUIOracleHomeInfo homeInfo)
    {
        Vector oneOffs = getOneOffs(homeInfo.getIndex());
        // This is a copy, so adding to or removing from it does not change the inventory. Use
        // add/removeOneoffInvEntry for that.
        return (oneOffs == null) ? null : new Vector(oneOffs);
    }

    /**
     * Returns a home's entry for a one-off, or null when it is not installed there.
     * @param patchID the patch's ID
     * @param homeIndex the home's index
     * @throws OiiiOneoffException when the home's one-offs cannot be read
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String patchID, int homeIndex)
        throws OiiiOneoffException
    {
        Vector oneOffs = getOneOffs(homeIndex);
        // A home without inventory throws, while a one-off that is not installed returns null.
        // Callers rely on telling these apart.
        if (oneOffs == null)
            throw new OiiiOneoffException("the home of index " + homeIndex + " has no inventory");
        for (int i = 0; i < oneOffs.size(); i++)
        {
            OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry)oneOffs.get(i);
            // The patch ID is compared exactly, and the first match wins.
            if (entry.getID().getID().equals(patchID))
                return entry;
        }
        return null;
    }

    /**
     * Returns a home's entry for a one-off, or null when it is not installed there.
     * @param patchID the patch's ID
     * @param homeName the home's name
     * @throws OiiiOneoffException when the home's one-offs cannot be read
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String patchID, String homeName)
        throws OiiiOneoffException
    {
        return getOneoffInvEntry(patchID, getHomeIndex(homeName));
    }

    /**
     * Makes a new one-off entry (not yet added to any home), applied now.
     * @param patchID the patch's ID
     * @param bugsToFix the bug numbers it fixes, as Strings
     * @param isRollbackable whether it can be rolled back
     * @param homeName the home it is meant for
     * @throws OiiiOneoffException when the entry cannot be made
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String patchID, Vector bugsToFix,
                                                          boolean isRollbackable, String homeName)
        throws OiiiOneoffException
    {
        // This call only checks that the home is known and throws if it is not. The index is not
        // needed.
        getHomeIndex(homeName);
        if (patchID == null || patchID.equals(""))
            throw new OiiiOneoffException("a one-off entry needs a patch ID");
        // The new entry has the current time, no base components and no patched files.
        return new OiiiInstallOneoffInvEntry(new OiiiOneoffInstallID(patchID), bugsToFix,
                                             isRollbackable, new Date(), new Vector());
    }

    /**
     * Adds a one-off entry to a home (in memory).
     * @param entry the entry made by createOneoffInvEntry()
     * @param homeName the home's name
     * @throws OiiiOneoffException when the entry cannot be added, e.g. it is already there
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry entry, String homeName)
        throws OiiiOneoffException
    {
        int index = getHomeIndex(homeName);
        String patchID = entry.getID().getID();
        // This check comes before the add so a patch ID is never listed twice. It also throws when
        // the home has no inventory, so getOneOffs below is never null.
        if (getOneoffInvEntry(patchID, index) != null)
            throw new OiiiOneoffException("interim patch " + patchID + " is already in the inventory of "
                                          + homeName);
        getOneOffs(index).add(entry);
        // Without this mark, save() would not write the home and the addition would be lost.
        markChanged(index);
    }

    /**
     * Removes a one-off entry from its home (in memory).
     * @param entry the entry found by getOneoffInvEntry()
     * @throws OiiiOneoffException when the entry cannot be removed
     */
    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry entry)
        throws OiiiOneoffException
    {
        // Only homes whose one-offs were already read are searched. An entry from a home never
        // read through this object is reported as missing.
        Iterator iter = oneOffLists.keySet().iterator();
        while (iter.hasNext())
        {
            Integer index = (Integer)iter.next();
            Vector oneOffs = (Vector)oneOffLists.get(index);
            // Vector.remove uses equals and removes the first match in the first home that holds
            // it.
            if ((oneOffs != null) && oneOffs.remove(entry))
            {
                markChanged(index.intValue());
                return;
            }
        }
        throw new OiiiOneoffException("interim patch " + entry + " is not in the inventory");
    }

    /**
     * Writes the one-offs of every home whose one-offs changed back into its comps.xml (the
     * ONEOFF_LIST is written anew; the rest of the file is kept).
     * @throws RuntimeException when a comps.xml cannot be written
     */
    void save()
    {
        for (int i = 0; i < changedHomes.size(); i++)
        {
            Integer index = (Integer)changedHomes.get(i);
            // This is never null, because a home is marked changed only after its one-offs were
            // read from this document.
            Document doc = (Document)compsDocs.get(index);
            Element root = doc.getDocumentElement();
            NodeList old = root.getElementsByTagName("ONEOFF_LIST");
            // The walk goes backwards because the NodeList is live. Removing while going forwards
            // would skip every other list.
            for (int j = old.getLength() - 1; j >= 0; j--)
            {
                Node list = old.item(j);
                Node next = list.getNextSibling();
                // The blank text after each old list is dropped with it, so repeated saves do not
                // pile up empty lines.
                if ((next != null) && (next.getNodeType() == Node.TEXT_NODE)
                    && next.getNodeValue().trim().equals(""))
                    next.getParentNode().removeChild(next);
                list.getParentNode().removeChild(list);
            }

            Element list = doc.createElement("ONEOFF_LIST");
            // The new list goes at the end of the root, not where the old one stood.
            root.appendChild(list);
            root.appendChild(doc.createTextNode("\n"));
            Vector oneOffs = (Vector)oneOffLists.get(index);
            for (int j = 0; j < oneOffs.size(); j++)
            {
                Object entry = oneOffs.get(j);
                // An element as read is reused, keeping attributes and children this class does
                // not model. appendChild moves it out of the detached old list.
                Element element = (Element)oneOffElements.get(entry);
                if (element == null)
                {
                    element = toElement(doc, (OiiiInstallOneoffInvEntry)entry);
                    // A new entry's element is built once and cached, so later saves write the
                    // same element.
                    oneOffElements.put(entry, element);
                }
                list.appendChild(doc.createTextNode("\n"));
                list.appendChild(element);
            }
            list.appendChild(doc.createTextNode("\n"));

            File compsXML = new File(GenericInventory.getCompsXMLLocation(getHome(index.intValue()).getLocation()));
            try
            {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                // On failure, changedHomes is not cleared. The next save writes every changed home
                // again, including those already written in this loop.
                transformer.transform(new DOMSource(doc), new StreamResult(compsXML));
            }
            catch (Exception e)
            {
                throw new RuntimeException("cannot write the inventory file " + compsXML.getPath()
                                           + ": " + e.getMessage());
            }
            OLogger.debug(new StringBuffer("OUIInstallInventory saved ").append(compsXML.getPath()));
        }
        // This is cleared only after every changed home was written.
        changedHomes.clear();
    }

    /**
     * Returns the home the session was opened for, for the debug log.
     */
    public String toString()
    {
        return "OUIInstallInventory " + oracleHomePath;
    }

    /**
     * Reads the ONEOFF elements of a comps.xml (the one-offs of a home) as
     * OiiiInstallOneoffInvEntry. Also used for a stand-alone home's comps.xml.
     * @param doc the parsed comps.xml
     * @param elements when not null, gets each entry mapped to its element
     */
    static Vector readOneOffs(Document doc, HashMap elements)
    {
        Vector oneOffs = new Vector();
        NodeList list = doc.getDocumentElement().getElementsByTagName("ONEOFF");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element oneOff = (Element)list.item(i);
            Vector bugs = new Vector();
            NodeList bugList = oneOff.getElementsByTagName("BUG");
            for (int j = 0; j < bugList.getLength(); j++)
            {
                bugs.add(bugList.item(j).getTextContent().trim());
            }
            Vector files = new Vector();
            NodeList fileList = oneOff.getElementsByTagName("FILE");
            for (int j = 0; j < fileList.getLength(); j++)
            {
                Element file = (Element)fileList.item(j);
                String owner = file.getAttribute("OWNER");
                files.add(new OiiiFileMapFileEntry(file.getAttribute("PATH"),
                                                   owner.equals("") ? null : owner,
                                                   file.getAttribute("PARENT")));
            }
            // A missing or unparsable INSTALL_TIME is logged, not thrown, and the entry gets a
            // null timestamp.
            Date installTime = null;
            try
            {
                // Locale.US keeps the month abbreviations in English whatever the default locale
                // is. A new formatter is made per call because SimpleDateFormat is not
                // thread-safe.
                installTime = new SimpleDateFormat(INSTALL_TIME_PATTERN, Locale.US)
                    .parse(oneOff.getAttribute("INSTALL_TIME"));
            }
            catch (ParseException e)
            {
                OLogger.debug(new StringBuffer("OUIInstallInventory: bad INSTALL_TIME of ")
                              .append(oneOff.getAttribute("REF_ID")));
            }
            OiiiInstallOneoffInvEntry entry = new OiiiInstallOneoffInvEntry(
                new OiiiOneoffInstallID(oneOff.getAttribute("REF_ID")), bugs,
                !"F".equals(oneOff.getAttribute("ROLLBACK")), installTime, files);

            // REF is matched at any depth inside the ONEOFF.
            NodeList refs = oneOff.getElementsByTagName("REF");
            for (int j = 0; j < refs.getLength(); j++)
            {
                Element ref = (Element)refs.item(j);
                OiiiVersion version = new OiiiVersion(ref.getAttribute("VER"));
                OiiiCompInstallID id = new OiiiCompInstallID(ref.getAttribute("NAME"), version,
                    new Vector(), version, 1, 0, OiiiReleaseLevels.DefaultReleaseLevel());
                // A missing or non-numeric HOME_IDX makes parseInt throw NumberFormatException.
                // That is not caught here, so it ends the whole read.
                entry.addBaseComp(new OiiiCompIdOhPair(id, Integer.parseInt(ref.getAttribute("HOME_IDX").trim())));
            }
            oneOffs.add(entry);
            if (elements != null)
                elements.put(entry, oneOff);
        }
        return oneOffs;
    }

    /**
     * Parses an inventory XML file.
     * @throws Exception when the file cannot be read or parsed
     */
    static Document parse(File file) throws Exception
    {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // DefaultHandler ignores warnings and recoverable errors instead of printing them. Only
        // fatal errors throw.
        builder.setErrorHandler(new DefaultHandler());
        return builder.parse(file);
    }

    /* the ONEOFF element of a new entry, in the form PatchObject.getOneOffEntryInCompsXML() writes */
    private static Element toElement(Document doc, OiiiInstallOneoffInvEntry entry)
    {
        String patchID = entry.getID().getID();
        Element oneOff = doc.createElement("ONEOFF");
        oneOff.setAttribute("REF_ID", patchID);
        oneOff.setAttribute("ROLLBACK", entry.isRollbackable() ? "T" : "F");
        // This is relative to the home's inventory and ends with the platform separator. For patch
        // ID 1234 on Unix it is "oneoffs/1234/".
        oneOff.setAttribute("XML_INV_LOC", "oneoffs" + File.separator + patchID + File.separator);
        oneOff.setAttribute("ACT_INST_VER", OPatchSDK.getOUIVersion());
        // This uses the same pattern and locale as readOneOffs, so the time reads back.
        oneOff.setAttribute("INSTALL_TIME",
            new SimpleDateFormat(INSTALL_TIME_PATTERN, Locale.US).format(entry.getTimestamp()));
        oneOff.appendChild(doc.createElement("DESC"));

        Element refList = doc.createElement("REF_LIST");
        oneOff.appendChild(refList);
        Vector comps = entry.getBaseComps();
        for (int i = 0; i < comps.size(); i++)
        {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair)comps.get(i);
            Element ref = doc.createElement("REF");
            ref.setAttribute("NAME", pair.getCompInstallID().getName());
            ref.setAttribute("VER", pair.getCompInstallID().getVersion().getVerString());
            ref.setAttribute("HOME_IDX", String.valueOf(pair.getOracleHomeIndex()));
            refList.appendChild(ref);
        }

        Element bugList = doc.createElement("BUG_LIST");
        oneOff.appendChild(bugList);
        Vector bugs = entry.getBugs();
        for (int i = 0; i < bugs.size(); i++)
        {
            Element bug = doc.createElement("BUG");
            bug.setTextContent(String.valueOf(bugs.get(i)));
            bugList.appendChild(bug);
        }

        Element fileList = doc.createElement("FILE_LIST");
        oneOff.appendChild(fileList);
        Vector files = entry.getFilesPatched();
        for (int i = 0; i < files.size(); i++)
        {
            OiiiFileMapFileEntry f = (OiiiFileMapFileEntry)files.get(i);
            Element file = doc.createElement("FILE");
            file.setAttribute("PATH", f.getFilePath());
            // Null owner and parent are left out rather than written as empty.
            if (f.getOwnerFilePath() != null)
                file.setAttribute("OWNER", f.getOwnerFilePath());
            if (f.getParentDirPath() != null)
                file.setAttribute("PARENT", f.getParentDirPath());
            fileList.appendChild(file);
        }
        return oneOff;
    }

    /* the home's comps.xml, read once; null when the home is unknown or has no readable one */
    private Document getCompsXML(int homeIndex)
    {
        Integer key = Integer.valueOf(homeIndex);
        // containsKey is used so a null result is cached too. An unknown home or unreadable file
        // is not retried during this session.
        if (compsDocs.containsKey(key))
            return (Document)compsDocs.get(key);

        Document doc = null;
        OUIOracleHomeInfo home = getHome(homeIndex);
        if (home != null)
        {
            File compsXML = new File(GenericInventory.getCompsXMLLocation(home.getLocation()));
            try
            {
                doc = parse(compsXML);
            }
            catch (Exception e)
            {
                OLogger.debug(new StringBuffer("OUIInstallInventory cannot read ")
                              .append(compsXML.getPath()).append(": ").append(e.getMessage()));
            }
        }
        compsDocs.put(key, doc);
        return doc;
    }

    /* the home's one-offs, read once; null when the home has no inventory */
    private Vector getOneOffs(int homeIndex)
    {
        Integer key = Integer.valueOf(homeIndex);
        if (!oneOffLists.containsKey(key))
        {
            Document doc = getCompsXML(homeIndex);
            // The no-inventory null is cached as well. Reading fills oneOffElements for save().
            oneOffLists.put(key, (doc == null) ? null : readOneOffs(doc, oneOffElements));
        }
        return (Vector)oneOffLists.get(key);
    }

    /**
     * This returns the first home with that index, or null when none has it.
     */
    private OUIOracleHomeInfo getHome(int homeIndex)
    {
        for (int i = 0; i < homes.size(); i++)
        {
            OUIOracleHomeInfo home = (OUIOracleHomeInfo)homes.get(i);
            if (home.getIndex() == homeIndex)
                return home;
        }
        return null;
    }

    /**
     * The name must match exactly, case included. An unknown name throws rather than returning an
     * index.
     */
    private int getHomeIndex(String homeName) throws OiiiOneoffException
    {
        for (int i = 0; i < homes.size(); i++)
        {
            OUIOracleHomeInfo home = (OUIOracleHomeInfo)homes.get(i);
            if (home.getName().equals(homeName))
                return home.getIndex();
        }
        throw new OiiiOneoffException("the central inventory has no home named " + homeName);
    }

    private void markChanged(int homeIndex)
    {
        Integer key = Integer.valueOf(homeIndex);
        // There are no duplicates, so each home is written once per save.
        if (!changedHomes.contains(key))
            changedHomes.add(key);
    }

    private static String canonical(String path)
    {
        try
        {
            return new File(path).getCanonicalPath();
        }
        catch (IOException e)
        {
            // If canonicalising fails, the absolute path is used so the comparison can still go
            // ahead, though links are then not resolved.
            return new File(path).getAbsolutePath();
        }
    }
}
