package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The static logging facade of the tool. Every message goes to up to two places: the console
 * (System.out) and the session log file that initSessionLogFile opens under the Oracle Home.
 * Each place has its own level threshold; a message is written where its level is at least the
 * threshold. The levels have the values of java.util.logging (SEVERE 1000 down to FINEST 300),
 * so a lower value means more detail. Lines written before the log file is open are kept and
 * written to it when it opens.
 *
 * Message texts are looked up by key in the resource bundle oracle.opatch.OPatchRuntimeRes and
 * formatted with java.text.MessageFormat; a key that is not in the bundle is used as the text
 * itself, so callers may pass plain sentences too.
 */
public class OLogger
{
    /** Level of errors; always shown with the default thresholds. */
    public static final int SEVERE = 1000;

    /** Level of warnings. */
    public static final int WARNING = 900;

    /** Level of informational messages; the default threshold of the console and the log file. */
    public static final int INFO = 800;

    /** Level of configuration messages. */
    public static final int CONFIG = 700;

    /** Level of detail messages; shown on the console with -verbose. */
    public static final int FINE = 500;

    /** Level of finer detail messages. */
    public static final int FINER = 400;

    /** Level of the finest detail messages; the thresholds in debug mode. */
    public static final int FINEST = 300;

    /** Base name of the message bundle. */
    private static final String BUNDLE_NAME = "oracle.opatch.OPatchRuntimeRes";

    /** Pattern of getFormatTimeStamp, also used in the log file name. */
    private static final String FILE_TIME_STAMP_PATTERN = "yyyy-MM-dd_HH-mm-ss";

    /** Pattern of getOUIInstallTime, the install time written into the inventory. */
    private static final String INSTALL_TIME_PATTERN = "yyyy.MMM.dd HH:mm:ss z";

    /** Pattern of the time that logTime appends. */
    private static final String LOG_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Console threshold. With INFO, WARNING (900) is printed and FINE (500) is not.
     */
    private static int consoleLevel = INFO;

    /**
     * Log file threshold, separate from the console's.
     */
    private static int logFileLevel = INFO;

    /**
     * Set by setDebug(). isDebug() also reads the OPatch.DEBUG system property.
     */
    private static boolean debugOn = false;

    /**
     * Nothing in this class sets it back to false, so console output stays off for the rest of the
     * run.
     */
    private static boolean consoleDisabled = false;

    /** Whether an error was logged in this run; it makes the exit code non-zero. */
    private static boolean errorLogged = false;

    /**
     * Null while no log file is open; writeLog() then keeps lines in pendingLog.
     */
    private static PrintWriter logWriter = null;

    /**
     * May be given out by getLogFileName() before any file is opened.
     */
    private static String logFileName = null;

    /** Whether a log file was opened in this process. */
    private static boolean logFileOpened = false;

    /** Most characters kept for a log file not open yet; later lines are dropped. */
    private static final int MAX_PENDING_LOG = 1000000;

    /** Lines written to the log before the log file is open. */
    private static StringBuffer pendingLog = new StringBuffer();

    /** Texts of the warnings of this session, in the order they were raised. */
    private static ArrayList warningList = new ArrayList();

    /**
     * Only static members.
     */
    private OLogger()
    {
    }

    // ------------------------------------------------------------------
    // Levels and modes
    // ------------------------------------------------------------------

    /**
     * Sets the console threshold: messages of this level or higher are printed on the console.
     */
    public static synchronized void setLogLevel(int level)
    {
        consoleLevel = level;
    }

    /**
     * Sets the log-file threshold: messages of this level or higher are written to the log file.
     */
    public static synchronized void setLogFileLevel(int level)
    {
        logFileLevel = level;
    }

    /**
     * Returns the log-file threshold.
     */
    public static synchronized int getLogFileLevel()
    {
        return logFileLevel;
    }

    /**
     * Turns debug output (debug, and stack traces on the console) on or off.
     */
    public static synchronized void setDebug(boolean debug)
    {
        debugOn = debug;
    }

    /**
     * Tells whether debug output is on: set by setDebug(true) or by the system property
     * OPatch.DEBUG=true.
     */
    public static boolean isDebug()
    {
        // The property is read on every call, so setting it while running takes effect at once.
        if (debugOn)
        {
            return true;
        }
        String debugStr = System.getProperty("OPatch.DEBUG");
        // Any case of "true" counts, e.g. "TRUE".
        return (debugStr != null) && debugStr.equalsIgnoreCase("true");
    }

