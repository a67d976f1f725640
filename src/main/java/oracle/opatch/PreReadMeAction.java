package oracle.opatch;

/**
 * The readme that a patch shows before its actions.
 */
public class PreReadMeAction extends CustomFileAction
{
    /**
     * Creates a no-op action (the patch has no pre-readme).
     */
    public PreReadMeAction()
    {
        // A null location is how this form marks the action as having no file; both constructors
        // go through the one-argument one.
        this(null);
    }

    /**
     * Creates the action for a pre-readme file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the pre-readme file
     */
    public PreReadMeAction(String fileLocation)
    {
        super(fileLocation);
    }

    /**
     * Shows the readme to the user (unless the action is a no-op).
     */
    public void process()
    {
        showReadMe();
    }
}
