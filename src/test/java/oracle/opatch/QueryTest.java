/*
 * Runs the query command end to end on patch folders and a patch zip that the test writes itself,
 * with an empty folder passed by -oh as the home. Each test builds a patch with patch(), which
 * lays out etc/config/inventory.xml and actions.xml, and runs it through query(), which assembles
 * the argument list and hands it to OPatchRunner.run. It then checks the status and the printed
 * text, often with has() for padded "label : value" lines. The plain patch exercises the defaults,
 * and the rolling patch exercises each optional inventory element and action kind.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "opatch query PATCH" run as a user runs it, on patches made here, against an empty folder as
 * a stand-alone home.
 */
public class QueryTest
{
    /**
     * JUnit makes a fresh root before each test and deletes it after, so folder names such as p1,
     * p2 and home can repeat between tests without clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A plain patch: one bug, one platform, one copy action. */
    static final String PLAIN_INVENTORY =
        "<oneoff_inventory>\n"
        + "  <reference_id number=\"10000001\"/>\n"
        + "  <date_of_patch year=\"2008\" month=\"Jan\" day=\"15\" time=\"10:20:30\" zone=\"GMT\"/>\n"
        + "  <base_bugs><bug number=\"10000001\" description=\"libx returns a wrong result\"/></base_bugs>\n"
        + "  <os_platforms><platform id=\"226\" name=\"Linux x86-64\"/></os_platforms>\n"
        + "</oneoff_inventory>\n";

    /**
     * One required component (opt_req R) with a single copy as its only action; query prints that
     * element as written, under its component heading.
     */
    static final String PLAIN_ACTIONS =
        "<oneoff_actions>\n"
        + "  <component name=\"oracle.rdbms\" version=\"10.2.0.1.0\" opt_req=\"R\">\n"
        + "    <copy name=\"libx.so\" path=\"%ORACLE_HOME%/lib\"/>\n"
        + "  </component>\n"
        + "</oneoff_actions>\n";

    /** A rolling patch with a jar and a make action, and an optional component with plugins. */
    static final String ROLLING_INVENTORY =
        "<oneoff_inventory>\n"
        + "  <reference_id number=\"10000002\"/>\n"
        + "  <date_of_patch year=\"2008\" month=\"Feb\" day=\"2\" time=\"08:00:00\" zone=\"PST\"/>\n"
        + "  <base_bugs><bug number=\"10000002\" description=\"class B fails\"/></base_bugs>\n"
        + "  <os_platforms><platform id=\"0\" name=\"Generic\"/></os_platforms>\n"
        + "  <rolling_patch>true</rolling_patch>\n"
        + "  <instance_shutdown>true</instance_shutdown>\n"
        + "  <instance_shutdown_message>Stop the instances first.</instance_shutdown_message>\n"
        + "  <executables><executable path=\"%ORACLE_HOME%/bin/oracle\"/></executables>\n"
        + "  <prereq_oneoffs><oneoff id=\"10000001\"/></prereq_oneoffs>\n"
        + "</oneoff_inventory>\n";

    /**
     * Gives query one of each remaining action kind: a jar member and a make in the required
     * component, and in the optional one (opt_req O) an sql action plus empty hotpatch and portal
     * elements, which eachFlagPrintsOnlyItsPart expects to be reported as online, portal and SQL.
     */
    static final String ROLLING_ACTIONS =
        "<oneoff_actions>\n"
        + "  <component name=\"oracle.rdbms\" version=\"10.2.0.1.0\" opt_req=\"R\">\n"
        + "    <jar name=\"x.jar\" path=\"%ORACLE_HOME%/jlib\" member=\"pkg/B.class\"/>\n"
        + "    <make name=\"ins_rdbms.mk\" path=\"%ORACLE_HOME%/rdbms/lib\" target=\"ioracle\"/>\n"
        + "  </component>\n"
        + "  <component name=\"oracle.sqlplus\" version=\"10.2.0.1.0\" opt_req=\"O\">\n"
        + "    <sql name=\"x.sql\" path=\"%ORACLE_HOME%/rdbms/admin\"/>\n"
        + "    <hotpatch/>\n"
        + "    <portal/>\n"
        + "  </component>\n"
        + "</oneoff_actions>\n";

