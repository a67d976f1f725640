/*
 * Runs the apply command end to end on fresh copies of the sample home. The tests check how the
 * command installs, reuses, replaces or skips the configuration manager, depending on the bundle
 * zipped into the ocm folder, the -ocmrf response file and the home's layout. Each test builds a
 * home through home(...), a one-file patch through patch(...), and runs the command through
 * apply(...), which puts the home and running-directory arguments after the caller's options.
 * Results are read from the exit code, the printed messages, files under the home's ccr folder and
 * the REF_ID entries in comps.xml.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration manager's set-up during apply (SCM.processOCM), run as a user runs it on a
 * copy of the sample home whose OPatch/ocm folder holds the bundle stand-in of stubs/ocm.
 */
public class OcmTest
{
    /**
     * JUnit creates a new temporary root for each test and deletes it afterwards, and every home,
     * patch and response file is made inside it, so no two tests share files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home(String bundle) throws Exception
    {
        // Each call gets its own new folder, so a test that makes several homes gets separate
        // copies.
        return home(tmp.newFolder(), bundle);
    }

    /** Makes the sample home in DIR; with a bundle name, zips stubs/ocm into &lt;home&gt;/OPatch/ocm/NAME. */
    private File home(File dir, String bundle) throws Exception
    {
        File home = LsInventoryTest.copySampleHome(dir);
        // With a null bundle no ocm folder is made; genericEmAndEbsBuildsInstallNothing creates
        // that folder empty itself.
        if (bundle != null)
        {
            File zip = new File(home, "OPatch/ocm/" + bundle);
            // The ocm folder is not part of the sample home, so it is created before the stream
            // opens the zip file inside it.
            zip.getParentFile().mkdirs();
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            // The archive holds one entry, filled with the script under stubs/ocm; once the bundle
            // is installed, the tests find it at the same relative path ccr/bin/setupCCR under the
            // home.
            out.putNextEntry(new ZipEntry("ccr/bin/setupCCR"));
            out.write(Files.readAllBytes(new File("stubs/ocm/ccr/bin/setupCCR").toPath()));
            // Closing the stream writes the zip's central directory, which a reader needs to list
            // the entry.
            out.close();
        }
        return home;
    }

    /** A patch that adds bin/new&lt;id&gt;.txt to the home. */
    private File patch(String id) throws Exception
    {
        // The action copies new<id>.txt into the home's bin, and the pair gives that file's path
        // in the patch and its text, so patches with different IDs touch different files and can
        // go one after another onto one home.
        return ApplyTest.patch(tmp.newFolder(), id, "", "", "sample.tools",
            "<copy name=\"new" + id + ".txt\" path=\"%ORACLE_HOME%/bin\"/>\n",
            new String[] { "bin/new" + id + ".txt", "new\n" });
    }

    private File response(String text) throws Exception
    {
        // newFile gives a unique empty file, which write then fills, so each call yields a
        // separate response file.
        File f = tmp.newFile();
        ApplyTest.write(f, text);
        return f;
    }

    private static OPatchRunner apply(File home, File patch, String input, String... args)
        throws Exception
    {
        // Five extra slots: apply and the patch path go before the caller's options, and -oh, the
        // home and the running-directory property go after them; with args {"-silent"} the array
        // is apply, patch, -silent, -oh, home, -D...=home/OPatch.
        String[] all = new String[args.length + 5];
        all[0] = "apply";
        all[1] = patch.getPath();
        System.arraycopy(args, 0, all, 2, args.length);
        all[args.length + 2] = "-oh";
        all[args.length + 3] = home.getPath();
        // Points the running directory at the home's own OPatch folder, the one in which home(...)
        // put the ocm bundle.
        all[args.length + 4] = "-DOPatch.RUNNING_DIR=" + home + "/OPatch";
        // The input string becomes the command's standard input; the silent runs pass null, and
        // the single interactive run passes an empty string.
        return OPatchRunner.runAs("opatchtest", null, input, all);
    }

