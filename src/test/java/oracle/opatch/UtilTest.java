/*
 * Drives each util subcommand through OPatchRunner.runAs, with run() putting "util" first and -oh
 * HOME last and feeding optional input for prompts. Most tests start from appliedHome(), which
 * leaves the applied patch folder in the patch field for commands that take -ph. Successful runs
 * are checked by their messages and by the home's files afterwards, and fails() checks for status
 * 1 and an error text. The last test uses a stand-alone home with nothing applied.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The util commands, run as a user runs them on a copy of the sample home (ApplyTest.home) with
 * patch 10000001 applied: a copy (lib/sample.msg), a jar member (jlib/x.jar: pkg/B.class) and a
 * make (lib/ins.mk relink, which writes lib/relinked.txt).
 */
public class UtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The patch's storage folder name: the ID followed by ApplyTest.DATE, as in
     * .patch_storage/STORAGE/make.txt below.
     */
    private static final String STORAGE = "10000001" + ApplyTest.DATE;

    /**
     * Set by appliedHome and read by the tests that pass -ph, so it holds a value only after
     * appliedHome has run; JUnit creates a new instance for each test, so the value never carries
     * over between tests.
     */
    private File patch;

    /** Makes the home and applies patch 10000001 to it. */
    private File appliedHome() throws Exception
    {
        File home = ApplyTest.home(tmp.newFolder("home"));
        patch = ApplyTest.patch(tmp.newFolder("p1"), "10000001", "", "", "sample.engine",
                                ApplyTest.COPY + ApplyTest.jar("pkg/B.class") + ApplyTest.MAKE,
                                new String[] { "lib/sample.msg", "messages p1\n",
                                               "jlib/x.jar/pkg/B.class", "pkg/B.class p1\n" });
        // This apply uses OPatchRunner.run rather than runAs; if it fails, the test stops with the
        // apply's output.
        OPatchRunner r = OPatchRunner.run("apply", patch.getPath(), "-silent", "-oh", home.getPath());
        assertEquals(r.out, 0, r.code);
        return home;
    }

    private File file(String name, String text) throws Exception
    {
        // Files are written to the temporary root, so two calls with the same name in one test
        // overwrite each other.
        File f = new File(tmp.getRoot(), name);
        Files.writeString(f.toPath(), text);
        return f;
    }

    /** Runs "opatch util ARGS -oh HOME" with the given input. */
    private static OPatchRunner run(File home, String input, String... args) throws Exception
    {
        // The array holds "util", the args, then -oh and the home: run(home, null, "verify",
        // "-ph", X) yields util verify -ph X -oh HOME, six entries for three args.
        String[] all = new String[args.length + 3];
        all[0] = "util";
        System.arraycopy(args, 0, all, 1, args.length);
        all[args.length + 1] = "-oh";
        all[args.length + 2] = home.getPath();
        // The input answers the run's prompts: "y\n" lets cleanup go on and "n\n" stops it; null
        // gives none.
        return OPatchRunner.runAs("opatchtest", null, input, all);
    }

    /** Asserts that the run failed with the given text in its output. */
    private static void fails(OPatchRunner r, String text)
    {
        // Status 1 is checked first, with the output as the message.
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains(text));
    }

    @Test
    public void listingCommandsListTheFilesOfTheInstalledPatchesAndOfAPatch() throws Exception
    {
        File home = appliedHome();
        OPatchRunner r = run(home, null, "lsinvfiles");
        assertEquals(r.out, 0, r.code);
        // Each file of an installed patch maps to its place in the home, and a jar member maps to
        // its jar; the sample home's own patch 1234567 is listed too.
        assertTrue(r.out, r.out.contains("Patch 10000001:\n   sample.msg --> " + home + "/lib/sample.msg\n"
                                         + "   pkg/B.class --> " + home + "/jlib/x.jar\n"));
        assertTrue(r.out, r.out.contains("Patch 1234567:\n   libsample.so --> " + home + "/lib/libsample.so\n"));
        assertTrue(r.out, r.out.contains("UtilSession: lsInvFiles done."));

        // lsfiles reads the patch given by -ph rather than the inventory, and its heading quotes
        // that folder.
        r = run(home, null, "lsfiles", "-ph", patch.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patch 10000001 at \"" + patch + "\":\n   sample.msg --> "
                                         + home + "/lib/sample.msg\n"));
        assertTrue(r.out, r.out.contains("UtilSession: lsFiles done."));
        // Neither listing leaves the lock file behind.
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());
    }

    @Test
    public void copyAndRemoveCommandsReadTheirListsOnTheLocalNode() throws Exception
    {
        File home = appliedHome();
        // The list mixes an %ORACLE_HOME% entry, an empty line and a path relative to the home;
        // both path forms resolve under the home, and the empty line names no file.
        File fp = file("fp.txt", "%ORACLE_HOME%/lib/sample.msg\n\njlib/x.jar\n");
        File dp = file("dp.txt", "%ORACLE_HOME%/inventory/oneoffs/10000001\n");
        // -fr and -dr take a comma-separated list on the command line, while -fp and -dp name a
        // file that holds the list.
        String[][] runs = {
            { "copylistedfiles", "-fp", fp.getPath() }, { "copylistedfilestest", "-fp", fp.getPath() },
            { "copylisteddirs", "-dp", dp.getPath() }, { "copylisteddirstest", "-dp", dp.getPath() },
            { "removelistedfiles", "-fr", "lib/sample.msg,%ORACLE_HOME%/jlib/x.jar" },
            { "removelistedfilestest", "-fr", "lib/sample.msg" },
            { "removelisteddirs", "-dr", "inventory/oneoffs/10000001" },
            { "removelisteddirstest", "-dr", "inventory/oneoffs/10000001" } };
        for (int i = 0; i < runs.length; i++)
        {
            OPatchRunner r = run(home, null, runs[i]);
            assertEquals(r.out, 0, r.code);
            // The expected text follows from the command name. For removelisteddirstest, copy is
            // false and dirs is true, so the output must list HOME/inventory/oneoffs/10000001, say
            // nothing is removed and report "Directories removed on remote nodes.". Because the
            // name ends in test, it must also include "Test: the ".
            boolean copy = runs[i][0].startsWith("copy");
            boolean dirs = runs[i][0].contains("dirs");
            String listed = dirs ? home + "/inventory/oneoffs/10000001"
                                 : home + "/lib/sample.msg";
            assertTrue(r.out, r.out.contains("\n   " + listed + "\n"));
            assertTrue(r.out, r.out.contains(copy ? "nothing is copied." : "nothing is removed."));
            assertTrue(r.out, r.out.contains("UtilSession: " + (dirs ? "Directories" : "Files")
                                             + (copy ? " copied to" : " removed on") + " remote nodes."));
            assertEquals(runs[i][0].endsWith("test"), r.out.contains("Test: the "));
        }
        // the files stay on this node
        assertEquals("messages p1\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        // The removes ran after the copies, yet both paths are still present, so none of the eight
        // runs changed this node.
        assertTrue(new File(home, "inventory/oneoffs/10000001").isDirectory());
    }

    @Test
    public void runLocalMakeRunsTheRecordedMakeCommandsAndRunAnyCommandTheCommandOnTheNodes()
        throws Exception
    {
        File home = appliedHome();
        File relinked = new File(home, "lib/relinked.txt");
        // The check on delete also proves the apply's make had written relinked.txt; runlocalmake
        // must write it again.
        assertTrue(relinked.delete());
        // runlocalmake replays the make commands stored in the patch's make.txt, passing
        // ORACLE_HOME as the home.
        OPatchRunner r = run(home, null, "runlocalmake");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Running the make commands of patch 10000001 from \"" + home
                                         + "/.patch_storage/" + STORAGE + "/make.txt\""));
        assertTrue(r.out, r.out.contains("Command: make -f ins.mk relink ORACLE_HOME=" + home));
        assertTrue(r.out, r.out.contains("UtilSession: runLocalMake done."));
        assertTrue(relinked.exists());

        // The words between -cmd and -cmd_end are joined with a space into one command; with no
        // remote nodes it is reported and not run, yet the status is 0.
        r = run(home, null, "runanycommand", "-cmd", "touch", "ran.txt", "-cmd_end");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("The Oracle Home has no remote nodes: the command \"touch ran.txt\" is not run."));
        assertTrue(r.out, r.out.contains("UtilSession: runAnyCommand done."));
    }

    @Test
    public void verifyLoadxmlRestoreohAndCleanupWorkOnTheAppliedPatch() throws Exception
    {
        File home = appliedHome();
        // verify compares the home with the actions of the patch given by -ph.
        OPatchRunner r = run(home, null, "verify", "-ph", patch.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patch has been verified successfully."));

        // loadxml is given the inventory's own comps.xml, which must parse.
        r = run(home, null, "loadxml", "-xmlinput", new File(home, "inventory/ContentsXML/comps.xml").getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("UtilSession: XML file is OK."));

        // the apply's backup puts the home back as it was before it
        r = run(home, null, "restoreoh", "-ph", patch.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Restoring the Oracle Home..."));
        // restoreoh puts back the original text of sample.msg and of the jar member and drops the
        // patch from comps.xml.
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("pkg/B.class v1\n", ApplyTest.jarMember(new File(home, "jlib/x.jar"), "pkg/B.class"));
        assertFalse(ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml")).contains("10000001"));

        // the backup area goes; the patch's own metadata stays
        File storage = new File(home, ".patch_storage/" + STORAGE);
        // -ps names the storage folder in full, with its date; cleanup asks before removing, and
        // "y\n" answers yes.
        r = run(home, "y\n", "cleanup", "-ps", STORAGE);
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Size of directory \"" + storage + "\" before cleanup is "));
        assertTrue(r.out, r.out.contains("Removing \"" + storage + "/backup\""));
        assertTrue(r.out, r.out.contains("UtilSession: cleanup of the patch storage area is done."));
        // scratch and make.txt go along with backup, while original_patch/etc/config keeps its
        // inventory.xml.
        assertFalse(new File(storage, "backup").exists());
        assertFalse(new File(storage, "scratch").exists());
        assertFalse(new File(storage, "make.txt").exists());
        assertTrue(new File(storage, "original_patch/etc/config/inventory.xml").exists());
    }

    @Test
    public void cleanupOfTheWholeAreaAndItsReportMode() throws Exception
    {
        File home = appliedHome();
        File storage = new File(home, ".patch_storage/" + STORAGE);
        // Without -ps, cleanup covers the whole storage area; -report names what it would remove
        // and keeps it, and -silent asks nothing, so the input is null.
        OPatchRunner r = run(home, null, "cleanup", "-report", "-silent");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Would remove \"" + storage + "/backup\""));
        assertTrue(new File(storage, "backup").exists());

        // The real run removes backup but keeps files, the saved copies that a rollback restores
        // from.
        r = run(home, null, "cleanup", "-silent");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Removing \"" + storage + "/backup\""));
        assertFalse(new File(storage, "backup").exists());
        assertTrue(new File(storage, "files").exists());
    }

    @Test
    public void theListAndArgumentMistakesOfTheCommandsAreReported() throws Exception
    {
        File home = appliedHome();
        // A list holding only a newline counts as no files.
        File empty = file("empty.txt", "\n");
        // lib/sample.msg exists but lib/none.o does not, so even the test variant checks each
        // listed file and fails.
        File fp = file("fp.txt", "lib/sample.msg\nlib/none.o\n");
        fails(run(home, null, "copylistedfiles", "-fp", empty.getPath()),
              "UtilSession failed: The file \"" + empty + "\" lists no files.");
        fails(run(home, null, "copylistedfilestest", "-fp", fp.getPath()),
              "\"" + home + "/lib/none.o\", listed in \"" + fp + "\", is not a file on the local node.");
        // A file list given to -dp fails on its first entry, which is a file rather than a
        // directory.
        fails(run(home, null, "copylisteddirs", "-dp", fp.getPath()),
              "\"" + home + "/lib/sample.msg\", listed in \"" + fp + "\", is not a directory");
        // A -dp list file that does not exist is an argument error.
        fails(run(home, null, "copylisteddirs", "-dp", new File(tmp.getRoot(), "none.txt").getPath()),
              "Argument(s) Error... dp file is not valid.");
        fails(run(home, null, "copylistedfiles"), "Please use -fp to give the file");
        // Splitting "," on the comma leaves no names.
        fails(run(home, null, "removelistedfiles", "-fr", ","), "The argument \",\" of -fr names no files.");
        fails(run(home, null, "removelisteddirstest"), "Please use -dr to give the directories to remove.");
        fails(run(home, null, "runanycommand"), "Please use -cmd <command> -cmd_end");
        fails(run(home, null, "lsfiles"), "UtilSession failed: Please use -ph to point to the patch location.");
        // lsallfiles is not a util command.
        fails(run(home, null, "lsallfiles"), "Unrecognized util command.");
    }

    @Test
    public void theMistakesOfVerifyLoadxmlRestoreohCleanupAndMakeAreReported() throws Exception
    {
        File home = appliedHome();
        File other = ApplyTest.patch(tmp.newFolder("p2"), "10000002", "", "", "sample.engine",
                                     ApplyTest.COPY, new String[] { "lib/sample.msg", "p2\n" });
        // verify needs -ph, and with the other patch, which was never applied, it fails as not
        // installed.
        fails(run(home, null, "verify"), "Please use -ph to point to the patch location.");
        fails(run(home, null, "verify", "-ph", other.getPath()),
              "UtilSession failed: Patch 10000002 is not installed in the Oracle Home.");
        // a file changed after the apply
        ApplyTest.write(new File(home, "lib/sample.msg"), "bad\n");
        // With sample.msg changed, verify lists the copy action that no longer matches and does
        // not report success; its status is not checked.
        OPatchRunner r = run(home, null, "verify", "-ph", patch.getPath());
        assertTrue(r.out, r.out.contains("The Oracle Home does not match patch 10000001 for these actions:\n"
                                         + "   <copy name=\"sample.msg\" path=\"%ORACLE_HOME%/lib\"/>"));
        assertFalse(r.out, r.out.contains("verified successfully"));

        // the make fails while sample.msg holds "bad"
        fails(run(home, null, "runlocalmake"), "The following make commands failed:");

        // The b element is never closed, so parsing fails on the second line and the message gives
        // that line number.
        File bad = file("bad.xml", "<a>\n<b></a>\n");
        fails(run(home, null, "loadxml", "-xmlinput", bad.getPath()),
              "The XML file \"" + bad + "\" is not valid: line 2: ");
        fails(run(home, null, "loadxml"), "Please use -xmlinput");

        fails(run(home, null, "restoreoh"), "No patch location specified. Restore cannot proceed.");
        // restoreoh with a patch other than the applied one is refused, and sample.msg still holds
        // "bad", so nothing was restored.
        fails(run(home, null, "restoreoh", "-ph", other.getPath()),
              "SessionID does not match patchID with timestamp.");
        assertEquals("bad\n", ApplyTest.read(new File(home, "lib/sample.msg")));

        // The bare ID, without the date, names no storage folder.
        fails(run(home, null, "cleanup", "-ps", "10000001", "-silent"),
              "No patch storage directory \"" + home + "/.patch_storage/10000001\"");
        // Answering n stops cleanup, and the backup folder stays.
        r = run(home, "n\n", "cleanup");
        assertTrue(r.out, r.out.contains("UtilSession stopped cleaning up on request."));
        assertTrue(new File(home, ".patch_storage/" + STORAGE + "/backup").exists());
    }

    @Test
    public void theNodeCommandsAreRefusedOnAStandAloneHome() throws Exception
    {
        // copySampleHome gives the sample home with no patch applied; removing oui, deleting
        // children before parents, and renaming inventory to sainventory with a product.xml make
        // it stand-alone.
        File home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        Files.walk(new File(home, "oui").toPath()).sorted(java.util.Comparator.reverseOrder())
            .forEach(p -> p.toFile().delete());
        assertTrue(new File(home, "inventory").renameTo(new File(home, "sainventory")));
        Files.writeString(new File(home, "sainventory/product.xml").toPath(),
                          "<PRODUCT NAME=\"Sample Server\" VER=\"10.2.0.1.0\"/>");
        // removelistedfiles is refused with status 0 and a message, and lib/libsample.so stays;
        // lsinvfiles still works on this home and lists patch 1234567.
        OPatchRunner r = run(home, null, "removelistedfiles", "-fr", "lib/libsample.so");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("This command is not supported on a stand-alone Oracle Home."));
        assertTrue(new File(home, "lib/libsample.so").exists());
        r = run(home, null, "lsinvfiles");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patch 1234567:\n   libsample.so --> " + home + "/lib/libsample.so\n"));
    }
}
