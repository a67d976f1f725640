/*
 * Runs single prereq checks through ConflictTest.prereq on a fresh copy of the sample home and
 * checks the exit code and the printed lines: 0 when a check passes, 1 when it fails or is not
 * run. patch(...) places each patch folder under the temporary root by a relative path, so patches
 * put under base/ form one base folder that -phBaseDir takes as a whole. Several tests first
 * change the home, by adding a lock file, an extra installed patch, an open file, a stand-alone
 * inventory or an edited oraInst.loc, so that a check which passed now fails.
 */
package oracle.opatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "opatch prereq CHECK" run as a user runs it on copies of the sample home and patches made
 * here (the conflict checks are in ConflictTest): a check that passes and fails with the
 * bundle's texts, then the inputs each kind of check takes (the patches of -ph, -phBaseDir and
 * -phBaseFile, the IDs of -id, the inventory pointer in use) and the rules behind them.
 */
public class PrereqTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A patch folder for the sample home's engine: its ID, inventory elements and actions. */
    File patch(String folder, String id, String inventory, String actions) throws Exception
    {
        // The folder path is relative to the temporary root and may hold slashes, as in
        // "base/any"; every patch has one sample.engine component.
        return QueryTest.patch(new File(tmp.getRoot(), folder),
            "<oneoff_inventory><reference_id number=\"" + id + "\"/>" + inventory + "</oneoff_inventory>",
            "<oneoff_actions><component name=\"sample.engine\" version=\"10.2.0.1.0\">" + actions
            + "</component></oneoff_actions>");
    }

    File home() throws Exception
    {
        // newFolder("home") fails if the folder already exists, so each test calls this once.
        return LsInventoryTest.copySampleHome(tmp.newFolder("home"));
    }

    static OPatchRunner prereq(File home, String... args) throws Exception
    {
        return ConflictTest.prereq(home, args);
    }

    @Test
    public void aCheckPrintsItsTextsAndPassesOrFails() throws Exception
    {
        File home = home();
        // An unlocked home passes.
        OPatchRunner r = prereq(home, "checkIfOHLockedForPatching");
        assertEquals(r.out, 0, r.code);
        ConflictTest.assertHas(r, "Invoking prereq \"checkIfOHLockedForPatching\"\nIs the Oracle Home locked?\n"
            + "Checks whether the Oracle Home has been locked by an earlier OPatch session that failed.\n",
            "Prereq \"checkIfOHLockedForPatching\" passed.");

        File lock = new File(home, ".patch_storage/patch_locked");
        lock.getParentFile().mkdirs();
        // A patch_locked file marks the home as locked, and the check prints its contents back.
        Files.writeString(lock.toPath(), "1234567\n");
        // The check name in lower case still runs the same check, and the output uses its usual
        // spelling.
        r = prereq(home, "checkifohlockedforpatching");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "1234567\n", "Prereq \"checkIfOHLockedForPatching\" failed.\n"
            + "The Oracle Home has been locked by an earlier OPatch session that failed.\n"
            + "Remove the file ORACLE_HOME/.patch_storage/patch_locked if you are sure");
        assertTrue("an earlier session's lock stays", lock.exists());
    }

    @Test
    public void patchChecksTakeThePatchesOfPhOrBaseDirOrBaseFile() throws Exception
    {
        File home = home();
        String copy = "<copy name=\"libnew.so\" path=\"%ORACLE_HOME%/lib\"/>";
        // The patch any carries platform 2000, which passes here; win carries 912, which fails.
        File any = patch("base/any", "2000001", "<os_platforms><platform id=\"2000\"/></os_platforms>", copy);
        File win = patch("win", "2000002", "<os_platforms><platform id=\"912\"/></os_platforms>", copy);
        OPatchRunner r = prereq(home, "checkPatchApplicableOnCurrentPlatform", "-ph", any.getPath());
        assertEquals(r.out, 0, r.code);
        r = prereq(home, "checkPatchApplicableOnCurrentPlatform", "-ph", win.getPath());
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Platform IDs supported by patch are: 912",
                               "The patch is not applicable on this platform.");

        // No -ph, -phBaseDir or -phBaseFile, so the check is not run.
        r = prereq(home, "checkApplicableProduct");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "No patch to check: give -ph, -phBaseDir or -phBaseFile.\n",
                               "Prereq \"checkApplicableProduct\" was not executed.");

        // a check of one patch at a time fails when one of the patches fails it
        patch("base/sa", "2000003", "<applicable_product value=\"sa\"/>", copy);
        r = prereq(home, "checkApplicableProduct", "-phBaseDir", new File(tmp.getRoot(), "base").getPath());
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "The patches do not support this product type.");

        File list = tmp.newFile("list");
        // The list file names one patch path per line; the second path does not exist, so the
        // check is not run.
        Files.writeString(list.toPath(), any.getPath() + "\n" + tmp.getRoot() + "/missing\n");
        r = prereq(home, "checkPatchShipHome", "-phBaseFile", list.getPath());
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Patch Location does not exists." + tmp.getRoot() + "/missing\n",
                               "Prereq \"checkPatchShipHome\" was not executed.");
    }

    @Test
    public void rollbackChecksTakeTheIdsOfId() throws Exception
    {
        File home = home();
        // a second installed patch that requires 1234567
        QueryTest.patch(new File(home, "inventory/oneoffs/2000010"),
            "<oneoff_inventory><reference_id number=\"2000010\"/><prereq_oneoffs><oneoff id=\"1234567\"/>"
            + "</prereq_oneoffs></oneoff_inventory>", "<oneoff_actions/>");
        File comps = new File(home, "inventory/ContentsXML/comps.xml");
        Files.writeString(comps.toPath(), Files.readString(comps.toPath()).replace("</ONEOFF_LIST>",
            "<ONEOFF REF_ID=\"2000010\" ROLLBACK=\"T\" XML_INV_LOC=\"oneoffs/2000010/\" ACT_INST_VER=\"10.2.0.4.0\""
            + " INSTALL_TIME=\"2008.Feb.15 10:31:12 UTC\"><REF_LIST/><BUG_LIST/><FILE_LIST/></ONEOFF></ONEOFF_LIST>"));

        // 999 is not installed, so the check fails and lists it.
        OPatchRunner r = prereq(home, "checkInstalledOneOffs", "-id", "1234567,999");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Patches not installed are:\n[999]\n");

        r = prereq(home, "checkPatchRollbackDependents", "-id", "1234567");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Following patch(es) depend on the given patch(es) :\n2000010 \n",
            "Some of the patches in the Oracle Home depend on the patches to be rolled back.");
        // an ID that is not installed has no dependents
        r = prereq(home, "checkPatchRollbackDependents", "-id", "2000010,999");
        assertEquals(r.out, 0, r.code);
        // Without -id there is nothing to check.
        r = prereq(home, "checkPatchRollbackDependents");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "No patch ID to check: give -id.\n");
    }

    @Test
    public void anExecutableInUseIsFoundWithFuser() throws Exception
    {
        File home = home();
        File exe = new File(home, "bin/sampletool");
        File p = patch("p", "2000001",
            "<executables><executable path=\"%ORACLE_HOME%/bin/sampletool\"/></executables>", "");
        // Nothing holds the executable open yet, so the check passes.
        OPatchRunner r = prereq(home, "checkActiveFilesAndExecutables", "-ph", p.getPath());
        assertEquals(r.out, 0, r.code);
        // The open stream makes the file show as in use during the second run; finally closes it
        // even if that run throws.
        FileInputStream open = new FileInputStream(exe);
        try
        {
            r = prereq(home, "checkActiveFilesAndExecutables", "-ph", p.getPath());
        }
        finally
        {
            open.close();
        }
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Following executables are active :\n" + exe.getPath() + "\n",
                               "Some of the files/executables are active.");
    }

    @Test
    public void productChecksReadTheStandAloneHomesProductXml() throws Exception
    {
        File home = home();
        // Reverse order deletes children before their parents, which lets the oui tree be removed
        // entirely and the home become stand-alone.
        Files.walk(new File(home, "oui").toPath()).sorted(Comparator.reverseOrder())
            .forEach(f -> f.toFile().delete());
        // The inventory folder becomes sainventory, where the check reads product.xml.
        assertTrue(new File(home, "inventory").renameTo(new File(home, "sainventory")));
        File productXML = new File(home, "sainventory/product.xml");
        Files.writeString(productXML.toPath(), "<PRODUCT NAME=\"sample.server\" VER=\"10.2.0.1.0\"/>");
        String products = "<applicable_product value=\"sa\"/><products><product name=\"%s\">"
            + "<version value=\"10.2.0.1.0\"/></product></products>";
        // Both patches go under base: ok names the home's product, other names a different one.
        File ok = patch("base/ok", "2000001", String.format(products, "sample.server"), "");
        patch("base/other", "2000002", String.format(products, "other.server"), "");

        OPatchRunner r = prereq(home, "checkPatchInventoryProductMatch", "-ph", ok.getPath());
        assertEquals(r.out, 0, r.code);
        // The whole base includes the patch for the other product, so the check fails.
        r = prereq(home, "checkPatchInventoryProductMatch", "-phBaseDir", new File(tmp.getRoot(), "base").getPath());
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "The patch is not meant for this Oracle Home, as it does not patch this product.");

        // With product.xml gone, the product.xml check fails.
        assertTrue(productXML.delete());
        r = prereq(home, "checkProductXML");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "product.xml file is not present in Oracle Home\n",
                               "There is no valid product.xml file in the Oracle Home.");
    }

    @Test
    public void inventoryChecksReadTheInventoryPointerInUse() throws Exception
    {
        File home = home();
        // An oraInst.loc path that does not exist is refused.
        OPatchRunner r = prereq(home, "checkOraInstLocation", "-invPtrLoc", home + "/missing.loc");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, home + "/missing.loc is not valid.\n", "The given oraInst.loc file is not valid.");

        // The home's unchanged pointer passes.
        r = prereq(home, "checkCentralInventoryLocation");
        assertEquals(r.out, 0, r.code);
        // Pointing the home's oraInst.loc at a missing folder makes the same check fail.
        Files.writeString(new File(home, "oraInst.loc").toPath(), "inventory_loc=" + home + "/noinv\n");
        r = prereq(home, "checkCentralInventoryLocation");
        assertEquals(r.out, 1, r.code);
        ConflictTest.assertHas(r, "Directory does not exist : " + home + "/noinv\n",
                               "The given central inventory does not exist or is a file.");
    }
}
