package oracle.opatch.opatchutil;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.UtilSession;

/**
 * The util listing commands: lsinvfiles, lsfiles and lsinvrac.
 */
public class LsSession
{
    /**
     * Lists the files that the home's inventory records as touched by its patches
     * (util lsinvfiles): for each installed patch, its ID and then one line per file, the
     * name put there and the file in the home ("name --> file").
     */
    public static void lsinvfiles(String oracleHomePath)
    {
        OneOffEntry[] oneOffs;
        try
        {
            GenericInventory inventory = UtilSession.getGenericInventory(oracleHomePath);
            oneOffs = (inventory == null) ? new OneOffEntry[0] : inventory.getInstalledPatches();
        }
        catch (Throwable t)
        {
            RuntimeException re = new RuntimeException(t.getMessage(), t);
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
        if (oneOffs.length == 0)
        {
            OLogger.println("There are no patches installed in the Oracle Home.");
            return;
        }
        for (int i = 0; i < oneOffs.length; i++)
        {
            printFiles("Patch " + oneOffs[i].getID(),
                       oneOffs[i].getFilesTouched(oracleHomePath));
        }
    }

    /**
     * Lists the files of the patch given with -ph (util lsfiles): the files its actions put
     * into the home, one line each ("name --> file").
     */
    public static void lsfiles(String oracleHomePath)
    {
        String patchLoc = OPatchEnv.getPatchloc();
        if (patchLoc == null || patchLoc.equals(""))
        {
            throw new RuntimeException("Please use -ph to point to the patch location.");
        }
        PatchObject patch;
        try
        {
            patch = new PatchObject(patchLoc);
        }
        catch (Exception e)
        {
            RuntimeException re = new RuntimeException(e.getMessage(), e);
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        printFiles("Patch " + patch.getPatchID() + " at \"" + patchLoc + "\"",
                   PatchObjectUtil.getFilesTouched(oracleHomePath, patch.getAllActions()));
    }

    /**
     * Lists the inventory of the home on each cluster node (util lsinvrac).
     */
    public static void lsinvrac(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /* prints the title and the name --> file pairs under it */
    private static void printFiles(String title, String[][] files)
    {
        StringBuffer buff = new StringBuffer(title).append(":");
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i] != null && files[i].length == 2)
            {
                buff.append("\n   ").append(files[i][0]).append(" --> ").append(files[i][1]);
            }
        }
        if (files == null || files.length == 0)
        {
            buff.append("\n   (no files)");
        }
        OLogger.println(buff.toString());
    }
}
