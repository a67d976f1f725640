/*
 * Unit tests that load single CopyAction, JarAction and MakeAction objects from a patch built by
 * ApplyTest.patch and drive them against a fresh sample home in a temporary folder. Each test
 * calls the steps in the order an apply does: applicable and restorable, backupForRestore and
 * backupForRollback, apply, verify, then restore. It then checks what each step left under
 * .patch_storage/COOKED, in backup/ for restoring the home and in files/ for the rollback. The
 * make test also flips OPatchEnv's no-relink setting, and it writes make.txt and runs it again
 * through OPatchSession.runMake.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that apply rests on, action by action: what each saves for a restore and for a
 * rollback (in the layout that the rollback and OPatchSDK read), how it applies, verifies and
 * restores, and when make runs.
 */
public class ApplyActionsTest
{
    /**
     * A new root for each test, so every test builds its own home and patch.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The storage folder name that apply uses for patch 10000001: the ID plus the suffix that
     * follows from the patch date written by ApplyTest.patch. Every storage path below lives under
     * .patch_storage/COOKED.
     */
    private static final String COOKED = "10000001" + ApplyTest.DATE;

    /** The commands run with the PATH that OPatchSession.main sets up. */
    @Before
    public void setPath()
    {
        // Make actions start external commands. Copying the environment's PATH into OPatch.PATH
        // lets them find make and the shell tools.
        OPatchEnv.getOPatchProperties().setProperty("OPatch.PATH", System.getenv("PATH"));
    }

    /** Loads a patch of the given actions and returns its actions in order. */
    private PatchAction[] actions(String actions, String[] files) throws Exception
    {
        // The folder is always named "p", so a test can call actions() only once. The tests
        // rebuild the patch location as root + "/p" to match it.
        File p = ApplyTest.patch(tmp.newFolder("p"), "10000001", "", "", "sample.engine",
                                 actions, files);
        // The actions come back in actions.xml order, and the tests pick them out by position.
        return new PatchObject(p.getPath()).getAllActions();
    }

    private File home() throws Exception
    {
        // newFolder throws if "home" already exists, so each test makes one home.
        return ApplyTest.home(tmp.newFolder("home"));
    }

