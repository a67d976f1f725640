package oracle.opatch.opatchprereq;

import java.util.ArrayList;

import oracle.opatch.OneOffEntry;

/**
 * An ordered set of patches (OneOffEntry), as the conflict checks sort patches into those kept,
 * to merge, not needed and to roll back. Two entries are the same patch when their IDs are equal
 * (ignoring case, as OneOffEntry.equals says); an entry is kept once, in the order first added.
 * <p>
 * The operations that take another set (add, delete) return a new set and leave this one as it
 * is; those that take one entry, an ID, IDs or an index, and retain, change this set.
 */
public class PrereqSet
{
    /** The entries, in the order added, without repeats. */
    private ArrayList elements = new ArrayList();

    /**
     * Creates an empty set.
     */
    public PrereqSet()
    {
    }

    /**
     * Creates a set of the given patches, in their order; a repeated patch is kept once.
     * @param entries the patches; null gives an empty set
     */
    public PrereqSet(OneOffEntry[] entries)
    {
        if (entries == null)
        {
            return;
        }
        for (int i = 0; i < entries.length; i++)
        {
            add(entries[i]);
        }
    }

    /**
     * Adds a patch at the end, unless the set holds it already.
     * @param entry the patch
     */
    public void add(OneOffEntry entry)
    {
        // Null is ignored. Because contains goes by OneOffEntry.equals, the first entry of a patch
        // stays, a later equal one is dropped, and the first-added order holds.
        if (entry != null && !elements.contains(entry))
        {
            elements.add(entry);
        }
    }

    /**
     * Returns the union of this set and another: this set's patches, then those of the other
     * that this set lacks. Neither set changes.
     * @param other the other set
     * @return a new set
     */
    public PrereqSet add(PrereqSet other)
    {
        // Copying through getAllElements gives the result its own list, so adding the other set's
        // patches never changes this set.
        PrereqSet result = new PrereqSet(getAllElements());
        for (int i = 0; i < other.size(); i++)
        {
            result.add(other.getElement(i));
        }
        return result;
    }

    /**
     * Tells whether the set holds the given patch.
     * @param entry the patch
     * @return true if a patch with its ID is in the set
     */
    public boolean contains(OneOffEntry entry)
    {
        // This goes by OneOffEntry.equals, whereas contains(String) and delete(String) compare IDs
        // ignoring case.
        return elements.contains(entry);
    }

    /**
     * Tells whether the set holds a patch with the given ID (ignoring case).
     * @param patchID the patch ID
     * @return true if such a patch is in the set
     */
    public boolean contains(String patchID)
    {
        return indexOf(patchID) != -1;
    }

    /**
     * Tells whether this set and another overlap, that is hold at least one patch in common.
     * @param other the other set
     * @return true if some patch of the other set is in this one
     */
    public boolean contains(PrereqSet other)
    {
        for (int i = 0; i < other.size(); i++)
        {
            if (contains(other.getElement(i)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the given patch, if present.
     * @param entry the patch
     */
    public void delete(OneOffEntry entry)
    {
        // This removes only the first equal entry; since add never stores repeats, that is the
        // only one.
        elements.remove(entry);
    }

    /**
     * Removes the patch with the given ID (ignoring case), if present.
     * @param patchID the patch ID
     */
    public void delete(String patchID)
    {
        int index = indexOf(patchID);
        if (index != -1)
        {
            // indexOf matched by ID ignoring case, and removing by that index does not depend on
            // OneOffEntry.equals.
            elements.remove(index);
        }
    }

    /**
     * Removes every patch whose ID is in the given list.
     * @param patchIDs the patch IDs; null removes nothing
     */
    public void delete(String[] patchIDs)
    {
        if (patchIDs == null)
        {
            return;
        }
        for (int i = 0; i < patchIDs.length; i++)
        {
            // Each ID removes at most one entry, since the set holds no repeats; indexOf makes
            // unknown or null IDs remove nothing.
            delete(patchIDs[i]);
        }
    }

    /**
     * Removes the patch at the given position.
     * @param index the position, from 0
     */
    public void delete(int index)
    {
        // This throws IndexOutOfBoundsException when index is outside 0 to size()-1.
        elements.remove(index);
    }

    /**
     * Returns the difference of this set and another: this set's patches that the other lacks,
     * in their order. Neither set changes.
     * @param other the patches to leave out
     * @return a new set
     */
    public PrereqSet delete(PrereqSet other)
    {
        PrereqSet result = new PrereqSet();
        for (int i = 0; i < elements.size(); i++)
        {
            OneOffEntry entry = (OneOffEntry) elements.get(i);
            if (!other.contains(entry))
            {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Keeps only the patches that the other set holds too.
     * @param other the other set
     */
    public void retain(PrereqSet other)
    {
        // The loop walks backwards so a removal does not shift entries not yet visited; going
        // forward would skip the entry after each removal.
        for (int i = elements.size() - 1; i >= 0; i--)
        {
            if (!other.contains((OneOffEntry) elements.get(i)))
            {
                elements.remove(i);
            }
        }
    }

    /**
     * Returns the IDs of the list that belong to patches in this set, in the list's order.
     * @param patchIDs the IDs to look for
     * @return the IDs found (as given in the list); an empty array when none
     */
    public String[] intersect(String[] patchIDs)
    {
        ArrayList found = new ArrayList();
        if (patchIDs != null)
        {
            for (int i = 0; i < patchIDs.length; i++)
            {
                // An exact repeat in the list is returned only once.
                if (contains(patchIDs[i]) && !found.contains(patchIDs[i]))
                {
                    found.add(patchIDs[i]);
                }
            }
        }
        String[] result = new String[found.size()];
        found.toArray(result);
        return result;
    }

    /**
     * Tells whether every patch of this set has its ID in the given list (ignoring case). An
     * empty set is in any list.
     * @param patchIDs the IDs
     * @return true if no patch of the set is missing from the list
     */
    public boolean isIn(String[] patchIDs)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            String id = ((OneOffEntry) elements.get(i)).getID();
            boolean present = false;
            // A null list matches nothing, so any non-empty set returns false, while an empty set
            // returns true.
            for (int j = 0; patchIDs != null && j < patchIDs.length; j++)
            {
                if (id.equalsIgnoreCase(patchIDs[j]))
                {
                    present = true;
                    break;
                }
            }
            if (!present)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the patches, in their order.
     * @return a new array; empty when the set is
     */
    public OneOffEntry[] getAllElements()
    {
        // Each call makes a new array. Changing it leaves the set alone, though the entries
        // themselves are shared.
        OneOffEntry[] result = new OneOffEntry[elements.size()];
        elements.toArray(result);
        return result;
    }

    /**
     * Returns the patch at the given position.
     * @param index the position, from 0
     * @return the patch
     */
    public OneOffEntry getElement(int index)
    {
        return (OneOffEntry) elements.get(index);
    }

    /**
     * Returns the number of patches in the set.
     * @return the size
     */
    public int size()
    {
        return elements.size();
    }

    /* position of the patch with the given ID (ignoring case), or -1 */
    private int indexOf(String patchID)
    {
        // A null ID is never present, so contains(String) and delete(String) accept null without
        // failing.
        if (patchID == null)
        {
            return -1;
        }
        for (int i = 0; i < elements.size(); i++)
        {
            if (patchID.equalsIgnoreCase(((OneOffEntry) elements.get(i)).getID()))
            {
                return i;
            }
        }
        return -1;
    }
}
