package oracle.opatch.opatchutil;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.RacSrvm;
import oracle.opatch.UtilSession;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The util listing commands: lsinvfiles, lsfiles and lsinvrac.
 */
public class LsSession
{
    /**
     * Lists the files that the home's inventory records as touched by its patches
     * (util lsinvfiles): for each installed patch, its ID and then one line per file, the
     * name put there and the file in the home ("name --> file").
     */
    public static void lsinvfiles(String oracleHomePath)
    {
        OneOffEntry[] oneOffs = UtilSession.getInstalledPatches(oracleHomePath);
        // An empty inventory prints one line instead of nothing.
        if (oneOffs.length == 0)
        {
            OLogger.println("There are no patches installed in the Oracle Home.");
            return;
        }
        for (int i = 0; i < oneOffs.length; i++)
        {
            printFiles("Patch " + oneOffs[i].getID(),
                       oneOffs[i].getFilesTouched(oracleHomePath));
        }
    }

    /**
     * Lists the files of the patch given with -ph (util lsfiles): the files its actions put
     * into the home, one line each ("name --> file").
     */
    public static void lsfiles(String oracleHomePath)
    {
        String patchLoc = OPatchEnv.getPatchloc();
        if (patchLoc == null || patchLoc.equals(""))
        {
            throw new RuntimeException("Please use -ph to point to the patch location.");
        }
        PatchObject patch;
        try
        {
            patch = new PatchObject(patchLoc);
        }
        catch (Exception e)
        {
            RuntimeException re = new RuntimeException(e.getMessage(), e);
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        printFiles("Patch " + patch.getPatchID() + " at \"" + patchLoc + "\"",
                   PatchObjectUtil.getFilesTouched(oracleHomePath, patch.getAllActions()));
    }

    /**
     * Lists the inventory of the home on each cluster node (util lsinvrac).
     */
    public static void lsinvrac(String oracleHomePath)
    {
        // The same comps.xml path is read on each remote node.
        String compsXML = GenericInventory.getCompsXMLLocation(oracleHomePath);
        String local = listPatches(new File(compsXML));
        OLogger.println("Local node \"" + OPatchEnv.getLocalNode() + "\": " + local);
        String[] nodes = CopyToNodes.getRemoteNodes(oracleHomePath);
        StringBuffer unreached = new StringBuffer();
        for (int i = 0; i < nodes.length; i++)
        {
            // the node's comps.xml, fetched into a file of this machine
            File copy = null;
            try
            {
                // The prefix "comps_" plus the node name always meets createTempFile's minimum of
                // three characters.
                copy = File.createTempFile("comps_" + nodes[i], ".xml");
                RacSrvm.transferFileFromNode(nodes[i], compsXML, copy.getPath());
                String patches = listPatches(copy);
                OLogger.println("Remote node \"" + nodes[i] + "\": " + patches
                    + (patches.equals(local) ? "" : "   (differs from the local node)"));
            }
            catch (Exception e)
            {
                // An unreadable node is reported and remembered, and the remaining nodes are still
                // read.
                OLogger.println("Remote node \"" + nodes[i] + "\": cannot be read: " + e.getMessage());
                unreached.append(" ").append(nodes[i]);
            }
            finally
            {
                // The fetched copy is removed whether or not it could be parsed.
                if (copy != null)
                    copy.delete();
            }
        }
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes.");
        }
        // Thrown only after every node has been printed, naming all unreadable nodes at once.
        if (unreached.length() > 0)
        {
            throw new RuntimeException("The inventory of the nodes" + unreached + " could not be read.");
        }
    }

    /* "patches a b c" (the REF_ID of each ONEOFF of the comps.xml), or "no patches" */
    private static String listPatches(File compsXML)
    {
        StringBuffer buff = new StringBuffer();
        try
        {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(compsXML).getElementsByTagName("ONEOFF");
            for (int i = 0; i < list.getLength(); i++)
            {
                // getAttribute returns "" when REF_ID is absent, which adds an empty entry.
                buff.append(" ").append(((Element) list.item(i)).getAttribute("REF_ID"));
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("cannot read \"" + compsXML + "\": " + e.getMessage());
        }
        // Example: ONEOFF elements with REF_ID 1 and 2 give "patches 1 2".
        return (buff.length() == 0) ? "no patches" : "patches" + buff;
    }

    /* prints the title and the name --> file pairs under it */
    private static void printFiles(String title, String[][] files)
    {
        StringBuffer buff = new StringBuffer(title).append(":");
        for (int i = 0; files != null && i < files.length; i++)
        {
            // Rows that are null or not exactly a pair are skipped.
            if (files[i] != null && files[i].length == 2)
            {
                buff.append("\n   ").append(files[i][0]).append(" --> ").append(files[i][1]);
            }
        }
        // "(no files)" is printed only for a null or empty array, not when every row was skipped.
        if (files == null || files.length == 0)
        {
            buff.append("\n   (no files)");
        }
        OLogger.println(buff.toString());
    }
}
