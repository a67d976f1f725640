package oracle.opatch;

import java.util.ListIterator;

/**
 * The SQL script that a patch's metadata names for its apply or for its rollback, found from
 * the patch folder and the patch's copy actions.
 */
public class PatchmdXml
{
    private String oracleHomePath;

    private String patchLocation;

    private boolean apply;

    private ListIterator copyActions;

    private String patchID;

    /**
     * Looks for the SQL script of a patch.
     *
     * @param oracleHomePath the home
     * @param patchLocation the patch folder (or its saved copy)
     * @param apply true for the apply script, false for the rollback script
     * @param copyActions the patch's copy actions (CopyAction)
     * @param patchID the patch ID
     */
    public PatchmdXml(String oracleHomePath, String patchLocation, boolean apply,
                      ListIterator copyActions, String patchID)
    {
        this.oracleHomePath = oracleHomePath;
        this.patchLocation = patchLocation;
        this.apply = apply;
        this.copyActions = copyActions;
        this.patchID = patchID;
    }

    /**
     * Returns the path of the SQL script to run, or "" (or null) when there is none.
     */
    public String getSqlPath()
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }
}