    /** Writes a patch folder with the given metadata files. */
    static File patch(File dir, String inventory, String actions) throws Exception
    {
        // The metadata must sit in etc/config below the patch root; File.separator keeps the
        // nested path right on each platform, and mkdirs creates both levels at once.
        File config = new File(dir, "etc" + File.separator + "config");
        config.mkdirs();
        // getBytes uses the platform charset, which makes no difference here because each metadata
        // constant is plain ASCII.
        Files.write(new File(config, "inventory.xml").toPath(), inventory.getBytes());
        Files.write(new File(config, "actions.xml").toPath(), actions.getBytes());
        return dir;
    }

    OPatchRunner query(File patch, String... flags) throws Exception
    {
        // The arguments are laid out as query, the patch path, the flags, then -oh and the home,
        // so a call with -all becomes: query P -all -oh HOME.
        List all = new ArrayList();
        all.add("query");
        all.add(patch.getAbsolutePath());
        all.addAll(Arrays.asList(flags));
        all.add("-oh");
        all.add(new File(tmp.getRoot(), "home").getAbsolutePath());
        // The home is only an empty folder; mkdirs does nothing when it already exists, so
        // repeated queries in one test share it.
        new File(tmp.getRoot(), "home").mkdirs();
        return OPatchRunner.run((String[]) all.toArray(new String[0]));
    }

    /** Tells whether the output has the line "label : value" (the label padded). */
    static boolean has(OPatchRunner r, String label, String value)
    {
        // (?s) lets .* cross newlines, so the pattern matches a whole line anywhere but the first:
        // a newline, the label, any run of spaces, then ": ", the value and a newline. The value
        // is quoted but the label is read as a regex, so labels must hold no metacharacters.
        // Example: "\nPatch ID              : 10000001\n" matches has(r, "Patch ID", "10000001"),
        // while a printed value of 100000011 would not.
        return r.out.matches("(?s).*\n" + label + " *: " + java.util.regex.Pattern.quote(value)
                             + "\n.*");
    }

