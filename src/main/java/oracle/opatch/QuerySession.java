package oracle.opatch;

import java.io.File;

/**
 * The query command ("opatch query [PATCH]"): shows what a patch folder holds. Its help is
 * query_help.txt.
 */
public class QuerySession extends OPatchSession
{
    /** Width of the labels of the one-line answers. */
    private static final int LABEL_WIDTH = 22;

    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    QuerySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The query command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Prints what the patch at patchLocation holds, as the -get and -is options ask (all of it
     * with -all or with none of them). A patch zip is extracted into the patch unzip area first
     * and the area is removed afterwards.
     *
     * @throws RuntimeException when the patch cannot be read
     */
    public void process(String patchLocation)
    {
        OLogger.logTime(new StringBuffer("Starting QuerySession at "));
        boolean unzipped = false;
        try {
            // Only an existing file ending in .zip is unzipped. A folder, or a .zip name that is
            // not a file, is read in place.
            if (patchLocation.endsWith(".zip") && new File(patchLocation).isFile()) {
                String unzipLocation = OPatchEnv.getPatchUnzipLocation();
                // Set before unzipping so that a failure partway through still cleans the unzip
                // area in finally.
                unzipped = true;
                String topLevelDir = ZipUtilities.unzip(patchLocation, unzipLocation);
                // From here on the patch is read from the zip's top-level folder inside the unzip
                // area.
                patchLocation = unzipLocation + File.separator + topLevelDir;
            }
            PatchObject po = new PatchObject(patchLocation);
            OLogger.println(describe(po));
        }
        catch (Exception e) {
            OLogger.error("OUI-67073", new Object[] { "QuerySession", e.getMessage() });
            // Rethrown as unchecked but with the original stack trace, so the trace points to
            // where reading failed rather than to this line. Only the message is carried over.
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        finally {
            if (unzipped) {
                // The area is cleaned only when this call unzipped into it; a patch folder given
                // directly is never touched.
                OPatchSessionHelper.cleanupPatchUnzipArea();
            }
            OLogger.logTime(new StringBuffer("Finishing QuerySession at "));
        }
    }

    /**
     * Returns the text that shows the asked parts of the patch.
     */
    private static String describe(PatchObject po)
    {
        boolean all = OPatchEnv.isQueryAll();
        StringBuffer buff = new StringBuffer();
        // The patch ID is printed whatever options are set.
        line(buff, "Patch ID", po.getPatchID());
        if (all || OPatchEnv.isShowDate()) {
            line(buff, "Created on", po.getRawCreationTimeString());
        }
        if (all || OPatchEnv.isShowBaseBug()) {
            Bug[] bugs = po.getBugsToFix();
            String[] items = new String[bugs.length];
            for (int i = 0; i < bugs.length; i++) {
                items[i] = bugs[i].getBugID() + ": " + bugs[i].getDesc();
            }
            list(buff, "Bugs fixed", items);
        }
        if (all || OPatchEnv.isShowComponent()) {
            PatchComponent[] comps = po.getPatchComponents();
            String[] items = new String[comps.length];
            for (int i = 0; i < comps.length; i++) {
                items[i] = componentDesc(comps[i]);
            }
            list(buff, "Components", items);
        }
        if (all || OPatchEnv.isShowOS()) {
            Platform[] platforms = po.getPlatforms();
            String[] items = new String[platforms.length];
            for (int i = 0; i < platforms.length; i++) {
                items[i] = platforms[i].getDesc() + " (ID " + platforms[i].getID() + ")";
            }
            list(buff, "Platforms", items);
        }
        if (all || OPatchEnv.isShowRollingPatch()) {
            line(buff, "Rolling patch", String.valueOf(po.isRolling()));
        }
        if (all || OPatchEnv.isShowOnlinePatch()) {
            line(buff, "Online patch", String.valueOf(po.isOnlinePatch()));
        }
        if (all || OPatchEnv.isShowPortalPatch()) {
            line(buff, "Portal patch", String.valueOf(po.isPortalPatch()));
        }
        if (all || OPatchEnv.isShowSqlPresence()) {
            line(buff, "Has SQL actions", String.valueOf(po.isSqlRelatedActions()));
        }
        // These parts have no option of their own and appear only when isQueryAll is set.
        if (all) {
            line(buff, "Rollbackable", String.valueOf(po.isRollBackable()));
            line(buff, "Needs shutdown", String.valueOf(po.isShutdown()));
            line(buff, "Shutdown message", po.getShutdownMsg());
            line(buff, "Patch type", po.getPatchType());
            line(buff, "Applicable product", po.getProductType());
            line(buff, "Prereq patches", join(po.getPrereqOneOffs()));
            line(buff, "Coreq patches", join(po.getCoreqOneOffs()));
            line(buff, "Overlay of patches", join(po.getOverLayOneOffs()));
            list(buff, "Executables", po.getExecutables());
            buff.append("Actions:\n");
            PatchComponent[] comps = po.getPatchComponents();
            for (int i = 0; i < comps.length; i++) {
                // Actions are listed under their component, in the order getPatchComponents
                // returns the components.
                PatchAction[] actions = po.getPatchActionsForComponent(comps[i]);
                String[] items = new String[actions.length];
                for (int j = 0; j < actions.length; j++) {
                    items[j] = actions[j].getRawActionEntry();
                }
                list(buff, "  " + componentDesc(comps[i]), items);
            }
        }
        return buff.toString();
    }

    private static String componentDesc(PatchComponent pc)
    {
        // Example: name X and version 1.0, required, give "X, 1.0 (required)".
        return pc.getName() + ", " + pc.getVersion() + (pc.isRequired() ? " (required)"
                                                                         : " (optional)");
    }

    /** Appends "label : value" ("none" for an empty value). */
    private static void line(StringBuffer buff, String label, String value)
    {
        buff.append(label);
        // Pads the label to LABEL_WIDTH so that the colons line up. For example, "Patch ID" (8
        // characters) gets 14 spaces, and a label of 22 or more characters gets none.
        for (int i = label.length(); i < LABEL_WIDTH; i++) {
            buff.append(' ');
        }
        // An empty value prints as none. value must not be null, since equals is called on it.
        buff.append(": ").append(value.equals("") ? "none" : value).append("\n");
    }

    /** Appends "label:" and the items one to a line, or "label: none". */
    private static void list(StringBuffer buff, String label, String[] items)
    {
        buff.append(label).append(":");
        // An empty list stays on one line, for example "Bugs fixed: none".
        if (items.length == 0) {
            buff.append(" none");
        }
        buff.append("\n");
        for (int i = 0; i < items.length; i++) {
            buff.append("     ").append(items[i]).append("\n");
        }
    }

    private static String join(String[] items)
    {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < items.length; i++) {
            // Items are joined by single spaces with none leading or trailing. An empty array
            // gives "", which line() prints as none.
            buff.append((i == 0) ? "" : " ").append(items[i]);
        }
        return buff.toString();
    }
}
