package oracle.opatch;

import java.io.File;
import java.io.FileWriter;

/**
 * File work on a home's inventory of one-offs: each installed patch keeps its metadata in its
 * own folder under the home's inventory (inventory/oneoffs/&lt;patch ID&gt;, see
 * GenericInventory.getOneoffsLocation()).
 */
public class HomeInventoryHelper
{
    /** only static members */
    private HomeInventoryHelper()
    {
    }

    /**
     * Reads an installed one-off from the metadata saved under the home's inventory.
     * @param oracleHomePath the home
     * @param patchID the patch's ID
     * @return the one-off, without its applied date (the caller sets it from the inventory)
     * @throws RuntimeException when the metadata cannot be read
     */
    public static OneOffEntry getOneOffEntry(String oracleHomePath, String patchID)
    {
        try
        {
            return new PatchObject(oracleHomePath, patchID).toOneOffEntry(oracleHomePath);
        }
        catch (Exception e)
        {
            StringBuffer buff = new StringBuffer("HomeInventoryHelper cannot read interim patch ");
            buff.append(patchID).append(" from the inventory of ").append(oracleHomePath);
            buff.append(": ").append(e.getMessage());
            RuntimeException re = new RuntimeException(buff.toString());
            // The stack trace is copied so the log points to where reading failed. Only the
            // cause's message text is kept, not the cause itself.
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    /**
     * Saves a patch's metadata (its inventory and actions files) into the home's inventory, so
     * that lsinventory and rollback can read the patch later.
     * @param oracleHomePath the home
     * @param patchObject the patch being applied
     */
    public static void savePatchMetaFileToInventory(String oracleHomePath, PatchObject patchObject)
    {
        // <inventory>/oneoffs/<ID>/etc/config/inventory.xml: the patch's inventory file as it is;
        // actions.xml: the actions that were applied, of the components that were patched
        String patchDir = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchObject.getPatchID());
        String patchLocation = patchObject.getPatchLocation();
        File srcInventory = new File(PatchObject.getInventoryFilePath(patchLocation));
        // When the .xml inventory file is not a regular file, the inventory file path without the
        // XML name is copied instead.
        if (!srcInventory.isFile())
            srcInventory = new File(PatchObject.getInventoryWithOutXMLFilePath(patchLocation));
        File config = new File(PatchObject.getEtcConfigPath(patchDir));
        try
        {
            // Clearing first ensures nothing from an earlier apply with the same ID is left beside
            // the new files. A removal failure ends in the catch below.
            removePatchDirectoryStructure(patchDir);
            // The result of mkdirs is not checked. A folder that could not be made surfaces as a
            // failure of the copy below.
            config.mkdirs();
            SystemCall.copyFile(srcInventory, new File(config, "inventory.xml"));
            FileWriter writer = new FileWriter(new File(config, "actions.xml"));
            writer.write(patchObject.actionsToXML());
            writer.close();
        }
        catch (Exception e)
        {
            StringBuffer buff = new StringBuffer("HomeInventoryHelper cannot save the metadata of patch ");
            buff.append(patchObject.getPatchID()).append(" into ").append(patchDir);
            buff.append(": ").append(e.getMessage());
            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    /**
     * Removes a patch's folder from the home's inventory, with everything in it. A folder that
     * does not exist is left as it is.
     * @param patchDirPath the folder to remove
     * @throws RuntimeException when something in it cannot be removed
     */
    public static void removePatchDirectoryStructure(String patchDirPath)
        throws RuntimeException
    {
        File dir = new File(patchDirPath);
        // A missing folder is not an error, so this can be called before a patch's first save.
        if (!dir.exists())
            return;
        removeRecursively(dir);
    }

    private static void removeRecursively(File file)
    {
        // listFiles returns null on an I/O error. The loop is then skipped, and the delete below
        // fails on the non-empty folder.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        for (int i = 0; (children != null) && (i < children.length); i++)
        {
            // Children go first, because a folder can only be deleted once it is empty.
            removeRecursively(children[i]);
        }
        // The first failure stops the walk. Whatever was already deleted stays deleted.
        if (!file.delete())
        {
            StringBuffer buff = new StringBuffer("HomeInventoryHelper cannot remove \"");
            buff.append(file.getPath()).append("\"");
            throw new RuntimeException(buff.toString());
        }
    }
}
