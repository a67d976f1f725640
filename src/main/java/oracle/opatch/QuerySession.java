package oracle.opatch;

/**
 * The query command ("opatch query [PATCH]"): shows what a patch folder holds. Its help is
 * query_help.txt.
 */
public class QuerySession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    QuerySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The query command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Prints what the patch at patchLocation holds, as the -get and -is options ask.
     */
    public void process(String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }
}
