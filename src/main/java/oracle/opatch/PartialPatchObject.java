package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A patch known only from a map file (the list of its files), from which the metadata that a
 * conflict check needs is made in a work folder.
 * <p>
 * The map file is text: its first line (blank lines and lines starting with "#" aside) is the
 * patch ID, each other line a file the patch puts into the home, relative to the home; a member
 * of a jar or an archive is written after the jar or archive and a colon, e.g.
 * "jlib/x.jar:pkg/B.class" or "lib/libserver.a:abc.o".
 */
public class PartialPatchObject
{
    /**
     * Null until loadBaptaFile reads the first non-comment line. createPatchMetadata and
     * getPatchID take whatever is here.
     */
    private String patchID;

    /** The file lines of the map file. */
    private ArrayList files = new ArrayList();

    /**
     * Creates an empty partial patch.
     */
    public PartialPatchObject()
    {
    }

    /**
     * Reads the patch's map file (its ID and the files it touches).
     *
     * @param pathToMapFile the map file
     * @throws RuntimeException when the file cannot be read or names no patch ID
     */
    public void loadBaptaFile(String pathToMapFile)
    {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(pathToMapFile));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed before this test, so an indented "#" line is also skipped.
                if (line.equals("") || line.startsWith("#")) {
                    continue;
                }
                // Only the first remaining line becomes the ID. Every later line, duplicates
                // included, is kept as a file line in order.
                if (patchID == null) {
                    patchID = line;
                } else {
                    files.add(line);
                }
            }
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read the map file \"" + pathToMapFile + "\": "
                                       + e.getMessage(), e);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        // This runs after the finally block, so the reader is already closed when an ID-less file
        // is rejected.
        if (patchID == null) {
            throw new RuntimeException("The map file \"" + pathToMapFile + "\" names no patch ID.");
        }
    }

    /**
     * Writes the patch's metadata under the given folder, where the conflict check looks for
     * patches: baseDir/ID/etc/config/inventory.xml (the ID, for any platform) and actions.xml
     * (one component, "Unknown" 0.0, with a copy, jar or archive action per file).
     *
     * @param baseDir the folder
     * @throws RuntimeException when the files cannot be written
     */
    public void createPatchMetadata(String baseDir)
    {
        String config = PatchObject.getEtcConfigPath(baseDir + File.separator + patchID);
        StringBuffer inv = new StringBuffer("<oneoff_inventory>\n");
        inv.append("  <reference_id number=\"").append(escape(patchID)).append("\"/>\n");
        inv.append("  <os_platforms>\n    <platform id=\"0\" name=\"Generic\"/>\n");
        inv.append("  </os_platforms>\n</oneoff_inventory>\n");

        StringBuffer act = new StringBuffer("<oneoff_actions>\n");
        act.append("  <component name=\"Unknown\" version=\"0.0\" opt_req=\"R\">\n");
        for (int i = 0; i < files.size(); i++) {
            // Backslashes become slashes so that map lines written with either separator split the
            // same way.
            String line = ((String) files.get(i)).replace('\\', '/');
            String member = null;
            // The first colon splits off the member. "jlib/x.jar:pkg/B.class" gives name "x.jar",
            // path "%ORACLE_HOME%/jlib" and member "pkg/B.class".
            int colon = line.indexOf(':');
            if (colon > -1) {
                member = line.substring(colon + 1);
                line = line.substring(0, colon);
            }
            int slash = line.lastIndexOf('/');
            String name = line.substring(slash + 1);
            // A file at the top of the home, such as "x.so", has no slash and gets the path
            // "%ORACLE_HOME%" alone.
            String path = "%ORACLE_HOME%" + ((slash > -1) ? "/" + line.substring(0, slash) : "");
            act.append("    <");
            // A member inside a ".a" file gives an archive action, and a member of any other file
            // gives a jar action.
            act.append((member == null) ? "copy" : (name.endsWith(".a") ? "archive" : "jar"));
            act.append(" name=\"").append(escape(name)).append("\" path=\"").append(escape(path));
            if (member != null) {
                act.append("\" member=\"").append(escape(member));
            }
            act.append("\"/>\n");
        }
        act.append("  </component>\n</oneoff_actions>\n");

        try {
            // mkdirs creates baseDir/ID and the folders below it as needed. If it cannot, the
            // write below fails with the IOException.
            new File(config).mkdirs();
            write(config + File.separator + "inventory.xml", inv.toString());
            write(config + File.separator + "actions.xml", act.toString());
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot write the metadata of patch " + patchID + " under \""
                                       + baseDir + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the patch's ID, as read from the map file.
     */
    public String getPatchID()
    {
        return patchID;
    }

    /**
     * The writer is closed even when the write fails.
     */
    private static void write(String file, String text) throws IOException
    {
        FileWriter w = new FileWriter(file);
        try {
            w.write(text);
        }
        finally {
            w.close();
        }
    }

    private static String escape(String s)
    {
        // "&" is replaced first so that the "&" of the entities added afterwards is not escaped a
        // second time.
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
    }
}
