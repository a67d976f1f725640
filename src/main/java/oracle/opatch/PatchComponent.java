package oracle.opatch;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * A component of the home that a patch changes, by name and version, required or optional,
 * with the patch's actions on it, one list per kind of action.
 */
public class PatchComponent
{
    /** The copy actions (CopyAction). */
    public LinkedList copyList = new LinkedList();

    /** The jar actions (JarAction). */
    public LinkedList jarList = new LinkedList();

    /** The archive actions (ArchiveAction). */
    public LinkedList archiveList = new LinkedList();

    /** The make actions (MakeAction). */
    public LinkedList makeList = new LinkedList();

    /** The plugin actions (PatchAction). */
    public LinkedList pluginList = new LinkedList();

    /** True when the component is left out of the session (an optional one the home lacks). */
    public boolean excluded = false;

    /**
     * The component's begin and end entries as they read in the actions file (element 0 opens
     * the component, element 1 closes it); null when unknown.
     */
    protected String[] rawActionEntry = null;

    private String name;

    private String version;

    private boolean required;

    /**
     * Creates a component with no actions.
     *
     * @param name the component's name
     * @param version the component's version
     * @param required true for a required component, false for an optional one
     */
    public PatchComponent(String name, String version, boolean required)
    {
        this.name = name;
        this.version = version;
        this.required = required;
    }

    /**
     * Returns the component's name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the component's ID in the home's inventory, which is its name.
     */
    public String getID()
    {
        return name;
    }

    /**
     * Returns the component's version.
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Tells whether the component is required (true) or optional (false).
     */
    public boolean isRequired()
    {
        return required;
    }

    /**
     * Returns "R" for a required component and "O" for an optional one.
     */
    public String getRequiredOrOptionalDesc()
    {
        // These are the same letters that opt_req uses in the actions file.
        return required ? "R" : "O";
    }

    /**
     * Tells whether the component is left out of the session.
     */
    public boolean isExcluded()
    {
        return excluded;
    }

    /**
     * Leaves the component out of the session.
     */
    public void setExcluded()
    {
        excluded = true;
    }

    /**
     * Returns the copy actions.
     */
    public LinkedList getCopyList()
    {
        // The live list is returned, so additions made through it change this component and
        // actionsSize.
        return copyList;
    }

    /**
     * Returns the jar actions.
     */
    public LinkedList getJarList()
    {
        return jarList;
    }

    /**
     * Returns the archive actions.
     */
    public LinkedList getArchiveList()
    {
        return archiveList;
    }

    /**
     * Returns the make actions.
     */
    public LinkedList getMakeList()
    {
        return makeList;
    }

    /**
     * Returns the plugin actions.
     */
    public LinkedList getPluginList()
    {
        return pluginList;
    }

    /**
     * Returns the number of actions of all kinds.
     */
    public int actionsSize()
    {
        // Excluded or not, every action of every kind is counted.
        return copyList.size() + jarList.size() + archiveList.size() + makeList.size()
               + pluginList.size();
    }

    /**
     * Returns the actions of all kinds, in the order of the actions file.
     */
    public PatchAction[] getAllActions()
    {
        // Actions are appended grouped by kind and then sorted by line number. Arrays.sort on
        // objects is stable, so actions with equal line numbers keep the kind order copy, jar,
        // archive, make, plugin.
        LinkedList all = new LinkedList();
        all.addAll(copyList);
        all.addAll(jarList);
        all.addAll(archiveList);
        all.addAll(makeList);
        all.addAll(pluginList);
        // The array has exactly the list's size, so toArray fills this same array.
        PatchAction[] actions = new PatchAction[all.size()];
        all.toArray(actions);
        Arrays.sort(actions);
        return actions;
    }

    /**
     * Returns the component's begin and end entries as they read in the actions file.
     */
    public String[] getRawActionEntry()
    {
        return rawActionEntry;
    }

    /**
     * Describes the component for the log.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("[PatchComponent: name=\"");
        buff.append(name);
        buff.append("\", version=\"");
        buff.append(version);
        buff.append("\", ");
        buff.append(required ? "required" : "optional");
        if (excluded) {
            buff.append(", excluded");
        }
        buff.append(", actions=");
        buff.append(actionsSize());
        buff.append("]");
        return buff.toString();
    }
}
