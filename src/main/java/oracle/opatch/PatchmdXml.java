package oracle.opatch;

import java.io.File;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The SQL script that a patch's metadata names for its apply or for its rollback, found from
 * the patch folder and the patch's copy actions. The patch names its scripts in
 * etc/config/patchmd.xml as {@code <patchmd><sql apply="FILE" rollback="FILE"/></patchmd>},
 * each FILE a path relative to the home that one of the patch's copy actions puts there.
 */
public class PatchmdXml
{
    private String oracleHomePath;

    private String patchLocation;

    private boolean apply;

    /**
     * The iterator is consumed by getSqlPath and never reset, so a second call on the same object
     * searches only the copy actions that remain.
     */
    private ListIterator copyActions;

    private String patchID;

    /**
     * Looks for the SQL script of a patch.
     *
     * @param oracleHomePath the home
     * @param patchLocation the patch folder (or its saved copy)
     * @param apply true for the apply script, false for the rollback script
     * @param copyActions the patch's copy actions (CopyAction)
     * @param patchID the patch ID
     */
    public PatchmdXml(String oracleHomePath, String patchLocation, boolean apply,
                      ListIterator copyActions, String patchID)
    {
        this.oracleHomePath = oracleHomePath;
        this.patchLocation = patchLocation;
        this.apply = apply;
        this.copyActions = copyActions;
        this.patchID = patchID;
    }

    /**
     * Returns the path of the SQL script to run, in the home, or "" when there is none: the
     * patch names none, or none of its copy actions puts the named file into the home.
     */
    public String getSqlPath()
    {
        StringBuffer md = new StringBuffer(PatchObject.getEtcConfigPath(patchLocation));
        md.append(File.separator).append("patchmd.xml");
        File mdFile = new File(md.toString());
        if (!mdFile.exists()) {
            return "";
        }
        String script = "";
        try {
            Document doc = PatchObjectUtil.parseXMLFile(mdFile);
            // Only direct children of the root are scanned. The first sql element wins and any
            // later ones are ignored.
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null;
                 n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().equals("sql")) {
                    // getAttribute gives "" for a missing attribute, so a missing apply or
                    // rollback attribute ends in the "" return below.
                    script = ((Element) n).getAttribute(apply ? "apply" : "rollback").trim();
                    break;
                }
            }
        }
        catch (Exception e) {
            // A metadata file that cannot be parsed is logged and treated as naming no script, so
            // the caller is not stopped.
            OLogger.printlnOnLog("Patch " + patchID + ": " + e.getMessage());
            return "";
        }
        if (script.equals("")) {
            return "";
        }
        // The filtered name, not the raw attribute, is what must equal a copy action's filename.
        script = PatchObjectUtil.filterString(script);
        while (copyActions.hasNext()) {
            Object obj = copyActions.next();
            // Entries that are not CopyAction are skipped, and the first matching copy action
            // decides the path.
            if (obj instanceof CopyAction && script.equals(((CopyAction) obj).getFilename())) {
                return ((CopyAction) obj).getParentFilePath(oracleHomePath);
            }
        }
        StringBuffer buff = new StringBuffer("Patch ");
        buff.append(patchID).append(": the SQL script \"").append(script);
        buff.append("\" named in \"").append(md).append("\" is not among the patch's copied files.");
        OLogger.printlnOnLog(buff.toString());
        return "";
    }
}
