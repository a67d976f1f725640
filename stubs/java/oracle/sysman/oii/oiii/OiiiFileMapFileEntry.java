/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
 */
package oracle.sysman.oii.oiii;

/**
 * One file that a one-off patched, as the inventory's file map records it: the file's path, the
 * archive or jar that holds it (null for a plain file copied into the home), and the folder it
 * lies in.
 */
public class OiiiFileMapFileEntry
{
    private String filePath;
    private String ownerFilePath;
    private String parentDirPath;

    /**
     * @param filePath the patched file's path
     * @param ownerFilePath the archive or jar holding the file, or null for a plain file
     * @param parentDirPath the folder the file lies in
     */
    public OiiiFileMapFileEntry(String filePath, String ownerFilePath, String parentDirPath)
    {
        this.filePath = filePath;
        this.ownerFilePath = ownerFilePath;
        this.parentDirPath = parentDirPath;
    }

    /**
     * Returns the patched file's path.
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Returns the archive or jar holding the file, or null for a plain file.
     */
    public String getOwnerFilePath()
    {
        return ownerFilePath;
    }

    /**
     * Returns the folder the file lies in.
     */
    public String getParentDirPath()
    {
        return parentDirPath;
    }
}