    private static boolean applied(File home, String id) throws Exception
    {
        // The closing quote in the searched text keeps an ID from matching a longer REF_ID that
        // starts with the same digits.
        return ApplyTest.read(new File(home, "inventory/ContentsXML/comps.xml"))
            .contains("REF_ID=\"" + id + "\"");
    }

    @Test
    public void applyWithOcmrfInstallsAndConfiguresAndASecondApplyGoesOn() throws Exception
    {
        File home = home("ocm.zip");
        File resp = response("# contact\nEMAIL_ADDRESS=dba@example.com\n");
        // On this first apply the manager is installed from ocm.zip and then configured from the
        // response file.
        OPatchRunner r = apply(home, patch("10000001"), null, "-silent", "-ocmrf", resp.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("The configuration manager has been installed successfully."));
        assertTrue(r.out, r.out.contains("The configuration manager has been configured successfully."));
        String conf = ApplyTest.read(new File(home, "ccr/config/ccr.properties"));
        // The response's setting must be followed directly by the PRODUCT line the configuration
        // adds.
        assertTrue(conf, conf.contains("EMAIL_ADDRESS=dba@example.com\nPRODUCT=OPatch\n"));
        assertTrue(new File(home, "ccr/bin/emCCR").isFile());
        // The file passed with -ocmrf is left where it was after use.
        assertTrue(resp.exists());
        assertTrue(applied(home, "10000001"));

        // Same home, already configured: neither the install nor the configuration runs again, and
        // the patch still applies.
        r = apply(home, patch("10000002"), null, "-silent", "-ocmrf", resp.getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("The configuration manager is already configured. There is nothing to do."));
        assertFalse(r.out, r.out.contains("installed successfully"));
        assertTrue(applied(home, "10000002"));
    }

    @Test
    public void aMissingOrUnreadableResponseFileIsRefused() throws Exception
    {
        File home = home("ocm.zip");
        File p = patch("10000001");
        // This path does not exist, so the run exits with 1.
        OPatchRunner r = apply(home, p, null, "-silent", "-ocmrf", home + "/none.txt");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("Given 'ocmrf' file does not exists."));

        File resp = response("EMAIL_ADDRESS=dba@example.com\n");
        // setReadable may be ignored, for instance when the test runs as root, so the unreadable
        // case is only checked when the file really became unreadable.
        resp.setReadable(false);
        if (!resp.canRead())
        {
            r = apply(home, p, null, "-silent", "-ocmrf", resp.getPath());
            assertEquals(r.out, 1, r.code);
            assertTrue(r.out, r.out.contains("is not readable. Please provide a valid response file."));
            // The refusal comes before the install, so no ccr folder exists yet.
            assertFalse(new File(home, "ccr").exists());
        }
        // Readable again, so the runs below can use this file.
        resp.setReadable(true);

        // -silent without -ocmrf: installed, then refused before the configuration
        r = apply(home, p, null, "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("The response file for OCM configuration does not exist (or) is not readable."));
        assertTrue(r.out, r.out.contains("System intact"));
        // The manager was installed (setupCCR present) but not configured (no emCCR), and the
        // patch was not applied.
        assertTrue(new File(home, "ccr/bin/setupCCR").exists());
        assertFalse(new File(home, "ccr/bin/emCCR").exists());
        assertFalse(applied(home, "10000001"));

        // installed but not configured: removed, installed again and configured
        r = apply(home, p, null, "-silent", "-ocmrf", resp.getPath());
        assertEquals(r.out, 0, r.code);
        // The manager left half set up by the previous run is removed and installed again, not
        // configured in place.
        assertTrue(r.out, r.out.contains("OPatch will remove it and install it again."));
        assertTrue(r.out, r.out.contains("The configuration manager has been configured successfully."));
        assertTrue(applied(home, "10000001"));
    }

