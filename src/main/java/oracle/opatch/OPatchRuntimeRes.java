/*
 * Supplies the English texts of the runtime messages as a ListResourceBundle whose pairs all live
 * in one static array that getContents hands over. A caller loads the bundle by class name through
 * ResourceBundle, looks up a key such as "OUI-67005", and fills the numbered placeholders with
 * MessageFormat: with the argument "12345" that text becomes "Interim patch 12345 is not present
 * in the inventory". Placeholders are picked by number, not by position, so a text may reorder or
 * repeat them. OUI-67185 shows {3} before {2}, and OUI-67134 uses {1} four times and {0} three
 * times, all from one two-element argument list. With the argument "/u01/app", OUI-67002 prints
 * '/u01/app' inside single quotes, because each '' there stands for one apostrophe. Each text
 * written as several string pieces joined with + is one constant string, so its line breaks come
 * only from the \n escapes inside it.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * English base bundle of the OPatch runtime messages (oracle.opatch.OPatchRuntimeRes).
 * ResourceBundle falls back to this class for any locale without its own bundle, and for any key
 * that a locale bundle lacks, so it holds every message key that the code looks up. Texts that
 * take message arguments ({0}, {1}, ...) write a literal apostrophe as '' for MessageFormat;
 * texts without arguments write it once.
 */
public class OPatchRuntimeRes extends ListResourceBundle
{

    /**
     * Returns the key/value pairs of this bundle; ListResourceBundle calls it once and keeps the
     * pairs in its own map.
     */
    public Object [][] getContents()
    {
        // The array itself is returned, not a copy. ListResourceBundle reads it on the first
        // lookup and puts each pair into its own map. For that reason, the order of the pairs has
        // no effect on lookup, and a key listed twice would keep only the text of its later pair.
        // Every key and every value must be non-null: ListResourceBundle throws a
        // NullPointerException while building that map if either is null, and that would stop
        // every lookup in this bundle.
        return contents;
    }

