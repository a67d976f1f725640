/*
 * Runs lsinventory end to end through OPatchRunner, as a user would, on copies of the sample home,
 * and checks the exit code, the printed text and the files left behind. copySampleHome and
 * setInstallerVersion are static so that the other test classes build their homes in the same way.
 * run appends "-oh <home>" after the given arguments, so each command reads the copy and not a
 * real home. Most assertions pass r.out as the message, so a failure shows the whole output of the
 * run.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The lsinventory jobs, each run as a user runs it on a copy of the sample home (stubs/home),
 * whose oraInst.loc points to the central inventory inside the copy.
 */
public class LsInventoryTest
{
    /**
     * Each test gets its own temporary folder, so home() can use the fixed name "home".
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies stubs/home to a new folder of the temporary folder and puts the copy's path where
     * the sample says @HOME@ (its oraInst.loc and the central inventory's list of homes).
     */
    static File copySampleHome(File dir) throws Exception
    {
        // The relative path resolves against the working directory, so the tests must run from the
        // project root.
        Path from = new File("stubs/home").toPath();
        // Files.walk visits a folder before its contents, so each folder is created before
        // anything is copied into it.
        for (Iterator it = Files.walk(from).iterator(); it.hasNext(); )
        {
            Path p = (Path) it.next();
            // The relative path is resolved as a string, so it does not matter which file system
            // it came from. The start folder itself relativizes to "" and maps to dir, which
            // already exists.
            Path to = dir.toPath().resolve(from.relativize(p).toString());
            if (Files.isDirectory(p))
                Files.createDirectories(to);
            else
                Files.copy(p, to);
        }
        // These two files hold the @HOME@ placeholder; every other file is copied unchanged.
        String[] withHome = { "oraInst.loc", "oraInventory/ContentsXML/inventory.xml" };
        for (int i = 0; i < withHome.length; i++)
        {
            Path p = new File(dir, withHome[i]).toPath();
            // Every occurrence is replaced, so the location file and the central home list both
            // name the copy's absolute path.
            Files.writeString(p, Files.readString(p).replace("@HOME@", dir.getPath()));
        }
        return dir;
    }

    /** Writes the home's oui/jlib/installer.jar with the given installer version. */
    static void setInstallerVersion(File home, String version) throws Exception
    {
        // Any existing installer.jar is overwritten, so a second call replaces the version set by
        // the first.
        JarOutputStream jar = new JarOutputStream(
            new FileOutputStream(new File(home, "oui/jlib/installer.jar")));
        jar.putNextEntry(new ZipEntry("OUIVersion.properties"));
        jar.write(("INSTALLER_VERSION=" + version + "\n").getBytes());
        jar.close();
    }

    private File home() throws Exception
    {
        return copySampleHome(tmp.newFolder("home"));
    }

    private static OPatchRunner run(File home, String... args) throws Exception
    {
        // Two extra slots follow the caller's arguments.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        // "-oh" goes after everything else, so it never falls between an option and its value.
        all[args.length] = "-oh";
        all[args.length + 1] = home.getPath();
        return OPatchRunner.run(all);
    }

    @Test
    public void lsinventoryListsTheTopLevelProductsAndTheOneOffsAndUnlocks() throws Exception
    {
        File home = home();
        String[] commands = { "lsinventory", "lsinv" };
        // Both command names run on the same home, so the second run also shows that the first
        // left no lock behind.
        for (int i = 0; i < commands.length; i++)
        {
            OPatchRunner r = run(home, commands[i]);
            assertEquals(r.out, 0, r.code);
            assertTrue(r.out, r.out.contains("Installer version : 10.2.0.4.0"));
            assertTrue(r.out, r.out.contains("Installed Top-level Products (1)"));
            // (?s) lets . match line breaks; the pattern needs the product name, one or more
            // spaces, its version and then the end of the line.
            assertTrue(r.out, r.out.matches("(?s).*Sample Server +10\\.2\\.0\\.1\\.0\n.*"));
            // sample.tools is not a top-level product, so it is absent here but listed under
            // -detail.
            assertFalse(r.out, r.out.contains("sample.tools"));
            assertTrue(r.out, r.out.contains("Interim patches (1)"));
            assertTrue(r.out, r.out.contains("Patch  1234567      : applied on Tue Jan 15 10:31:12 UTC 2008"));
            // The two bugs of patch 1234567 are printed on one indented line, separated by a
            // comma.
            assertTrue(r.out, r.out.contains("     1234567, 1234568"));
            assertFalse(new File(home, ".patch_storage/patch_locked").exists());
        }
    }

