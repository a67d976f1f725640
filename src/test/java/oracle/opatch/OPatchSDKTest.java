/*
 * Exercises the OPatchSDK calls in this JVM against a fresh copy of the sample home for each test:
 * setUp copies the home, points the inventory pointer at that copy's oraInst.loc and sets
 * OPatch.RUNNING_DIR, and each test then chains patching and reading calls, checking the home's
 * files and the inventory's patch IDs after each step. patch1 and ids are helpers shared by the
 * tests, and assertRefused runs the four patching calls against one bad home. System properties,
 * System.out and the inventory pointer are process-wide, so the tests that change them set them
 * back before they end.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Java API, called in this JVM as a program calls it, on copies of the sample home with
 * patches of ApplyTest's form; the calls of one test run one after another in the same JVM.
 */
public class OPatchSDKTest
{
    /**
     * JUnit gives each test a new root and deletes it afterwards; the home, the patch folders, the
     * zips and the work folders all live under it, so a folder name such as "p1" or "work" can be
     * created only once within one test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;

    /**
     * The home as a path string, the form that every OPatchSDK call takes.
     */
    private String oh;

    /**
     * A copy of the sample home. The inventory pointer is program-wide state once a program sets
     * it (setOraInstLoc), so each test names its own home's oraInst.loc; apply finds the
     * configuration-manager bundle in the project folder (ocm/generic.zip).
     */
    @Before
    public void setUp() throws Exception
    {
        // A copy per test, so patches applied by one test never reach another.
        home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        oh = home.getPath();
        // This has to come before the test's first inventory-reading call;
        // theReadingCallsAnswerFromThePatchOrTheInventory switches the pointer and sets it back to
        // this same path.
        OPatchSDK.setOraInstLoc(oh + "/oraInst.loc");
        // This is set as a property of this JVM because the SDK calls run here, where
        // OPatchRunner's "-D" argument to a child process does not reach.
        System.setProperty("OPatch.RUNNING_DIR", System.getProperty("user.dir"));
    }

    /** Patch 10000001: replaces lib/sample.msg and adds lib/new.txt; bin/sampletool must be idle. */
    private File patch1() throws Exception
    {
        // The last array pairs each path in the patch with its content, which the tests read back
        // from the home after apply. The folder name "p1" is also the name that
        // unzipExtractsAPatchZip zips and expects under its work folder.
        return ApplyTest.patch(tmp.newFolder("p1"), "10000001", "",
            "<executables><executable path=\"%ORACLE_HOME%/bin/sampletool\"/></executables>\n",
            "sample.engine", ApplyTest.COPY + "<copy name=\"new.txt\" path=\"%ORACLE_HOME%/lib\"/>\n",
            new String[] { "lib/sample.msg", "messages p1\n", "lib/new.txt", "new p1\n" });
    }

    private String[] ids() throws Exception
    {
        OneOffEntry[] all = OPatchSDK.getAllOneOffEntry(oh);
        String[] ids = new String[all.length];
        for (int i = 0; i < all.length; i++)
            ids[i] = all[i].getID();
        // sorted by ID: the inventory lists them by applied time, to the second
        Arrays.sort(ids);
        // Sorting compares strings, not numbers: "10000001" comes before "1234567" because its
        // second character '0' is less than '2', giving [10000001, 1234567].
        return ids;
    }

