package oracle.opatch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * A component installed in a home, as lsinventory lists it: its ID (internal name, e.g.
 * "oracle.rdbms"), its name shown to users, its version(s), its description and whether it is a
 * top-level product. Components sort by name, then ID, then version.
 */
public class InstalledComponent implements Cloneable, Comparable
{
    private String id;
    private String name;
    private String desc;
    private boolean topLevel;
    /* one version, or several after mergeComponents() */
    private String[] versions;

    /**
     * Makes a component from the home inventory's entry.
     * @param entry the inventory entry
     * @throws NullPointerException when the entry or its install ID is null
     */
    public InstalledComponent(OiiiCompInvEntry entry)
        throws NullPointerException
    {
        // A null version is accepted. Only the entry and its install ID are required.
        if (entry == null || entry.getCompInstallID() == null)
            throw new NullPointerException("InstalledComponent gets a null inventory entry");

        OiiiCompInstallID installID = entry.getCompInstallID();
        OiiiVersion version = entry.getVersion();
        this.id = installID.getName();
        this.name = entry.getExtName();
        this.desc = entry.getDesc();
        this.topLevel = entry.isTopLevel();
        // A missing version becomes "", so the array always holds exactly one non-null entry.
        this.versions = new String[] { (version == null) ? "" : version.getVerString() };
    }

    /* a component with the given fields, used by mergeComponents() */
    private InstalledComponent(String id, String name, String desc, boolean topLevel,
                               String[] versions)
    {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.topLevel = topLevel;
        this.versions = versions;
    }

    /**
     * Returns the component's ID (internal name).
     */
    public String getID()
    {
        return id;
    }

    /**
     * Returns the component's name shown to users.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the component's description.
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * Returns the installed version (the first one, when merged).
     */
    public String getVersion()
    {
        // The shown constructors never build an empty array. This guard keeps the method from
        // indexing past the end.
        return (versions.length == 0) ? "" : versions[0];
    }

    /**
     * Returns every installed version of the component (one, unless merged).
     */
    public String[] getVersions()
    {
        // A copy is returned so callers cannot change this component's versions.
        return (String[])versions.clone();
    }

    /**
     * Whether the component is a top-level product of the home.
     */
    public boolean isTopLevel()
    {
        return topLevel;
    }

    /**
     * Returns "true" or "false", as the XML output writes whether it is top-level.
     */
    public String getTopLevelDesc()
    {
        return String.valueOf(topLevel);
    }

    /**
     * Merges components with the same ID into one that lists all their versions, keeping the
     * order in which the IDs first appear. Null entries are skipped.
     * @param comps the components, e.g. as getInstalledComponents() returns them
     */
    public static InstalledComponent[] mergeComponents(InstalledComponent[] comps)
    {
        LinkedHashMap merged = new LinkedHashMap();
        LinkedHashMap versionLists = new LinkedHashMap();
        // A null array yields an empty result.
        for (int i = 0; (comps != null) && (i < comps.length); i++)
        {
            InstalledComponent c = comps[i];
            if (c == null)
                continue;
            // The first component seen for an ID supplies the name, description and top-level
            // flag. Later ones only add versions. For example, [A 1.0, B 2.0, A 1.1, A 1.0] merges
            // to [A {1.0, 1.1}, B {2.0}].
            if (!merged.containsKey(c.id))
            {
                merged.put(c.id, c);
                versionLists.put(c.id, new ArrayList());
            }
            ArrayList list = (ArrayList)versionLists.get(c.id);
            for (int j = 0; j < c.versions.length; j++)
            {
                // Repeated versions are dropped, and versions keep the order in which they were
                // first seen.
                if (!list.contains(c.versions[j]))
                    list.add(c.versions[j]);
            }
        }

        InstalledComponent[] result = new InstalledComponent[merged.size()];
        Iterator iter = merged.keySet().iterator();
        int i = 0;
        while (iter.hasNext())
        {
            Object key = iter.next();
            InstalledComponent first = (InstalledComponent)merged.get(key);
            ArrayList list = (ArrayList)versionLists.get(key);
            String[] versions = (String[])list.toArray(new String[list.size()]);
            // New objects are built, so the components passed in are left unchanged.
            result[i++] = new InstalledComponent(first.id, first.name, first.desc,
                                                 first.topLevel, versions);
        }
        return result;
    }

    /**
     * Returns a copy of this component.
     */
    public Object clone()
    {
        // The versions array is copied, so the clone and the original never share it.
        return new InstalledComponent(id, name, desc, topLevel, (String[])versions.clone());
    }

    /**
     * Orders components by name, then ID, then version (as text).
     */
    public int compareTo(Object obj)
    {
        InstalledComponent other = (InstalledComponent)obj;
        // Merged components are ordered by their first version only.
        int result = compareText(name, other.name);
        if (result == 0)
            result = compareText(id, other.id);
        if (result == 0)
            result = compareText(getVersion(), other.getVersion());
        return result;
    }

    private static int compareText(String a, String b)
    {
        // Null sorts before any text, and two nulls are equal.
        if (a == null)
            return (b == null) ? 0 : -1;
        if (b == null)
            return 1;
        // String.compareTo compares case-sensitively by character code, so "Zeta" sorts before
        // "alpha".
        return a.compareTo(b);
    }

    /**
     * Returns the component as text for the debug log.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("[InstalledComponent id=");
        buff.append(id).append(", name=").append(name).append(", version=");
        for (int i = 0; i < versions.length; i++)
        {
            if (i > 0)
                buff.append(",");
            buff.append(versions[i]);
        }
        buff.append(", topLevel=").append(topLevel).append("]");
        return buff.toString();
    }
}
