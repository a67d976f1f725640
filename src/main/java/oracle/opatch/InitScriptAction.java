package oracle.opatch;

/**
 * The init script of a patch, which runs before the patch's other steps.
 */
public class InitScriptAction extends CustomFileAction
{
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
        super(fileLocation);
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
        // Checking first keeps a no-op action from printing the "Calling" line.
        if (isNoOp()) {
            return;
        }
        OLogger.println(new StringBuffer("Calling the init script ").append(fileLocation)
                        .append("...").toString());
        // This may throw a RuntimeException when the script fails and the user declines to go on.
        // In report mode it only prints.
        runScript(fileLocation, arg, mode, patchID);
    }
}
