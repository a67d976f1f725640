package oracle.opatch;

import oracle.opatch.opatchprereq.PrereqCmdLineCommands;

/**
 * The prereq command ("opatch prereq CHECK"): runs one of the prerequisite checks named by
 * PrereqCmdLineCommands. Its help is prereq_help.txt.
 */
public class PrereqSession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    PrereqSession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The prereq command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Runs the check named option on the home and prints its result.
     */
    public void process(String oracleHomePath, String option)
    {
        throw new UnsupportedOperationException("not joined yet: step 8");
    }

    /**
     * Tells whether the name is one of the prereq checks (case ignored).
     */
    public static boolean isPrereqOptionValid(String option)
    {
        return UtilSession.isFieldName(PrereqCmdLineCommands.class, option);
    }

    /**
     * Returns the inventory of the home, locking it for the session (the inventory opened
     * stays until it is released), and reads it; the caller releases it.
     *
     * @throws Throwable when the inventory cannot be opened or read
     */
    public static GenericInventory getGenericInventory(String oracleHomePath)
        throws Throwable
    {
        GenericInventory inventory = GenericInventory.createInstance(oracleHomePath, "", PREREQ);
        if (inventory != null)
        {
            inventory.load();
        }
        return inventory;
    }
}
