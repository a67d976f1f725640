/*
 * Turns an OPatch command line into a session kind. It registers the known options on an
 * OPatchCmdLineParser, parses the arguments and copies each value it recognizes into the static
 * OPatchEnv settings. parse is the entry point: it checks the first word, loads extra options from
 * the util and prereq option classes through reflection, validates option values and file paths,
 * then reads the leftover words for the chosen command. Most bad input is not thrown; it is
 * recorded with OPatchEnv.setSyntaxError or setArgumentError and a null return, so callers must
 * read those flags. processOPatchProperties removes Property=Value words from the leftovers and
 * adds them to the OPatch properties before the command is checked again.
 */
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.opatch.opatchutil.OUSession;

/**
 * Holds only static helpers and no fields; parse keeps its results in OPatchEnv and in the
 * StringResource option tables that initRuntimeOptions fills.
 */
public class CmdLineParser {
    /**
     * Returns an empty string without reading args.
     */
    public static String getOracleHomePath(String[] args) {
        return "";
    }

    /**
     * Loads the run-time options of the util classes and then of the prereq classes into the
     * parser. Both loads share one try block, so an exception from the util load skips the prereq
     * load. Each caught exception is only logged, and parse carries on with whatever options were
     * registered up to that point.
     */
    private static void initRuntimeOptions(OPatchCmdLineParser parser) {
        try {
            // The StringResource arrays passed here are filled in place.
            // CmdLineHelper.processRuntimeOptions reads them again once the command word is known,
            // so the same pair of tables must be used in both places.
            initRuntimeOptions("oracle.opatch.opatchutil.OUSession",
                    parser, StringResource.UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME,
                    StringResource.UTIL_OPTIONS, StringResource.UTIL_LITERAL_OPTIONS);
            initRuntimeOptions("oracle.opatch.opatchprereq.PQSession",
                    parser, StringResource.PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME,
                    StringResource.PREREQ_OPTIONS, StringResource.PREREQ_LITERAL_OPTIONS);
        } catch (SecurityException e) {
            OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, SecurityException: ");
            OLogger.println(e.getMessage());
        } catch (ClassNotFoundException e) {
            OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, ClassNotFoundException: ");
            OLogger.println(e.getMessage());
        } catch (ParseException e) {
            OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, ParseException: ");
            OLogger.println(e.getMessage());
        }
    }

