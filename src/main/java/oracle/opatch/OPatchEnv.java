package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The shared state of one OPatch run, all static: what CmdLineParser reads from the command line
 * and the sessions then consult (flags, option values, error messages), the Oracle Home in use,
 * and the paths derived from that home, most of them under its ".patch_storage" area. It also
 * prints the run's header and asks the user the yes/no questions.
 */
public class OPatchEnv
{
    /** Name of the per-home storage area for backups, logs and session files. */
    private static final String PATCH_STORAGE = ".patch_storage";

    /** Header field: the Oracle Home, filled by printOPatchHeader. */
    public static String hOracleHome = "";

    /** Header field: the central inventory location, filled by printOPatchHeader. */
    public static String hCentralInv = "";

    /** Header field: the installer location, filled by printOPatchHeader. */
    public static String hOUILoc = "";

    /** Header field: the installer version, filled by printOPatchHeader. */
    public static String hOUIVer = "";

    /** Header field: the OPatch version, filled by printOPatchHeader. */
    public static String hOPatchVer = "";

    /** Header field: the session log file, filled by printOPatchHeader. */
    public static String hLogLoc = "";

    // ---------------------------------------------------------------- run state

    private static String cmdOracleHome = "";
    /**
     * Strings start as "" and setters store null as "", so getters return "" rather than null and
     * callers test with equals("").
     */
    private static String envOracleHome = "";
    /**
     * Null means not set explicitly; isStandAloneHome then decides from the property and the disk
     * on each call.
     */
    private static Boolean standAloneHome = null;
    private static String ouiLocation = "";

    private static String sessionType = "";
    private static String utilOption = "";
    private static String prereqOption = "";
    private static String patchloc = "";
    private static String rollbackPatchid = "";
    /**
     * Arrays start empty, and setters turn null into an empty array, so these getters never return
     * null.
     */
    private static String[] userSuppliedPatchIDs = new String[0];
    private static String autoRollbackPatchID = "";
    private static String cookedPatchID = "";
    private static String nApplyBaseDir = "";

    private static boolean syntaxError = false;
    private static String syntaxErrorMsg = "";
    private static boolean argumentError = false;
    private static String argumentErrorMsg = "";

    private static boolean help = false;
    /**
     * Unlike the other flags, these default to on: sysmod and invmod here, and createRacFile,
     * queryAll and platformValidationFromPlatformXML below.
     */
    private static boolean sysmod = true;
    private static boolean invmod = true;
    private static boolean verbose = false;
    private static boolean silent = false;
    private static boolean force = false;
    private static boolean local = false;
    private static boolean minDowntime = false;
    private static boolean allNode = false;
    private static boolean nolink = false;
    private static boolean report = false;
    private static boolean createRacFile = true;
    private static boolean noBugSuperset = false;
    private static boolean skipSubset = false;
    private static boolean skipDuplicate = false;
    private static boolean ignoreConflict = false;
    private static boolean ignoreMissingComponent = false;
    private static boolean groupByDate = false;
    private static boolean patchChecksum = false;
    private static boolean nApply = false;
    private static boolean nRollback = false;
    private static boolean opatchSDKMode = false;

    private static boolean lsinvAll = false;
    private static boolean lsinvDetail = false;
    private static boolean lsinvPatch = false;
    private static boolean lsinvXml = false;
    private static boolean lsinvMatch = false;
    private static String lsinvXmlLoc = "";
    private static String lsInvRegExpression = "";

    private static boolean queryAll = true;
    private static boolean showRollingPatch = false;
    private static boolean showPortalPatch = false;
    private static boolean showOnlinePatch = false;
    private static boolean showSqlPresence = false;
    private static boolean showComponent = false;
    private static boolean showBaseBug = false;
    private static boolean showOS = false;
    private static boolean showDate = false;

    private static String jreLoc = "";
    private static String jdkLoc = "";
    private static String invPtrLoc = "";
    private static boolean invPtrLocSpecified = false;
    private static String preopt = "";
    private static String postopt = "";
    private static String initopt = "";

    private static int delay = 0;
    private static int retry = 0;
    private static int maxLockingWait = 0;
    private static boolean userSuppliedCFS = false;
    private static String userSuppliedLocalNode = "";
    private static String[] userSuppliedRemoteNodes = new String[0];

    private static String[] dbSids = new String[0];
    private static String[] dbUsers = new String[0];
    private static String[] dbPasswds = new String[0];
    private static String[] dbNodes = new String[0];
    private static HashSet sidInformation = new HashSet();
    private static String sidSubsetValue = "";
    private static boolean runSql = false;
    private static boolean sqlDBError = false;
    private static String sqlScriptFilePath = "";
    private static boolean sqlScriptPresence = false;
    private static String ptlSchema = "";
    private static String ptlPassword = "";
    private static String ptlConnect = "";

    private static boolean emOcmFlag = false;
    private static String ocmResponseFileLoc = "";
    private static boolean ocmResponseFileDelete = false;
    private static boolean platformValidationFromPlatformXML = true;

    private static String propertyFile = "";
    private static Properties opatchProperties = new Properties();

    /**
     * The sum of the waits in ask and readAnswer, in milliseconds.
     */
    private static long totalTimeSpentOnUserInput = 0;
    /**
     * The stream that promptReader was built on, compared by reference to notice a replaced
     * System.in.
     */
    private static InputStream promptInput = null;
    private static BufferedReader promptReader = null;

    // ---------------------------------------------------------------- Oracle Home

    /**
     * Sets the Oracle Home given with "-oh"; it wins over the one from the environment.
     */
    public static void setCmdOracleHome(String oh)
    {
        // Setting null or "" lets the environment home apply again.
        cmdOracleHome = (oh == null) ? "" : oh;
    }

    /**
     * Sets the Oracle Home taken from the OPatch.ORACLE_HOME property or ORACLE_HOME.
     */
    public static void setEnvOracleHome(String oh)
    {
        envOracleHome = (oh == null) ? "" : oh;
    }

    /**
     * Returns the Oracle Home of this run: the "-oh" one if set, else the one from the
     * environment, else the OPatch.ORACLE_HOME property, else ORACLE_HOME; "" when none is known.
     * A trailing separator is dropped.
     */
    public static String getOracleHome()
    {
        String oh = cmdOracleHome;
        if (oh.equals(""))
        {
            oh = envOracleHome;
        }
        if (oh.equals(""))
        {
            // Read again on each call, so a later setupEnvironment takes effect when neither -oh
            // nor an environment home was set.
            String prop = System.getProperty("OPatch.ORACLE_HOME");
            oh = (prop == null) ? "" : prop;
        }
        if (oh.equals(""))
        {
            String env = System.getenv("ORACLE_HOME");
            oh = (env == null) ? "" : env;
        }
        // Trimmed after the choice is made: "/u01/home//" becomes "/u01/home", so paths built on
        // it get no doubled separator.
        return trimHome(oh);
    }

