package oracle.opatch;

/**
 * The readme that a patch shows after its actions.
 */
public class PostReadMeAction extends CustomFileAction
{
    /**
     * Creates a no-op action (the patch has no post-readme).
     */
    public PostReadMeAction()
    {
        // A null location is how this form marks the action as having no file; both constructors
        // go through the one-argument one.
        this(null);
    }

    /**
     * Creates the action for a post-readme file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the post-readme file
     */
    public PostReadMeAction(String fileLocation)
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
