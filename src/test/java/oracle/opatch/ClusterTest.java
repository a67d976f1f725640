/*
 * Runs OPatch's cluster commands end to end against a temporary home and its copies on node2 and
 * node3, checking the files and inventory on each copy afterwards. cluster() builds the home, has
 * stubs/bin/clusterhome make the node copies under the nodes folder, and writes ssh and scp
 * wrapper scripts that carry that folder to the stub tools. run() adds those wrappers as OPatch's
 * remote shell and copy, plus -oh with the home, to every command. on() maps a home path into one
 * node's copy. Within a test each command sees the state the earlier ones left, so the order of
 * applies and rollbacks matters.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The cluster jobs, run as a user runs them on a sample cluster home: the local node (this
 * host's name) and the remote nodes node2 and node3, each a copy made by stubs/bin/clusterhome
 * under the nodes' folder, reached through the ssh and scp stand-ins.
 */
public class ClusterTest
{
    /**
     * A fresh folder for each test, removed by JUnit afterwards; the home, the node copies and the
     * wrappers all live under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;
    private File nodes;
    /**
     * The two -D options that point OPatch at the wrapper scripts; run() appends them to every
     * command line.
     */
    private String[] remote;

    @Before
    public void cluster() throws Exception
    {
        // ApplyTest.home fills the new folder; node copies mirror this folder's path.
        home = ApplyTest.home(tmp.newFolder("home"));
        nodes = tmp.newFolder("nodes");
        // The node list passed to the stub is this host's name followed by node2 and node3, so the
        // local node is always part of the cluster.
        ProcessBuilder pb = new ProcessBuilder("stubs/bin/clusterhome", home.getPath(),
            InetAddress.getLocalHost().getHostName(), "node2", "node3").redirectErrorStream(true);
        // The stub reads CLUSTER_NODES_DIR to know where to put each node's copy.
        pb.environment().put("CLUSTER_NODES_DIR", nodes.getPath());
        Process p = pb.start();
        // The merged output is drained before waitFor, because a child that fills its output pipe
        // blocks and waitFor would then never return.
        p.getInputStream().readAllBytes();
        // Every test depends on the copies, so a failing stub stops the test here.
        assertEquals(0, p.waitFor());
        // the stand-ins, told where the nodes are
        String[] tools = { "ssh", "scp" };
        File bin = tmp.newFolder("bin");
        // One wrapper per tool, so OPatch can call ssh and scp with no extra environment.
        for (int i = 0; i < tools.length; i++)
        {
            File f = new File(bin, tools[i]);
            // The wrapper sets CLUSTER_NODES_DIR and execs the stub by its absolute path, so it
            // works whatever OPatch's working directory is; "$@" passes OPatch's arguments on
            // unchanged.
            ApplyTest.write(f, "#!/bin/sh\nCLUSTER_NODES_DIR=" + nodes + " exec "
                            + new File("stubs/bin/" + tools[i]).getAbsolutePath() + " \"$@\"\n");
            // Without the execute bit OPatch could not launch the wrapper as its remote shell or
            // copy.
            f.setExecutable(true);
        }
        remote = new String[] { "-DOPatch.REMOTE_SHELL=" + bin + "/ssh",
                                "-DOPatch.REMOTE_COPY=" + bin + "/scp" };
    }

    /** The home's copy on the node. */
    private File on(String node, String path)
    {
        // The home's path is appended straight after the node name; for a home at /t/home,
        // on("node2", "lib/x") is <nodes>/node2/t/home/lib/x.
        return new File(nodes, node + home.getPath() + "/" + path);
    }

    private OPatchRunner run(String input, String... args) throws Exception
    {
        // The order is the caller's arguments, then the remote options, then -oh and the home, so
        // a test never has to repeat them.
        List all = new ArrayList(Arrays.asList(args));
        all.addAll(Arrays.asList(remote));
        all.add("-oh");
        all.add(home.getPath());
        // input carries the answers typed at OPatch's prompts; the tests pass null when they run
        // with -silent.
        return OPatchRunner.runAs("opatchtest", null, input, (String[]) all.toArray(new String[0]));
    }

