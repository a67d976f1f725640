package oracle.opatch;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.ParseException;

/**
 * Registers the run-time options of the util and prereq commands with the parser, and after the
 * parse hands each one that was given to the method of the same name in the command's entry-point
 * class (OUSession or PQSession), so that its value reaches that class's state.
 */
public class CmdLineHelper
{
    /**
     * Registers each literal name as an option and stores it in options[i][j]. An option takes
     * a value (a string option), except a name ending in "_end", which is a marker that closes
     * the words of the option before it (a boolean option).
     *
     * @param entryPoint the class whose methods receive the values (for the log)
     * @throws ParseException when a name is missing or empty
     */
    public static void loadRuntimeOption(String entryPoint, OPatchCmdLineParser parser,
                                         String[][] literal,
                                         OPatchCmdLineParser.Option[][] options)
        throws ParseException
    {
        StringBuffer buff = new StringBuffer("CmdLineHelper::loadRuntimeOption() for ");
        buff.append(entryPoint);
        OLogger.debug(buff);
        for (int i = 0; i < literal.length; i++)
        {
            // A null row of names is skipped, and its row in options is left as it is.
            if (literal[i] == null)
            {
                continue;
            }
            // The row is replaced when missing or of another length, so options[i][j] always lines
            // up with literal[i][j]; processRuntimeOptions relies on that to find each option's
            // name.
            if (options[i] == null || options[i].length != literal[i].length)
            {
                options[i] = new OPatchCmdLineParser.Option[literal[i].length];
            }
            for (int j = 0; j < literal[i].length; j++)
            {
                String name = literal[i][j];
                // The index j given as the ParseException offset is the position within the row,
                // not within the command line.
                if (name == null || name.trim().equals(""))
                {
                    StringBuffer msg = new StringBuffer("empty run-time option name for ");
                    msg.append(entryPoint);
                    throw new ParseException(msg.toString(), j);
                }
                // The "_end" test ignores case, so "Foo_END" also becomes a boolean marker option.
                if (name.toLowerCase().endsWith("_end"))
                {
                    options[i][j] = parser.addBooleanOption(name);
                }
                else
                {
                    options[i][j] = parser.addStringOption(name);
                }
            }
        }
    }

    /**
     * For each registered run-time option that was given, calls the public static method of the
     * entry-point class whose name matches the option's (case ignored) with the option's value;
     * a marker option passes its own name. When the class has no method of that name, the
     * method named by defaultArgument receives the value instead.
     *
     * @throws RuntimeException when the class or a method cannot be found or called, or the
     *         called method fails (its own RuntimeException is passed on as it is)
     */
    public static void processRuntimeOptions(String entryPoint, OPatchCmdLineParser parser,
                                             String[][] literal,
                                             OPatchCmdLineParser.Option[][] options,
                                             String defaultArgument)
        throws RuntimeException
    {
        Class entryClass;
        try
        {
            entryClass = Class.forName(entryPoint);
        }
        catch (ClassNotFoundException e)
        {
            StringBuffer msg = new StringBuffer("Cannot load the run-time option class \"");
            msg.append(entryPoint).append("\".");
            throw new RuntimeException(msg.toString(), e);
        }
        for (int i = 0; i < options.length; i++)
        {
            if (options[i] == null)
            {
                continue;
            }
            for (int j = 0; j < options[i].length; j++)
            {
                OPatchCmdLineParser.Option option = options[i][j];
                if (option == null)
                {
                    continue;
                }
                // A null value means the option was not given on the command line, and nothing is
                // called for it.
                Object value = parser.getOptionValue(option);
                if (value == null)
                {
                    continue;
                }
                // The name comes from literal while the rows still line up; otherwise the option's
                // own toString() is used.
                String name = (literal != null && literal[i] != null && j < literal[i].length)
                    ? literal[i][j] : option.toString();
                // A boolean marker yields a value that is not a String, so the method receives the
                // option's own name, e.g. "foo_end" for "-foo_end".
                String argument = (value instanceof String) ? (String) value : name;
                Method method = findMethod(entryClass, name);
                if (method == null)
                {
                    // A null defaultArgument makes findMethod return null, so an option with no
                    // method of its own then fails below.
                    method = findMethod(entryClass, defaultArgument);
                }
                if (method == null)
                {
                    StringBuffer msg = new StringBuffer("No method for the option \"-");
                    msg.append(name).append("\" in ").append(entryPoint).append(".");
                    throw new RuntimeException(msg.toString());
                }
                invoke(method, argument);
            }
        }
    }

    /**
     * The public static method of the class that takes one String and whose name matches, case
     * ignored; null when there is none.
     */
    private static Method findMethod(Class entryClass, String name)
    {
        if (name == null)
        {
            return null;
        }
        // getMethods lists only public methods, inherited ones included; when two names differ
        // only in case, whichever comes first in its unspecified order wins.
        Method[] methods = entryClass.getMethods();
        for (int k = 0; k < methods.length; k++)
        {
            Method m = methods[k];
            Class[] params = m.getParameterTypes();
            // Only static methods qualify, because invoke passes null as the target object.
            if (m.getName().equalsIgnoreCase(name) && Modifier.isStatic(m.getModifiers())
                && params.length == 1 && params[0] == String.class)
            {
                return m;
            }
        }
        return null;
    }

    private static void invoke(Method method, String argument)
    {
        StringBuffer buff = new StringBuffer("CmdLineHelper: calling ");
        buff.append(method.getDeclaringClass().getName()).append(".");
        buff.append(method.getName()).append("(\"").append(argument).append("\")");
        OLogger.debug(buff);
        try
        {
            method.invoke(null, new Object[] { argument });
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the called method's exception: a RuntimeException or Error is rethrown as it
            // is, and a checked exception is wrapped with itself as the cause.
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw (Error) cause;
            }
            throw new RuntimeException(cause.getMessage(), cause);
        }
        catch (IllegalAccessException e)
        {
            StringBuffer msg = new StringBuffer("Cannot call ");
            msg.append(method.getName()).append(": ").append(e.getMessage());
            throw new RuntimeException(msg.toString(), e);
        }
    }
}
