package oracle.opatch;

/**
 * Thrown when the configuration manager cannot be set up for the home (a missing or unreadable
 * response file, an unsupported platform, an obsolete bundle). Unchecked: NApply rethrows it from
 * a session method that declares only RuntimeException and Error, while SCM still names it in
 * its throws clauses so that callers see where it comes from.
 */
public class OCMException extends RuntimeException
{
    /**
     * Makes the exception with the text that is shown to the user.
     */
    public OCMException(String message)
    {
        // Only the message is kept; no cause is chained.
        super(message);
    }
}
