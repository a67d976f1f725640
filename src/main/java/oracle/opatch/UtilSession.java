package oracle.opatch;

import java.lang.reflect.Field;

import oracle.opatch.opatchutil.UtilCmdLineCommands;

/**
 * The util command ("opatch util CMD", and "opatch napply" / "opatch nrollback"): runs one of
 * the utility commands named by UtilCmdLineCommands. Its help is util_help.txt.
 */
public class UtilSession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    UtilSession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The util command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Runs the util command named option on the home.
     *
     * @throws PrereqFailedException when a prerequisite check stops the command
     */
    public void process(String oracleHomePath, String option)
        throws PrereqFailedException
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Tells whether the name is one of the util commands (case ignored).
     */
    public static boolean isUtilOptionValid(String option)
    {
        return isFieldName(UtilCmdLineCommands.class, option);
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
        GenericInventory inventory = GenericInventory.createInstance(oracleHomePath, "", UTIL);
        if (inventory != null)
        {
            inventory.load();
        }
        return inventory;
    }

    /**
     * Tells whether a public field of the holder class has the name, case ignored.
     */
    static boolean isFieldName(Class holder, String name)
    {
        if (name == null)
        {
            return false;
        }
        Field[] fields = holder.getFields();
        for (int i = 0; i < fields.length; i++)
        {
            if (fields[i].getName().equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }
}
