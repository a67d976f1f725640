/*
 * Exercises the inventory classes directly on fresh copies of the sample home. It covers the
 * central inventory's homes and components, one-off entries added, saved and re-read from
 * comps.xml, a stand-alone home read from sainventory/product.xml, and the lock file that ties a
 * read-write session to one patch. Each test gets its home through home(), which sets the
 * process-wide OPatch.ORACLE_HOME property before any inventory object is built. Tests that open
 * an inventory instance release it in a finally block, so a failed assertion still frees the home
 * for the next test.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The inventory's rules, on copies of the sample home: reading the central and the home's
 * inventory, the one-off entries written back, the stand-alone home, and the home's lock.
 */
public class InventoryTest
{
    /**
     * JUnit creates a new temporary folder before each test and deletes it afterwards, so no test
     * sees another's home.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home(String name) throws Exception
    {
        // newFolder throws if the name already exists in this test's folder, so one test may call
        // home() only once per name.
        File home = LsInventoryTest.copySampleHome(tmp.newFolder(name));
        // The property is shared by the whole JVM, so each call replaces the previous home; it
        // must point at this copy before the inventory is opened.
        System.setProperty("OPatch.ORACLE_HOME", home.getPath());
        return home;
    }

    @Test
    public void theInventoryFindsHomesComponentsAndTheirVersions() throws Throwable
    {
        File home = home("home");
        OUIInstallInventory inv = new OUIInstallInventory(home.getPath());
        // The sample's central inventory lists two homes, this copy at index 1 and a client home
        // at index 2.
        assertEquals(2, inv.getHomes().size());
        // A trailing separator still finds index 1, so the location lookup does not need an exact
        // string match.
        assertEquals(1, inv.getHomeWithLocation(home.getPath() + "/").getIndex());
        assertNull(inv.getHomeWithLocation(tmp.getRoot().getPath()));
        // Component lookup matches the whole name: "sample.engine" finds one entry in home 1,
        // while the prefix "sample" finds none.
        assertEquals(1, inv.getCompInvEntries("sample.engine", 1).size());
        assertEquals(0, inv.getCompInvEntries("sample", 1).size());
        // Home 2 has no comps.xml of its own, so its component list is null, not empty.
        assertNull("a home without comps.xml", inv.getAllCompsVect(2));
        try
        {
            // Lookup by home name throws for an ID the home lacks; lookup by home index returns
            // null instead, as the next test shows.
            inv.getOneoffInvEntry("1234567", "OraSample_client1");
            fail();
        }
        catch (OiiiOneoffException expected)
        {
        }

        // An empty patch ID with the LSINVENTORY session opens the home for reading.
        OracleHomeInventory ohi = OracleHomeInventory.getInstance(home.getPath(), "", OPatchSession.LSINVENTORY);
        try
        {
            PatchComponent same = new PatchComponent("sample.engine", "10.2.0.1.0", true);
            // The result is parallel to the request. An exact match returns the very object asked
            // for. Asking for 10.1.0.2.0 finds the installed 10.2.0.1.0 as a higher version.
            // Asking for 10.2.0.2.0, above what is installed, gives a missing entry, and so does
            // an unknown name.
            PatchComponent[] found = ohi.haveComponents(new PatchComponent[] {
                same, new PatchComponent("sample.engine", "10.1.0.2.0", true),
                new PatchComponent("sample.engine", "10.2.0.2.0", true),
                new PatchComponent("sample.nosuch", "10.2.0.1.0", false) });
            assertSame(same, found[0]);
            assertEquals("10.2.0.1.0", ((PatchComponentHigherVersionFound) found[1]).getHigerVersion());
            assertTrue(found[2] instanceof PatchComponentMissing);
            assertTrue(found[3] instanceof PatchComponentMissing);
        }
        finally
        {
            ohi.release(home.getPath());
        }
    }

    @Test
    public void oneOffEntriesAddedAndRemovedAreSavedToCompsXml() throws Exception
    {
        File home = home("home");
        OUIInstallAreaControl control = OUISessionManager.getOUIInventorySession(
            home.getPath(), false, "apply", "1").getInstallAreaControl();
        OUIInstallInventory inv = control.getInstallInventory();
        Vector bugs = new Vector(Arrays.asList(new String[] { "111", "222" }));
        // The third argument false shows up on re-reading as isRollbackable() false.
        OiiiInstallOneoffInvEntry entry = inv.createOneoffInvEntry("7654321", bugs, false, "OraSample_home1");
        OiiiVersion version = new OiiiVersion("10.2.0.1.0");
        entry.addBaseComp(new OiiiCompIdOhPair(
            new OiiiCompInstallID("sample.tools", version, new Vector(), version, 1, 0, null), 1));
        inv.addOneoffInvEntry(entry, "OraSample_home1");
        try
        {
            // 1234567 is already in the sample home, so adding it a second time must throw.
            inv.addOneoffInvEntry(inv.createOneoffInvEntry("1234567", bugs, true, "OraSample_home1"),
                                  "OraSample_home1");
            fail("added twice");
        }
        catch (OiiiOneoffException expected)
        {
        }
        // Saving through the install area control writes to disk; the inventory is then re-read
        // from the home to prove it.
        control.saveInstallInventory();

        inv = new OUIInstallInventory(home.getPath());
        OiiiInstallOneoffInvEntry read = inv.getOneoffInvEntry("7654321", "OraSample_home1");
        assertEquals(bugs, read.getBugs());
        assertFalse(read.isRollbackable());
        // Timestamps are compared in whole seconds: 1200393072123 ms and 1200393072999 ms both
        // give 1200393072.
        assertEquals(entry.getTimestamp().getTime() / 1000, read.getTimestamp().getTime() / 1000);
        OiiiCompIdOhPair pair = (OiiiCompIdOhPair) read.getBaseComps().get(0);
        assertEquals("sample.tools 10.2.0.1.0", pair.getCompInstallID().toString());
        assertEquals(1, pair.getOracleHomeIndex());

        // Here the entry is looked up by home index 1 rather than by home name.
        inv.removeOneoffInvEntry(inv.getOneoffInvEntry("1234567", 1));
        inv.save();
        inv = new OUIInstallInventory(home.getPath());
        assertNull(inv.getOneoffInvEntry("1234567", 1));
        // Only the new entry 7654321 is left for the home.
        assertEquals(1, inv.getAllOneoffInvEntries(inv.getHomeWithLocation(home.getPath())).size());
        String compsXML = Files.readString(new File(home, "inventory/ContentsXML/comps.xml").toPath());
        // The saved comps.xml points the new one-off to its own folder under oneoffs.
        assertTrue(compsXML, compsXML.contains("XML_INV_LOC=\"oneoffs/7654321/\""));
        // split yields one more piece than there are "<COMP " occurrences, so three components
        // give four pieces.
        assertEquals(compsXML, 3, compsXML.split("<COMP ").length - 1);
    }

    @Test
    public void aStandAloneHomeHasTheProductOfProductXmlAndWritesItBack() throws Throwable
    {
        File home = home("sahome");
        // Reverse order visits children before their parents, so each folder is already empty when
        // it is deleted.
        Files.walk(new File(home, "oui").toPath()).sorted(Comparator.reverseOrder())
            .forEach(p -> p.toFile().delete());
        // Without the oui tree and with the inventory renamed to sainventory, createInstance gives
        // a stand-alone inventory, as the cast requires.
        assertTrue(new File(home, "inventory").renameTo(new File(home, "sainventory")));
        File productXML = new File(home, "sainventory/product.xml");
        // A product.xml with a name but no VER is present but not valid.
        Files.writeString(productXML.toPath(), "<PRODUCT NAME=\"Sample Server\"/>");

        SAHomeInventory inv = (SAHomeInventory) GenericInventory.createInstance(home.getPath(), "",
            OPatchSession.LSINVENTORY);
        try
        {
            SAInventorySession session = inv.getInventorySession().getSAInventorySession();
            assertTrue(session.getProductXMLPresence());
            assertFalse("no version", session.getProductXMLValidity());
            inv.load();
            // Without a valid product there are no components, yet the patches in the home's own
            // inventory are still read.
            assertEquals(0, inv.getInstalledComponents().length);
            assertEquals("1234567", inv.getInstalledPatches()[0].getID());

            Files.writeString(productXML.toPath(), "<PRODUCT NAME=\"Sample Server\" VER=\"10.2.0.1.0\"/>");
            inv.load();
            PatchComponent same = new PatchComponent("Sample Server", "10.2.0.1.0", true);
            // An exact name and version matches the same object; a higher version than installed
            // is reported missing.
            PatchComponent[] found = inv.haveComponents(new PatchComponent[] {
                same, new PatchComponent("Sample Server", "10.2.0.3.0", true) });
            assertSame(same, found[0]);
            assertTrue(found[1] instanceof PatchComponentMissing);

            productXML.delete();
            assertFalse(session.getProductXMLPresence());
            // With the file deleted, the product name and version loaded earlier are written back,
            // and the session reports them.
            inv.saveProductXML();
            assertEquals("Sample Server", session.getProduct());
            assertEquals("10.2.0.1.0", session.getVersion());
        }
        finally
        {
            inv.release(home.getPath());
        }
    }

    @Test
    public void anOrphanLockStopsAReadWriteSessionOfAnotherPatch() throws Throwable
    {
        File home = home("home");
        // The lock lives in the home's .patch_storage; its content is the ID of the patch holding
        // it.
        File lock = new File(home, ".patch_storage/patch_locked");
        lock.getParentFile().mkdirs();
        Files.writeString(lock.toPath(), "9999999\n");
        try
        {
            // A read-write APPLY session for a different patch must be refused while the lock
            // names 9999999.
            OracleHomeInventory.getInstance(home.getPath(), "1111111", OPatchSession.APPLY);
            fail("locked by another patch");
        }
        catch (SecurityException expected)
        {
        }
        // The patch that the lock names may take the home.
        OracleHomeInventory inv = OracleHomeInventory.getInstance(home.getPath(), "9999999", OPatchSession.APPLY);
        assertEquals("apply", Locker.getOwnerPatchID(home.getPath()));
        assertSame(OPatchSession.APPLY, Locker.getOwnerSession());
        inv.release(home.getPath());
        // Releasing deletes the lock file and clears the locker's session.
        assertFalse(lock.exists());
        assertNull(Locker.getInventorySession());
    }
}
