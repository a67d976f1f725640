/*
 * Drives an OPatch run from the command line and holds the state its command sessions share. main
 * parses the arguments into a session type, then sets up logging, the patch storage area, the
 * environment script and system properties, and dispatches to the process method of the matching
 * static singleton. For apply and rollback, an Error from processing turns into a restore of the
 * Oracle Home, while other failures only release the lock. Relinking is split between runMake,
 * which records each MakeAction in backupMakeActionsForRestore before running it, and restoreMake,
 * which replays that list. restoreOH combines file, plugin and make restore in a fixed order,
 * using the session and triggered PatchObjects that callers set beforehand.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.opatch.opatchprereq.ConflictHandler;

/**
 * Base of the command sessions and also the concrete help session. Each instance carries only a
 * name and a read-only flag; the state that a run builds up lives in static fields shared by every
 * session.
 */
public class OPatchSession implements Help
{

    /**
     * One callback instance is handed to every SystemCall.runMake call made by the make-file
     * variant of runMake, so each make result is logged through the same MakeStatus.
     */
    static MakeStatus makeStatus = new MakeStatus();

    // Whether patch_locked already existed when OPatch started.
    // If it did, the lock is treated as orphaned and is not released
    // by the failure handling of most sessions.
    //
    static boolean orphanedLock = false;

    /**
     * Only setOracleHomeHasBeenModified writes this, and only for apply or rollback callers;
     * nothing in this class sets it back to false.
     */
    static boolean oracleHomeHasBeenModified = false;

    // MakeActions invoked by runMake(), replayed by restoreMake().
    static ArrayList backupMakeActionsForRestore = new ArrayList();

    /**
     * Global "session" PatchObject in memory.  Only needed for Apply.
     */
    private static PatchObject sessionPatchObject = null;

    /**
     * Global PatchObjects triggered by
     * Patch.Object.sessionPatchObject. Only needed for Apply.
     */
    private static PatchObject[] triggeredPatchObjects = null;

    /**
     * Global <code>conflictHander</code> for performing analysis on
     * patch inventory. Only needed for Apply.
     */
    public static final ConflictHandler conflictHandler = new ConflictHandler();

    /**
     * OPatch version
     */
    private static String version;

    /**
     * Static outlined sessions supported by this version of OPatch.
     */
    public final static LsInventorySession LSINVENTORY =
        new LsInventorySession("lsinventory", true);

    /**
     * Apply, rollback and util are created read-write, while lsinventory, query, help and prereq
     * are read-only. Building each singleton also re-reads version.txt into the shared version
     * field.
     */
    public final static ApplySession APPLY =
        new ApplySession("apply", false);

    public final static RollbackSession ROLLBACK =
        new RollbackSession("rollback", false);

    public final static QuerySession QUERY =
        new QuerySession("query", true);

    /**
     * The help singleton is a plain OPatchSession; displayHelp recognises it by identity to choose
     * the top-level help file instead of a per-command one.
     */
    public final static OPatchSession HELP =
        new OPatchSession("help", true);

    public final static UtilSession UTIL =
        new UtilSession("util", false);

    public final static PrereqSession PREREQ =
        new PrereqSession("prereq", true);

    /**
     * Name of this session.
     */
    private String name;

    /**
     * Whether this session is read-only.
     */
    boolean readOnly = false;
    /**
     * Every constructed session overwrites the static version with a fresh read of version.txt.
     * Because the static singletons are built during class initialization, getVersion already has
     * a value by the time main runs.
     */
    protected OPatchSession(String name, boolean readOnly) {
        this.name = name;
        this.readOnly = readOnly;
        version = initVersion();
    }

    /**
     * Constructor needed for subclasses of OPatchSession.
     */
    protected OPatchSession() {
        // This constructor leaves name null and readOnly false. name is private, so toString and
        // getSessionName return null for sessions built this way.
        version = initVersion();
    }

    /**
     * Whether OracleHome has been read write accessed.
     */
    static boolean isOracleHomeHasBeenModified() {
        return oracleHomeHasBeenModified;
    }

