package oracle.opatch.opatchutil;

/**
 * The util verify command: checks that a patch's files in the home match the patch.
 */
public class VerifyPatch
{
    /**
     * Compares the home with the patch at the given location and returns true when every file
     * of the patch is in place; mismatches are reported to the user.
     */
    public static boolean verify(String oracleHomePath, String patchLoc)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
