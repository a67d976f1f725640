package oracle.opatch;

import java.io.File;

/**
 * An action that runs make on a target of a makefile in the home, to relink what the patch
 * changed.
 */
public class MakeAction extends PatchAction implements Applicable, RemoteShellRunCommand
{
    /** The makefile, e.g. "ins_db.mk". */
    private String makeFile;

    /** Folder of the makefile, relative to the home, e.g. "db/lib". */
    private String makePath;

    /** The make target, e.g. "idb". */
    private String makeTarget;

    /**
     * Reason applicable() gave for returning false; null until it returns false.
     */
    private String nonApplicableDesc;

    /**
     * Creates a make action.
     *
     * @param pc the owning component (may be null)
     * @param makeFile the makefile
     * @param makePath the folder of the makefile, relative to the home
     * @param makeTarget the make target
     * @param lineNumber the position of the action in the actions file
     */
    protected MakeAction(PatchComponent pc, String makeFile, String makePath, String makeTarget,
                         int lineNumber)
    {
        super(pc, lineNumber);
        this.makeFile = makeFile;
        this.makePath = makePath;
        this.makeTarget = makeTarget;
    }

    /**
     * Returns the make target.
     */
    public String getMakeTarget()
    {
        return makeTarget;
    }

    /**
     * Tells whether make can be run on the home.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        // Checked in this order: Windows, then the make command, then the makefile. The first
        // failure's reason is kept.
        if (OPatchEnv.isWindows()) {
            nonApplicableDesc = "Make Action: make is not run on Windows";
            return false;
        }
        OPatchProperty opp = new OPatchProperty();
        if (!opp.hasMakeCommand()) {
            nonApplicableDesc = "Make Action: cannot locate the make command \""
                                + opp.getLiteralMakeCommand() + "\"";
            return false;
        }
        // The makefile is looked up in the makefile's folder under the home.
        File mk = new File(getMakeDir(oracleHomePath), makeFile);
        if (!mk.isFile() || !mk.canRead()) {
            StringBuffer buff = new StringBuffer("Make Action: make file \"");
            buff.append(mk.getPath()).append("\" does not exist or is not readable");
            nonApplicableDesc = buff.toString();
            return false;
        }
        return true;
    }

    /**
     * Describes why make cannot be run.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        StringBuffer buff = new StringBuffer();
        // The reason line is prepended only when applicable() recorded one.
        if (nonApplicableDesc != null) {
            buff.append(nonApplicableDesc).append("\n");
        }
        buff.append(OLogger.getString("OUI-67155", new Object[] { owningComp, makeTarget,
            new File(getMakeDir(oracleHomePath), makeFile).getPath() }));
        return buff.toString();
    }

    /**
     * Runs make on the target; a failure is a RuntimeException.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        // Built before the skip check so that the skip line in the log can show them.
        String cmd = getMakeCommand(oracleHomePath);
        String dir = getMakeDir(oracleHomePath);
        if (!Rules.shouldRunMake()) {
            // -no_relink, -report or Windows: make is not run
            OLogger.log(OLogger.FINEST, new StringBuffer("REPORT: skip invoking \"").append(cmd)
                        .append("\" under \"").append(dir).append("\"").toString());
            // When make is skipped, Rules decide from the -no_relink setting whether this action
            // still counts as failed.
            if (Rules.shouldSetMakeActionFailed(this, OPatchEnv.isNolink())) {
                setApplyFailed();
            }
            return;
        }
        SystemCall.ExecReturn ret = SystemCall.runMake(OPatchSession.makeStatus, cmd, dir);
        // A make run that is not OK is fatal and carries make's error output in the message.
        if (!ret.isOK()) {
            throw new RuntimeException(OLogger.getString("OUI-67200",
                new Object[] { cmd, ret.getErrorMessage() }));
        }
        // Even a successful run has its error output scanned for known error tags; -1 means none.
        // A hit is only a warning.
        int tag = Rules.isErrorTagPresentInMakeStdErr(ret.getErrorMessage());
        if (tag != -1) {
            OLogger.warn("OUI-67215", new Object[] { StringResource.ERROR_STRINGS[tag],
                                                     ret.getErrorMessage() });
        }
    }

    /**
     * Returns the make command (element 0) and the folder to run it in (element 1), as the
     * make file of the session lists them.
     *
     * @param oracleHomePath the home
     */
    public String[] getLocalMakeCommandEntryForMakeTxt(String oracleHomePath)
    {
        // the home is written as $ORACLE_HOME, which OPatchSession.runMake puts back
        StringBuffer dir = new StringBuffer("$ORACLE_HOME");
        // Same joining as getMakeDir, with the home left as the placeholder.
        if (makePath != null && !makePath.equals("")) {
            dir.append(File.separator).append(makePath);
        }
        // The command gets the placeholder too, so its ORACLE_HOME= argument is filled in along
        // with the folder.
        return new String[] { getMakeCommand("$ORACLE_HOME"), dir.toString() };
    }

