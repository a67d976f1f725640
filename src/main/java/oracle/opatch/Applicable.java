package oracle.opatch;

/**
 * An action that can be checked against a home and then applied to it.
 */
public interface Applicable
{
    /**
     * Tells whether the action can be applied to the home from the given patch.
     *
     * @param oracleHomePath the home
     * @param patchLocation the patch folder
     */
    boolean applicable(String oracleHomePath, String patchLocation);

    /**
     * Describes why the action cannot be applied, naming its owning component.
     *
     * @param oracleHomePath the home
     * @param owningComp the owning component's description
     */
    String getApplicableDesc(String oracleHomePath, String owningComp);

    /**
     * Applies the action to the home from the given patch.
     *
     * @param oracleHomePath the home
     * @param patchLocation the patch folder
     */
    void apply(String oracleHomePath, String patchLocation) throws RuntimeException;
}
