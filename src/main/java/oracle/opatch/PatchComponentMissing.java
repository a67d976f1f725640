package oracle.opatch;

/**
 * A component of a patch that the home does not have (in the version the patch needs).
 */
public class PatchComponentMissing extends PatchComponent
{
    /**
     * Records a missing component.
     *
     * @param name the component's name
     * @param version the version the patch needs
     * @param required true when the patch requires the component
     */
    public PatchComponentMissing(String name, String version, boolean required)
    {
        // This class adds no state; the type alone marks the component as missing.
        super(name, version, required);
    }
}
