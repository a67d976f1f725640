/*
 * Turns inventory data into an indented XML document and writes it to a stream. That data is a
 * home's name, path and cluster flag, its nodes, installed components and applied patches, or a
 * list of homes. process stores the inputs in static fields, sets up the stream, indentation stack
 * and DOM document, and creates the INVENTORY root. It then runs either the all-homes builder or
 * the single-home builder and serializes the tree with a default transformer. Indentation is made
 * by hand: builders insert whitespace text nodes taken from the top of a shared stack, pushing a
 * deeper level before an element's children and popping it before the closing whitespace, so
 * builders must run in the order the two parse methods call them. Every failure reported through
 * error ends the JVM.
 */
package oracle.opatch;

import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Only static members; every field below is shared by all calls and reset or overwritten by each
 * process call.
 */
public class LsInventoryToXML {
    /**
     * Factory, builder and document are created anew by initDOMParserInformation on each process
     * call; docObj is the tree every build method appends to.
     */
    private static DocumentBuilderFactory factoryObj = null;
    private static DocumentBuilder builderObj = null;
    private static Document docObj = null;
    /**
     * Destination for commitXML, set by doSanityCheck, which falls back to System.out for a null
     * stream.
     */
    private static OutputStream foutObject = null;
    /**
     * INVENTORY root; the header, HOST and the final bare newline are appended directly to it.
     */
    private static Element commonRoot = null;
    /**
     * Wraps docObj as soon as the root is attached; the source refers to the live tree, so nodes
     * added afterwards by the parse methods are included when commitXML serializes it.
     */
    private static DOMSource source = null;
    /**
     * Indentation strings by depth; the top is the whitespace written before the next child at the
     * current level, and a level pushed on entering an element is popped before the whitespace
     * that precedes that element's closing tag.
     */
    private static Stack  stackIndent = null;
    /**
     * Depth counter that tracks the stack: incremented right before each push so getIndentString
     * gets the new depth, decremented with each pop.
     */
    private static int indentValue = 0 ;
    private static String rootElement = "INVENTORY";
    /**
     * Evaluated once when the class is initialized; it selects the shorter header, the single
     * PRODUCT block instead of COMPS, skips NODE_LIST and sets the root's isStandAlone attribute.
     */
    private static boolean isStandAlone = OPatchEnv.isStandAloneHome();


    private LsInventoryToXML() {}

    /**
     * Depth-one separator; getIndentString extends it, and both header builders write the same
     * newline plus three spaces as a literal.
     */
    private static final String indent = "\n   ";

    // newline followed by three spaces per indentation level
    private static String getIndentString(int value) {
        // Values 0 and 1 both return the base string because the loop starts at 1; value 3 returns
        // a newline followed by nine spaces.
        StringBuffer indentBuff = new StringBuffer();
        indentBuff.append(indent);

        for (int i = 1; i < value; i++) {
            indentBuff.append("   ");
        }
        return indentBuff.toString();
    }

    /**
     * Prints to standard output and terminates with status 1, so statements after a call to it
     * never run and callers need no other failure path.
     */
    protected static void error(String msg) {
        System.out.println("ERROR: " + msg);
        System.exit(1);
    }

    /**
     * Sequence is fixed: store inputs, set stream, stack and document, build the root, wrap it in
     * source, fill the tree, serialize. With the all-homes flag set, only the header, HOST and one
     * empty HOME per entry of ORACLE_HOME_LIST are written, with no components or patches.
     */
    protected static void process(OutputStream outStream, String oracleHomeName,
            String oracleHomePath, boolean isCRS, String localNode, String[] nodeList,
            InstalledComponent[] comps, OneOffEntry[] oneOffs, OPatchSDK.OracleHome[] oracleHomes) {
        // Must come first, since buildHome, buildComponents and the parse methods read the static
        // fields it sets.
        initData(oracleHomeName, oracleHomePath, isCRS, localNode, nodeList, comps, oneOffs,
                oracleHomes);
        doSanityCheck(outStream); // set the outstream

        // initDOMParserInformation exits on its own failures; this covers a document reference
        // that is still null afterwards.
        if (docObj == null) {
            error("Could not construct the XML document.");
        }

        commonRoot = docObj.createElement(rootElement);
        String standAloneString = isStandAlone ? "true" : "false";
        // The attribute value is the text "true" or "false", taken from the flag computed at class
        // load.
        commonRoot.setAttribute("isStandAlone", standAloneString);

        docObj.appendChild(commonRoot);
        // Created before the parse methods run; serialization sees everything they add later
        // because the source holds the tree, not a copy.
        source = new DOMSource(docObj);

        if (OPatchEnv.isLsinv_all()) {
            parseLsInvXML_all();
        } else {
            parseLsInvXML();
        }

        // Writes the finished tree to foutObject; nothing after this point modifies it.
        commitXML();
    }

