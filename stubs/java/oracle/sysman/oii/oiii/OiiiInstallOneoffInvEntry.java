/*
 * Stand-in for the installer library's class of this name, written from this program's calls:
 * a plain value that the program's OUIInstallInventory reads from and writes to the inventory
 * files (see the README).
 */
package oracle.sysman.oii.oiii;

import java.util.Date;
import java.util.Vector;

/**
 * One one-off (installed patch) in a home's inventory: its ID, the bugs it fixes (Strings),
 * whether it can be rolled back, when it was applied, the components it patches
 * (OiiiCompIdOhPair) and the files it patched (OiiiFileMapFileEntry).
 */
public class OiiiInstallOneoffInvEntry
{
    private OiiiOneoffInstallID id;
    private Vector bugs;
    private boolean rollbackable;
    private Date timestamp;
    private Vector baseComps = new Vector();
    private Vector filesPatched;

    /**
     * @param id the one-off's ID
     * @param bugs the bug numbers it fixes, as Strings
     * @param rollbackable whether it can be rolled back
     * @param timestamp when it was applied
     * @param filesPatched the files it patched, as OiiiFileMapFileEntry
     */
    public OiiiInstallOneoffInvEntry(OiiiOneoffInstallID id, Vector bugs, boolean rollbackable,
                                     Date timestamp, Vector filesPatched)
    {
        this.id = id;
        this.bugs = (bugs == null) ? new Vector() : bugs;
        this.rollbackable = rollbackable;
        this.timestamp = timestamp;
        this.filesPatched = (filesPatched == null) ? new Vector() : filesPatched;
    }

    /**
     * Returns the one-off's ID.
     */
    public OiiiOneoffInstallID getID()
    {
        return id;
    }

    /**
     * Returns the bug numbers the one-off fixes, as Strings.
     */
    public Vector getBugs()
    {
        return bugs;
    }

    /**
     * Whether the one-off can be rolled back.
     */
    public boolean isRollbackable()
    {
        return rollbackable;
    }

    /**
     * Returns when the one-off was applied.
     */
    public Date getTimestamp()
    {
        return timestamp;
    }

    /**
     * Adds a component (of a home) that this one-off patches.
     * @param pair the component's install ID and the home's index
     */
    public void addBaseComp(OiiiCompIdOhPair pair)
    {
        baseComps.add(pair);
    }

    /**
     * Returns the components this one-off patches, as OiiiCompIdOhPair.
     */
    public Vector getBaseComps()
    {
        return baseComps;
    }

    /**
     * Returns the files the one-off patched, as OiiiFileMapFileEntry.
     */
    public Vector getFilesPatched()
    {
        return filesPatched;
    }

    /**
     * Returns the one-off's ID as text.
     */
    public String toString()
    {
        return String.valueOf(id);
    }
}
