package oracle.opatch.opatchutil;

import java.io.IOException;

import oracle.opatch.GenericInventory;
import oracle.opatch.OLogger;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.UtilSession;
import oracle.opatch.Verifiable;

/**
 * The util verify command: checks that a patch's files in the home match the patch.
 */
public class VerifyPatch
{
    /**
     * Compares the home with the patch at the given location and returns true when every file
     * of the patch is in place; mismatches are reported to the user. The actions compared are
     * those the home's inventory recorded for the patch when it was applied; a patch that is
     * not installed in the home is thrown as a RuntimeException.
     */
    public static boolean verify(String oracleHomePath, String patchLoc)
    {
        String patchID;
        PatchObject installed;
        try
        {
            // Only the patch ID is read from the patch location. The actions compared come from
            // the home's own copy of the patch, loaded below.
            patchID = new PatchObject(patchLoc).getPatchID();
            if (!isInstalled(oracleHomePath, patchID))
            {
                throw new RuntimeException("Patch " + patchID
                                           + " is not installed in the Oracle Home.");
            }
            installed = new PatchObject(oracleHomePath, patchID);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            // A checked Throwable is wrapped with its message and its original stack trace, so the
            // caller sees where it really arose.
            RuntimeException re = new RuntimeException(t.getMessage(), t);
            re.setStackTrace(t.getStackTrace());
            throw re;
        }

        PatchAction[] actions = installed.getAllActions();
        StringBuffer failed = new StringBuffer();
        for (int i = 0; i < actions.length; i++)
        {
            // An action that cannot be verified is skipped and never counts as a mismatch.
            if (!(actions[i] instanceof Verifiable))
            {
                continue;
            }
            boolean ok = false;
            try
            {
                ok = ((Verifiable) actions[i]).verify(oracleHomePath, patchLoc);
            }
            catch (IOException e)
            {
                OLogger.printlnOnLog(e.getMessage());
            }
            if (!ok)
            {
                failed.append("\n   ").append(actions[i].getRawActionEntry());
            }
        }
        if (failed.length() > 0)
        {
            OLogger.println(new StringBuffer("The Oracle Home does not match patch ")
                            .append(patchID).append(" for these actions:")
                            .append(failed).toString());
            return false;
        }
        return true;
    }

    /* whether the home's inventory lists the patch */
    private static boolean isInstalled(String oracleHomePath, String patchID) throws Throwable
    {
        GenericInventory inventory = UtilSession.getGenericInventory(oracleHomePath);
        // A home with no inventory counts as one with no patches, so the patch is reported as not
        // installed.
        OneOffEntry[] oneOffs = (inventory == null) ? new OneOffEntry[0]
                                                    : inventory.getInstalledPatches();
        for (int i = 0; i < oneOffs.length; i++)
        {
            if (oneOffs[i].getID().equals(patchID))
            {
                return true;
            }
        }
        return false;
    }
}