    /**
     * Stops all console output (the Java API mode); the log file still gets every line.
     */
    public static synchronized void disableConsoleOutput()
    {
        consoleDisabled = true;
    }

    // ------------------------------------------------------------------
    // Log file
    // ------------------------------------------------------------------

    /**
     * Opens the session log file opatch&lt;yyyy-MM-dd_HH-mm-ss&gt;.log in the log folder
     * (StringResource.CENTRAL_LOG_DIR) of the given Oracle Home, creating the folder if needed.
     * Lines logged before are written to it first. A log file already open is closed.
     *
     * @param oracleHome the Oracle Home path
     * @throws IOException if the folder or the file cannot be created
     */
    public static synchronized void initSessionLogFile(String oracleHome) throws IOException
    {
        // Rejected before anything changes, so a log file already open stays open.
        if (oracleHome == null || oracleHome.equals(""))
        {
            throw new IOException("No Oracle Home to create the log file in.");
        }
        // Once this is closed, a later failure leaves no file open; lines then go to pendingLog.
        closeLogFile();

        File logDir = new File(getLogDirectory(oracleHome));
        if (!logDir.isDirectory() && !logDir.mkdirs())
        {
            throw new IOException("Cannot create the log directory " + logDir.getPath());
        }
        // The first log file takes the name that getLogFileName may already have given out.
        String name = (logFileName != null && !logFileOpened) ? logFileName : newLogFileName();
        File logFile = new File(logDir, name);
        // Opened for append, so reopening under the same name keeps the earlier lines.
        logWriter = new PrintWriter(new FileWriter(logFile, true));
        // Recorded only after the file opened; a failing FileWriter leaves the name unchanged.
        logFileName = name;
        logFileOpened = true;

        if (pendingLog.length() > 0)
        {
            logWriter.print(pendingLog.toString());
            // Cleared after writing, so the buffered lines are written once.
            pendingLog = new StringBuffer();
        }
        logWriter.flush();
    }

    /**
     * Returns the name (without folder) of the session log file in the Oracle Home's log folder.
     * Before initSessionLogFile, it returns the name that the log file will then get.
     */
    public static synchronized String getLogFileName()
    {
        if (logFileName == null)
        {
            logFileName = newLogFileName();
        }
        return logFileName;
    }

    private static String newLogFileName()
    {
        // "opatch", the time stamp to the second, then ".log". Two names made in the same second
        // are equal and share a file by appending.
        return new StringBuffer("opatch").append(getFormatTimeStamp())
            .append(".log").toString();
    }

    /**
     * Closes the session log file; later lines are kept until a log file is opened again.
     */
    public static synchronized void closeLogFile()
    {
        if (logWriter != null)
        {
            logWriter.flush();
            logWriter.close();
            logWriter = null;
        }
    }

    /**
     * Returns the path of an output file of "lsinventory" for all nodes: the file of that name in
     * the log folder of the Oracle Home, which is created if needed.
     *
     * @param oracleHomePath the Oracle Home path
     * @param fileName the name of the output file, e.g. patch_info.log
     */
    public static String getOutputFileNameForLsInvAllNodes(String oracleHomePath, String fileName)
    {
        File logDir = new File(getLogDirectory(oracleHomePath));
        if (!logDir.isDirectory())
        {
            // A failing mkdirs() is not reported; the path is returned anyway.
            logDir.mkdirs();
        }
        return new File(logDir, fileName).getPath();
    }

    private static String getLogDirectory(String oracleHome)
    {
        StringBuffer buff = new StringBuffer(oracleHome);
        buff.append(File.separator);
        buff.append(StringResource.CENTRAL_LOG_DIR);
        return buff.toString();
    }

    // ------------------------------------------------------------------
    // Messages
    // ------------------------------------------------------------------

    /**
     * Returns the text of a message key, or the given string itself if it is not a key of the
     * bundle.
     */
    public static String getString(String key)
    {
        return getString(key, null);
    }

    /**
     * Returns the text of a message key with its arguments filled in ({0}, {1}, ...), or the given
     * string itself (formatted if it has placeholders) if it is not a key of the bundle.
     */
    public static String getString(String key, Object[] args)
    {
        // A null key gives "" rather than a NullPointerException.
        if (key == null)
        {
            return "";
        }
        String text = null;
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            // A missing bundle or key throws MissingResourceException, and a value that is not a
            // String throws ClassCastException. Both mean the key is taken as the text.
            text = bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            text = null;
        }
        catch (ClassCastException e)
        {
            text = null;
        }

