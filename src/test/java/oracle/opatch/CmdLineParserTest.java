/*
 * Checks the command line at two levels: OPatchCmdLineParser directly, for how each option kind
 * takes its value, and CmdLineParser.parse, whose outcomes are read back from OPatchEnv. OPatchEnv
 * holds what the latest parse left, so each check reads it right after its own parse. The -idfile
 * cases cover a missing path, a folder and non-numeric content before a list that parses.
 */
package oracle.opatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line's rules: the option kinds of OPatchCmdLineParser, and what CmdLineParser
 * makes of -idfile, name=value arguments and unknown options.
 */
public class CmdLineParserTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void optionKindsTakeTheirValuesAndLeaveTheRest() throws Exception
    {
        // One parser is reused for all three parses, so the options registered here hold for each
        // of them.
        OPatchCmdLineParser p = new OPatchCmdLineParser();
        OPatchCmdLineParser.Option silent = p.addBooleanOption("silent");
        OPatchCmdLineParser.Option ptr = p.addStringOption("invptrloc");
        OPatchCmdLineParser.Option retry = p.addIntegerOption("retry");
        // A string-or-integer option: "FINE" stays a String, while "2" later becomes Integer 2.
        OPatchCmdLineParser.Option level = p.addStringTegerOption("loglevel");
        OPatchCmdLineParser.Option pre = p.addStringOption("pre");
        p.addBooleanOption("opatch_pre_end");
        // "-invPtrLoc" matches the lower-case name "invptrloc"; -pre collects the tokens "-a" and
        // "b" up to -opatch_pre_end; "apply" and "/patch" are left as remaining arguments.
        p.parse(new String[] { "apply", "-invPtrLoc", "/x/oraInst.loc", "-retry", "3",
                               "-loglevel", "FINE", "/patch", "-pre", "-a", "b",
                               "-opatch_pre_end" });
        // A boolean option that was not given reads as null, not false.
        assertNull(p.getOptionValue(silent));
        assertEquals("/x/oraInst.loc", p.getOptionValue(ptr));
        assertEquals(Integer.valueOf(3), p.getOptionValue(retry));
        assertEquals("FINE", p.getOptionValue(level));
        assertEquals("-a b", p.getOptionValue(pre));
        assertArrayEquals(new String[] { "apply", "/patch" }, p.getRemainingArgs());
        p.parse(new String[] { "-loglevel", "2", "-silent" });
        assertEquals(Integer.valueOf(2), p.getOptionValue(level));
        assertEquals(Boolean.TRUE, p.getOptionValue(silent));

        // A non-integer value, a missing value and an unknown name must each throw
        // OptionException.
        String[][] bad = { { "-retry", "x" }, { "-retry" }, { "-nosuch" } };
        for (int i = 0; i < bad.length; i++)
        {
            try
            {
                p.parse(bad[i]);
                // Only reached if parse accepted the bad input; the message names the offending
                // option.
                fail(bad[i][0]);
            }
            catch (OPatchCmdLineParser.OptionException expected)
            {
            }
        }
    }

    @Test
    public void anUnknownOptionIsASyntaxError()
    {
        // An unknown option makes parse return null and sets OPatchEnv's syntax error flag.
        assertNull(CmdLineParser.parse(new String[] { "lsinventory", "-nosuch" }));
        assertTrue(OPatchEnv.isSyntaxError());
        assertTrue(OPatchEnv.getSyntaxErrorMsg(),
                   OPatchEnv.getSyntaxErrorMsg().contains("failed to parse arguments \"-nosuch"));
    }

    @Test
    public void idfileMustBeAReadableFileOfNumericIds() throws Exception
    {
        // Each pair is an -idfile path and the text its argument error must contain: a path that
        // does not exist, a folder, and a file holding "12a".
        String[][] cases = {
            { tmp.getRoot() + "/missing", "does not exist or is not readable" },
            { tmp.getRoot().getPath(), "is a directory" },
            { write("ids-bad", "5, 12a"), "Unable to parse file" } };
        for (int i = 0; i < cases.length; i++)
        {
            CmdLineParser.parse(new String[] { "nrollback", "-idfile", cases[i][0] });
            assertTrue(OPatchEnv.isArgumentError());
            assertTrue(OPatchEnv.getArgumentErrorMsg(),
                       OPatchEnv.getArgumentErrorMsg().contains(cases[i][1]));
        }
        // Commas, newlines and pipes all separate IDs; the repeated 5 is kept once, at its first
        // place, giving 5, 3, 7.
        CmdLineParser.parse(new String[] { "nrollback", "-idfile", write("ids", "5,3\n5|7") });
        assertArrayEquals(new String[] { "5", "3", "7" }, OPatchEnv.getUserSuppliedPatchIDs());
    }

    @Test
    public void nameValueArgumentsBecomeProperties()
    {
        // The name ends at the first '=', so "OPATCH_X=a=b" stores "a=b"; "=y" has an empty name
        // and is not stored.
        CmdLineParser.parse(new String[] { "lsinventory", "OPATCH_X=a=b", "=y" });
        assertEquals("a=b", OPatchEnv.getOPatchProperties().getProperty("OPATCH_X"));
        assertNull(OPatchEnv.getOPatchProperties().getProperty(""));
    }

    /**
     * Writes the text to a file in the temporary folder and returns its path, for use as an
     * -idfile argument.
     */
    private String write(String name, String text) throws Exception
    {
        File f = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }
}
