/*
 * Drives the command-line tool end to end through OPatchRunner on a fresh copy of the sample home
 * in each test, then checks the exit code, the printed output, each instance's catalog and
 * session.log, and the sql.properties kept in the patch's storage folder. home() prepares the home
 * and its two instances, patch() builds the SQL patch, and run() adds -oh and the home path to
 * every command. Within a test, the commands (apply, util applysql and rollbacksql, lsinventory,
 * rollback) run one after another on the same home, so each step relies on what the step before it
 * left there.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database steps, run as a user runs them on a copy of the sample home that holds the SQL
 * client stand-in (bin/sqlplus) and two database instances: ORCL (account scott/tiger) and TEST.
 * Each instance's catalog file says what its SQL made ("TYPE NAME ROWS" lines).
 */
public class SqlTest
{
    /**
     * JUnit makes new folders for each test and deletes them afterwards, so no home or patch
     * carries over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same ID is used by patch() and by the SQL-only patch in the failure test, so both use
     * the same storage folder and sql.properties.
     */
    private static final String ID = "10000021";
    /**
     * The storage folder is the ID followed by ApplyTest.DATE; sqlState() reads sql.properties
     * from it.
     */
    private static final String STORAGE = ".patch_storage/" + ID + ApplyTest.DATE;
    /**
     * Two comma-separated entries in SID:user:password form; TEST gives its SID alone.
     */
    private static final String BOTH = "ORCL:scott:tiger,TEST";

    /** The sample home with the stand-ins in bin/ and the instances ORCL and TEST. */
    private File home() throws Exception
    {
        File home = LsInventoryTest.copySampleHome(tmp.newFolder("home"));
        // Both tools are copied, because the portal test also runs bin/ptlpatch from this home.
        String[] tools = { "sqlplus", "ptlpatch" };
        for (int i = 0; i < tools.length; i++)
        {
            File tool = new File(home, "bin/" + tools[i]);
            // COPY_ATTRIBUTES carries the file's attributes, and the setExecutable call below
            // makes sure the copy can run even where the executable bit is not carried.
            Files.copy(new File("stubs/bin/" + tools[i]).toPath(), tool.toPath(),
                       StandardCopyOption.COPY_ATTRIBUTES);
            tool.setExecutable(true);
        }
        // Only ORCL gets a users file with the scott/tiger account; TEST is just an empty instance
        // folder.
        ApplyTest.write(new File(home, "dbs/ORCL/users"), "scott tiger\n");
        new File(home, "dbs/TEST").mkdirs();
        return home;
    }

    /**
     * The SQL patch: catx.sql (run at apply) makes table FIX_LOG and procedure P_FIX, the sqlproc
     * action runs P_FIX, patchmd.xml's post.sql adds a row to FIX_LOG (its unpost.sql, run at
     * rollback, makes and drops FIX_UNDONE), and uncatx.sql (run at rollback) drops both; catx is
     * the given text when not null.
     */
    private File patch(String catx) throws Exception
    {
        // The actions text lists two copy actions, two sql actions tied to apply or rollback, and
        // one sqlproc action that calls p_fix; the file array pairs each path in the patch with
        // its contents.
        File p = ApplyTest.patch(tmp.newFolder(), ID, "", "", "sample.server",
            "<copy name=\"post.sql\" path=\"%ORACLE_HOME%/rdbms/admin\"/>\n"
            + "<copy name=\"unpost.sql\" path=\"%ORACLE_HOME%/rdbms/admin\"/>\n"
            + "<sql name=\"catx.sql\" path=\"%ORACLE_HOME%/rdbms/admin\" when=\"apply\"/>\n"
            + "<sql name=\"uncatx.sql\" path=\"%ORACLE_HOME%/rdbms/admin\" when=\"rollback\"/>\n"
            + "<sqlproc><procedure name=\"p_fix\"/></sqlproc>\n",
            new String[] {
                "rdbms/admin/catx.sql", catx != null ? catx : "create table fix_log (id number);\n"
                    + "create or replace procedure p_fix as\nbegin\n  null;\nend;\n/\n",
                "rdbms/admin/uncatx.sql", "drop procedure p_fix;\ndrop table fix_log;\n",
                "rdbms/admin/post.sql", "insert into fix_log values (1);\ncommit;\n",
                "rdbms/admin/unpost.sql",
                "create table fix_undone (a number);\ndrop table fix_undone;\n" });
        // patchmd.xml is written after ApplyTest.patch has built the patch folder, and puts the
        // post.sql and unpost.sql pair in the patch's etc/config.
        ApplyTest.write(new File(p, "etc/config/patchmd.xml"), "<patchmd><sql apply=\"rdbms/admin/"
                        + "post.sql\" rollback=\"rdbms/admin/unpost.sql\"/></patchmd>\n");
        return p;
    }