    /**
     * For each class named in classNames, copies the names of its public fields into
     * literalOptions[i]. Class.getFields also returns inherited public fields. It also allocates
     * options[i] with the same length and null entries, then hands the entry point, the parser and
     * both tables to CmdLineHelper.loadRuntimeOption. options and literalOptions need at least
     * classNames.length rows, or the row assignment throws ArrayIndexOutOfBoundsException. For
     * example, a class with public fields a and b gives literalOptions[i] = {"a", "b"} and
     * options[i] = {null, null}.
     */
    private static void initRuntimeOptions(String classEntryPoint,
            OPatchCmdLineParser parser,
            String[] classNames,
            OPatchCmdLineParser.Option[][] options,
            String[][] literalOptions) throws SecurityException, ClassNotFoundException, ParseException {
        StringBuffer buff = new StringBuffer("CmdLineParser::initRuntimeOptions()");
        OLogger.debug(buff); //debug
        try {
            OPatchCmdLineParser.Option[] runtimeStringOptions = new OPatchCmdLineParser.Option[0];
            for (int i = 0; i < classNames.length; i++) {
                String className = classNames[i];
                buff = new StringBuffer(" Checking on class ");
                buff.append(className);
                OLogger.debug(buff);
                // Class.forName throws ClassNotFoundException for a missing class. That exception
                // leaves the loop and propagates, so later classes are not read and
                // loadRuntimeOption is not called for this table at all.
                Class runtimeClass = Class.forName(className);
                buff = new StringBuffer(" Get list of fields defined in the class ");
                buff.append(className);
                OLogger.debug(buff);

                Field[] fields = ((runtimeClass != null) ? runtimeClass.getFields() : new Field[0]);
                int len = (fields != null) ? fields.length : 0;
                buff = new StringBuffer(" There are ");
                buff.append(len);
                buff.append(" fields defined in this class.");
                OLogger.debug(buff); //debug
                runtimeStringOptions = new OPatchCmdLineParser.Option[len];
                // Each row is replaced rather than extended, so a repeated parse in the same JVM
                // rebuilds the row from the class's current field list.
                options[i] = new OPatchCmdLineParser.Option[len];
                literalOptions[i] = new String[len];
                for (int j = 0; j < len; j++) {
                    Field field = fields[j];
                    String name = field.getName();
                    literalOptions[i][j] = name;
                    buff = new StringBuffer("   adding option \"");
                    buff.append(name);
                    buff.append("\"");
                    OLogger.debug(buff); //debug
                }
            }
            // Called once, after every row is filled, so the helper sees the complete table for
            // all listed classes.
            CmdLineHelper.loadRuntimeOption(classEntryPoint, parser, literalOptions, options);
        } catch (SecurityException e) {
            throw e;
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (ParseException e) {
            throw e;
        }
    }

    /**
     * Returns APPLY, ROLLBACK, LSINVENTORY, QUERY, UTIL or PREREQ for an accepted command. It
     * returns null for version, for a run with no leftover words, and for rejected input, which
     * first gets a syntax or argument error in OPatchEnv. Options are applied in a fixed order,
     * and several steps read settings made by earlier ones: -force before -xml, -oh before the jre
     * and jdk defaults, and -property_file before command-line properties. args must hold at least
     * one element, because args[0] is read without a length check.
     */
    public static OPatchSession parse(String[] args)
        throws RuntimeException {
        // Clears any syntax or argument error and -id list left from an earlier call (OPatchSDK
        // runs several in one JVM), because callers read the flags to tell a failed parse from a
        // null session.
        OPatchEnv.setSyntaxError(false, "");
        OPatchEnv.setArgumentError(false, "");
        OPatchEnv.setUserSuppliedPatchIDs(null);
        // A new parser is made on each call, so options registered on an earlier call's parser are
        // not present on this one.
        OPatchCmdLineParser parser = new OPatchCmdLineParser();

        // Each add*Option call returns the handle that is later passed to getOptionValue; a
        // non-null value means the option was given. Boolean options are only tested for null.
        // Integer option values are cast to Integer and string option values to String.
        OPatchCmdLineParser.Option help = parser.addBooleanOption("help");
        OPatchCmdLineParser.Option helpShort = parser.addBooleanOption("h");
        OPatchCmdLineParser.Option oracleHome = parser.addStringOption("oh");

        OPatchCmdLineParser.Option jreLoc = parser.addStringOption("jre");
        OPatchCmdLineParser.Option jdkLoc = parser.addStringOption("jdk");
        OPatchCmdLineParser.Option sysmod = parser.addBooleanOption("no_sysmod");
        OPatchCmdLineParser.Option invmod = parser.addBooleanOption("no_inventory");
        OPatchCmdLineParser.Option verbose = parser.addBooleanOption("verbose");
        OPatchCmdLineParser.Option silent = parser.addBooleanOption("silent");
        OPatchCmdLineParser.Option invPtrLoc = parser.addStringOption("invptrloc");
        OPatchCmdLineParser.Option delay = parser.addIntegerOption("delay");
        OPatchCmdLineParser.Option retry = parser.addIntegerOption("retry");
        OPatchCmdLineParser.Option maxLockingWait = parser.addIntegerOption("maxwait");
        OPatchCmdLineParser.Option force = parser.addBooleanOption("force");

        OPatchCmdLineParser.Option local = parser.addBooleanOption("local");
        OPatchCmdLineParser.Option minimize_downtime = parser.addBooleanOption("minimize_downtime");

        OPatchCmdLineParser.Option all_node = parser.addBooleanOption("all_nodes");

        OPatchCmdLineParser.Option nolink = parser.addBooleanOption("no_relink");
        OPatchCmdLineParser.Option preopt = parser.addStringOption("pre");
        OPatchCmdLineParser.Option postopt = parser.addStringOption("post");
        OPatchCmdLineParser.Option initopt = parser.addStringOption("init");

        OPatchCmdLineParser.Option initoptend = parser.addBooleanOption("opatch_init_end");
        OPatchCmdLineParser.Option preoptend = parser.addBooleanOption("opatch_pre_end");
        OPatchCmdLineParser.Option postoptend = parser.addBooleanOption("opatch_post_end");

        OPatchCmdLineParser.Option patchid = parser.addStringOption("id");
        OPatchCmdLineParser.Option patchloc = parser.addStringOption("ph");

        // lsinv_all and query_all are both registered under the name all. lsinv_all drives the
        // lsinventory checks and query_all sets the queryAll flag.
        OPatchCmdLineParser.Option lsinv_all = parser.addBooleanOption("all");
        OPatchCmdLineParser.Option query_all = parser.addBooleanOption("all");
        OPatchCmdLineParser.Option lsinv_detail = parser.addBooleanOption("detail");

        // alias "details" for -detail
        OPatchCmdLineParser.Option lsinv_details = parser.addBooleanOption("details");

        OPatchCmdLineParser.Option lsinv_patch = parser.addBooleanOption("patch");
        OPatchCmdLineParser.Option lsinv_xml = parser.addStringOption("xml");
        OPatchCmdLineParser.Option lsinv_match = parser.addBooleanOption("match");

        OPatchCmdLineParser.Option report = parser.addBooleanOption("report");
        // Accepts either a number or a level name. The loglevel block near the end tells the two
        // apart by trying an Integer cast.
        OPatchCmdLineParser.Option logLevel = parser.addStringTegerOption("loglevel");
        OPatchCmdLineParser.Option embedded = parser.addStringOption("embedded");

        parser.addBooleanOption("error_on_conflict");
        OPatchCmdLineParser.Option ignoreConflict = parser.addBooleanOption("emsc");
        OPatchCmdLineParser.Option noSuperset = parser.addBooleanOption("no_bug_superset");
        OPatchCmdLineParser.Option skipSubset = parser.addBooleanOption("skip_subset");
        OPatchCmdLineParser.Option skipDuplicate = parser.addBooleanOption("skip_duplicate");

        OPatchCmdLineParser.Option ignoreMissingComp = parser.addBooleanOption("emsm");
        OPatchCmdLineParser.Option groupByDate = parser.addBooleanOption("group_by_date");

        OPatchCmdLineParser.Option localNode = parser.addStringOption("local_node");
        OPatchCmdLineParser.Option remoteNodes = parser.addStringOption("remote_nodes");

        OPatchCmdLineParser.Option cfs = parser.addBooleanOption("cfs");

        // -createracFile option
        OPatchCmdLineParser.Option createRacFile = parser.addBooleanOption("createracFile");

        OPatchCmdLineParser.Option patchChecksum = parser.addBooleanOption("patch_checksum");

        OPatchCmdLineParser.Option ocmrf = parser.addStringOption("ocmrf");

        OPatchCmdLineParser.Option propertyFile = parser.addStringOption("property_file");

        // rollback multiple patch
        OPatchCmdLineParser.Option idFile = parser.addStringOption("idfile");

        //PatchTarget-DB
        OPatchCmdLineParser.Option connStr = parser.addStringOption("connectstring");
        // Run only SQL actions
        OPatchCmdLineParser.Option runSql = parser.addBooleanOption("runsql");
        // Custom SQL script to run
        OPatchCmdLineParser.Option sqlScript = parser.addStringOption("sqlscript");

        OPatchCmdLineParser.Option ptlSchema = parser.addStringOption("ptlschema");
        OPatchCmdLineParser.Option ptlPassword = parser.addStringOption("ptlpassword");
        OPatchCmdLineParser.Option ptlConnect = parser.addStringOption("ptlconnect");

        // SID info
        OPatchCmdLineParser.Option sid = parser.addStringOption("sid");

        OPatchCmdLineParser.Option isRollingPatch = parser.addBooleanOption("is_rolling_patch");
        OPatchCmdLineParser.Option isPortalPatch = parser.addBooleanOption("is_portal_patch");
        OPatchCmdLineParser.Option isSqlAction = parser.addBooleanOption("has_sql");
        OPatchCmdLineParser.Option isOnlinePatch = parser.addBooleanOption("is_online_patch");

        OPatchCmdLineParser.Option isBaseBug = parser.addBooleanOption("get_base_bug");
        OPatchCmdLineParser.Option isDate = parser.addBooleanOption("get_date");
        OPatchCmdLineParser.Option isComponent = parser.addBooleanOption("get_component");
        OPatchCmdLineParser.Option isOs = parser.addBooleanOption("get_os");

        //check if ORACLE_HOME system property set explicitly
        String ohJavaPropertyOption = "OPatch.ORACLE_HOME";
        // A non-null OPatch.ORACLE_HOME system property is stored as the environment Oracle home
        // before any option is read. The -oh option is applied later and separately, through
        // setCmdOracleHome.
        Properties properties = java.lang.System.getProperties();
        String OH = properties.getProperty(ohJavaPropertyOption);
        if ((OH != null)) {
            OPatchEnv.setEnvOracleHome(OH);
        }

        // The first word must be a command or -help/-h, or parse returns null before run-time
        // options are loaded or anything is parsed. -help and -h map to the help session type. Any
        // other accepted word becomes a provisional session type, which is set again from the
        // leftover words further down.
        String arg = args[0];
        if ((arg.equals("apply")) || (arg.equals("rollback")) || (arg.equals("lsinventory"))
            || (arg.equals("lsinv")) || (arg.equals("query")) || (arg.equals("util"))
            || (arg.equals("prereq")) || (arg.equals("-help")) || (arg.equals("-h"))
            || (arg.equals("version")) || (arg.equals("napply"))
            || (arg.equals("nrollback"))) {

            if ((arg.equals("-help")) || (arg.equals("-h"))) {
                OPatchEnv.setSessionType("help");
            } else {
                OPatchEnv.setSessionType(arg);
            }
        } else {
            StringBuffer errMsg = new StringBuffer("Unrecognized Command or Option");
            errMsg.append(": 1st argument must be one of the following:\n");
            errMsg.append("   ").append("apply");
            errMsg.append("\n   ").append("napply");
            errMsg.append("\n   ").append("rollback");
            errMsg.append("\n   ").append("nrollback");
            errMsg.append("\n   ").append("lsinventory");
            errMsg.append("\n   ").append("lsinv");
            errMsg.append("\n   ").append("query");
            errMsg.append("\n   ").append("util");
            errMsg.append("\n   ").append("prereq");
            errMsg.append("\n   ").append("version");
            errMsg.append("\n   ").append("-help");
            errMsg.append("\n   ").append("-h");
            OPatchEnv.setSyntaxError(true, errMsg.toString());
            return (OPatchSession) null;
        }

        // Loads the util and prereq run-time options with this parser before parser.parse runs, so
        // those option names are in place when the arguments are read.
        initRuntimeOptions(parser);
        try {
            // A parse failure records the OptionException message as a syntax error. It returns
            // null before any option value has been copied into OPatchEnv.
            parser.parse(args);
        } catch (OPatchCmdLineParser.OptionException e) {
            StringBuffer errMsg = new StringBuffer("Unrecognized Command or Option");
            errMsg.append(": failed to parse arguments \"").append(e.getMessage()).append("\"");
            OPatchEnv.setSyntaxError(true, errMsg.toString());
            return (OPatchSession) null;
        }
        // When OPatch.DEBUG is "true" in any letter case, -verbose and -loglevel are both ignored
        // below and the log levels stay as they were.
        String debugStr = System.getProperty("OPatch.DEBUG");

        // Each query filter turns on its own display flag and clears queryAll. -all is checked
        // after all of them, so -all combined with any filter still ends with queryAll true.
        if (parser.getOptionValue(isRollingPatch) != null) {
            OPatchEnv.showRollingPatch(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isPortalPatch) != null) {
            OPatchEnv.showPortalPatch(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isOnlinePatch) != null) {
            OPatchEnv.showOnlinePatch(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isComponent) != null) {
            OPatchEnv.showComponent(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isBaseBug) != null) {
            OPatchEnv.showBaseBug(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isOs) != null) {
            OPatchEnv.showOS(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isDate) != null) {
            OPatchEnv.showDate(true);
            OPatchEnv.queryAll(false);
        }
        if (parser.getOptionValue(isSqlAction) != null) {
            OPatchEnv.showSqlPresence(true);
            OPatchEnv.queryAll(false);
        }

        if (parser.getOptionValue(query_all) != null) {
            OPatchEnv.queryAll(true);
        }
        if (parser.getOptionValue(patchChecksum) != null) {
            OPatchEnv.setPatchChecksum(true);
        }

        // -help and -h set the same flag, so giving both has the same effect as giving one.
        if (parser.getOptionValue(help) != null) {
            OPatchEnv.setHelp(true);
        }
        if (parser.getOptionValue(helpShort) != null) {
            OPatchEnv.setHelp(true);
        }

        // -no_sysmod and -no_inventory can only switch their settings off; without them the
        // settings keep whatever OPatchEnv already held.
        if (parser.getOptionValue(sysmod) != null) {
            OPatchEnv.setSysmod(false);
        }
        if (parser.getOptionValue(invmod) != null) {
            OPatchEnv.setInvmod(false);
        }

        // Verbose lowers both the console level and the log file level to FINE.
        if ((debugStr == null) || (debugStr.compareToIgnoreCase("true") != 0)) {
            if (parser.getOptionValue(verbose) != null) {
                OPatchEnv.setVerbose(true);
                OLogger.setLogLevel(OLogger.FINE);

                //also write verbose output to the log file
                OLogger.setLogFileLevel(OLogger.FINE);
            }
        }

        // check whether idfile is an option. If so, store the patches to be
        // rollback and consumed it in OPatchSession.
        if (parser.getOptionValue(idFile) != null) {
            // The id file must exist and be readable and must not be a directory. Each failed
            // check records an argument error and returns null.
            String idFileLoc = (String) parser.getOptionValue(idFile);
            String copyIdFileAbsLoc = idFileLoc;
            File idFileObj = new File(idFileLoc);

            if (idFileObj == null) {
                StringBuffer buff = new StringBuffer("\nThe file location of option \"");
                buff.append(idFile).append("\"  is invalid.\n");
                OPatchEnv.setArgumentError(true, buff.toString());
                return (OPatchSession) null;
            }
            // exists and canRead are tested together, so a missing file and an unreadable one
            // produce the same message.
            if (!(idFileObj.exists() && idFileObj.canRead())) {
                StringBuffer buff = new StringBuffer("\nThe file location of option \"");
                buff.append(idFile).append("\"  does not exist or is not readable.\n");
                OPatchEnv.setArgumentError(true, buff.toString());
                return (OPatchSession) null;
            }
            // A readable directory passes the check above and is rejected here instead.
            if (idFileObj.isDirectory()) {
                StringBuffer buff = new StringBuffer("\nThe input location of option \"");
                buff.append(idFile).append("\" is a directory. Please specify a file with");
                buff.append("\n");
                buff.append("absolute path\n");
                OPatchEnv.setArgumentError(true, buff.toString());
                return (OPatchSession) null;
            }

            // The canonical path is preferred. If it cannot be resolved, the path exactly as given
            // is kept and read instead.
            try {
                // Can get the absolute path, then take it
                idFileLoc = idFileObj.getCanonicalPath();
            } catch (Exception e) {
                idFileLoc = copyIdFileAbsLoc;

                //copyIdFileAbsLoc will have the relative path
                //but thats fine for resolving. So ignore it
            }

            // The content is split on each single whitespace, '|' or ',' character, so a run of
            // separators yields empty strings, which the trim and empty check skip. For content
            // "123, 456|123" the words are 123, (empty), 456 and 123, and the stored ids are [123,
            // 456] in first-seen order.
            try {
                //read file content
                String idFileContent = OPatchSessionHelper.readTextFile(idFileLoc);

                //split the words by whitespace, '|' or ','
                String[] rollbackIds = idFileContent.split("[\\s|,]");

                ArrayList patchIds = new ArrayList();
                String id;
                for (int i = 0; i < rollbackIds.length; i++) {
                    id = rollbackIds[i].trim();
                    if (id != null && !id.equals("")) {
                        Pattern p = Pattern.compile("[0-9]+");
                        Matcher m = p.matcher(id);

                        // matches() requires the whole word to be digits, so "12a" or "-5" throws
                        // a RuntimeException, while "007" is kept as written, leading zeros
                        // included.
                        if (!m.matches()) {
                            StringBuffer buff =
                                new StringBuffer("The idvalue \"").append(id).append("\" given in \"").append(idFileLoc).append("\" is not numeric.\n");
                            buff.append("The file should contain only numeric patch values.\n");
                            throw new RuntimeException(buff.toString());
                        } else {
                            // Duplicate ids are dropped and the first-seen order is kept.
                            if (!patchIds.contains(id))
                                patchIds.add(id);
                        }
                    }
                }
                String[] pIDs = new String[patchIds.size()];
                patchIds.toArray(pIDs);
                // These ids replace the null set at the top of parse. An -id option with at least
                // one id is processed further down and overwrites them.
                OPatchEnv.setUserSuppliedPatchIDs(pIDs);
            } catch (RuntimeException e) {
                // Any RuntimeException raised while reading or checking the file ends here. The
                // generic message names the file, and the detailed non-numeric text from the
                // exception is not included.
                StringBuffer buff =
                    new StringBuffer("\nUnable to parse file \"").append(idFileLoc).append("\" for rollback ids.\n");

                OPatchEnv.setArgumentError(true, buff.toString());
                return (OPatchSession) null;
            }
        } // if idfile is given, parse it for patches

        // The ptl schema, password and connect values are copied unchanged, without any format
        // check.
        if (parser.getOptionValue(ptlSchema) != null) {
            OPatchEnv.setPtlSchema((String) parser.getOptionValue(ptlSchema));
        }
        if (parser.getOptionValue(ptlPassword) != null) {
            OPatchEnv.setPtlPassword((String) parser.getOptionValue(ptlPassword));
        }
        if (parser.getOptionValue(ptlConnect) != null) {
            OPatchEnv.setPtlConnect((String) parser.getOptionValue(ptlConnect));
        }
        if (parser.getOptionValue(silent) != null) {
            OPatchEnv.setSilent(true);
        }

        if (parser.getOptionValue(force) != null) {
            OPatchEnv.setForce(true);
        }

        // In a stand-alone home, -local and the other options handled the same way
        // (-minimize_downtime, -all_nodes, -invptrloc, -delay, -retry, -maxwait, -cfs,
        // -local_node, -remote_nodes) are ignored with only a FINE log entry, so giving them there
        // is not an error.
        if (parser.getOptionValue(local) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(local).append(
                    "'is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setLocal(true);
            }
        }

        if (parser.getOptionValue(minimize_downtime) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(
                    minimize_downtime).append("' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setMinDowntime(true);
            }
        }
        
        if (parser.getOptionValue(all_node) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(
                    all_node).append("' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setAllNode(true);
            }
        }
        if (parser.getOptionValue(nolink) != null) {
            OPatchEnv.setNolink(true);
        }

        //if -all and -detail[s] are specified return an error
        if (parser.getOptionValue(lsinv_all) != null) {
            // -all cannot be combined with -detail or -details. The message names whichever of the
            // two were given, for example "detail details" when both are present.
            if ((parser.getOptionValue(lsinv_detail) != null)
                || (parser.getOptionValue(lsinv_details) != null)) {
                String varMsg = "";
                if ((parser.getOptionValue(lsinv_detail) != null)
                    && (parser.getOptionValue(lsinv_details) != null)) {
                    varMsg = "detail details";
                } else if (parser.getOptionValue(lsinv_detail) != null) {
                    varMsg = "detail";
                } else if (parser.getOptionValue(lsinv_details) != null) {
                    varMsg = "details";
                }

                String errorMsg = OLogger.getString("OUI-67222", new Object[]{"all", varMsg});
                OPatchEnv.setSyntaxError(true, errorMsg);
                return (OPatchSession) null;
            }
        }

        //support -all flag for lsinventory command
        if (parser.getOptionValue(lsinv_all) != null) {
            OPatchEnv.setLsinv_all(true);
        }

        // -detail and -details are aliases, but giving both is still rejected as a conflicting
        // pair.
        if ((parser.getOptionValue(lsinv_detail) != null)
            || (parser.getOptionValue(lsinv_details) != null)) {

            if ((parser.getOptionValue(lsinv_detail) != null)
                && (parser.getOptionValue(lsinv_details) != null)) {
                String errorMsg = OLogger.getString("OUI-67222", new Object[]{"detail", "details"});
                OPatchEnv.setSyntaxError(true, errorMsg);
                return (OPatchSession) null;
            }
            // Either spelling ends in the same single detail flag.
            OPatchEnv.setLsinv_detail(true);
        }

        if (parser.getOptionValue(lsinv_xml) != null) {
            //-xml.
            //Arg = File path/name
            String fileLoc = (String) parser.getOptionValue(lsinv_xml);

            File file = new File(fileLoc);
            // -xml names a file to create. A path that does not exist is accepted and an existing
            // directory is rejected. An existing file is rejected unless -force was given; -force
            // is read earlier in parse, so OPatchEnv.isForce already reflects this command line.
            if ((file.exists()) && (!file.isDirectory())) {
                if (!OPatchEnv.isForce()) {
                    StringBuffer buff = new StringBuffer("Cannot use file \"");
                    buff.append(fileLoc).append("\"").append(" to generate XML output.\n");
                    buff.append("Specify path/filename ");
                    buff.append("and make sure filename doesn't exist.");
                    OPatchEnv.setArgumentError(true, buff.toString());
                    return (OPatchSession) null;
                } else {
                    // With -force only a notice is printed and the existing path is accepted.
                    StringBuffer buff = new StringBuffer("File \"");
                    buff.append(fileLoc).append("\"").append(" exists.");
                    buff.append("  OPatch will over-write existing content.");
                    OLogger.println(buff.toString());
                }
            } else if ((file.exists()) && (file.isDirectory())) {
                StringBuffer buff = new StringBuffer("Cannot use directory \"");
                buff.append(fileLoc).append("\"").append(" to generate XML output.\n");
                buff.append("Specify both path/filename and ");
                buff.append("make sure filename doesn't exist.");
                OPatchEnv.setArgumentError(true, buff.toString());
                return (OPatchSession) null;
            }
            // The XML path is stored as given, not made absolute or canonical.
            OPatchEnv.setLsinv_xml(true);
            OPatchEnv.setLsinv_xml_loc(fileLoc);
        }
        if (parser.getOptionValue(lsinv_patch) != null) {
            OPatchEnv.setLsinv_patch(true);
        }
        if (parser.getOptionValue(lsinv_match) != null) {
            OPatchEnv.setLsInv_match(true);
        }
        if (parser.getOptionValue(groupByDate) != null) {
            OPatchEnv.setGroupByDate(true);
        }

        // -report clears the rac-file flag. -createracFile is checked next and sets it again, so
        // giving both options leaves the flag on.
        if (parser.getOptionValue(report) != null) {
            OPatchEnv.setReport(true);
            // -report alone generates no racFile
            OPatchEnv.setCreateRacFile(false);
        }
        // -createracFile option
        if (parser.getOptionValue(createRacFile) != null) {
            OPatchEnv.setCreateRacFile(true);
        }
        if (parser.getOptionValue(noSuperset) != null) {
            OPatchEnv.setNoBugSuperset(true);
        }
        if (parser.getOptionValue(skipSubset) != null) {
            OPatchEnv.setSkipSubset(true);
        }
        if (parser.getOptionValue(skipDuplicate) != null) {
            OPatchEnv.setSkipDuplicate(true);
        }

        //emsc
        if (parser.getOptionValue(ignoreConflict) != null) {
            OPatchEnv.setIgnoreConflict(true);
        }
        //emsm
        if (parser.getOptionValue(ignoreMissingComp) != null) {
            OPatchEnv.setIgnoreMissingComponent(true);
        }
        if (parser.getOptionValue(preoptend) != null) {}
        if (parser.getOptionValue(postoptend) != null) {}
        if (parser.getOptionValue(initoptend) != null) {}

        if (parser.getOptionValue(oracleHome) != null) {
            OPatchEnv.setCmdOracleHome((String) parser.getOptionValue(oracleHome));
        }

        // Records that -ocmrf was given, so the EMDROOT and -embedded steps below can clear the
        // OCM flag they may set.
        boolean ocmrfSet = false;
        if (parser.getOptionValue(ocmrf) != null) {
            ocmrfSet = true;
            String ocmResp = (String) parser.getOptionValue(ocmrf);
            File f = new File(ocmResp);
            if (f == null) {
                OPatchEnv.setArgumentError(true,
                    "Given 'ocmrf' string is not recognised as a file.");
                return (OPatchSession) null;
            }
            String absRespFile = null;
            // The response file path is made canonical first. An IOException here is reported with
            // its message as an argument error.
            try {
                absRespFile = f.getCanonicalPath();
            } catch (IOException e) {
                StringBuffer errorMessage =
                    new StringBuffer("Unable to get canonical path for the 'ocmrf' file\n");
                errorMessage.append(e.getMessage());
                OPatchEnv.setArgumentError(true, errorMessage.toString());
                return (OPatchSession) null;
            }

            // The File is rebuilt from the canonical path, so the exists and directory checks test
            // the resolved location.
            f = new File(absRespFile);
            if (!f.exists()) {
                OPatchEnv.setArgumentError(true, "Given 'ocmrf' file does not exists.");
                return (OPatchSession) null;
            }
            if (f.isDirectory()) {
                OPatchEnv.setArgumentError(true,
                    "Given 'ocmrf' file is a directory and not a file.");
                return (OPatchSession) null;
            }

            // The stored location is the canonical path, not the text typed on the command line.
            OPatchEnv.setOCMResponseFileLoc(absRespFile);
        }
        // Setting OCM Flag if all three conditions are satisfied:non-stand-alone mode, $EMDROOT is set and  -ocmrf is not set
        if (!OPatchEnv.isStandAloneHome()) {
            // An EMDROOT value that is null or empty leaves the OCM flag unchanged.
            String emdRoot = OUIReplacer.getEnv("EMDROOT");
            if ((emdRoot != null) && (!emdRoot.equals(""))) {
                OPatchEnv.setEmOcmFlag(true);
                // if -ocmrf is used then it overrides the usage of $EMDROOT
                if (ocmrfSet) {
                    OPatchEnv.setEmOcmFlag(false);
                }
            }
        }

        //to get caller env=installer, em , so handle ocm and installation
        if (parser.getOptionValue(embedded) != null) {
            // -embedded with installer or em, in any letter case, sets the OCM flag; any other
            // value leaves it alone. -ocmrf clears the flag whenever -embedded is present,
            // whatever its value.
            String eCaller = (String) parser.getOptionValue(embedded);
            if (eCaller.equalsIgnoreCase("installer")) {
                OLogger.println("Embedded caller is installer");
                OPatchEnv.setEmOcmFlag(true);
            } else if (eCaller.equalsIgnoreCase("em")) {
                OLogger.println("Embedded caller is em");
                OPatchEnv.setEmOcmFlag(true);
            }
            // Set it to false if -ocmrf is set
            if (ocmrfSet) {
                OPatchEnv.setEmOcmFlag(false);
            }
        }

        // -property_file option
        if (parser.getOptionValue(propertyFile) != null) {
            // The property file path is stored first and the user properties are read after it.
            // Any exception from loading or merging becomes an argument error carrying the
            // exception's message.
            try {
                OPatchEnv.setPropertyFile((String) parser.getOptionValue(propertyFile));
                OPatchProperty dummy = new OPatchProperty();
                Properties userProp = OPatchProperty.getUserProperty();
                Properties bundledProp = dummy.getBundledProperty();
                // The user set is passed first and the bundled set second. The merged result
                // replaces the OPatch properties, and processOPatchProperties later adds
                // command-line Property=Value words on top of this same object.
                Properties mergedProp = OPatchProperty.mergeProperties(userProp, bundledProp);
                OPatchEnv.setOPatchProperties(mergedProp);
            } catch (Exception e) {
                OPatchEnv.setArgumentError(true, e.getMessage());
                return (OPatchSession) null;
            }
        }

        // Without -jre, the location defaults to the Oracle home joined with JRE_DIRECTORY. It
        // uses whatever Oracle home OPatchEnv reports once -oh and the OPatch.ORACLE_HOME property
        // have been applied above.
        if (parser.getOptionValue(jreLoc) != null) {
            OPatchEnv.setJreLoc((String) parser.getOptionValue(jreLoc));
        } else {
            //default jre location under ORACLE_HOME
            StringBuffer tmpB = new StringBuffer(OPatchEnv.getOracleHome());
            tmpB.append(File.separator).append(StringResource.JRE_DIRECTORY);
            OPatchEnv.setJreLoc(tmpB.toString());
        }

        if (parser.getOptionValue(jdkLoc) != null) {
            String loc = (String) parser.getOptionValue(jdkLoc);

            // A given -jdk must pass isJarCommandAvailable, or parse stops with message OUI-67118.
            // The default Oracle home jdk path is stored without that check.
            if (!OPatchEnv.isJarCommandAvailable(loc)) {
                String msg = OLogger.getString("OUI-67118", new Object[]{loc});
                OPatchEnv.setArgumentError(true, msg);
                return (OPatchSession) null;
            }

            OPatchEnv.setJdkLoc(loc);
        } else {
            //set jdk location to ORACLE_HOME/jdk
            StringBuffer tmpB = new StringBuffer(OPatchEnv.getOracleHome());
            tmpB.append(File.separator).append("jdk");
            OPatchEnv.setJdkLoc(tmpB.toString());
        }

        // Outside a stand-alone home, -invptrloc both stores the pointer location and marks it as
        // user-specified.
        if (parser.getOptionValue(invPtrLoc) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(invPtrLoc).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setInvPtrLoc((String) parser.getOptionValue(invPtrLoc));
                OPatchEnv.setInvPtrLocSpecified();
            }
        }

        if (parser.getOptionValue(preopt) != null) {
            OPatchEnv.setPreopt((String) parser.getOptionValue(preopt));
        }
        if (parser.getOptionValue(postopt) != null) {
            OPatchEnv.setPostopt((String) parser.getOptionValue(postopt));
        }
        if (parser.getOptionValue(initopt) != null) {
            OPatchEnv.setInitopt((String) parser.getOptionValue(initopt));
        }

        // -id takes ids separated by spaces or commas. With one token, the raw option text is
        // stored both as the rollback id and as the single user id. With several tokens, they are
        // de-duplicated in order into the user ids only, so "1,2 1" gives [1, 2] and no rollback
        // id. A value with no tokens, such as ",", is stored only as the rollback id.
        if (parser.getOptionValue(patchid) != null) {
            String s = (String) parser.getOptionValue(patchid);

            /* Now parse the value for next tokens */
            StringTokenizer tk = new StringTokenizer(s, " ,");
            int manyPatchesGiven = tk.countTokens();
            if (manyPatchesGiven >= 1) {
                if (manyPatchesGiven == 1) {
                    OPatchEnv.setRollbackPatchid(s);
                    String[] pIDs = new String[1];
                    pIDs[0] = s;
                    OPatchEnv.setUserSuppliedPatchIDs(pIDs);
                } else {//must be > 1
                    tk.countTokens();
                    ArrayList patchIds = new ArrayList();
                    int i = 0;
                    String pID;
                    while (tk.hasMoreTokens()) {
                        pID = tk.nextToken();
                        if (!patchIds.contains(pID))
                            patchIds.add(pID);
                        i++;
                    }
                    String[] pIDs = new String[patchIds.size()];
                    patchIds.toArray(pIDs);
                    OPatchEnv.setUserSuppliedPatchIDs(pIDs);
                }
            } else {
                OPatchEnv.setRollbackPatchid(s);
            }
        }

        // -sid values are split on commas only and gathered in a HashSet, so duplicates collapse
        // and the given order is lost. Spaces stay part of each name.
        if (parser.getOptionValue(sid) != null) {
            //-sid value can be a list
            String s = (String) parser.getOptionValue(sid);
            StringTokenizer tk = new StringTokenizer(s, ",");
            HashSet sidSet = new HashSet();
            String sidElement;
            for (int i = 0; tk.hasMoreTokens(); i++) {
                sidElement = tk.nextToken();
                sidSet.add(sidElement);
            }
            OPatchEnv.setSidInformation(sidSet);
        }

        if (parser.getOptionValue(patchloc) != null) {
            // -ph must exist, or an argument error is recorded. Its canonical path is stored, or
            // its absolute path if canonicalisation throws IOException.
            try {
                File tmpF = new File((String) parser.getOptionValue(patchloc));
                if (!tmpF.exists()) {
                    OPatchEnv.setArgumentError(true, "Patch Location not valid");
                    return (OPatchSession) null;
                }
                OPatchEnv.setPatchloc(tmpF.getCanonicalPath());
            } catch (IOException e) {
                File tmpF = new File((String) parser.getOptionValue(patchloc));
                OPatchEnv.setPatchloc(tmpF.getAbsolutePath());
            }
        }

        if (parser.getOptionValue(delay) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(delay).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                // The value of an integer option is cast to Integer and unboxed here. -retry and
                // -maxwait below are handled the same way.
                OPatchEnv.setDelay(((Integer) parser.getOptionValue(delay)).intValue());
            }
        }

