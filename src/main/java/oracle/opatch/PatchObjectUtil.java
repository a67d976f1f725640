package oracle.opatch;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedList;

import org.w3c.dom.Document;

/**
 * Reads a patch's metadata files (the inventory file and the actions file) into the patch
 * model, and holds the path and platform helpers that the patch model uses.
 */
public class PatchObjectUtil
{
    /**
     * Parses an XML metadata file of a patch.
     *
     * @param file the file
     */
    public static Document parseXMLFile(File file) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Parses XML metadata of a patch read from a stream.
     *
     * @param stream the XML text
     */
    public static Document parseXMLFile(InputStream stream) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Builds the patch's inventory (ID, bugs, platforms, flags...) from its parsed inventory file.
     *
     * @param document the parsed inventory file
     */
    public static PatchInventory getContentInventory(Document document) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Builds the patch's components (PatchComponent), each with its actions, from its parsed
     * actions file.
     *
     * @param document the parsed actions file
     * @param loader the loader of the patch's plugin jar, or null
     * @param patchFilesLocation the folder that holds the patch's files
     */
    public static LinkedList getContentActions(Document document, JarClassLoader loader,
                                               String patchFilesLocation) throws Exception
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the files that the given actions touch in the home, one array per action.
     *
     * @param oracleHomePath the home
     * @param actions the actions
     */
    public static String[][] getFilesTouched(String oracleHomePath, PatchAction[] actions)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the path with its separators turned into this platform's separator.
     *
     * @param path the path
     */
    public static String getPlatformDependentPath(String path)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns a path of the metadata files as a path relative to the home (the home's
     * placeholder removed) with this platform's separators.
     *
     * @param value the path as the metadata file writes it
     */
    public static String filterString(String value)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the numeric platform ID of this machine from its uname (0 when not known).
     *
     * @param oracleHomePath the home
     */
    public static int getIdFromUname(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the numeric platform ID that the home was installed for (0 or less when not
     * known).
     *
     * @param oracleHomePath the home
     * @param genericInventory the home's inventory
     */
    public static int getARU_ID(String oracleHomePath, GenericInventory genericInventory)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }
}
