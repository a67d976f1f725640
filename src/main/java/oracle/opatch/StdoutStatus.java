package oracle.opatch;

/**
 * Receives the result of a command that SystemCall ran for it (e.g. a make), to report its
 * output.
 */
public interface StdoutStatus
{
    /**
     * Reports the result of a command run: its command text, return code, standard output and
     * standard error.
     */
    void printStdout(SystemCall.ExecReturn ret);
}
