package oracle.opatch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import oracle.opatch.opatchprereq.PQSession;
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
     * Runs the check named option (case ignored) on the home: the PQSession method of that name,
     * which prints its result. Then releases the lock the check took on the home (not one left
     * by an earlier session).
     */
    public void process(String oracleHomePath, String option)
    {
        try
        {
            // Check names are the public fields of PrereqCmdLineCommands. Each one needs a public
            // static PQSession method of the same name taking one String, or the lookup fails with
            // NoSuchMethodException.
            Field[] checks = PrereqCmdLineCommands.class.getFields();
            for (int i = 0; i < checks.length; i++)
            {
                if (checks[i].getName().equalsIgnoreCase(option))
                {
                    // The field's own name, not option, is used for the lookup, which is why the
                    // case of the user's text does not matter.
                    PQSession.class.getMethod(checks[i].getName(), new Class[] { String.class })
                        .invoke(null, new Object[] { oracleHomePath });
                    return;
                }
            }
            throw new RuntimeException("Unrecognized prereq check: " + option);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the check's own failure so that a PrereqFailedException or other unchecked
            // exception reaches the caller unchanged. A checked one is rethrown with only its
            // message.
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException("No such prereq check: " + option);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            // Runs on every outcome, including an unknown check name. The lock is released only
            // when orphanedLock is false and this session owns it, so a lock held by another
            // session stays.
            if (!orphanedLock && Locker.getOwnerSession() == this)
                Locker.release(oracleHomePath);
        }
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
        // A null inventory is returned as is, without load, and the caller must check for it.
        if (inventory != null)
        {
            inventory.load();
        }
        return inventory;
    }
}