    /**
     * Marks the home as stand-alone (no installer, "sainventory") or not.
     */
    public static void setStandAloneHome(boolean flag)
    {
        standAloneHome = Boolean.valueOf(flag);
    }

    /**
     * Tells whether the home is stand-alone. Unless set explicitly, a home is stand-alone when the
     * OPatch.SA_HOME property is "true" or when it has no "oui" folder; with no home known it is
     * not.
     */
    public static boolean isStandAloneHome()
    {
        // An explicit setStandAloneHome wins over both the property and the folder test.
        if (standAloneHome != null)
        {
            return standAloneHome.booleanValue();
        }
        // The property is checked before the disk, so it forces stand-alone even when an "oui"
        // folder exists.
        if ("true".equalsIgnoreCase(System.getProperty("OPatch.SA_HOME")))
        {
            return true;
        }
        String oh = getOracleHome();
        // With no home known, a home is never stand-alone, so the header shows installer data
        // rather than "n/a".
        if (oh.equals(""))
        {
            return false;
        }
        // Only an "oui" directory counts; a plain file of that name still means stand-alone.
        // Nothing is cached, so the disk is read on every call.
        return !(new File(oh, "oui").isDirectory());
    }

    /**
     * Tells whether the home's own inventory exists: "sainventory" for a stand-alone home,
     * "inventory" otherwise.
     */
    public static boolean isInvExists()
    {
        String oh = getOracleHome();
        if (oh.equals(""))
        {
            return false;
        }
        // The folder checked depends on isStandAloneHome, so setting that flag first changes the
        // result.
        String inv = isStandAloneHome() ? "sainventory" : "inventory";
        return new File(oh, inv).isDirectory();
    }

    /**
     * Sets the installer location for the given home; a null location means the home's "oui"
     * folder.
     */
    public static void setOUILocation(String oracleHomePath, String location)
    {
        // An empty location is treated like null and gives the home's "oui" folder.
        if (location != null && !location.equals(""))
        {
            ouiLocation = location;
        }
        else
        {
            ouiLocation = new StringBuffer(trimHome(oracleHomePath)).append(File.separator)
                .append("oui").toString();
        }
    }

    /**
     * Returns the location of the stand-alone home's product.xml ("sainventory/product.xml"),
     * or "" when the home is not stand-alone or has no such file.
     */
    public static String getProductLoc()
    {
        String oh = getOracleHome();
        if (oh.equals("") || !isStandAloneHome())
        {
            return "";
        }
        StringBuffer buff = new StringBuffer(oh);
        buff.append(File.separator).append("sainventory").append(File.separator)
            .append("product.xml");
        File f = new File(buff.toString());
        // Only a regular file counts; otherwise "" is returned, the same as for a home that is not
        // stand-alone.
        return f.isFile() ? buff.toString() : "";
    }

    // ---------------------------------------------------------------- platform and node

    /**
     * Returns the operating system name (the os.name property).
     */
    public static String getOSName()
    {
        String os = System.getProperty("os.name");
        return (os == null) ? "" : os;
    }

    /**
     * Tells whether this runs on Windows.
     */
    public static boolean isWindows()
    {
        // os.name on Windows starts with "Windows", e.g. "Windows 10".
        return getOSName().startsWith("Windows");
    }

    /**
     * Returns the local node: the one given with "-local_node", else this host's name, else "".
     */
    public static String getLocalNode()
    {
        if (!userSuppliedLocalNode.equals(""))
        {
            return userSuppliedLocalNode;
        }
        try
        {
            // Looked up on every call and not kept. A failed lookup, e.g. UnknownHostException,
            // gives "".
            String host = InetAddress.getLocalHost().getHostName();
            return (host == null) ? "" : host;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Sets the local node given with "-local_node".
     */
    public static void setUserSuppliedLocalNode(String node)
    {
        userSuppliedLocalNode = (node == null) ? "" : node;
    }

    /**
     * Sets the remote nodes given with "-remote_nodes".
     */
    public static void setUserSuppliedRemoteNodes(String[] nodes)
    {
        // Kept as given, not copied; the getter returns this same array.
        userSuppliedRemoteNodes = (nodes == null) ? new String[0] : nodes;
    }

    /**
     * Returns the remote nodes given with "-remote_nodes" (empty when none).
     */
    public static String[] getUserSuppliedRemoteNodes()
    {
        return userSuppliedRemoteNodes;
    }

    /**
     * Records that "-cfs" was given (the home is on a cluster file system).
     */
    public static void setUserSuppliedCFS(boolean flag)
    {
        userSuppliedCFS = flag;
    }

    /**
     * Returns the environment that child processes get: this process's environment variables.
     */
    public static Properties getEnvInfo()
    {
        // A copy: changing the returned Properties does not change this process's environment.
        Properties p = new Properties();
        Map env = System.getenv();
        Iterator it = env.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry) it.next();
            p.setProperty((String) e.getKey(), (String) e.getValue());
        }
        return p;
    }

    /**
     * Returns the platform ID the user set (OPatch.PLATFORM_ID property, else the
     * OPATCH_PLATFORM_ID variable), or "".
     */
    public static String getUserDefinedPlatformID()
    {
        String id = System.getProperty("OPatch.PLATFORM_ID");
        // An empty property falls through to the variable, so the property wins only when it is
        // non-empty.
        if (id == null || id.equals(""))
        {
            id = System.getenv("OPATCH_PLATFORM_ID");
        }
        // Surrounding blanks are dropped from whichever source supplied the value.
        return (id == null) ? "" : id.trim();
    }

    /**
     * Tells whether the user asked not to use fuser (OPatch.NO_FUSER property, else the
     * OPATCH_NO_FUSER variable, set to "true").
     */
    public static boolean isOPATCH_NO_FUSER()
    {
        String v = System.getProperty("OPatch.NO_FUSER");
        if (v == null || v.equals(""))
        {
            v = System.getenv("OPATCH_NO_FUSER");
        }
        // Only "true", in any case, turns this on; "yes" or "1" do not.
        return (v != null) && v.trim().equalsIgnoreCase("true");
    }

    /**
     * Tells whether the JDK at the given location has a jar command (bin/jar, bin/jar.exe on
     * Windows).
     */
    public static boolean isJarCommandAvailable(String jdkLocation)
    {
        if (jdkLocation == null || jdkLocation.equals(""))
        {
            return false;
        }
        StringBuffer buff = new StringBuffer(jdkLocation);
        buff.append(File.separator).append("bin").append(File.separator);
        // Only the presence of a regular file is checked, not whether it can run.
        buff.append(isWindows() ? "jar.exe" : "jar");
        File jar = new File(buff.toString());
        return jar.isFile();
    }

