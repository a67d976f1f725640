package oracle.opatch;

import java.io.IOException;
import java.io.InputStream;

import oracle.opatch.opatchprereq.ConflictHandler;

import org.w3c.dom.Element;

/**
 * One step of a patch, as read from the patch's actions file: copying a file, updating a jar or
 * an archive, running make, or a plugin step. Every kind of action extends this class. The
 * actions of a component sort by their position (line number) in the actions file.
 */
public abstract class PatchAction implements Comparable
{
    /** The component that owns the action; null when the action was rebuilt from an inventory. */
    protected PatchComponent owningComponent;

    /** Position of the action in the actions file; the actions are sorted by it. */
    protected int lineNumber;

    /** The action's entry as it reads in the actions file. */
    protected String rawActionEntry = "";

    /** Set when the action is executed later than the others (after the files are in place). */
    protected boolean executionDelayed = false;

    /** False once the action failed to apply or was found not applicable. */
    private boolean appliedOK = true;

    /**
     * Creates an action owned by a component.
     *
     * @param pc the owning component (may be null)
     * @param lineNumber the position of the action in the actions file
     */
    protected PatchAction(PatchComponent pc, int lineNumber)
    {
        this.owningComponent = pc;
        this.lineNumber = lineNumber;
    }

    /**
     * Reads what the action needs from its entry in the actions file. The kinds made by name
     * from the actions file (plugin actions) override it when their entry has attributes.
     *
     * @param entry the action's element in the actions file
     */
    protected void readEntry(Element entry) throws Exception
    {
    }

    /**
     * Returns the kind of the action: the simple name of its class, e.g. "CopyAction".
     */
    public String getActionName()
    {
        // getClass() is the runtime subclass, so a plugin class built from "<sql>" reports
        // "sqlAction".
        String name = getClass().getName();
        int index = name.lastIndexOf('.');
        // A class in the default package has no dot and keeps its whole name.
        if (index > -1) {
            name = name.substring(index + 1);
        }
        return name;
    }

    /**
     * Returns the position of the action in the actions file.
     */
    public int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Returns the action's entry as it reads in the actions file.
     */
    public String getRawActionEntry()
    {
        return rawActionEntry;
    }

    /**
     * Returns the name and version of the owning component, for messages; empty when the
     * action has no owning component.
     */
    public String getOwningComponentDesc()
    {
        // Actions rebuilt from an inventory have no component. Returning "" keeps message building
        // from failing on null.
        if (owningComponent == null) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        buff.append(owningComponent.getName());
        buff.append(", ");
        buff.append(owningComponent.getVersion());
        return buff.toString();
    }

    /**
     * Tells whether the action applied (or is still to be applied); false after setApplyFailed.
     */
    public boolean isAppliedOK()
    {
        return appliedOK;
    }

    /**
     * Marks the action as failed or not applicable, so that later steps skip it.
     */
    public void setApplyFailed()
    {
        appliedOK = false;
    }

    /**
     * Tells whether the action runs after the other actions of the patch.
     */
    public boolean isExecutionDelayed()
    {
        return executionDelayed;
    }

    /**
     * Tells whether the action creates a file that the home did not have before the patch.
     * An action that creates no file answers false.
     *
     * @param oracleHomePath the home
     * @param cookedPatchID the patch ID with its time stamp
     * @param beforeApply true when asked before the patch is applied
     */
    public boolean isNewFile(String oracleHomePath, String cookedPatchID, boolean beforeApply)
    {
        return false;
    }

    /**
     * Compares two streams byte by byte; true when they hold the same bytes.
     */
    protected boolean fileCompare(InputStream src, InputStream dst) throws IOException
    {
        // The loop stops as soon as either stream ends. The final s == d is then true only when
        // both ended together, so a stream that is a prefix of the other compares unequal. Neither
        // stream is closed here.
        int s = src.read();
        int d = dst.read();
        while (s != -1 && d != -1) {
            if (s != d) {
                return false;
            }
            s = src.read();
            d = dst.read();
        }
        return s == d;
    }

    /**
     * Writes to the log that the file of an action differs from the file in the patch.
     *
     * @param action the action whose verification failed
     * @param src the file in the patch
     * @param dst the file in the home
     */
    protected void printVerificationFailure(PatchAction action, String src, String dst)
    {
        StringBuffer buff = new StringBuffer("Verification failed for ");
        buff.append(action.getActionName());
        buff.append(" \"");
        buff.append(action.getRawActionEntry());
        buff.append("\": the file \"");
        buff.append(src);
        buff.append("\" and the file \"");
        buff.append(dst);
        buff.append("\" differ.");
        OLogger.printlnOnLog(buff.toString());
    }

    /**
     * Orders actions by their position in the actions file.
     */
    public int compareTo(Object o)
    {
        // Anything that is not a PatchAction throws ClassCastException.
        PatchAction other = (PatchAction) o;
        // Explicit comparisons are used rather than a subtraction, which could overflow for line
        // numbers far apart.
        if (lineNumber < other.lineNumber) {
            return -1;
        }
        if (lineNumber > other.lineNumber) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the files joined by ":" and followed by "," when another patch touches them too,
     * else "": the conflict string of an action that ConflictDetectable callers read.
     */
    static String conflictString(String oracleHomePath, OneOffEntry[] oneoffs, String[] filesPath)
    {
        // The string is built only when another patch touches the files.
        if (ConflictHandler.isFileConflict(oracleHomePath, oneoffs, filesPath)) {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < filesPath.length; i++) {
                buff.append(filesPath[i]);
                // The separator goes only between entries: {"a", "b"} gives "a:b,".
                if ((i + 1) != filesPath.length) {
                    buff.append(":");
                }
            }
            buff.append(",");
            return buff.toString();
        }
        return "";
    }
}