    /**
     * Every step runs in the same JVM, so each one checks that the state left by the one before it
     * does not get in its way.
     */
    @Test
    public void applyRollbackNApplyAndNRollbackOneAfterAnother() throws Throwable
    {
        // a call that fails leaves nothing that stops the next one
        try
        {
            // The options are one string: the patch location first, then the flags. Here the
            // location does not exist, and the call is expected to throw
            // UnsupportedOperationException.
            OPatchSDK.apply(oh, false, tmp.getRoot() + "/none -silent");
            fail("applied a patch that does not exist");
        }
        catch (UnsupportedOperationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Patch Location not valid"));
        }
        // A File's toString is its path, so this yields "<patch folder> -silent".
        OPatchSDK.apply(oh, false, patch1() + " -silent");
        assertEquals("messages p1\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        // 1234567 was already installed in the sample home before this test.
        assertEquals("[10000001, 1234567]", Arrays.asList(ids()).toString());
        assertTrue(OPatchSDK.hasOneOffPatch(oh, "10000001"));
        // the installer version of the home of the last patching call
        assertEquals("10.2.0.4.0", OPatchSDK.getOUIVersion());
        assertEquals("10.2", OPatchSDK.getOUIVersionRequired());
        // The patch ID followed by ApplyTest.DATE names the patch's folder under .patch_storage,
        // as the path checked below shows.
        String cooked = "10000001" + ApplyTest.DATE;
        // With that storage name, the call answers true for lib/new.txt, which the patch added,
        // and false for lib/sample.msg, which it replaced.
        assertTrue(OPatchSDK.isNewFile(oh, cooked, "lib/new.txt"));
        assertFalse(OPatchSDK.isNewFile(oh, cooked, "lib/sample.msg"));
        // There is one row per touched file, in the patch's order: the replaced file, the added
        // file, the executable. Column 1 is the home path; column 0 is the storage copy, and it is
        // empty for the executable, which was only checked, not copied.
        String[][] touched = OPatchSDK.getFilesTouched(oh, "10000001");
        assertEquals(3, touched.length);
        assertEquals(oh + "/.patch_storage/" + cooked + "/files/lib/sample.msg", touched[0][0]);
        assertEquals(oh + "/lib/sample.msg", touched[0][1]);
        assertEquals(oh + "/lib/new.txt", touched[1][1]);
        assertEquals("", touched[2][0]);
        assertEquals(oh + "/bin/sampletool", touched[2][1]);

        // Rolling back by ID restores the original content and removes the file the patch added.
        OPatchSDK.rollback(oh, false, "-id 10000001 -silent");
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(new File(home, "lib/new.txt").exists());
        assertEquals("[1234567]", Arrays.asList(ids()).toString());

        // NApply takes the patches from subfolders of -phBaseDir; each subfolder here is named by
        // its patch ID.
        File base = tmp.newFolder("base");
        ApplyTest.patch(new File(base, "10000002"), "10000002", "", "", "sample.tools",
                        "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
                        new String[] { "bin/sampletool", "tool p2\n" });
        ApplyTest.patch(new File(base, "10000003"), "10000003", "", "", "sample.engine",
                        ApplyTest.COPY, new String[] { "lib/sample.msg", "messages p3\n" });
        OPatchSDK.NApply(oh, false, "-phBaseDir " + base + " -silent");
        assertEquals("tool p2\n", ApplyTest.read(new File(home, "bin/sampletool")));
        assertEquals("messages p3\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("[10000002, 10000003, 1234567]", Arrays.asList(ids()).toString());
        // NRollback takes the IDs as one comma-separated list.
        OPatchSDK.NRollback(oh, false, "-id 10000002,10000003 -silent");
        // The original text comes back, not "messages p1", because 10000001 had already been
        // rolled back before 10000003 was applied.
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("[1234567]", Arrays.asList(ids()).toString());
    }

    @Test
    public void checkConflictNamesTheRelationOfTheMappedPatchToEachPatchOfTheZip() throws Exception
    {
        // the zip: the home's installed patches (1234567: lib/libsample.so) and patch 10000005
        // (a member of jlib/x.jar), under "oneoffs"; the map: lib/libsample.so, jlib/x.jar:pkg/C.class
        File src = tmp.newFolder("src");
        // Patch 10000005 is built straight under src/oneoffs; its only action is on the jar member
        // pkg/C.class.
        ApplyTest.patch(new File(src, "oneoffs/10000005"), "10000005", "", "", "sample.engine",
                        ApplyTest.jar("pkg/C.class"), new String[0]);
        // This copies the installed patch's inventory folder beside it, so the zip holds both
        // patches under "oneoffs". The test needs the cp and zip commands and checks that each
        // exits with 0.
        Process p = new ProcessBuilder("cp", "-r", oh + "/inventory/oneoffs/1234567", "oneoffs")
            .directory(src).start();
        assertEquals(0, p.waitFor());
        File zip = new File(tmp.getRoot(), "oneoffs.zip");
        p = new ProcessBuilder("zip", "-qr", zip.getPath(), "oneoffs").directory(src).start();
        assertEquals(0, p.waitFor());
        File map = new File(tmp.getRoot(), "map.txt");
        // The map format: a '#' comment line, the patch ID, a blank line, then one file per line,
        // with a jar member written as jar:member.
        ApplyTest.write(map, "# patch 20000001\n20000001\n\nlib/libsample.so\njlib/x.jar:pkg/C.class\n");
        File work = tmp.newFolder("work");

        OPatchSDK.ConflictResult[] r = OPatchSDK.checkConflict(oh, zip.getPath(), map.getPath(), work.getPath());
        // One result per patch in the zip, listing 10000005 first, and each conflict's details
        // give the home-absolute path of the shared file.
        assertEquals(2, r.length);
        assertEquals("10000005", r[0].getPatchID());
        assertEquals(OPatchSDK.ConflictResult.ConflictType.FILE_CONFLICT, r[0].getConflictType());
        assertEquals("[" + oh + "/jlib/x.jar:pkg/C.class]", Arrays.asList(r[0].getDetails()).toString());
        assertEquals("1234567", r[1].getPatchID());
        assertEquals(OPatchSDK.ConflictResult.ConflictType.FILE_CONFLICT, r[1].getConflictType());
        assertEquals("[" + oh + "/lib/libsample.so]", Arrays.asList(r[1].getDetails()).toString());

        // a map without the shared files: no conflict
        ApplyTest.write(map, "20000001\nlib/other.so\njlib/x.jar:pkg/D.class\n");
        // A fresh work folder is given for the second check.
        r = OPatchSDK.checkConflict(oh, zip.getPath(), map.getPath(), tmp.newFolder("work2").getPath());
        assertEquals(2, r.length);
        assertEquals(OPatchSDK.ConflictResult.ConflictType.NO_CONFLICT, r[0].getConflictType());
        assertEquals(OPatchSDK.ConflictResult.ConflictType.NO_CONFLICT, r[1].getConflictType());

        // the inputs are checked before anything is written
        try
        {
            OPatchSDK.checkConflict(oh, zip.getPath(), tmp.getRoot() + "/nomap", work.getPath());
            fail("checked without a map file");
        }
        catch (Exception e)
        {
            // The message is expected to quote the missing map path.
            assertTrue(e.getMessage(), e.getMessage().contains("nomap\" doesn't exist"));
        }
    }

    @Test
    public void theReadingCallsAnswerFromThePatchOrTheInventory() throws Exception
    {
        File p1 = patch1();
        // Given a patch folder, this reads the patch itself, not the inventory.
        assertEquals("10000001", OPatchSDK.getOneOffEntry(p1.getPath()).getID());
        // The stream form takes the patch's inventory.xml and actions.xml directly, with null as
        // the third argument.
        OneOffEntry e = OPatchSDK.getOneOffEntry(
            new FileInputStream(new File(p1, "etc/config/inventory.xml")),
            new FileInputStream(new File(p1, "etc/config/actions.xml")), null);
        assertEquals("[10000001]", Arrays.asList(e.getBugIDsFixed()).toString());
        // Unlike the home form, column 0 points into the patch's files/ folder and column 1 keeps
        // %ORACLE_HOME% unexpanded.
        String[][] touched = OPatchSDK.getFilesTouched(p1.getPath());
        assertEquals(p1 + "/files/lib/sample.msg", touched[0][0]);
        assertEquals("%ORACLE_HOME%/lib/sample.msg", touched[0][1]);
        assertEquals("%ORACLE_HOME%/bin/sampletool", touched[2][1]);

        e = OPatchSDK.getOneOffEntry(oh, "1234567");
        assertEquals("[1234567, 1234568]", Arrays.asList(e.getBugIDsFixed()).toString());
        assertEquals("1234567", OPatchSDK.getOneOffEntryWithoutInventoryLoad(oh, "1234567").getID());
        // An unknown ID gives null rather than an exception.
        assertNull(OPatchSDK.getOneOffEntry(oh, "42"));
        assertFalse(OPatchSDK.hasOneOffPatch(oh, "42"));
        assertTrue(OPatchSDK.hasOneOffPatch(oh, "1234567"));
        // The two-argument form answers for the home as a whole: false for lib/libsample.so, which
        // the home already has, and true for a path it lacks.
        assertFalse(OPatchSDK.isNewFile(oh, "lib/libsample.so"));
        assertTrue(OPatchSDK.isNewFile(oh, "lib/none.so"));
        assertFalse(OPatchSDK.shouldPropagate(oh));


        // printOneOffs writes to System.out, so output goes to a buffer, and the finally block
        // restores the stream even if a call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buff, true));
        try
        {
            OPatchSDK.printOneOffs(OPatchSDK.getAllOneOffEntry(oh));
            OPatchSDK.printOneOffs(new OneOffEntry[0]);
        }
        finally
        {
            System.setOut(out);
        }
        // Each patch is printed with its bugs indented below it; an empty array prints "No Interim
        // Patch found".
        assertEquals("Patch 1234567\n  Bugs fixed:\n    1234567\n    1234568\nNo Interim Patch found\n",
                     buff.toString());

        // the inventory pointer: one whose central inventory does not know the home, then the home's
        File other = tmp.newFolder("otherInventory", "ContentsXML");
        // A central inventory with an empty HOME_LIST, so it lists no home at all.
        ApplyTest.write(new File(other, "inventory.xml"), "<INVENTORY><HOME_LIST/></INVENTORY>\n");
        File loc = new File(tmp.getRoot(), "oraInst.loc");
        // inventory_loc names the folder that holds ContentsXML/inventory.xml.
        ApplyTest.write(loc, "inventory_loc=" + other.getParent() + "\n");
        OPatchSDK.setOraInstLoc(loc.getPath());
        try
        {
            OPatchSDK.getAllOneOffEntry(oh);
            fail("read a home that the central inventory does not list");
        }
        catch (RuntimeException re)
        {
            assertEquals("Unable to read the inventory.", re.getMessage());
        }
        // Pointing back to the home's own oraInst.loc makes the same home readable again, with its
        // one installed patch.
        OPatchSDK.setOraInstLoc(oh + "/oraInst.loc");
        assertEquals(1, OPatchSDK.getAllOneOffEntry(oh).length);
    }

    @Test
    public void unzipExtractsAPatchZip() throws Exception
    {
        File p1 = patch1();
        File zip = new File(tmp.getRoot(), "p1.zip");
        // Zipping from the temp root makes every entry start with "p1/".
        Process p = new ProcessBuilder("zip", "-qr", zip.getPath(), "p1").directory(tmp.getRoot()).start();
        assertEquals(0, p.waitFor());
        File work = tmp.newFolder("work");
        // The target folder comes first, then the zip.
        OPatchSDK.unzip(work.getPath(), zip.getPath());
        assertEquals("new p1\n", ApplyTest.read(new File(work, "p1/files/lib/new.txt")));
        assertEquals("10000001", OPatchSDK.getOneOffEntry(work + "/p1").getID());
        // a zip without folder entries, holding an empty file
        ApplyTest.write(new File(p1, "files/lib/empty.txt"), "");
        File flat = new File(tmp.getRoot(), "flat.zip");
        // The -D flag leaves out folder entries, so unzip has to create the parent folders itself;
        // the empty file checks a zero-length entry.
        p = new ProcessBuilder("zip", "-qrD", flat.getPath(), "p1").directory(tmp.getRoot()).start();
        assertEquals(0, p.waitFor());
        File work2 = tmp.newFolder("work2");
        OPatchSDK.unzip(work2.getPath(), flat.getPath());
        assertEquals("new p1\n", ApplyTest.read(new File(work2, "p1/files/lib/new.txt")));
        assertTrue(new File(work2, "p1/files/lib/empty.txt").isFile());
        try
        {
            // A target folder that does not exist makes the call throw an IOException rather than
            // create the folder.
            OPatchSDK.unzip(tmp.getRoot() + "/nowork", zip.getPath());
            fail("unzipped into a missing folder");
        }
        catch (java.io.IOException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Directory not exist"));
        }
    }

    @Test
    public void thePatchingCallsRefuseNoHomeRootAndARelativeHome() throws Throwable
    {
        String patch = patch1() + " -silent";
        assertRefused("", patch, "OPatch cannot obtain the ORACLE_HOME value");
        // This builds a path to the home relative to the working folder; the next line proves that
        // it resolves, so the refusal comes from its being relative and not from its being
        // missing.
        String relative = new File(System.getProperty("user.dir")).toPath().relativize(home.toPath()).toString();
        assertTrue(relative, new File(relative).isDirectory());
        assertRefused(relative, patch, "Oracle Home Path specified is relative path.");
        assertRefused(oh + "/none", patch, "OPatch cannot find ORACLE_HOME");
        // The SDK reads the user from this property, which is set back to "opatchtest" in the
        // finally block so that later calls are not refused.
        System.setProperty("user.name", "root");
        try
        {
            assertRefused(oh, patch, "The user is root. OPatch cannot continue if the user is root.");
        }
        finally
        {
            System.setProperty("user.name", "opatchtest");
        }
        // None of the refused calls left anything in the home.
        assertFalse(new File(home, "lib/new.txt").exists());
        assertFalse(new File(home, ".patch_storage").exists());

        // the home that was not found (no oui/ folder) leaves no mark on the next call
        OPatchSDK.apply(oh, false, patch);
        // The apply goes through on the real home once the refused calls are done.
        assertEquals("[10000001, 1234567]", Arrays.asList(ids()).toString());
    }

    /**
     * The four calls are tried in turn. The two rollbacks use a fixed "-id 1234567 -silent" in
     * place of the options. The AssertionError from fail is not an Exception, so it gets past the
     * catch and ends the test.
     */
    private static void assertRefused(String home, String options, String message) throws Throwable
    {
        String[] calls = { "apply", "rollback", "NApply", "NRollback" };
        for (int i = 0; i < calls.length; i++)
        {
            try
            {
                if (i == 0)
                    OPatchSDK.apply(home, false, options);
                else if (i == 1)
                    OPatchSDK.rollback(home, false, "-id 1234567 -silent");
                else if (i == 2)
                    OPatchSDK.NApply(home, false, options);
                else
                    OPatchSDK.NRollback(home, false, "-id 1234567 -silent");
                fail(calls[i] + " ran on \"" + home + "\"");
            }
            catch (Exception e)
            {
                assertTrue(calls[i] + ": " + e.getMessage(), e.getMessage().contains(message));
            }
        }
    }
}
