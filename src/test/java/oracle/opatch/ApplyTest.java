/*
 * Runs the apply command the way a user does, through OPatchRunner.runAs with -oh set to a freshly
 * built home, and checks the files, the inventory, .patch_storage and the output it leaves behind.
 * Static helpers build the test data: home() extends the sample home with a jar, an ar archive and
 * a makefile, and patch() writes a patch's inventory.xml, actions.xml and files/. The COPY and
 * MAKE constants and the jar() and archive() helpers supply the action elements, and
 * ApplyActionsTest reuses all of these. The tests cover a plain apply, a second patch, a missing
 * component, a conflict with and without -force, a failing make, the shutdown prompt, custom
 * scripts, a held lock and the -report, -no_sysmod, -no_inventory and -no_relink options.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The apply jobs, run as a user runs them on a copy of the sample home with a jar
 * (jlib/x.jar: pkg/A.class, pkg/B.class), an archive (lib/libs.a: abc.o, def.o) and a makefile
 * (lib/ins.mk, whose target "relink" fails while lib/sample.msg holds "bad" and otherwise
 * writes lib/relinked.txt).
 */
public class ApplyTest
{
    /**
     * A new root for each test, so every test builds its own homes and patches.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The storage name of the patches made by patch(): ID and creation date. */
    static final String DATE = "_Feb_2_2008_08_00_00";

    /** Makes the sample home with its jar, archive and makefile. */
    static File home(File dir) throws Exception
    {
        File home = LsInventoryTest.copySampleHome(dir);
        new File(home, "jlib").mkdirs();
        // Each member holds its own name plus " v1", so the tests can tell original bytes from
        // patched ones by content.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(home, "jlib/x.jar")));
        String[] members = { "pkg/A.class", "pkg/B.class" };
        for (int i = 0; i < members.length; i++)
        {
            jar.putNextEntry(new ZipEntry(members[i]));
            jar.write((members[i] + " v1\n").getBytes());
        }
        jar.close();
        write(new File(home, "lib/abc.o"), "abc v1\n");
        write(new File(home, "lib/def.o"), "def v1\n");
        // The archive is built with the system ar, which must be on the PATH. The .o files are
        // then deleted so their only copies are inside libs.a.
        Process p = new ProcessBuilder("ar", "-rc", "libs.a", "abc.o", "def.o")
            .directory(new File(home, "lib")).start();
        assertEquals(0, p.waitFor());
        new File(home, "lib/abc.o").delete();
        new File(home, "lib/def.o").delete();
        // The recipe's first step is a negated grep. When sample.msg contains "bad", that step
        // fails and make stops before relinked.txt is written.
        write(new File(home, "lib/ins.mk"), "relink:\n\t! grep -q bad $(ORACLE_HOME)/lib/sample.msg\n"
              + "\tdate > $(ORACLE_HOME)/lib/relinked.txt\n");
        return home;
    }

    /**
     * Makes a patch folder: its inventory (with extra inventory elements), its actions for one
     * component and its files, given as path, content pairs under files/.
     */
    static File patch(File dir, String id, String extraBugs, String extraInventory,
                      String component, String actions, String[] files) throws Exception
    {
        // The date_of_patch element gives the storage folder suffix, which DATE must match for the
        // storage paths the tests build. The patch ID is used both as the reference ID and as the
        // one base bug.
        write(new File(dir, "etc/config/inventory.xml"), "<oneoff_inventory>\n"
              + "  <reference_id number=\"" + id + "\"/>\n"
              + "  <date_of_patch year=\"2008\" month=\"Feb\" day=\"2\" time=\"08:00:00\" zone=\"PST\"/>\n"
              + "  <base_bugs><bug number=\"" + id + "\" description=\"bug " + id + "\"/>" + extraBugs
              + "</base_bugs>\n"
              + "  <os_platforms><platform id=\"0\" name=\"any\"/></os_platforms>\n"
              + extraInventory + "</oneoff_inventory>\n");
        write(new File(dir, "etc/config/actions.xml"), "<oneoff_actions>\n"
              + "  <component name=\"" + component + "\" version=\"10.2.0.1.0\" opt_req=\"R\">\n"
              + actions + "  </component>\n</oneoff_actions>\n");
        // files holds path, content pairs and needs an even length; with an odd length, files[i +
        // 1] throws ArrayIndexOutOfBoundsException. Each file lands under files/ at its
        // home-relative path.
        for (int i = 0; i < files.length; i += 2)
        {
            write(new File(dir, "files/" + files[i]), files[i + 1]);
        }
        return dir;
    }

