package oracle.opatch;

import java.io.File;

/**
 * The init script of a patch, which runs before the patch's other steps.
 * A no-op action does nothing; the action is a no-op when it has no file or its file does
 * not exist, or once makeNoOp is called.
 */
public class InitScriptAction extends PatchAction implements Cloneable
{
    /** The init-script file; null when the patch has none. */
    private String fileLocation;

    /** True when the action does nothing. */
    private boolean noOp;

    /**
     * Creates a no-op action (the patch has no init-script).
     */
    public InitScriptAction()
    {
        this(null);
    }

    /**
     * Creates the action for a init-script file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the init-script file
     */
    public InitScriptAction(String fileLocation)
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
        OLogger.println(new StringBuffer("Calling the init script ").append(fileLocation)
                        .append("...").toString());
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
        StringBuffer buff = new StringBuffer("[InitScriptAction: file=\"");
        buff.append(fileLocation);
        buff.append("\", noOp=");
        buff.append(noOp);
        buff.append("]");
        return buff.toString();
    }
}
