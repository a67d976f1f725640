package oracle.opatch;

import java.io.File;

/**
 * The init readme of a patch, which is shown before the patch's other steps.
 * A no-op action does nothing; the action is a no-op when it has no file or its file does
 * not exist, or once makeNoOp is called.
 */
public class InitReadMeAction extends PatchAction implements Cloneable
{
    /** The init-readme file; null when the patch has none. */
    private String fileLocation;

    /** True when the action does nothing. */
    private boolean noOp;

    /**
     * Creates a no-op action (the patch has no init-readme).
     */
    public InitReadMeAction()
    {
        this(null);
    }

    /**
     * Creates the action for a init-readme file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the init-readme file
     */
    public InitReadMeAction(String fileLocation)
    {
        super(null, 0);
        this.fileLocation = fileLocation;
        this.noOp = (fileLocation == null) || !(new File(fileLocation).exists());
    }

    /**
     * Tells whether the action does nothing.
     */
    public boolean isNoOp()
    {
        return noOp;
    }

    /**
     * Makes the action do nothing.
     */
    public void makeNoOp()
    {
        noOp = true;
    }

    /**
     * Shows the readme to the user (unless the action is a no-op).
     */
    public void process()
    {
        if (noOp) {
            return;
        }
        OLogger.println(OPatchSessionHelper.readTextFile(fileLocation));
    }

    /**
     * Returns a copy of the action.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Describes the action for the log.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("[InitReadMeAction: file=\"");
        buff.append(fileLocation);
        buff.append("\", noOp=");
        buff.append(noOp);
        buff.append("]");
        return buff.toString();
    }
}
