package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Plain Java and shell replacements for a few services of the installer's library: the
 * environment of the user's shell, Unix file permissions, the current platform and the
 * configuration-manager response file.
 */
public class OUIReplacer
{
    /** Environment read by runEnvScript; null until the script has run. */
    private static HashMap envMap = null;

    /**
     * Only static members, so no instances.
     */
    private OUIReplacer()
    {
    }

    // ------------------------------------------------------------------
    // Environment
    // ------------------------------------------------------------------

    /**
     * Writes a small shell script at the given path that prints the environment (env), runs it,
     * and keeps the variables it prints, which getEnv then returns. Any failure is logged and
     * leaves getEnv on this process's own environment.
     *
     * @param path where to write the script (its folder must exist)
     */
    public static void runEnvScript(String path)
    {
        StringBuffer buff = new StringBuffer("OUIReplacer::runEnvScript() on \"");
        buff.append(path).append("\"");
        OLogger.debug(buff);
        try
        {
            FileWriter writer = new FileWriter(path);
            writer.write("#!/bin/sh\nenv\n");
            writer.close();
            new File(path).setExecutable(true, true);

            ProcessBuilder pb = new ProcessBuilder(new String[] { "/bin/sh", path });
            // Error output is merged into standard output so that one reader drains both and the
            // script cannot stall on a full error pipe.
            pb.redirectErrorStream(true);
            Process process = pb.start();
            // Closing standard input means the script reads end of input at once rather than
            // waiting.
            process.getOutputStream().close();
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            HashMap map = new HashMap();
            String lastKey = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                // The first '=' splits key from value, so "A=b=c" gives key A and value "b=c".
                int index = line.indexOf('=');
                // A line with no '=', or whose text before '=' is no variable name, continues the
                // previous value. Such lines are dropped until a first variable is seen.
                if (index > 0 && isVariableName(line.substring(0, index)))
                {
                    lastKey = line.substring(0, index);
                    map.put(lastKey, line.substring(index + 1));
                }
                else if (lastKey != null)
                {
                    // A value that holds a newline goes on over several lines.
                    map.put(lastKey, map.get(lastKey) + "\n" + line);
                }
            }
            reader.close();
            // All output is read before waiting, so the child never blocks on a full pipe. On a
            // non-zero exit the map read so far is discarded and envMap keeps its earlier value,
            // null or an earlier run's.
            int ret = process.waitFor();
            if (ret != 0)
            {
                buff = new StringBuffer("OUIReplacer::runEnvScript() script returned ");
                buff.append(ret);
                OLogger.debug(buff);
                return;
            }
            // The whole map is published at once under the lock that getEnv takes.
            synchronized (OUIReplacer.class)
            {
                envMap = map;
            }
        }
        catch (IOException e)
        {
            OLogger.printStackTrace(e);
        }
        catch (InterruptedException e)
        {
            OLogger.printStackTrace(e);
        }
    }

    /**
     * A name is letters, digits and '_', not starting with a digit: "PATH" and "_X1" pass, "1A"
     * and "A-B" fail.
     */
    private static boolean isVariableName(String name)
    {
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            boolean ok = (c == '_') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || (i > 0 && c >= '0' && c <= '9');
            if (!ok)
            {
                return false;
            }
        }
        // The loop accepts an empty name, so it is rejected here.
        return name.length() > 0;
    }

    /**
     * Returns the value of an environment variable: from the environment read by runEnvScript,
     * else from this process's environment; "" when it is not set.
     */
    public static String getEnv(String name)
    {
        String value = null;
        synchronized (OUIReplacer.class)
        {
            if (envMap != null)
            {
                value = (String) envMap.get(name);
            }
        }
        // A name missing from the script's map falls back to this process. A null name skips
        // System.getenv, which would throw NullPointerException.
        if (value == null && name != null)
        {
            value = System.getenv(name);
        }
        // A variable that is unset and one set to empty both give "".
        return (value == null) ? "" : value;
    }

    /**
     * Stands for the installer's call that changes the environment of the running process.
     * A Java process cannot change its own environment, so nothing changes: getEnv keeps
     * returning the environment as it was, and SystemCall, which checks by reading the value
     * back, passes the environment to each command it runs explicitly instead.
     */
    public static void setEnv(String name, String value)
    {
        StringBuffer buff = new StringBuffer("OUIReplacer::setEnv() cannot change the environment"
            + " of this process; \"");
        buff.append(name).append("\" is left as it is.");
        OLogger.debug(buff);
    }

    // ------------------------------------------------------------------
    // Permissions
    // ------------------------------------------------------------------

    private static final PosixFilePermission[] PERMISSION_BITS =
    {
        PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE,
        PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.GROUP_READ,
        PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE,
        PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE,
        PosixFilePermission.OTHERS_EXECUTE
    };

    /**
     * Returns the Unix permission bits of a file as a number, e.g. 0755 (493).
     *
     * @throws RuntimeException if they cannot be read
     */
    public static int getPermission(String file)
    {
        try
        {
            // Throws UnsupportedOperationException on a file system without POSIX permissions,
            // such as Windows. That error is wrapped like an IOException.
            Set perms = Files.getPosixFilePermissions(Paths.get(file));
            int mode = 0;
            for (int i = 0; i < PERMISSION_BITS.length; i++)
            {
                if (perms.contains(PERMISSION_BITS[i]))
                {
                    // Index i maps to bit 8 - i, so OWNER_READ is 0400 (256) and OTHERS_EXECUTE is
                    // 1. For example, rwxr-xr-x gives 256+128+64+32+8+4+1 = 493, which is 0755.
                    mode |= 1 << (8 - i);
                }
            }
            return mode;
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read the permissions of " + file + ": "
                                       + e.getMessage(), e);
        }
        catch (UnsupportedOperationException e)
        {
            throw new RuntimeException("Cannot read the permissions of " + file + ": "
                                       + e.getMessage(), e);
        }
    }

    /**
     * Sets the Unix permission bits of a file from a number, e.g. 0755 (493).
     *
     * @throws RuntimeException if they cannot be set
     */
    public static void changePermission(String file, int mode)
    {
        Set perms = new HashSet();
        for (int i = 0; i < PERMISSION_BITS.length; i++)
        {
            // Only the nine bits of 0777 are read. Setuid, setgid and sticky, as in 04755, are
            // ignored, and mode 0 clears every permission.
            if ((mode & (1 << (8 - i))) != 0)
            {
                perms.add(PERMISSION_BITS[i]);
            }
        }
        try
        {
            // Replaces the whole set rather than adding to it.
            Files.setPosixFilePermissions(Paths.get(file), perms);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot set the permissions of " + file + ": "
                                       + e.getMessage(), e);
        }
        catch (UnsupportedOperationException e)
        {
            throw new RuntimeException("Cannot set the permissions of " + file + ": "
                                       + e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------
    // Configuration manager
    // ------------------------------------------------------------------

    /**
     * Writes the response file that the configuration manager's set-up reads: name=value lines,
     * here only CCR_HOME, the folder the manager is installed in.
     *
     * @param responseFile where to write it
     * @param topLevelDir the top-level folder of the Oracle Home that the set-up uses
     */
    public static void createResponseFile(String responseFile, String topLevelDir)
    {
        try
        {
            // Overwrites any existing file. A null topLevelDir is written as "CCR_HOME=null".
            FileWriter w = new FileWriter(responseFile);
            w.write("# response file of the configuration manager, written by OPatch\n");
            w.write("CCR_HOME=" + topLevelDir + "\n");
            w.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot write the response file " + responseFile + ": "
                                       + e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------
    // Platform
    // ------------------------------------------------------------------

    /**
     * The platform this program runs on, as the installer's numeric platform IDs.
     */
    public static class Platform
    {
        /**
         * Known platforms: os.name prefix, os.arch values, platform ID.
         */
        private static final Object[][] PLATFORMS =
        {
            { "Linux", new String[] { "amd64", "x86_64" }, Integer.valueOf(226) },
            { "Linux", new String[] { "i386", "i486", "i586", "i686", "x86" }, Integer.valueOf(46) },
            { "Linux", new String[] { "ia64" }, Integer.valueOf(110) },
            { "Linux", new String[] { "ppc64", "ppc64le" }, Integer.valueOf(227) },
            { "Linux", new String[] { "s390x" }, Integer.valueOf(209) },
            { "Linux", new String[] { "aarch64", "arm64" }, Integer.valueOf(541) },
            { "SunOS", new String[] { "sparc", "sparcv9" }, Integer.valueOf(23) },
            { "SunOS", new String[] { "amd64", "x86_64" }, Integer.valueOf(267) },
            { "SunOS", new String[] { "x86", "i386" }, Integer.valueOf(173) },
            { "AIX", new String[] { "ppc64", "ppc" }, Integer.valueOf(212) },
            { "HP-UX", new String[] { "IA64N", "IA64W", "ia64" }, Integer.valueOf(197) },
            { "HP-UX", new String[] { "PA_RISC2.0W", "PA_RISC2.0", "PA-RISC" }, Integer.valueOf(59) },
            { "Windows", new String[] { "amd64", "x86_64" }, Integer.valueOf(233) },
            { "Windows", new String[] { "ia64" }, Integer.valueOf(208) },
            { "Windows", new String[] { "x86", "i386", "i686" }, Integer.valueOf(912) },
        };

        private Platform()
        {
        }

        /**
         * Returns the ID of the current platform (e.g. 226 for Linux x86-64, 46 for Linux x86,
         * 541 for Linux ARM 64-bit), or 0 when it is not known.
         */
        public static int getCurrentPlatform()
        {
            // A missing property reads as "", which matches no row and gives 0.
            String osName = System.getProperty("os.name", "");
            String osArch = System.getProperty("os.arch", "");
            for (int i = 0; i < PLATFORMS.length; i++)
            {
                // os.name is matched by case-sensitive prefix, so "Windows 10" matches "Windows";
                // os.arch is matched ignoring case. The first matching row wins.
                if (!osName.startsWith((String) PLATFORMS[i][0]))
                {
                    continue;
                }
                String[] arches = (String[]) PLATFORMS[i][1];
                for (int j = 0; j < arches.length; j++)
                {
                    if (arches[j].equalsIgnoreCase(osArch))
                    {
                        return ((Integer) PLATFORMS[i][2]).intValue();
                    }
                }
            }
            return 0;
        }

        /**
         * Returns the current platform's ID as a one-element Vector of Integer (empty when the
         * platform is not known), the form the installer's component IDs take.
         */
        public static Vector getCurrentPlatformVector()
        {
            // A new Vector on each call, so a caller may change it freely.
            Vector platforms = new Vector();
            int id = getCurrentPlatform();
            if (id != 0)
            {
                platforms.add(Integer.valueOf(id));
            }
            return platforms;
        }
    }
}