    /**
     * COPY replaces lib/sample.msg, which the sample home already has. MAKE runs ins.mk's relink
     * target in lib.
     */
    static final String COPY = "<copy name=\"sample.msg\" path=\"%ORACLE_HOME%/lib\"/>\n";
    static final String MAKE = "<make name=\"ins.mk\" path=\"%ORACLE_HOME%/lib\" target=\"relink\"/>\n";

    static String jar(String member)
    {
        // patch() must place the member's new bytes at files/jlib/x.jar/MEMBER, beneath a folder
        // named after the jar.
        return "<jar name=\"x.jar\" path=\"%ORACLE_HOME%/jlib\" member=\"" + member + "\"/>\n";
    }

    static String archive(String member)
    {
        // The new bytes of an archive member likewise go under files/lib/libs.a/MEMBER.
        return "<archive name=\"libs.a\" path=\"%ORACLE_HOME%/lib\" member=\"" + member + "\"/>\n";
    }

    /** Patch 10000001: a copy, a jar, an archive and a make action. */
    private File patch1() throws Exception
    {
        // This patch uses all four kinds of action. Its archive action shares abc.o with patch4,
        // which the conflict test relies on.
        return patch(tmp.newFolder("p1"), "10000001", "", "", "sample.engine",
                     COPY + jar("pkg/B.class") + archive("abc.o") + MAKE,
                     new String[] { "lib/sample.msg", "messages p1\n",
                                    "jlib/x.jar/pkg/B.class", "pkg/B.class p1\n",
                                    "lib/libs.a/abc.o", "abc p1\n" });
    }

    /** Patch 10000004: replaces abc.o in the archive, as patch 10000001 does. */
    private File patch4() throws Exception
    {
        return patch(tmp.newFolder("p4"), "10000004", "", "", "sample.engine", archive("abc.o"),
                     new String[] { "lib/libs.a/abc.o", "abc p4\n" });
    }

