/*
 * Builds small patch folders from inline inventory and actions XML through QueryTest.patch and
 * loads them with the PatchObject constructor, then checks either the error raised or the actions
 * read. read(...) is the only way the tests load a patch, and assertFails(...) expects an
 * IllegalAccessException whose message holds a given fragment. The action checks go through
 * PatchObjectUtil.getFilesTouched, which pairs each action's member or file name with its resolved
 * path in a given home. The plugin test compiles a class at run time and packs it into the patch's
 * jlib/oext.jar.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

/**
 * The patch metadata reader (PatchObject through PatchObjectUtil): the rules the patch model
 * rests on and the reader's error paths.
 */
public class PatchMetadataTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The smallest inventory used here, holding only the reference ID 7.
     */
    static final String INVENTORY = "<oneoff_inventory><reference_id number=\"7\"/></oneoff_inventory>";

    static String actions(String entries)
    {
        // Wraps the entries in one component, because actions outside a <component> are rejected.
        return "<oneoff_actions><component name=\"c\" version=\"1\">" + entries
               + "</component></oneoff_actions>";
    }

    /** Reads a patch made of the given metadata; the reader's error when it fails. */
    PatchObject read(String inventory, String actions) throws Exception
    {
        return new PatchObject(QueryTest.patch(tmp.newFolder(), inventory, actions).getPath());
    }

    void assertFails(String inventory, String actions, String message) throws Exception
    {
        try {
            // The call must throw; reaching fail() means the metadata was accepted.
            read(inventory, actions);
            fail("no error for " + inventory + actions);
        }
        catch (IllegalAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void theReaderRejectsWhatItCannotUse() throws Exception
    {
        // An inventory without reference_id is refused.
        assertFails("<oneoff_inventory/>", actions(""), "no patch ID");
        // Actions are counted from 1 in the message.
        assertFails(INVENTORY, actions("<frob/>"), "unknown action \"<frob>\" (action 1)");
        assertFails(INVENTORY, actions("<jar name=\"x.jar\" path=\"lib\"/>"),
                    "lacks the attribute \"member\"");
        assertFails(INVENTORY, "<oneoff_actions><copy name=\"a\" path=\"b\"/></oneoff_actions>",
                    "where a <component> is expected");
        try {
            // Unclosed XML: only the type of the wrapped cause is checked, a SAXParseException
            // from the parser.
            read(INVENTORY, "<oneoff_actions>");
            fail("no error for a broken actions file");
        }
        catch (Exception e) {
            assertTrue(e.getMessage(), e.getCause() instanceof SAXParseException);
        }
    }

    @Test
    public void actionsAreReadIntoTheirPlacesAndPaths() throws Exception
    {
        // The home is built from the platform separator, so the expected paths hold on any system.
        String home = File.separator + "oh";
        PatchObject po = read(
            "<oneoff_inventory><reference_id number=\"7\"/>"
            + "<date_of_patch year=\"2008\" month=\"Jan\" day=\"5\" time=\"10:20:30\" zone=\"GMT\"/>"
            + "</oneoff_inventory>",
            actions("<archive name=\"libs.a\" path=\"%ORACLE_HOME%/lib\" member=\"abc.o\"/>"
                    + "<copy name=\"top.txt\" path=\"%ORACLE_HOME%\"/>"
                    + "<jar name=\"x.jar\" path=\"ORACLE_HOME/jlib\" member=\"pkg/B.class\"/>"));
        // The cooked ID joins the reference ID with the patch date's month, day, year, hours,
        // minutes and seconds using underscores; the zone is not part of it.
        assertEquals("7_Jan_5_2008_10_20_30", po.getCookedPatchID());
        // One [member or name, path] pair per action, in the order of the actions.
        String[][] files = PatchObjectUtil.getFilesTouched(home, po.getAllActions());
        assertEquals(3, files.length);
        String s = File.separator;
        // The archive member gets a leading separator, the copy's name stays bare, and the jar
        // member's slash becomes the platform separator.
        assertEquals(s + "abc.o", files[0][0]);
        assertEquals(home + s + "lib" + s + "libs.a", files[0][1]);
        assertEquals("top.txt", files[1][0]);
        assertEquals(home + s + "top.txt", files[1][1]);
        assertEquals("pkg" + s + "B.class", files[2][0]);
        // ORACLE_HOME without percent signs still resolves to the home, like %ORACLE_HOME%.
        assertEquals(home + s + "jlib" + s + "x.jar", files[2][1]);
        ArchiveAction aa = (ArchiveAction) po.getAllActions()[0];
        // The member's source lies under the patch's files folder, at the archive's path followed
        // by the member's name.
        assertTrue(aa.getSourceFile("P").endsWith("files" + s + "lib" + s + "libs.a" + s + "abc.o"));

        // without a date the cooked ID is the ID; the names without .xml are read too
        File p = tmp.newFolder("noext");
        QueryTest.patch(p, INVENTORY, actions(""));
        // After renaming, only inventory and actions without .xml remain, and the reader still
        // finds them.
        new File(p, "etc/config/inventory.xml").renameTo(new File(p, "etc/config/inventory"));
        new File(p, "etc/config/actions.xml").renameTo(new File(p, "etc/config/actions"));
        assertEquals("7", new PatchObject(p.getPath()).getCookedPatchID());
    }

    @Test
    public void aPluginActionComesFromThePatchsPluginJar() throws Exception
    {
        // The class lives in the opatchactions package, is named after the action element plus
        // Action, and has a constructor taking a component and an int passed on to PatchAction.
        File src = new File(tmp.getRoot(), "src/oracle/opatch/opatchactions/noteAction.java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), ("package oracle.opatch.opatchactions;\n"
            + "public class noteAction extends oracle.opatch.PatchAction {\n"
            + "  public noteAction(oracle.opatch.PatchComponent pc, int n) { super(pc, n); }\n"
            + "}\n").getBytes());
        File classes = tmp.newFolder("classes");
        // The compile classpath is the location PatchAction was loaded from, so the plugin
        // compiles against the classes under test.
        String cp = new File(PatchAction.class.getProtectionDomain().getCodeSource().getLocation()
                             .toURI()).getPath();
        // run returns 0 on success; null streams mean standard input, output and error.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-cp", cp, "-d", classes.getPath(), src.getPath()));

        // <note/> is not a built-in action, so the reader must find noteAction in the patch's jar.
        File patch = QueryTest.patch(tmp.newFolder("p"), INVENTORY, actions("<note/>"));
        new File(patch, "jlib").mkdirs();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(patch, "jlib/oext.jar")));
        jar.putNextEntry(new ZipEntry("oracle/opatch/opatchactions/noteAction.class"));
        jar.write(Files.readAllBytes(new File(classes, "oracle/opatch/opatchactions/noteAction.class")
                                     .toPath()));
        jar.close();

        PatchAction[] pas = new PatchObject(patch.getPath()).getAllActions();
        assertEquals(1, pas.length);
        assertEquals("noteAction", pas[0].getActionName());
        // The class comes through JarClassLoader from the patch's jar, not from the test
        // classpath.
        assertTrue(pas[0].getClass().getClassLoader() instanceof JarClassLoader);
    }
}