    /**
     * Each inner array is one key/value pair, loosely in key-number order.
     */
    static final Object [][] contents = {
        {"S_PLATFORM_912", "Windows NT, Windows 2000"}, //PLEASE DO NOT TRANSLATE

        {"OUI-67001", "OPatch action {0}: {1}:{2}:{3} not allowed in {4}"},
        {"OUI-67002", "Oracle Home ''{0}'' seems to be in an old format."
        +" ''oraclehomeproperties.xml'' is missing in the ''inventory/ContentsXML'' directory of the Oracle Home."
        },
        {"OUI-67003", "File not backed up from {0} to {1}... ''{2}''"},
        {"OUI-67006", "Jar not rolled back from {0} to {1}... ''{2}''"},
        {"OUI-67007", "Jar not applied from {0} to {1}... ''{2}''"},
        {"OUI-67004", "File not restored from {0} to {1}... ''{2}''"},
        {"OUI-67005", "Interim patch {0} is not present in the inventory"},
        {"OUI-67008", "Failed to copy from ''{0}'' to ''{1}''... {2}"},
        {"OUI-67009", "Archive not rolled back from {0} to {1}... ''{2}''"},
        {"OUI-67010", "Archive not applied from {0} to {1}... ''{2}''"},
        {"OUI-67011", "Unable to open file {0}"},
        {"OUI-67012", "Interim patch {0} conflicts with patch(es) [ {1} ] in Oracle Home {2}"},
        {"OUI-67078", "Interim patch {0} is a superset of the patch(es) [ {1} ] in Oracle Home {2}"},
        {"OUI-67072", "Interim patch {0} is a subset of the patch(es) [ {1} ] in Oracle Home {2}.\n"+
          "All the fixes in this patch {0} are already present in the Oracle Home. There is no need to apply this patch."},
        {"OUI-67014", "Syntax Error... {0}"},
        {"OUI-67015", "OPatch could not open the log file, logging will not be possible"},
        {"OUI-67016", "OPatch could not read from STDIN, please try again"},
        {"OUI-67017", "The following files/executables are active:\n{0}"},
        {"OUI-67018", "Rollback is not allowed for interim patch {0}"},
        {"OUI-67019", "Interim patches [ {0} ] will be rolled back"},
        {"OUI-67020", "Interim patch ''{0}'' cannot be applied to Oracle Home ''{1}''... Platforms are not compatible"},
        {"OUI-67021", "Command invocation returned an error... ''{0}'', Return Code = {1}"},
        {"OUI-67022", "Interim patch metadata parsing failed... ''{0}''"},
        {"OUI-67023", "Rollback checked again and found that interim patch ''{0}''"
        + " is still in the inventory"},
        {"OUI-67024", "Rollback inventory modification failed... {0}"},
        {"OUI-67025", "{0} reports a NULL pointer exception"},
        {"OUI-67026", "{0} reports an illegal argument exception"},
        {"OUI-67027", "{0} reports a security exception"},
        {"OUI-67028", "Inventory load failed... {0}"},
        {"OUI-67029", "Locking failed... {0}"},
        {"OUI-67030", "{0} reports an illegal access exception"},
        {"OUI-67031", "{0} reports an unknown exception"},
        {"OUI-67033", "{0} reports a runtime exception... {1}"},
        {"OUI-67034", "{0} reports an error... {1}"},
        {"OUI-67035", "System intact, OPatch will not attempt to restore the system"},
        {"OUI-67036", "OPatch will attempt to restore the system..."},
        {"OUI-67037", "OPatch was able to restore the system. Please check the log file and the time stamp of each file"
        + " to make sure that the system is in the same state as before the patch was applied."},
        {"OUI-67038", "Stack Trace: {0}"},
        {"OUI-67032", "Stack Description: {0}"},
        {"OUI-67039", "OPatch cannot call OPatchSession, exiting... {0}"},
        {"OUI-67040", "OPatch cannot call OPatchSession because of an access error, exiting... {0}"},
        {"OUI-67041", "OPatch cannot call OPatchSession because of an argument error, exiting... {0}"},
        {"OUI-67042", "OPatch cannot instantiate a session with the current class path settings, exiting... {0}"},
        {"OUI-67043", "OPatch cannot find the Java class OPatchSession in the current class path, exiting... {0}"},
        {"OUI-67044", "\nPatching component {0}..."},
        {"OUI-67045", "Calling the pre-install script {0}..."},
        {"OUI-67046", "Calling the post-install script {0}..."},
        {"OUI-67047", "Copying file to \"{0}\""},
        {"OUI-67048", "Updating jar file \"{0}\" with \"{1}\""},
        {"OUI-67049", "Updating archive file \"{0}\" with \"{1}\""},
        {"OUI-67050", "Running make for target {0}"},
        {"OUI-67051", "{0}: Optional component(s) {1} are not present in the Oracle Home or a higher version is found."},
        {"OUI-67056", "No relink requested, skipping make for target {0}"},
        {"OUI-67057", "{0}\nDo you want to proceed? {1}"},
        {"OUI-67058", "From the following list, select the nodes to patch first:\n{0}"
        + "(enter the selection separated by spaces. For example: node1 node2)"},
        {"OUI-67059", "Invalid selection. Please select the set of nodes again"},
        {"OUI-67060", "Your selection is \n{0}Is this selection correct? {1}"},
        {"OUI-67061", "Please try again..."},
        {"OUI-67062", "One of the selected nodes is not in the list. Please try again..."},
        {"OUI-67063", "Error reading your selection. OPatch has not finished patching all the nodes."
        + " Please use the -local option to finish patching the remote nodes."},
        {"OUI-67064", "OPatchSession cannot load the inventory for the given Oracle Home {0}. Possible causes are:\n"+
                      "   No read or write permission to ORACLE_HOME/.patch_storage\n"+
                      "   The central inventory is locked by another instance of the installer\n"+
                      "   No read permission to the central inventory\n"+
                      "   The lock file exists in ORACLE_HOME/.patch_storage\n"+
                      "   The Oracle Home does not exist in the central inventory\n"
        },
        {"OUI-67065", "OPatchSession cannot write to the lock file for {0}. Possible causes are:\n"+
                      "   No read or write permission to the ORACLE_HOME lock file.\n"+
                      "   The ORACLE_HOME lock file is corrupted.\n"
        },
        {"OUI-67066", "OPatch cannot create the restore script. If patching fails, the system cannot be restored."},
        {"OUI-67067", "Processing node {0}..."},
        {"OUI-67068", "Please shut down the instances running out of this Oracle Home on the local system and on all of the following nodes: {0}\n"+
                      "Press <Enter> when you are ready."},
        {"OUI-67069", "Please start the instances running out of this Oracle Home on the local system and on all of the following nodes: {0}\n"},
        {"OUI-67073", "{0} failed: {1}"},
        {"OUI-67074", "{0} failed during prerequisite checks: {1}"},
        {"OUI-67075", "Failed to load the patch object. Possible causes are:\n"+
                      "  The specified path is not an interim patch shiphome\n"+
                      "  Metadata files are missing from the patch area\n"+
                      "  Patch Location = {0}\n"+
                      "  Details = {1}\n"
        },
        {"OUI-67076", "OracleHomeInventory was not able to create a lock file, probably due to a failed OPatch session."
        + " The loaded inventory might not show correctly what you have in the Oracle Home."},
        {"OUI-67077", "\n"+
                      "Oracle Home       : {0}\n"+
                      "Central Inventory : {1}\n"+
                      "   from           : {2}\n"+
                      "OPatch version    : {3}\n"+
                      "Installer version : {4}\n"+
                      "Installer location: {5}\n"+
                      "Log file location : {6}\n"
        },
        {"OUI-67226", "\n"+
                      "Oracle Home           : {0}\n"+
                      "Oracle Home Inventory : {1}\n"+
                      "OPatch version        : {2}\n"+
                      "Product information   : {3}\n"+
                      "Log file location     : {4}\n"
        },
        {"OUI-67079", "{0} failed in the system, inventory modification phase... ''{1}''"},
        {"OUI-67080", "The installer''s addOneoffInvEntry() throws OiiiOneoffException while adding one-off entry [ {0} ]"},
        {"OUI-67081", "OPatch failed to propagate the patch to the remote nodes.\n"+
                      "Please run the patch again on each remote node with the -local option.\n"+
                      "Details: {0}"},
        {"OUI-67082", "{0} cannot create the patch_storage area ''{1}''"},
        {"OUI-67083", "{0} cannot back up the inventory location ''{1}''"},
        {"OUI-67084", "{0} for patch ID ''{1}'': the following files cannot be restored:\n{2}"},
        {"OUI-67163", "{0} for patch ID ''{1}'' failed while backing up for restore"},
        {"OUI-67159", "{0} for patch ID ''{1}'': unable to back up the following actions for system restore:\n''{2}''"},
        {"OUI-67085", "{0} adding interim patch ''{1}'' to the inventory"},
        {"OUI-67086", "{0} applying interim patch ''{1}'' to Oracle Home ''{2}''"},
        {"OUI-67087", "{0} rolling back interim patch ''{1}'' from Oracle Home ''{2}''"},
        {"OUI-67088", "{0} for patch ID ''{1}'': the following actions cannot be rolled back:\n{2}"},
        {"OUI-67164", "{0} for patch ID ''{1}'' has actions that cannot be rolled back"},
        {"OUI-67160", "{0} for patch ID ''{1}'': unable to back up the following actions for patch rollback:\n{2}"},
        {"OUI-67089", "\nInterim Patch Installer version {0}\n{1}.\n"},
        {"OUI-67271", "\nStand-Alone Interim Patch Installer version {0}\n{1}.\n"},
        {"OUI-67090", "{0} is ready to modify the system with patch ID ''{1}''"},
        {"OUI-67091", "{0} exits on request"},
        {"OUI-67092", "{0}: Required component(s) {1} are not present in the Oracle Home or a higher version is found."},
        {"OUI-67093", "\n--------------------------------------------------------------------------------\n"+
                      "The following actions are not applicable:"},
        {"OUI-67094", "There are no applicable actions in this patch. OPatch will not apply it to the system."},
        {"OUI-67095", "There are no interim patches installed in this Oracle Home."},
        {"OUI-67109", "Interim patch {0} does not exist in the inventory of this Oracle Home."},
        {"OUI-67099", "Interim patches ({0}) :\n"},
        {"OUI-67096", "There are {0} installed products that match ''{1}'': \n"},
        {"OUI-67097", "Installed Top-level Products ({0}): \n"},
        {"OUI-67130", "Installed Products ({0}): \n"},
        {"OUI-67098", "There are {0} products installed in this Oracle Home.\n"},
        {"OUI-67100", "{0} could not load the patch from location ''{1}''"},
        {"OUI-67101", "In -no_inventory mode, OPatch must be called from the interim patch shiphome directory"},
        {"OUI-67102", "Execution of ''{0}'':\n{1}\nReturn Code = {2}"},
        {"OUI-67103", "\n--------------------------------------------------------------------------------\n"+
                      "{0}\n"+
                      "--------------------------------------------------------------------------------\n"},
        {"OUI-67104", "OPatch cannot find a valid oraInst.loc file to locate the central inventory."},
        {"OUI-67105", "OPatch failed to lock the central inventory using {0}, and will now try again using {1}"},
        {"OUI-67106", "OPatch cannot locate -invPtrLoc ''{0}''"},
        {"OUI-67107", "\nWith the user-defined value, OPatch will treat this system as platform ID ''{0}''.\n"},
        {"OUI-67108", "Unable to locate the help file {0} in the package."},
        {"OUI-67110", "Restoring the Oracle Home..."},
        {"OUI-67111", "Checking if OPatch needs to call 'make' to restore some binaries..."},
        {"OUI-67112", "\n--------------------------------------------------------------------------------\n"+
                      "The following make commands failed:\n{0}\n\n"+
                      "They are commands from the file {1}.\n\n"+
                      "Please call them manually to restore the binaries in the Oracle Home."},
        {"OUI-67113", "\n--------------------------------------------------------------------------------\n"+
                      "Failed to run the make commands. They are stored in the file ''{0}''\n"+
                      "Please call these commands manually to restore the binaries in the Oracle Home."},
        {"OUI-67185", "\n--------------------------------------------------------------------------------\n"+
                      "OPatch did not call the command ''{0}''\n"+
                      "This command is from the file ''{1}'', line number {3}\n"+
                      "Probable cause: {2}"},
        {"OUI-67186", "\nError relinking on remote node ''{1}'':\n"+
                      "OPatch could not call the command ''{0}''.\n"+
                      "This command is from the file ''{2}'', line number ''{4}''.\n"+
                      "Probable cause: {3}"},
        {"OUI-67253", "\nError running the command on remote node ''{1}'':\n"+
                      "OPatch could not call the command ''{0}''\n"+
                      "This command is from the file ''{2}'', line number ''{4}''\n"+
                      "Probable cause: {3}"},
        {"OUI-67114", "\n--------------------------------------------------------------------------------\n"+
                      "The Oracle Home does not meet the installer version requirement.\n"+
                      "This OPatch (version {0}) finds installer version {1} in the Oracle Home.\n"+
                      "It requires installer version {2} or higher.\n"},
        {"OUI-67116", "Backing up files and inventory (not for auto-rollback) for the Oracle Home"},
        {"OUI-67117", "Backing up files affected by the patch ''{0}'' for restore. This might take a while..."},
        {"OUI-67161", "Backing up files affected by the patch ''{0}'' for rollback. This might take a while..."},
        {"OUI-67118", "Unable to locate an executable jar command from ''{0}''"},
        {"OUI-67119", "\nSkipping patch component {0} and its actions.\n"+
                      "The actions are reported here, but are not performed.\n"},
        {"OUI-67120", "{0} deleting interim patch ''{1}'' from the inventory"},
        {"OUI-67115", "OPatch failed to restore the Oracle Home ''{0}''. Please refer to the OPatch documentation"
        + " to restore the Oracle Home manually before proceeding."},
        {"OUI-67121", "OPatch did not load the inventory, on user request."},
        {"OUI-67122", "Calling fuser to check for active processes."},
        {"OUI-67123", "OPatch rolled back the conflicting one-off patches [ {0} ] to apply the one-off patch {1}."},
        {"OUI-67125", "Before proceeding, please shut down all the active processes."},
        {"OUI-67129", "The patch is not present in the Oracle Home; rollback cannot proceed.\n"+
                      "If the patch was applied with the -no_inventory option, use the -ph option\n"+
                      "to give the location of the patch shiphome. Use 'opatch rollback -help'\n"+
                      "for more information."},
        {"OUI-67126", "Unable to lock the central inventory. OPatch will try again."},
        {"OUI-67127", "Unable to lock the central inventory. Stop trying, on user request?"},
        {"OUI-67128", "OPatch does not support rollback without an inventory. Please use the manual rollback script"
        + " 'rollback.sh' under ORACLE_HOME/.patch_storage to roll back the patch."},
        {"OUI-67133", "Failed to run the script {0}, return value = {1}"},
        {"OUI-67134", "\n"+
                      "Conflicting patches:  {1}\n"+
                      "\n"+
                      "Patch(es) {1} conflict with the patch currently being installed ({0}).\n"+
                      "\n"+
                      "If you proceed, patch(es) {1} will be rolled back and the new patch ({0}) will be installed.\n"+
                      "\n"+
                      "If you need to merge the new patch ({0}) and the conflicting patch(es) ({1}), please request a merged patch.\n"
        },
        {"OUI-67136", "\n"+
                      "Subset patches: {1}\n"+
                      "Conflicting patches: {2}\n"+
                      "\n"+
                      "The fixes of patch(es) {1} are included in the patch currently being installed ({0}).\n"+
                      "\n"+
                      "Patch(es) {2} conflict with the patch currently being installed ({0}).\n"+
                      "\n"+
                      "If you proceed, all the patches will be rolled back and the new patch ({0}) will be installed.\n"+
                      "\n"+
                      "If you need to merge the new patch ({0}) and the conflicting patches ({2}), please request a merged patch.\n"
        },
        {"OUI-67137", "\nOPatch will patch the local system only, because this is a shared Oracle Home.\n"},
        {"OUI-67138", "\n"+
                      "Although OPatch detected the node list from the inventory, it will patch the local system only."+
                      " This may be due to one or more of the following:\n"+
                      "   a) The clusterware is down.\n"+
                      "   b) Problems detecting the clusterware.\n"+
                      "   c) Problems getting the local node name from the clusterware.\n"+
                      "You can fix the problem and verify the node list and the local node name by running \"opatch lsinventory -detail\".\n"+
                      "If you proceed, OPatch will patch the local system only. You then need to run OPatch on each remote node"+
                      " with the -local option.\n"
        },
        {"OUI-67139", "\nOPatch will patch the local system only, because it found that the Oracle Home has only one node"
        + " associated with it in the inventory. To patch additional nodes, exit this session and update the inventory"
        + " by running the installer with the '-updateNodeList' option...\n"},
        {"OUI-67140", "\nOPatch detected a non-cluster Oracle Home from the inventory and will patch the local system only.\n"},
        {"OUI-67141", "\nOPatch detected the node list and the local node from the inventory. OPatch will patch the local system"
        + " and then propagate the patch to the remote nodes.\n"},
        {"OUI-67142", "\nYou selected the -local option, hence OPatch will patch the local system only.\n"},
        {"OUI-67143", "OPatch could not find the required command ''{0}'' in the properties file or in your PATH.\n"+
                      "Properties file = ''{1}''\n"+
                      "PATH = ''{2}''\n"},
        {"OUI-67144", "This is not a cluster system, or it is not to be treated as one"},
        {"OUI-67145", "Cluster type not defined"},
        {"OUI-67146", "Cluster system made of one node"},
        {"OUI-67147", "Cluster system made of several nodes"},
        {"OUI-67148", "OPatch detected a conflict and would need to roll back the conflicting patches. However, automatic"
        + " rollback is not supported in a cluster environment for rolling patching or minimum downtime patching."
        + " Please use OPatch to roll back the reported conflicting patches first, then call OPatch to apply this patch."},
        {"OUI-67149", "Updating the inventory on node ''{0}''..."},
        {"OUI-67150", "Patching files on node ''{0}''..."},
        {"OUI-67151", "There are relinks on the remote nodes. Remember to check the binary size and time stamp on the nodes {0}.\n"+
                      "The following make commands were called on the remote nodes:\n"+
                      "''{1}''\n"},
        {"OUI-67152", "''{0}'': Cannot copy file from ''{1}'' to ''{2}''"},
        {"OUI-67153", "''{0}'': Cannot update file ''{1}'' with ''{2}''"},
        {"OUI-67154", "''{0}'': Cannot update file ''{1}'' with ''{2}''"},
        {"OUI-67155", "''{0}'': Cannot relink target ''{1}'' with make file ''{2}''"},
        {"OUI-67131", "OPatch could not locate the central inventory.\n"+
                      "Possible causes are: \n"+
                      "    The central inventory is corrupted.\n"+
                      "    The oraInst.loc file given is not valid."},
        {"OUI-67132", "The patch does not contain BaseBug information."},
        {"OUI-67124", "{0}"},
        {"OUI-67158", "\n--------------------------------------------------------------------------------\n"+
                      "The patch has more than one archive action but no make action.\n"+
                      "--------------------------------------------------------------------------------"},
        {"OUI-67165", "{0} skipping the inventory update."},
        {"OUI-67166", "\n\nOPatch goes back to applying the patch ''{0}'' after the automatic rollback.\n"},
        {"OUI-67167", "\nThis node is part of a cluster.\n"+
                      "Remote nodes: {0}\n"+
                      "Local node: ''{1}''\n"+
                      "Please shut down the instances running out of this ORACLE_HOME on all the nodes.\n"+
                      "(Oracle Home = ''{2}'')\n"+
                      "{3}"},
        {"OUI-67168", "\nAre all the nodes ready for patching?"},
        {"OUI-67169", "\nAll the nodes are patched. You may start the instances on the local system and on the nodes {0}\n"},
        {"OUI-67170", "\nThis node is part of a cluster.\n"+
                      "Remote nodes: {0}\n"+
                      "Local node: ''{1}''\n"+
                      "Please shut down the instances running out of this ORACLE_HOME on the local system.\n"+
                      "(Oracle Home = ''{2}'')\n"+
                      "{3}"},
        {"OUI-67171", "\nIs the local system ready for patching?"},
        {"OUI-67183", "\nPlease shut down the instances running out of this ORACLE_HOME on ''{1}''.\n"+
                      "(Oracle Home = ''{0}'')\n"+
                      "{2}\n"+
                      "Is the node ready for patching?"},
        {"OUI-67172", "\nThe local system is patched. You may restart the instances on it.\n"},
        {"OUI-67174", "\nThe node ''{0}'' is patched. You may restart the instances on it.\n"},
        {"OUI-67173", "\nThe node ''{1}'' will be patched next.\n"},
        {"OUI-67071", "\nThis node is part of a cluster.\n"+
                      "Remote nodes: {0}\n"+
                      "Local node: ''{1}''\n"+
                      "(Oracle Home = ''{2}'')"},
        {"OUI-67175", "\nPlease shut down the instances running out of this ORACLE_HOME on the local system.\n"+
                      "(Oracle Home = ''{0}'')\n"+
                      "{1}\n"+
                      "Is the local system ready for patching?"},
        {"OUI-67181", "\nThe local system is patched.\n"+
                      "OPatch is about to patch the first set of nodes ''{0}''.\n"},
        {"OUI-67180", "\nPlease shut down the instances running out of this ORACLE_HOME on {1}.\n"+
                      "(Oracle Home = ''{0}'')\n"+
                      "{2}\n"+
                      "Are the nodes ready for patching?"},
        {"OUI-67176", "\nThe nodes {0} and the local system are patched.\n"+
                      "Please shut down the instances running out of this Oracle Home on {1}.\n"+
                      "(Oracle Home = ''{2}'')\n"+
                      "{3}"},
        {"OUI-67177", "Are the nodes ready?\n"},
        {"OUI-67070", "\nPlease start the instances running out of this Oracle Home on the local system and on {1}.\n"+
                      "(Oracle Home = ''{0}'')\n"+
                      "Press <Enter> when you are ready.\n"},
        {"OUI-67182", "\nPlease start the instances running out of this Oracle Home on {1}.\n"+
                      "(Oracle Home = ''{0}'')\n"},
        {"OUI-67052", "\nPlease shut down the instances running out of this ORACLE_HOME on the local system.\n"+
                      "(Oracle Home = ''{0}'')\n"+
                      "{1}\n"},
        {"OUI-67178", "Is the local system ready for patching?"},
        {"OUI-67179", "\nThe local system is patched and can be restarted.\n"},
        {"OUI-67053", "\nThe node ''{0}'' is patched and can be restarted.\n"},
        {"OUI-67196", "\nPatching in local mode.\n"},
        {"OUI-67197", "\nPatching in minimize downtime mode.\n"},
        {"OUI-67198", "\nPatching in rolling mode.\n"},
        {"OUI-67199", "\nPatching in all-node mode.\n"},
        {"OUI-67187", "\nOPatch failed to copy the files to the remote nodes {0}. Detail: {1}"},
        {"OUI-67191", "\nOPatch failed to copy the files to the remote nodes {0}."},
        {"OUI-67188", "\nOPatch failed to copy the directories to the remote nodes {0}. Detail: {1}"},
        {"OUI-67192", "\nOPatch failed to copy the directories to the remote nodes {0}."},
        {"OUI-67189", "\nOPatch failed to remove the files from the remote nodes {0}. Detail: {1}"},
        {"OUI-67193", "\nOPatch failed to remove the files from the remote nodes {0}.\n"},
        {"OUI-67190", "\nOPatch failed to remove the directories from the remote nodes {0}. Detail: {1}"},
        {"OUI-67194", "\nOPatch failed to remove the directories from the remote nodes {0}."},
        {"OUI-67195", "\nOPatch failed to relink on the remote node {0}."},
        {"OUI-67251", "\nOPatch failed to run the command ''{0}'' on the remote node {1}."},
        {"OUI-67201", "The system modification phase of {0} did not start: {1}"},
        {"OUI-67204", "OPatch Session completed with warnings."},
        {"OUI-67200", "Make failed to invoke \"{0}\"....''{1}''"},
        {"OUI-67212", "\nWarning relinking on remote node ''{1}'':\n"+
                      "OPatch completed the command ''{0}'' with warnings.\n"+
                      "This command is from the file ''{2}'', line number ''{4}''.\n"+
                      "Probable cause: {3}"},
        {"OUI-67252", "\nWarning running the command on remote node ''{1}'':\n"+
                      "OPatch completed the command ''{0}'' with warnings.\n"+
                      "This command is from the file ''{2}'', line number ''{4}''\n"+
                      "Probable cause: {3}"},
        {"OUI-67255", "OPatch exited without starting a session."},
        {"OUI-67211", "The patch has no applicable components. There is nothing to do."},
        {"OUI-67213", "Copyright (c) {0}. All rights reserved."},
        {"OUI-67214", "OPatch was not able to restore the files from the backup area. Not running \"make\"."},
        {"OUI-67215", "\nOPatch found the word \"{0}\" in the stderr of the make command.\n"+
                      "Please look at this stderr. You can re-run this make command.\n"+
                      "{1}\n"},
        {"OUI-67216", "\nBugs fixed by this patch {0}:\n{1}"},
        {"OUI-67217", "\nNo relink requested, skipping 'make'.\n"},
        {"OUI-67218", "{0} failed in the system modification phase... ''{1}''"},
        {"OUI-67221", "\nSkipping the 'fuser' call on user request."},
        {"OUI-67223", "\nOPatch failed to verify the following actions: {0}. This is a known \n"+
                      "issue on this platform. Please verify them manually.\n"+
                      "Please refer to the log file for the file sizes of the failed verifications."},
        {"OUI-67222", "\nWrong combination of options. Please use \"-{0}\" or \"-{1}\", but not both."},
        {"OUI-67013", "OPatch will roll back the subset patches and apply the given patch."},
        {"OUI-67224", "\nNot a cluster system. The option '-all_nodes' is available only on a cluster system.\n"+
                      "To get information on the local node, please run 'opatch lsinventory -detail'."},
        {"OUI-67225", "\nSingle-node cluster system. There are no remote nodes in the system.\n"+
                      "To get information on the local node, please run 'opatch lsinventory -detail'."},
        {"OUI-67219", "The path given to -invPtrLoc ''{0}'' does not exist or is not readable.\n"},
        {"OUI-67220", "OPatch will sleep for a few seconds before trying again to get the lock...\n"},
        {"OUI-67231", "\nOPatch found the inventory not valid. The patch storage directory ''{0}'' is present"
        + " but the stand-alone inventory ''{1}'' is not."},
        {"OUI-67230", "OPatch is trying to create the inventory \"{0}\" for the first time...\n"},
        {"OUI-67228", "\n"+
                      "The file 'product.xml' is present in the Oracle Home but it is not valid.\n"+
                      "The content of a 'product.xml' file that is not valid is not taken as an installed product.\n"+
                      "Possible causes for 'product.xml' not being valid:\n"+
                      "1. Invalid XML metadata for 'product.xml'\n"+
                      "2. No proper read or write permissions for 'product.xml', although its content is valid\n"+
                      "3. The product and version information cannot be matched uniquely\n"+
                      "4. There is more than one product or more than one version\n"+
                      "5. The 'product.xml' file is empty\n"
        },
        {"OUI-67229", "\nThe 'match' option of 'lsinventory' has no meaning for a stand-alone home because \n"+
                      "only one product can be installed in a stand-alone home."},
        {"OUI-67227", "Installed Product: \n"},
        {"OUI-67232", "OPatch found an incompatible or invalid applicable product type for the Oracle Home."},
        {"OUI-67233", "OPatch did not find a match between the product(s) and version(s) of the patch inventory and those\n"+
                      "in the 'product.xml' file. OPatch requires a product and version match\n"+
                      "with the patch inventory when the 'product.xml' file exists and is valid."},
        {"OUI-67234", "\n\n"+
                      "OPatch could not find \"{0}\". \n"+
                      "Unable to determine the product and version of this Oracle Home. \n"+
                      "Please call OPatch in prompt mode, or use ''-force'' with the ''-silent'' option\n"+
                      "to patch the Oracle Home without creating ''product.xml''\n"},
        {"OUI-67235", "\nOPatch can replace the invalid 'product.xml' file with a new 'product.xml' file."},
        {"OUI-67236", "\nTrying to get the \"product\" and \"version\" information from the patch inventory..."},
        {"OUI-67237", "OPatch could not find the product list information in the patch inventory.\n"+
                      "OPatch cannot create a 'product.xml' file without a product list from the patch inventory \n"+
                      "location"},
        {"OUI-67238", "\nPlease enter your choice so that OPatch can create the 'product.xml' file, or exit the creation...\n"},
        {"OUI-67239", "\nPlease enter [1-{0}]: "},
        {"OUI-67240", "Exit the creation of 'product.xml' if you wish."},
        {"OUI-67241", "\nOPatch found no 'product.xml' in the Oracle Home and will try to create one."},
        {"OUI-67242", "\nOPatch got wrong user input."},
        {"OUI-67243", "\nOPatch will put the selected product ''{0}'' and the selected version ''{1}'' \n"+
                      "into ''product.xml'' during the inventory update.\n"},
        {"OUI-67244", "\nTrying to create/replace 'product.xml' as requested..."},
        {"OUI-67245", "\nThe file \"{0}\" has been created in the Oracle Home."},
        {"OUI-67246", "\nOPatch failed to create 'product.xml'. OPatch will not restore the Oracle Home,\n"+
                      "but it will restore the 'product.xml' file if it existed."},
        {"OUI-67247", "\nOPatch is called in '-force' mode, hence it skips the creation of 'product.xml'.\n"},
        {"OUI-67248", "\nOPatch found that the patch does not support the product and version in the\n"+
                      "''product.xml'' file, which are \"{0}\" and \"{1}\"\n"+
                      "With the ''-force'' option, OPatch ignores this error...\n"},
        {"OUI-67249", "\nOPatch will not create 'product.xml' as requested.\n"},
        {"OUI-67250", "\nThe patch must be applied/rolled back in '-all_nodes' mode only.\n"+
                      "Converting the cluster mode to '-all_nodes' mode."},
        {"OUI-67254", "\nOPatch could not load the Oracle Home inventory. Possible causes are:\n"+
                      "1. The inventory file comps.xml is not readable.\n"+
                      "2. The inventory is corrupted.\n"+
                      "3. OPatch could not parse the inventory file comps.xml.\n"},
        {"OUI-67256", "OPatch could not find a common (product, version) pair among the \n"+
                      "patches selected to apply. OPatch will not be able to create or validate 'product.xml'.\n"},
        {"OUI-67257", "{0} cannot back up the location of the product.xml file ''{1}''"},
        {"OUI-67258", "OPatch could not restore the product.xml file from ''{0}''\n"+
                      "to ''{1}''. Please try to copy this file manually from the given location."},
        {"OUI-67259", "\nExiting the creation of product.xml might lead to wrong patches being applied to this Oracle Home.\n"+
                      "Do you want to exit the creation of product.xml? {0}"},
        {"OUI-67260", "OPatchSession cannot load the inventory for the given Oracle Home {0}. Possible causes are:\n"+
                      "   No read or write permission to ORACLE_HOME/.patch_storage\n"+
                      "   A lock file exists in ORACLE_HOME/.patch_storage\n"+
                      "   The ORACLE_HOME lock file is corrupted.\n"+
                      "   The Oracle Home inventory file comps.xml may not be readable.\n"+
                      "   The Oracle Home inventory is corrupted."
        },
        {"OUI-67135", "Argument(s) Error... {0}\n"},
        {"OUI-67261", "\nOPatch found ORA- errors while running the SQL file \"{0}\" on the database with SID \"{1}\""},
        {"OUI-67262", "\nOPatch found unwanted errors while running SQL on the database instances. If you \n"+
                      "proceed, OPatch will turn off -runSql and go on patching the Oracle Home. \n"+
                      "Please try to patch the database instances with \"opatch util applySql/rollbackSql\" \n"+
                      "or do it manually."},
        {"OUI-67263", "\nThe SIDs given for rollback of the SQL/SQL procedure patching do not match the SIDs \n"+
                      "used before to apply the patch. This may lead to inconsistent patching of the database instances. \n"+
                      "The SIDs used during apply are \"{0}\""},
        {"OUI-67264", "\nThe SIDs given for rollback are a subset of the SIDs used before to apply the patch \n"+
                      "to SQL/SQL procedures. Using the SIDs given for rollback may leave \n"+
                      "the database instances inconsistent. To patch the remaining database instances, \n"+
                      "use \"opatch util rollbackSql\". The SIDs used are \"{0}\""},
        {"OUI-67265", "\nRunning the custom SQL script given by the user, \"{0}\"..."},
        {"OUI-67266", "\nOPatch found errors while running the custom SQL script \"{0}\". OPatch will not restore \n"+
                      "the Oracle Home for this failure. Please refer to the log file for details of the error."},
        {"OUI-67268", "\n"+
                      "Patches \"{0}\" were applied with the \"runSql\" option. However, \"{1}\" of this patch\n"+
                      "is used without the \"runSql\" option. OPatch will skip the SQL changes on the database instances.\n"+
                      "These changes can be made after patching with \"opatch util rollbackSql\"."
        },
        {"OUI-67269", "\n"+
                      "Running the delayed actions for \"{0}\"..."
        },
        {"OUI-67267", "\n"+
                      "Patches \"{0}\" were applied with the \"runSql\" option. However, \"{1}\" of this patch \n"+
                      "is used without the \"runSql\" option. OPatch cannot go on with the operation because \n"+
                      "SQL changes may have been made during apply. \n"+
                      "Please call OPatch with the \"runSql\" option together with \"connectString\".\n"+
                      "Or call it with the \"-force\" option to skip this check."
        },
        {"OUI-67270", "OPatch could not find the required command ''{0}'' in the properties file ({1})"},

        // Keys that only the English bundle holds so far; their texts follow the calls' arguments.
        {"OUI-67272", "Running the {0} SQL script \"{1}\" for patch {2}..."},
        {"OUI-67273", "OPatch failed to run the {0} SQL script \"{1}\" for patch {2}."
        + " Please refer to the log file and run the script manually if needed."},
        {"OUI-67274", "OPatch could not find a patch with the given ID at the given patch location."},
        {"OUI-67276", "\nPatches applied to the portal repository:"},
        {"OUI-67277", "\nThere are no patches applied to the portal repository."},
        {"OUI-67278", "\nPatch details of the portal repository:\n"},
        {"OUI-67279", "Online patch(es) [ {0} ] would have to be rolled back to apply the patch(es) [ {1} ],"
        + " which are not online patches. Online patches and regular patches cannot be handled in the same session."},
        {"OUI-67281", "Online patch(es) [ {0} ] conflict with other patches and need a merged patch."
        + " OPatch cannot apply them."},
        {"OUI-67286", "\nThe SIDs given for rollback do not match the SIDs used to apply the patch."
        + " The SIDs used during apply are \"{0}\"."},
        {"OUI-67290", "Installing the configuration manager in the Oracle Home..."},
        {"OUI-67291", "\nStarting the configuration of the configuration manager."},
        {"OUI-67292", "OPatch could not install the configuration manager."},
        {"OUI-67293", "OPatch could not configure the configuration manager."},
        {"OUI-67294", "The configuration manager is not configured in the Oracle Home \"{0}\". Please configure it manually."},
        {"OUI-67295", "The configuration manager is already installed in the Oracle Home."},
        {"OUI-67296", "The configuration manager has been {0} successfully."},
        {"OUI-67297", "The configuration manager is installed but not configured. OPatch will remove it and install it again."},
        {"OUI-67298", "OPatch could not remove the configuration manager that is installed but not configured."},
        {"OUI-67299", "OPatch could not delete the configuration manager response file \"{0}\"."},
        {"OUI-67301", "The following patches conflict and need a merged patch:{0}"},
        {"OUI-67302", "The following patches are not needed and are skipped:{0}"},
        {"OUI-67303", "The following patches will be rolled back automatically:{0}"},
        {"OUI-67305", "There are no patches to apply."},
        {"OUI-67306", "{0}: there are no patches to {1}."},
        {"OUI-67307", "The following patches are not installed in the Oracle Home and are skipped: {0}"},
        {"OUI-67308", "Skip these patches because they conflict and need a merged patch:{0}"},
        {"OUI-67311", "This command is not supported on a stand-alone Oracle Home."},
        {"OUI-67320", "Online patch(es) [ {0} ] and regular patch(es) [ {1} ] cannot be handled in the same ''{2}'' session."
        + " Please run ''opatch {2}'' separately for each kind."},
        {"OUI-67321", "Online patch(es) [ {0} ] and regular patch(es) [ {1} ] cannot be handled in the same ''{2}'' session."
        + " Please run ''opatch {2}'' separately for each kind."},
        {"OUI-67322", "The following patches will be rolled back:{0}"},
        {"OUI-67323", "OPatch will clean up the patch storage area of the Oracle Home, removing the files \"{0}\""
        + " and the directories \"{1}\" of each patch."},
        {"OUI-67324", "{0}: cleanup of the patch storage area is done."},
        {"OUI-67325", "Report mode: OPatch only reports on the cleanup and removes nothing."},
        {"OUI-67600", "The configuration manager is already configured. There is nothing to do."},
        {"OUI-67601", "OPatch does not bundle the configuration manager for the platform with ID {0}."},
        {"OUI-67602", "The configuration manager cannot be set up: its bundle for this platform is missing from OPatch."},
        {"OUI-67603", "\nChecking the configuration manager in the Oracle Home..."}
    };

}
