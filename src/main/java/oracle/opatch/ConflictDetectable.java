package oracle.opatch;

/**
 * An action whose touched files can be compared with those of the patches in a home.
 */
public interface ConflictDetectable
{
    /**
     * Tells whether the action names the files it touches.
     *
     * @param oracleHomePath the home
     */
    boolean conflictDetectable(String oracleHomePath);

    /**
     * Returns the files that the action touches.
     *
     * @param oracleHomePath the home
     */
    String[] filesTouched(String oracleHomePath) throws RuntimeException;

    /**
     * Returns the touched files that conflict with the given patches ("" when none).
     *
     * @param oracleHomePath the home
     * @param oneoffs the patches to compare with
     */
    String checkConflict(String oracleHomePath, OneOffEntry[] oneoffs) throws RuntimeException;
}
