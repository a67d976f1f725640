/*
 * Runs napply and nrollback end to end on copies of the sample home. The patches are built by
 * ApplyTest.patch in a base folder, one subfolder per patch ID. The tests then check which patches
 * the selection rules apply, skip, roll back automatically or refuse. The evidence is the content
 * of the files the patches write, the REF_ID attributes in comps.xml, and what .patch_storage
 * holds afterwards. run appends -silent and -oh after the caller's arguments. home() uses an
 * unnamed new folder, so one test can make several homes.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The napply and nrollback jobs, run as a user runs them on copies of the sample home with
 * patches of ApplyTest's form, then the rules that choose the patches.
 */
public class NApplyTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every patch built with this action replaces the same lib/sample.msg; two such patches in one
     * run therefore conflict unless one overlays the other.
     */
    private static final String MSG = "<copy name=\"sample.msg\" path=\"%ORACLE_HOME%/lib\"/>\n";

    /**
     * Makes a base folder with patches 10000001 (lib/sample.msg), 10000002 (bin/sampletool) and
     * 10000003 (a new lib/new.txt), each in a folder named by its ID.
     */
    private File base() throws Exception
    {
        File base = tmp.newFolder();
        // Empty strings add no extra bugs and no extra inventory elements.
        msgPatch(base, "10000001", "", "");
        ApplyTest.patch(new File(base, "10000002"), "10000002", "", "", "sample.tools",
            "<copy name=\"sampletool\" path=\"%ORACLE_HOME%/bin\"/>\n",
            new String[] { "bin/sampletool", "tool p2\n" });
        ApplyTest.patch(new File(base, "10000003"), "10000003", "", "", "sample.engine",
            "<copy name=\"new.txt\" path=\"%ORACLE_HOME%/lib\"/>\n",
            new String[] { "lib/new.txt", "new p3\n" });
        return base;
    }

    /** Makes, under dir, a patch of the engine that replaces lib/sample.msg. */
    private static File msgPatch(File dir, String id, String extraBugs, String extraInventory)
        throws Exception
    {
        // The file pair gives the path inside the home and its new content, so the home's
        // sample.msg reads "msg <id>" once the patch is applied.
        return ApplyTest.patch(new File(dir, id), id, extraBugs, extraInventory, "sample.engine",
                               MSG, new String[] { "lib/sample.msg", "msg " + id + "\n" });
    }

    private File home() throws Exception
    {
        return LsInventoryTest.copySampleHome(tmp.newFolder());
    }

    private static OPatchRunner run(File home, String... args) throws Exception
    {
        // Three extra slots follow the caller's arguments: -silent, -oh and the home path.
        String[] all = new String[args.length + 3];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-silent";
        all[args.length + 1] = "-oh";
        all[args.length + 2] = home.getPath();
        return OPatchRunner.run(all);
    }

    private static String installed(File home) throws Exception
    {
        return ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml"));
    }

    private static boolean isInstalled(File home, String id) throws Exception
    {
        // A plain substring test on comps.xml, so it only tells whether some element carries that
        // REF_ID.
        return installed(home).contains("REF_ID=\"" + id + "\"");
    }

    @Test
    public void napplyAppliesEachPatchOfTheBaseAndNRollbackRemovesTwo() throws Exception
    {
        File home = home();
        OPatchRunner r = run(home, "napply", base().getPath());
        assertEquals(r.out, 0, r.code);
        // The patches are listed in ascending ID order.
        assertTrue(r.out, r.out.contains("OPatch continues with these patches:    10000001   10000002   10000003"));
        assertEquals("msg 10000001\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("tool p2\n", ApplyTest.read(new File(home, "bin/sampletool")));
        assertEquals("new p3\n", ApplyTest.read(new File(home, "lib/new.txt")));
        String session = ApplyTest.read(new File(home, ".patch_storage/session.properties"));
        // The session file records the applied IDs joined by commas, and the session name.
        assertTrue(session, session.contains("PatchID=10000001,10000002,10000003"));
        assertTrue(session, session.contains("SessionName=napply"));
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        // Rolling back brings back the original sample.msg and deletes new.txt, which 10000003 had
        // added.
        r = run(home, "nrollback", "-id", "10000001,10000003");
        assertEquals(r.out, 0, r.code);
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(new File(home, "lib/new.txt").exists());
        assertFalse(isInstalled(home, "10000001"));
        assertFalse(isInstalled(home, "10000003"));
        assertTrue(isInstalled(home, "10000002"));

        // "util nrollback" runs the same job; the sample's own 1234567 stays installed.
        r = run(home, "util", "nrollback", "-id", "10000002");
        assertEquals(r.out, 0, r.code);
        assertFalse(isInstalled(home, "10000002"));
        assertTrue(isInstalled(home, "1234567"));
    }

    @Test
    public void thePatchesComeFromPhBaseDirOrPhBaseFileNarrowedByIdAndZipsAreExtracted()
        throws Exception
    {
        // -phBaseDir given after "napply" is the base, not the current folder
        File base = base();
        File home = home();
        // -id narrows the patches of the base to the two listed.
        OPatchRunner r = run(home, "napply", "-phBaseDir", base.getPath(), "-id", "10000001,10000003");
        assertEquals(r.out, 0, r.code);
        assertTrue(isInstalled(home, "10000001") && isInstalled(home, "10000003"));
        assertFalse(isInstalled(home, "10000002"));

        // a zip of a patch, listed in -phBaseFile with a patch folder
        File zip = new File(tmp.getRoot(), "p2.zip");
        // This step needs the zip command on the PATH. Run from the base folder, the zip holds the
        // 10000002 folder at its top level.
        Process p = new ProcessBuilder("zip", "-qr", zip.getPath(), "10000002").directory(base).start();
        assertEquals(0, p.waitFor());
        File list = new File(tmp.getRoot(), "list.txt");
        // The list holds one path per line and mixes a zip with a plain patch folder.
        ApplyTest.write(list, zip.getPath() + "\n" + new File(base, "10000003").getPath() + "\n");
        home = home();
        r = run(home, "util", "napply", "-phBaseFile", list.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(isInstalled(home, "10000002") && isInstalled(home, "10000003"));
        assertFalse(isInstalled(home, "10000001"));
        // The folder that the zip was extracted into is removed after the run.
        assertFalse(new File(home, ".patch_storage/patch_unzip").exists());
    }

    @Test
    public void skipDuplicateSkipSubsetAndNoBugSupersetActOnTheHomesPatches() throws Exception
    {
        File home = home();
        File base = base();
        // Only 10000001 is installed first, so the runs below meet it in the home.
        assertEquals(0, run(home, "napply", base.getPath(), "-id", "10000001").code);

        // 10000001 again is a superset of itself: -no_bug_superset stops before any change
        OPatchRunner r = run(home, "napply", base.getPath(), "-no_bug_superset");
        // Exit code 1 with 10000002 still absent shows that the superset check stops the run
        // before any patch is applied.
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Interim patch 10000001 is a superset of the patch(es) [ 10000001 ]"));
        assertFalse(isInstalled(home, "10000002"));

        // with -skip_duplicate it is skipped, the others go
        r = run(home, "napply", base.getPath(), "-skip_duplicate");
        assertTrue(r.out, r.out.contains("The following patches are not needed and are skipped:   10000001"));
        assertTrue(r.out, r.out.contains("OPatch continues with these patches:    10000002   10000003"));
        assertTrue(isInstalled(home, "10000002") && isInstalled(home, "10000003"));

        // 10000005 fixes 10000001's bug too: 10000001 is rolled back on the way
        File base2 = tmp.newFolder();
        // Each built patch lists a bug with its own ID, so 10000005 fixes bugs 10000005 and
        // 10000001 and covers all of 10000001's bugs.
        msgPatch(base2, "10000005", "<bug number=\"10000001\" description=\"b\"/>", "");
        r = run(home, "napply", base2.getPath(), "-no_bug_superset");
        assertTrue(r.out, r.out.contains("Interim patch 10000005 is a superset of the patch(es) [ 10000001  ]"));
        // With -no_bug_superset the run refuses, and 10000001 stays installed.
        assertTrue(isInstalled(home, "10000001"));
        r = run(home, "napply", base2.getPath());
        assertTrue(r.out, r.out.contains("The following patches will be rolled back automatically:   10000001"));
        assertFalse(isInstalled(home, "10000001"));
        assertTrue(isInstalled(home, "10000005"));
        assertEquals("msg 10000005\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        // The session file names the patch that was rolled back automatically.
        assertTrue(ApplyTest.read(new File(home, ".patch_storage/session.properties"))
                   .contains("TriggeredPatchID=10000001"));

        // 10000004 fixes only a bug of the home's 1234567: -skip_subset skips it
        File base3 = tmp.newFolder();
        ApplyTest.patch(new File(base3, "10000004"), "10000004", "", "", "sample.tools",
            "<copy name=\"t4.txt\" path=\"%ORACLE_HOME%/bin\"/>\n", new String[] { "bin/t4.txt", "t4\n" });
        File inv = new File(base3, "10000004/etc/config/inventory.xml");
        // The patch's own bug number is swapped for 1234568, one of the two bugs of the home's
        // 1234567, so 10000004 fixes nothing new.
        ApplyTest.write(inv, ApplyTest.read(inv).replace("number=\"10000004\" description", "number=\"1234568\" description"));
        ApplyTest.patch(new File(base3, "10000008"), "10000008", "", "", "sample.tools",
            "<copy name=\"t8.txt\" path=\"%ORACLE_HOME%/bin\"/>\n", new String[] { "bin/t8.txt", "t8\n" });
        r = run(home, "napply", base3.getPath(), "-skip_subset");
        assertTrue(r.out, r.out.contains("The following patches are not needed and are skipped:   10000004"));
        assertTrue(isInstalled(home, "10000008"));
        assertFalse(isInstalled(home, "10000004"));
        // The skipped patch wrote nothing to the home.
        assertFalse(new File(home, "bin/t4.txt").exists());
    }

    @Test
    public void patchesOfTheListThatConflictStopAndASubsetIsLeftOut() throws Exception
    {
        File home = home();
        File base = tmp.newFolder();
        msgPatch(base, "10000001", "", "");
        msgPatch(base, "10000006", "", "");
        OPatchRunner r = run(home, "napply", base.getPath());
        // 10000001 and 10000006 both replace sample.msg, so the run fails, applies neither, and
        // leaves no napply storage folder.
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("The following patches conflict and need a merged patch:   10000001   10000006"));
        assertTrue(r.out, r.out.contains("There are no patches to apply."));
        assertFalse(isInstalled(home, "10000001") || isInstalled(home, "10000006"));
        assertFalse(new File(home, ".patch_storage/napply").exists());

        // a patch that overlays another does not conflict with it
        msgPatch(base, "10000007", "", "<overlay_oneoffs><oneoff id=\"10000006\"/></overlay_oneoffs>");
        r = run(home, "napply", base.getPath(), "-id", "10000006,10000007");
        assertEquals(r.out, 0, r.code);
        // The file holds 10000007's content at the end.
        assertEquals("msg 10000007\n", ApplyTest.read(new File(home, "lib/sample.msg")));

        // 10000005 fixes 10000001's bug too: 10000001 is left out of the list
        File base2 = tmp.newFolder();
        msgPatch(base2, "10000001", "", "");
        // 10000005 covers 10000001's bug, so 10000001 is dropped from the list before anything is
        // applied.
        msgPatch(base2, "10000005", "<bug number=\"10000001\" description=\"b\"/>", "");
        home = home();
        r = run(home, "napply", base2.getPath());
        assertTrue(r.out, r.out.contains("Skip these patches because they are subset of other patches in the list:   10000001"));
        assertTrue(isInstalled(home, "10000005"));
        assertFalse(isInstalled(home, "10000001"));
    }

    @Test
    public void aConflictWithTheHomeStopsWithARunnableIdCommandAndEachStorageKeepsItsMakes()
        throws Exception
    {
        // 10000009 replaces lib/libsample.so, which the installed 1234567 patched
        File home = ApplyTest.home(tmp.newFolder());
        File base = tmp.newFolder();
        // 10000001 also carries ApplyTest's make action.
        ApplyTest.patch(new File(base, "10000001"), "10000001", "", "", "sample.engine",
            MSG + ApplyTest.MAKE, new String[] { "lib/sample.msg", "msg 10000001\n" });
        ApplyTest.patch(new File(base, "10000009"), "10000009", "", "", "sample.server",
            "<copy name=\"libsample.so\" path=\"%ORACLE_HOME%/lib\"/>\n",
            new String[] { "lib/libsample.so", "so 10000009\n" });
        OPatchRunner r = run(home, "napply", base.getPath());
        assertEquals(r.out, 1, r.code);
        // The suggested command repeats the run with only the patch that does not conflict,
        // followed by the arguments that run() added.
        String again = "napply " + base + " -id 10000001 -silent -oh " + home;
        assertTrue(r.out, r.out.contains("<ORACLE_HOME>/OPatch/opatch " + again + "\n"));

        // the command runs; the patch's storage keeps its make commands for util runlocalmake
        r = OPatchRunner.run(again.split(" "));
        assertEquals(r.out, 0, r.code);
        assertTrue(isInstalled(home, "10000001"));
        r = run(home, "util", "runlocalmake");
        assertTrue(r.out, r.out.contains("Running the make commands of patch 10000001"));

        // cleanup reaches the napply session's folder
        File session = new File(home, ".patch_storage/napply").listFiles()[0];
        r = run(home, "util", "cleanup");
        assertTrue(r.out, r.out.contains("Removing \"" + session + "/restore.sh\""));
        // cleanup deletes the session's restore script and its backup folder.
        assertFalse(new File(session, "backup").exists());
    }

    @Test
    public void nrollbackRefusesBadIdsAndDependentsAndRollsOverlaysBackFirst() throws Exception
    {
        File home = home();
        File base = tmp.newFolder();
        msgPatch(base, "10000001", "", "");
        msgPatch(base, "10000007", "", "<overlay_oneoffs><oneoff id=\"10000001\"/></overlay_oneoffs>");
        assertEquals(0, run(home, "napply", base.getPath()).code);

        File ids = new File(tmp.getRoot(), "ids.txt");
        // "abc" is not a patch ID, so the file cannot be parsed and nothing is rolled back.
        ApplyTest.write(ids, "10000001\nabc\n");
        OPatchRunner r = run(home, "nrollback", "-idfile", ids.getPath());
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Unable to parse file"));

        // 10000007 overlays 10000001: 10000001 alone cannot go
        r = run(home, "nrollback", "-id", "10000001");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Prerequisite check \"CheckPatchRollbackDependents\" failed."));
        assertTrue(isInstalled(home, "10000001"));

        // An ID file may also hold both IDs on one line, separated by a comma.
        ApplyTest.write(ids, "10000001,10000007\n");
        r = run(home, "nrollback", "-idfile", ids.getPath());
        assertEquals(r.out, 0, r.code);
        // The overlaying patch is rolled back before the patch it overlays.
        assertTrue(r.out, r.out.indexOf("Rolling back patch 10000007") < r.out.indexOf("Rolling back patch 10000001"));
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(isInstalled(home, "10000001") || isInstalled(home, "10000007"));
    }

    @Test
    public void aFailingMakeAfterThePatchesRestoresTheHome() throws Exception
    {
        File home = home();
        // The relink target fails when sample.msg contains "bad": grep -q succeeds and ! turns
        // that into a failure. A make recipe line must start with a tab.
        ApplyTest.write(new File(home, "lib/ins.mk"), "relink:\n\t! grep -q bad $(ORACLE_HOME)/lib/sample.msg\n");
        File base = base();
        // 10000001 now installs "bad" into sample.msg.
        ApplyTest.write(new File(base, "10000001/files/lib/sample.msg"), "bad\n");
        // 10000003 is rebuilt to carry the make action and no files, so the make runs after the
        // files are copied.
        ApplyTest.patch(new File(base, "10000003"), "10000003", "", "", "sample.engine",
            ApplyTest.MAKE, new String[0]);
        OPatchRunner r = run(home, "napply", base.getPath());
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("napply: the Oracle Home was restored from the backup"));
        // Both files come back to their original content, so patches that were already applied are
        // undone as well.
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("#!/bin/sh\necho \"sampletool 10.2.0.1.0\"\n", ApplyTest.read(new File(home, "bin/sampletool")));
        assertFalse(isInstalled(home, "10000001") || isInstalled(home, "10000002"));
    }
}
