package oracle.opatch;

import java.io.IOException;

/**
 * An action whose result in the home can be compared with the file in the patch.
 */
public interface Verifiable
{
    /**
     * Tells whether the home holds the patch's file for this action.
     *
     * @param oracleHomePath the home
     * @param patchLocation the patch folder
     */
    boolean verify(String oracleHomePath, String patchLocation) throws IOException;
}
