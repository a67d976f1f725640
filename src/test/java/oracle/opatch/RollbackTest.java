/*
 * Checks the rollback command end to end on homes and patches built with ApplyTest's helpers, with
 * each run going through OPatchRunner.runAs and run() adding -oh. Most tests apply one or more
 * patches, take a snapshot() of the home's files, then roll back or try to, and compare snapshots.
 * A success must bring back the earlier bytes, and a refusal or failure must leave the applied
 * bytes. Other checks cover the inventory, the history log and the lock file. The last test calls
 * each action's backupForRollback, apply and rollback directly, in that order.
 */
package oracle.opatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rollback jobs, run as a user runs them on the homes and patches of ApplyTest, then each
 * action's rollback and the refusals.
 */
public class RollbackTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The storage folder name of patch 10000001: the patch ID followed by ApplyTest.DATE; the
     * files saved at apply time sit under .patch_storage/COOKED/files.
     */
    private static final String COOKED = "10000001" + ApplyTest.DATE;

    /**
     * Patch 10000001: each kind of action, each replacing what the home has and adding what it
     * lacks (lib/new.txt, pkg/C.class, ghi.o), and make.
     */
    private File patch1() throws Exception
    {
        // The actions are, in order, ApplyTest.COPY, a copy of new.txt, jar members B and C,
        // archive members abc.o and ghi.o, then the make. The last argument pairs each path in the
        // patch with its content, and a path below x.jar or libs.a names a member inside that
        // file.
        return ApplyTest.patch(tmp.newFolder("p1"), "10000001", "", "", "sample.engine",
            ApplyTest.COPY + "<copy name=\"new.txt\" path=\"%ORACLE_HOME%/lib\"/>\n"
            + ApplyTest.jar("pkg/B.class") + ApplyTest.jar("pkg/C.class")
            + ApplyTest.archive("abc.o") + ApplyTest.archive("ghi.o") + ApplyTest.MAKE,
            new String[] { "lib/sample.msg", "messages p1\n", "lib/new.txt", "new p1\n",
                           "jlib/x.jar/pkg/B.class", "pkg/B.class p1\n",
                           "jlib/x.jar/pkg/C.class", "pkg/C.class p1\n",
                           "lib/libs.a/abc.o", "abc p1\n", "lib/libs.a/ghi.o", "ghi p1\n" });
    }

    /** Patch 10000002 of the tools, with the given extra inventory elements. */
    private File patch2(String extraInventory) throws Exception
    {
        // newFolder() with no name gives a fresh generated folder; this patch touches only
        // bin/sampletool, so it shares no file with patch1.
        return ApplyTest.patch(tmp.newFolder(), "10000002", "", extraInventory, "sample.tools",
            "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
            new String[] { "bin/sampletool", "tool p2\n" });
    }

    private static OPatchRunner run(File home, String... args) throws Exception
    {
        // Copies args and adds -oh and the home, so run(home, "rollback", "-id", "10000001",
        // "-silent") makes a six-entry array ending "-oh", home.getPath(); the run is given no
        // input.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-oh";
        all[args.length + 1] = home.getPath();
        return OPatchRunner.runAs("opatchtest", null, null, all);
    }

    /** The bytes of each file of the home, but OPatch's own folders and make's output. */
    private static Map snapshot(File home) throws Exception
    {
        // A TreeMap keeps the paths sorted, so a failed comparison prints both maps in the same
        // order and the differing path is easy to find.
        Map files = new TreeMap();
        try (Stream<Path> s = Files.walk(home.toPath()))
        {
            // Only regular files count, so a folder left empty or removed does not change the
            // snapshot.
            for (Object o : s.filter(Files::isRegularFile).toArray())
            {
                String rel = home.toPath().relativize((Path) o).toString();
                // ISO-8859-1 maps each byte to one char, so binary files such as the jar compare
                // byte for byte. The storage and log folders are skipped because each apply and
                // rollback writes them, and lib/relinked.txt is skipped because make rewrites it.
                if (!rel.startsWith(".patch_storage") && !rel.startsWith("cfgtoollogs")
                    && !rel.equals("lib/relinked.txt"))
                    files.put(rel, new String(Files.readAllBytes((Path) o), "ISO-8859-1"));
            }
        }
        return files;
    }

    @Test
    public void rollingBackOneOfTwoPatchesPutsTheHomeBackAsItWas() throws Exception
    {
        // patch2 goes in first and the snapshot comes after it, so rolling back patch1 must leave
        // patch2's sampletool in place while restoring what patch1 replaced and dropping what it
        // added.
        File home = ApplyTest.home(tmp.newFolder("home"));
        assertEquals(0, run(home, "apply", patch2("").getPath(), "-silent").code);
        Map before = snapshot(home);
        assertEquals(0, run(home, "apply", patch1().getPath(), "-silent").code);
        File relinked = new File(home, "lib/relinked.txt");
        // Deleting make's output, which the snapshot ignores, lets the test see whether the
        // rollback ran make again.
        relinked.delete();

        OPatchRunner r = run(home, "rollback", "-id", "10000001", "-silent");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("RollbackSession deleting interim patch '10000001' from the inventory"));
        assertTrue(r.out, r.out.contains("Patch 10000001 is rolled back."));
        // The home, minus the ignored paths, must equal the snapshot taken before patch1:
        // lib/new.txt gone, and sample.msg and the jar and archive members back to their old
        // bytes.
        assertEquals(before, snapshot(home));
        assertTrue("make ran again", relinked.exists());
        // The lock file is gone once the rollback ends.
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());
        r = run(home, "lsinventory");
        // lsinventory still lists 10000002 and makes no mention of 10000001 at all.
        assertTrue(r.out, r.out.contains("Patch  10000002 "));
        assertFalse(r.out, r.out.contains("10000001"));
        assertTrue(ApplyTest.read(new File(home, "cfgtoollogs/opatch/opatch_history.txt"))
                   .contains("Rollback    : patch 10000001"));
    }

    @Test
    public void aPatchNotInstalledNotRollbackableOrNeededByAnotherIsRefused() throws Exception
    {
        File home = ApplyTest.home(tmp.newFolder("home"));
        // 10000002 was never applied to this fresh home, so rollback stops with status 1.
        OPatchRunner r = run(home, "rollback", "-id", "10000002", "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("The patch is not present in the Oracle Home; rollback cannot proceed."));

        // 1234567 of the sample home has no storage to roll back from
        r = run(home, "rollback", "-id", "1234567", "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Prerequisite check \"CheckRollbackable\" failed."));
        // The CheckRollbackable prerequisite fails, naming the saved copy of lib/libsample.so that
        // the storage folder would have to hold.
        assertTrue(r.out, r.out.contains("1234567_Jan_10_2008_09_12_30_hrs/files/lib/libsample.so\" does not exist"));

        assertEquals(0, run(home, "apply", patch2("").getPath(), "-silent").code);
        // 10000003 declares itself not rollbackable and lists 10000002 as a prerequisite, which
        // blocks both rollbacks below.
        File p3 = ApplyTest.patch(tmp.newFolder("p3"), "10000003", "",
            "<rollbackable>false</rollbackable>\n"
            + "<prereq_oneoffs><oneoff id=\"10000002\"/></prereq_oneoffs>\n", "sample.tools",
            "<copy name=\"other.txt\" path=\"%ORACLE_HOME%/bin\"/>\n",
            new String[] { "bin/other.txt", "other p3\n" });
        assertEquals(0, run(home, "apply", p3.getPath(), "-silent").code);
        Map applied = snapshot(home);
        // Rolling back 10000002 is refused because the installed 10000003 depends on it; the
        // dependent's ID follows the message on its own line.
        r = run(home, "rollback", "-id", "10000002", "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Following patch(es) depend on the given patch(es) :\n10000003"));
        // Rolling back 10000003 itself is refused because its inventory sets rollbackable to
        // false.
        r = run(home, "rollback", "-id", "10000003", "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Rollback is not allowed for interim patch 10000003"));
        assertTrue(r.out, r.out.contains("System intact"));
        // Neither refusal changed a file or left the lock behind.
        assertEquals(applied, snapshot(home));
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());
    }

    @Test
    public void aFailingMakeRestoresTheHomeAsItWasBeforeTheRollback() throws Exception
    {
        File home = ApplyTest.home(tmp.newFolder("home"));
        // sample.msg is changed before the apply, so the apply saves "bad messages", and that is
        // what a rollback puts back.
        ApplyTest.write(new File(home, "lib/sample.msg"), "bad messages\n");
        // p5 replaces sample.msg, adds the new jar member pkg/C.class and ends with the make.
        File p5 = ApplyTest.patch(tmp.newFolder("p5"), "10000005", "", "", "sample.engine",
            ApplyTest.COPY + ApplyTest.jar("pkg/C.class") + ApplyTest.MAKE,
            new String[] { "lib/sample.msg", "good p5\n", "jlib/x.jar/pkg/C.class", "pkg/C.class p5\n" });
        assertEquals(0, run(home, "apply", p5.getPath(), "-silent").code);
        Map applied = snapshot(home);

        // Once the saved "bad messages" is back, the make fails and the rollback ends with status
        // 1.
        OPatchRunner r = run(home, "rollback", "-id", "10000005", "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Re-link fails on target \"relink\"."));
        assertTrue(r.out, r.out.contains("OPatch was able to restore the system."));
        // The failed rollback undoes its own restores, leaving the home equal to the applied
        // snapshot.
        assertEquals(applied, snapshot(home));
        // The saved entry for the added member pkg/C.class, whose name carries the _opatch_ suffix
        // with the patch ID and date, is still in the storage folder after the failure.
        assertTrue(new File(home, ".patch_storage/10000005" + ApplyTest.DATE
                            + "/files/jlib/x.jar/pkg/C.class_opatch_10000005" + ApplyTest.DATE).exists());
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        // -no_relink skips the make that failed
        r = run(home, "rollback", "-id", "10000005", "-silent", "-local", "-no_relink");
        // With -no_relink the make is skipped and the same rollback succeeds: sample.msg returns
        // to the text saved at apply time, and comps.xml no longer names the patch.
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("You selected the -local option"));
        assertTrue(r.out, r.out.contains("No relink requested, skipping make for target relink"));
        assertEquals("bad messages\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000005"));
    }

    @Test
    public void reportNoSysmodAndNoInventoryChangeOnlyWhatTheyMay() throws Exception
    {
        File home = ApplyTest.home(tmp.newFolder("home"));
        // The same patch folder is passed again by -ph in the third run, which needs it once the
        // inventory no longer holds the patch.
        File p2 = patch2("");
        assertEquals(0, run(home, "apply", p2.getPath(), "-silent").code);
        Map applied = snapshot(home);
        // -report prints the actions it would undo, here the single copy, and changes no file.
        OPatchRunner r = run(home, "rollback", "-id", "10000002", "-report");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("   <copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>"));
        assertEquals(applied, snapshot(home));

        // -no_sysmod updates only the inventory: sampletool keeps the patch's text while comps.xml
        // and inventory/oneoffs lose 10000002. The runs must come in this order because the last
        // relies on this one having removed the inventory entry.
        r = run(home, "rollback", "-id", "10000002", "-silent", "-no_sysmod");
        assertEquals(r.out, 0, r.code);
        assertEquals("tool p2\n", ApplyTest.read(new File(home, "bin/sampletool")));
        assertFalse(ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000002"));
        assertFalse(new File(home, "inventory/oneoffs/10000002").exists());

        // the patch is no more in the inventory: -no_inventory reads it from -ph
        r = run(home, "rollback", "-id", "10000002", "-silent", "-no_inventory", "-ph", p2.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("RollbackSession skipping the inventory update."));
        // This run restores the files and skips the inventory, so the sample home's own sampletool
        // text, holding "sampletool 10.2.0.1.0", is back.
        assertTrue(ApplyTest.read(new File(home, "bin/sampletool")).contains("sampletool 10.2.0.1.0"));
    }

    @Test
    public void aStandAloneHomeLosesThePatchFromItsOwnInventory() throws Exception
    {
        File home = ApplyTest.home(tmp.newFolder("home"));
        // Reverse order deletes each folder's contents before the folder itself, since File.delete
        // removes only empty folders; with the renamed inventory and product.xml this makes the
        // sample a stand-alone home.
        Files.walk(new File(home, "oui").toPath()).sorted(java.util.Comparator.reverseOrder())
            .forEach(f -> f.toFile().delete());
        assertTrue(new File(home, "inventory").renameTo(new File(home, "sainventory")));
        ApplyTest.write(new File(home, "sainventory/product.xml"),
                        "<PRODUCT NAME=\"sample.server\" VER=\"10.2.0.1.0\"/>\n");
        // The patch is for applicable_product sa and names the product written to product.xml, at
        // the same version.
        File p9 = ApplyTest.patch(tmp.newFolder("p9"), "10000009", "",
            "<applicable_product value=\"sa\"/>\n<products><product name=\"sample.server\">"
            + "<version value=\"10.2.0.1.0\"/></product></products>\n", "sample.server",
            "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
            new String[] { "bin/sampletool", "tool p9\n" });
        String tool = ApplyTest.read(new File(home, "bin/sampletool"));
        assertEquals(0, run(home, "apply", p9.getPath(), "-silent").code);
        // The apply records the patch under sainventory rather than inventory, which the rollback
        // below must undo.
        assertTrue(new File(home, "sainventory/oneoffs/10000009").exists());

        OPatchRunner r = run(home, "rollback", "-id", "10000009", "-silent");
        assertEquals(r.out, 0, r.code);
        assertEquals(tool, ApplyTest.read(new File(home, "bin/sampletool")));
        assertFalse(ApplyTest.read(new File(home, "sainventory/ContentsXML/comps.xml")).contains("10000009"));
        assertFalse(new File(home, "sainventory/oneoffs/10000009").exists());
    }

    @Test
    public void forceRollsBackAConflictingPatchOfCopyAndJarActions() throws Exception
    {
        // p4 touches sample.msg and pkg/B.class, the same files as patch1, so applying patch1
        // afterwards conflicts with it.
        File home = ApplyTest.home(tmp.newFolder("home"));
        File jar = new File(home, "jlib/x.jar");
        File p4 = ApplyTest.patch(tmp.newFolder("p4"), "10000004", "", "", "sample.engine",
            ApplyTest.COPY + "<copy name=\"four.txt\" path=\"%ORACLE_HOME%/lib\"/>\n"
            + ApplyTest.jar("pkg/B.class") + ApplyTest.jar("pkg/D.class"),
            new String[] { "lib/sample.msg", "messages p4\n", "lib/four.txt", "four\n",
                           "jlib/x.jar/pkg/B.class", "pkg/B.class p4\n",
                           "jlib/x.jar/pkg/D.class", "pkg/D.class p4\n" });
        assertEquals(0, run(home, "apply", p4.getPath(), "-silent").code);

        // -force lets the apply go on by first rolling p4 back: p4's added four.txt and
        // pkg/D.class disappear, and the shared files take patch1's content.
        OPatchRunner r = run(home, "apply", patch1().getPath(), "-silent", "-force");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("OPatch rolled back the conflicting one-off patches [ 10000004 ]"));
        assertFalse(new File(home, "lib/four.txt").exists());
        assertEquals("messages p1\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("pkg/B.class p1\n", ApplyTest.jarMember(jar, "pkg/B.class"));
        // getEntry returns null, so D.class, which only p4 added, is no longer in the jar.
        assertTrue(new java.util.zip.ZipFile(jar).getEntry("pkg/D.class") == null);
        // the rollback of 10000001 puts back the home's own files, not those of 10000004
        assertEquals("pkg/B.class v1\n", ApplyTest.read(new File(home,
            ".patch_storage/" + COOKED + "/files/jlib/x.jar/pkg/B.class")));
    }

    @Test
    public void eachActionPutsBackTheSavedFileOrRemovesTheNewOne() throws Exception
    {
        // Copies the process PATH into the properties under OPatch.PATH before any action is
        // called directly, outside a command run.
        OPatchEnv.getOPatchProperties().setProperty("OPatch.PATH", System.getenv("PATH"));
        File home = ApplyTest.home(tmp.newFolder("home"));
        String oh = home.getPath();
        File p = patch1();
        // The actions come in patch1's order; the loops use the first six, leaving out the final
        // make, and pa[2] is the jar member pkg/B.class.
        PatchAction[] pa = new PatchObject(p.getPath()).getAllActions();
        File jar = new File(home, "jlib/x.jar");
        File lib = new File(home, "lib/libs.a");
        byte[] jarBefore = Files.readAllBytes(jar.toPath());
        byte[] libBefore = Files.readAllBytes(lib.toPath());

        // nothing saved yet: no action can be rolled back, and each says why
        for (int i = 0; i < 6; i++)
        {
            Rollbackable ra = (Rollbackable) pa[i];
            // Before any backup the COOKED storage is empty, so each file action reports itself
            // not rollbackable and its description says what does not exist.
            assertFalse(pa[i].getRawActionEntry(), ra.rollbackable(oh, COOKED));
            assertTrue(ra.getRollbackableDesc(oh, "c"), ra.getRollbackableDesc(oh, "c").contains("does not exist"));
        }
        // The cooked ID is set and the scratch folder created before the backups. All six backups
        // run before any apply, so each saves the home's own bytes rather than patched ones.
        OPatchEnv.setCookedPatchID(COOKED);
        new File(OPatchEnv.getPatchScratchDirectoryPath(oh, COOKED)).mkdirs();
        for (int i = 0; i < 6; i++)
            ((Rollbackable) pa[i]).backupForRollback(oh, COOKED);
        for (int i = 0; i < 6; i++)
            ((Applicable) pa[i]).apply(oh, p.getPath());
        // The two added members, C.class in the jar and ghi.o in the archive, now hold the patch's
        // text.
        assertEquals("pkg/C.class p1\n", ApplyTest.jarMember(jar, "pkg/C.class"));
        assertEquals("ghi p1\n", ApplyTest.arMember(lib, "ghi.o"));
        // Rollback walks the actions from last to first, the reverse of apply, and each must now
        // be rollbackable.
        for (int i = 5; i >= 0; i--)
        {
            assertTrue(pa[i].getRawActionEntry(), ((Rollbackable) pa[i]).rollbackable(oh, COOKED));
            ((Rollbackable) pa[i]).rollback(oh, COOKED);
        }
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(new File(home, "lib/new.txt").exists());
        // Whole-file byte equality shows that, in both the jar and the archive, the replaced
        // members are restored and the added ones removed.
        assertArrayEquals(jarBefore, Files.readAllBytes(jar.toPath()));
        assertArrayEquals(libBefore, Files.readAllBytes(lib.toPath()));

        // a jar that is gone cannot take its member back
        jar.delete();
        // The saved copy is still in storage, yet with x.jar gone the answer is false, and the
        // description names the jar.
        assertFalse(((Rollbackable) pa[2]).rollbackable(oh, COOKED));
        assertTrue(((Rollbackable) pa[2]).getRollbackableDesc(oh, "c").contains("does not exist or is not writable"));
    }
}
