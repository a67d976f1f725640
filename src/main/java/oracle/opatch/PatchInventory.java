package oracle.opatch;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * What a patch's inventory file says about the patch: its ID, the bugs it fixes, the platforms
 * it supports, its creation date, its flags (rollbackable, rolling, shutdown, SQL migrate) and
 * its lists of executables, components and products.
 */
public class PatchInventory
{
    /** The patch ID. */
    public String patchID = "";

    /** The bugs the patch fixes (Bug). */
    public LinkedList bugsToFix = new LinkedList();

    /** The platforms the patch supports (Platform). */
    public LinkedList supportedPlatforms = new LinkedList();

    /** The executables the patch changes, as paths relative to the home (String). */
    public ArrayList executablesList = new ArrayList();

    /** The system components the patch needs stopped (NameVersionPair). */
    public ArrayList systemComponentList = new ArrayList();

    /** The applications the patch needs shut down (NameVersionPair). */
    public ArrayList applicationShutdownList = new ArrayList();

    /** The products the patch is for (NameVersionPair). */
    public ArrayList productsList = new ArrayList();

    /** The kind of product the patch is for. */
    public String applicableProductType = "";

    /** The patch type. */
    public String patchType = "";

    /** True when the patch can be rolled back. */
    public boolean rollbackable = true;

    /** True when the patch can be applied one cluster node at a time. */
    public boolean rollingPatch = false;

    /** True when the home's instances must be shut down for the patch. */
    public boolean instanceShutdown = false;

    /** The message shown about the shut down. */
    public String instanceShutdownMessage = "";

    /** Year the patch was made. */
    public String creationYear = "";

    /** Month the patch was made. */
    public String creationMonth = "";

    /** Day the patch was made. */
    public String creationDay = "";

    /** Time of day the patch was made. */
    public String creationTime = "";

    /** Time zone of the creation time. */
    public String creationZone = "";

    /** The patches that must be in the home first (String IDs). */
    protected ArrayList prereqOneOffs = new ArrayList();

    /** The patches that must be applied together with this one (String IDs). */
    protected ArrayList coreqOneOffs = new ArrayList();

    /** The patches that this one is an overlay of (String IDs). */
    protected ArrayList overlayOneOffs = new ArrayList();

    /** True when the patch's SQL is a migration. */
    protected boolean sqlMigrate = false;

    /**
     * Stays "" until set, so getRawCreationDate gives "" for an inventory without date_of_patch.
     */
    private String rawCreationDate = "";

    private String formatCreationDate = "";

    /**
     * Creates an empty inventory.
     */
    public PatchInventory()
    {
    }

    /**
     * Returns the IDs of the patches that must be in the home first.
     */
    public String[] getPrereqOneOffs()
    {
        // A new array is made on each call, so changing it leaves the inventory's list unchanged.
        return toStrings(prereqOneOffs);
    }

    /**
     * Returns the IDs of the patches that must be applied together with this one.
     */
    public String[] getCoreqOneOffs()
    {
        return toStrings(coreqOneOffs);
    }

    /**
     * Returns the IDs of the patches that this one is an overlay of.
     */
    public String[] getOverLayOneOffs()
    {
        return toStrings(overlayOneOffs);
    }

    /**
     * Tells whether the patch's SQL is a migration.
     */
    public boolean isSqlMigrate()
    {
        return sqlMigrate;
    }

    /**
     * Sets the creation date's parts.
     *
     * @param year the year
     * @param month the month
     * @param day the day
     * @param time the time of day
     * @param zone the time zone
     */
    public void setCreationTime(String year, String month, String day, String time, String zone)
    {
        this.creationYear = year;
        this.creationMonth = month;
        this.creationDay = day;
        this.creationTime = time;
        this.creationZone = zone;
    }

    /**
     * Returns the creation date as the inventory file writes it.
     */
    public String getRawCreationDate()
    {
        return rawCreationDate;
    }

    /**
     * Sets the creation date as the inventory file writes it.
     */
    public void setRawCreationDate(String rawCreationDate)
    {
        this.rawCreationDate = rawCreationDate;
    }

    /**
     * Returns the creation date as the time stamp of the patch's cooked ID ("" for none).
     */
    public String getFormatCreationDate()
    {
        return formatCreationDate;
    }

