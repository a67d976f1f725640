/*
 * Stand-in for the installer library's class of this name, written from this program's calls.
 */
package oracle.sysman.oii.oiii;

/**
 * The release level of an installed component (for example a production release). The program
 * only asks for the default level when it builds a component ID to compare with.
 */
public class OiiiReleaseLevels
{
    private static final String DEFAULT_LEVEL = "Production";

    private String level;

    private OiiiReleaseLevels(String level)
    {
        this.level = level;
    }

    /**
     * Returns the default release level, the one installed components have unless stated.
     */
    public static OiiiReleaseLevels DefaultReleaseLevel()
    {
        return new OiiiReleaseLevels(DEFAULT_LEVEL);
    }

    /**
     * Returns the level's name.
     */
    public String getName()
    {
        return level;
    }

    /**
     * Two release levels are equal when their names are.
     */
    public boolean equals(Object obj)
    {
        return (obj instanceof OiiiReleaseLevels)
            && level.equals(((OiiiReleaseLevels)obj).level);
    }

    /**
     * A hash that agrees with equals.
     */
    public int hashCode()
    {
        return level.hashCode();
    }

    /**
     * Returns the level's name.
     */
    public String toString()
    {
        return level;
    }
}
