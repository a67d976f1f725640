package oracle.opatch;

/**
 * A bug that a patch fixes: its number and its description.
 */
public class Bug
{
    private String bugID;

    private String description;

    /**
     * Creates a bug.
     *
     * @param bugID the bug number
     * @param description the bug's description
     */
    public Bug(String bugID, String description)
    {
        // No check is made here; either value may be null or empty, and the getters return exactly
        // what was given.
        this.bugID = bugID;
        this.description = description;
    }

    /**
     * Returns the bug number.
     */
    public String getBugID()
    {
        return bugID;
    }

    /**
     * Returns the bug's description.
     */
    public String getDesc()
    {
        return description;
    }
}