    /**
     * A transformer with no output properties copies the tree as is, so the line breaks and spaces
     * in the output come only from the whitespace text nodes the builders inserted. Either failure
     * ends the process through error.
     */
    protected static void commitXML() {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            error("problem in trying to commit to the xml file specified");
        }
        // The stream is only wrapped and written, not closed, here.
        StreamResult output = new StreamResult(foutObject);
        try {
            transformer.transform(source, output);
        } catch (TransformerException e) {
            error("problem in trying to commit to the xml file specified");
        }
    }

    /**
     * Writes PRODUCT under the home with the name and version of only the first entry of
     * INSTALLED_COMPONENTS. With no components the element stays empty and no level is pushed. It
     * expects the home's child level on top (depth 3 in parseLsInvXML), uses depth 4 for name and
     * version, and ends by adding the home-level separator that precedes ONEOFF_LIST.
     */
    protected static void buildSAProductVersion(Node home) {
        InstalledComponent[] comps = INSTALLED_COMPONENTS;
        Node txt = null;

        // Produces the tag "PRODUCT".
        String upperProduct = new String("product".toUpperCase());
        Node product = docObj.createElement(upperProduct);
        home.appendChild(product);

        if (comps.length != 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            product.appendChild(txt);

            Node name = docObj.createElement("name");
            txt = docObj.createTextNode(comps[0].getName());
            name.appendChild(txt);
            product.appendChild(name);

            txt = docObj.createTextNode((String) stackIndent.peek());
            product.appendChild(txt);

            Node version = docObj.createElement("version");
            txt = docObj.createTextNode(comps[0].getVersion());
            version.appendChild(txt);
            product.appendChild(version);

            // Popping before the closing whitespace lines </PRODUCT> up with <PRODUCT>.
            indentValue--;
            stackIndent.pop();
            txt = docObj.createTextNode((String) stackIndent.peek());
            product.appendChild(txt);
        }

        // Separator at the home level, added whether or not PRODUCT has children.
        txt = docObj.createTextNode((String) stackIndent.peek());
        home.appendChild(txt);
    }

    /**
     * Writes COMPS from the result of InstalledComponent.mergeComponents. Each non-null merged
     * entry becomes a COMP with ID, name, description and top-level text as attributes, and one
     * VERSION child per version string. If the home level is depth d on entry, COMP siblings sit
     * at d+1 and VERSION siblings at d+2; both levels are popped before returning.
     */
    protected static void buildComponents(Element homeElement) {
        Element compsElement = docObj.createElement("COMPS");
        homeElement.appendChild(compsElement);
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        compsElement.appendChild(txt);

        InstalledComponent[] comps = INSTALLED_COMPONENTS;

        String compIntName = "";
        String compExtName = "";
        String desc = "";
        boolean isTopLevel = false;
        String topLevelDesc = "false";

        // Replaced by each component's getVersions result before use; a null result writes no
        // VERSION children.
        String[] versions = new String[] { "1.0", "1.1" };

        InstalledComponent[] mergedComps = InstalledComponent.mergeComponents(comps);

        int len = mergedComps.length;
        for (int i = 0; i < len; i++) {
            InstalledComponent ic = mergedComps[i];

            // A null merged entry writes no COMP, but the separator below is still added for its
            // position, so merged [A, null, B] gives A, two separators, then B.
            if (ic != null) {
                compIntName = ic.getID();
                compExtName = ic.getName();
                desc = ic.getDesc();
                isTopLevel = ic.isTopLevel();
                topLevelDesc = ic.getTopLevelDesc();

                versions = ic.getVersions();

                Element compElement = docObj.createElement("COMP");

                compElement.setAttribute("INT_NAME", compIntName);
                compElement.setAttribute("EXT_NAME", compExtName);
                compElement.setAttribute("DESC", desc);
                compElement.setAttribute("TOP_LEVEL", topLevelDesc);

                compsElement.appendChild(compElement);

                int versionsLen = (versions != null) ? versions.length : 0;
                indentValue++;
                stackIndent.push(getIndentString(indentValue));
                txt = docObj.createTextNode((String) stackIndent.peek());
                compElement.appendChild(txt);
                for (int j = 0; j < versionsLen; j++) {
                    String version = versions[j];
                    Element versionElement = docObj.createElement("VERSION");
                    txt = docObj.createTextNode(version);
                    versionElement.appendChild(txt);
                    compElement.appendChild(versionElement);
                    // Separators go only between versions. For versions "1.0" and "1.1" this gives
                    // VERSION 1.0, separator, VERSION 1.1, then the shallower whitespace before
                    // </COMP> after the pop below.
                    if (j != versionsLen - 1) {
                        txt = docObj.createTextNode((String) stackIndent.peek());
                        compElement.appendChild(txt);
                    }
                }
                indentValue--;
                stackIndent.pop();
                txt = docObj.createTextNode((String) stackIndent.peek());
                compElement.appendChild(txt);
            }
            // No separator after the last entry, because the closing whitespace of COMPS follows
            // instead.
            if (i != len - 1) {
                txt = docObj.createTextNode((String) stackIndent.peek());
                compsElement.appendChild(txt);
            }
        }
        // The pop restores the home level, used once for the whitespace before </COMPS> and once
        // as the separator after COMPS inside the home.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        compsElement.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        homeElement.appendChild(txt);
    }

    /**
     * All-homes listing: header, then HOST holding one empty HOME per entry of ORACLE_HOME_LIST
     * with NAME and LOC attributes. In standalone mode only the header and an empty HOST are
     * written.
     */
    protected static void parseLsInvXML_all() {
        if (isStandAlone) {
            buildOPatchSAHeader();
            Element hostElement = buildHost();
            // Pops the level buildHost pushed, so the whitespace before </HOST> is at depth 1; the
            // bare newline then precedes </INVENTORY>.
            indentValue--;
            stackIndent.pop();
            Node txt = docObj.createTextNode((String) stackIndent.peek());
            hostElement.appendChild(txt);
            txt = docObj.createTextNode("\n");
            commonRoot.appendChild(txt);
            return;
        }

        buildOPatchHeader();
        Element hostElement = buildHost();

        for (int i = 0; i < ORACLE_HOME_LIST.length; i++) {
            OPatchSDK.OracleHome oracleHome = ORACLE_HOME_LIST[i];
            String homeName = oracleHome.getName();
            String homePath = oracleHome.getLocation();

            Element homeElement = docObj.createElement("HOME");
            hostElement.appendChild(homeElement);
            homeElement.setAttribute("NAME", homeName);
            homeElement.setAttribute("LOC", homePath);

            // Separators only between HOME elements; the last is followed by the closing
            // whitespace added after the loop.
            if (i != ORACLE_HOME_LIST.length - 1) {
                Node txt = docObj.createTextNode((String) stackIndent.peek());
                hostElement.appendChild(txt);
            }
        }

        // Leaves only the depth-1 level from the header on the stack; doSanityCheck replaces the
        // stack on the next process call.
        indentValue--;
        stackIndent.pop();
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        hostElement.appendChild(txt);
        txt = docObj.createTextNode("\n");
        commonRoot.appendChild(txt);
    }

    /**
     * Must run before any builder, since it creates the stack they all push to and the document
     * they all append to.
     */
    private static void doSanityCheck(OutputStream fout) {
        if (fout == null) {
            fout = System.out; // i.e. console
        }
        foutObject = fout;
        // A fresh stack discards any levels left over from an earlier process call.
        stackIndent = new Stack();

        initDOMParserInformation();
    }

    /**
     * Factory, then builder, then document; each step needs the one before it, and any failure
     * ends the process through error.
     */
    private static void initDOMParserInformation() {
        factoryObj = DocumentBuilderFactory.newInstance();
        if (factoryObj == null) {
            LsInventoryToXML.error("cannot output to xml file as the factory object is null");
        }

        try {
            builderObj = factoryObj.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            error("Parser configuration error " + e.getMessage());
        }

        try {
            docObj = builderObj.newDocument();
        } catch (Exception e) {
            error("Unable to build the document object " + e.getMessage());
        }
    }

    /**
     * Builds an INTERIM_PATCH element for one applied patch, appends it to oneOffListElem and
     * returns it. Patch details come from a PatchObject loaded from the home path and patch ID.
     * Any exception from that constructor is rethrown as a RuntimeException carrying only the
     * message, and process does not catch it.
     */
    private static Node buildOneOff(String oracleHomePath, OneOffEntry oneOff,
            Element oneOffListElem) throws RuntimeException {

        String patchID = oneOff.getID();
        OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);

        String rollbackable = oneOff.getRollbackableDesc();
        Date appliedDate = (oneOff != null) ? oneOff.getAppliedDate() : new Date();

        // Date.toString gives the default Date text in the JVM's default time zone.
        String appliedTime = appliedDate.toString();

        PatchObject po = null;
        try {
            po = new PatchObject(oracleHomePath, patchID);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        // Produces the tag "INTERIM_PATCH".
        Node patchStart = docObj.createElement("INTERIM_PATCH".toUpperCase());

        Element e = (Element) patchStart;
        e.setAttribute("REF_ID", patchID);
        e.setAttribute("ROLLBACKABLE", rollbackable);
        e.setAttribute("APPLIED_TIME", appliedTime);

        // The caller appends the returned node to the same list again; DOM appendChild first
        // detaches a node already in the tree, and since it is already the last child its position
        // does not change.
        oneOffListElem.appendChild(patchStart);
        // One level deeper for oneoff_inventory and oneoff_actions; buildPatchInventory ends by
        // adding a separator at this level, which lands between the two.
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        patchStart.appendChild(txt);

        // Inventory must be built before actions so the elements appear in that order and the
        // separator it leaves sits between them.
        buildPatchInventory(po, patchStart);
        buildActions(po, patchStart);

        // Pop so the whitespace before </INTERIM_PATCH> matches the list level the element was
        // placed at.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        patchStart.appendChild(txt);

        return patchStart;
    }

    /**
     * Writes oneoff_actions with one COMP per patch component, holding that component's action
     * entries. Each entry is parsed from its raw XML text into a separate document and its root
     * element is imported into docObj.
     */
    private static void buildActions(PatchObject po, Node patchStart) {
        Node txt = null;
        Node actionsXMLElement = null;
        Document actionsXML = null;

        Node actionNode = docObj.createElement("oneoff_actions");
        patchStart.appendChild(actionNode);

        PatchComponent[] patchComps = po.getPatchComponents();
        // A level is opened only when components exist; with none, oneoff_actions stays empty with
        // no whitespace inside.
        if (patchComps.length != 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
        }

        for (int i = 0; i < patchComps.length; i++) {
            // Here the separator comes before each COMP, so even the first COMP is preceded by
            // whitespace at the pushed level.
            txt = docObj.createTextNode((String) stackIndent.peek());
            actionNode.appendChild(txt);

            PatchComponent pc = patchComps[i];
            String compName = pc.getName();
            String compVer = pc.getVersion();
            String optStr = pc.getRequiredOrOptionalDesc();

            Node compNode = docObj.createElement("COMP");
            actionNode.appendChild(compNode);

            Element e = (Element) compNode;
            e.setAttribute("INT_NAME", compName);
            e.setAttribute("VERSION", compVer);
            e.setAttribute("opt_req", optStr);

            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            compNode.appendChild(txt);
            PatchAction[] patchActs = po.getPatchActionsForComponent(pc);
            for (int j = 0; j < patchActs.length; j++) {
                PatchAction pa = patchActs[j];
                // Each raw entry must be one well-formed XML document; a parse failure ends the
                // process through error.
                StringReader actionsReader = new StringReader(pa.getRawActionEntry());
                try {
                    DocumentBuilder actionBuilder =
                            DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    // never resolve external entities or DTDs from action entries
                    actionBuilder.setEntityResolver(
                            (publicId, systemId) -> new InputSource(new StringReader("")));
                    actionsXML = actionBuilder.parse(new InputSource(actionsReader));
                } catch (Exception excep) {
                    error("cannot parse action xml strings\n" + excep);
                }
                try {
                    // Deep import copies the parsed element and its subtree into docObj; under DOM
                    // rules a node owned by another Document cannot be appended directly.
                    actionsXMLElement = docObj.importNode(actionsXML.getDocumentElement(), true);
                } catch (DOMException excep) {
                    error("cannot import action node to the main XML tree\n" + excep);
                }
                compNode.appendChild(actionsXMLElement);
                // On the last action the component level is popped first, so the following text is
                // the shallower whitespace before </COMP>. With two actions at depth 5 this gives
                // action, depth-5 separator, action, depth-4 whitespace.
                if (j == patchActs.length - 1) {
                    indentValue--;
                    stackIndent.pop();
                }
                txt = docObj.createTextNode((String) stackIndent.peek());
                compNode.appendChild(txt);
            }
            // The same pattern for the last component: pop, then the whitespace before
            // </oneoff_actions> at the caller's level.
            if (i == patchComps.length - 1) {
                indentValue--;
                stackIndent.pop();
            }
            txt = docObj.createTextNode((String) stackIndent.peek());
            actionNode.appendChild(txt);
        }
    }

    /**
     * Writes oneoff_inventory in fixed order: reference_id, date_of_patch, base_bugs, products,
     * applicable_product, required_components, os_platforms, executables, instance_shutdown, all
     * from PatchObject getters. Children sit one level deeper than the caller. Every level pushed
     * here is popped before returning, and the last step adds a caller-level separator to
     * patchStart ahead of oneoff_actions.
     */
    private static void buildPatchInventory(PatchObject po, Node patchStart) {
        Element e;
        String patchID = po.getPatchID();
        String year = po.getCreationYear();
        String month = po.getCreationMonth();
        String day = po.getCreationDay();
        String time = po.getCreationTime();
        String zone = po.getCreationZone();

        Node startInventory = docObj.createElement("oneoff_inventory");
        patchStart.appendChild(startInventory);
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        Node xmlPatchId = docObj.createElement("reference_id");
        e = (Element) xmlPatchId;
        e.setAttribute("number", patchID);
        startInventory.appendChild(xmlPatchId);

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        // Year, month, day, time and zone are written as separate attributes, each exactly as the
        // patch object returns it.
        Node xmlPatchInfo = docObj.createElement("date_of_patch");
        startInventory.appendChild(xmlPatchInfo);

        e = (Element) xmlPatchInfo;
        e.setAttribute("year", year);
        e.setAttribute("month", month);
        e.setAttribute("day", day);
        e.setAttribute("time", time);
        e.setAttribute("zone", zone);

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);
        Node bugInfo = docObj.createElement("base_bugs");
        startInventory.appendChild(bugInfo);

        // Bug entries sit one level below the inventory's children.
        indentValue++;
        stackIndent.push(getIndentString(indentValue));

        txt = docObj.createTextNode((String) stackIndent.peek());
        bugInfo.appendChild(txt);

        Bug[] bugs = po.getBugsToFix();
        for (int i = 0; i < bugs.length; i++) {
            Bug bug = bugs[i];

            String bugID = bug.getBugID();
            String bugDesc = bug.getDesc();

            Node bugDetail = docObj.createElement("bug");
            e = (Element) bugDetail;
            e.setAttribute("number", bugID);
            e.setAttribute("description", bugDesc);
            bugInfo.appendChild(bugDetail);

            // Separators only between bugs; with no bugs, base_bugs holds just its opening and
            // closing whitespace.
            if (i < bugs.length - 1) {
                txt = docObj.createTextNode((String) stackIndent.peek());
                bugInfo.appendChild(txt);
            }

        }
        // Pop, then whitespace before </base_bugs>, then the inventory-level separator before
        // products.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        bugInfo.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        // products go here
        ArrayList productList = po.getProductsList();

        Node products = docObj.createElement("products");
        startInventory.appendChild(products);

        // An inner level is opened only for a non-null, non-empty list; otherwise products stays
        // an empty element. Both branches end by adding exactly one separator to startInventory.
        if (productList != null && productList.size() != 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            products.appendChild(txt);

            for (int i = 0; i < productList.size(); i++) {
                Node product = docObj.createElement("product");
                products.appendChild(product);
                indentValue++;
                stackIndent.push(getIndentString(indentValue));
                txt = docObj.createTextNode((String) stackIndent.peek());
                product.appendChild(txt);

                // Each list entry must be a PatchInventory.NameVersionPair; any other type fails
                // the cast.
                PatchInventory.NameVersionPair nv = (PatchInventory.NameVersionPair) productList.get(i);
                String p = nv.getName();

                Node pName = docObj.createElement("name");
                product.appendChild(pName);
                e = (Element) pName;
                e.setAttribute("value", p);

                txt = docObj.createTextNode((String) stackIndent.peek());
                product.appendChild(txt);

                ArrayList arrayVer = nv.getVersions();
                for (int j = 0; j < arrayVer.size(); j++) {
                    String v = (String) (arrayVer.get(j));
                    Node vName = docObj.createElement("version");
                    product.appendChild(vName);
                    e = (Element) vName;
                    e.setAttribute("value", v);

                    // Separators only between versions; the pop below supplies the whitespace
                    // before </product>.
                    if (j < arrayVer.size() - 1) {
                        txt = docObj.createTextNode((String) stackIndent.peek());
                        product.appendChild(txt);
                    }
                }
                indentValue--;
                stackIndent.pop();
                txt = docObj.createTextNode((String) stackIndent.peek());
                product.appendChild(txt);

                if (i != productList.size() - 1) {
                    txt = docObj.createTextNode((String) stackIndent.peek());
                    products.appendChild(txt);
                }
            }
            // Closes products at the inventory level, then adds the separator before
            // applicable_product.
            indentValue--;
            stackIndent.pop();
            txt = docObj.createTextNode((String) stackIndent.peek());
            products.appendChild(txt);
            txt = docObj.createTextNode((String) stackIndent.peek());
            startInventory.appendChild(txt);
        } else {
            txt = docObj.createTextNode((String) stackIndent.peek());
            startInventory.appendChild(txt);
        }

        // Holds the patch's product type as its value attribute.
        Node patchApplicable = docObj.createElement("applicable_product");
        startInventory.appendChild(patchApplicable);
        e = (Element) patchApplicable;
        e.setAttribute("value", po.getProductType());

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        Element reqCompsElement = docObj.createElement("required_components");
        startInventory.appendChild(reqCompsElement);

        // Unlike os_platforms and executables, this level is pushed even with no components,
        // leaving only whitespace inside the element.
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        txt = docObj.createTextNode((String) stackIndent.peek());
        reqCompsElement.appendChild(txt);

        PatchComponent[] comps = po.getPatchComponents();
        for (int i = 0; i < comps.length; i++) {
            PatchComponent pc = comps[i];

            String name = pc.getName();
            String ver = pc.getVersion();
            String req = pc.getRequiredOrOptionalDesc();

            Element compElement = docObj.createElement("COMP");
            // The attribute name here is internal_name, while COMP under oneoff_actions uses
            // INT_NAME.
            compElement.setAttribute("internal_name", name);
            compElement.setAttribute("VERSION", ver);
            compElement.setAttribute("opt_req", req);

            reqCompsElement.appendChild(compElement);

            if (i != comps.length - 1) {
                txt = docObj.createTextNode((String) stackIndent.peek());
                reqCompsElement.appendChild(txt);
            }
        }
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        reqCompsElement.appendChild(txt);
        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        Node platformNode = docObj.createElement("os_platforms");
        startInventory.appendChild(platformNode);
        Platform[] platforms = po.getPlatforms();
        // Level opened only when platforms exist; with none, os_platforms stays empty and the
        // stack is unchanged.
        if (platforms.length != 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            platformNode.appendChild(txt);
        }

        for (int i = 0; i < platforms.length; i++) {
            Platform p = platforms[i];

            String id = p.getID();
            String name = p.getDesc();

            Node platformDetail = docObj.createElement("platform");

            e = (Element) platformDetail;
            e.setAttribute("name", name);
            e.setAttribute("id", id);

            platformNode.appendChild(platformDetail);
            // Popping on the last platform makes the text after it the shallower whitespace before
            // </os_platforms>.
            if (i == platforms.length - 1) {
                indentValue--;
                stackIndent.pop();
            }

            txt = docObj.createTextNode((String) stackIndent.peek());
            platformNode.appendChild(txt);
        }

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);
        Node executables = docObj.createElement("executables");
        startInventory.appendChild(executables);

        String[] exes = po.getExecutables();
        // Same pattern as platforms: push only if there are executables, pop on the last one.
        if (exes.length != 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            executables.appendChild(txt);
        }
        for (int i = 0; i < exes.length; i++) {
            String path = exes[i];
            Node executable = docObj.createElement("executable");
            e = (Element) executable;
            e.setAttribute("path", path);
            executables.appendChild(executable);
            if (i == exes.length - 1) {
                indentValue--;
                stackIndent.pop();
            }
            txt = docObj.createTextNode((String) stackIndent.peek());
            executables.appendChild(txt);
        }

        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);
        // The shutdown string becomes the element's text content rather than an attribute.
        String shutdown = po.getShutdownString();
        Node instShutDown = docObj.createElement("instance_shutdown");
        startInventory.appendChild(instShutDown);
        txt = docObj.createTextNode(shutdown);
        instShutDown.appendChild(txt);

        // Pops the inventory level; the whitespace before </oneoff_inventory> and the separator
        // added to patchStart are both at the caller's level.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        startInventory.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        patchStart.appendChild(txt);
    }

    /**
     * Single-home listing: header, HOST, HOME with either PRODUCT or COMPS, then ONEOFF_LIST with
     * one INTERIM_PATCH per entry of ONE_OFF_ENTRIES. The header leaves depth 1 on the stack,
     * buildHost pushes depth 2 and buildHome depth 3; ONEOFF_LIST children use depth 4 when
     * present.
     */
    protected static void parseLsInvXML() {
        Node txt = null;

        if (isStandAlone) {
            // generate header for standalone opatch
            buildOPatchSAHeader();
        } else {
            buildOPatchHeader();
        }
        Element hostElement = buildHost();
        Element homeElement = buildHome(hostElement);
        if (isStandAlone) {
            buildSAProductVersion(homeElement);
        } else {
            buildComponents(homeElement);
        }

        int len = ONE_OFF_ENTRIES.length;

        Element oneOffListElem = docObj.createElement("ONEOFF_LIST");
        homeElement.appendChild(oneOffListElem);

        // An empty patch list gets no inner level and stays an empty element.
        if (len > 0) {
            indentValue++;
            stackIndent.push(getIndentString(indentValue));
            txt = docObj.createTextNode((String) stackIndent.peek());
            oneOffListElem.appendChild(txt);

            for (int i = 0; i < len; i++) {
                OneOffEntry oneOff = ONE_OFF_ENTRIES[i];

                Node oneOffElem = buildOneOff(ORACLE_HOME_PATH, oneOff, oneOffListElem);

                oneOffListElem.appendChild(oneOffElem);

                // Separators only between patches; the closing whitespace after the loop follows
                // the last.
                if (i != len - 1) {
                    txt = docObj.createTextNode((String) stackIndent.peek());
                    oneOffListElem.appendChild(txt);
                }
            }
            // Pop depth 4, then the whitespace before </ONEOFF_LIST> at depth 3.
            indentValue--;
            stackIndent.pop();
            txt = docObj.createTextNode((String) stackIndent.peek());
            oneOffListElem.appendChild(txt);
        }

        // Pop the home level pushed in buildHome; the depth-2 whitespace precedes </HOME>.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        homeElement.appendChild(txt);

        // Pop the host level pushed in buildHost; the depth-1 whitespace precedes </HOST>, and the
        // bare newline precedes </INVENTORY>.
        indentValue--;
        stackIndent.pop();
        txt = docObj.createTextNode((String) stackIndent.peek());
        hostElement.appendChild(txt);

        txt = docObj.createTextNode("\n");
        commonRoot.appendChild(txt);
    }

    /**
     * Opens depth 1 and leaves it on the stack as the level for the root's children. Writes HEADER
     * with ORACLE_HOME, OPATCH_VERSION, PRODUCT_XML_LOCATION and LOG at depth 2, with values from
     * OPatchEnv.
     */
    protected static void buildOPatchSAHeader() {
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        // This literal equals the depth-1 string just pushed.
        Node txt = docObj.createTextNode("\n" + "   ");
        commonRoot.appendChild(txt);

        Node headerChild = docObj.createElement("HEADER");
        commonRoot.appendChild(headerChild);

        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node ohChild = docObj.createElement("ORACLE_HOME");
        headerChild.appendChild(ohChild);
        txt = docObj.createTextNode(OPatchEnv.hOracleHome);
        ohChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node opatchVersion = docObj.createElement("OPATCH_VERSION".toUpperCase());
        headerChild.appendChild(opatchVersion);
        txt = docObj.createTextNode(OPatchEnv.hOPatchVer);
        opatchVersion.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node productXMLLocation = docObj.createElement("PRODUCT_XML_LOCATION".toUpperCase());
        headerChild.appendChild(productXMLLocation);
        String value = OPatchEnv.getProductLoc();
        // An empty location leaves PRODUCT_XML_LOCATION without a text child; the value must not
        // be null, since equals is called on it.
        if (!value.equals("")) {
            txt = docObj.createTextNode(value);
            productXMLLocation.appendChild(txt);
        }

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node log = docObj.createElement("LOG".toUpperCase());
        headerChild.appendChild(log);
        txt = docObj.createTextNode(OPatchEnv.hLogLoc);
        log.appendChild(txt);

        // Pop depth 2 and keep depth 1; that level supplies the whitespace before </HEADER> and
        // the separator after HEADER on the root, ahead of HOST.
        stackIndent.pop();
        indentValue--;
        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);
        txt = docObj.createTextNode((String) stackIndent.peek());
        commonRoot.appendChild(txt);
    }

    /**
     * Same layout as the standalone header, with six children: ORACLE_HOME, CENTRAL_INVENTORY,
     * OPATCH_VERSION, OUI_VERSION, OUI_LOCATION and LOG. It leaves depth 1 on the stack for the
     * root's children.
     */
    protected static void buildOPatchHeader() {
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode("\n" + "   ");
        commonRoot.appendChild(txt);

        Node headerChild = docObj.createElement("HEADER");
        commonRoot.appendChild(headerChild);

        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node ohChild = docObj.createElement("ORACLE_HOME");
        headerChild.appendChild(ohChild);
        txt = docObj.createTextNode(OPatchEnv.hOracleHome);
        ohChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node cInvChild = docObj.createElement("CENTRAL_INVENTORY");
        headerChild.appendChild(cInvChild);
        txt = docObj.createTextNode(OPatchEnv.hCentralInv);
        cInvChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node opatchVersionChild = docObj.createElement("OPATCH_VERSION");
        headerChild.appendChild(opatchVersionChild);
        txt = docObj.createTextNode(OPatchEnv.hOPatchVer);
        opatchVersionChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node ouiVersionChild = docObj.createElement("OUI_VERSION");
        headerChild.appendChild(ouiVersionChild);
        txt = docObj.createTextNode(OPatchEnv.hOUIVer);
        ouiVersionChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node ouiLocationChild = docObj.createElement("OUI_LOCATION");
        headerChild.appendChild(ouiLocationChild);
        txt = docObj.createTextNode(OPatchEnv.hOUILoc);
        ouiLocationChild.appendChild(txt);

        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);

        Node logLocationChild = docObj.createElement("LOG");
        headerChild.appendChild(logLocationChild);
        txt = docObj.createTextNode(OPatchEnv.hLogLoc);
        logLocationChild.appendChild(txt);

        // Pop depth 2; depth 1 then closes HEADER and separates it from the HOST that follows on
        // the root.
        stackIndent.pop();
        indentValue--;
        txt = docObj.createTextNode((String) stackIndent.peek());
        headerChild.appendChild(txt);
        txt = docObj.createTextNode((String) stackIndent.peek());
        commonRoot.appendChild(txt);
    }

    /**
     * Appends HOST to the root and pushes its child level (depth 2 after a header); the caller
     * must pop it before closing HOST. The returned element receives HOME children.
     */
    protected static Element buildHost() {
        Element host = docObj.createElement("HOST");
        commonRoot.appendChild(host);

        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        host.appendChild(txt);
        return host;
    }

    /**
     * Appends HOME with NAME, LOC and CRS ("T" or "F") to the host and pushes the home's child
     * level, which the caller pops. Outside standalone mode it writes NODE_LIST: slot 0 becomes
     * LOCAL_NODE named from LOCAL_NODE and later slots become NODE. Given nodes {x, y, z}, the
     * output is LOCAL_NODE with the local name, then NODE y, then NODE z.
     */
    protected static Element buildHome(Element host) {
        Element home = docObj.createElement("HOME");

        String isCRS = CRS ? "T" : "F";

        home.setAttribute("NAME", ORACLE_HOME_NAME);
        home.setAttribute("LOC", ORACLE_HOME_PATH);
        home.setAttribute("CRS", isCRS);

        host.appendChild(home);
        indentValue++;
        stackIndent.push(getIndentString(indentValue));
        Node txt = docObj.createTextNode((String) stackIndent.peek());
        home.appendChild(txt);

        if (!isStandAlone) {
            Element nodeList = docObj.createElement("NODE_LIST");
            home.appendChild(nodeList);

            // Zero for a null or empty list, which skips the inner level below.
            int nodesLen = (NODE_LIST != null) ? NODE_LIST.length : 0;

            // Both branches end with one home-level separator after NODE_LIST, ahead of PRODUCT or
            // COMPS.
            if (nodesLen > 0) {
                indentValue++;
                stackIndent.push(getIndentString(indentValue));
                txt = docObj.createTextNode((String) stackIndent.peek());
                nodeList.appendChild(txt);
                for (int i = 0; i < nodesLen; i++) {
                    String nodeName = NODE_LIST[i];
                    Element nodeElem = null;
                    if (i == 0) {
                        nodeElem = docObj.createElement("LOCAL_NODE");
                        // The stored slot 0 is ignored; the name always comes from LOCAL_NODE.
                        nodeName = LOCAL_NODE;
                    } else {
                        nodeElem = docObj.createElement("NODE");
                    }
                    nodeElem.setAttribute("NAME", nodeName);
                    nodeList.appendChild(nodeElem);

                    if (i != nodesLen - 1) {
                        txt = docObj.createTextNode((String) stackIndent.peek());
                        nodeList.appendChild(txt);
                    }
                }
                // Pop back to the home level for the whitespace before </NODE_LIST>.
                stackIndent.pop();
                indentValue--;
                txt = docObj.createTextNode((String) stackIndent.peek());
                nodeList.appendChild(txt);

                txt = docObj.createTextNode((String) stackIndent.peek());
                home.appendChild(txt);
            } else {
                txt = docObj.createTextNode((String) stackIndent.peek());
                home.appendChild(txt);
            }
        }

        // with -all, indent the host element after the home
        if (OPatchEnv.isLsinv_all()) {
            txt = docObj.createTextNode((String) stackIndent.peek());
            host.appendChild(txt);

        }

        return home;
    }

    /**
     * Builder inputs; initData overwrites them on each process call but keeps the earlier values
     * for null arguments.
     */
    static String ORACLE_HOME_NAME = "";
    static String ORACLE_HOME_PATH = "";
    static boolean CRS = false;

    static String LOCAL_NODE = "";
    /**
     * Empty defaults, so builders iterate nothing when no data was supplied.
     */
    static String[] NODE_LIST = new String[0];
    static InstalledComponent[] INSTALLED_COMPONENTS = new InstalledComponent[0];
    static OneOffEntry[] ONE_OFF_ENTRIES = new OneOffEntry[0];
    static OPatchSDK.OracleHome[] ORACLE_HOME_LIST = new OPatchSDK.OracleHome[0];

    /**
     * Copies the arguments into the static input fields. A null argument leaves the earlier value.
     * A node list with fewer than two entries also leaves NODE_LIST unchanged, so on a first call
     * such a list writes no node elements.
     */
    private static void initData(String oracleHomeName, String oracleHomePath, boolean crs,
            String localNode, String[] nodeList, InstalledComponent[] comps, OneOffEntry[] oneOffs,
            OPatchSDK.OracleHome[] oracleHomes) {
        if (oracleHomeName != null)
            ORACLE_HOME_NAME = oracleHomeName;
        if (oracleHomePath != null)
            ORACLE_HOME_PATH = oracleHomePath;
        CRS = crs;
        if (localNode != null)
            LOCAL_NODE = localNode;
        if (nodeList != null && nodeList.length > 1) {
            // slot 0 is filled with LOCAL_NODE when the node list is written
            NODE_LIST = new String[nodeList.length];
            // For input {a, b, c} this gives {null, b, c}.
            for (int i = 1; i < nodeList.length; i++)
                NODE_LIST[i] = nodeList[i];
        }
        if (comps != null) {
            // New array holding the same component objects; later changes to the caller's array do
            // not affect it.
            INSTALLED_COMPONENTS = new InstalledComponent[comps.length];

            for (int i = 0; i < comps.length; i++) {
                InstalledComponent comp = comps[i];
                INSTALLED_COMPONENTS[i] = comp;
            }
        }
        if (oneOffs != null) {
            ONE_OFF_ENTRIES = new OneOffEntry[oneOffs.length];
            for (int i = 0; i < oneOffs.length; i++) {
                OneOffEntry entry = oneOffs[i];
                ONE_OFF_ENTRIES[i] = entry;
            }
        }

        if (oracleHomes != null) {
            // Stored by reference, so parseLsInvXML_all reads the caller's own array.
            ORACLE_HOME_LIST = oracleHomes;
        }
    }
}