    /** Patch 10000001: replaces lib/sample.msg, adds bin/newtool, relinks; a shutdown patch. */
    private File patch1(String extraInventory) throws Exception
    {
        // extraInventory is inserted after instance_shutdown, which lets the same patch be turned
        // into a rolling patch; the last array gives each file's path followed by its contents.
        return ApplyTest.patch(tmp.newFolder(), "10000001", "",
            "<instance_shutdown>true</instance_shutdown>" + extraInventory, "sample.engine",
            ApplyTest.COPY + "<copy name=\"newtool\" path=\"%ORACLE_HOME%/bin\"/>\n" + ApplyTest.MAKE,
            new String[] { "lib/sample.msg", "messages p1\n", "bin/newtool", "tool p1\n" });
    }

    @Test
    public void applyAndRollbackChangeEveryNode() throws Exception
    {
        // With no node option and -silent, the apply reaches every node.
        OPatchRunner r = run(null, "apply", patch1("").getPath(), "-silent");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patching in all-node mode."));
        // Only the remote copies are checked here.
        String[] both = { "node2", "node3" };
        for (int i = 0; i < both.length; i++)
        {
            assertEquals("messages p1\n", ApplyTest.read(on(both[i], "lib/sample.msg")));
            assertTrue(on(both[i], "bin/newtool").isFile());
            assertTrue(on(both[i], "lib/relinked.txt").isFile());
            assertTrue(on(both[i], "inventory/oneoffs/10000001").isDirectory());
            assertTrue(ApplyTest.read(on(both[i], "inventory/ContentsXML/comps.xml"))
                       .contains("REF_ID=\"10000001\""));
        }

        r = run(null, "rollback", "-id", "10000001", "-silent");
        assertEquals(r.out, 0, r.code);
        // The unpatched text comes from the stub home that the sample home was made from.
        String original = ApplyTest.read(new File("stubs/home/lib/sample.msg"));
        for (int i = 0; i < both.length; i++)
        {
            assertEquals(original, ApplyTest.read(on(both[i], "lib/sample.msg")));
            assertFalse(on(both[i], "bin/newtool").exists());
            assertFalse(on(both[i], "inventory/oneoffs/10000001").exists());
            assertFalse(ApplyTest.read(on(both[i], "inventory/ContentsXML/comps.xml"))
                        .contains("REF_ID=\"10000001\""));
        }
    }

    @Test
    public void nodeSelection() throws Exception
    {
        // Read before any patch, so later checks can tell which nodes were left alone.
        String original = ApplyTest.read(on("node2", "lib/sample.msg"));
        // -local: only this node
        OPatchRunner r = run(null, "apply", patch1("").getPath(), "-silent", "-local");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patching in local mode."));
        // node3 keeps the unpatched text, which shows -local skipped the remote nodes.
        assertEquals(original, ApplyTest.read(on("node3", "lib/sample.msg")));
        // a local node that the node list lacks: this node only
        r = run(null, "rollback", "-id", "10000001", "-silent", "-local_node", "elsewhere");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("it will patch the local system only"));
        // -remote_nodes: those only
        r = run(null, "apply", patch1("").getPath(), "-silent", "-remote_nodes", "node3");
        assertEquals(r.out, 0, r.code);
        assertEquals("messages p1\n", ApplyTest.read(on("node3", "lib/sample.msg")));
        assertEquals(original, ApplyTest.read(on("node2", "lib/sample.msg")));
        // With -local this rollback touches the local home only.
        r = run(null, "rollback", "-id", "10000001", "-silent", "-local");
        assertEquals(r.out, 0, r.code);