    @Test
    public void copySavesTheOldFileOrMarksANewOneAndRestoresIt() throws Exception
    {
        File home = home();
        String oh = home.getPath();
        PatchAction[] pa = actions(ApplyTest.COPY + "<copy name=\"new.txt\" path=\"%ORACLE_HOME%/lib/sub\"/>\n",
                                   new String[] { "lib/sample.msg", "messages p1\n",
                                                  "lib/sub/new.txt", "new p1\n" });
        CopyAction old = (CopyAction) pa[0];
        CopyAction added = (CopyAction) pa[1];
        String loc = tmp.getRoot() + "/p";

        assertTrue(old.applicable(oh, loc));
        // Before apply, new.txt is absent from the home and counts as new, while sample.msg exists
        // there and does not.
        assertTrue(added.isNewFile(oh, COOKED, true));
        assertFalse(old.isNewFile(oh, COOKED, true));
        assertTrue(old.restorable(oh, COOKED) && added.restorable(oh, COOKED));
        old.backupForRestore(oh, COOKED);
        added.backupForRestore(oh, COOKED);
        old.backupForRollback(oh, COOKED);
        added.backupForRollback(oh, COOKED);
        // The old sample.msg is saved twice, in backup/ and in files/. The new file gets no backup
        // copy; instead files/ holds a marker named after it plus "_opatch_" + COOKED.
        File storage = new File(home, ".patch_storage/" + COOKED);
        assertEquals("sample engine messages 10.2.0.1.0\n",
                     ApplyTest.read(new File(storage, "backup/lib/sample.msg")));
        assertEquals("sample engine messages 10.2.0.1.0\n",
                     ApplyTest.read(new File(storage, "files/lib/sample.msg")));
        assertFalse(new File(storage, "backup/lib/sub/new.txt").exists());
        assertTrue(new File(storage, "files/lib/sub/new.txt_opatch_" + COOKED).exists());

        old.apply(oh, loc);
        added.apply(oh, loc);
        assertEquals("messages p1\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertEquals("new p1\n", ApplyTest.read(new File(home, "lib/sub/new.txt")));
        assertTrue(old.verify(oh, loc) && added.verify(oh, loc));
        // the layout that OPatchSDK and the rollback read
        assertTrue(added.isNewFile(oh, COOKED, false));
        // OPatchSDK reads the same marker, so it agrees with the action on which file is new.
        assertTrue(OPatchSDK.isNewFile(oh, COOKED, "lib/sub/new.txt"));
        assertFalse(OPatchSDK.isNewFile(oh, COOKED, "lib/sample.msg"));
        // The rollback copies the saved file back over the old one and simply deletes the file the
        // patch added.
        assertTrue(old.getRollbackScriptEntry(oh, COOKED).contains("cp -p " + storage + "/files/lib/sample.msg"));
        assertEquals("\nrm -f " + oh + "/lib/sub/new.txt", added.getRollbackScriptEntry(oh, COOKED));

        // restore puts back the backup/ copy, so the home no longer matches the patch and verify
        // fails.
        old.restore(oh, COOKED, true, false, COOKED);
        assertEquals("sample engine messages 10.2.0.1.0\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        assertFalse(old.verify(oh, loc));

        // Once the patch's own copy of the file is gone the action is no longer applicable, and
        // the description quotes the component string that was passed in.
        new File(loc, "files/lib/sample.msg").delete();
        assertFalse(old.applicable(oh, loc));
        assertTrue(old.getApplicableDesc(oh, "sample.engine, 10.2.0.1.0"),
                   old.getApplicableDesc(oh, "sample.engine, 10.2.0.1.0")
                   .contains("'sample.engine, 10.2.0.1.0': Cannot copy file from"));
    }

    @Test
    public void jarUpdatesTheMemberAndSavesTheOldOneOrMarksANewOne() throws Exception
    {
        File home = home();
        String oh = home.getPath();
        PatchAction[] pa = actions(ApplyTest.jar("pkg/B.class") + ApplyTest.jar("pkg/C.class"),
                                   new String[] { "jlib/x.jar/pkg/B.class", "pkg/B.class p1\n",
                                                  "jlib/x.jar/pkg/C.class", "pkg/C.class p1\n" });
        JarAction b = (JarAction) pa[0];
        JarAction c = (JarAction) pa[1];
        String loc = tmp.getRoot() + "/p";
        File jar = new File(home, "jlib/x.jar");
        File storage = new File(home, ".patch_storage/" + COOKED);

        assertTrue(b.applicable(oh, loc));
        assertTrue(b.restorable(oh, COOKED));
        b.backupForRestore(oh, COOKED);
        b.backupForRollback(oh, COOKED);
        c.backupForRollback(oh, COOKED);
        // The whole jar is backed up for a restore, but the rollback keeps only members. B.class
        // existed, so its old bytes are kept; C.class did not, so only a marker is kept.
        assertTrue(new File(storage, "backup/jlib/x.jar").exists());
        assertEquals("pkg/B.class v1\n", ApplyTest.read(new File(storage, "files/jlib/x.jar/pkg/B.class")));
        assertTrue(new File(storage, "files/jlib/x.jar/pkg/C.class_opatch_" + COOKED).exists());

        b.apply(oh, loc);
        c.apply(oh, loc);
        assertEquals("pkg/B.class p1\n", ApplyTest.jarMember(jar, "pkg/B.class"));
        assertEquals("pkg/C.class p1\n", ApplyTest.jarMember(jar, "pkg/C.class"));
        // Members the patch does not name, such as A.class, survive the update.
        assertEquals("pkg/A.class v1\n", ApplyTest.jarMember(jar, "pkg/A.class"));
        assertTrue(b.verify(oh, loc));

        // The saved jar was taken before either apply, so restoring it undoes c's member too, and
        // both actions then fail verify.
        b.restore(oh, COOKED, true, false, COOKED);
        assertEquals("pkg/B.class v1\n", ApplyTest.jarMember(jar, "pkg/B.class"));
        assertFalse(b.verify(oh, loc));
        assertFalse(c.verify(oh, loc));
    }

    @Test
    public void makeRunsTheTargetUnlessNoRelinkAndItsMakeTxtLineRunsAgain() throws Exception
    {
        File home = home();
        String oh = home.getPath();
        MakeAction ma = (MakeAction) actions(ApplyTest.MAKE, new String[0])[0];
        File relinked = new File(home, "lib/relinked.txt");

        // A make action needs no patch location, only the makefile in the home.
        assertTrue(ma.applicable(oh, ""));
        // With no-relink set, apply skips the make. The finally resets the setting so that the
        // next apply, and later tests, relink again.
        OPatchEnv.setNolink(true);
        try
        {
            ma.apply(oh, "");
            assertFalse(relinked.exists());
        }
        finally
        {
            OPatchEnv.setNolink(false);
        }
        ma.apply(oh, "");
        assertTrue(relinked.exists());

        // make.txt as apply writes it, read back by OPatchSession.runMake
        String[] cmdAndDir = ma.getLocalMakeCommandEntryForMakeTxt(oh);
        assertEquals("make -f ins.mk relink ORACLE_HOME=$ORACLE_HOME", cmdAndDir[0]);
        ApplyTest.write(new File(OPatchEnv.getManualMakeFile(oh, COOKED)),
                        "cd " + cmdAndDir[1] + ";" + cmdAndDir[0] + "\n");
        relinked.delete();
        OPatchSession.runMake(oh, COOKED);
        assertTrue(relinked.exists());

        // With "bad" in sample.msg, the makefile's negated grep fails, make exits non-zero and
        // apply throws.
        ApplyTest.write(new File(home, "lib/sample.msg"), "bad\n");
        try
        {
            ma.apply(oh, "");
            fail("a failing make is a RuntimeException");
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Make failed to invoke \"make -f ins.mk relink"));
        }
        // Without ins.mk the make action is no longer applicable.
        new File(home, "lib/ins.mk").delete();
        assertFalse(ma.applicable(oh, ""));
    }
}
