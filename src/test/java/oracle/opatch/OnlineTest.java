/*
 * Drives apply, napply, rollback, nrollback, lsinventory and the enable and disable utilities on a
 * home whose bin holds scripted sqlplus and mkpatch copies and whose dbs folder holds one folder
 * per instance. Each check reads back two places: each instance's online_patches file through
 * state(...), and the home's OnlinePatch.properties through recorded(...), where the instances
 * named at apply are kept under <id>_ONLINE_SID. run(...) adds -oh and the home after the caller's
 * arguments, so the tests always name the command first. The last test also prepares a second
 * node's folder with the clusterhome script and sends remote shell and copy calls through wrapper
 * scripts.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The online patches, run as a user runs them on a copy of the sample home that holds the SQL
 * client and online-patch tool stand-ins (bin/sqlplus, bin/mkpatch) and the database instances
 * ORCL (account scott/tiger), TEST and DEV. Each instance's file online_patches says which
 * online patches it holds and whether each is on.
 */
public class OnlineTest
{
    /**
     * A new temporary root per test, so each test starts from its own home.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The online patch's ID, used by every test.
     */
    private static final String ID = "10000031";
    /**
     * Instances separated by commas, each SID optionally followed by :user:password; here ORCL
     * comes with its account and TEST with none.
     */
    private static final String BOTH = "ORCL:scott:tiger,TEST";

    /** The sample home with the stand-ins in bin/ and the instances ORCL, TEST and DEV. */
    private File home(File dir) throws Exception
    {
        File home = LsInventoryTest.copySampleHome(dir);
        String[] tools = { "sqlplus", "mkpatch" };
        for (int i = 0; i < tools.length; i++)
        {
            // Each tool is copied with its attributes and then marked executable, so the command
            // can run it even if the copy lost the execute bit.
            File tool = new File(home, "bin/" + tools[i]);
            tool.getParentFile().mkdirs();
            Files.copy(new File("stubs/bin/" + tools[i]).toPath(), tool.toPath(),
                       StandardCopyOption.COPY_ATTRIBUTES);
            tool.setExecutable(true);
        }
        // ORCL's users file holds the account that BOTH supplies for it.
        ApplyTest.write(new File(home, "dbs/ORCL/users"), "scott tiger\n");
        // TEST and DEV need only their folders; DEV is never named at apply, so it serves as the
        // unpatched instance.
        new File(home, "dbs/TEST").mkdirs();
        new File(home, "dbs/DEV").mkdirs();
        return home;
    }

    /** An online patch: a copy action and the hotpatch action; or, not online, the copy only. */
    private File patch(String id, boolean online) throws Exception
    {
        // The online flag only adds <hotpatch/>; both kinds copy lib/f<id>.msg, whose presence
        // shows whether the patch's files reached or left the home.
        return ApplyTest.patch(tmp.newFolder(), id, "", "", "sample.server",
            "<copy name=\"f" + id + ".msg\" path=\"%ORACLE_HOME%/lib\"/>\n"
            + (online ? "<hotpatch/>\n" : ""), new String[] { "lib/f" + id + ".msg", id + "\n" });
    }

    private static OPatchRunner run(File home, String... args) throws Exception
    {
        // Two extra slots for -oh and the home, placed after the caller's arguments; runAs gets no
        // standard input.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-oh";
        all[args.length + 1] = home.getPath();
        return OPatchRunner.runAs("opatchtest", null, null, all);
    }

    /** the instance's online patches, as the tool keeps them ("" when none) */
    private static String state(File home, String sid) throws Exception
    {
        File f = new File(home, "dbs/" + sid + "/online_patches");
        // A missing file reads as "", the same as an instance with no online patches.
        return f.exists() ? ApplyTest.read(f) : "";
    }

    /** the home's online property file */
    private static String recorded(File home) throws Exception
    {
        return ApplyTest.read(new File(home, ".patch_storage/OnlinePatch.properties"));
    }

