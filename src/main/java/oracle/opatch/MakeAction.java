package oracle.opatch;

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
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes why make cannot be run.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Runs make on the target; a failure is a RuntimeException.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Returns the make command (element 0) and the folder to run it in (element 1), as the
     * make file of the session lists them.
     *
     * @param oracleHomePath the home
     */
    public String[] getLocalMakeCommandEntryForMakeTxt(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Returns the make command to run on another node.
     */
    public String getRemoteCommand(String oracleHomePath, boolean listed)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Two make actions are equal when they run the same target of the same makefile.
     */
    public boolean equals(Object o)
    {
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
        if (equals(o)) {
            return 0;
        }
        return super.compareTo(o);
    }

    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
