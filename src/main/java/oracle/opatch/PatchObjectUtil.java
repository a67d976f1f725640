package oracle.opatch;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Reads a patch's metadata files (the inventory file and the actions file) into the patch
 * model, and holds the path and platform helpers that the patch model uses.
 * <p>
 * The inventory file's root is oneoff_inventory: reference_id (number), date_of_patch (year,
 * month, day, time, zone), base_bugs/bug (number, description), os_platforms/platform (id,
 * name), executables/executable (path), the flags rollbackable, rolling_patch,
 * instance_shutdown and sql_migrate and the text instance_shutdown_message (element text),
 * patch_type and applicable_product (value), products/product, system_components/component
 * and application_shutdown/application (name, shutdown, version children with a value), and
 * prereq_oneoffs, coreq_oneoffs and overlay_oneoffs (oneoff children with an id).
 * <p>
 * The actions file's root is oneoff_actions, with one component element (name, version,
 * opt_req "R" or "O") per component, holding its actions in order: copy (name, path), jar and
 * archive (name, path, member), make (name, path, target), and any other element X is the
 * plugin action class oracle.opatch.opatchactions.XAction (e.g. sql, sqlproc, portal,
 * hotpatch), looked for in the patch's plugin jar first.
 */
public class PatchObjectUtil
{
    /** The home's placeholder at the start of the paths of the metadata files. */
    private static final String HOME_PLACEHOLDER = "%ORACLE_HOME%";

    /** The same placeholder without its percent signs. */
    private static final String HOME_PLACEHOLDER_PLAIN = "ORACLE_HOME";

    /** The package of the plugin action classes. */
    private static final String PLUGIN_PACKAGE = "oracle.opatch.opatchactions.";

    /**
     * Parses an XML metadata file of a patch.
     *
     * @param file the file
     * @throws Exception naming the file, with the parser's error as its cause
     */
    public static Document parseXMLFile(File file) throws Exception
    {
        try {
            return newBuilder().parse(file);
        }
        catch (Exception e) {
            // The message names the file, because the parser's own message often does not.
            throw new Exception(new StringBuffer("Cannot read \"").append(file).append("\": ")
                                .append(e.getMessage()).toString(), e);
        }
    }

    /**
     * Parses XML metadata of a patch read from a stream.
     *
     * @param stream the XML text
     * @throws Exception with the parser's error as its cause
     */
    public static Document parseXMLFile(InputStream stream) throws Exception
    {
        try {
            return newBuilder().parse(stream);
        }
        catch (Exception e) {
            throw new Exception("Cannot read the patch metadata: " + e.getMessage(), e);
        }
    }

