package oracle.opatch;

/**
 * The apply command ("opatch apply [PATCH]"): applies one patch to the home. Its help is
 * apply_help.txt.
 */
public class ApplySession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    ApplySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The apply command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Applies the patch at patchLocation to the home.
     *
     * @throws PrereqFailedException when a prerequisite check stops the apply
     */
    public void process(String patchLocation, String oracleHomePath)
        throws PrereqFailedException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }
}
