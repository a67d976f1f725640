package oracle.opatch;

/**
 * The rollback command ("opatch rollback -id N"): rolls one patch back from the home. Its help
 * is rollback_help.txt.
 */
public class RollbackSession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    RollbackSession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The rollback command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Rolls the patch patchID (whose files are at patchLocation) back from the home.
     *
     * @throws PrereqFailedException when a prerequisite check stops the rollback
     */
    public void process(String patchLocation, String patchID, String oracleHomePath)
        throws PrereqFailedException
    {
        throw new UnsupportedOperationException("not joined yet: step 6");
    }
}