    @Test
    public void applyTurnOffAndOnThenRollBack() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        // Applies the online patch to both ORCL and TEST at once.
        OPatchRunner r = run(home, "apply", patch(ID, true).getPath(), "-silent",
                             "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " ENABLED\n", state(home, "ORCL"));
        assertEquals(ID + " ENABLED\n", state(home, "TEST"));
        // DEV was not named, so its file is never created.
        assertEquals("", state(home, "DEV"));
        // The record keeps only the SID names, joined by a comma in the order given, with no
        // account between them.
        assertTrue(recorded(home), recorded(home).contains(ID + "_ONLINE_SID=ORCL,TEST"));
        r = run(home, "lsinventory", "-detail");
        assertTrue(r.out, r.out.contains("Instances Patched:\n     ORCL,TEST"));

        // Disable and enable change the same line between DISABLED and ENABLED and add no lines.
        r = run(home, "util", "disableonlinepatch", "-id", ID, "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " DISABLED\n", state(home, "ORCL"));
        assertEquals(ID + " DISABLED\n", state(home, "TEST"));
        r = run(home, "util", "enableonlinepatch", "-id", ID, "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " ENABLED\n", state(home, "ORCL"));
        assertEquals(ID + " ENABLED\n", state(home, "TEST"));

        // A rollback naming the same instances clears both files, drops the ID from the record and
        // removes the copied file.
        r = run(home, "rollback", "-id", ID, "-silent", "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertEquals("", state(home, "ORCL"));
        assertEquals("", state(home, "TEST"));
        assertFalse(recorded(home), recorded(home).contains(ID));
        assertFalse(new File(home, "lib/f" + ID + ".msg").exists());
    }

    @Test
    public void theInstancesMustBeUpAndTheRollbackMustNameThePatchedOnes() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        File p = patch(ID, true);
        // an instance that is down: nothing is applied
        OPatchRunner r = run(home, "apply", p.getPath(), "-silent", "-connectString", "ORCL,DOWN");
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("DB Instance \"DOWN\" is down"));
        assertEquals("", state(home, "ORCL"));
        assertFalse(new File(home, "lib/f" + ID + ".msg").exists());
        // no instance at all
        r = run(home, "apply", p.getPath(), "-silent");
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("Online patching requires -connectString option."));

        // A proper apply to ORCL and TEST for the checks that follow.
        assertEquals(0, run(home, "apply", p.getPath(), "-silent", "-connectString", BOTH).code);
        // an instance that was not patched
        r = run(home, "util", "disableonlinepatch", "-id", ID, "-connectString", "DEV");
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("The SIDs used during apply are \"ORCL,TEST\""));
        // A rollback naming an unpatched instance fails its prerequisite check and leaves ORCL and
        // the copied file as they were.
        r = run(home, "rollback", "-id", ID, "-silent", "-connectString", "ORCL,DEV");
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("Prerequisite check \"CheckRollbackSid\" failed."));
        assertEquals(ID + " ENABLED\n", state(home, "ORCL"));
        assertTrue(new File(home, "lib/f" + ID + ".msg").exists());
        // some of the patched ones: the patch leaves the home, and stays on the others
        r = run(home, "rollback", "-id", ID, "-silent", "-connectString", "TEST");
        assertEquals(r.out, 0, r.code);
        assertEquals("", state(home, "TEST"));
        assertEquals(ID + " ENABLED\n", state(home, "ORCL"));
        r = run(home, "lsinventory", "-detail");
        assertTrue(r.out, r.out.contains("still on instances:\n   Patch " + ID + ": ORCL"));
    }

    @Test
    public void napplyTakesOnlinePatchesAlone() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        File base = tmp.newFolder("base");
        // Patch folders are moved under one base folder, each named by its ID, which is how napply
        // takes them.
        Files.move(patch(ID, true).toPath(), new File(base, ID).toPath());
        Files.move(patch("10000032", false).toPath(), new File(base, "10000032").toPath());
        // One online and one regular patch in one session are refused before any instance changes.
        OPatchRunner r = run(home, "napply", base.getPath(), "-silent", "-connectString", BOTH);
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("Online patch(es) [ " + ID + " ] and regular patch(es) "
                                         + "[ 10000032 ] cannot be handled in the same 'napply' session"));
        assertEquals("", state(home, "ORCL"));

        // online patches together, then the instances of one of them again with another
        base = tmp.newFolder("base2");
        Files.move(patch(ID, true).toPath(), new File(base, ID).toPath());
        Files.move(patch("10000033", true).toPath(), new File(base, "10000033").toPath());
        // Two online patches on ORCL: each gets its own line in ORCL's file and its own record.
        r = run(home, "napply", base.getPath(), "-silent", "-connectString", "ORCL");
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " ENABLED\n10000033 ENABLED\n", state(home, "ORCL"));
        assertTrue(recorded(home), recorded(home).contains("10000033_ONLINE_SID=ORCL"));
        // Running again with DEV added is refused because the patches are already in the home with
        // other instances, and DEV stays untouched.
        r = run(home, "napply", base.getPath(), "-silent", "-connectString", "ORCL,DEV");
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("the instances DEV are added to it with"));
        assertEquals("", state(home, "DEV"));

        // nrollback of both IDs on ORCL clears the instance and every ONLINE_SID record.
        r = run(home, "nrollback", "-id", ID + ",10000033", "-silent", "-connectString", "ORCL");
        assertEquals(r.out, 0, r.code);
        assertEquals("", state(home, "ORCL"));
        assertFalse(recorded(home), recorded(home).contains("ONLINE_SID"));
    }

    @Test
    public void enableAndDisableReachTheOtherNodes() throws Exception
    {
        File home = home(tmp.newFolder("home"));
        File nodes = tmp.newFolder("nodes");
        // The local host name is what lsinventory prints next to the local instance.
        String local = InetAddress.getLocalHost().getHostName();
        // clusterhome gets the home, the local host and node2; CLUSTER_NODES_DIR tells it where
        // the node folders live.
        ProcessBuilder pb = new ProcessBuilder("stubs/bin/clusterhome", home.getPath(), local,
                                               "node2").redirectErrorStream(true);
        pb.environment().put("CLUSTER_NODES_DIR", nodes.getPath());
        Process p = pb.start();
        // The merged output is read to the end, so the script cannot block on a full pipe before
        // waitFor.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        File bin = tmp.newFolder("bin");
        String[] tools = { "ssh", "scp" };
        for (int i = 0; i < tools.length; i++)
        {
            File f = new File(bin, tools[i]);
            // Each wrapper sets CLUSTER_NODES_DIR and passes all its arguments to the script in
            // stubs, so the command can call it like a plain ssh or scp.
            ApplyTest.write(f, "#!/bin/sh\nCLUSTER_NODES_DIR=" + nodes + " exec "
                            + new File("stubs/bin/" + tools[i]).getAbsolutePath() + " \"$@\"\n");
            f.setExecutable(true);
        }
        String shell = "-DOPatch.REMOTE_SHELL=" + bin + "/ssh";
        String copy = "-DOPatch.REMOTE_COPY=" + bin + "/scp";
        // node2's copy of the home lies at nodes/node2 followed by the home's absolute path.
        File node2 = new File(nodes, "node2" + home.getPath());
        // RAC2 is an instance that exists only on node2.
        new File(node2, "dbs/RAC2").mkdirs();

        OPatchRunner r = run(home, "apply", patch(ID, true).getPath(), "-silent",
                             "-connectString", "ORCL", shell, copy);
        assertEquals(r.out, 0, r.code);
        // turned on at node2's instance RAC2, which node2 records
        String both = "ORCL," + "RAC2:::node2";
        r = run(home, "util", "enableonlinepatch", "-id", ID, "-connectString", both, shell, copy);
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " ENABLED\n", state(node2, "RAC2"));
        assertTrue(recorded(node2).contains(ID + "_ONLINE_SID=RAC2"));
        r = run(home, "lsinventory", "-detail", shell, copy);
        assertTrue(r.out, r.out.contains("ORCL (" + local + ")  RAC2 (node2)"));
        // node2's record decides there
        r = run(home, "util", "disableonlinepatch", "-id", ID, "-connectString", "ORCL,RAC9:::node2",
                shell, copy);
        assertTrue(r.out, r.code != 0);
        assertTrue(r.out, r.out.contains("where failure occurred, is \"node2\""));
        // With the right instances, disable reaches both the local ORCL and node2's RAC2.
        r = run(home, "util", "disableonlinepatch", "-id", ID, "-connectString", both, shell, copy);
        assertEquals(r.out, 0, r.code);
        assertEquals(ID + " DISABLED\n", state(node2, "RAC2"));
        assertEquals(ID + " DISABLED\n", state(home, "ORCL"));
    }
}
