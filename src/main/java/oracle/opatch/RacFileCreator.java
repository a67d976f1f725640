package oracle.opatch;

import java.io.File;
import java.io.IOException;

/**
 * Makes, in a patch's cluster folder of the patch storage, the list files that tell how to bring
 * the other nodes in line with this one: FP (files to copy), DP (folders to copy), FR (files to
 * remove), DR (folders to remove), RC (commands to run) and MP (make commands), each for an apply
 * or, as the "Auto" forms, for the patches rolled back by an apply; and finds their final names.
 */
public class RacFileCreator
{
    /**
     * Makes the FP file (files to copy) for the patch and returns it.
     */
    public static File createFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the FP file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the DP file (folders to copy) for the patch and returns it.
     */
    public static File createDP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the FR file (files to remove) for the patch and returns it.
     */
    public static File createFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the FR file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the DR file (folders to remove) for the patch and returns it.
     */
    public static File createDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the DR file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the RC file (commands to run) for the patch and returns it.
     */
    public static File createRC(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Makes the RC file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoRC(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Checks the cluster folder of the patch storage and brings its list files into their
     * final form; throws when they cannot be read or written.
     */
    public static void checkPsRac(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final FP file of the cluster folder, or null when there is none.
     */
    public static String getFPFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final DP file of the cluster folder, or null when there is none.
     */
    public static String getDPFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final FR file of the cluster folder, or null when there is none.
     */
    public static String getFRFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final DR file of the cluster folder, or null when there is none.
     */
    public static String getDRFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final MP file of the cluster folder, or null when there is none.
     */
    public static String getMPFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Returns the final RC file of the cluster folder, or null when there is none.
     */
    public static String getRCFinalName(String patchStorageRac) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }
}