    // ---------------------------------------------------------------- paths

    /**
     * Returns the name of the storage area, ".patch_storage".
     */
    public static String getPatchStorageName()
    {
        return PATCH_STORAGE;
    }

    /**
     * Returns &lt;home&gt;/.patch_storage.
     */
    public static String getPatchStorageDirectoryPath(String oracleHomePath)
    {
        // The home is trimmed, so "oh/" and "oh" give the same storage path.
        return new StringBuffer(trimHome(oracleHomePath)).append(File.separator)
            .append(PATCH_STORAGE).toString();
    }

    /**
     * Returns &lt;home&gt;/.patch_storage/&lt;patchID&gt;, the storage of one (cooked) patch ID.
     */
    public static String getPatchStorageDirectoryPath(String oracleHomePath, String patchID)
    {
        return new StringBuffer(getPatchStorageDirectoryPath(oracleHomePath))
            .append(File.separator).append(patchID).toString();
    }

    /**
     * Creates &lt;home&gt;/.patch_storage if needed; true when it exists afterwards.
     */
    public static boolean setupPatchStorage(String oracleHomePath)
    {
        File f = new File(getPatchStorageDirectoryPath(oracleHomePath));
        if (!f.exists())
        {
            // The result of mkdirs is not used; the isDirectory test decides. A folder made by
            // another process meanwhile also counts, and a file named .patch_storage gives false.
            f.mkdirs();
        }
        return f.isDirectory();
    }

