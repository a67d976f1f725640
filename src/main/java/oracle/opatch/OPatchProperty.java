package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The tool's properties: the defaults bundled with the program, the user's property file
 * (-property_file), and the commands that the patch actions run.
 *
 * Each command can be set by a property (in the property file, as a name=value argument, or
 * as a Java system property) naming the command or its path:
 * <pre>
 *   OPatch.AR        archive command        default "ar"
 *   OPatch.FUSER     file-in-use command    default "fuser"
 *   OPatch.MAKE      make command           default "make"
 *   OPatch.MKPATCH   online-patch tool      default "mkpatch"
 *   OPatch.PTLPATCH  portal patch tool      default "ptlpatch"
 *   OPatch.SQLPLUS   SQL client             default "sqlplus"
 *   OPatch.REMOTE_SHELL  runs a command on a cluster node  default "ssh"
 *   OPatch.REMOTE_COPY   copies files to and from a node   default "scp"
 * </pre>
 * A value holding a path separator is used as that path. A plain name is looked for in the
 * folders of the PATH (the OPatch.PATH property, else the environment), in the Oracle Home's
 * bin folder (first, for the Oracle Home's own tools mkpatch, ptlpatch and sqlplus), and in
 * /bin, /usr/bin, /sbin, /usr/sbin, /usr/ccs/bin and /usr/local/bin.
 */
public class OPatchProperty
{
    /**
     * Each property name must match the first column of a DEFAULTS row, because getLiteral and
     * locate find the default and the Oracle Home flag by this exact string.
     */
    private static final String AR_PROPERTY = "OPatch.AR";
    private static final String FUSER_PROPERTY = "OPatch.FUSER";
    private static final String MAKE_PROPERTY = "OPatch.MAKE";
    private static final String MKPATCH_PROPERTY = "OPatch.MKPATCH";
    private static final String PTLPATCH_PROPERTY = "OPatch.PTLPATCH";
    private static final String SQLPLUS_PROPERTY = "OPatch.SQLPLUS";
    private static final String REMOTE_SHELL_PROPERTY = "OPatch.REMOTE_SHELL";
    private static final String REMOTE_COPY_PROPERTY = "OPatch.REMOTE_COPY";

    /** Property name, default command, whether the Oracle Home's bin folder is searched first. */
    private static final Object[][] DEFAULTS =
    {
        { AR_PROPERTY, "ar", Boolean.FALSE },
        { FUSER_PROPERTY, "fuser", Boolean.FALSE },
        { MAKE_PROPERTY, "make", Boolean.FALSE },
        { MKPATCH_PROPERTY, "mkpatch", Boolean.TRUE },
        { PTLPATCH_PROPERTY, "ptlpatch", Boolean.TRUE },
        { SQLPLUS_PROPERTY, "sqlplus", Boolean.TRUE },
        { REMOTE_SHELL_PROPERTY, "ssh", Boolean.FALSE },
        { REMOTE_COPY_PROPERTY, "scp", Boolean.FALSE },
    };

    /**
     * Searched last, after the PATH and the Oracle Home's bin folder, and in this order.
     */
    private static final String[] SYSTEM_DIRS =
    {
        "/bin", "/usr/bin", "/sbin", "/usr/sbin", "/usr/ccs/bin", "/usr/local/bin"
    };

    /**
     * Makes an object through which the commands are looked up.
     */
    public OPatchProperty()
    {
    }

    // ------------------------------------------------------------------
    // Property sets
    // ------------------------------------------------------------------

    /**
     * Returns the defaults bundled with the program: the default command of each command
     * property (see the class description).
     */
    public Properties getBundledProperty()
    {
        // Holds only the default command names; the Oracle Home flag of each row is not part of
        // the returned set.
        Properties bundled = new Properties();
        for (int i = 0; i < DEFAULTS.length; i++)
        {
            bundled.setProperty((String) DEFAULTS[i][0], (String) DEFAULTS[i][1]);
        }
        return bundled;
    }

    /**
     * Reads the user's property file, the one given with -property_file
     * (OPatchEnv.getPropertyFile()), in java.util.Properties format.
     *
     * @throws IOException if no file was given or it cannot be read; the message says which
     */
    public static Properties getUserProperty() throws IOException
    {
        String fileName = OPatchEnv.getPropertyFile();
        // A name of only blanks counts as no file given.
        if (fileName == null || fileName.trim().equals(""))
        {
            throw new IOException("No property file was given.");
        }
        File file = new File(fileName);
        // Checked before opening so that a missing file, a folder or an unreadable file each get
        // this message rather than the stream's own exception.
        if (!file.isFile() || !file.canRead())
        {
            throw new IOException("The property file \"" + fileName
                                  + "\" does not exist or is not readable.");
        }
        Properties userProp = new Properties();
        InputStream in = new FileInputStream(file);
        try
        {
            userProp.load(in);
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("The property file \"" + fileName + "\" is malformed: "
                                  + e.getMessage());
        }
        finally
        {
            // Closed on every path, including the rethrown malformed-file error.
            in.close();
        }
        return userProp;
    }

    /**
     * Returns a new set holding the properties of both sets; where both have a property, the
     * first set's value wins. Either set may be null.
     */
    public static Properties mergeProperties(Properties first, Properties second)
    {
        Properties merged = new Properties();
        // The second set is copied first so that the first set's values overwrite it. For example,
        // first {A=1} and second {A=2, B=3} give {A=1, B=3}.
        copyInto(second, merged);
        copyInto(first, merged);
        return merged;
    }

    private static void copyInto(Properties from, Properties to)
    {
        if (from == null)
        {
            return;
        }
        // propertyNames also lists names that come only from the set's defaults, so those are
        // copied too.
        Enumeration names = from.propertyNames();
        while (names.hasMoreElements())
        {
            Object name = names.nextElement();
            // Non-String keys are skipped because getProperty returns null for them and
            // setProperty takes only strings.
            if (!(name instanceof String))
            {
                continue;
            }
            String value = from.getProperty((String) name);
            if (value != null)
            {
                to.setProperty((String) name, value);
            }
        }
    }

    // ------------------------------------------------------------------
    // Commands
    // ------------------------------------------------------------------

    /** Tells whether the archive command (OPatch.AR) can be found. */
    public boolean hasArchiveCommand()
    {
        return locate(AR_PROPERTY) != null;
    }

    /**
     * Returns the path of the archive command (OPatch.AR).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getArchiveCommand() throws NoSuchMethodException
    {
        return getCommand(AR_PROPERTY);
    }

    /** Returns the archive command as set (OPatch.AR), or its default name. */
    public String getLiteralArchiveCommand()
    {
        return getLiteral(AR_PROPERTY);
    }

    /** Tells whether the file-in-use command (OPatch.FUSER) can be found. */
    public boolean hasFuserCommand()
    {
        return locate(FUSER_PROPERTY) != null;
    }

    /**
     * Returns the path of the file-in-use command (OPatch.FUSER).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getFuserCommand() throws NoSuchMethodException
    {
        return getCommand(FUSER_PROPERTY);
    }

    /** Returns the file-in-use command as set (OPatch.FUSER), or its default name. */
    public String getLiteralFuserCommand()
    {
        return getLiteral(FUSER_PROPERTY);
    }

    /** Tells whether the make command (OPatch.MAKE) can be found. */
    public boolean hasMakeCommand()
    {
        return locate(MAKE_PROPERTY) != null;
    }

    /** Returns the make command as set (OPatch.MAKE), or its default name. */
    public String getLiteralMakeCommand()
    {
        return getLiteral(MAKE_PROPERTY);
    }

    /** Tells whether the online-patch tool (OPatch.MKPATCH) can be found. */
    public boolean hasMkPatchCommand()
    {
        return locate(MKPATCH_PROPERTY) != null;
    }

    /**
     * Returns the path of the online-patch tool (OPatch.MKPATCH).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getMkPatchCommand() throws NoSuchMethodException
    {
        return getCommand(MKPATCH_PROPERTY);
    }

    /** Returns the online-patch tool as set (OPatch.MKPATCH), or its default name. */
    public String getLiteralMkPatchCommand()
    {
        return getLiteral(MKPATCH_PROPERTY);
    }

    /** Tells whether the portal patch tool (OPatch.PTLPATCH) can be found. */
    public boolean hasPtlpatchCommand()
    {
        return locate(PTLPATCH_PROPERTY) != null;
    }

    /**
     * Returns the path of the portal patch tool (OPatch.PTLPATCH).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getPtlpatchCommand() throws NoSuchMethodException
    {
        return getCommand(PTLPATCH_PROPERTY);
    }

    /** Returns the portal patch tool as set (OPatch.PTLPATCH), or its default name. */
    public String getLiteralPtlpatchCommand()
    {
        return getLiteral(PTLPATCH_PROPERTY);
    }

    /** Tells whether the SQL client (OPatch.SQLPLUS) can be found. */
    public boolean hasSqlplusCommand()
    {
        return locate(SQLPLUS_PROPERTY) != null;
    }

    /**
     * Returns the path of the SQL client (OPatch.SQLPLUS).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getSqlplusCommand() throws NoSuchMethodException
    {
        return getCommand(SQLPLUS_PROPERTY);
    }

    /** Returns the SQL client as set (OPatch.SQLPLUS), or its default name. */
    public String getLiteralSqlplusCommand()
    {
        return getLiteral(SQLPLUS_PROPERTY);
    }

    /**
     * Returns the path of the command that runs a command on a cluster node
     * (OPatch.REMOTE_SHELL).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getRemoteShellCommand() throws NoSuchMethodException
    {
        return getCommand(REMOTE_SHELL_PROPERTY);
    }

    /**
     * Returns the path of the command that copies files to and from a cluster node
     * (OPatch.REMOTE_COPY).
     *
     * @throws NoSuchMethodException if it cannot be found
     */
    public String getRemoteCopyCommand() throws NoSuchMethodException
    {
        return getCommand(REMOTE_COPY_PROPERTY);
    }

    // ------------------------------------------------------------------
    // Lookup
    // ------------------------------------------------------------------

    private String getCommand(String property) throws NoSuchMethodException
    {
        String path = locate(property);
        if (path == null)
        {
            throw new NoSuchMethodException("Cannot locate the command \""
                                            + getLiteral(property) + "\" (" + property + ").");
        }
        return path;
    }

    /**
     * Returns -1 when the name is not in DEFAULTS; callers index DEFAULTS with the result, so they
     * pass only the constants above.
     */
    private static int indexOf(String property)
    {
        for (int i = 0; i < DEFAULTS.length; i++)
        {
            if (DEFAULTS[i][0].equals(property))
            {
                return i;
            }
        }
        return -1;
    }

    private String getLiteral(String property)
    {
        String value = null;
        // Precedence is the tool's own properties, then the Java system property, then the bundled
        // default, and a blank value falls through to the next source. For example, OPatch.MAKE
        // set to blanks and -DOPatch.MAKE=gmake give "gmake".
        Properties opatchProp = OPatchEnv.getOPatchProperties();
        if (opatchProp != null)
        {
            value = opatchProp.getProperty(property);
        }
        if (value == null || value.trim().equals(""))
        {
            value = System.getProperty(property);
        }
        if (value == null || value.trim().equals(""))
        {
            value = (String) DEFAULTS[indexOf(property)][1];
        }
        return value.trim();
    }

    private String locate(String property)
    {
        // Nothing is cached, so each has or get call searches again and picks up properties
        // changed in between.
        String command = getLiteral(property);
        // A '/' marks a path even where the separator is '\', so forward-slash paths count as
        // paths on Windows too. A relative path is resolved against the working directory, and no
        // other folder is searched.
        if (command.indexOf('/') >= 0 || command.indexOf(File.separatorChar) >= 0)
        {
            File file = new File(command);
            return isExecutable(file) ? file.getAbsolutePath() : null;
        }

        // For mkpatch, ptlpatch and sqlplus the Oracle Home's bin folder is tried before the PATH,
        // so the home's own tool wins over another copy on the PATH.
        boolean homeFirst = ((Boolean) DEFAULTS[indexOf(property)][2]).booleanValue();
        String homeBin = getOracleHomeBin();
        if (homeFirst && homeBin != null)
        {
            File file = new File(homeBin, command);
            if (isExecutable(file))
            {
                return file.getAbsolutePath();
            }
        }

        // Only the OPatch.PATH Java system property is read here, not a value from the property
        // file; an empty value falls back to the environment's PATH.
        String path = System.getProperty("OPatch.PATH");
        if (path == null || path.equals(""))
        {
            path = OUIReplacer.getEnv("PATH");
        }
        // StringTokenizer returns no empty tokens, so an empty PATH entry does not stand for the
        // current folder.
        StringTokenizer tk = new StringTokenizer(path, File.pathSeparator);
        while (tk.hasMoreTokens())
        {
            File file = new File(tk.nextToken(), command);
            if (isExecutable(file))
            {
                return file.getAbsolutePath();
            }
        }

        // The other commands prefer the PATH and use the Oracle Home only as a fallback.
        if (!homeFirst && homeBin != null)
        {
            File file = new File(homeBin, command);
            if (isExecutable(file))
            {
                return file.getAbsolutePath();
            }
        }

        for (int i = 0; i < SYSTEM_DIRS.length; i++)
        {
            File file = new File(SYSTEM_DIRS[i], command);
            if (isExecutable(file))
            {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private static boolean isExecutable(File file)
    {
        // isFile keeps a folder of the same name from matching.
        return file.isFile() && file.canExecute();
    }

    private static String getOracleHomeBin()
    {
        String home = null;
        try
        {
            home = OPatchEnv.getOracleHome();
        }
        catch (Exception e)
        {
            home = null;
        }
        if (home == null || home.equals(""))
        {
            return null;
        }
        return new StringBuffer(home).append(File.separator).append("bin").toString();
    }
}
