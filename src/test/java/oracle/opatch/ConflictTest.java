/*
 * Checks how OPatch sorts patches that overlap in bugs or files: first as the "prereq" command's
 * output and exit code on a copied sample home, then by calling ConflictHandler and PrereqAPI
 * directly. patch() writes a patch folder whose inventory holds an ID, space-separated bugs and an
 * optional overlaid patch, and whose copy, jar or archive actions sit under one sample.engine
 * component. entry() reads such a folder into a OneOffEntry with "/oh" as the home, which is why
 * file paths in the checks start with /oh. The relations covered are a bug superset, a bug subset,
 * a bug overlap, a file conflict, an identical patch and an overlay.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.opatch.opatchprereq.ConflictHandler;
import oracle.opatch.opatchprereq.ConflictMatrixOutput;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * The conflict checks: "opatch prereq checkConflictAgainstOH" and "checkConflictAmongPatches"
 * run as a user runs them on a copy of the sample home (its installed patch 1234567 fixes bugs
 * 1234567 and 1234568 and copies lib/libsample.so), then the rules they rest on.
 */
public class ConflictTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A patch folder: its ID, bugs (space-separated), actions and the patch it overlays. */
    File patch(String folder, String id, String bugs, String actions, String overlay)
        throws Exception
    {
        // Builds the inventory XML: the reference ID, then one bug element per space-separated
        // number, so "1 2" gives two bug entries.
        StringBuffer inv = new StringBuffer("<oneoff_inventory><reference_id number=\"" + id + "\"/><base_bugs>");
        String[] list = bugs.split(" ");
        for (int i = 0; i < list.length; i++)
        {
            inv.append("<bug number=\"" + list[i] + "\" description=\"b\"/>");
        }
        inv.append("</base_bugs>");
        // With no overlay, no overlay_oneoffs element is written.
        if (overlay != null)
        {
            inv.append("<overlay_oneoffs><oneoff id=\"" + overlay + "\"/></overlay_oneoffs>");
        }
        inv.append("</oneoff_inventory>");
        File dir = new File(tmp.getRoot(), folder);
        // The actions all go under one sample.engine component, version 10.2.0.1.0.
        return QueryTest.patch(dir, inv.toString(),
            "<oneoff_actions><component name=\"sample.engine\" version=\"10.2.0.1.0\">" + actions
            + "</component></oneoff_actions>");
    }

    static String copy(String name)
    {
        // A copy action into the home's lib folder; sharing a name with another patch's copy is
        // what makes a file conflict.
        return "<copy name=\"" + name + "\" path=\"%ORACLE_HOME%/lib\"/>";
    }

    OneOffEntry entry(String folder, String id, String bugs, String actions, String overlay)
        throws Exception
    {
        // "/oh" is the home used to resolve %ORACLE_HOME% in the actions, so a copy named libx.so
        // compares as /oh/lib/libx.so.
        return new PatchObject(patch(folder, id, bugs, actions, overlay).getPath()).toOneOffEntry("/oh");
    }

    static OPatchRunner prereq(File home, String... args) throws Exception
    {
        // Three extra slots: "prereq" first, then "-oh" and the home last; three given arguments
        // make a six-element array.
        String[] all = new String[args.length + 3];
        all[0] = "prereq";
        System.arraycopy(args, 0, all, 1, args.length);
        all[args.length + 1] = "-oh";
        all[args.length + 2] = home.getPath();
        return OPatchRunner.run(all);
    }

    static void assertHas(OPatchRunner r, String... texts)
    {
        for (int i = 0; i < texts.length; i++)
        {
            // The full output is part of the failure message, so a missing line can be found
            // quickly.
            assertTrue(texts[i] + "\nin:\n" + r.out, r.out.contains(texts[i]));
        }
    }

    @Test
    public void conflictAgainstTheHomeReportsEachRelation() throws Exception
    {
        File home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        // Check names are matched without regard to case; the output always spells them
        // checkConflictAgainstOH.
        OPatchRunner r = prereq(home, "CheckConflictAgainstOH", "-ph",
                                patch("none", "2000001", "2000001", copy("other.so"), null).getPath());
        assertEquals(r.out, 0, r.code);
        assertHas(r, "Invoking prereq \"checkConflictAgainstOH\"\nAre there any conflicts/supersets among the patches?",
                  "Patches that can go now    : 2000001\n", "Prereq \"checkConflictAgainstOH\" passed.");

        // This patch fixes both of 1234567's bugs and copies the same file, so 1234567 is listed
        // as not needed and as to be rolled back first.
        r = prereq(home, "checkconflictagainstoh", "-ph",
                   patch("super", "2000002", "1234567 1234568 2000002", copy("libsample.so"), null).getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches that can go now    : 2000002\n", "Patches not needed         : 1234567\n",
                  "Patches to roll back first : 1234567\n",
                  "Patch : 2000002\n\n      Bug Superset of 1234567\n      Super set bugs are:\n      1234567, 1234568\n",
                  "Prereq \"checkConflictAgainstOH\" failed.\nThere are some conflicts/supersets.\n");

        // Only bug 1234568, which 1234567 already fixes, and a different file: the new patch
        // itself is not needed and nothing has to be rolled back.
        r = prereq(home, "checkConflictAgainstOH", "-ph",
                   patch("sub", "2000003", "1234568", copy("sub.so"), null).getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches not needed         : 2000003\n", "Patches to roll back first : \n",
                  "Bug Subset of 1234567\n      Subset bugs are:\n      1234568\n");

        // A new bug but the same libsample.so: a file conflict, so both patches are to be merged,
        // and the file is shown with the home's full path.
        r = prereq(home, "checkConflictAgainstOH", "-ph",
                   patch("file", "2000004", "2000004", copy("libsample.so"), null).getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches to be merged       : 1234567, 2000004\n", "Patches to roll back first : 1234567\n",
                  "Conflict with 1234567\n      Conflicting files are:\n      " + home.getPath() + "/lib/libsample.so\n");

        // the installed patch itself again: it replaces itself
        r = prereq(home, "checkConflictAgainstOH", "-ph", new File(home, "inventory/oneoffs/1234567").getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches that can go now    : 1234567\n", "Patches not needed         : \n",
                  "Patches to roll back first : 1234567\n", "Patch : 1234567\n\n      Bug Superset of 1234567\n");
        assertFalse("the check leaves no lock", new File(home, ".patch_storage/patch_locked").exists());
    }

    @Test
    public void conflictAmongPatchesReadsTheBaseFolderOrTheBaseFile() throws Exception
    {
        File home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        // Folder b copies libsample.so like the installed 1234567, yet the check passes, because
        // this check compares the given patches only with each other.
        patch("base1/a", "2000001", "2000001", copy("other.so"), null);
        patch("base1/b", "2000004", "2000004", copy("libsample.so"), null);
        OPatchRunner r = prereq(home, "CheckConflictAmongPatches", "-phBaseDir",
                                new File(tmp.getRoot(), "base1").getPath());
        assertEquals(r.out, 0, r.code);
        assertHas(r, "Patches that can go now    : 2000001, 2000004\n", "Prereq \"checkConflictAmongPatches\" passed.");

        // In base2, a's bugs cover b's bug 1234568, and a and c both copy libsample.so, so b is
        // not needed while a and c must be merged.
        patch("base2/a", "2000002", "1234567 1234568 2000002", copy("libsample.so"), null);
        patch("base2/b", "2000003", "1234568", copy("sub.so"), null);
        patch("base2/c", "2000005", "2000005", copy("libsample.so"), null);
        r = prereq(home, "checkConflictAmongPatches", "-phBaseDir", new File(tmp.getRoot(), "base2").getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches that can go now    : \n", "Patches to be merged       : 2000002, 2000005\n",
                  "Patches not needed         : 2000003\n",
                  "Patch : 2000002\n\n      Bug Superset of 2000003\n      Super set bugs are:\n      1234568\n\n"
                  + "      Conflict with 2000005\n      Conflicting files are:\n      " + home.getPath() + "/lib/libsample.so\n",
                  "Patch : 2000003\n\n      Bug Subset of 2000002\n",
                  "Prereq \"checkConflictAmongPatches\" failed.");

        // the same patch twice, listed in a file
        File list = tmp.newFile("list");
        // The list names two folders with the same ID, bugs and file; the blank line between them
        // is skipped, and one copy counts as the other's superset.
        Files.write(list.toPath(), (patch("same1", "2000001", "2000001", copy("other.so"), null) + "\n\n"
                                    + patch("same2", "2000001", "2000001", copy("other.so"), null) + "\n").getBytes());
        r = prereq(home, "checkConflictAmongPatches", "-phBaseFile", list.getPath());
        assertEquals(r.out, 1, r.code);
        assertHas(r, "Patches that can go now    : 2000001\n", "Patches not needed         : 2000001\n",
                  "Patch : 2000001\n\n      Bug Superset of 2000001\n");

        // With neither -ph, -phBaseDir nor -phBaseFile, the check does not run and the exit code
        // is 1.
        r = prereq(home, "checkConflictAmongPatches");
        assertEquals(r.out, 1, r.code);
        assertHas(r, "No patch to check: give -ph, -phBaseDir or -phBaseFile.\n"
                  + "Prereq \"checkConflictAmongPatches\" was not executed.");
    }

    @Test
    public void bugRules() throws Exception
    {
        // A single patch fixing bugs 1 and 2, the left side of every bug check below.
        OneOffEntry[] p12 = { entry("p12", "12", "1 2", "", null) };
        ConflictHandler h = new ConflictHandler();
        // A one-slot array the handler fills with the matched bugs as a comma-separated list that
        // ends in ", ", as in "1, 2, ".
        String[] slot = new String[1];
        // Bugs 1, 2 and 3 cover both of p12's bugs, so they are a superset, and the slot gets
        // p12's bugs.
        assertTrue(h.isBugSuperset(p12, new String[] { "1", "2", "3" }, slot));
        assertEquals("1, 2, ", slot[0]);
        assertTrue("the same bugs make a superset", h.isBugSuperset(p12, new String[] { "2", "1" }, new String[1]));
        assertFalse(h.isBugSuperset(p12, new String[] { "1", "3" }, new String[1]));
        // With the first constructor flag false, the superset check returns false even for a real
        // superset.
        assertFalse("disabled", new ConflictHandler(false, true, true, true)
                    .isBugSuperset(p12, new String[] { "1", "2", "3" }, new String[1]));

        // Bug 2 lies inside p12's bugs, so it is a subset, and the slot holds "2, ".
        assertTrue(h.isBugSubset(p12, new String[] { "2" }, slot));
        assertEquals("2, ", slot[0]);
        assertFalse(h.isBugSubset(p12, new String[] { "2", "3" }, new String[1]));

        // Bugs 2 and 3 share bug 2 with p12 without being a subset or a superset, so they count as
        // a conflict on bug 2.
        assertTrue(h.isBugConflict(p12, new String[] { "2", "3" }, slot));
        assertEquals("2, ", slot[0]);
        assertFalse("a subset is no conflict", h.isBugConflict(p12, new String[] { "2" }, new String[1]));
        assertFalse(h.isBugConflict(p12, new String[] { "3" }, new String[1]));
    }

    @Test
    public void fileRulesCompareTheFileAndTheMember() throws Exception
    {
        // The jar and the archive actions each name a member, so a match needs both the same file
        // and the same member.
        String jar = "<jar name=\"x.jar\" path=\"%ORACLE_HOME%/jlib\" member=\"pkg/A.class\"/>";
        String archive = "<archive name=\"libs.a\" path=\"%ORACLE_HOME%/lib\" member=\"a.o\"/>";
        OneOffEntry[] old = { entry("old", "1", "1", copy("libx.so") + jar + archive, null) };
        ConflictHandler h = new ConflictHandler();
        String[] slot = new String[1];
        // The same copied file conflicts, and the slot gets its resolved path followed by a comma.
        assertTrue(h.isGenericConflict("/oh", old, entry("n1", "2", "2", copy("libx.so"), null).getPatchActions(), slot));
        assertEquals("/oh/lib/libx.so,", slot[0]);
        // Another library, and the same jar and archive with other members: no conflict.
        assertFalse(h.isGenericConflict("/oh", old, entry("n2", "2", "2", copy("liby.so")
            + jar.replace("A.class", "B.class") + archive.replace("a.o", "b.o"), null).getPatchActions(), slot));
        assertTrue(h.isGenericConflict("/oh", old, entry("n3", "2", "2", jar, null).getPatchActions(), slot));
        // Only the start, the jar's path and ":", and the end, the member's class file, are fixed
        // in a jar conflict's text.
        assertTrue(slot[0], slot[0].startsWith("/oh/jlib/x.jar:") && slot[0].endsWith("A.class,"));
        assertTrue(h.isGenericConflict("/oh", old, entry("n4", "2", "2", archive, null).getPatchActions(), slot));
        // An archive conflict is written as the archive path, ":", then "/" and the member.
        assertEquals("/oh/lib/libs.a:/a.o,", slot[0]);
    }

    @Test
    public void overlayPatchesDoNotConflictWithThePatchTheyOverlay() throws Exception
    {
        OneOffEntry base = entry("base", "2000004", "2000004", copy("libsample.so"), null);
        // The overlay copies the same file as 2000004 but names 2000004 as the patch it overlays,
        // so the pair does not conflict.
        OneOffEntry overlay = entry("overlay", "2000006", "2000006", copy("libsample.so"), "2000004");
        ConflictMatrixOutput m = PrereqAPI.checkConflictAmongPatchesWithDetail("/oh", new OneOffEntry[] { base, overlay });
        assertSame(PrereqResult.ExecuteStatus.PASSED, m.getResult());
        assertEquals(2, m.getListOfPatchesThatCanGoNow().length);
        // Cell (0, 0) is the base patch against itself; cell (1, 0) is the overlay against the
        // base.
        assertSame(ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH, m.getConflictType(0, 0));
        assertSame(ConflictMatrixOutput.ConflictType.NO_CONFLICT, m.getConflictType(1, 0));

        // The same file with no overlay entry is a generic conflict, so both patches are to be
        // merged and the check fails.
        OneOffEntry other = entry("other", "2000007", "2000007", copy("libsample.so"), null);
        m = PrereqAPI.checkConflictAmongPatchesWithDetail("/oh", new OneOffEntry[] { base, other });
        assertSame(PrereqResult.ExecuteStatus.FAILED, m.getResult());
        assertEquals(2, m.getListOfPatchesToBeMerged().length);
        assertSame(ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT, m.getConflictType(1, 0));
    }

    @Test
    public void skipDuplicateAndSkipSubsetAgainstTheHome() throws Throwable
    {
        File home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        // Sets OPatch's home property for this process to the copied home before the handler runs
        // against it.
        System.setProperty("OPatch.ORACLE_HOME", home.getPath());
        String oh = home.getPath();
        OneOffEntry same = new PatchObject(new File(home, "inventory/oneoffs/1234567").getPath()).toOneOffEntry(oh);
        OneOffEntry newer = new PatchObject(patch("newer", "1234567", "1234567 1234568 1234569",
                                                  copy("libsample.so"), null).getPath()).toOneOffEntry(oh);
        OneOffEntry otherFiles = new PatchObject(patch("files", "1234567", "1234567 1234568",
                                                       copy("other.so"), null).getPath()).toOneOffEntry(oh);
        OneOffEntry sub = new PatchObject(patch("sub", "2000003", "1234568", copy("sub.so"), null).getPath())
            .toOneOffEntry(oh);
        try
        {
            // Only the entry identical to installed 1234567 is dropped; the same ID with more bugs
            // or with other files is kept, in the order given.
            OneOffEntry[] kept = ConflictHandler.skipDuplicate(oh, new OneOffEntry[] { same, newer, otherFiles, sub });
            assertEquals(3, kept.length);
            assertSame(newer, kept[0]);
            assertSame(otherFiles, kept[1]);
            assertSame(sub, kept[2]);
            // skipSubset drops sub, whose one bug is already fixed at the home, and keeps the
            // installed patch, because equal bugs count as a superset.
            kept = ConflictHandler.skipSubset(oh, new OneOffEntry[] { same, sub });
            assertEquals("the same bugs are a superset, kept", 1, kept.length);
            assertSame(same, kept[0]);
        }
        finally
        {
            // Runs even when an assertion fails, releasing the inventory instance held for this
            // home.
            GenericInventory.createInstance(oh, "", OPatchSession.PREREQ).release(oh);
        }
    }
}
