/*
 * Stand-in for the installer library's class of this name, written from this program's calls.
 */
package oracle.sysman.oii.oiii;

/**
 * Thrown by the inventory when a one-off entry cannot be created, found, added or removed.
 * It is checked: the program catches it around those calls.
 */
public class OiiiOneoffException extends Exception
{
    /**
     * @param message what went wrong with the one-off entry
     */
    public OiiiOneoffException(String message)
    {
        super(message);
    }
}