        if (parser.getOptionValue(retry) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(retry).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setRetry(((Integer) parser.getOptionValue(retry)).intValue());
            }
        }

        if (parser.getOptionValue(maxLockingWait) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(
                    maxLockingWait).append("' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setMaxLockingWait(((Integer) parser.getOptionValue(maxLockingWait)).intValue());
            }
        }

        if (parser.getOptionValue(cfs) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(cfs).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                OPatchEnv.setUserSuppliedCFS(true);
            }
        }

        if (parser.getOptionValue(localNode) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(localNode).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                //set user supplied local node
                String s = (String) parser.getOptionValue(localNode);
                OPatchEnv.setUserSuppliedLocalNode(s);
            }
        }

        if (parser.getOptionValue(remoteNodes) != null) {
            if (OPatchEnv.isStandAloneHome()) {
                OLogger.log(OLogger.FINE, new StringBuffer().append("The option '").append(remoteNodes).append(
                    "' is supressed in Stand Alone Home.").toString());
            } else {
                String s = (String) parser.getOptionValue(remoteNodes);

                /* Now parse the value for next tokens */
                StringTokenizer tk = new StringTokenizer(s, " ,");
                // -remote_nodes is split on spaces and commas into an array sized by countTokens,
                // which keeps both order and duplicates; "n1, n2" is stored as [n1, n2].
                int size = tk.countTokens();
                String nodes[] = new String[size];
                int i = 0;
                while (tk.hasMoreTokens()) {
                    nodes[i] = tk.nextToken();
                    i++;
                }

                OPatchEnv.setUserSuppliedRemoteNodes(nodes);
            }
        }

        //PatchTarget-Db
        if (parser.getOptionValue(connStr) != null) {
            //-connstr can be a list
            String s = (String) parser.getOptionValue(connStr);

            /* Now parse the value for next tokens */
            StringTokenizer tk = new StringTokenizer(s, " ,");
            // -connectstring is split on spaces and commas, and a value with no tokens is
            // rejected. Tokens are de-duplicated in first-seen order before each one is parsed.
            int manyConnectionsGiven = tk.countTokens(); //should be >0 means non-empty
            if (manyConnectionsGiven <= 0) {
                OPatchEnv.setArgumentError(true, "Empty connect string provided.");
                return (OPatchSession) null;

            } else {//must be > 0
                tk.countTokens();
                ArrayList connStrs = new ArrayList();
                int i = 0;
                String pID;
                while (tk.hasMoreTokens()) {
                    pID = tk.nextToken();
                    if (!connStrs.contains(pID))
                        connStrs.add(pID);
                    i++;
                }
                // The four arrays are parallel, with one index per connect string. Parts that are
                // left out are stored as empty strings, so every array has an entry at every
                // index.
                String[] sids = new String[connStrs.size()];
                String[] dbUserNames = new String[connStrs.size()];
                String[] dbPasswords = new String[connStrs.size()];
                String[] dbNodes = new String[connStrs.size()];

                // each entry is <sid>[:<user>[:<password>[:<node>]]]
                for (int cIter = 0; cIter < connStrs.size(); cIter++) {
                    String conn = (String) connStrs.get(cIter);
                    String[] splittedStr = null;
                    // String.split drops trailing empty parts, so "db1:" gives one part and
                    // "db1::pw" gives three with an empty user. A token made only of colons, such
                    // as ":", gives zero parts and is rejected as empty. For "db1:u1:pw:n1", index
                    // 0 holds sid db1, user u1, password pw and node n1.
                    splittedStr = conn.split(":");
                    if (splittedStr.length == 0) {
                        OPatchEnv.setArgumentError(true, "Empty connect string provided.");
                        return (OPatchSession) null;
                    } else if (splittedStr.length == 1) {
                        // An empty first part, as in ":u1", means an empty SID, which is rejected
                        // for every length from one to four.
                        if ("".equals(splittedStr[0])) {
                            OPatchEnv.setArgumentError(true,
                                "Empty SID cannot be a part of connect string.");
                            return (OPatchSession) null;
                        } else {
                            sids[cIter] = splittedStr[0];
                            dbUserNames[cIter] = "";
                            dbPasswords[cIter] = "";
                            dbNodes[cIter] = "";
                        }
                    } else if (splittedStr.length == 2) {
                        if ("".equals(splittedStr[0])) {
                            OPatchEnv.setArgumentError(true, "Empty SID cannot be a part of connect string.");
                            return (OPatchSession) null;
                        } else {
                            sids[cIter] = splittedStr[0];
                            dbUserNames[cIter] = splittedStr[1];
                            dbPasswords[cIter] = "";
                            dbNodes[cIter] = "";
                        }
                    } else if (splittedStr.length == 3) {
                        if ("".equals(splittedStr[0])) {
                            OPatchEnv.setArgumentError(true, "Empty SID cannot be a part of connect string.");
                            return (OPatchSession) null;
                        } else {
                            sids[cIter] = splittedStr[0];
                            dbUserNames[cIter] = splittedStr[1];
                            dbPasswords[cIter] = splittedStr[2];
                            dbNodes[cIter] = "";
                        }
                    } else if (splittedStr.length == 4) {
                        if ("".equals(splittedStr[0])) {
                            OPatchEnv.setArgumentError(true, "Empty SID cannot be a part of connect string.");
                            return (OPatchSession) null;
                        } else {
                            sids[cIter] = splittedStr[0];
                            dbUserNames[cIter] = splittedStr[1];
                            dbPasswords[cIter] = splittedStr[2];
                            dbNodes[cIter] = splittedStr[3];
                        }
                    } else {
                        // Five or more colon-separated parts are rejected.
                        OPatchEnv.setArgumentError(true,
                            "A connect string has more parts than SID:user:password:node.");
                        return (OPatchSession) null;
                    }
                }
                // The arrays are stored only after every token has passed, so a bad token leaves
                // the database settings as they were before this call.
                OPatchEnv.setDBSids(sids);
                OPatchEnv.setDBUsers(dbUserNames);
                OPatchEnv.setDBPasswds(dbPasswords);
                OPatchEnv.setDBNodes(dbNodes);
            }
        }

        if (parser.getOptionValue(runSql) != null) {
            OPatchEnv.setRunSql(true);
        }

        if (parser.getOptionValue(sqlScript) != null) {
            String s = (String) parser.getOptionValue(sqlScript);

            //Step:1 get absolute path of file
            File f = new File(s);
            if (f == null) {
                OPatchEnv.setArgumentError(true, "Given 'sqlScript' string is not recognised as a file.");
                return (OPatchSession) null;
            }
            String absSqlScriptFile = null;
            try {
                // The script path gets the same treatment as the other file options: canonical
                // path, then exists and readable, then not a directory.
                absSqlScriptFile = f.getCanonicalPath();
            } catch (IOException e) {
                StringBuffer errorMessage =
                    new StringBuffer("Unable to get canonical path for the 'sqlScript' file\n");
                errorMessage.append(e.getMessage());
                OPatchEnv.setArgumentError(true, errorMessage.toString());
                return (OPatchSession) null;
            }
            //Step:2 check whether its a file
            //Step:3 check whether its readable to opatch user

            f = new File(absSqlScriptFile);
            // The existence and readability checks run on the canonical path, and a directory is
            // rejected afterwards.
            if (!(f.exists() && f.canRead())) {
                OPatchEnv.setArgumentError(true, "Given 'sqlScript' file does not exists or is not readable.");
                return (OPatchSession) null;
            }
            if (f.isDirectory()) {
                OPatchEnv.setArgumentError(true, "Given 'sqlScript' file is a directory and not a file.");
                return (OPatchSession) null;
            }

            //Step:4 store the absolute path
            OPatchEnv.setSqlScriptFilePath(absSqlScriptFile);
            // The presence flag is set only when every check above has passed.
            OPatchEnv.setSqlScriptPresence(true);
        }

        if ((debugStr == null) || (debugStr.compareToIgnoreCase("true") != 0)) {
            if (parser.getOptionValue(logLevel) != null) {
                int val = -1;
                String logLevelOption = "";
                // The option value is cast to Integer first. A ClassCastException, or any other
                // Throwable, means a level name was given, and -1 marks that case.
                try {
                    val = ((Integer) parser.getOptionValue(logLevel)).intValue();
                } catch (Throwable t) {
                    logLevelOption = (String) parser.getOptionValue(logLevel);
                    val = -1;
                }
                int alog = OLogger.SEVERE;
                // A number maps to the first level, checked from FINEST upward, whose constant is
                // not less than it; numbers above SEVERE give SEVERE. A number of exactly -1 is
                // handled as the name case with an empty name, and so also gives SEVERE.
                if (val != -1) {
                    if (val <= OLogger.FINEST)
                        alog = OLogger.FINEST;
                    else if (val <= OLogger.FINER)
                        alog = OLogger.FINER;
                    else if (val <= OLogger.FINE)
                        alog = OLogger.FINE;
                    else if (val <= OLogger.CONFIG)
                        alog = OLogger.CONFIG;
                    else if (val <= OLogger.INFO)
                        alog = OLogger.INFO;
                    else if (val <= OLogger.WARNING)
                        alog = OLogger.WARNING;
                    else if (val <= OLogger.SEVERE)
                        alog = OLogger.SEVERE;
                    else
                        alog = OLogger.SEVERE;
                } else if (!logLevelOption.equals("")) {
                    // Names are matched ignoring case, and an unrecognised name gives SEVERE.
                    if (logLevelOption.equalsIgnoreCase("Finest"))
                        alog = OLogger.FINEST;
                    else if (logLevelOption.equalsIgnoreCase("Finer"))
                        alog = OLogger.FINER;
                    else if (logLevelOption.equalsIgnoreCase("Fine"))
                        alog = OLogger.FINE;
                    else if (logLevelOption.equalsIgnoreCase("Config"))
                        alog = OLogger.CONFIG;
                    else if (logLevelOption.equalsIgnoreCase("Info"))
                        alog = OLogger.INFO;
                    else if (logLevelOption.equalsIgnoreCase("Warning"))
                        alog = OLogger.WARNING;
                    else if (logLevelOption.equalsIgnoreCase("Severe"))
                        alog = OLogger.SEVERE;
                    else
                        alog = OLogger.SEVERE;
                }
                // The console level takes the chosen level whether that raises or lowers its
                // verbosity.
                OLogger.setLogLevel(alog);
                // The file level is only lowered: it becomes alog only when alog is smaller than
                // the current file level.
                if (alog < OLogger.getLogFileLevel())
                    OLogger.setLogFileLevel(alog);
            }
        }

        // When parsing leaves no plain words, parse returns null here after every option has
        // already been applied to OPatchEnv.
        String[] otherArgs = parser.getRemainingArgs();

        if (otherArgs.length == 0) {
            return (OPatchSession) null;
        }
        // Property=Value words are removed first, so the command check and the per-command word
        // counts below see only the plain words.
        otherArgs = processOPatchProperties(otherArgs);
        arg = otherArgs[0];
        // The leftover command decides which run-time option table is processed. A
        // RuntimeException from util processing is printed with its stack trace and rethrown; one
        // from prereq processing is rethrown as is.
        if (arg.equals("util") || (arg.equals("napply")) || (arg.equals("nrollback"))) {
            try {
                CmdLineHelper.processRuntimeOptions("oracle.opatch.opatchutil.OUSession",
                    parser,
                    StringResource.UTIL_LITERAL_OPTIONS, StringResource.UTIL_OPTIONS,
                    "defaultArgument");
            } catch (RuntimeException e) {
                OLogger.println(e.getMessage());
                e.printStackTrace();
                throw e;
            }
        } else if (arg.equals("prereq")) {
            try {
                CmdLineHelper.processRuntimeOptions("oracle.opatch.opatchprereq.PQSession",
                    parser,
                    StringResource.PREREQ_LITERAL_OPTIONS, StringResource.PREREQ_OPTIONS,
                    "defaultArgument");
            } catch (RuntimeException e) {
                throw e;
            }
        }

        // The command is checked again because the first check ran on args[0] before options and
        // properties were removed. -help and -h are not accepted at this point.
        if ((arg.equals("apply")) || (arg.equals("rollback")) || (arg.equals("lsinventory"))
            || (arg.equals("lsinv")) || (arg.equals("query")) || (arg.equals("util"))
            || (arg.equals("prereq")) || (arg.equals("version")) || (arg.equals("napply"))
            || (arg.equals("nrollback"))) {
            ;
        } else {
            StringBuffer errMsg = new StringBuffer("Unrecognized Command or Option");
            errMsg.append(": 1st argument must be one of the following:\n");
            errMsg.append("   ").append("apply");
            errMsg.append("\n   ").append("napply");
            errMsg.append("\n   ").append("rollback");
            errMsg.append("\n   ").append("nrollback");
            errMsg.append("\n   ").append("lsinventory");
            errMsg.append("\n   ").append("lsinv");
            errMsg.append("\n   ").append("query");
            errMsg.append("\n   ").append("util");
            errMsg.append("\n   ").append("prereq");
            errMsg.append("\n   ").append("version");
            errMsg.append("\n   ").append("-help");
            errMsg.append("\n   ").append("-h");
            OPatchEnv.setSyntaxError(true, errMsg.toString());
            return (OPatchSession) null;
        }

        String utilOption = "";
        // napply and nrollback are handled as util sessions
        if ((arg.equals("napply"))) {
            // From here on napply is treated as a util session with utilOption napply, and its
            // patch location or base directory is worked out now.
            arg = "util";//now lets consider it as an util session
            utilOption = "napply";
            // The first existing directory argument is either a patch location
            // (it contains etc and files) or a base directory of patches.
            // Without such an argument the current directory is used.
            boolean patchLocSpecified = false;
            // The scan includes the command word at index 0. The first word that names an existing
            // directory is classified and the loop stops there.
            for (int i = 0; ((otherArgs != null) && (i < otherArgs.length)); i++) {
                String each = otherArgs[i];
                if (each == null) {
                    continue;
                }
                File f = new File(each);
                // Words that do not exist or are plain files are skipped, so an id or other word
                // before the directory does not end the scan.
                if (f.exists() && f.isDirectory()) {
                    String cPath = "";
                    try {
                        cPath = f.getCanonicalPath();
                    } catch (IOException e) {
                        cPath = each; //not changed...
                    }
                    // File.list returns null when the directory cannot be listed. The guard then
                    // sees neither entry, so the directory becomes a base directory.
                    String[] subDirs = f.list();
                    boolean hasEtc = false;
                    boolean hasFile = false;
                    for (int j = 0; ((subDirs != null) && (j < subDirs.length)); j++) {
                        String entry = subDirs[j];
                        // Matching uses indexOf, so names such as "etc.bak" also count, and a
                        // single entry containing both words counts only toward etc.
                        if (entry.indexOf("etc") != -1) {
                            hasEtc = true;
                        } else if (entry.indexOf("files") != -1) {
                            hasFile = true;
                        }
                    }
                    // A directory holding both an etc-like and a files-like entry is a single
                    // patch location; any other directory is a base directory of patches.
                    if (hasEtc && hasFile) {
                        //This becomes <path+etc+files>
                        OPatchEnv.setPatchloc(cPath);
                        patchLocSpecified = true;
                    }
                    else {
                        // The base directory is passed both to OUSession.phbasedir and to
                        // OPatchEnv.setNApplyBaseDir.
                        OUSession.phbasedir(cPath);
                        OPatchEnv.setNApplyBaseDir(cPath);
                        patchLocSpecified = true;
                    }
                    break;
                }
            }
            // The current directory is classified only when no directory word, no patch base file
            // and no patch base directory were supplied.
            boolean isPhBaseFileSpecified = OUSession.isPatchBaseFileProvided();
            // With no directory argument and no patch base file or folder, the current directory
            // is classified the same way. If it cannot be made canonical, it is used as a base
            // directory.
            if ((!patchLocSpecified) && (!isPhBaseFileSpecified)
                && (!OUSession.isPatchBaseDirProvided())) {
                try {
                    //Invoking napply on "."
                    File tmpF = new File(".");
                    String cPath = tmpF.getCanonicalPath();
                    String[] subDirs = tmpF.list();
                    boolean hasEtc = false;
                    boolean hasFile = false;
                    for (int j = 0; ((subDirs != null) && (j < subDirs.length)); j++) {
                        String entry = subDirs[j];
                        if (entry.indexOf("etc") != -1) {
                            hasEtc = true;
                        } else if (entry.indexOf("files") != -1) {
                            hasFile = true;
                        }
                    }
                    if (hasEtc && hasFile) {
                        OPatchEnv.setPatchloc(cPath);
                    } else {
                        OUSession.phbasedir(cPath);
                        OPatchEnv.setNApplyBaseDir(cPath);
                    }
                } catch (IOException e) {
                    // If the current directory cannot be made canonical, its absolute path is
                    // used, always as a base directory and without looking for etc and files.
                    File tmpF = new File(".");
                    String cPath = tmpF.getAbsolutePath();
                    OUSession.phbasedir(cPath);
                    OPatchEnv.setNApplyBaseDir(cPath);
                }
            }
        }
        else if ((arg.equals("nrollback"))) {
            // nrollback also becomes a util session, but no directory handling is done for it.
            arg = "util";
            utilOption = "nrollback";
        }

        // The session type is set again from the leftover words, replacing the provisional value
        // taken from args[0]; napply and nrollback are stored as util.
        OPatchEnv.setSessionType(arg);

        // validateTheOptions runs after all option values have been applied, and a false result
        // turns the whole command into a syntax error.
        if (!parser.validateTheOptions()) {
            StringBuffer eMsg = new StringBuffer("Invalid combination of options specified.\n");
            OPatchEnv.setSyntaxError(true, eMsg.toString());
            return (OPatchSession) null;
        }

        String sType = OPatchEnv.getSessionType();
        boolean isHelp = OPatchEnv.isHelp();

        // A util session takes its option from utilOption for napply or nrollback, otherwise from
        // otherArgs[1]. With only "util" and no such option, nothing is checked. At most two
        // leftover words are allowed, so "napply /p extra" is rejected.
        if (sType.equals("util")) {
            if ((otherArgs.length > 1) || (!utilOption.equals(""))) //=====for -napply/-nrollback
            {
                String opt = null;
                if (!utilOption.equals("")) //======for -napply/-nrollback
                    opt = utilOption; //======for -napply/-nrollback
                else
                    opt = otherArgs[1];

                System.out.println("UTIL session");
                if (!UtilSession.isUtilOptionValid(opt)) {
                    StringBuffer eMsg = new StringBuffer("Unrecognized util command.\n");
                    OPatchEnv.setSyntaxError(true, eMsg.toString());
                    return (OPatchSession) null;
                } else {
                    // The util option is stored before the extra-word check, so a command rejected
                    // there still leaves the option set in OPatchEnv.
                    OPatchEnv.setUtilOption(opt);
                    if (otherArgs.length > 2) {
                        StringBuffer eMsg = new StringBuffer("Unrecognized Option for util.\n");
                        OPatchEnv.setSyntaxError(true, eMsg.toString());
                        return (OPatchSession) null;
                    }
                }
            }
        } else if (sType.equals("prereq")) {
            // prereq follows the same pattern as util. It is skipped entirely in help mode, and a
            // bare prereq with no check name passes without a check.
            if (!isHelp) {
                if (otherArgs.length > 1) {
                    String opt = otherArgs[1];
                    System.out.println("PREREQ session");
                    if (!PrereqSession.isPrereqOptionValid(opt)) {
                        StringBuffer eMsg = new StringBuffer("Unrecognized prereq check.\n");
                        OPatchEnv.setSyntaxError(true, eMsg.toString());
                        return (OPatchSession) null;
                    } else {
                        OPatchEnv.setPrereqOption(opt);
                        if (otherArgs.length > 2) {
                            StringBuffer eMsg =
                                new StringBuffer("Unrecognized Option for prereq.\n");
                            OPatchEnv.setSyntaxError(true, eMsg.toString());
                            return (OPatchSession) null;
                        }
                    }
                }
            } //not help
        } else if (sType.equals("lsinventory") || sType.equals("lsinv")) {
            // The second word becomes the inventory match expression only with -match; otherwise
            // it is ignored, and extra words are not rejected.
            if (!isHelp) {
                if (otherArgs.length > 1) {
                    if (OPatchEnv.isLsinv_match()) {
                        String regExp = otherArgs[1];
                        OPatchEnv.setLsInvRegExpression(regExp);
                    }
                }
            } //not help
        } else if (sType.equals("query")) {
            // For query, a given location must exist and is stored exactly as typed. Without one,
            // the canonical current directory is used, or its absolute path if canonicalisation
            // fails.
            if (!isHelp) {
                if (otherArgs.length > 1) {
                    File tmpF = new File(otherArgs[1]);
                    if (!tmpF.exists()) {
                        OPatchEnv.setArgumentError(true, "Patch Location not valid");
                        return (OPatchSession) null;
                    }
                    OPatchEnv.setPatchloc(otherArgs[1]);
                } else
                {
                    try {

                        File tmpF = new File(".");
                        String tmpStr = tmpF.getCanonicalPath();

                        OPatchEnv.setPatchloc(tmpStr);

                    } catch (IOException e) {
                        File tmpF = new File(".");
                        String tmpStr = tmpF.getAbsolutePath();
                        OPatchEnv.setPatchloc(tmpStr);
                    }
                }

            } //not help
        } else if (sType.equals("apply")) {
            // apply accepts at most one location word. None means the current directory; one must
            // exist and is stored in canonical form when possible; more is a syntax error.
            if (!isHelp) {
                if (otherArgs.length == 1) {
                    try {

                        File tmpF = new File(".");
                        String tmpStr = tmpF.getCanonicalPath();

                        OPatchEnv.setPatchloc(tmpStr);

                    } catch (IOException e) {
                        File tmpF = new File(".");
                        String tmpStr = tmpF.getAbsolutePath();
                        OPatchEnv.setPatchloc(tmpStr);
                    }
                } else if (otherArgs.length == 2) {
                    File tmpF = new File(otherArgs[1]);
                    if (!tmpF.exists()) {
                        OPatchEnv.setArgumentError(true, "Patch Location not valid");
                        return (OPatchSession) null;
                    }

                    try {
                        OPatchEnv.setPatchloc(tmpF.getCanonicalPath());
                    } catch (IOException e) {
                        OPatchEnv.setPatchloc(otherArgs[1]);
                    }
                } else {
                    //Something else must be present.
                    OPatchEnv.setSyntaxError(true, "Unrecognized Option for Apply");
                    return (OPatchSession) null;
                }
            } //not help
        } else if (OPatchEnv.getSessionType().equals("rollback")) {
            if (!isHelp) {
                // The rollback location comes from the inventory file map for the rollback id when
                // OPatchEnv.isInvmod() is true. Otherwise it comes from -ph if that was set, and
                // otherwise it is the current directory. Any exception while resolving it,
                // including one from getPatchFilemapInfoLoc, becomes the generic not-present
                // argument error.
                if (otherArgs.length <= 1) {
                    try {
                        String oracleHomePath = OPatchEnv.getOracleHome();
                        String rbPatchID = OPatchEnv.getRollbackPatchid();
                        String tmpStr;
                        if (OPatchEnv.isInvmod())
                            tmpStr = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath,rbPatchID);
                        else if (!OPatchEnv.getPatchloc().equals(""))
                            tmpStr = OPatchEnv.getPatchloc();
                        else
                            tmpStr = ".";

                        File tmpF = new File(tmpStr);
                        tmpF = tmpF.getCanonicalFile();

                        // The canonical file must exist, or message OUI-67129 is reported as an
                        // argument error.
                        if (!tmpF.exists()) {
                            OPatchEnv.setArgumentError(true, OLogger.getString("OUI-67129"));
                            return null;
                        }

                        // The canonical path is stored as the patch location used by the rollback.
                        OPatchEnv.setPatchloc(tmpF.toString());
                    } catch (Exception e) {
                        OPatchEnv.setArgumentError(true,
                            "Patch not present in the Oracle Home, Rollback cannot proceed");
                        return null;
                    }

                } else {
                    OPatchEnv.setSyntaxError(true, "Unrecognized Option for Rollback");
                }
            } //not help
        }

        // The session kind follows sType. version and any unmatched type return null without
        // setting an error, so a null result on its own does not mean failure.
        if (sType.equals("apply")) {
            return OPatchSession.APPLY;
        } else if (sType.equals("rollback")) {
            return OPatchSession.ROLLBACK;
        } else if (sType.equals("lsinventory") || arg.equals("lsinv")) {
            // Both the lsinventory and lsinv commands yield LSINVENTORY.
            return OPatchSession.LSINVENTORY;
        } else if (sType.equals("query")) {
            return OPatchSession.QUERY;
        } else if (sType.equals("version")) {
            return (OPatchSession) null;
        } else if (sType.equals("util")) {
            return OPatchSession.UTIL;
        } else if (sType.equals("prereq")) {
            return OPatchSession.PREREQ;
        } else {
            return (OPatchSession) null;
        }
    }

    /**
    * Stores the (<Property>=<Value>) arguments in the OPatch properties
    * and returns the remaining arguments, which do not contain property
    * information.
    */
    private static String[] processOPatchProperties(String[] otherArgs) {
        OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() begins"));
        // Returns an empty array for null or empty input. Otherwise every word that is not a
        // Property=Value pair is kept, in its original order.
        String[] nonPropArgs = new String[]{};
        if ((otherArgs == null) || (otherArgs.length == 0)) {
            OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() ends"));
            return nonPropArgs;
        }

        ArrayList nonPropList = new ArrayList();
        // Pairs are added to the current OPatch properties object, which already holds any
        // -property_file merge, and the same object is stored back afterwards.
        Properties cmdProp = OPatchEnv.getOPatchProperties();
        String PROPERTY_TOKEN = "=";
        for (int i = 0; i < otherArgs.length; i++) {
            /* Step:1 Verify whether its property token, (<Property>=<Value>)
                * The pattern should be like (<Property>=<Value>), where Property with no spaces
                * and Value can contain spaces.
                * 
                * Now user can provide equal signs in value, propertyPair should reflect them 
                *
                */
            String s = otherArgs[i];
            /* Now parse the value for property pattern */
            StringTokenizer tk = new StringTokenizer(s, PROPERTY_TOKEN);
            // StringTokenizer skips empty tokens, so a word needs at least two non-empty pieces
            // around '=' to count as a pair. "a=b" and "a==b" both give (a, b), while "a=", "=b"
            // and "apply" each have one token and stay as ordinary words.
            int size = tk.countTokens();
            String[] propertyPair = new String[2];
            propertyPair[1] = "";
            propertyPair[0] = "";
            for (int j = 0; tk.hasMoreTokens(); j++) {
                // The first two tokens fill the name and the value. Each further token is joined
                // back onto the value with a single '=', so "a=b==c" gives value "b=c" because
                // repeated '=' signs collapse to one.
                if (j <= 1) {
                    propertyPair[j] = tk.nextToken();
                } else {
                    //more token means '=' signs are in value part
                    //well we should handle it
                    StringBuffer tempBuff = new StringBuffer(propertyPair[1]);
                    tempBuff.append(PROPERTY_TOKEN).append(tk.nextToken());
                    propertyPair[1] = tempBuff.toString();
                }
            }
            // The name is used exactly as split, without trimming, and a later word with the same
            // name replaces the earlier value.
            if (size >= 2) {
                StringBuffer buff = new StringBuffer("CmdLineParser detects (<Property>, <Value>) pair: (");
                buff.append("\"").append(propertyPair[0]).append("\"");
                buff.append(", ");
                buff.append("\"").append(propertyPair[1]).append("\"");
                buff.append(")");
                OLogger.verbose(null, buff);
                /* Got valid property, add it to command prop */
                cmdProp.setProperty(propertyPair[0], propertyPair[1]);
            } else {//otherArgs[i] has no (Property, Value) pattern
                nonPropList.add(otherArgs[i]);
            }
        }
        // The properties are stored back even when no pair was found.
        OPatchEnv.setOPatchProperties(cmdProp);
        // When every word was a pair, the empty array created at the start is returned.
        if (nonPropList.size() > 0) {
            nonPropArgs = new String[nonPropList.size()];
            nonPropList.toArray(nonPropArgs);
        }
        OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() ends"));
        return nonPropArgs;
    }

    /**
     * Runs parse on the process arguments and discards the result, so its effects show only
     * through OPatchEnv and the log.
     */
    public static void main(String[] args) {
        new CmdLineParser();
        CmdLineParser.parse(args);
    }
}