    static void write(File f, String text) throws Exception
    {
        // Parent folders are made first, so test files can be written at any depth.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    static String read(File f) throws Exception
    {
        return Files.readString(f.toPath());
    }

    static String jarMember(File jar, String member) throws Exception
    {
        ZipFile zip = new ZipFile(jar);
        try
        {
            // getEntry returns null for an absent member, so asking for one fails with a
            // NullPointerException rather than returning "".
            return new String(zip.getInputStream(zip.getEntry(member)).readAllBytes());
        }
        finally
        {
            zip.close();
        }
    }

    static String arMember(File archive, String member) throws Exception
    {
        // "ar p" prints the member's bytes to standard output, which is returned as text.
        Process p = new ProcessBuilder("ar", "p", archive.getPath(), member).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    private static OPatchRunner run(File home, String input, String... args) throws Exception
    {
        // "-oh HOME" is appended after the caller's arguments, so every run targets the given
        // home.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-oh";
        all[args.length + 1] = home.getPath();
        // input, when not null, is the text fed to the run's prompts. The runner returns the exit
        // code and the output.
        return OPatchRunner.runAs("opatchtest", null, input, all);
    }

    @Test
    public void applyChangesTheFilesRegistersThePatchAndKeepsTheBackup() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // -silent answers the prompts itself, so no input is needed.
        OPatchRunner r = run(home, null, "apply", patch1().getPath(), "-silent");
        assertEquals(r.out, 0, r.code);
        assertEquals("messages p1\n", read(new File(home, "lib/sample.msg")));
        assertEquals("pkg/B.class p1\n", jarMember(new File(home, "jlib/x.jar"), "pkg/B.class"));
        assertEquals("pkg/A.class v1\n", jarMember(new File(home, "jlib/x.jar"), "pkg/A.class"));
        assertEquals("abc p1\n", arMember(new File(home, "lib/libs.a"), "abc.o"));
        assertEquals("def v1\n", arMember(new File(home, "lib/libs.a"), "def.o"));
        // relinked.txt exists only if the make action ran and its guard passed.
        assertTrue(new File(home, "lib/relinked.txt").exists());
        // The lock file is gone once a successful apply ends.
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        // the backup for a restore of the home, and what the rollback reads back
        File storage = new File(home, ".patch_storage/10000001" + DATE);
        assertEquals("sample engine messages 10.2.0.1.0\n", read(new File(storage, "backup/lib/sample.msg")));
        assertTrue(new File(storage, "backup/jlib/x.jar").exists());
        assertTrue(new File(storage, "backup/lib/libs.a").exists());
        assertTrue(new File(storage, "backup/inventory/ContentsXML/comps.xml").exists());
        assertEquals("sample engine messages 10.2.0.1.0\n", read(new File(storage, "files/lib/sample.msg")));
        assertEquals("pkg/B.class v1\n", read(new File(storage, "files/jlib/x.jar/pkg/B.class")));
        assertEquals("abc v1\n", read(new File(storage, "files/lib/libs.a/abc.o")));
        assertTrue(new File(storage, "original_patch/etc/config/inventory.xml").exists());
        // make.txt keeps $ORACLE_HOME unexpanded, while rollback.sh names the real home path.
        assertTrue(read(new File(storage, "make.txt")).contains("cd $ORACLE_HOME/lib;make -f ins.mk relink ORACLE_HOME=$ORACLE_HOME"));
        assertTrue(read(new File(storage, "rollback.sh")).contains("/files/lib/sample.msg " + home + "/lib/sample.msg"));

        // The inventory registers the patch by REF_ID in comps.xml and keeps a copy of its actions
        // under oneoffs/.
        assertTrue(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("REF_ID=\"10000001\""));
        assertTrue(read(new File(home, "inventory/oneoffs/10000001/etc/config/actions.xml")).contains("x.jar"));
        r = run(home, null, "lsinventory");
        assertTrue(r.out, r.out.contains("Patch  10000001     : applied on"));
        // The sample home's own patch stays listed beside the new one.
        assertTrue(r.out, r.out.contains("Patch  1234567 "));
        assertTrue(read(new File(home, "cfgtoollogs/opatch/opatch_history.txt")).contains("Apply       : patch 10000001"));
    }

    @Test
    public void aSecondPatchAddsANewFileAndBothAreListed() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        assertEquals(0, run(home, null, "apply", patch1().getPath(), "-silent").code);
        File p2 = patch(tmp.newFolder("p2"), "10000002", "", "", "sample.tools",
                        "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n"
                        + "<copy name=\"new.txt\" path=\"%ORACLE_HOME%/bin\"/>\n",
                        new String[] { "bin/sampletool", "tool p2\n", "bin/new.txt", "new p2\n" });
        OPatchRunner r = run(home, null, "apply", p2.getPath(), "-silent");
        assertEquals(r.out, 0, r.code);
        assertEquals("new p2\n", read(new File(home, "bin/new.txt")));
        File files = new File(home, ".patch_storage/10000002" + DATE + "/files/bin");
        assertTrue(new File(files, "sampletool").exists());
        // sampletool existed in the home, so its old bytes are saved. new.txt did not, so only its
        // marker is saved.
        assertTrue(new File(files, "new.txt_opatch_10000002" + DATE).exists());
        r = run(home, null, "lsinventory");
        // Three patches: the sample home's own one plus the two applied here.
        assertTrue(r.out, r.out.contains("Interim patches (3)"));
        assertTrue(r.out, r.out.contains("Patch  10000002 "));
        assertTrue(r.out, r.out.contains("Patch  10000001 "));
    }

