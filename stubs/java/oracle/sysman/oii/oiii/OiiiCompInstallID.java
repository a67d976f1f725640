/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * Identifies an installed component: its internal name (e.g. "oracle.rdbms"), its version, the
 * platforms it was built for, its type and its release level. The program checks only component
 * types 1 and 2.
 */
public class OiiiCompInstallID
{
    private String name;
    private OiiiVersion version;
    private Vector platforms;
    private OiiiVersion baseVersion;
    private int compType;
    private int installType;
    private OiiiReleaseLevels releaseLevel;

    /**
     * @param name the component's internal name
     * @param version the component's version
     * @param platforms the IDs (Integer) of the platforms the component was built for
     * @param baseVersion the version it was first installed at (the program passes 0.0.0.0.0)
     * @param compType the component's type (1 and 2 are the types the program checks)
     * @param installType how the component was installed
     * @param releaseLevel the component's release level
     */
    public OiiiCompInstallID(String name, OiiiVersion version, Vector platforms,
                             OiiiVersion baseVersion, int compType, int installType,
                             OiiiReleaseLevels releaseLevel)
    {
        this.name = name;
        this.version = version;
        this.platforms = platforms;
        this.baseVersion = baseVersion;
        this.compType = compType;
        this.installType = installType;
        this.releaseLevel = releaseLevel;
    }

    /**
     * Returns the component's internal name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the component's version.
     */
    public OiiiVersion getVersion()
    {
        return version;
    }

    /**
     * Returns the IDs (Integer) of the platforms the component was built for.
     */
    public Vector getPlatforms()
    {
        return platforms;
    }

    /**
     * Returns the version the component was first installed at.
     */
    public OiiiVersion getBaseVersion()
    {
        return baseVersion;
    }

    /**
     * Returns the component's type.
     */
    public int getCompType()
    {
        return compType;
    }

    /**
     * Returns how the component was installed.
     */
    public int getInstallType()
    {
        return installType;
    }

    /**
     * Returns the component's release level.
     */
    public OiiiReleaseLevels getReleaseLevel()
    {
        return releaseLevel;
    }

    /**
     * Whether this installed component can stand in for the other one on the given platform:
     * both have the same name and this version is the same as, or later than, the other's.
     * A home holds components of its own platform only, so the platform does not narrow it.
     * @param other the component asked for
     * @param platform the ID of the platform this program runs on
     */
    public boolean canReplace(OiiiCompInstallID other, int platform)
    {
        if (other == null || name == null || !name.equals(other.getName()))
            return false;
        if (version == null || other.getVersion() == null)
            return false;
        return version.equals(other.getVersion()) || version.laterThan(other.getVersion());
    }

    /**
     * Returns the name and version, e.g. "oracle.rdbms 10.2.0.1.0".
     */
    public String toString()
    {
        return name + " " + version;
    }
}