    private static OPatchRunner run(File home, String input, String... args) throws Exception
    {
        // The two extra slots at the end hold -oh and the home path, so {"apply", p, "-silent"}
        // becomes five entries.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-oh";
        all[args.length + 1] = home.getPath();
        // input is the text fed to prompts (null when none), for example "y\n" to answer yes.
        return OPatchRunner.runAs("opatchtest", null, input, all);
    }

    /** the catalog of the instance, "" when its SQL made nothing */
    private static String catalog(File home, String sid) throws Exception
    {
        // A missing catalog counts as "", the same as one whose objects were all dropped.
        File f = new File(home, "dbs/" + sid + "/catalog");
        return f.exists() ? ApplyTest.read(f) : "";
    }

    private static String sqlState(File home) throws Exception
    {
        return ApplyTest.read(new File(home, STORAGE + "/sql.properties"));
    }

    /**
     * catx.sql makes FIX_LOG and P_FIX, and post.sql inserts one row, which gives the row counts
     * FIX_LOG 1 and P_FIX 0.
     */
    private static final String MADE = "TABLE FIX_LOG 1\nPROCEDURE P_FIX 0\n";

    @Test
    public void applyWithRunSqlRunsThePatchSqlOnEachInstance() throws Exception
    {
        File home = home();
        // -runSql together with BOTH makes the apply run the SQL on ORCL and on TEST.
        OPatchRunner r = run(home, null, "apply", patch(null).getPath(), "-silent", "-runSql",
                             "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertEquals(MADE, catalog(home, "ORCL"));
        assertEquals(MADE, catalog(home, "TEST"));
        String log = ApplyTest.read(new File(home, "dbs/ORCL/session.log"));
        assertTrue(log, log.contains("SQL> CONNECT scott\nSQL> create table fix_log (id number)\n"
                                     + "Table created."));
        assertTrue(log, log.contains("SQL> BEGIN p_fix; END;\nBlock completed."));
        assertTrue(sqlState(home), sqlState(home).contains("SID=ORCL,TEST"));
        assertTrue(sqlState(home).contains("RUNSQL=true"));
        // lsinventory -detail lists the SQL files the patch copied into the home.
        assertTrue(run(home, null, "lsinventory", "-detail").out.contains("rdbms/admin/catx.sql"));

        // the rollback with -runSql runs the rollback scripts, patchmd.xml's before its file goes,
        // and puts the home's files back
        r = run(home, null, "rollback", "-id", ID, "-silent", "-runSql", "-connectString", BOTH);
        assertEquals(r.out, 0, r.code);
        assertTrue(ApplyTest.read(new File(home, "dbs/TEST/session.log"))
                   .contains("SQL> drop table fix_undone\nTable dropped."));
        // uncatx.sql drops both objects, so each catalog is empty again.
        assertEquals("", catalog(home, "ORCL"));
        assertEquals("", catalog(home, "TEST"));
        assertFalse(new File(home, "rdbms/admin/catx.sql").exists());
        // After a rollback with -runSql, the storage records RUNSQL=false.
        assertTrue(sqlState(home).contains("RUNSQL=false"));
    }

    @Test
    public void withoutRunSqlTheSqlWaitsForUtilApplySqlAndRollbackSqlUndoesIt() throws Exception
    {
        File home = home();
        // Without -runSql the SQL files are still copied, but no instance is touched.
        OPatchRunner r = run(home, null, "apply", patch(null).getPath(), "-silent");
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("catx.sql\" is not run on the database instances: "
                                         + "-runSql is not given"));
        assertTrue(new File(home, "rdbms/admin/catx.sql").exists());
        assertFalse(new File(home, "dbs/ORCL/session.log").exists());
        // RUNSQL=unknown records that the SQL has not been run yet; util applysql is what runs it
        // later.
        assertTrue(sqlState(home).contains("RUNSQL=unknown"));

        r = run(home, null, "util", "applysql", "-id", ID, "-connectString", "ORCL:scott:tiger");
        assertEquals(r.out, 0, r.code);
        assertEquals(MADE, catalog(home, "ORCL"));
        // Only ORCL is in the connect string, so TEST is left as it was.
        assertEquals("", catalog(home, "TEST"));
        assertTrue(sqlState(home), sqlState(home).contains("SID=ORCL"));
        // The util command leaves no patch_locked file behind.
        assertFalse(new File(home, ".patch_storage/patch_locked").exists());

        r = run(home, null, "util", "rollbacksql", "-id", ID, "-connectString", "ORCL:scott:tiger");
        assertEquals(r.out, 0, r.code);
        assertEquals("", catalog(home, "ORCL"));
        assertTrue(sqlState(home), sqlState(home).contains("RUNSQL=false"));
        // undone already: the rollback script fails, and says where
        r = run(home, null, "util", "rollbacksql", "-id", ID, "-connectString", "ORCL:scott:tiger");
        // P_FIX was already dropped by the first rollbacksql, so uncatx.sql fails and the command
        // exits with 1.
        assertEquals(1, r.code);
        assertTrue(r.out, r.out.contains("ORA-09904: the object P_FIX does not exist"));
    }