    @Test
    public void aPatchForAComponentTheHomeLacksIsRefused() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        String comps = read(new File(home, "inventory/ContentsXML/comps.xml"));
        File p3 = patch(tmp.newFolder("p3"), "10000003", "", "", "sample.missing",
                        COPY, new String[] { "lib/sample.msg", "messages p3\n" });
        OPatchRunner r = run(home, null, "apply", p3.getPath(), "-silent");
        // Exit code 1 with nothing changed: comps.xml and sample.msg are byte for byte the same,
        // and no lock is left.
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Required component(s) missing : [ sample.missing, 10.2.0.1.0 ]"));
        assertTrue(r.out, r.out.contains("System intact"));
        assertEquals(comps, read(new File(home, "inventory/ContentsXML/comps.xml")));
        assertEquals("sample engine messages 10.2.0.1.0\n", read(new File(home, "lib/sample.msg")));
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        // -emsm skips it instead
        r = run(home, null, "apply", p3.getPath(), "-silent", "-emsm");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("-emsm is given: patch 10000003 is skipped."));
        assertEquals(comps, read(new File(home, "inventory/ContentsXML/comps.xml")));
    }

    @Test
    public void aConflictingPatchStopsAndWithForceRollsTheOtherBack() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // patch4 goes first, so abc.o holds "abc p4" when patch1 arrives.
        assertEquals(0, run(home, null, "apply", patch4().getPath(), "-silent").code);
        File p1 = patch1();
        OPatchRunner r = run(home, null, "apply", p1.getPath(), "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Interim patch 10000001 conflicts with patch(es) [ 10000004 ]"));
        assertEquals("abc p4\n", arMember(new File(home, "lib/libs.a"), "abc.o"));
        assertFalse(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000001"));

        // -force rolls 10000004 back before applying 10000001, which removes its comps.xml entry
        // and its oneoffs folder.
        r = run(home, null, "apply", p1.getPath(), "-silent", "-force");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("OPatch rolled back the conflicting one-off patches [ 10000004 ]"));
        assertEquals("abc p1\n", arMember(new File(home, "lib/libs.a"), "abc.o"));
        // what the rollback of 10000001 puts back is the member as it was before 10000004
        assertEquals("abc v1\n", read(new File(home, ".patch_storage/10000001" + DATE + "/files/lib/libs.a/abc.o")));
        String comps = read(new File(home, "inventory/ContentsXML/comps.xml"));
        assertTrue(comps, comps.contains("REF_ID=\"10000001\""));
        assertFalse(comps, comps.contains("10000004"));
        assertFalse(new File(home, "inventory/oneoffs/10000004").exists());
    }

    @Test
    public void aFailingMakeRestoresTheFilesAndTheInventory() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // p5's sample.msg contains "bad". The copy, jar and archive actions therefore change the
        // home first, and the last action, make, then fails its guard.
        File p5 = patch(tmp.newFolder("p5"), "10000005", "", "", "sample.engine",
                        COPY + jar("pkg/A.class") + archive("def.o") + MAKE,
                        new String[] { "lib/sample.msg", "messages bad p5\n",
                                       "jlib/x.jar/pkg/A.class", "pkg/A.class p5\n",
                                       "lib/libs.a/def.o", "def p5\n" });
        // Each file the patch touches, plus comps.xml, is snapshotted and compared byte for byte
        // after the failed apply.
        String[] paths = { "lib/sample.msg", "jlib/x.jar", "lib/libs.a",
                           "inventory/ContentsXML/comps.xml" };
        byte[][] before = new byte[paths.length][];
        for (int i = 0; i < paths.length; i++)
            before[i] = Files.readAllBytes(new File(home, paths[i]).toPath());

        OPatchRunner r = run(home, null, "apply", p5.getPath(), "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Re-link fails on target \"relink\"."));
        assertTrue(r.out, r.out.contains("OPatch will attempt to restore the system..."));
        assertTrue(r.out, r.out.contains("OPatch was able to restore the system."));
        for (int i = 0; i < paths.length; i++)
            assertTrue(paths[i], java.util.Arrays.equals(before[i],
                Files.readAllBytes(new File(home, paths[i]).toPath())));
        // The restore also removes the patch's oneoffs folder and the lock.
        assertFalse(new File(home, "inventory/oneoffs/10000005").exists());
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());
    }

    @Test
    public void theShutdownQuestionIsAnsweredOnStandardInput() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // The extra inventory elements ask for instance shutdown with a message, so an apply
        // without -silent prints it and asks.
        File p2 = patch(tmp.newFolder("p2"), "10000002", "",
                        "<instance_shutdown>true</instance_shutdown>\n"
                        + "<instance_shutdown_message>Stop the tools.</instance_shutdown_message>\n",
                        "sample.tools", "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
                        new String[] { "bin/sampletool", "tool p2\n" });
        String tool = read(new File(home, "bin/sampletool"));
        // Answering "n" ends the session before anything changes: no storage folder and no lock
        // are left.
        OPatchRunner r = run(home, "n\n", "apply", p2.getPath());
        assertTrue(r.out, r.out.contains("Stop the tools.\n\nIs the local system ready for patching? [y|n]"));
        assertTrue(r.out, r.out.contains("ApplySession exits on request"));
        assertTrue(r.out, r.out.contains("System intact"));
        assertEquals(tool, read(new File(home, "bin/sampletool")));
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());
        assertFalse(new File(home, ".patch_storage/10000002" + DATE).exists());

        // Answering "y" lets the same patch apply.
        r = run(home, "y\n", "apply", p2.getPath());
        assertEquals(r.out, 0, r.code);
        assertEquals("tool p2\n", read(new File(home, "bin/sampletool")));
    }

    @Test
    public void theScriptsGetTheirArgumentsAndAFailingOneAsks() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        File p2 = patch(tmp.newFolder("p2"), "10000002", "", "", "sample.tools",
                        "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
                        new String[] { "bin/sampletool", "tool p2\n" });
        // Custom scripts in the patch: init, pre (whose pre.txt is shown first) and post. pre
        // exits with 2.
        write(new File(p2, "custom/init"), "echo \"init: $@\"\n");
        write(new File(p2, "custom/pre"), "echo \"pre: $@\"; exit 2\n");
        write(new File(p2, "custom/pre.txt"), "Read this first.\n");
        write(new File(p2, "custom/post"), "echo \"post: $@\"\n");
        // The words between -init and -opatch_init_end, and likewise for -pre and -post, become
        // the script's arguments. The "n" answers the question after pre fails, so post never runs
        // and the inventory is unchanged.
        OPatchRunner r = run(home, "n\n", "apply", p2.getPath(), "-init", "i", "-opatch_init_end",
                             "-pre", "a", "b", "-opatch_pre_end", "-post", "c", "-opatch_post_end");
        assertTrue(r.out, r.out.contains("init: i\n"));
        assertTrue(r.out, r.out.contains("Read this first."));
        assertTrue(r.out, r.out.contains("pre: a b\n"));
        assertTrue(r.out, r.out.contains("Failed to run the script " + p2 + "/custom/pre, return value = 2"));
        assertFalse(r.out, r.out.contains("post: "));
        assertFalse(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000002"));

        // pre still exits 2, but the "y" answer goes on, so post runs with its argument and the
        // patch is registered.
        r = run(home, "y\n", "apply", p2.getPath(), "-pre", "a", "-opatch_pre_end",
                "-post", "c", "-opatch_post_end");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("post: c\n"));
        assertTrue(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000002"));
    }

    @Test
    public void theLockOfAnotherPatchStopsTheApplyAfterTheRetries() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // A lock held by a different patch.
        write(new File(home, ".patch_storage/patch_locked"), "999\n");
        // "-retry 1 -delay 0" means one more try without waiting; the apply then fails and leaves
        // the other patch's lock untouched.
        OPatchRunner r = run(home, null, "apply", patch4().getPath(), "-silent", "-retry", "1",
                             "-delay", "0");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Unable to lock the central inventory. OPatch will try again."));
        assertTrue(r.out, r.out.contains("Locking failed... Lock file left by a different patch"));
        assertEquals("999\n", read(new File(home, ".patch_storage/patch_locked")));
        assertEquals("abc v1\n", arMember(new File(home, "lib/libs.a"), "abc.o"));
    }

    @Test
    public void reportNoSysmodAndNoInventoryChangeOnlyWhatTheyMay() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        File p1 = patch1();
        String comps = read(new File(home, "inventory/ContentsXML/comps.xml"));
        // -report prints the actions and changes nothing: not the files, not comps.xml and not
        // .patch_storage.
        OPatchRunner r = run(home, null, "apply", p1.getPath(), "-silent", "-report");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("   <copy name=\"sample.msg\" path=\"%ORACLE_HOME%/lib\"/>"));
        assertEquals("sample engine messages 10.2.0.1.0\n", read(new File(home, "lib/sample.msg")));
        assertEquals(comps, read(new File(home, "inventory/ContentsXML/comps.xml")));
        assertFalse(new File(home, ".patch_storage/10000001" + DATE).exists());

        // -no_sysmod registers the patch in the inventory but leaves the home's files as they
        // were.
        r = run(home, null, "apply", p1.getPath(), "-silent", "-no_sysmod");
        assertEquals(r.out, 0, r.code);
        assertEquals("sample engine messages 10.2.0.1.0\n", read(new File(home, "lib/sample.msg")));
        assertTrue(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000001"));

        // A second home is needed because the first one now lists 10000001.
        home = home(tmp.newFolder("home2"));
        // -no_inventory changes the files without registering the patch, and -no_relink skips the
        // make, so relinked.txt never appears.
        r = run(home, null, "apply", p1.getPath(), "-silent", "-no_inventory", "-no_relink");
        assertEquals(r.out, 0, r.code);
        assertEquals("messages p1\n", read(new File(home, "lib/sample.msg")));
        assertFalse(new File(home, "lib/relinked.txt").exists());
        assertFalse(read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000001"));
    }
}