    /**
     * Set OracleHomeHasBeenModified field.
     */
    static void setOracleHomeHasBeenModified(OPatchSession caller) {
        // Any other caller type, including util and prereq sessions, leaves the flag unchanged.
        if (caller instanceof ApplySession ||
            caller instanceof RollbackSession) {

            // Either way 'true' or 'false', just set OH has been modfied
            //
            oracleHomeHasBeenModified = true;
        }
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public boolean isReadWrite()
    {
        return !readOnly;
    }

    public String toString() {
        return name;
    }

    public String getSessionName() {
        return name;
    }

    public boolean helpPresent()
    {
        return true;
    }
    public void displayHelp()
    {
        // The text is printed only after the whole resource has been read, so a read error partway
        // through prints OUI-67108 instead of partial help.
        StringBuffer helpM = new StringBuffer("\n");
        // The top-level help is opatch_help.txt; each command session reads <name>_help.txt.
        String helpFile = (this == HELP) ? "opatch_help.txt" : name + "_help.txt";
        try {
            // The relative name is resolved against the package of OPatchSession. A missing
            // resource ends in the catch below, which prints OUI-67108.
            InputStream is =
                OPatchSession.class.getResourceAsStream(helpFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String thisLine;
            // readLine strips line terminators, so each line gets its newline back before the text
            // is printed in one call.
            while((thisLine = br.readLine()) != null) {
                helpM.append(thisLine).append("\n");
            }
            OLogger.println(helpM.toString());
            br.close();
            is.close();
        } catch (Exception e) {
            String msg = OLogger.getString("OUI-67108",
                                           new Object[] { helpFile });
            OLogger.println(msg);
        }
    }

    /**
     * Return Opatch version
     *
     */
    protected static String getVersion()
    {
        // Returns whatever the most recently constructed session read, which is "n/a" if
        // version.txt could not be found or had no usable entry.
        return version;
    }

    /**
     * Returns the second colon-separated token of the first OPATCH_VERSION line that has one,
     * trimmed; for "OPATCH_VERSION: x " the result is "x". The resource is looked up relative to
     * the runtime class of this session. A missing resource gives a null stream, which the
     * InputStreamReader constructor rejects; the catch logs this and the method returns "n/a".
     */
    protected String initVersion()
    {
        String fileName = "version.txt";
        String ver = "n/a";

        /*
         * Looking for the OPATCH_VERSION entry in the embedded version.txt
         */
        try
        {
            InputStream is =
                this.getClass().getResourceAsStream("version.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String entry = null;
            while((entry = br.readLine()) != null)
            {
                // StringTokenizer skips empty tokens, so a line such as "OPATCH_VERSION:" yields
                // one token only and the loop moves on to the next line.
                if(!entry.startsWith("OPATCH_VERSION")) continue;
                StringTokenizer st = new StringTokenizer(entry,":");
                if(!st.hasMoreTokens())continue;
                st.nextToken();
                if(st.hasMoreTokens())
                {
                    ver = st.nextToken();
                    ver = ver.trim();
                    break;
                }
            }
            br.close();
            return ver;
        }
        catch(Throwable t)
        {
            StringBuffer buff = new StringBuffer("OPatchEnv::getOPatchVersion()"+
                                                 " cannot read embed"+
                                                 " version file "
                                                 +fileName);
            OLogger.debug(buff);
        }
        return ver;
    }

    /*
     * run user-specified sql script when the sql script is specified as
     * "-sql" to the command line for "apply" / "rollback" sessions.
     */
    public static void runCustomScript()
        throws RuntimeException
    {
        // Runs only when a SQL script was given and running SQL is enabled; otherwise the method
        // returns without looking at the path at all.
        if( (OPatchEnv.isSqlScript() == true) &&
            (OPatchEnv.isRunSql() == true) )
        {
            String sqlFilePath = OPatchEnv.getSqlScriptFilePath();
            // A null or empty path is rejected with a RuntimeException that quotes the given
            // value, before any file-system check.
            if( (sqlFilePath == null) ||
                (sqlFilePath.equals("")) )
            {
                throw new RuntimeException
                    ("Invalid custom sql script file path is given as input \""+
                     sqlFilePath + "\"");
            }

            File f = new File(sqlFilePath);

            // Existence and readability are checked first, so the failure names the script path
            // instead of coming out of the SQL run.
            if( (!f.exists()) || (!f.canRead()) )
            {
                throw new RuntimeException
                    ("The given custom sql script \""+sqlFilePath+
                     "\" does not exist (or) is not readable");
            }
            else
            {
                // OUI-67265 is printed with the script path before the script runs. Any
                // RuntimeException from the run reaches the caller unchanged.
                String runMsg = OLogger.getString("OUI-67265",
                                                  new Object[] { sqlFilePath });
                OLogger.println(runMsg);
                try
                {
                    OPatchSessionHelper.runSqlScript(sqlFilePath);
                }
                catch(RuntimeException e)
                {
                    throw e;
                }
            }
        }
    }

    /**
     * Runs the relink commands listed in the manual make file for this patch, one per line in the
     * form dir;cmd. Every line is tried. Failing lines are collected and reported together as one
     * Error with OUI-67112. A null or missing make file is a silent no-op. Unlike the PatchObject
     * variant below, nothing is recorded for restoreMake.
     */
    public static void runMake(String oracleHomePath, String cookedPatchID)
        throws Error
    {
        StringBuffer someMakeFail = null;
        StringBuffer buff = new StringBuffer("runMake():");
        OLogger.debug(buff);

        String makeFile = OPatchEnv.getManualMakeFile(
                oracleHomePath,
                cookedPatchID);
        // No make file to process.
        //
        if ( makeFile == null ) {
            // A null name means no make file applies to this home and patch, so there is nothing
            // to run.
            return;
        }
        File f = new File (makeFile);
        if ( !f.exists() ) {
            // it is fine, nothing is actually made, simply return.
            return;
        }
        try {
            FileReader reader = new FileReader(f);
            BufferedReader bReader = new BufferedReader(reader);
            String line = "";
            // Each line is expected as "cd <dir>;<cmd>". Only two tokens are read, so text after a
            // second semicolon is ignored. A line without a semicolon leaves cmd null and is
            // skipped below.
            while((line = bReader.readLine()) != null) {

                // Split line on ";". Each line is guaranteed to
                // be non-null.
                //
                StringTokenizer t = new StringTokenizer(line, ";");
                String dir = null;
                String cmd = null;
                if ( t.hasMoreTokens() ) {
                    dir = t.nextToken();
                    if ( t.hasMoreTokens() ) {
                        cmd = t.nextToken();
                    }
                    // Chop "cd " out of dir if needed.
                    //
                    if ( dir.startsWith("cd")) {
                        // Example: for "cd $ORACLE_HOME/rdbms/lib", length is 3 (cd plus the
                        // space), and the substring becomes "$ORACLE_HOME/rdbms/lib".
                        int len = "cd".length()+1;
                        dir = dir.substring(len, dir.length());
                    }
                }
                // Make sure both dir and cmd are valid values,
                // otherwise, we skip this line.
                //
                if ( dir != null && cmd != null ) {

                    // Replace $ORACLE_HOME with the current oracle_home.
                    //
                    StringBuffer tmp = new StringBuffer(
                            "OPatchSession::runMake(), prior to ORACLE_HOME "+
                            "replacement: ");
                    tmp.append("makeCmd=\"").append(cmd).
                        append("\", dir=\"").append(dir).append("\"");
                    OLogger.debug(tmp);

                    // The dollar sign is escaped so that the regex matches the literal text
                    // $ORACLE_HOME and is not read as an end-of-input anchor.
                    StringBuffer ohPattern = new StringBuffer("\\$ORACLE_HOME");
                    
                    String items[];
                    Pattern p;
                    StringBuffer tmpCmd;
                    StringBuffer tmpDir;

                    p = Pattern.compile(ohPattern.toString());
                    tmp = new StringBuffer("  try to pattern-match for command.");
                    OLogger.debug(tmp);

                    items = p.split(cmd);
                    tmpCmd = new StringBuffer();
                    if ( items.length > 0 ) {
                        tmpCmd.append(items[0]).append(oracleHomePath);
                        cmd = tmpCmd.toString();
                        tmp = new StringBuffer("  cmd becomes \"").append(cmd).
                            append("\"");
                        OLogger.debug(tmp);
                    }

                    p = Pattern.compile(ohPattern.toString());
                    tmp = new StringBuffer("  try to pattern-match for dir.");
                    OLogger.debug(tmp);

                    // Example: splitting "$ORACLE_HOME/rdbms/lib" gives an empty first piece and
                    // "/rdbms/lib", so dir becomes the Oracle Home path followed by /rdbms/lib. A
                    // dir without the placeholder splits into one piece and is kept unchanged.
                    items = p.split(dir);
                    tmpDir = new StringBuffer();
                    if ( items.length > 1 ) {
                        tmpDir.append(oracleHomePath).append(items[1]);
                        dir = tmpDir.toString();
                        tmp = new StringBuffer("  dir becomes \"").append(dir).
                            append("\"");
                        OLogger.debug(tmp);
                    }
                    
                    tmp = new StringBuffer("OPatchSession::runMake() after "+
                            "ORACLE_HOME replacement, calling SystemCall.runMake() with ");
                    tmp.append("makeCmd=\"").append(cmd).
                        append("\", dir=\"").append(dir).append("\"");
                    OLogger.debug(tmp);

                    //execute the make
                    SystemCall.ExecReturn ret =
                        SystemCall.runMake(makeStatus, cmd, dir);

                    // A failing line is kept verbatim and newline-separated, so the final message
                    // lists every dir;cmd that did not succeed; processing continues with the next
                    // line.
                    if(!ret.isOK()) {
                        if ( someMakeFail == null ) {
                            someMakeFail = new StringBuffer(line);
                        }
                        else {
                            someMakeFail.append("\n").append(line);
                        }
                    }
                    else {
                        tmp = new StringBuffer(ret.toString());
                        OLogger.debug(tmp);
                    }
                }
            }
            bReader.close();
            reader.close();
        }
        catch(Throwable t) {
            // If reading breaks off after some lines already failed, the message still includes
            // those lines. In both cases the failure is thrown as an Error, not as a
            // RuntimeException.
            if ( someMakeFail != null ) {
                String msg =
                    OLogger.getString("OUI-67112", new Object[] { someMakeFail.toString(), makeFile });
                OLogger.println(msg);
                throw new Error(msg);
            }
            // Simply report that make actions for sure have not been executed.
            //
            String msg = OLogger.getString("OUI-67112", new Object[] { makeFile });
            OLogger.println(msg);
            throw new Error(msg);
        }
        // This point is reached only after the whole file was read; all failures are raised
        // together once every line has been attempted.
        if ( someMakeFail != null ) {
            String msg =
                OLogger.getString("OUI-67112", new Object[] { someMakeFail.toString(), makeFile });
            OLogger.println(msg);
            throw new Error(msg);
        }
    }


    /**
     * Re-link Oracle binaries on Unix.  There are many actions of re-link for
     * selected products that actually need to be executed.
     *
     * @param sessionName "apply" or "rollback".
     * @param oracleHomePath Full path of Oracle Home
     * @param patchObjects Patches whose included make actions are run.
     */
    protected static void runMake(String sessionName,
                                  String oracleHomePath,
                                  PatchObject patchObjects[])
        throws Error
    {
        // errorFlag and consolidateBuff collect failures across all targets, so a single prompt
        // covers every failed relink instead of stopping at the first one.
        boolean errorFlag = false;
        StringBuffer consolidateBuff = new StringBuffer();

        StringBuffer buff = new StringBuffer(sessionName);
        buff.append(": re-link Oracle binaries.");
        OLogger.debug(buff);
        
        // Within this method, noRelink only selects the message for each target (OUI-67056 instead
        // of OUI-67050); whether make runs depends only on systemWrite.
        boolean noRelink = OPatchEnv.isNolink();
        
        // We don't support the patch location any longer.
        //
        String patchLoc = "";

        MakeAction makes[] = OPatchSessionHelper.getIncludedMakeActions(oracleHomePath, 
                                                                        patchObjects);

        buff = new StringBuffer("There are ");
        buff.append(makes.length);
        buff.append(" make actions.");
        OLogger.debug(buff);

        // Make is only invoked when system writes are allowed.
        boolean systemWrite = Rules.SystemWrite_continue();
        for (int i=0; i<makes.length; i++) {

            MakeAction ma = makes[i];
            buff = new StringBuffer(ma.getMakeTarget());
            if (noRelink) {
                // skipping re-link
                OLogger.info("OUI-67056",
                             new Object[] { buff.toString() });
            }
            else {
                // re-linking
                OLogger.info("OUI-67050",
                             new Object[] { buff.toString() });
            }

            if ( systemWrite ) {
                String target = ma.getMakeTarget();
                buff = new StringBuffer("Invoking make on target \"");
                buff.append(target).append("\"");
                OLogger.debug(buff);
                try {
                    // Record all make actions executed, so in case of
                    // restore, it is easily accessed.
                    //
                    backupMakeActionsForRestore.add(ma);

                    // The action is recorded before apply is called, so a target whose apply
                    // throws is also replayed by restoreMake.
                    ma.apply(oracleHomePath, patchLoc);
                }
                catch (RuntimeException e) {

                    // Only a RuntimeException is caught here. An Error from apply leaves the loop
                    // at once, skips the remaining targets and the prompt, and propagates to the
                    // caller.
                    buff = new StringBuffer("Re-link fails on target \"");
                    if(target!=null)
                        buff.append(target);
                    buff.append("\".");
                    consolidateBuff.append(buff.toString())
                                   .append("\n");
                    OLogger.debug(buff);

                    // Error handling
                    OLogger.printStackTrace(e);
                    // The failure is recorded, but the loop goes on, so later targets are still
                    // attempted and marked individually through setApplyFailed.
                    errorFlag = true;

                    // marks that some make actions have failed.
                    //
                    ma.setApplyFailed();
                } //catch
            } //if
        } //for

        if(errorFlag == true) {

            OLogger.println(
                "\nThe following make actions have failed :\n");
            OLogger.warn("OUI-67124",
                         new Object[] { consolidateBuff.toString() });

            StringBuffer dummyBuff = new StringBuffer("");

            // The user is asked whether to continue, with no as the default. Declining turns the
            // collected target list into an Error. Accepting returns normally, with the failed
            // targets marked on their MakeActions.
            if(!OPatchEnv.proceedWithOperationDefaultNo(dummyBuff)) {

                // There are multiple relink failures, so
                // simply re-throw the error to the caller.
                //
                Error err = new Error(consolidateBuff.toString());
                throw err;

            }// proceedWithOperation
        } // flag

    }


    /**
     * Undo the work done by runMake().  Simply rerun the recorded
     * MakeActions with the current Oracle Home.
     *
     * @param oracleHomePath Full path of Oracle Home
     */
    public static void restoreMake(String oracleHomePath, String cookedPatchID) {

        // Replays backupMakeActionsForRestore in recording order against the given home, trying
        // every target even after a failure. If any target failed, one Error with OUI-67113 is
        // thrown, naming the manual make file; cookedPatchID is used only for that message.
        StringBuffer buff = new StringBuffer("OPatchSession::restoreMake()");
        OLogger.debug(buff);
        
        // Make is only invoked when system writes are allowed.
        boolean systemWrite = Rules.SystemWrite_continue();
        // We don't support the patch location any longer.
        //
        String patchLoc = "";
        boolean allSucceed = true;
        if(systemWrite)
        {
            for (int i=0; i<backupMakeActionsForRestore.size(); i++) {

                MakeAction ma = (MakeAction)backupMakeActionsForRestore.get(i);
                String target = ma.getMakeTarget();
                try {
                    buff = new StringBuffer("Running make for target \"");
                    buff.append(target).append("\"");
                    // Per-target progress and failures go only to the log; the console sees just
                    // the final summary message.
                    OLogger.printlnOnLog(buff.toString());
                    ma.apply(oracleHomePath, patchLoc);
                } catch (RuntimeException e) {

                    buff = new StringBuffer("Re-link fails on target \"");
                    if(target!=null)
                        buff.append(target);
                    buff.append("\".");

                    OLogger.printlnOnLog(buff.toString());

                    // Error handling
                    allSucceed = false;
                    
                }
            }
            // When this Error is thrown, the list below is not replaced, so the recorded actions
            // stay available for another call. Without system writes, or after full success, the
            // list is emptied.
            if ( !allSucceed ) {
                String msg =
                    OLogger.getString("OUI-67113", new Object[] {OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID)});
                OLogger.println(msg);
                throw new Error(msg);
            }
        }
        //In this case, also the ArrayList can be cleared
        backupMakeActionsForRestore = new ArrayList();
   }


    /**
     * Check whether the required version is met.
     * @return true if required version is met, otherwise return false
     */
    private static boolean meetOUIVersionRequired()
    {
        // Delegates to OUIVersion. main consults it only for homes that are not stand-alone.
        boolean ouiOK = OUIVersion.isOUICompatible();
        return ouiOK;
    }

    /**
     * Processing debug environment by looking at java system property
     * and then enabling logging accordingly.
     *
     */
    public static void processDebugEnvironment()
    {
        // Debugging is enabled only by the system property OPatch.DEBUG set to true, compared
        // without regard to case. Any other value, or no value, leaves log levels untouched.
        String debugStr = System.getProperty("OPatch.DEBUG");
        if (debugStr != null &&
            debugStr.compareToIgnoreCase("true") == 0){

            OLogger.setLogLevel(OLogger.FINEST);
            OLogger.setLogFileLevel(OLogger.FINEST);

            // The tracing properties are written to the JVM-wide system properties, so any code
            // that reads them later in this process sees them.
            Properties prop = System.getProperties();
            if(prop!=null){
                prop.setProperty("TRACING.ENABLED", "TRUE");
                prop.setProperty("TRACING.LEVEL", "2");
            }
        }
    }


    /**
     * Set the global "session" PatchObject.
     *
     */
    public static void setSessionPatchObject(PatchObject p)
    {
        // restoreOH reads this value to restore plugin actions, so it must be set before a restore
        // can run.
        sessionPatchObject = p;
    }


    /**
     * Get the global "session" PatchObject.
     *
     */
    public static PatchObject getSessionPatchObject()
    {
        return sessionPatchObject;
    }


    /**
     * Set the global triggered PatchObject.
     *
     */
    public static void setTriggeredPatchObjects(PatchObject[] p)
    {
        // May stay null. restoreOH treats null and an empty array the same and uses the array only
        // for apply.
        triggeredPatchObjects = p;
    }


    /**
     * Get the global triggered PatchObject.
     *
     */
    public static PatchObject[] getTriggeredPatchObjects()
    {
        return triggeredPatchObjects;
    }

    /**
     * Restore Oracle Home when the current session (apply or rollback) fails.
     * Note that re-linking is performed if necessary.
     *
     * @param oracleHomePath Oracle Home full path.
     * @param cookedPatchID Patch ID (or identifying name under unzipped patch
     *                      top directory) of the patch being
     *                      applied.
     * @param session Current session that fails "apply" or "rollback".
     * @param debug Debug flag passed on to the file copy.
     */
    static void restoreOH(String oracleHomePath,
                          String cookedPatchID,
                          String session,
                          boolean debug)
        throws RuntimeException, Error {

        // Restores in a fixed order: files and inventory from the backup area, normal plugin
        // actions, relinking on non-Windows platforms, delayed plugin actions, and finally the
        // shutdown of all database connections. The session string must be exactly "apply" or
        // "rollback"; anything else throws before any restore work starts.
        StringBuffer buff = new StringBuffer("OPatchSession::restoreOH()");
        OLogger.debug(buff);
        
        boolean apply = false;
        boolean rollback = false;

        if(session.equals("apply")) {
            apply = true;
        }
        else if(session.equals("rollback")) {
            rollback = true;
        }
        else {
            buff = new StringBuffer("Restore is supported for apply and rollback "
                    + "sessions only.");
            buff.append(new StringBuffer("\nGiven session is \"").append(session).
                    append("\" an unsupported session.").toString());
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }

        // Restore files and inventory from the backup area.
        restoreSystemAndInventory(oracleHomePath, cookedPatchID, debug);

        PatchObject pObj = OPatchSession.getSessionPatchObject();
        PatchObject[] tpObjs = OPatchSession.getTriggeredPatchObjects();

        boolean delayed = false;
        // delayed=false selects the normal plugin actions, which are restored before relinking.
        // The same calls repeat after relinking with delayed=true for the delayed ones.
        restorePluginActions(oracleHomePath, cookedPatchID, pObj, apply, rollback, delayed);

        if((tpObjs != null) && (tpObjs.length != 0))
        {
            if(apply) //only for apply
            {
                for(int i=0; i<tpObjs.length; i++)
                {
                    // Triggered patches are restored only during apply. Each is restored with both
                    // the apply and rollback flags passed as true.
                    restorePluginActions(oracleHomePath, cookedPatchID,
                                         tpObjs[i], true, true,
                                         delayed);
                }
            }
        }

        // On Windows platform this step is never executed.
        if(!OPatchEnv.isWindows()) {

            OLogger.info("OUI-67111");

            // If no relinking by user, then do not restore OH by
            // re-executing make actions.

            if(OPatchEnv.isNolink()) {
                // With -no_relink, the recorded make actions are not replayed, and
                // backupMakeActionsForRestore keeps its contents.
                OLogger.info("OUI-67217");
            }
            else {
                // If any replayed target fails, restoreMake throws an Error. That ends restoreOH
                // before the delayed plugin restore and the database shutdown run.
                OPatchSession.restoreMake(oracleHomePath, cookedPatchID);
            }

        }

        delayed = true;
        restorePluginActions(oracleHomePath, cookedPatchID, pObj, apply, rollback, delayed);

        if((tpObjs != null) && (tpObjs.length != 0))
        {
            if(apply) //only for apply
            {
                for(int i=0; i<tpObjs.length; i++)
                {
                    restorePluginActions(oracleHomePath, cookedPatchID,
                                         tpObjs[i], true, true,
                                         delayed);
                }
            }
        }

        //Shutdown all the connections here
        SQLUtilities.shutdownAllDB(oracleHomePath);
        OLogger.info("OUI-67037");
    }


    /**
     * Restore backup of Oracle Home so that all files are back to the
     * state before the apply / rollback session being cancelled
     * to allow the user to attempt the operation again.
     *
     * @param oracleHomePath Oracle Home full path.
     * @param cookedPatchID Patch ID (or identifying name under unzipped patch
     *                      top directory) of the patch being
     *                      applied.
     * @param debug Debug flag passed on to the file copy.
     */
    public static void restoreSystemAndInventory(String oracleHomePath, String cookedPatchID, boolean debug)
    {
        // Copies this patch's backup area back over the Oracle Home. A null home or a null backup
        // path makes the method do nothing, including skipping the rollback-area deletion.
        String patchStorage =
            OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID);

        if(oracleHomePath != null && patchStorage != null) {

            OPatchEnv.setSysmod(true);

            OLogger.info("OUI-67110");
            String rollbackBackup = OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID);
            // delete the rollback backup location
            SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, new File(rollbackBackup), true); 
            
            boolean copyError = false;
            // copyRecurse signals a copy error by returning true. Files that were already copied
            // stay in place, and the method raises a RuntimeException after logging OUI-67214.
            copyError = SystemCall.copyRecurse(
                                 new File(patchStorage),
                                 new File(oracleHomePath),
                                 debug,
                                 false);  // don't copy meta-data

            if(copyError == true)
            {
                OLogger.info("OUI-67214");
                throw new RuntimeException("Restore: "+
                                               "Copying of files from backup area failed");
            }
        }
    }

    /**
     * Run restore for those plugin actions of a patch that support it.
     *
     * @param oracleHomePath Oracle Home full path.
     * @param cookedPatchID Patch ID (or identifying name under unzipped patch
     *                      top directory) of the patch being
     *                      applied.
     * @param pObj PatchObject to restore
     * @param apply true if it is an apply session
     * @param rollback true if it is a rollback session
     * @param delayed true if delayed plugins
     */
    public static void restorePluginActions(String oracleHomePath,
                                            String cookedPatchID,
                                            PatchObject pObj,
                                            boolean apply,
                                            boolean rollback,
                                            boolean delayed)
                throws RuntimeException {

        // Only actions that implement Restorable are restored; other actions are skipped. Each
        // restore gets the caller's cookedPatchID plus this patch's own cookedPatchID. Any Error
        // or Exception from iterating or restoring is wrapped in a RuntimeException naming the
        // patch, with the original as cause, so callers see one exception type.
        try {

            ListIterator pa = null;
            if(delayed)
                pa = pObj.getAllDelayedPluginActions();
            else
                pa = pObj.getAllNormalPluginActions();

            while(pa.hasNext()) {

                PatchAction p = (PatchAction)pa.next();

                if(p instanceof Restorable) {
                    Restorable rpa = (Restorable)p;
                    rpa.restore(oracleHomePath,
                                cookedPatchID,
                                apply,
                                rollback,
                                pObj.getCookedPatchID());
                }
            }
        }
        catch(Error e) {
            StringBuffer buff = new StringBuffer("Restore of plugin actions failed for patch ");
            buff.append(pObj.getPatchID());
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString(),
                                           e);
        }
        catch(Exception e) {
            StringBuffer buff = new StringBuffer("Restore of plugin actions failed for patch ");
            buff.append(pObj.getPatchID());
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString(),
                                           e);
        }
    }


    /**
     * Return session name string required on the particular command arguments
     *while resdisplying the help message
     *
     * @param arg first command argument
     */
    public static String getSessionNameString(String arg)
    {
        // Only the recognised command words come back unchanged, lsinv included. For anything else
        // the empty string is returned, so main's hint reads "opatch  -help" with two spaces.
        if(arg.equals("apply")||
           arg.equals("rollback")||
           arg.equals("lsinventory")||
           arg.equals("lsinv")||
           arg.equals("util")||
           arg.equals("query")||
           arg.equals("prereq"))
            return arg;
        else
            return "";
    }

    /**
     * Main OPatch program.
     */
    public static void main(String args[]) throws Throwable
    {

        // shouldRunScript says whether patch storage can hold the environment script. shouldDelete
        // says this run set up the storage directory itself, so it is removed again afterwards.
        boolean shouldRunScript=false, shouldDelete=false;
        File f = null;
        String patchStorage = "";

        /* Debug environment */
        processDebugEnvironment();

        // maintain legacy behavior for now. All output should
        // still go the current log file.
        boolean debug = true;
        OPatchSession session = null;

        // Parse the commandline. If a command is specified and parsed
        // successfully, the matching OPatchSession is returned.
        //
        try {
            // With no arguments, the top-level help is shown, and main returns before the log file
            // or patch storage are touched.
            if(args.length < 1)
            {
                OLogger.error("OUI-67014", new Object[] {"No command specified."});
                HELP.displayHelp();
                return;
            }
            session = CmdLineParser.parse(args);
        } catch (RuntimeException e) {
            // A RuntimeException from parsing ends main with a plain return after printing
            // OUI-67014 and a hint built from the first argument.
            OLogger.error("OUI-67014", new Object[] { e.getMessage() });
            String sessionName = getSessionNameString(args[0]);
            OLogger.log(OLogger.INFO, "Please use the option 'opatch "+sessionName+" -help' to get correct syntax");
            return;
        }

        try
        {
            // A failure to open the session log file is reported as OUI-67015, but the run
            // continues.
            OLogger.initSessionLogFile(OPatchEnv.getOracleHome());

            if(OPatchEnv.isOPatchSDKMode()) {
                OLogger.disableConsoleOutput();
            }
        }
        catch(IOException ie)
        {
            OLogger.error("OUI-67015");
        }

       // Check whether .patch_storage already exists
       boolean alreadyPresent = false;
           // alreadyPresent is taken before setupPatchStorage, so a directory created below counts
           // as new and becomes a candidate for removal once the environment script is done.
           patchStorage = OPatchEnv.getPatchStorageDirectoryPath(OPatchEnv.getOracleHome());
           f = new File(patchStorage);
           if(f.exists())
               alreadyPresent = true;

       //If .patch_storage already exists - we will not delete
       //the directory under any circumstances
       if(!alreadyPresent)
       {
          //Setup .patch_storage directory in current Oracle Home
          boolean gotCreated = OPatchEnv.setupPatchStorage(
                                       OPatchEnv.getOracleHome());
          //If the dir could not be created - delete will also not work with false
          shouldDelete = true;
          // shouldDelete is set even when creation fails, so the later cleanup still runs;
          // File.delete just returns false for a directory that does not exist.
          if (!gotCreated)
          {
             StringBuffer errorBuff = new StringBuffer();
             errorBuff.append(
             "OPatch was not able to create .patch_storage directory");
             errorBuff.append("\n");
             errorBuff.append(
             "Unable to get Environent variables for Stand Alone home");
             OLogger.printlnOnLog(OLogger.INFO, errorBuff.toString());
          }
          else
             shouldRunScript = true;
        }
        else //If .patch_storage exists
           shouldRunScript = true;
        
        if(shouldRunScript)
        {
           // The environment script is expected inside patch storage and runs before the
           // OUIReplacer.getEnv lookups further down.
           StringBuffer filePath = new StringBuffer(patchStorage);
           filePath.append(File.separator);
           filePath.append(StringResource.getEnvScriptName());
           //Run the shell script that collects environment variables

           OUIReplacer.runEnvScript(filePath.toString());
        }

       // The script path is rebuilt here because cleanup runs whether or not the script was run.
       StringBuffer filePath = new StringBuffer(patchStorage);
       File fdir = new File(filePath.toString());

       filePath.append(File.separator);
       filePath.append(StringResource.getEnvScriptName());
       f = new File(filePath.toString());

       try
       {
          boolean fileDel = true;
          // Deleting the script is always attempted; a failure is only logged at debug level.
          fileDel = f.delete();
          if(!fileDel)
          {
             OLogger.debug(new StringBuffer("Some problem in deleting "+
                          "the file : ").append(f.getCanonicalPath()));
          }
          if(shouldDelete)
          {
             // File.delete removes a directory only when it is empty. If the new storage directory
             // now holds anything else, it is kept and the user is warned not to delete it while
             // patches are applied.
             fileDel = fdir.delete();
             if(!fileDel)
             {
               OLogger.debug(new StringBuffer("Some problem in deleting"+
                                            " the dir : ").append(fdir.getCanonicalPath()));
               StringBuffer warnBuff = new StringBuffer();
               warnBuff.append(
                   "Please delete .patch_storage directory ONLY IF NO PATCH IS APPLIED");
               warnBuff.append("\n");
               warnBuff.append(
"This is because OPatch was not able to delete this directory which");
               warnBuff.append("\n");
               warnBuff.append(
"was only created to run script for getting environment variables");
               warnBuff.append("\n");
               warnBuff.append(
"No manual deletion may result in OPatch wrongly detecting irregular inventory"+
" for future invocation.");
               OLogger.printlnOnLog(OLogger.INFO, warnBuff.toString());
             }
          }

       }
       catch(SecurityException s)
       {
             StringBuffer  errorBuff = new StringBuffer();

             errorBuff.append("OPatch encounters exception while performing deletion of Env script (or)"+
                              " .patch_storage directory");
             errorBuff.append("\n");
             errorBuff.append(s.getMessage());
             OLogger.printlnOnLog(OLogger.INFO, errorBuff.toString());
             OLogger.printStackTrace(s);
       }
       // System.setProperty rejects a null value, so each of these lookups must return a non-null
       // string for main to continue.
       System.setProperty("OPatch.PATH",OUIReplacer.getEnv("PATH"));
       System.setProperty("OPatch.PLATFORM_ID",OUIReplacer.getEnv("OPATCH_PLATFORM_ID"));
       System.setProperty("OPatch.NO_FUSER",OUIReplacer.getEnv("OPATCH_NO_FUSER"));

        // For a stand-alone home, a non-empty EMDROOT sets the EmOcm flag; otherwise the flag is
        // left as it was.
        if(OPatchEnv.isStandAloneHome())
        {
            String emdRoot = OUIReplacer.getEnv("EMDROOT");
            if( (emdRoot != null) && (!emdRoot.equals("")) )
                OPatchEnv.setEmOcmFlag(true);
        }

        // Append additional system properties to system environment.
        Properties opatchProp = OPatchEnv.getOPatchProperties();
        Properties systemProp = System.getProperties();
        // OPatch properties are merged with the JVM properties, and the merged set replaces both,
        // so later reads through either source see the same values.
        Properties mergedProp = OPatchProperty.mergeProperties(opatchProp,
                                                               systemProp);
        System.setProperties(mergedProp);
        OPatchEnv.setOPatchProperties(mergedProp);

       try
       {
          // The location of this run's log file is appended to opatch_history.txt in the home's
          // central log directory. Failing to open or write the file is only logged at debug
          // level.
          StringBuffer historyFilename =
          new StringBuffer(OPatchEnv.getOracleHome());
          historyFilename.append(File.separator);
          historyFilename.append(StringResource.CENTRAL_LOG_DIR);
          historyFilename.append(File.separator);
          historyFilename.append("opatch_history.txt");


          StringBuffer buff = new StringBuffer("Log File    : ");
          buff.append(OPatchEnv.getLogFileNameAndLocation(OPatchEnv.getOracleHome()));
          buff.append("\n\n");
          FileWriter historyFile;
          try
          {
             historyFile =
                    new FileWriter(historyFilename.toString(), true);
             historyFile.write(buff.toString());
             historyFile.close();
          }
          catch(Exception e)
          {
             buff = new StringBuffer(
                    "OPatch could not create/open history file to add log filename :\n" +
                    historyFilename.toString());
             buff.append("\n").append(e.getMessage());
             OLogger.debug(buff);

           }
       } catch(NoSuchElementException usi) {
           // A NoSuchElementException while building the entry only skips the history record; the
           // run continues.
           OLogger.log(OLogger.INFO, "LogFile name is not written to history file.");
           OLogger.debug(new StringBuffer("LogFile name is not written to history file : ")
                         .append(usi.getMessage()));
       }


        /* Dump command line options to the log file as SEVERE */
        StringBuffer optLog = new StringBuffer("OPatch invoked as follows: '");
        boolean ignoreFlag = false;
        // Example: "apply -pre a b -opatch_pre_end -silent" logs as "apply -silent". "-pre" sets
        // ignoreFlag, "a" and "b" are dropped, and the end marker clears the flag without being
        // logged itself.
        for(int i = 0; i < args.length; ++i) {
           if(args[i].equalsIgnoreCase("-pre") ||
              ignoreFlag) {
              if(args[i].equalsIgnoreCase("-opatch_pre_end")) {
                 ignoreFlag = false;
              }
              else {
                 ignoreFlag = true;
              }
           }
           else if(args[i].equalsIgnoreCase("-post") ||
              ignoreFlag) {
              if(args[i].equalsIgnoreCase("-opatch_post_end")) {
                 ignoreFlag = false;
              }
              else {
                 ignoreFlag = true;
              }
           }
           else if(args[i].equalsIgnoreCase("-init") ||
              ignoreFlag) {
              if(args[i].equalsIgnoreCase("-opatch_init_end")) {
                 ignoreFlag = false;
              }
              else {
                 ignoreFlag = true;
              }
           }
           else {
              optLog.append(args[i]).append(" ");
           }
        }
        optLog.append("'");
        OLogger.justlog(OLogger.SEVERE, optLog.toString());

        // legacy logic below
        OLogger.log(OLogger.FINEST, "OPatchSession::main()");

        // If there is command line syntax error, it must have been
        // handled inside CmdLineParser.parse().  If command line
        // syntax is valid, session == null represents "opatch help".
        // In this case, show the top-level help and return.
        //
        if ( OPatchEnv.isSyntaxError() ) {
            // Unlike a parse failure, syntax and argument errors found after parsing end main with
            // an UnsupportedOperationException instead of a plain return.
            OLogger.error("OUI-67014", new Object[] { OPatchEnv.getSyntaxErrorMsg() });
            String sessionName = getSessionNameString(args[0]);
            OLogger.log(OLogger.INFO, "Please use the option 'opatch "+sessionName+" -help' to get correct syntax");
            throw new UnsupportedOperationException(
                 OLogger.getString ("OUI-67014", new Object[] { OPatchEnv.getSyntaxErrorMsg() }) );
        }

        if ( OPatchEnv.isArgumentError() ) {
            OLogger.error("OUI-67135", new Object[] { OPatchEnv.getArgumentErrorMsg() });
            OLogger.log(OLogger.INFO, "Please check the arguments and try again.");
            throw new UnsupportedOperationException(
                OLogger.getString ("OUI-67135", new Object[] { OPatchEnv.getArgumentErrorMsg() }) );
        }
        
        
        if (session == null) {
            if ( HELP instanceof Help && HELP.helpPresent() )
                HELP.displayHelp();
            return;
        }

        // When help is requested together with a command, only that command's help is shown, and
        // main returns before the header, the lock check and any processing.
        if ( OPatchEnv.isHelp() ) {
            displaySessionHelp(session);
            return;
        }

       try {
           OPatchEnv.printOPatchHeader();
       } catch (RuntimeException e) {
           {
               throw e;
           }           
       }

        InventorySessionManager.updateOPatchEnvironment(OPatchEnv.getOracleHome());
        String oracleHomePath = OPatchEnv.getOracleHome();
        
        patchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        File lock = new File(patchStorage+File.separator+"patch_locked");
        // orphanedLock is taken before any session runs. If the lock file was already there, most
        // failure handlers below leave it in place instead of releasing it.
        orphanedLock = lock.exists();
        try
        {
            if(session instanceof QuerySession)
            {
                // Query needs only the patch location and runs without the OUI version check or
                // any lock handling here.
                String patchLocation = OPatchEnv.getPatchloc();
                QUERY.process(patchLocation);
            }
            else if(session instanceof LsInventorySession)
            {
                try
                {
                    StringBuffer ts = new StringBuffer("Starting LsInventorySession at ");
                    OLogger.logTime(ts);
                    // Stand-alone homes skip the OUI check. Other homes must pass
                    // meetOUIVersionRequired, or the session fails with OUI-67114, which names
                    // this OPatch version, the detected OUI version and the required one.
                    if(OPatchEnv.isStandAloneHome() ||
                       (!OPatchEnv.isStandAloneHome() && meetOUIVersionRequired()))
                    {
                        LSINVENTORY.process(oracleHomePath);
                    }
                    else
                    {
                        String opatchVer = OPatchSession.getVersion();
                        String detectedOUI = OPatchSDK.getOUIVersion();
                        String requiredOUI = "10.2";
                        String msg = OLogger.getString("OUI-67114",
                                new Object[] { opatchVer, detectedOUI, requiredOUI });
                        throw new UnsupportedOperationException(msg);
                    }
                }
                catch(RuntimeException e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "LsInventorySession", e.getMessage()});
                    throw e;
                }
                finally
                {
                    // Warnings gathered during the session are printed in finally, so they appear
                    // after success and after failure. If the exit code is still 0, OUI-67204 is
                    // also logged as an error.
                    if (OLogger.getWarningListLength () != 0) {
                        OLogger.printWarningList();
                        if (OPatchEnv.getOpatchExitCode() == 0)
                            OLogger.error("OUI-67204");
                    }

                    StringBuffer ts = new StringBuffer("Finishing LsInventorySession at ");
                    OLogger.logTime( ts);
                }
            }
            else if(session instanceof ApplySession)
            {
                String patchLoc = OPatchEnv.getPatchloc();
                try
                {
                    StringBuffer ts = new StringBuffer("Starting ApplySession at ");
                    OLogger.logTime( ts);
                    if(OPatchEnv.isStandAloneHome() || (!OPatchEnv.isStandAloneHome() && meetOUIVersionRequired()))
                    {
                        APPLY.process(patchLoc, oracleHomePath);
                    }
                    else
                    {
                        String opatchVer = OPatchSession.getVersion();
                        String detectedOUI = OPatchSDK.getOUIVersion();
                        String requiredOUI = "10.2";
                        String msg = OLogger.getString("OUI-67114",
                                new Object[] { opatchVer, detectedOUI, requiredOUI });
                        throw new UnsupportedOperationException(msg);
                    }
                }
                catch(PrereqFailedException e)
                {
                    // A PrereqFailedException, an ExitOPatchException or another RuntimeException
                    // is logged with OUI-67035, and the lock is released unless it was orphaned
                    // before the exception is rethrown. None of these handlers attempts a restore.
                    OLogger.error("OUI-67074", new Object[] {
                        "ApplySession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(ExitOPatchException e)
                {
                    OLogger.error("OUI-67201", new Object[] {
                        "ApplySession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(RuntimeException e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "ApplySession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(Error e)
                {
                    // An Error, such as the relink failures thrown by runMake, triggers a restore:
                    // product XML first, then restoreOH. A failure during restore is only logged
                    // as OUI-67115. The lock is then released whether or not it was orphaned, and
                    // the original Error is rethrown.
                    OLogger.error("OUI-67073", new Object[] {
                        "ApplySession", e.getMessage()});
                    OLogger.info("OUI-67036");

                    String cookedPatchID = OPatchEnv.getCookedPatchID();
                    try
                    {
                        OPatchSessionHelper.restoreProductXML(oracleHomePath, cookedPatchID);
                        OPatchSession.restoreOH(
                                oracleHomePath,
                                cookedPatchID,
                                OPatchSession.APPLY.getSessionName(),
                                debug );
                    }
                    catch(Throwable t)
                    {
                        OLogger.error("OUI-67115", new Object[] { oracleHomePath });
                    }
                    Locker.release(oracleHomePath);
                    throw e;
                }
                finally
                {
                    if (OLogger.getWarningListLength() != 0 ) {
                        OLogger.printWarningList();
                        if (OPatchEnv.getOpatchExitCode() == 0)
                            OLogger.error("OUI-67204");
                    }

                    StringBuffer ts = new StringBuffer("Finishing ApplySession at ");
                    OLogger.logTime( ts);

                    // The waiting total is divided by 1000 and truncated; for example, 2500
                    // becomes 2.
                    long sSpent = (long)(OPatchEnv.getTotalTimeSpentOnUserInput()/1000);
                    ts = new StringBuffer("Total time spent waiting for user-input is ");
                    ts.append(sSpent).append(" seconds.  Finish at ");
                    OLogger.logTime (ts);
                    // Database connections are shut down in finally, so they are closed after
                    // success as well as after failure.
                    SQLUtilities.shutdownAllDB(oracleHomePath);
                }
            }
            else if(session instanceof RollbackSession)
            {
                String patchLoc = OPatchEnv.getPatchloc();
                // Rollback passes both the patch location and the ID of the patch to roll back to
                // ROLLBACK.process.
                String patchID = OPatchEnv.getRollbackPatchid();
                try
                {
                    StringBuffer ts = new StringBuffer("Starting RollbackSession at ");
                    OLogger.logTime( ts);
                    if(OPatchEnv.isStandAloneHome() || (!OPatchEnv.isStandAloneHome() && meetOUIVersionRequired()))
                    {
                        ROLLBACK.process(patchLoc, patchID, oracleHomePath);
                    }
                    else
                    {
                        String opatchVer = OPatchSession.getVersion();
                        String detectedOUI = OPatchSDK.getOUIVersion();
                        String requiredOUI = "10.2";
                        String msg = OLogger.getString("OUI-67114",
                                new Object[] { opatchVer, detectedOUI, requiredOUI });
                        throw new UnsupportedOperationException(msg);
                    }
                }
                catch(PrereqFailedException e)
                {
                    OLogger.error("OUI-67074", new Object[] {
                        "RollbackSession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(ExitOPatchException e)
                {
                    OLogger.error("OUI-67201", new Object[] {
                        "RollbackSession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(RuntimeException e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "RollbackSession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(Error e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "RollbackSession", e.getMessage()});
                    OLogger.info("OUI-67036");
                    String cookedPatchID = OPatchEnv.getCookedPatchID();
                    try
                    {
                        // The Error path mirrors apply's, but without the product XML step:
                        // restoreOH, then an unconditional lock release, then rethrow.
                        OPatchSession.restoreOH(
                                oracleHomePath,
                                cookedPatchID,
                                OPatchSession.ROLLBACK.getSessionName(),
                                debug );
                    }
                    catch(Throwable t)
                    {
                        OLogger.error("OUI-67115", new Object[] { oracleHomePath });
                    }
                    Locker.release(oracleHomePath);
                    throw e;
                }
                finally
                {
                    if (OLogger.getWarningListLength () != 0) {
                        OLogger.printWarningList();
                        if (OPatchEnv.getOpatchExitCode() == 0)
                            OLogger.error("OUI-67204");
                    }
                    StringBuffer ts = new StringBuffer("Finishing RollbackSession at ");
                    OLogger.logTime( ts);

                    long sSpent = (long)(OPatchEnv.getTotalTimeSpentOnUserInput()/1000);
                    ts = new StringBuffer("Total time spent waiting for user-input is ");
                    ts.append(sSpent).append(" seconds .  Finish at ");
                    OLogger.logTime (ts);
                    SQLUtilities.shutdownAllDB(oracleHomePath);
                }
            }
            else if(session instanceof UtilSession)
            {
                // UnsupportedOperationException is caught before the general RuntimeException
                // handler, so it is logged as OUI-67073 without the OUI-67035 message.
                final String option = OPatchEnv.getUtilOption();
                try
                {
                    UTIL.process(oracleHomePath, option);
                }
                catch(UnsupportedOperationException e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "UtilSession", e.getMessage()});
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(PrereqFailedException e)
                {
                    OLogger.error("OUI-67074", new Object[] {
                        "UtilSession", e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(ExitOPatchException e)
                {
                    OLogger.error("OUI-67201", new Object[] {
                        "UtilSession", e.getMessage()});
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch(RuntimeException e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "UtilSession", e.getMessage()});
                    Locker.release(oracleHomePath);
                    throw e;
                }
                catch(Error e)
                {
                    OLogger.error("OUI-67073", new Object[] {
                        "UtilSession", e.getMessage()});
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                finally
                {
                    SQLUtilities.shutdownAllDB(oracleHomePath);
                    if (OLogger.getWarningListLength () != 0) {
                        OLogger.printWarningList();
                        if (OPatchEnv.getOpatchExitCode() == 0)
                            OLogger.error("OUI-67204");
                    }

                    StringBuffer ts = new StringBuffer("Finishing UtilSession at ");
                    OLogger.logTime(ts);
                    SQLUtilities.shutdownAllDB(oracleHomePath);
                }
            }
            else if(session instanceof PrereqSession)
            {
                // Prereq failures are logged and rethrown without any lock release or restore; the
                // prereq session is created read-only.
                final String option = OPatchEnv.getPrereqOption();
                try {
                    PREREQ.process(oracleHomePath, option);
                } catch (UnsupportedOperationException e) {
                    OLogger.error("OUI-67073", new Object[] {
                            "PrereqSession", e.getMessage()});
                    throw e;
                } catch (RuntimeException e) {
                    OLogger.error("OUI-67073", new Object[] {
                            "PrereqSession", e.getMessage()});
                    throw e;
                } catch (Error e) {
                    OLogger.error("OUI-67073", new Object[] {
                            "PrereqSession", e.getMessage()});
                    throw e;
                } finally {
                    if (OLogger.getWarningListLength () != 0) {
                        OLogger.printWarningList();
                        if (OPatchEnv.getOpatchExitCode() == 0)
                            OLogger.error("OUI-67204");
                    }
                    StringBuffer ts = new StringBuffer("Finishing PrereqSession at ");
                    OLogger.logTime(ts);
                }
            }
            else {
                // Reached only if the parser returned a session type that none of the branches
                // above handles.
                System.out.println("This version of OPatch only supports Query, Util, Prereq, LsInventory, Apply and Rollback.");
            }

        }
        catch(Throwable t)
        {
            throw t;
        }

    } //main


    /**
     * Display help of a session
     * @param session session whose help is shown
     */
    public static void displaySessionHelp(OPatchSession session) {
        // Maps the parsed session's type to its static singleton and prints that session's
        // <name>_help.txt when helpPresent allows it. A session of any other type, including the
        // plain help session, prints nothing here.
        if (session instanceof ApplySession) {
            if ( APPLY instanceof Help && APPLY.helpPresent() )
                APPLY.displayHelp();
        }

        else if (session instanceof RollbackSession) {
            if ( ROLLBACK instanceof Help && ROLLBACK.helpPresent() )
                ROLLBACK.displayHelp();
        }

        else if (session instanceof LsInventorySession) {
            if ( LSINVENTORY instanceof Help && LSINVENTORY.helpPresent() )
                LSINVENTORY.displayHelp();
        }

        else if (session instanceof QuerySession) {
            if ( QUERY instanceof Help && QUERY.helpPresent() )
                QUERY.displayHelp();
        }

        else if (session instanceof UtilSession) {
            if ( UTIL instanceof Help && UTIL.helpPresent() )
                UTIL.displayHelp();
        }
        else if (session instanceof PrereqSession) {
            if ( PREREQ instanceof Help && PREREQ.helpPresent() )
                PREREQ.displayHelp();
        }


    }

       /**
     * Validate RAC nodes specified in the connectString option.
     * If the node name given is not one of the remote (or) local
     * node and in fact is not even a valid node name that exists
     * in the cluster, obviously it not correct input.
     *
     * @param localNode Local node name.
     * @param remoteNodes Remote node names.
     */
    public static void validateConnectStringNodes(
        String localNode, String[] remoteNodes)
    {
        // A setup counts as non-RAC when the local node name and the remote node list are both
        // null or empty. In that case any non-empty node from connectString is an error. On RAC,
        // each non-empty node must equal the local node or one of the remote nodes. Example: with
        // local "n1" and remote {"n2"}, the nodes {"n2"} pass and {"n3"} throws. Null or empty
        // entries in dbNodes are skipped in both cases.
        boolean noRac = false;
        if(
           ( (localNode == null) || (localNode.equals("")) )
           &&
           ( (remoteNodes == null) || (remoteNodes.length == 0) )
           )
        {
            noRac = true;
        }

        // A null or empty node list from connectString passes in both the RAC and the non-RAC
        // case.
        String[] dbNodes = OPatchEnv.getDBNodes();
        if(noRac)  // no RAC!!!
        {
            // no db node given is true.
            if( (dbNodes == null) || (dbNodes.length == 0) )
                return;
            // a db node is given in connectString.
            else  // dbNodes.length > 0
            {
                for(int i=0; i<dbNodes.length; i++)
                {
                    if( (dbNodes[i] != null) && (!dbNodes[i].equals("")) )
                    {
                        StringBuffer buff = null;
                        buff = new StringBuffer("This is not a RAC setup.");
                        buff.append(" OPatch cannot determine the local node name,");
                        buff.append("\nbut the value to \"connectString\" ");
                        buff.append("option has the node name.");
                        buff.append("\nPlease remove the node name if only local node is being patched.");
                        buff.append("\nSee help file for more details about \"connectString\" option.");
                        buff.append("\n");
                        OLogger.println(buff.toString());
                        RuntimeException re =
                            new RuntimeException("Invalid values specified.");
                        throw re;
                    }
                }// for
            } // else-if for valid dbNodes
        } // if for noRac
        else // is RAC!!
        {
            // no db node given is not indicated.
            if( (dbNodes == null) || (dbNodes.length == 0) )
                return;
            // a db node is given in connectString.
            else  // dbNodes.length > 0
            {
                for(int i=0; i<dbNodes.length; i++)
                {
                    if( (dbNodes[i] != null) && (!dbNodes[i].equals("")) )
                    {
                        // a valid RAC node must be either one of
                        // the remote nodes, or the local node.

                        boolean found = false;

                        // check local node.
                        if(localNode.equals(dbNodes[i]))
                            found = true;
                        // check the remote nodes
                        else
                        {
                            for(int j=0; j<remoteNodes.length; j++)
                            {
                                if(remoteNodes[j].equals(dbNodes[i]))
                                {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if(!found) // this db node is not local/remote
                        {
                            StringBuffer buff = null;
                            buff = new StringBuffer("This is RAC setup.");
                            buff.append(" The node name given in the \"connectString\" option");
                            buff.append("\nis neither the local node nor the remote node.");
                            buff.append("\nPlease provide the correct node name in the value.");
                            buff.append("\nSee help file for more details about \"connectString\" option.");
                            buff.append("\n");
                            OLogger.println(buff.toString());
                            RuntimeException re =
                                new RuntimeException("Invalid values specified.");
                            throw re;
                        }
                    }
                }// for
            } // else-if for valid dbNodes
        } // else for not noRac.
    }

   /**
    * Passed to SystemCall.runMake by the make-file variant of runMake. It formats one ExecReturn
    * into a single log entry holding the command, the return code and both output streams.
    */
   public static class MakeStatus implements StdoutStatus
   {
       public void printStdout(SystemCall.ExecReturn ret)
       {
           String cmd = ret.getCommand();
           int retCode = ret.getReturnCode();
           String stdoutMsg = ret.getNormalMessage();
           String stderrMsg = ret.getErrorMessage();
           
           StringBuffer tmp = new StringBuffer();
           tmp.append("\nMake result:\n");
           tmp.append("  Command: ").append(cmd).append("\n");
           tmp.append("  Returned code: ").append(retCode).append("\n");
           tmp.append("  Stdout output:\n").append(stdoutMsg).append("\n");
           tmp.append("  Stderr output:\n").append(stderrMsg).append("\n");
           // The entry is logged at SEVERE, whether the command succeeded or failed.
           OLogger.log(OLogger.SEVERE, tmp.toString());
       }
   }
}
