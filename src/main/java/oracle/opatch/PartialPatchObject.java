package oracle.opatch;

/**
 * A patch known only from a map file (the list of its files), from which the metadata that a
 * conflict check needs is made in a work folder.
 */
public class PartialPatchObject
{
    private String patchID;

    /**
     * Creates an empty partial patch.
     */
    public PartialPatchObject()
    {
    }

    /**
     * Reads the patch's map file (its ID and the files it touches).
     *
     * @param pathToMapFile the map file
     */
    public void loadBaptaFile(String pathToMapFile)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Writes the patch's metadata under the given folder, where the conflict check looks for
     * patches.
     *
     * @param baseDir the folder
     */
    public void createPatchMetadata(String baseDir)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the patch's ID, as read from the map file.
     */
    public String getPatchID()
    {
        return patchID;
    }
}
