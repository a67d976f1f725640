/*
 * Starts opatch in a child JVM through OPatchRunner and checks the exit code and the combined
 * output of each case. run appends "-oh" with the temporary folder, so most cases act on an empty
 * folder as the home. The cases about the home or the user call runAs directly to pick the home
 * property, the arguments and the user.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start's jobs, each run as a user runs it: a new java process on oracle.opatch.OPatch, as a
 * non-root user, on an empty folder as a stand-alone home.
 */
public class OPatchTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The "-oh" pair goes after the caller's arguments, so the command word stays first; the path
     * is absolute because a relative home is refused.
     */
    OPatchRunner run(String... args) throws Exception
    {
        List all = new ArrayList(Arrays.asList(args));
        all.add("-oh");
        all.add(tmp.getRoot().getAbsolutePath());
        return OPatchRunner.run((String[]) all.toArray(new String[0]));
    }

    @Test
    public void versionPrintsTheVersionOfVersionTxt() throws Exception
    {
        OPatchRunner r = run("version");
        assertEquals(0, r.code);
        assertTrue(r.out, r.out.contains("OPatch Version: 10.2.0.4.2"));
    }

    @Test
    public void helpShowsTheTopLevelHelpAndEachCommandItsOwn() throws Exception
    {
        OPatchRunner r = run("-help");
        assertEquals(0, r.code);
        assertTrue(r.out, r.out.contains("Usage: opatch [ -help ]"));
        // Each pair holds a command and the text its own help must contain; napply and nrollback
        // are checked without the "Usage: " prefix.
        String[][] commands = {
            { "apply", "Usage: opatch apply" }, { "rollback", "Usage: opatch rollback" },
            { "lsinventory", "Usage: opatch lsinventory" }, { "query", "Usage: opatch query" },
            { "util", "Usage: opatch util" }, { "napply", "opatch napply" },
            { "nrollback", "opatch nrollback" }, { "prereq", "Usage: opatch prereq" } };
        for (int i = 0; i < commands.length; i++)
        {
            r = run(commands[i][0], "-help");
            assertEquals(commands[i][0], 0, r.code);
            assertTrue(r.out, r.out.contains(commands[i][1]));
        }
    }

    @Test
    public void aWrongFirstWordPrintsTheSyntaxErrorAndTheHint() throws Exception
    {
        OPatchRunner r = run("bogus");
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("Syntax Error... Unrecognized Command or Option"));
        assertTrue(r.out, r.out.contains("Please use the option 'opatch  -help' to get correct syntax"));
    }

    @Test
    public void noCommandPrintsTheErrorAndTheHelp() throws Exception
    {
        // The home comes as the OPatch.ORACLE_HOME property rather than "-oh", and there are no
        // arguments at all.
        OPatchRunner r = OPatchRunner.runAs("opatchtest", tmp.getRoot().getAbsolutePath(), null);
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("Syntax Error... No command specified."));
        assertTrue(r.out, r.out.contains("Usage: opatch [ -help ]"));
    }

    @Test
    public void aRelativeOrMissingHomeOrTheRootUserIsRefused() throws Exception
    {
        // "src" is resolved against the child's working folder, which runAs does not change.
        OPatchRunner r = OPatchRunner.runAs("opatchtest", null, null, "version", "-oh", "src");
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("Oracle Home Path specified is relative path."));
        r = OPatchRunner.runAs("opatchtest", null, null, "version", "-oh", tmp.getRoot() + "/missing");
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("OPatch cannot find ORACLE_HOME"));
        // With no "-oh", no property, and ORACLE_HOME removed from the child's environment by
        // runAs, the child has no source for the home.
        r = OPatchRunner.runAs("opatchtest", null, null, "version");
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("OPatch cannot obtain the ORACLE_HOME value"));
        // The home is valid here, so only the root check can fail.
        r = OPatchRunner.runAs("root", tmp.getRoot().getAbsolutePath(), null, "version");
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("The user is root"));
    }
}
