package oracle.opatch;

/**
 * A session that has a help text to show for "opatch &lt;command&gt; -help".
 */
public interface Help
{
    /**
     * Tells whether this session has a help text.
     */
    boolean helpPresent();

    /**
     * Prints this session's help text.
     */
    void displayHelp();
}