        // a rolling patch: one node after the other, asked for each
        File rolling = patch1("<rolling_patch>true</rolling_patch>");
        // One "y" is given for each prompt OPatch asks during the rolling apply.
        r = run("y\ny\ny\n", "apply", rolling.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Patching in rolling mode."));
        assertTrue(r.out, r.out.contains("The node 'node3' will be patched next."));
        // -minimize_downtime: node3 chosen first, then node2
        r = run(null, "rollback", "-id", "10000001", "-silent", "-local");
        // "node3" answers the prompt for the first set of nodes; the "y" lines and the final blank
        // line answer the prompts that follow.
        r = run("node3\ny\ny\ny\ny\n\n", "apply", rolling.getPath(), "-minimize_downtime");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.indexOf("Processing node node3") < r.out.indexOf("Processing node node2"));
        assertTrue(r.out, r.out.contains("OPatch is about to patch the first set of nodes 'node3'."));
        // -all_nodes, and -silent, make a rolling patch all-node
        r = run(null, "rollback", "-id", "10000001", "-silent", "-all_nodes");
        assertTrue(r.out, r.out.contains("Patching in all-node mode."));
        assertEquals(original, ApplyTest.read(on("node2", "lib/sample.msg")));
    }

    @Test
    public void unreachableNodeAndRacFiles() throws Exception
    {
        // -report writes no lists, -createracFile does; the nodes stay as they are
        File p1 = patch1("");
        // -report only describes what would happen; nothing is written to the nodes.
        OPatchRunner r = run(null, "apply", p1.getPath(), "-silent", "-report");
        assertTrue(r.out, r.out.contains("the remote nodes are not patched"));
        // -createracFile also writes the node lists, such as rac/DP.txt, under the patch's storage
        // folder, whose name is the patch ID followed by ApplyTest.DATE.
        r = run(null, "apply", p1.getPath(), "-silent", "-report", "-createracFile");
        assertTrue(r.out, r.out.contains("REPORT: node \"node2\" is not changed."));
        assertTrue(new File(home, ".patch_storage/10000001" + ApplyTest.DATE + "/rac/DP.txt").isFile());

        // Renaming node3's copy makes it unreachable to the stub ssh, which looks nodes up by
        // folder name.
        assertTrue(new File(nodes, "node3").renameTo(new File(nodes, "off")));
        r = run(null, "apply", p1.getPath(), "-silent");
        // The apply exits with 1, yet the local home and node2 are still patched, so one
        // unreachable node does not undo the others.
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("The node \"node3\" cannot be reached."));
        assertEquals("messages p1\n", ApplyTest.read(on("node2", "lib/sample.msg")));
        assertEquals("messages p1\n", ApplyTest.read(new File(home, "lib/sample.msg")));
        // The node-list check fails because of node3 but still reports node2 as reachable.
        r = run(null, "prereq", "checkRACNodeList");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Remote node \"node2\": reachable"));
        // Besides the new patch, node2 lists 1234567, which came with the sample home.
        r = run(null, "util", "lsinvrac");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Remote node \"node2\": patches 1234567 10000001"));

        // the node back: updateremotenodes brings it in line
        assertTrue(new File(nodes, "off").renameTo(new File(nodes, "node3")));
        // With node3 back, updateremotenodes copies the patched files and the inventory to it.
        r = run(null, "util", "updateremotenodes");
        assertEquals(r.out, 0, r.code);
        assertEquals("messages p1\n", ApplyTest.read(on("node3", "lib/sample.msg")));
        assertTrue(on("node3", "inventory/oneoffs/10000001").isDirectory());
        // The relink marker only appears on node3 after runremotemake, which shows
        // updateremotenodes copies files but does not relink.
        r = run(null, "util", "runremotemake");
        assertEquals(r.out, 0, r.code);
        assertTrue(on("node3", "lib/relinked.txt").isFile());
    }

    @Test
    public void napplyAndNRollbackReachEveryNode() throws Exception
    {
        // napply applies every patch folder found under this base folder.
        File base = tmp.newFolder("base");
        // Patch 10000002 adds lib/extra.txt rather than replacing an existing file.
        ApplyTest.patch(new File(base, "p2"), "10000002", "", "", "sample.engine",
            "<copy name=\"extra.txt\" path=\"%ORACLE_HOME%/lib\"/>\n",
            new String[] { "lib/extra.txt", "extra p2\n" });
        // Patch 10000003 replaces lib/sample.msg through ApplyTest.COPY.
        ApplyTest.patch(new File(base, "p3"), "10000003", "", "", "sample.engine", ApplyTest.COPY,
            new String[] { "lib/sample.msg", "messages p3\n" });
        OPatchRunner r = run(null, "napply", base.getPath(), "-silent");
        assertEquals(r.out, 0, r.code);
        assertEquals("extra p2\n", ApplyTest.read(on("node3", "lib/extra.txt")));
        assertEquals("messages p3\n", ApplyTest.read(on("node2", "lib/sample.msg")));
        assertTrue(on("node2", "inventory/oneoffs/10000003").isDirectory());

        // nrollback takes the IDs as one comma-separated list.
        r = run(null, "nrollback", "-id", "10000002,10000003", "-silent");
        assertEquals(r.out, 0, r.code);
        assertFalse(on("node3", "lib/extra.txt").exists());
        assertFalse(on("node2", "inventory/oneoffs/10000003").exists());
        // After the rollback, node2's message file is back to the same text as the local home's.
        assertEquals(ApplyTest.read(new File(home, "lib/sample.msg")),
                     ApplyTest.read(on("node2", "lib/sample.msg")));
    }
}