    @Test
    public void inAHomeWithABlankTheUnconfiguredManagerAloneIsReplaced() throws Exception
    {
        // the folder that the home's path names up to its blank
        File my = tmp.newFolder("my");
        // keep.txt sits in the folder "my", whose path is the home's path cut at its blank; it
        // must survive the removal of the old manager.
        ApplyTest.write(new File(my, "keep.txt"), "kept\n");
        File home = home(tmp.newFolder("my home"), "ocm.zip");
        File p = patch("10000001");
        // A silent run without -ocmrf leaves an installed but unconfigured manager; its exit code
        // is not checked.
        apply(home, p, null, "-silent");
        assertTrue(new File(home, "ccr/bin/setupCCR").exists());

        OPatchRunner r = apply(home, p, null, "-silent", "-ocmrf", response("EMAIL_ADDRESS=dba@example.com\n").getPath());
        assertEquals(r.out, 0, r.code);
        assertTrue(r.out, r.out.contains("OPatch will remove it and install it again."));
        assertTrue(r.out, r.out.contains("The configuration manager has been configured successfully."));
        assertTrue(new File(my, "keep.txt").exists());
    }

    @Test
    public void withoutOcmrfOPatchWritesTheResponseFileAndAFailedSetUpOnlyWarns() throws Exception
    {
        File home = home("ocm.zip");
        // Without -silent and with empty input, the command writes its own response file and still
        // exits with 0.
        OPatchRunner r = apply(home, patch("10000001"), "");
        assertEquals(r.out, 0, r.code);
        // The generated properties name the home's ccr folder as CCR_HOME.
        assertTrue(ApplyTest.read(new File(home, "ccr/config/ccr.properties"))
                   .contains("CCR_HOME=" + home + "/ccr\n"));
        // The response file the command wrote is not left in .patch_storage.
        assertFalse(new File(home, ".patch_storage/ocmRespFile").exists());

        // a response file the set-up refuses: warned, and the patch is applied
        home = home("ocm.zip");
        // A response holding only a comment is refused by the set-up script; the exit code is not
        // checked, only the warning, the missing emCCR and the applied patch.
        r = apply(home, patch("10000001"), null, "-silent", "-ocmrf", response("# none\n").getPath());
        assertTrue(r.out, r.out.contains("OPatch could not configure the configuration manager."));
        assertTrue(r.out, r.out.contains("The configuration manager is not configured in the Oracle Home \"" + home + "\""));
        assertFalse(new File(home, "ccr/bin/emCCR").exists());
        assertTrue(applied(home, "10000001"));
    }

    @Test
    public void genericEmAndEbsBuildsInstallNothing() throws Exception
    {
        File resp = response("EMAIL_ADDRESS=dba@example.com\n");
        // A bundle named generic.zip leads to no install and no configuration manager message at
        // all.
        File home = home("generic.zip");
        OPatchRunner r = apply(home, patch("10000001"), null, "-silent", "-ocmrf", resp.getPath());
        assertEquals(r.out, 0, r.code);
        assertFalse(r.out, r.out.contains("configuration manager"));
        assertFalse(new File(home, "ccr").exists());
        assertTrue(applied(home, "10000001"));

        // an ocm folder without a bundle: an EM build, which needs an installed manager
        home = home(null);
        // An empty ocm folder with no bundle in it: plain apply fails as obsolete, while -embedded
        // em lets the same patch go on.
        new File(home, "OPatch/ocm").mkdirs();
        File p = patch("10000001");
        r = apply(home, p, null, "-silent");
        assertEquals(r.out, 1, r.code);
        assertTrue(r.out, r.out.contains("This version of OPatch is obsolete."));
        assertFalse(applied(home, "10000001"));
        r = apply(home, p, null, "-silent", "-embedded", "em");
        assertEquals(r.out, 0, r.code);
        assertTrue(applied(home, "10000001"));

        // the installer's parent home of an EBS installation (ccr_stage) is left alone
        home = home("ocm.zip");
        // A ccr_stage folder in the home makes apply skip the manager, even with ocm.zip and a
        // response file present.
        new File(home, "ccr_stage").mkdirs();
        r = apply(home, patch("10000001"), null, "-silent", "-ocmrf", resp.getPath());
        assertEquals(r.out, 0, r.code);
        assertFalse(new File(home, "ccr").exists());
    }
}