    /**
     * Returns the make command to run on another node, in the makefile's folder there:
     * {@code cd <folder>; make -f <makefile> <target> ORACLE_HOME=<home>} (the same in both
     * forms).
     */
    public String getRemoteCommand(String oracleHomePath, boolean listed)
    {
        StringBuffer cmd = new StringBuffer("cd ");
        // E.g. "cd /u01/home/db/lib; make -f ins_db.mk idb ORACLE_HOME=/u01/home" for home
        // /u01/home, folder db/lib and target idb.
        cmd.append(getMakeDir(oracleHomePath)).append("; ").append(getMakeCommand(oracleHomePath));
        return cmd.toString();
    }

    /**
     * Returns the make command: {@code make -f <makefile> <target> ORACLE_HOME=<home>}.
     */
    private String getMakeCommand(String oracleHomePath)
    {
        // The literal make command from OPatchProperty, the one applicable() checked with
        // hasMakeCommand().
        StringBuffer cmd = new StringBuffer(new OPatchProperty().getLiteralMakeCommand());
        cmd.append(" -f ").append(makeFile).append(" ").append(makeTarget);
        // ORACLE_HOME is passed as a make variable rather than taken from the environment.
        cmd.append(" ORACLE_HOME=").append(oracleHomePath);
        return cmd.toString();
    }

    /**
     * Returns the folder of the makefile in the home.
     */
    private String getMakeDir(String oracleHomePath)
    {
        StringBuffer dir = new StringBuffer(oracleHomePath);
        // Null or empty makePath means the makefile is in the home folder itself.
        if (makePath != null && !makePath.equals("")) {
            dir.append(File.separator).append(makePath);
        }
        return dir.toString();
    }

    /**
     * Two make actions are equal when they run the same target of the same makefile.
     */
    public boolean equals(Object o)
    {
        // The position in the actions file is not compared, so the same make listed on two lines
        // is one action.
        if (o instanceof MakeAction) {
            MakeAction ma = (MakeAction) o;
            return same(makeFile, ma.makeFile) && same(makePath, ma.makePath)
                   && same(makeTarget, ma.makeTarget);
        }
        return false;
    }

    /**
     * Hash code consistent with equals.
     */
    public int hashCode()
    {
        // Uses the same three fields as equals; a null field adds 0.
        int result = 17;
        result = 37 * result + (makeFile == null ? 0 : makeFile.hashCode());
        result = 37 * result + (makePath == null ? 0 : makePath.hashCode());
        result = 37 * result + (makeTarget == null ? 0 : makeTarget.hashCode());
        return result;
    }

    /**
     * Orders actions by their position in the actions file, except that two equal make actions
     * compare as 0, so that a sorted set keeps one make per target.
     */
    public int compareTo(Object o)
    {
        // Equality is checked before position, because equal make actions sit on different lines
        // and would otherwise never compare as 0.
        if (equals(o)) {
            return 0;
        }
        return super.compareTo(o);
    }

    private static boolean same(String a, String b)
    {
        // Two nulls are equal; null and non-null are not.
        return (a == null) ? (b == null) : a.equals(b);
    }
}