    @Test
    public void queryShowsAllThatAPlainPatchHolds() throws Exception
    {
        OPatchRunner r = query(patch(tmp.newFolder("p1"), PLAIN_INVENTORY, PLAIN_ACTIONS));
        // The output is the message of each assertion, so any failure prints everything the query
        // wrote.
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, has(r, "Patch ID", "10000001"));
        // The date element's day, month, year, time and zone come back as "15 Jan 2008, 10:20:30
        // GMT".
        assertTrue(r.out, has(r, "Created on", "15 Jan 2008, 10:20:30 GMT"));
        assertTrue(r.out, r.out.contains("Bugs fixed:\n     10000001: libx returns a wrong result\n"));
        // opt_req R is shown as (required); an O prints (optional), as the rolling patch checks.
        assertTrue(r.out, r.out.contains("Components:\n     oracle.rdbms, 10.2.0.1.0 (required)\n"));
        assertTrue(r.out, r.out.contains("Platforms:\n     Linux x86-64 (ID 226)\n"));
        // The plain inventory has no rolling_patch, rollbackable or instance_shutdown element, and
        // its actions have no hotpatch, portal or sql, so these lines show the defaults: false for
        // each answer except Rollbackable, which is true.
        assertTrue(r.out, has(r, "Rolling patch", "false") && has(r, "Online patch", "false")
                   && has(r, "Portal patch", "false") && has(r, "Has SQL actions", "false"));
        assertTrue(r.out, has(r, "Rollbackable", "true") && has(r, "Needs shutdown", "false"));
        // Even without -all this patch's actions are listed, each element indented under a
        // "component, version (required):" heading.
        assertTrue(r.out, r.out.contains("  oracle.rdbms, 10.2.0.1.0 (required):\n"
                                         + "     <copy name=\"libx.so\" path=\"%ORACLE_HOME%/lib\"/>\n"));
    }

    @Test
    public void queryShowsARollingPatchWithAJarAndAMake() throws Exception
    {
        // -all makes the output include the parts this patch adds: the shutdown message, the
        // prereqs, the executables and the actions.
        OPatchRunner r = query(patch(tmp.newFolder("p2"), ROLLING_INVENTORY, ROLLING_ACTIONS), "-all");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, has(r, "Rolling patch", "true"));
        assertTrue(r.out, has(r, "Needs shutdown", "true"));
        assertTrue(r.out, has(r, "Shutdown message", "Stop the instances first."));
        assertTrue(r.out, has(r, "Prereq patches", "10000001"));
        assertTrue(r.out, r.out.contains("Executables:\n     %ORACLE_HOME%/bin/oracle\n"));
        // The expected jar line orders its attributes as member, name, path, unlike
        // ROLLING_ACTIONS, so it pins the order in which query prints them; the make follows on
        // the next line at the same indent, within the same component's block.
        assertTrue(r.out, r.out.contains(
            "<jar member=\"pkg/B.class\" name=\"x.jar\" path=\"%ORACLE_HOME%/jlib\"/>\n     "
            + "<make name=\"ins_rdbms.mk\" path=\"%ORACLE_HOME%/rdbms/lib\" target=\"ioracle\"/>\n"));
        assertTrue(r.out, r.out.contains("oracle.sqlplus, 10.2.0.1.0 (optional)"));
    }

    @Test
    public void eachFlagPrintsOnlyItsPart() throws Exception
    {
        File p = patch(tmp.newFolder("p2"), ROLLING_INVENTORY, ROLLING_ACTIONS);
        // Each row pairs a flag with the exact text that must follow the Patch ID line. Online,
        // portal and SQL are true for the rolling patch, whose actions hold hotpatch, portal and
        // sql elements, and false for the plain one.
        String[][] flags = {
            { "-get_date", "Created on            : 2 Feb 2008, 08:00:00 PST\n" },
            { "-get_base_bug", "Bugs fixed:\n     10000002: class B fails\n" },
            { "-get_component", "Components:\n     oracle.rdbms, 10.2.0.1.0 (required)\n"
                                + "     oracle.sqlplus, 10.2.0.1.0 (optional)\n" },
            { "-get_os", "Platforms:\n     Generic (ID 0)\n" },
            { "-is_rolling_patch", "Rolling patch         : true\n" },
            { "-is_online_patch", "Online patch          : true\n" },
            { "-is_portal_patch", "Portal patch          : true\n" },
            { "-has_sql", "Has SQL actions       : true\n" } };
        for (int i = 0; i < flags.length; i++) {
            OPatchRunner r = query(p, flags[i][0]);
            assertEquals(r.out, 0, r.code);
            // Joining the Patch ID line with the expected text checks that the flag's part comes
            // straight after the header, with nothing printed between them.
            assertTrue(r.out, r.out.contains("Patch ID              : 10000002\n" + flags[i][1]));
            for (int j = 0; j < flags.length; j++) {
                // The label is the expected text up to its first space: "Created", "Bugs",
                // "Components:\n", "Platforms:\n", "Rolling", "Online", "Portal" or "Has". A label
                // may begin a line of the output only when j equals i, so each flag shows its own
                // part and none of the other seven.
                String label = flags[j][1].substring(0, flags[j][1].indexOf(' '));
                assertEquals(flags[i][0] + " shows " + label + ":\n" + r.out, i == j,
                             r.out.contains("\n" + label));
            }
            // No single flag prints the actions section.
            assertFalse(r.out, r.out.contains("Actions:"));
        }
    }

    @Test
    public void aPatchZipIsQueriedFromItsExtractedFolder() throws Exception
    {
        // The zip keeps the metadata under a top-level folder named 10000001, so it sits one level
        // below the zip's root.
        File zip = new File(tmp.getRoot(), "p1.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        String[][] entries = { { "10000001/etc/config/inventory.xml", PLAIN_INVENTORY },
                               { "10000001/etc/config/actions.xml", PLAIN_ACTIONS } };
        for (int i = 0; i < entries.length; i++) {
            out.putNextEntry(new ZipEntry(entries[i][0]));
            out.write(entries[i][1].getBytes());
        }
        // Closing writes the zip's central directory; without it the query would be given an
        // unreadable zip.
        out.close();
        OPatchRunner r = query(zip, "-get_base_bug");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("Bugs fixed:\n     10000001: libx returns a wrong result\n"));
        // After the run, no patch_unzip folder is left in the home's .patch_storage.
        assertFalse(new File(tmp.getRoot(), "home/.patch_storage/patch_unzip").exists());
    }

    @Test
    public void aFolderWithoutMetadataFailsWithItsError() throws Exception
    {
        // The folder exists but has no etc/config, so the status is 1 and the error names the
        // missing inventory file.
        OPatchRunner r = query(tmp.newFolder("empty"));
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("QuerySession failed: PatchObject constructor: Input file"));
        assertTrue(r.out, r.out.contains("etc/config/inventory\" does not exist."));
    }
}
