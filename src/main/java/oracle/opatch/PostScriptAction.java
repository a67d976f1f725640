package oracle.opatch;

/**
 * The script that a patch runs after its actions (its post script).
 */
public class PostScriptAction extends CustomFileAction
{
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
        // The no-op check comes first so that nothing is printed for a patch without a
        // post-script.
        if (isNoOp()) {
            return;
        }
        // OUI-67046 is the post-script message. PreScriptAction uses OUI-67045 for the same step,
        // so keep the two apart.
        OLogger.println(OLogger.getString("OUI-67046", new Object[] { fileLocation }));
        runScript(fileLocation, arg, mode, patchID);
    }
}