        if (text == null)
        {
            // Not a key: the caller passed the text itself.
            if (args == null || args.length == 0 || key.indexOf('{') < 0)
            {
                return key;
            }
            return format(key, args);
        }
        if (args == null || args.length == 0)
        {
            // Bundle texts are written for MessageFormat, which turns '' into '.
            return replaceDoubledQuotes(text);
        }
        return format(text, args);
    }

    private static String format(String pattern, Object[] args)
    {
        try
        {
            // A malformed pattern makes MessageFormat throw; the unformatted pattern is returned
            // instead.
            return MessageFormat.format(pattern, args);
        }
        catch (IllegalArgumentException e)
        {
            return pattern;
        }
    }

    private static String replaceDoubledQuotes(String text)
    {
        // No doubled quote: the text is returned as it is, without copying.
        if (text.indexOf("''") < 0)
        {
            return text;
        }
        StringBuffer buff = new StringBuffer();
        int i = 0;
        while (i < text.length())
        {
            char c = text.charAt(i);
            buff.append(c);
            // Keeps one quote of each pair: "don''t" gives "don't" and "''''" gives "''". A single
            // quote stays.
            if (c == '\'' && i + 1 < text.length() && text.charAt(i + 1) == '\'')
            {
                i++;
            }
            i++;
        }
        return buff.toString();
    }

    /**
     * Logs the text of a message key at SEVERE.
     */
    public static void error(String key)
    {
        error(key, null);
    }

    /**
     * Logs the text of a message key with its arguments at SEVERE.
     */
    public static void error(String key, Object[] args)
    {
        // Set before the level check, so an error counts toward hasErrors() even when no threshold
        // lets it through.
        errorLogged = true;
        log(SEVERE, args == null ? getString(key) : getString(key, args));
    }

    /**
     * Returns whether an error was logged in this run.
     */
    public static boolean hasErrors()
    {
        return errorLogged;
    }

    /**
     * Logs the text of a message key at WARNING and adds it to the warning list.
     */
    public static void warn(String key)
    {
        warnText(getString(key));
    }

    /**
     * Logs the text of a message key with its arguments at WARNING and adds it to the warning
     * list.
     */
    public static void warn(String key, Object[] args)
    {
        warnText(getString(key, args));
    }

    private static void warnText(String text)
    {
        // Only the list is locked here; the writers take their own lock, so the list keeps call
        // order.
        synchronized (OLogger.class)
        {
            warningList.add(text);
        }
        log(WARNING, text);
    }

    /**
     * Logs the text of a message key at INFO.
     */
    public static void info(String key)
    {
        log(INFO, getString(key));
    }

    /**
     * Logs the text of a message key with its arguments at INFO.
     */
    public static void info(String key, Object[] args)
    {
        log(INFO, getString(key, args));
    }

    /**
     * Returns how many warnings were raised by warn in this session.
     */
    public static synchronized int getWarningListLength()
    {
        return warningList.size();
    }

    /**
     * Prints the warnings raised in this session, numbered, on the console and in the log file.
     */
    public static void printWarningList()
    {
        StringBuffer buff = new StringBuffer();
        // The text is built under the lock and printed after it; an empty list prints nothing.
        synchronized (OLogger.class)
        {
            if (warningList.size() == 0)
            {
                return;
            }
            buff.append("\n--------------------------------------------------------------------------------\n");
            buff.append("The following warnings have occurred during OPatch execution:\n");
            for (int i = 0; i < warningList.size(); i++)
            {
                // Numbered from 1.
                buff.append(i + 1).append(") ").append(warningList.get(i)).append("\n");
            }
            buff.append("--------------------------------------------------------------------------------");
        }
        println(buff.toString());
    }

    // ------------------------------------------------------------------
    // Output
    // ------------------------------------------------------------------

    /**
     * Writes a message on the console and in the log file, each where the level reaches its
     * threshold.
     */
    public static void log(int level, String msg)
    {
        // A message at exactly the threshold is written: ">=" because a higher value is more
        // severe.
        if (level >= consoleLevel)
        {
            writeConsole(msg);
        }
        if (level >= logFileLevel)
        {
            writeLog(msg);
        }
    }

    /**
     * Writes a message in the log file only, if the level reaches the log-file threshold.
     */
    public static void justlog(int level, String msg)
    {
        if (level >= logFileLevel)
        {
            writeLog(msg);
        }
    }

    /**
     * Prints a line on the console and writes it in the log file, whatever the levels.
     */
    public static void println(String msg)
    {
        writeConsole(msg);
        writeLog(msg);
    }

    /**
     * Prints the text of a message key with its arguments on the console and in the log file.
     */
    public static void printlnres(String key, Object[] args)
    {
        println(getString(key, args));
    }

    /**
     * Prints a line on the console and in the log file, but only in the log file in the Java API
     * mode (console output disabled).
     */
    public static void printlnInNonAPIMode(String msg)
    {
        println(msg);
    }

    /**
     * Prints a line on the console only.
     */
    public static void printlnOnConsole(String msg)
    {
        writeConsole(msg);
    }

    /**
     * Writes a line in the log file only.
     */
    public static void printlnOnLog(String msg)
    {
        writeLog(msg);
    }

    /**
     * Writes a line in the log file only, if the level reaches the log-file threshold.
     */
    public static void printlnOnLog(int level, String msg)
    {
        justlog(level, msg);
    }

    /**
     * Writes a line in the log file, and on the console too when the console shows FINE messages
     * (-verbose or debug).
     */
    public static void printlnOnLogAndVerbose(String msg)
    {
        writeLog(msg);
        // True when the console threshold is FINE (500) or lower, e.g. FINEST (300) in debug mode.
        if (FINE >= consoleLevel)
        {
            writeConsole(msg);
        }
    }

    /**
     * Writes a debug line on the console and in the log file when debug output is on.
     */
    public static void debug(StringBuffer msg)
    {
        if (isDebug())
        {
            // A null buffer is written as "null".
            String text = String.valueOf(msg);
            writeConsole(text);
            writeLog(text);
        }
    }

    /**
     * Logs a detail line at FINE on behalf of a caller (a session or an action, possibly null).
     */
    public static void verbose(Object caller, StringBuffer msg)
    {
        log(FINE, String.valueOf(msg));
    }

    /**
     * Appends the current time to the buffer and writes the line in the log file, and on the
     * console too when the console shows FINE messages.
     */
    public static void logTime(StringBuffer msg)
    {
        // A new SimpleDateFormat each call, as instances are not safe to share between threads.
        // The time is appended to the caller's own buffer.
        msg.append(new SimpleDateFormat(LOG_TIME_PATTERN).format(new Date()));
        printlnOnLogAndVerbose(msg.toString());
    }

    /**
     * Writes the stack trace in the log file, and on the console too when debug output is on.
     */
    public static void printStackTrace(Throwable t)
    {
        if (t == null)
        {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        String trace = sw.toString();
        // The trace always goes to the log, whatever the levels.
        writeLog(trace);
        if (isDebug())
        {
            writeConsole(trace);
        }
    }

    // ------------------------------------------------------------------
    // Time stamps
    // ------------------------------------------------------------------

    /**
     * Returns the current time as yyyy-MM-dd_HH-mm-ss, usable in file and folder names.
     */
    public static String getFormatTimeStamp()
    {
        return new SimpleDateFormat(FILE_TIME_STAMP_PATTERN).format(new Date());
    }

    /**
     * Returns the current time in the form that the inventory records as an install time:
     * yyyy.MMM.dd HH:mm:ss z, English month and time zone names (e.g. 2008.Jan.09 10:32:18 UTC).
     */
    public static String getOUIInstallTime()
    {
        // Locale.US keeps the month abbreviation English whatever the default locale.
        return new SimpleDateFormat(INSTALL_TIME_PATTERN, Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------
    // Writers
    // ------------------------------------------------------------------

    private static synchronized void writeConsole(String msg)
    {
        if (!consoleDisabled)
        {
            System.out.println(msg);
            // Flushed per line so the console output keeps its order with the output of other
            // writers.
            System.out.flush();
        }
    }

    private static synchronized void writeLog(String msg)
    {
        if (logWriter != null)
        {
            logWriter.println(msg);
            // Flushed per line so the log holds every line even if the process stops abruptly.
            logWriter.flush();
        }
        else if (pendingLog.length() < MAX_PENDING_LOG)
        {
            pendingLog.append(msg).append(System.getProperty("line.separator"));
        }
    }
}
