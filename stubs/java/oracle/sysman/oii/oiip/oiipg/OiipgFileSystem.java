/*
 * Stand-in for the installer library's class of this name, written from this program's calls.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;

/**
 * File-system questions the program asks the installer library.
 */
public class OiipgFileSystem
{
    /**
     * Whether the file system holding the path has at least the given number of bytes free for
     * this user.
     * @param bytes the space needed, in bytes
     * @param path a file or folder on the file system to check
     */
    public static boolean isSpaceAvailable(long bytes, String path)
    {
        return new File(path).getUsableSpace() >= bytes;
    }
}