    @Test
    public void aFailingScriptStopsTheApplyAndAnInstanceDownIsAskedAbout() throws Exception
    {
        File home = home();
        // "whenever sqlerror exit" stops the script at the failing drop, so t1 is made but t2
        // never is.
        String bad = "whenever sqlerror exit sql.sqlcode\ncreate table t1 (a number);\n"
                     + "drop table no_such_table;\ncreate table t2 (a number);\n";
        // TEST comes first, so its failure stops the apply before ORCL is reached.
        OPatchRunner r = run(home, null, "apply", patch(bad).getPath(), "-silent", "-runSql",
                             "-connectString", "TEST,ORCL:scott:tiger");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("OPatch found ORA- errors while running the SQL file \""
            + home + "/rdbms/admin/catx.sql\" on the database with SID \"TEST\""));
        assertTrue(r.out, r.out.contains("ORA-09903: the table NO_SUCH_TABLE does not exist"));
        assertTrue(r.out, r.out.contains("OPatch was able to restore the system"));
        // t1 stays in TEST's catalog, so the restore puts back the home's files but does not undo
        // SQL already run.
        assertEquals("TABLE T1 0\n", catalog(home, "TEST"));
        assertEquals("", catalog(home, "ORCL"));
        // The inventory has no entry for the patch, which shows the failed apply was undone.
        assertFalse(ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml")).contains(ID));

        // a wrong password: the instances are checked before the home changes, and -silent
        // answers no to going on without -runSql
        r = run(home, null, "apply", patch(null).getPath(), "-silent", "-runSql",
                "-connectString", "ORCL:scott:lion");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("OPatch found unwanted errors while running SQL"));
        assertTrue(r.out, r.out.contains("ApplySession failed: User requested not to continue."));
        // an instance that is down, for a patch whose SQL is a sql action alone, answered yes:
        // the patch goes on without its SQL
        File sqlOnly = ApplyTest.patch(tmp.newFolder(), ID, "", "", "sample.server",
            "<sql name=\"catx.sql\" path=\"%ORACLE_HOME%/rdbms/admin\"/>\n",
            new String[] { "rdbms/admin/catx.sql", "create table fix_log (id number);\n" });
        // Without -silent the prompt reads "y\n" from the input and answers yes to going on.
        r = run(home, "y\n", "apply", sqlOnly.getPath(), "-runSql", "-connectString", "DOWN");
        assertTrue(r.out, r.out.contains("DB Instance \"DOWN\" is down or the given SID is invalid."));
        assertTrue(r.out, r.out.contains("catx.sql\" is not run on the database instances"));
        assertTrue(sqlState(home).contains("RUNSQL=unknown"));
    }

    @Test
    public void malformedConnectStringsAreRefusedBeforeAnythingChanges() throws Exception
    {
        File home = home();
        String p = patch(null).getPath();
        // Each case pairs a -connectString value (null means the option is left out) with the
        // message that refuses it.
        String[][] cases = {
            { ":scott:tiger", "Empty SID cannot be a part of connect string." },
            { ",", "Empty connect string provided." },
            { "ORCL:scott:tiger:node1:x", "A connect string has more parts than SID:user:password:node." },
            { "ORCL:scott:tiger:node9", "This is not a RAC setup." },
            { null, "Sql patching requires -connectString option." } };
        for (int i = 0; i < cases.length; i++)
        {
            OPatchRunner r = cases[i][0] == null
                ? run(home, null, "apply", p, "-silent", "-runSql")
                : run(home, null, "apply", p, "-silent", "-runSql", "-connectString", cases[i][0]);
            assertEquals(r.out, 1, r.code);
            assertTrue(r.out, r.out.contains(cases[i][1]));
        }
        // None of the refused applies copied a file or opened a session on an instance.
        assertFalse(new File(home, "rdbms/admin/catx.sql").exists());
        assertFalse(new File(home, "dbs/ORCL/session.log").exists());
        // util applysql is refused for the same missing option before it looks at the ID.
        OPatchRunner r = run(home, null, "util", "applysql", "-id", "1234567");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("needs -connectString"));
    }

    @Test
    public void aPortalPatchIsAppliedToTheRepositoryListedAndRolledBack() throws Exception
    {
        File home = home();
        // The file under portal/PTLDB holds the password for schema PORTAL on repository PTLDB,
        // matching the -ptl values below.
        ApplyTest.write(new File(home, "portal/PTLDB/PORTAL"), "portalpw\n");
        // the tool notes the words it is given in args, then runs as itself
        File tool = new File(home, "bin/ptlpatch");
        // The real tool is renamed, and a wrapper takes its name; the action runs the tool in its
        // own folder bin/, so the wrapper's ../args is home/args.
        Files.move(tool.toPath(), new File(home, "bin/ptlpatch.real").toPath());
        ApplyTest.write(tool, "#!/bin/csh -f\necho \"$argv\" >> ../args\n"
                        + "exec csh -f ptlpatch.real $argv:q\n");
        tool.setExecutable(true);
        File p = ApplyTest.patch(tmp.newFolder("ptl"), "10000022", "", "", "sample.server",
                                 "<portal/>\n", new String[0]);
        String[] ptl = { "-ptlSchema", "PORTAL", "-ptlPassword", "portalpw", "-ptlConnect", "PTLDB" };
        // Without the -ptl options the apply stops at the first missing one, -ptlSchema.
        OPatchRunner r = run(home, null, "apply", p.getPath(), "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Portal patching requires -ptlSchema option."));

        r = run(home, null, concat(new String[] { "apply", p.getPath(), "-silent" }, ptl));
        assertEquals(r.out, 0, r.code);
        r = run(home, null, concat(new String[] { "lsinventory" }, ptl));
        assertTrue(r.out, r.out.contains("Patches applied to the portal repository:\n   10000022"));
        r = run(home, null, concat(new String[] { "rollback", "-id", "10000022", "-silent" }, ptl));
        assertEquals(r.out, 0, r.code);
        r = run(home, null, concat(new String[] { "lsinventory" }, ptl));
        assertTrue(r.out, r.out.contains("There are no patches applied to the portal repository."));
        String args = ApplyTest.read(new File(home, "args"));
        assertTrue(args, args.contains("-rollback "));
        // The password travels to the tool through PTLPATCH_PASSWORD in the environment, so it
        // never appears among the words the wrapper records.
        assertFalse(args, args.contains("portalpw"));
    }

    /**
     * Returns the entries of a followed by those of b, so the -ptl options can be added after each
     * command's own arguments.
     */
    private static String[] concat(String[] a, String[] b)
    {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
