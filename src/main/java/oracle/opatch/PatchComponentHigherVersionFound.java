package oracle.opatch;

/**
 * A component of a patch that the home has in a higher version than the patch is for.
 */
public class PatchComponentHigherVersionFound extends PatchComponent
{
    private String higherVersion;

    /**
     * Records a component found in a higher version.
     *
     * @param name the component's name
     * @param version the version the patch is for
     * @param higherVersion the version the home has
     * @param required true when the patch requires the component
     */
    public PatchComponentHigherVersionFound(String name, String version, String higherVersion,
                                            boolean required)
    {
        // getVersion keeps the version the patch is for. The home's version is held only in
        // higherVersion.
        super(name, version, required);
        this.higherVersion = higherVersion;
    }

    /**
     * Returns the version the home has.
     */
    public String getHigerVersion()
    {
        return higherVersion;
    }
}
