/*
 * Stand-in for the installer library's class of this name, written from this program's calls.
 */
package oracle.sysman.oii.oiip.osd.win32;

/**
 * Native Windows calls of the installer library.
 */
public class OiipwWin32NativeCalls
{
    /**
     * Whether a process holds the file open. This is a Windows-only native call that this
     * stand-in does not have, so it always answers false (not in use); the program asks it only
     * when it runs on Windows.
     * @param path the file to check
     */
    public static boolean isFileInUse(String path)
    {
        return false;
    }
}
