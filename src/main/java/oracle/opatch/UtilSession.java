package oracle.opatch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import oracle.opatch.opatchutil.OUSession;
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
     * Runs the util command named option (case ignored) on the home: the OUSession method of
     * that name. Then releases the lock the command took on the home (not one left by an
     * earlier session) and removes the patch zips it extracted.
     *
     * @throws PrereqFailedException when a prerequisite check stops the command
     */
    public void process(String oracleHomePath, String option)
        throws PrereqFailedException
    {
        try
        {
            // getFields returns only public fields, so a util command exists exactly when
            // UtilCmdLineCommands has a public field of that name.
            Field[] commands = UtilCmdLineCommands.class.getFields();
            for (int i = 0; i < commands.length; i++)
            {
                if (commands[i].getName().equalsIgnoreCase(option))
                {
                    // The method is looked up by the field's own spelling, so any case typed by
                    // the user finds it; it must be static and take just the home path, since it
                    // is invoked with a null target.
                    OUSession.class.getMethod(commands[i].getName(), new Class[] { String.class })
                        .invoke(null, new Object[] { oracleHomePath });
                    return;
                }
            }
            // An option that names no field runs the default command.
            OUSession.defaultOption(oracleHomePath);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the command's own failure so callers see it rather than the reflection
            // wrapper; runtime exceptions and errors pass unchanged, anything else is wrapped
            // keeping its stack.
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            RuntimeException re = new RuntimeException(t.getMessage(), t);
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
        catch (NoSuchMethodException e)
        {
            // A field with no matching OUSession method also falls back to the default command.
            OUSession.defaultOption(oracleHomePath);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            // the lock of the command, or of the prerequisite checks it ran (PrereqSession)
            if (!orphanedLock
                && (Locker.getOwnerSession() == this || Locker.getOwnerSession() == PREREQ))
                Locker.release(oracleHomePath);
            // the patch zips extracted by the command (OUSession.parseBaseDirListFile)
            OPatchSessionHelper.cleanupPatchUnzipArea();
        }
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
     * Returns the patches installed in the home, as its inventory lists them (none when it has
     * no inventory); a failure to read the inventory is thrown as a RuntimeException.
     */
    public static OneOffEntry[] getInstalledPatches(String oracleHomePath)
    {
        try
        {
            GenericInventory inventory = getGenericInventory(oracleHomePath);
            // A home without an inventory gives an empty array rather than null.
            return (inventory == null) ? new OneOffEntry[0] : inventory.getInstalledPatches();
        }
        catch (Throwable t)
        {
            // Every failure, checked or not, leaves as a RuntimeException that keeps the cause and
            // its stack trace.
            RuntimeException re = new RuntimeException(t.getMessage(), t);
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }

    /**
     * Tells whether a public field of the holder class has the name, case ignored.
     */
    static boolean isFieldName(Class holder, String name)
    {
        // A null name is never a field name.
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
