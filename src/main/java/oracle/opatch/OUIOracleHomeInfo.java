package oracle.opatch;

/**
 * A home as the central inventory lists it: its name, location, index, whether it is a cluster
 * (CRS) home, and the inventory's own record of it (null when the home is not registered).
 */
public class OUIOracleHomeInfo
{
    private String name;
    private String location;
    private int index;
    private boolean crsHome;
    /**
     * Held as Object, so callers cast it to the type they expect; null marks a home that is not
     * registered.
     */
    private Object oiiiOracleHomeInfo;

    /**
     * @param name the home's name in the central inventory
     * @param location the home's path
     * @param index the home's index in the central inventory
     * @param crsHome whether it is a cluster (CRS) home
     * @param oiiiOracleHomeInfo the inventory's record of the home, or null when not registered
     */
    public OUIOracleHomeInfo(String name, String location, int index, boolean crsHome,
                             Object oiiiOracleHomeInfo)
    {
        this.name = name;
        this.location = location;
        this.index = index;
        this.crsHome = crsHome;
        this.oiiiOracleHomeInfo = oiiiOracleHomeInfo;
    }

    /**
     * Returns the home's name in the central inventory.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the home's path.
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Returns the home's index in the central inventory.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Whether the home is a cluster (CRS) home.
     */
    public boolean isCRSHome()
    {
        return crsHome;
    }

    /**
     * Returns the inventory's record of the home, or null when the home is not registered.
     */
    public Object getOiiiOracleHomeInfo()
    {
        return oiiiOracleHomeInfo;
    }

    /**
     * Returns the home's name, location and index, for the debug log.
     */
    public String toString()
    {
        // The inventory's record is left out; StringBuffer prints a null name or location as
        // "null".
        StringBuffer buff = new StringBuffer("[name=");
        buff.append(name).append(", location=").append(location);
        buff.append(", index=").append(index).append(", CRS=").append(crsHome).append("]");
        return buff.toString();
    }
}