    @Test
    public void allListsTheHomesOfTheCentralInventory() throws Exception
    {
        File home = home();
        OPatchRunner r = run(home, "lsinventory", "-all");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("OraSample_home1         " + home.getPath()));
        // The client home appears with the fixed location written in the sample, not the copy's
        // path.
        assertTrue(r.out, r.out.contains("OraSample_client1         /u01/app/sample/client_1"));
    }

    @Test
    public void detailShowsAllProductsAndEachOneOffsFilesAndLocations() throws Exception
    {
        File home = home();
        OPatchRunner r = run(home, "lsinventory", "-detail");
        assertEquals(r.out, 0, r.code);
        // -detail counts all three components, against one top-level product without it.
        assertTrue(r.out, r.out.contains("Installed Products (3)"));
        assertTrue(r.out, r.out.contains("sample.tools"));
        assertTrue(r.out, r.out.contains("Files Touched:"));
        // The file that the one-off touched is printed as an absolute path under the home.
        assertTrue(r.out, r.out.contains("--> " + home.getPath() + "/lib/libsample.so"));
        assertTrue(r.out, r.out.contains(home.getPath() + "/inventory/oneoffs/1234567"));
    }

    @Test
    public void patchShowsOnlyTheOneOffsAndTheirBugs() throws Exception
    {
        OPatchRunner r = run(home(), "lsinventory", "-patch");
        assertEquals(r.out, 0, r.code);
        assertFalse(r.out, r.out.contains("Installed Top-level Products"));
        // Under -patch, the bug list follows its heading on the next line.
        assertTrue(r.out, r.out.contains("Bugs fixed:\n     1234567, 1234568"));
    }

    @Test
    public void xmlWritesTheInventoryToTheFile() throws Exception
    {
        File home = home();
        File xml = new File(tmp.getRoot(), "inv.xml");
        // The output path follows -xml, and the file is parsed below as XML.
        OPatchRunner r = run(home, "lsinventory", "-xml", xml.getPath());
        assertEquals(r.out, 0, r.code);
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
            .getDocumentElement();
        Element h = (Element) root.getElementsByTagName("HOME").item(0);
        assertEquals("OraSample_home1", h.getAttribute("NAME"));
        assertEquals(home.getPath(), h.getAttribute("LOC"));
        assertEquals(3, ((Element) root.getElementsByTagName("COMPS").item(0))
                     .getElementsByTagName("COMP").getLength());
        Element patch = (Element) root.getElementsByTagName("INTERIM_PATCH").item(0);
        assertEquals("1234567", patch.getAttribute("REF_ID"));
        // The patch element carries both bugs, and its first copy action names libsample.so.
        assertEquals(2, patch.getElementsByTagName("bug").getLength());
        assertEquals("libsample.so",
                     ((Element) patch.getElementsByTagName("copy").item(0)).getAttribute("name"));
        Element platform = (Element) patch.getElementsByTagName("platform").item(0);
        // The platform id and name are checked exactly as the sample patch records them.
        assertEquals("226", platform.getAttribute("id"));
        assertEquals("Linux x86-64", platform.getAttribute("name"));
    }

    @Test
    public void groupByDateHeadsThePatchesWithTheDateAlone() throws Exception
    {
        OPatchRunner r = run(home(), "lsinventory", "-group_by_date");
        assertEquals(r.out, 0, r.code);
        // With -group_by_date, the heading holds "Applied on", one token with no space or comma,
        // and a colon at the end of the line.
        assertTrue(r.out, r.out.matches("(?s).*Applied on [^ ,]+:\n.*"));
    }

    @Test
    public void invPtrLocReadsTheCentralInventoryOfAnotherOraInstLoc() throws Exception
    {
        File home = home();
        // newFolder with two names creates inv2/ContentsXML and returns the inner folder, so the
        // parent is the inventory root.
        File inv = tmp.newFolder("inv2", "ContentsXML").getParentFile();
        // This central inventory lists only the copy, under the name "Other" and index 4.
        Files.writeString(new File(inv, "ContentsXML/inventory.xml").toPath(),
            "<INVENTORY><HOME_LIST><HOME NAME=\"Other\" LOC=\"" + home + "\" IDX=\"4\" CRS=\"F\"/>"
            + "</HOME_LIST></INVENTORY>");
        File loc = new File(tmp.getRoot(), "oraInst.loc");
        // inventory_loc points the given oraInst.loc at the new inventory.
        Files.writeString(loc.toPath(), "inventory_loc=" + inv + "\n");
        OPatchRunner r = run(home, "lsinventory", "-all", "-invPtrLoc", loc.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Central Inventory : " + inv));
        assertTrue(r.out, r.out.contains("Other         " + home));
        // The home list comes only from the -invPtrLoc file, while the patches still come from the
        // home's own inventory.
        assertFalse(r.out, r.out.contains("OraSample_home1"));
        assertTrue(r.out, r.out.contains("Patch  1234567"));
    }

    @Test
    public void aStandAloneHomeIsListedFromItsSainventory() throws Exception
    {
        File home = home();
        // The children come before their parents in reverse order, so the folders are empty when
        // they are deleted.
        Files.walk(new File(home, "oui").toPath()).sorted(java.util.Comparator.reverseOrder())
            .forEach(p -> p.toFile().delete());
        assertTrue(new File(home, "inventory").renameTo(new File(home, "sainventory")));
        Files.writeString(new File(home, "sainventory/product.xml").toPath(),
                          "<PRODUCT NAME=\"Sample Server\" VER=\"10.2.0.1.0\"/>");
        OPatchRunner r = run(home, "lsinventory", "-detail");
        assertEquals(r.out, 0, r.code);
        // A stand-alone home has no central inventory, so its path prints as n/a.
        assertTrue(r.out, r.out.contains("Central Inventory : n/a"));
        assertTrue(r.out, r.out.contains("Installed Products (1)"));
        assertTrue(r.out, r.out.matches("(?s).*Sample Server +10\\.2\\.0\\.1\\.0\n.*"));
        assertTrue(r.out, r.out.contains("Patch  1234567"));
        // The one-off's location is under sainventory, not inventory.
        assertTrue(r.out, r.out.contains(home.getPath() + "/sainventory/oneoffs/1234567"));
    }

    @Test
    public void anUnknownHomeOrAMissingInventoryFails() throws Exception
    {
        File home = home();
        File list = new File(home, "oraInventory/ContentsXML/inventory.xml");
        // The central list now places OraSample_home1 elsewhere, so the copy is not found among
        // the known homes.
        Files.writeString(list.toPath(), Files.readString(list.toPath()).replace(home.getPath(), "/elsewhere"));
        OPatchRunner r = run(home, "lsinventory");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Home name= OraSample_home1, Location= \"/elsewhere\""));
        assertTrue(r.out, r.out.contains("LsInventorySession failed: OPatchSession cannot load the inventory"));
        // The failed run leaves no lock in the home.
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        // With no central list at all, the run stops earlier, with a different message.
        list.delete();
        r = run(home, "lsinventory");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("OPatch could not locate the central inventory."));

        // A fresh copy is needed because the first one's central list is gone.
        home = copySampleHome(tmp.newFolder("home2"));
        // Without the home's comps.xml, the installed products cannot be read.
        new File(home, "inventory/ContentsXML/comps.xml").delete();
        r = run(home, "lsinventory");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("null Vector of installed products"));
    }

    @Test
    public void anInstallerOlderThanRequiredStopsLsinventoryWithOUI67114() throws Exception
    {
        File home = home();
        // This version is too old, so the run fails before any patch is listed.
        setInstallerVersion(home, "10.1.0.5.0");
        OPatchRunner r = run(home, "lsinventory");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("The Oracle Home does not meet the installer version requirement."));
        assertTrue(r.out, r.out.contains("finds installer version 10.1.0.5.0 in the Oracle Home"));
        assertFalse(r.out, r.out.contains("Interim patches"));

        // This version passes, so the required version lies above 10.1.0.5.0 and at most
        // 10.2.0.0.0.
        setInstallerVersion(home, "10.2.0.0.0");
        r = run(home, "lsinventory");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Interim patches (1)"));
    }
}