    /**
     * Sets the creation date as the time stamp of the patch's cooked ID.
     */
    public void setFormatCreationDate(String formatCreationDate)
    {
        this.formatCreationDate = formatCreationDate;
    }

    /**
     * Replaces the list of products (NameVersionPair) the patch is for.
     */
    public void setProductsList(ArrayList productsList)
    {
        // The caller's list is kept, not copied. Later changes the caller makes to it show here.
        this.productsList = productsList;
    }

    /**
     * Creates a pair of a name and one version.
     *
     * @param name the name
     * @param version the version
     */
    public NameVersionPair getNameVersionPairObject(String name, String version)
    {
        // This uses no instance state and is the same as calling the one-version constructor.
        return new NameVersionPair(name, version);
    }

    /**
     * Describes the inventory for the log.
     */
    public String toString()
    {
        // Bugs and platforms are shown only as counts, which keeps the line short for large
        // patches.
        StringBuffer buff = new StringBuffer("[PatchInventory: patchID=\"");
        buff.append(patchID);
        buff.append("\", bugs=");
        buff.append(bugsToFix.size());
        buff.append(", platforms=");
        buff.append(supportedPlatforms.size());
        buff.append(", created=\"");
        buff.append(rawCreationDate);
        buff.append("\", rollbackable=");
        buff.append(rollbackable);
        buff.append(", rolling=");
        buff.append(rollingPatch);
        buff.append(", shutdown=");
        buff.append(instanceShutdown);
        buff.append(", patchType=\"");
        buff.append(patchType);
        buff.append("\"]");
        return buff.toString();
    }

    private static String[] toStrings(ArrayList list)
    {
        // Each element is cast to String. A list holding anything else throws ClassCastException
        // here.
        String[] result = new String[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) list.get(i);
        }
        return result;
    }

    /**
     * A name with one or more versions (a product, an application or a system component), and
     * whether it needs a shut down. Two pairs are equal when their names and versions are.
     */
    public static class NameVersionPair
    {
        private String name;

        /**
         * May be null when the three-argument constructor is given null; equals and hashCode allow
         * for that.
         */
        private ArrayList versions;

        private boolean shutdown;

        /**
         * Creates a pair of a name and one version.
         *
         * @param name the name
         * @param version the version
         */
        public NameVersionPair(String name, String version)
        {
            this.name = name;
            this.versions = new ArrayList();
            this.versions.add(version);
            // A pair made from one version never needs a shut down.
            this.shutdown = false;
        }

        /**
         * Creates a pair of a name and its versions.
         *
         * @param name the name
         * @param versions the versions (String)
         * @param shutdown true when it needs a shut down
         */
        public NameVersionPair(String name, ArrayList versions, boolean shutdown)
        {
            this.name = name;
            // The list is kept, not copied. Changing it later changes equals and hashCode, so a
            // pair already stored in a HashSet or used as a HashMap key would no longer be found.
            this.versions = versions;
            this.shutdown = shutdown;
        }

        /**
         * Returns the name.
         */
        public String getName()
        {
            return name;
        }

        /**
         * Returns the versions (String).
         */
        public ArrayList getVersions()
        {
            return versions;
        }

        /**
         * Tells whether it needs a shut down.
         */
        public boolean isShutdown()
        {
            return shutdown;
        }

        /**
         * Two pairs are equal when their names and versions are.
         */
        public boolean equals(Object o)
        {
            // Also false for null. shutdown is left out, so pairs that differ only in shutdown are
            // equal.
            if (!(o instanceof NameVersionPair)) {
                return false;
            }
            NameVersionPair other = (NameVersionPair) o;
            boolean sameName = (name == null) ? (other.name == null) : name.equals(other.name);
            // ArrayList.equals compares elements in order, so the same versions in another order
            // are not equal.
            boolean sameVersions = (versions == null) ? (other.versions == null)
                                   : versions.equals(other.versions);
            return sameName && sameVersions;
        }

        /**
         * Hash code consistent with equals.
         */
        public int hashCode()
        {
            // This mixes the same two fields that equals compares. With both null the result is
            // 17, then 37*17 = 629, then 37*629 = 23273.
            int result = 17;
            result = 37 * result + (name == null ? 0 : name.hashCode());
            result = 37 * result + (versions == null ? 0 : versions.hashCode());
            return result;
        }
    }
}
