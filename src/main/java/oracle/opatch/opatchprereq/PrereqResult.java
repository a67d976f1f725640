package oracle.opatch.opatchprereq;

import java.util.Vector;

/**
 * The outcome of one prerequisite check: its status (passed, failed or not executed) and the
 * detail messages the check collected on the way. Every check returns a fresh object; a check
 * that never sets a status hands back the default, NOT_EXECUTED.
 */
public class PrereqResult
{
    /**
     * The status of a check. Callers compare it with ==.
     */
    public enum ExecuteStatus
    {
        /** The check ran and the home or patch meets it. */
        PASSED,
        /** The check ran and found a problem; the details say which. */
        FAILED,
        /** The check could not run (bad input, unreadable inventory, not applicable). */
        NOT_EXECUTED
    }

    /**
     * The status of the check, as getResult returns it. A new result starts as NOT_EXECUTED.
     */
    public ExecuteStatus resultValue = ExecuteStatus.NOT_EXECUTED;

    /** The detail messages, in the order they were added (Strings). */
    private Vector details = new Vector();

    /**
     * Creates a result with status NOT_EXECUTED and no details.
     */
    public PrereqResult()
    {
    }

    /**
     * Sets the status of the check.
     * @param status the new status
     */
    public void setResult(ExecuteStatus status)
    {
        // A later call overwrites an earlier one, so a check that sets FAILED and then PASSED ends
        // as PASSED.
        resultValue = status;
    }

    /**
     * Returns the status of the check.
     * @return the status; NOT_EXECUTED if the check never set one
     */
    public ExecuteStatus getResult()
    {
        return resultValue;
    }

    /**
     * Adds a detail message.
     * @param detail the message
     */
    public void addDetail(String detail)
    {
        details.add(detail);
    }

    /**
     * Adds a detail message built in a buffer.
     * @param detail the message
     */
    public void addDetail(StringBuffer detail)
    {
        details.add(detail.toString());
    }

    /**
     * Adds the message of an exception (or error) as a detail. An exception without a message
     * adds its class name instead.
     * @param t the exception
     */
    public void addDetail(Throwable t)
    {
        // Some exceptions carry no message. Their toString then gives just the class name, so a
        // null never enters the details this way.
        String msg = t.getMessage();
        if (msg == null)
        {
            msg = t.toString();
        }
        details.add(msg);
    }

    /**
     * Returns the detail messages, each a String, in the order they were added.
     * @return the details; empty when there are none
     */
    public Vector getResultDetails()
    {
        // This is the live list, not a copy, so whatever a caller adds or removes changes this
        // result.
        return details;
    }

    /**
     * Returns the details, one a line (trimmed), or the status when there are none.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < details.size(); i++)
        {
            // String.valueOf stops a null detail from throwing here; it prints as "null". Details
            // " a " and "b" give "a\nb".
            buff.append(i > 0 ? "\n" : "").append(String.valueOf(details.get(i)).trim());
        }
        // No details, or a single blank one, yields the status name, such as "NOT_EXECUTED".
        return (buff.length() == 0) ? resultValue.toString() : buff.toString();
    }
}