    /**
     * Returns the backup area of a patch, &lt;storage&gt;/&lt;id&gt;/backup: the home's files as
     * they were, kept at their paths relative to the home, for restoring the home.
     */
    public static String getBackupDirectoryPath(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "backup");
    }

    /**
     * Returns the rollback area of a patch, &lt;storage&gt;/&lt;id&gt;/files: the files the patch
     * replaced, used to roll it back.
     */
    public static String getRollbackDirectoryPath(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "files");
    }

    /**
     * Returns the scratch area of a patch, &lt;storage&gt;/&lt;id&gt;/scratch, where archive
     * members are extracted.
     */
    public static String getPatchScratchDirectoryPath(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "scratch");
    }

    /**
     * Returns the cluster area of a patch, &lt;storage&gt;/&lt;id&gt;/rac, holding the lists of
     * files and folders to propagate to or remove on the remote nodes.
     */
    public static String getPatchStorageRacDirectoryPath(String oracleHomePath,
                                                         String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "rac");
    }

    /**
     * Returns &lt;storage&gt;/&lt;id&gt;/original_patch, the copy of the applied patch's own
     * folder (its metadata, scripts and readmes) kept for rollback.
     */
    public static String getPatchBackupDirectoryPath(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "original_patch");
    }

    /**
     * Returns &lt;storage&gt;/verify, where archive members are extracted to be verified.
     */
    public static String getPatchStorageVerifyDirectoryPath(String oracleHomePath,
                                                            ArchiveAction action)
    {
        return new StringBuffer(getPatchStorageDirectoryPath(oracleHomePath))
            .append(File.separator).append("verify").toString();
    }

    /**
     * Returns &lt;storage&gt;/&lt;id&gt;/make.txt, the make commands recorded for a patch, one
     * "&lt;dir&gt;;&lt;command&gt;" per line.
     */
    public static String getManualMakeFile(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "make.txt");
    }

    /**
     * Returns &lt;storage&gt;/&lt;id&gt;/sql.properties, the SQL state recorded for a patch.
     */
    public static String getSqlPropertyFilePath(String oracleHomePath, String cookedPatchID)
    {
        return subDir(oracleHomePath, cookedPatchID, "sql.properties");
    }

    /**
     * Returns &lt;storage&gt;/OnlinePatch.properties, the state of the home's online patches.
     */
    public static String getOnlinePropertyFilePath(String oracleHomePath)
    {
        return new StringBuffer(getPatchStorageDirectoryPath(oracleHomePath))
            .append(File.separator).append("OnlinePatch.properties").toString();
    }

    /**
     * Returns &lt;storage&gt;/session.properties, the last patching session's record that a
     * restore of the home reads.
     */
    public static String getSessionProperties(String oracleHomePath)
    {
        return new StringBuffer(getPatchStorageDirectoryPath(oracleHomePath))
            .append(File.separator).append("session.properties").toString();
    }

    /**
     * Returns the folder where a patch's metadata is kept in the home's inventory:
     * &lt;home&gt;/inventory/oneoffs/&lt;patchID&gt; (sainventory for a stand-alone home).
     */
    public static String getPatchFilemapInfoLoc(String oracleHomePath, String patchID)
    {
        StringBuffer buff = new StringBuffer(trimHome(oracleHomePath));
        buff.append(File.separator);
        // The inventory folder follows isStandAloneHome for the run's home, not for the path
        // passed in.
        buff.append(isStandAloneHome() ? "sainventory" : "inventory");
        buff.append(File.separator).append("oneoffs");
        buff.append(File.separator).append(patchID);
        return buff.toString();
    }

    /**
     * Returns the "files" folder of a patch location.
     */
    public static String getPatchFilesDirectoryPath(String patchLocation)
    {
        return new StringBuffer(patchLocation).append(File.separator).append("files").toString();
    }

    /**
     * Returns the folder where patch zips are extracted: &lt;home&gt;/.patch_storage/patch_unzip.
     */
    public static String getPatchUnzipLocation()
    {
        // Uses the run's current home rather than a path given by the caller.
        return new StringBuffer(getPatchStorageDirectoryPath(getOracleHome()))
            .append(File.separator).append("patch_unzip").toString();
    }

    /**
     * Returns the path of the session log file: &lt;home&gt;/&lt;log folder&gt;/&lt;log name&gt;.
     */
    public static String getLogFileNameAndLocation(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(trimHome(oracleHomePath));
        buff.append(File.separator).append(StringResource.CENTRAL_LOG_DIR);
        buff.append(File.separator).append(OLogger.getLogFileName());
        return buff.toString();
    }

    /**
     * Writes the restore file for a patching session, so that the home can be restored by
     * hand: &lt;storage&gt;/&lt;id&gt;/restore.sh, a shell script that copies the session's backup
     * folder back over the home and then runs the make commands of the session's make.txt.
     */
    public static void createRestoreFile(String oracleHomePath, String cookedPatchID)
        throws IOException
    {
        // Trimmed once, so the script's ORACLE_HOME and the backup and make paths share one form.
        String home = trimHome(oracleHomePath);
        StringBuffer script = new StringBuffer("#!/bin/sh\n");
        script.append("# Restores the home as it was before the session ").append(cookedPatchID);
        // Exported so that the make commands the script runs see the same home.
        script.append("\nORACLE_HOME=\"").append(home).append("\"\nexport ORACLE_HOME\n");
        script.append("cp -Rp \"").append(getBackupDirectoryPath(home, cookedPatchID));
        // The "/." copies the backup's contents, hidden files too, into the home instead of making
        // a backup folder inside it. "|| exit 1" stops the script before the make step when the
        // copy fails.
        script.append("/.\" \"$ORACLE_HOME/\" || exit 1\n");
        String make = getManualMakeFile(home, cookedPatchID);
        // The -s test runs make.txt only when it exists and is not empty.
        script.append("if [ -s \"").append(make).append("\" ]; then sh \"").append(make);
        script.append("\"; fi\n");
        // FileWriter replaces an existing restore.sh and creates no folders, so <storage>/<id>
        // must already exist or this throws IOException.
        FileWriter writer = new FileWriter(subDir(home, cookedPatchID, "restore.sh"));
        try
        {
            writer.write(script.toString());
        }
        finally
        {
            // Closed even when the write fails; the IOException still reaches the caller.
            writer.close();
        }
    }

    // ---------------------------------------------------------------- errors and exit code

    /**
     * Records a command-line syntax error (or clears it) with its message.
     */
    public static void setSyntaxError(boolean flag, String msg)
    {
        syntaxError = flag;
        syntaxErrorMsg = (msg == null) ? "" : msg;
    }

    /**
     * Tells whether a syntax error was recorded.
     */
    public static boolean isSyntaxError()
    {
        return syntaxError;
    }

    /**
     * Returns the syntax error message.
     */
    public static String getSyntaxErrorMsg()
    {
        return syntaxErrorMsg;
    }

    /**
     * Records an error in an argument's value (or clears it) with its message.
     */
    public static void setArgumentError(boolean flag, String msg)
    {
        argumentError = flag;
        argumentErrorMsg = (msg == null) ? "" : msg;
    }

    /**
     * Tells whether an argument error was recorded.
     */
    public static boolean isArgumentError()
    {
        return argumentError;
    }

    /**
     * Returns the argument error message.
     */
    public static String getArgumentErrorMsg()
    {
        return argumentErrorMsg;
    }

    /**
     * Returns the exit code of the run: 1 once an error was logged, else 0.
     */
    public static int getOpatchExitCode()
    {
        // Only OLogger's error state counts; the syntax and argument error flags here do not enter
        // into it.
        return OLogger.hasErrors() ? 1 : 0;
    }

    // ---------------------------------------------------------------- session and options

    /**
     * Sets the session type (the command: apply, rollback, lsinventory, query, util, ...).
     */
    public static void setSessionType(String type)
    {
        sessionType = (type == null) ? "" : type;
    }

    /**
     * Returns the session type, "" before parsing.
     */
    public static String getSessionType()
    {
        return sessionType;
    }

    /**
     * Returns the session name used for napply.
     */
    public static String getNApplySessionName()
    {
        return "napply";
    }

    /**
     * Returns the session name used for nrollback.
     */
    public static String getNRollbackSessionName()
    {
        return "nrollback";
    }

    /**
     * Returns the command line as the user typed it, from the OPatch.ORIGINAL_COMMAND property
     * ("&lt;command&gt; &lt;options&gt;", without the program's name), or "" when not set.
     */
    public static String getOriginalCommand()
    {
        String cmd = System.getProperty("OPatch.ORIGINAL_COMMAND");
        // Set by OPatch.execute from the arguments joined by single spaces, so the argument "a b"
        // reads back the same as the two arguments a and b.
        return (cmd == null) ? "" : cmd;
    }

    /**
     * Sets the util command to run.
     */
    public static void setUtilOption(String opt)
    {
        utilOption = (opt == null) ? "" : opt;
    }

    /**
     * Returns the util command to run, or "".
     */
    public static String getUtilOption()
    {
        return utilOption;
    }

    /**
     * Sets the prereq check to run.
     */
    public static void setPrereqOption(String opt)
    {
        prereqOption = (opt == null) ? "" : opt;
    }

    /**
     * Returns the prereq check to run, or "".
     */
    public static String getPrereqOption()
    {
        return prereqOption;
    }

    /**
     * Sets the patch location.
     */
    public static void setPatchloc(String loc)
    {
        patchloc = (loc == null) ? "" : loc;
    }

    /**
     * Returns the patch location, or "".
     */
    public static String getPatchloc()
    {
        return patchloc;
    }

    /**
     * Sets the patch ID to roll back ("-id").
     */
    public static void setRollbackPatchid(String id)
    {
        rollbackPatchid = (id == null) ? "" : id;
    }

    /**
     * Returns the patch ID to roll back, or "".
     */
    public static String getRollbackPatchid()
    {
        return rollbackPatchid;
    }

    /**
     * Sets the patch IDs the user listed ("-id" or "-idfile").
     */
    public static void setUserSuppliedPatchIDs(String[] ids)
    {
        // The array is kept as given, not copied; getUserSuppliedPatchIDs hands back the same
        // array.
        userSuppliedPatchIDs = (ids == null) ? new String[0] : ids;
    }

    /**
     * Returns the patch IDs the user listed; empty when none.
     */
    public static String[] getUserSuppliedPatchIDs()
    {
        return userSuppliedPatchIDs;
    }

    /**
     * Tells whether the user listed patch IDs.
     */
    public static boolean isUserSuppliedPatchIDs()
    {
        // True for any non-empty array, even one holding only empty strings.
        return userSuppliedPatchIDs.length > 0;
    }

    /**
     * Records the cooked ID of a patch rolled back automatically by the current apply ("" for
     * none).
     */
    public static void setAutoRollbackPatchID(String id)
    {
        autoRollbackPatchID = (id == null) ? "" : id;
    }

    /**
     * Returns the cooked ID (patch ID and time stamp) of the patch the current session works on,
     * or "".
     */
    public static String getCookedPatchID()
    {
        return cookedPatchID;
    }

    /** Sets the cooked ID of the patch the current session works on. */
    public static void setCookedPatchID(String id)
    {
        cookedPatchID = (id == null) ? "" : id;
    }

    /**
     * Sets the base folder of the patches for napply.
     */
    public static void setNApplyBaseDir(String dir)
    {
        nApplyBaseDir = (dir == null) ? "" : dir;
    }

    /**
     * Marks that a napply session runs.
     */
    public static void setNApply(boolean flag)
    {
        nApply = flag;
    }

    /**
     * Tells whether a napply session runs.
     */
    public static boolean isNApply()
    {
        return nApply;
    }

    /**
     * Marks that a nrollback session runs.
     */
    public static void setNRollback(boolean flag)
    {
        nRollback = flag;
    }

    /**
     * Tells whether a nrollback session runs.
     */
    public static boolean isNRollback()
    {
        return nRollback;
    }

    /**
     * Marks that OPatch runs through its Java API.
     */
    public static void setOPatchSDKMode(boolean flag)
    {
        opatchSDKMode = flag;
    }

    /**
     * Tells whether OPatch runs through its Java API.
     */
    public static boolean isOPatchSDKMode()
    {
        return opatchSDKMode;
    }

    /** Sets "-help". */
    public static void setHelp(boolean flag)
    {
        help = flag;
    }

    /** Tells whether help was asked for. */
    public static boolean isHelp()
    {
        return help;
    }

    /** Sets whether the home's files may be changed (off with "-no_sysmod"). */
    public static void setSysmod(boolean flag)
    {
        sysmod = flag;
    }

    /** Tells whether the home's files may be changed. */
    public static boolean isSysmod()
    {
        return sysmod;
    }

    /** Sets whether the inventory is used and updated (off with "-no_inventory"). */
    public static void setInvmod(boolean flag)
    {
        invmod = flag;
    }

    /** Tells whether the inventory is used and updated. */
    public static boolean isInvmod()
    {
        return invmod;
    }

    /** Sets "-verbose". */
    public static void setVerbose(boolean flag)
    {
        verbose = flag;
    }

    /** Sets "-silent": questions take their default answer. */
    public static void setSilent(boolean flag)
    {
        silent = flag;
    }

    /** Tells whether "-silent" was given. */
    public static boolean isSilent()
    {
        return silent;
    }

    /** Sets "-force". */
    public static void setForce(boolean flag)
    {
        force = flag;
    }

    /** Tells whether "-force" was given. */
    public static boolean isForce()
    {
        return force;
    }

    /** Sets "-local": only the local node is patched. */
    public static void setLocal(boolean flag)
    {
        local = flag;
    }

    /** Tells whether only the local node is patched. */
    public static boolean isLocal()
    {
        return local;
    }

    /** Sets "-minimize_downtime". */
    public static void setMinDowntime(boolean flag)
    {
        minDowntime = flag;
    }

    /** Tells whether "-minimize_downtime" was given. */
    public static boolean isMinDowntime()
    {
        return minDowntime;
    }

    /** Sets "-all_nodes". */
    public static void setAllNode(boolean flag)
    {
        allNode = flag;
    }

    /** Tells whether "-all_nodes" was given. */
    public static boolean isAllNode()
    {
        return allNode;
    }

    /** Sets "-no_relink". */
    public static void setNolink(boolean flag)
    {
        nolink = flag;
    }

    /** Tells whether relinking is off ("-no_relink"). */
    public static boolean isNolink()
    {
        return nolink;
    }

    /** Sets "-report": only report what would be done. */
    public static void setReport(boolean flag)
    {
        report = flag;
    }

    /** Tells whether this is a report-only run. */
    public static boolean isReport()
    {
        return report;
    }

    /** Sets whether the cluster lists are written (on unless "-report" alone). */
    public static void setCreateRacFile(boolean flag)
    {
        createRacFile = flag;
    }

    /** Tells whether the cluster lists are written. */
    public static boolean isCreateRacFile()
    {
        return createRacFile;
    }

    /** Sets "-no_bug_superset". */
    public static void setNoBugSuperset(boolean flag)
    {
        noBugSuperset = flag;
    }

    /** Tells whether "-no_bug_superset" was given. */
    public static boolean isNoBugSuperset()
    {
        return noBugSuperset;
    }

    /** Sets "-skip_subset". */
    public static void setSkipSubset(boolean flag)
    {
        skipSubset = flag;
    }

    /** Tells whether "-skip_subset" was given. */
    public static boolean isSkipSubset()
    {
        return skipSubset;
    }

    /** Sets "-skip_duplicate". */
    public static void setSkipDuplicate(boolean flag)
    {
        skipDuplicate = flag;
    }

    /** Tells whether "-skip_duplicate" was given. */
    public static boolean isSkipDuplicate()
    {
        return skipDuplicate;
    }

    /** Sets "-emsc": conflicts are ignored. */
    public static void setIgnoreConflict(boolean flag)
    {
        ignoreConflict = flag;
    }

    /** Tells whether conflicts are ignored. */
    public static boolean isIgnoreConflict()
    {
        return ignoreConflict;
    }

    /** Sets "-emsm": missing components are ignored. */
    public static void setIgnoreMissingComponent(boolean flag)
    {
        ignoreMissingComponent = flag;
    }

    /** Tells whether missing components are ignored. */
    public static boolean isIgnoreMissingComponent()
    {
        return ignoreMissingComponent;
    }

    /** Sets "-group_by_date". */
    public static void setGroupByDate(boolean flag)
    {
        groupByDate = flag;
    }

    /** Tells whether the inventory listing is grouped by date. */
    public static boolean isGroupByDate()
    {
        return groupByDate;
    }

    /** Sets "-patch_checksum". */
    public static void setPatchChecksum(boolean flag)
    {
        patchChecksum = flag;
    }

    // ---------------------------------------------------------------- lsinventory

    /** Sets "-all" for lsinventory. */
    public static void setLsinv_all(boolean flag)
    {
        lsinvAll = flag;
    }

    /** Tells whether "-all" was given for lsinventory. */
    public static boolean isLsinv_all()
    {
        return lsinvAll;
    }

    /** Sets "-detail" for lsinventory. */
    public static void setLsinv_detail(boolean flag)
    {
        lsinvDetail = flag;
    }

    /** Tells whether "-detail" was given. */
    public static boolean isLsinv_detail()
    {
        return lsinvDetail;
    }

    /** Sets "-patch" for lsinventory. */
    public static void setLsinv_patch(boolean flag)
    {
        lsinvPatch = flag;
    }

    /** Tells whether "-patch" was given. */
    public static boolean isLsinv_patch()
    {
        return lsinvPatch;
    }

    /** Sets "-xml" for lsinventory. */
    public static void setLsinv_xml(boolean flag)
    {
        lsinvXml = flag;
    }

    /** Tells whether "-xml" was given. */
    public static boolean isLsinv_xml()
    {
        return lsinvXml;
    }

    /** Sets the file that "-xml" writes to. */
    public static void setLsinv_xml_loc(String loc)
    {
        lsinvXmlLoc = (loc == null) ? "" : loc;
    }

    /** Returns the file that "-xml" writes to. */
    public static String getLsinv_xml_loc()
    {
        return lsinvXmlLoc;
    }

    /** Sets "-match" for lsinventory. */
    public static void setLsInv_match(boolean flag)
    {
        lsinvMatch = flag;
    }

    /** Tells whether "-match" was given. */
    public static boolean isLsinv_match()
    {
        return lsinvMatch;
    }

    /** Sets the regular expression that "-match" uses. */
    public static void setLsInvRegExpression(String regExp)
    {
        lsInvRegExpression = (regExp == null) ? "" : regExp;
    }

    /** Returns the regular expression that "-match" uses. */
    public static String getLsInvRegExpression()
    {
        return lsInvRegExpression;
    }

    // ---------------------------------------------------------------- query

    /** Sets whether query shows every attribute (on unless a get_ or is_ flag is given). */
    public static void queryAll(boolean flag)
    {
        queryAll = flag;
    }

    /** Sets "-is_rolling_patch" for query. */
    public static void showRollingPatch(boolean flag)
    {
        showRollingPatch = flag;
    }

    /** Sets "-is_portal_patch" for query. */
    public static void showPortalPatch(boolean flag)
    {
        showPortalPatch = flag;
    }

    /** Sets "-is_online_patch" for query. */
    public static void showOnlinePatch(boolean flag)
    {
        showOnlinePatch = flag;
    }

    /** Sets "-has_sql" for query. */
    public static void showSqlPresence(boolean flag)
    {
        showSqlPresence = flag;
    }

    /** Sets "-get_component" for query. */
    public static void showComponent(boolean flag)
    {
        showComponent = flag;
    }

    /** Sets "-get_base_bug" for query. */
    public static void showBaseBug(boolean flag)
    {
        showBaseBug = flag;
    }

    /** Sets "-get_os" for query. */
    public static void showOS(boolean flag)
    {
        showOS = flag;
    }

    /** Sets "-get_date" for query. */
    public static void showDate(boolean flag)
    {
        showDate = flag;
    }

    /** Tells whether query shows every attribute. */
    public static boolean isQueryAll()
    {
        return queryAll;
    }

    /** Tells whether "-is_rolling_patch" was given. */
    public static boolean isShowRollingPatch()
    {
        return showRollingPatch;
    }

    /** Tells whether "-is_portal_patch" was given. */
    public static boolean isShowPortalPatch()
    {
        return showPortalPatch;
    }

    /** Tells whether "-is_online_patch" was given. */
    public static boolean isShowOnlinePatch()
    {
        return showOnlinePatch;
    }

    /** Tells whether "-has_sql" was given. */
    public static boolean isShowSqlPresence()
    {
        return showSqlPresence;
    }

    /** Tells whether "-get_component" was given. */
    public static boolean isShowComponent()
    {
        return showComponent;
    }

    /** Tells whether "-get_base_bug" was given. */
    public static boolean isShowBaseBug()
    {
        return showBaseBug;
    }

    /** Tells whether "-get_os" was given. */
    public static boolean isShowOS()
    {
        return showOS;
    }

    /** Tells whether "-get_date" was given. */
    public static boolean isShowDate()
    {
        return showDate;
    }

    // ---------------------------------------------------------------- locations and scripts

    /** Sets the JRE location ("-jre", else &lt;home&gt;/jre). */
    public static void setJreLoc(String loc)
    {
        jreLoc = (loc == null) ? "" : loc;
    }

    /** Sets the JDK location ("-jdk", else &lt;home&gt;/jdk). */
    public static void setJdkLoc(String loc)
    {
        jdkLoc = (loc == null) ? "" : loc;
    }

    /** Returns the JDK location. */
    public static String getJdkLoc()
    {
        return jdkLoc;
    }

    /** Sets the installer's inventory pointer file ("-invPtrLoc"). */
    public static void setInvPtrLoc(String loc)
    {
        invPtrLoc = (loc == null) ? "" : loc;
    }

    /** Records that an inventory pointer file was given. */
    public static void setInvPtrLocSpecified()
    {
        invPtrLocSpecified = true;
    }

    /** Sets the "-pre" options passed to the patch's pre script. */
    public static void setPreopt(String opt)
    {
        preopt = (opt == null) ? "" : opt;
    }

    /** Returns the "-pre" options ("" when none). */
    public static String getPreopt()
    {
        return preopt;
    }

    /** Sets the "-post" options passed to the patch's post script. */
    public static void setPostopt(String opt)
    {
        postopt = (opt == null) ? "" : opt;
    }

    /** Returns the "-post" options ("" when none). */
    public static String getPostopt()
    {
        return postopt;
    }

    /** Sets the "-init" options passed to the patch's init script. */
    public static void setInitopt(String opt)
    {
        initopt = (opt == null) ? "" : opt;
    }

    /** Returns the "-init" options ("" when none). */
    public static String getInitopt()
    {
        return initopt;
    }

    /** Sets "-delay", the seconds to wait between retries. */
    public static void setDelay(int value)
    {
        // Stored as given; no range is checked here for the delay, retry or wait values.
        delay = value;
    }

    /** Returns "-delay". */
    public static int getDelay()
    {
        return delay;
    }

    /** Sets "-retry", the number of retries. */
    public static void setRetry(int value)
    {
        retry = value;
    }

    /** Returns "-retry". */
    public static int getRetry()
    {
        return retry;
    }

    /** Sets "-maxwait", the longest wait for a lock. */
    public static void setMaxLockingWait(int value)
    {
        maxLockingWait = value;
    }

    // ---------------------------------------------------------------- database and portal

    /** Sets the database SIDs from "-connectString". */
    public static void setDBSids(String[] sids)
    {
        // Kept as given, not copied. The SID, user, password and node arrays are meant to run in
        // parallel, but their lengths are not compared here.
        dbSids = (sids == null) ? new String[0] : sids;
    }

    /** Returns the database SIDs; empty when none. */
    public static String[] getDBSIDs()
    {
        return dbSids;
    }

    /** Sets the database users, one per SID. */
    public static void setDBUsers(String[] users)
    {
        dbUsers = (users == null) ? new String[0] : users;
    }

    /** Returns the database users, one per SID. */
    public static String[] getDBUsers()
    {
        return dbUsers;
    }

    /** Sets the database passwords, one per SID. */
    public static void setDBPasswds(String[] passwds)
    {
        dbPasswds = (passwds == null) ? new String[0] : passwds;
    }

    /** Returns the database passwords, one per SID. */
    public static String[] getDBPasswds()
    {
        return dbPasswds;
    }

    /** Sets the database nodes, one per SID. */
    public static void setDBNodes(String[] nodes)
    {
        dbNodes = (nodes == null) ? new String[0] : nodes;
    }

    /** Returns the database nodes, one per SID; empty when none. */
    public static String[] getDBNodes()
    {
        return dbNodes;
    }

    /** Sets the SIDs given with "-sid". */
    public static void setSidInformation(HashSet sids)
    {
        // Null becomes a new empty set; any other set is kept as given.
        sidInformation = (sids == null) ? new HashSet() : sids;
    }

    /** Records the SID list of an earlier apply that the current SIDs are a subset of. */
    public static void setSIDSubsetValue(String value)
    {
        sidSubsetValue = (value == null) ? "" : value;
    }

    /** Returns the recorded SID subset value, "" when none. */
    public static String getSIDSubsetValue()
    {
        return sidSubsetValue;
    }

    /** Sets "-runSql": the patch's SQL is run. */
    public static void setRunSql(boolean flag)
    {
        runSql = flag;
    }

    /** Tells whether the patch's SQL is run. */
    public static boolean isRunSql()
    {
        return runSql;
    }

    /** Records that running SQL on a database failed. */
    public static void setSqlDBError(boolean flag)
    {
        sqlDBError = flag;
    }

    /** Tells whether running SQL on a database failed. */
    public static boolean isSqlDBError()
    {
        return sqlDBError;
    }

    /** Sets the custom SQL script ("-sqlscript"), as an absolute path. */
    public static void setSqlScriptFilePath(String path)
    {
        sqlScriptFilePath = (path == null) ? "" : path;
    }

    /** Returns the custom SQL script, or "". */
    public static String getSqlScriptFilePath()
    {
        return sqlScriptFilePath;
    }

    /** Records that a custom SQL script was given. */
    public static void setSqlScriptPresence(boolean flag)
    {
        sqlScriptPresence = flag;
    }

    /** Tells whether a custom SQL script was given. */
    public static boolean isSqlScript()
    {
        return sqlScriptPresence;
    }

    /** Sets "-ptlSchema". */
    public static void setPtlSchema(String value)
    {
        ptlSchema = (value == null) ? "" : value;
    }

    /** Returns the portal schema, or "". */
    public static String getPtlSchema()
    {
        return ptlSchema;
    }

    /** Sets "-ptlPassword". */
    public static void setPtlPassword(String value)
    {
        ptlPassword = (value == null) ? "" : value;
    }

    /** Returns the portal password, or "". */
    public static String getPtlPassword()
    {
        return ptlPassword;
    }

    /** Sets "-ptlConnect". */
    public static void setPtlConnect(String value)
    {
        ptlConnect = (value == null) ? "" : value;
    }

    /** Returns the portal connect string, or "". */
    public static String getPtlConnect()
    {
        return ptlConnect;
    }

    // ---------------------------------------------------------------- configuration manager

    /**
     * Sets the flag under which a missing or unconfigured configuration manager is not an error
     * (set for embedded callers and when EMDROOT is set).
     */
    public static void setEmOcmFlag(boolean flag)
    {
        emOcmFlag = flag;
    }

    /** Tells whether configuration-manager set-up may be skipped. */
    public static boolean isEmOcmSkip()
    {
        return emOcmFlag;
    }

    /** Sets the configuration manager's response file ("-ocmrf" or a generated one). */
    public static void setOCMResponseFileLoc(String loc)
    {
        ocmResponseFileLoc = (loc == null) ? "" : loc;
    }

    /** Returns the configuration manager's response file, or "". */
    public static String getOCMResponseFileLoc()
    {
        return ocmResponseFileLoc;
    }

    /** Tells whether a configuration-manager response file is set. */
    public static boolean isOCMResponseFile()
    {
        // Any non-empty path counts; the file's existence is not checked.
        return !ocmResponseFileLoc.equals("");
    }

    /** Sets whether the response file is deleted at the end (true when OPatch made it). */
    public static void setOcmResponseFileDelete(boolean flag)
    {
        ocmResponseFileDelete = flag;
    }

    /** Tells whether the response file is deleted at the end. */
    public static boolean isOcmRespFileDelete()
    {
        return ocmResponseFileDelete;
    }

    /** Sets whether the platform is checked against the home's platform.xml. */
    public static void setPlatformValidationFromPlatformXML(boolean flag)
    {
        platformValidationFromPlatformXML = flag;
    }

    /** Tells whether the platform is checked against the home's platform.xml (on by default). */
    public static boolean isPlatformValidationFromPlatformXML()
    {
        return platformValidationFromPlatformXML;
    }

    // ---------------------------------------------------------------- properties

    /** Sets the user's property file ("-property_file"). */
    public static void setPropertyFile(String path)
    {
        propertyFile = (path == null) ? "" : path;
    }

    /** Returns the user's property file, or "" when none was given. */
    public static String getPropertyFile()
    {
        return propertyFile;
    }

    /** Returns the OPatch properties of this run (never null). */
    public static Properties getOPatchProperties()
    {
        return opatchProperties;
    }

    /** Sets the OPatch properties of this run. */
    public static void setOPatchProperties(Properties prop)
    {
        // Null gives a new empty Properties, so getOPatchProperties never returns null.
        opatchProperties = (prop == null) ? new Properties() : prop;
    }

    // ---------------------------------------------------------------- header and questions

    /**
     * Fills the header fields (home, central inventory, installer version and location, OPatch
     * version, log file) and prints them.
     */
    public static void printOPatchHeader()
    {
        // The home is read once, so every field and the log path use the same home even if the
        // property changes during the call.
        String oh = getOracleHome();
        // Decided once here, because the stand-alone test reads the disk on each call.
        boolean sa = isStandAloneHome();
        hOracleHome = oh;
        hOPatchVer = OPatchSession.getVersion();
        hLogLoc = getLogFileNameAndLocation(oh);

        String invLocFile = "";
        if (sa)
        {
            // A stand-alone home has no central inventory or installer, so these fields show
            // "n/a".
            hCentralInv = "n/a";
            hOUIVer = "n/a";
            hOUILoc = "n/a";
        }
        else
        {
            invLocFile = findOraInstLoc(oh);
            hCentralInv = readInventoryLoc(invLocFile);
            // Filled only when unset, so a location set earlier with setOUILocation is kept.
            if (ouiLocation.equals(""))
            {
                setOUILocation(oh, null);
            }
            hOUILoc = ouiLocation;
            String ver = null;
            try
            {
                // A RuntimeException, or an empty version, shows "n/a" instead of stopping the
                // header.
                ver = OPatchSDK.getOUIVersion();
            }
            catch (RuntimeException e)
            {
                ver = null;
            }
            hOUIVer = (ver == null || ver.equals("")) ? "n/a" : ver;
        }

        StringBuffer buff = new StringBuffer();
        buff.append("\nInvoking OPatch ").append(hOPatchVer).append("\n\n");
        buff.append("Oracle Home       : ").append(hOracleHome).append("\n");
        buff.append("Central Inventory : ").append(hCentralInv).append("\n");
        // Names the pointer file the inventory came from; left out for a stand-alone home, and
        // "n/a" when no pointer file was found.
        if (!sa)
        {
            buff.append("   from           : ")
                .append(invLocFile.equals("") ? "n/a" : invLocFile).append("\n");
        }
        buff.append("OPatch version    : ").append(hOPatchVer).append("\n");
        buff.append("Installer version : ").append(hOUIVer).append("\n");
        buff.append("Installer location: ").append(hOUILoc).append("\n");
        buff.append("Log file location : ").append(hLogLoc).append("\n");
        OLogger.println(buff.toString());
    }

    /**
     * Asks the question with "[y|n]"; -silent or an empty answer means no.
     */
    public static boolean proceedWithOperationDefaultNo(StringBuffer msg)
    {
        return ask(withProceedQuestion(msg), false);
    }

    /**
     * Asks the question with "[y|n]"; -silent or an empty answer means yes.
     */
    public static boolean proceedWithOperationDefaultYes(StringBuffer msg)
    {
        return ask(withProceedQuestion(msg), true);
    }

    /**
     * Asks the given question as it is; -silent or an empty answer means yes.
     */
    public static boolean proceedWithOperationDefaultYes(String question)
    {
        return ask((question == null) ? "" : question, true);
    }

    /**
     * Prints the question and returns the line the user answers, trimmed; null at the end of
     * input or under -silent.
     */
    public static String readAnswer(String question)
    {
        OLogger.println(question);
        if (silent)
        {
            return null;
        }
        long start = System.currentTimeMillis();
        try
        {
            // The raw line is logged before trimming, including null at the end of input.
            String line = getPromptReader().readLine();
            OLogger.printlnOnLog("User Responded with: " + line);
            return (line == null) ? null : line.trim();
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            // Added even when reading failed, the same as in ask.
            totalTimeSpentOnUserInput += System.currentTimeMillis() - start;
        }
    }

    /**
     * Returns the time, in milliseconds, spent waiting for the user's answers.
     */
    public static long getTotalTimeSpentOnUserInput()
    {
        return totalTimeSpentOnUserInput;
    }

    // ---------------------------------------------------------------- helpers

    /** Drops trailing separators from a home path (not from the root). */
    private static String trimHome(String oh)
    {
        if (oh == null)
        {
            return "";
        }
        String s = oh;
        // Both '/' and the platform separator are dropped, so on Windows "C:\oh\" and "C:/oh/"
        // both lose their ending. A repeated ending goes entirely; a one-character path such as
        // "/" stays.
        while (s.length() > 1 && (s.endsWith("/") || s.endsWith(File.separator)))
        {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Returns &lt;home&gt;/.patch_storage/&lt;id&gt;/&lt;name&gt;. */
    private static String subDir(String oracleHomePath, String cookedPatchID, String name)
    {
        return new StringBuffer(getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID))
            .append(File.separator).append(name).toString();
    }

    /** Puts the message into the "do you want to proceed" question. */
    private static String withProceedQuestion(StringBuffer msg)
    {
        String text = (msg == null) ? "" : msg.toString();
        // The message and "[y|n]" are the two arguments of the OUI-67057 text.
        return OLogger.getString("OUI-67057", new Object[] {text, "[y|n]"});
    }

    /**
     * Prints the question and reads the answer from standard input: y/yes or n/no; an empty
     * answer, the end of input or -silent gives the default.
     */
    private static boolean ask(String question, boolean defaultAnswer)
    {
        String def = defaultAnswer ? "Y" : "N";
        OLogger.println(question);
        // Under -silent, standard input is never read and no waiting time is counted.
        if (silent)
        {
            OLogger.println(def + " (auto-answered by -silent)");
            return defaultAnswer;
        }
        long start = System.currentTimeMillis();
        boolean answer = defaultAnswer;
        try
        {
            BufferedReader reader = getPromptReader();
            // Any answer other than y, yes, n or no (in any case) asks again. Only an empty line
            // or the end of input ends the loop with the default.
            while (true)
            {
                String line = reader.readLine();
                if (line == null)
                {
                    // The end of input, e.g. a closed standard input, gives the default instead of
                    // asking forever.
                    answer = defaultAnswer;
                    break;
                }
                line = line.trim();
                if (line.equals(""))
                {
                    answer = defaultAnswer;
                    break;
                }
                if (line.equalsIgnoreCase("y") || line.equalsIgnoreCase("yes"))
                {
                    answer = true;
                    break;
                }
                if (line.equalsIgnoreCase("n") || line.equalsIgnoreCase("no"))
                {
                    answer = false;
                    break;
                }
                OLogger.println("Please answer 'y' or 'n'.");
            }
        }
        catch (IOException e)
        {
            answer = defaultAnswer;
        }
        finally
        {
            // Counted in finally, so a wait that ends in an IOException still adds up.
            totalTimeSpentOnUserInput += System.currentTimeMillis() - start;
        }
        // Logs the decided answer, not the typed text, so a question asked several times is logged
        // once.
        OLogger.printlnOnLog("User Responded with: " + (answer ? "Y" : "N"));
        return answer;
    }

    /** Returns a reader on the current standard input, made again when System.in changed. */
    private static BufferedReader getPromptReader()
    {
        // Keep one reader per stream: a BufferedReader reads ahead, so a new one per question
        // would lose answers already buffered from piped input. A System.in replaced with
        // System.setIn gets a fresh reader.
        if (promptReader == null || promptInput != System.in)
        {
            promptInput = System.in;
            promptReader = new BufferedReader(new InputStreamReader(promptInput));
        }
        return promptReader;
    }

    /**
     * Finds the installer's inventory pointer file: the one given with "-invPtrLoc", else
     * &lt;home&gt;/oraInst.loc, else /etc/oraInst.loc; "" when none exists.
     */
    public static String findOraInstLoc(String oh)
    {
        // The -invPtrLoc file is returned without checking that it exists; readInventoryLoc then
        // gives "n/a" when it cannot be read.
        if (invPtrLocSpecified && !invPtrLoc.equals(""))
        {
            return invPtrLoc;
        }
        // The home's own pointer file wins over the one in /etc.
        File f = new File(oh, "oraInst.loc");
        if (f.isFile())
        {
            return f.getPath();
        }
        f = new File(File.separator + "etc", "oraInst.loc");
        // /etc is never used on Windows.
        if (!isWindows() && f.isFile())
        {
            return f.getPath();
        }
        return "";
    }

    /** Reads "inventory_loc" from an inventory pointer file; "n/a" when not found. */
    public static String readInventoryLoc(String oraInstLoc)
    {
        if (oraInstLoc == null || oraInstLoc.equals(""))
        {
            return "n/a";
        }
        Properties p = new Properties();
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(oraInstLoc);
            // Read as "key=value" lines; only inventory_loc is used.
            p.load(in);
        }
        catch (IOException e)
        {
            // A missing or unreadable file gives "n/a" rather than an error.
            return "n/a";
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // nothing more to do
                }
            }
        }
        String loc = p.getProperty("inventory_loc");
        // An empty or blank value also gives "n/a"; surrounding blanks are dropped.
        return (loc == null || loc.trim().equals("")) ? "n/a" : loc.trim();
    }
}
