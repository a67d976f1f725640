package oracle.opatch;

import java.io.File;

/**
 * The script that a patch runs after its actions (its post script).
 * A no-op action does nothing; the action is a no-op when it has no file or its file does
 * not exist, or once makeNoOp is called.
 */
public class PostScriptAction extends PatchAction implements Cloneable
{
    /** The post-script file; null when the patch has none. */
    private String fileLocation;

    /** True when the action does nothing. */
    private boolean noOp;

    /**
     * Creates a no-op action (the patch has no post-script).
     */
    public PostScriptAction()
    {
        this(null);
    }

    /**
     * Creates the action for a post-script file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the post-script file
     */
    public PostScriptAction(String fileLocation)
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
     * Runs the script (unless the action is a no-op) with the argument given by the user,
     * for the given session and patch.
     *
     * @param arg the argument given to the script by the user
     * @param mode "apply" or "rollback"
     * @param patchID the patch ID
     */
    public void process(String arg, String mode, String patchID)
    {
        if (noOp) {
            return;
        }
        OLogger.println(OLogger.getString("OUI-67046", new Object[] { fileLocation }));
        PreScriptAction.runScript(fileLocation, arg, mode, patchID);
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
        StringBuffer buff = new StringBuffer("[PostScriptAction: file=\"");
        buff.append(fileLocation);
        buff.append("\", noOp=");
        buff.append(noOp);
        buff.append("]");
        return buff.toString();
    }
}
