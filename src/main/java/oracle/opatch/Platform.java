package oracle.opatch;

/**
 * A platform that a patch supports: its numeric platform ID (as a string, e.g. "46") and its
 * description (e.g. "Linux x86").
 */
public class Platform
{
    private String description;

    private String id;

    /**
     * Creates a platform.
     *
     * @param description the platform's description
     * @param id the platform's numeric ID
     */
    public Platform(String description, String id)
    {
        // Both values are kept exactly as given; getID and getDesc return them unchanged, so a
        // null passed in comes back null.
        this.description = description;
        this.id = id;
    }

    /**
     * Returns the platform's numeric ID.
     */
    public String getID()
    {
        return id;
    }

    /**
     * Returns the platform's description.
     */
    public String getDesc()
    {
        return description;
    }
}