    /**
     * Builds the patch's inventory (ID, bugs, platforms, flags...) from its parsed inventory file.
     *
     * @param document the parsed inventory file
     * @throws IllegalAccessException when the file names no patch ID
     */
    public static PatchInventory getContentInventory(Document document) throws Exception
    {
        Element root = document.getDocumentElement();
        PatchInventory inv = new PatchInventory();

        Element ref = child(root, "reference_id");
        // getAttribute gives "" for a missing attribute, so a missing element and a blank number
        // fail the same way.
        String patchID = (ref == null) ? "" : ref.getAttribute("number").trim();
        if (patchID.equals("")) {
            // IllegalAccessException here means bad metadata, not a reflection failure.
            throw new IllegalAccessException(
                "The patch inventory file has no patch ID (reference_id number=\"...\").");
        }
        inv.patchID = patchID;

        Element date = child(root, "date_of_patch");
        if (date != null) {
            String year = date.getAttribute("year").trim();
            String month = date.getAttribute("month").trim();
            String day = date.getAttribute("day").trim();
            String time = date.getAttribute("time").trim();
            String zone = date.getAttribute("zone").trim();
            inv.setCreationTime(year, month, day, time, zone);
            // Day "15", month "Jan", year "2008", time "10:20:30" and zone "PST" give "15 Jan
            // 2008, 10:20:30 PST". An empty date_of_patch gives ",".
            StringBuffer raw = new StringBuffer();
            raw.append(day).append(" ").append(month).append(" ").append(year);
            raw.append(", ").append(time).append(" ").append(zone);
            inv.setRawCreationDate(raw.toString().trim());
            // the time stamp of the cooked patch ID, e.g. "Jan_15_2008_10_20_30"
            StringBuffer stamp = new StringBuffer();
            // The zone is not part of the stamp. Empty parts are skipped, so no doubled "_"
            // appears.
            String[] parts = new String[] { month, day, year, time };
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("")) {
                    stamp.append((stamp.length() == 0) ? "" : "_").append(parts[i]);
                }
            }
            // Every run of other characters becomes one "_": "10:20:30" gives "10_20_30", and "_-"
            // also collapses to a single "_".
            inv.setFormatCreationDate(stamp.toString().replaceAll("[^A-Za-z0-9]+", "_"));
        }

        Element[] bugs = children(child(root, "base_bugs"), "bug");
        for (int i = 0; i < bugs.length; i++) {
            // Only IDs are trimmed. Descriptions and platform names keep their spaces.
            inv.bugsToFix.add(new Bug(bugs[i].getAttribute("number").trim(),
                                      bugs[i].getAttribute("description")));
        }
        Element[] platforms = children(child(root, "os_platforms"), "platform");
        for (int i = 0; i < platforms.length; i++) {
            inv.supportedPlatforms.add(new Platform(platforms[i].getAttribute("name"),
                                                    platforms[i].getAttribute("id").trim()));
        }
        Element[] exes = children(child(root, "executables"), "executable");
        for (int i = 0; i < exes.length; i++) {
            // Executable paths are stored relative to the home, with this platform's separators.
            inv.executablesList.add(filterString(exes[i].getAttribute("path").trim()));
        }

        // Only rollbackable defaults to true when its element is absent. A present element whose
        // text is not "true", in any case, gives false, even "yes".
        inv.rollbackable = flag(root, "rollbackable", true);
        inv.rollingPatch = flag(root, "rolling_patch", false);
        inv.instanceShutdown = flag(root, "instance_shutdown", false);
        inv.sqlMigrate = flag(root, "sql_migrate", false);
        Element msg = child(root, "instance_shutdown_message");
        // getTextContent also includes the text of any nested elements.
        inv.instanceShutdownMessage = (msg == null) ? "" : msg.getTextContent().trim();
        Element type = child(root, "patch_type");
        inv.patchType = (type == null) ? "" : type.getAttribute("value").trim();
        Element product = child(root, "applicable_product");
        inv.applicableProductType = (product == null) ? "" : product.getAttribute("value").trim();

        addPairs(inv.productsList, children(child(root, "products"), "product"));
        addPairs(inv.systemComponentList, children(child(root, "system_components"), "component"));
        addPairs(inv.applicationShutdownList,
                 children(child(root, "application_shutdown"), "application"));

        addIDs(inv.prereqOneOffs, children(child(root, "prereq_oneoffs"), "oneoff"));
        addIDs(inv.coreqOneOffs, children(child(root, "coreq_oneoffs"), "oneoff"));
        addIDs(inv.overlayOneOffs, children(child(root, "overlay_oneoffs"), "oneoff"));

        return inv;
    }

    /**
     * Builds the patch's components (PatchComponent), each with its actions, from its parsed
     * actions file.
     *
     * @param document the parsed actions file
     * @param loader the loader of the patch's plugin jar, or null
     * @param patchFilesLocation the folder that holds the patch's files
     * @throws IllegalAccessException when an entry lacks what its kind needs or is of no known
     *         kind
     */
    public static LinkedList getContentActions(Document document, JarClassLoader loader,
                                               String patchFilesLocation) throws Exception
    {
        Element root = document.getDocumentElement();
        LinkedList components = new LinkedList();
        // Every child element is taken, whatever its name. Text and comments between them are
        // skipped, and any element that is not a component is rejected below.
        Element[] comps = children(root, null);
        // This counts actions across all components starting at 1, not lines of the file. With two
        // actions in the first component, the next component's first action is 3.
        int lineNumber = 0;
        for (int i = 0; i < comps.length; i++) {
            Element c = comps[i];
            if (!c.getTagName().equals("component")) {
                throw new IllegalAccessException("The patch actions file has \"<" + c.getTagName()
                    + ">\" where a <component> is expected.");
            }
            String optReq = c.getAttribute("opt_req").trim();
            PatchComponent pc = new PatchComponent(attribute(c, "name"), attribute(c, "version"),
                                                   !optReq.equalsIgnoreCase("O"));
            // The end tag is fixed text because DOM keeps no end tags.
            pc.rawActionEntry = new String[] { startTag(c), "</component>" };

            Element[] actions = children(c, null);
            for (int j = 0; j < actions.length; j++) {
                lineNumber++;
                PatchAction pa = createAction(pc, actions[j], loader, patchFilesLocation,
                                              lineNumber);
                // This is set only after createAction returns, so readEntry still sees "" here.
                pa.rawActionEntry = toXML(actions[j]);
                if (pa instanceof CopyAction) {
                    pc.copyList.add(pa);
                } else if (pa instanceof JarAction) {
                    pc.jarList.add(pa);
                } else if (pa instanceof ArchiveAction) {
                    pc.archiveList.add(pa);
                } else if (pa instanceof MakeAction) {
                    pc.makeList.add(pa);
                } else {
                    // Anything that is not one of the four built-in kinds goes to the plugin list.
                    pc.pluginList.add(pa);
                }
            }
            components.add(pc);
        }
        return components;
    }

    /**
     * Returns the files that the given actions touch in the home, one pair per copy, jar or
     * archive action: element 0 is the name of what is put there (the file's name, or the
     * member's path in the jar or archive) and element 1 the file in the home.
     *
     * @param oracleHomePath the home
     * @param actions the actions
     */
    public static String[][] getFilesTouched(String oracleHomePath, PatchAction[] actions)
    {
        ArrayList pairs = new ArrayList();
        for (int i = 0; i < actions.length; i++) {
            PatchAction pa = actions[i];
            if (pa instanceof CopyAction) {
                CopyAction ca = (CopyAction) pa;
                pairs.add(new String[] { ca.getCopyName(), ca.getParentFilePath(oracleHomePath) });
            } else if (pa instanceof JarAction) {
                JarAction ja = (JarAction) pa;
                pairs.add(new String[] { ja.getChildPath(),
                                         ja.getCompleteFileListPath(oracleHomePath) });
            } else if (pa instanceof ArchiveAction) {
                ArchiveAction aa = (ArchiveAction) pa;
                pairs.add(new String[] { aa.getChildPath(), aa.getParentFilePath(oracleHomePath) });
            }
        }
        // Make and plugin actions add no pair, so the result can be shorter than actions.
        String[][] files = new String[pairs.size()][];
        pairs.toArray(files);
        return files;
    }

    /**
     * Returns the path with its separators turned into this platform's separator.
     *
     * @param path the path (null gives null)
     */
    public static String getPlatformDependentPath(String path)
    {
        if (path == null) {
            return null;
        }
        // Both separators are mapped, so a path mixing "/" and "\" comes out uniform.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Returns a path of the metadata files as a path relative to the home (the home's
     * placeholder removed) with this platform's separators: "%ORACLE_HOME%/lib" gives "lib".
     *
     * @param value the path as the metadata file writes it
     */
    public static String filterString(String value)
    {
        String path = getPlatformDependentPath(value);
        if (path == null) {
            return null;
        }
        // The placeholder counts only at the very start; "lib/%ORACLE_HOME%" is left unchanged.
        if (path.startsWith(HOME_PLACEHOLDER)) {
            path = path.substring(HOME_PLACEHOLDER.length());
        } else if (path.startsWith(HOME_PLACEHOLDER_PLAIN)) {
            path = path.substring(HOME_PLACEHOLDER_PLAIN.length());
        }
        // Leading separators are stripped so the path is relative: "%ORACLE_HOME%/lib" becomes
        // "/lib" and then "lib", and "%ORACLE_HOME%" alone becomes "".
        while (path.startsWith(File.separator)) {
            path = path.substring(File.separator.length());
        }
        return path;
    }

    /**
     * Returns the numeric platform ID of this machine from its uname (0 when not known).
     *
     * @param oracleHomePath the home
     */
    public static int getIdFromUname(String oracleHomePath)
    {
        return Uname.getOSID(oracleHomePath);
    }

    /**
     * Returns the numeric platform ID that the home was installed for (0 or less when not
     * known). A home is installed for the platform it is on (the installer records this
     * machine's platform for each component), so this is the ID of this machine.
     *
     * @param oracleHomePath the home
     * @param genericInventory the home's inventory
     */
    public static int getARU_ID(String oracleHomePath, GenericInventory genericInventory)
    {
        // genericInventory is not read, so this always equals getIdFromUname for the same home.
        return Uname.getOSID(oracleHomePath);
    }

    /**
     * Makes one action of a component from its entry.
     */
    private static PatchAction createAction(PatchComponent pc, Element e, JarClassLoader loader,
                                            String patchFilesLocation, int lineNumber)
        throws Exception
    {
        String kind = e.getTagName();
        if (kind.equals("copy")) {
            String name = attribute(e, "name");
            String path = filterString(attribute(e, "path"));
            // join("lib", "x.so") gives "lib/x.so" with Unix separators, and an empty path gives
            // just "x.so". Only copy actions are given patchFilesLocation.
            CopyAction ca = new CopyAction(pc, name, path, join(path, name), lineNumber);
            ca.patchFilesLocation = patchFilesLocation;
            return ca;
        }
        if (kind.equals("jar")) {
            String name = attribute(e, "name");
            String path = filterString(attribute(e, "path"));
            // The member is not filtered, only given platform separators. The full path becomes,
            // for example, "jlib/x.jar/pkg/B.class".
            String member = getPlatformDependentPath(attribute(e, "member"));
            return new JarAction(pc, name, path, join(join(path, name), member), lineNumber);
        }
        if (kind.equals("archive")) {
            String name = attribute(e, "name");
            // The archive action gets its path as written, placeholder included. Only the joined
            // file path passed after it is relative to the home.
            String path = attribute(e, "path");
            String member = getPlatformDependentPath(attribute(e, "member"));
            return new ArchiveAction(pc, name, path, join(join(filterString(path), name), member),
                                     lineNumber);
        }
        if (kind.equals("make")) {
            return new MakeAction(pc, attribute(e, "name"), filterString(attribute(e, "path")),
                                  attribute(e, "target"), lineNumber);
        }

        // The tag is used as written, so its case must match the class name: "<sql>" gives
        // oracle.opatch.opatchactions.sqlAction.
        String className = PLUGIN_PACKAGE + kind + "Action";
        Class actionClass = null;
        try {
            // Passing true runs the class's static initializers as it loads.
            actionClass = (loader != null) ? Class.forName(className, true, loader)
                                           : Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            // A class that is not found ends in the unknown-action error below.
            actionClass = null;
        }
        // A class that exists but is not a PatchAction gets the same error rather than a
        // ClassCastException later.
        if (actionClass == null || !PatchAction.class.isAssignableFrom(actionClass)) {
            throw new IllegalAccessException("The patch actions file has an unknown action \"<"
                + kind + ">\" (action " + lineNumber + ").");
        }
        // Every plugin class needs a public (PatchComponent, int) constructor. getConstructor
        // finds only public ones and throws NoSuchMethodException otherwise.
        Constructor ctor = actionClass.getConstructor(new Class[] { PatchComponent.class,
                                                                    int.class });
        PatchAction pa = (PatchAction) ctor.newInstance(new Object[] { pc,
                                                                       Integer.valueOf(lineNumber) });
        // The plugin reads its own attributes only after it has been constructed.
        pa.readEntry(e);
        return pa;
    }

    /**
     * Returns a required attribute of an entry.
     *
     * @throws IllegalAccessException when the entry lacks it
     */
    private static String attribute(Element e, String name) throws IllegalAccessException
    {
        // hasAttribute tells a missing attribute from an empty one: name="" passes and returns "".
        if (!e.hasAttribute(name)) {
            throw new IllegalAccessException("The patch metadata entry \"" + startTag(e)
                + "\" lacks the attribute \"" + name + "\".");
        }
        return e.getAttribute(name).trim();
    }

    /**
     * Returns the first child element of the given name, or null.
     */
    private static Element child(Element parent, String name)
    {
        // Only the first child with this name is used; any later ones are ignored.
        Element[] list = children(parent, name);
        return (list.length == 0) ? null : list[0];
    }

    /**
     * Returns the child elements of the given name (of any name for null), in order; none for
     * a null parent.
     */
    private static Element[] children(Element parent, String name)
    {
        ArrayList list = new ArrayList();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                // Only direct children are scanned, not deeper descendants.
                if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                    list.add(n);
                }
            }
        }
        Element[] result = new Element[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Returns the true or false written as the text of a child element, or the default when
     * there is no such element.
     */
    private static boolean flag(Element parent, String name, boolean defaultValue)
    {
        Element e = child(parent, name);
        if (e == null) {
            return defaultValue;
        }
        // An element present with empty text gives false, not the default.
        return Boolean.valueOf(e.getTextContent().trim()).booleanValue();
    }

    /**
     * Adds a name-versions pair (NameVersionPair) for each entry: its name, its shutdown flag and
     * the values of its version children.
     */
    private static void addPairs(ArrayList list, Element[] entries)
    {
        for (int i = 0; i < entries.length; i++) {
            ArrayList versions = new ArrayList();
            Element[] vs = children(entries[i], "version");
            for (int j = 0; j < vs.length; j++) {
                versions.add(vs[j].getAttribute("value").trim());
            }
            // A missing shutdown attribute reads as "" and so gives false.
            boolean shutdown = Boolean.valueOf(entries[i].getAttribute("shutdown").trim())
                               .booleanValue();
            list.add(new PatchInventory.NameVersionPair(entries[i].getAttribute("name").trim(),
                                                        versions, shutdown));
        }
    }

    /**
     * Adds the id of each entry.
     */
    private static void addIDs(ArrayList list, Element[] entries)
    {
        for (int i = 0; i < entries.length; i++) {
            list.add(entries[i].getAttribute("id").trim());
        }
    }

    /**
     * Joins a folder relative to the home and a name ("" for the home itself).
     */
    private static String join(String path, String name)
    {
        if (path == null || path.equals("")) {
            return name;
        }
        return path + File.separator + name;
    }

    /**
     * Returns the start tag of an entry, with its attributes, as XML text.
     */
    private static String startTag(Element e)
    {
        StringBuffer buff = new StringBuffer("<").append(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        // A DOM NamedNodeMap keeps no particular order, so attributes may not come out in file
        // order.
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            buff.append(" ").append(a.getNodeName()).append("=\"");
            String v = a.getNodeValue();
            // "&" is replaced first so the entities added after it are not escaped twice.
            v = v.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                 .replaceAll("\"", "&quot;");
            buff.append(v).append("\"");
        }
        buff.append(">");
        return buff.toString();
    }

    /**
     * Returns an entry, with what it holds, as XML text.
     */
    private static String toXML(Element e) throws Exception
    {
        // A new Transformer is made on each call, because a Transformer must not be shared between
        // threads.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Without this, each raw entry would start with an XML declaration.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }

    /**
     * Returns a parser that reads no external entity or DTD and reports errors only by
     * throwing them.
     */
    private static DocumentBuilder newBuilder() throws Exception
    {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Every DTD or external entity lookup is answered with empty text, so parsing opens no
        // file or URL named in the document.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        builder.setErrorHandler(new ErrorHandler()
        {
            // Warnings are dropped silently, neither thrown nor printed.
            public void warning(SAXParseException e)
            {
            }

            // A recoverable error also aborts the parse instead of letting it go on.
            public void error(SAXParseException e) throws SAXParseException
            {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXParseException
            {
                throw e;
            }
        });
        return builder;
    }
}
