/*
 * Drives the patching of the other cluster nodes once this node is done. processRemote picks the
 * order through Rules, may write the list files with RacFileCreator, merges them with checkPsRac
 * and passes the final file paths to patchRemoteNodes. patchRemoteNodes reads the six lists once,
 * in the fixed order FR, DR, FP, DP, MP, RC, and patchNode relies on those indexes: 0 and 1
 * remove, 2 and 3 copy, 4 runs make, 5 runs commands. Failures from all nodes are gathered in one
 * shared list and thrown together at the end, while a "no" from the user stops the session at once
 * with ExitOPatchException.
 */
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Patches the other nodes of a cluster home after this node, in the order the session asks for
 * (all at once, one by one, or in two groups to keep some nodes up).
 */
public class RacProcessor
{
    /**
     * The nodes that the user chose, when asked before the shutdown, to patch first while the
     * others keep running (-minimize_downtime).
     */
    public static class MinDowntimeNodeSelection
    {
        /**
         * As built by selectNodes, the names are the user's own answer without duplicates, in the
         * order typed, each checked to be a remote node.
         */
        private String[] firstNodes;
        private String[] otherNodes;

        /**
         * @param firstNodes the remote nodes patched first, with the local node
         * @param otherNodes the remote nodes patched after them
         */
        public MinDowntimeNodeSelection(String[] firstNodes, String[] otherNodes)
        {
            // The arrays are kept as passed, not copied, so later changes by the caller show
            // through the getters.
            this.firstNodes = firstNodes;
            this.otherNodes = otherNodes;
        }

        /** Returns the remote nodes patched first, with the local node. */
        public String[] getFirstNodes()
        {
            return firstNodes;
        }

        /** Returns the remote nodes patched after the first ones. */
        public String[] getOtherNodes()
        {
            return otherNodes;
        }
    }

    /**
     * Asks the user which of the remote nodes to patch first, with the local node (names
     * separated by blanks, each one of the list, confirmed); the others are patched after them.
     * Throws ExitOPatchException (OUI-67063) when no answer can be read.
     */
    public static MinDowntimeNodeSelection selectNodes(String[] remoteNodes)
    {
        // The list is built once and shown again with every question, each node on its own line,
        // indented by three blanks.
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < remoteNodes.length; i++)
        {
            list.append("   ").append(remoteNodes[i]).append("\n");
        }
        // Each rejected answer (no names, an unknown name, a declined confirmation) prints its
        // message and asks again; only a null answer leaves the loop without a selection.
        while (true)
        {
            String answer = OPatchEnv.readAnswer(OLogger.getString("OUI-67058",
                                                                   new Object[] { list }));
            // A null answer ends the session instead of asking forever.
            if (answer == null)
            {
                throw new ExitOPatchException(OLogger.getString("OUI-67063"));
            }
            ArrayList first = new ArrayList();
            boolean known = true;
            // Names may be separated by blanks or commas; every token is collected even after an
            // unknown one turns known false, and repeats are dropped. With remote nodes {n2, n3,
            // n4}, the answer "n3 n3,n2" gives first = [n3, n2].
            StringTokenizer tk = new StringTokenizer(answer, " ,");
            while (tk.hasMoreTokens())
            {
                String node = tk.nextToken();
                known = known && Arrays.asList(remoteNodes).contains(node);
                if (!first.contains(node))
                {
                    first.add(node);
                }
            }
            // An answer made only of blanks or commas gives no token and lands here.
            if (first.isEmpty())
            {
                OLogger.println(OLogger.getString("OUI-67059"));
                continue;
            }
            if (!known)
            {
                OLogger.println(OLogger.getString("OUI-67062"));
                continue;
            }
            // chosen and others follow the order of remoteNodes, not the answer: for first [n3,
            // n2] and remote {n2, n3, n4}, the confirmation lists n2 then n3, and others is [n4].
            StringBuffer chosen = new StringBuffer();
            ArrayList others = new ArrayList();
            for (int i = 0; i < remoteNodes.length; i++)
            {
                if (first.contains(remoteNodes[i]))
                    chosen.append("   ").append(remoteNodes[i]).append("\n");
                else
                    others.add(remoteNodes[i]);
            }
            // Declining the confirmation starts the whole question over rather than ending the
            // session.
            if (!OPatchEnv.proceedWithOperationDefaultYes(OLogger.getString("OUI-67060",
                    new Object[] { chosen, "[y|n]" })))
            {
                OLogger.println(OLogger.getString("OUI-67061"));
                continue;
            }
            // The returned first group keeps the order of the answer, so those nodes are patched
            // in the order typed.
            return new MinDowntimeNodeSelection(toArray(first), toArray(others));
        }
    }

    /**
     * Brings the remote nodes in line with this node: copies (FP, DP), removes (FR, DR), runs
     * make (MP) and commands (RC) on each node in the given order.
     */
    public static void patchRemoteNodes(String oracleHomePath, String[] remoteNodes,
                                        Rules.RacPatchOrder order, String fp, String dp,
                                        String fr, String dr, String mp, String rc,
                                        boolean shutdown, String sessionName,
                                        MinDowntimeNodeSelection selects, boolean apply,
                                        boolean rollback, boolean autoRollBack,
                                        String patchStorageRac, String shutdownMsg,
                                        PatchObject[] patchObjects,
                                        PatchObject[] autoRolledBackPatchObjects,
                                        String localNode, boolean propagate,
                                        boolean remoteRun)
    {
        // With the LOCAL order or no remote nodes, only a message is printed and no list file is
        // read.
        if (order == Rules.RacPatchOrder.LOCAL || remoteNodes == null || remoteNodes.length == 0)
        {
            OLogger.println(OLogger.getString("OUI-67196"));
            return;
        }
        // The two arrays must keep this order, since patchNode picks the action and the message by
        // index; removes come before copies on each node. Each list is read once and reused for
        // every node, and a null file name gives an empty list.
        String[][] lists = { read(fr), read(dr), read(fp), read(dp), read(mp), read(rc) };
        String[] files = { fr, dr, fp, dp, mp, rc };
        // prompt decides whether the user is asked to stop and restart each node or group around
        // its patching.
        boolean prompt = Rules.shouldPromptForShutdownStartup(shutdown,
                                                              Rules.SystemWrite_continue());
        String msg = (shutdownMsg == null) ? "" : shutdownMsg;
        // A node's failures do not stop the other nodes; all of them are reported together after
        // the last node.
        ArrayList failures = new ArrayList();

        // One node at a time, with a question before each; a "no" stops at that node, leaving the
        // earlier ones already patched.
        if (order == Rules.RacPatchOrder.ROLLING)
        {
            OLogger.println(OLogger.getString("OUI-67198"));
            if (prompt)
                OLogger.println(OLogger.getString("OUI-67172"));
            for (int i = 0; i < remoteNodes.length; i++)
            {
                if (prompt)
                {
                    OLogger.println(OLogger.getString("OUI-67173",
                                                      new Object[] { "", remoteNodes[i] }));
                    // askOrStop throws ExitOPatchException, so failures gathered on earlier nodes
                    // are not reported by the exception at the end.
                    askOrStop(OLogger.getString("OUI-67183",
                        new Object[] { oracleHomePath, remoteNodes[i], msg }), remoteNodes[i]);
                }
                // OUI-67174 is printed only when prompting and the node had no failure.
                if (patchNode(oracleHomePath, remoteNodes[i], lists, files, propagate, remoteRun,
                              failures) && prompt)
                    OLogger.println(OLogger.getString("OUI-67174",
                                                      new Object[] { remoteNodes[i] }));
            }
        }
        else if (order == Rules.RacPatchOrder.MIN_DOWN_TIME)
        {
            OLogger.println(OLogger.getString("OUI-67197"));
            // Without a selection made earlier, the user is asked now.
            if (selects == null)
                selects = selectNodes(remoteNodes);
            String[] first = selects.getFirstNodes();
            String[] others = selects.getOtherNodes();
            if (prompt)
            {
                OLogger.println(OLogger.getString("OUI-67181", new Object[] { names(first) }));
                askOrStop(OLogger.getString("OUI-67180",
                    new Object[] { oracleHomePath, names(first), msg }), names(first));
            }
            // The first group is patched without any question between its nodes.
            for (int i = 0; i < first.length; i++)
                patchNode(oracleHomePath, first[i], lists, files, propagate, remoteRun, failures);
            if (prompt && others.length > 0)
            {
                OLogger.println(OLogger.getString("OUI-67176",
                    new Object[] { names(first), names(others), oracleHomePath, msg }));
                askOrStop(OLogger.getString("OUI-67177"), names(others));
            }
            // The answer is not looked at; the call only waits for the user before the second
            // group is patched.
            if (prompt)
                OPatchEnv.readAnswer(OLogger.getString("OUI-67070",
                                     new Object[] { oracleHomePath, names(first) }));
            for (int i = 0; i < others.length; i++)
                patchNode(oracleHomePath, others[i], lists, files, propagate, remoteRun, failures);
            if (prompt && others.length > 0)
                OLogger.println(OLogger.getString("OUI-67182",
                                                  new Object[] { oracleHomePath, names(others) }));
        }
        else
        {
            // Any other order patches every remote node in turn with no question between them.
            OLogger.println(OLogger.getString("OUI-67199"));
            for (int i = 0; i < remoteNodes.length; i++)
                patchNode(oracleHomePath, remoteNodes[i], lists, files, propagate, remoteRun,
                          failures);
            if (prompt && failures.isEmpty())
                OLogger.println(OLogger.getString("OUI-67169",
                                                  new Object[] { names(remoteNodes) }));
        }

        // One exception lists each failure on its own line, as "n2: copy /u01/db/lib/x.so: cause".
        if (!failures.isEmpty())
        {
            StringBuffer detail = new StringBuffer();
            for (int i = 0; i < failures.size(); i++)
                detail.append("\n").append(failures.get(i));
            throw new RuntimeException(OLogger.getString("OUI-67081",
                                                         new Object[] { detail.toString() }));
        }
    }

    /**
     * Patches the remote nodes after an apply (with the patches it rolled back on the way) or
     * a rollback of one patch: writes the patch's lists (unless -report without
     * -createracFile), joins them and patches the nodes in the order of the options.
     */
    static void processRemote(String oracleHomePath, String sessionName, PatchObject patchObject,
                              PatchObject[] rollbackPatches, Rac.RacType racType,
                              MinDowntimeNodeSelection selects, boolean rollback)
    {
        // racDir is this patch's cluster folder; createRacFiles also writes the lists of the
        // auto-rolled-back patches into it.
        String cookedPatchID = patchObject.getCookedPatchID();
        String racDir = OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cookedPatchID);
        Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType, OPatchEnv.isLocal(),
            patchObject.isRolling(), OPatchEnv.isMinDowntime(), OPatchEnv.isAllNode(),
            OPatchEnv.isSilent());
        OLogger.debug(new StringBuffer(sessionName).append(": patching order ").append(order));
        try
        {
            // Without -createracFile the lists must remain from an earlier run; checkPsRac still
            // merges whatever part files are there.
            if (OPatchEnv.isCreateRacFile())
            {
                RacFileCreator.createRacFiles(oracleHomePath, cookedPatchID,
                    new PatchObject[] { patchObject }, rollbackPatches, rollback);
            }
            // A missing folder only prints a message: no node is touched and nothing is thrown.
            if (!new File(racDir).isDirectory())
            {
                OLogger.println(sessionName + ": there are no lists of files to copy to the "
                                + "remote nodes in \"" + racDir + "\" (give -createracFile to "
                                + "make them): the remote nodes are not patched.");
                return;
            }
            // checkPsRac must run first, since the getters return null unless a final file exists;
            // a kind without lines has its final file deleted, so read later gives it an empty
            // list.
            RacFileCreator.checkPsRac(racDir);
            // apply is simply !rollback, and autoRollBack is true only when at least one patch was
            // rolled back on the way.
            patchRemoteNodes(oracleHomePath, racType.getRemoteNodes(), order,
                RacFileCreator.getFPFinalName(racDir), RacFileCreator.getDPFinalName(racDir),
                RacFileCreator.getFRFinalName(racDir), RacFileCreator.getDRFinalName(racDir),
                RacFileCreator.getMPFinalName(racDir), RacFileCreator.getRCFinalName(racDir),
                patchObject.isShutdown(), sessionName, selects, !rollback, rollback,
                rollbackPatches != null && rollbackPatches.length > 0, racDir,
                patchObject.getShutdownMsg(), new PatchObject[] { patchObject }, rollbackPatches,
                racType.getLocalNode(), Rac.shouldPropagate(racType), Rac.shouldRemoteRun(racType));
        }
        catch (IOException e)
        {
            // Only IOExceptions from writing or merging the lists are wrapped here; read failures
            // inside patchRemoteNodes are already RuntimeExceptions and pass through unchanged.
            throw new RuntimeException(OLogger.getString("OUI-67081",
                                                         new Object[] { e.getMessage() }));
        }
    }

    /*
     * Patches one node: removes (FR, DR) and copies (FP, DP) when propagating, then runs the
     * make commands (MP) and the commands (RC) when running remotely. Each failure is printed
     * and added to the failures; false when there was one.
     */
    private static boolean patchNode(String oracleHomePath, String node, String[][] lists,
                                  String[] files, boolean propagate, boolean remoteRun,
                                  ArrayList failures)
    {
        OLogger.println(OLogger.getString("OUI-67067", new Object[] { node }));
        // In report mode every step below is only printed with "REPORT:" and nothing is run or
        // copied.
        boolean report = !Rules.SystemWrite_continue();
        // Running "true" on the node tests that it can be reached; an unreachable node gives one
        // failure and is skipped whole, so its files do not each fail.
        SystemCall.ExecReturn reach = RacSrvm.runOnNode(node, "true");
        if (!reach.isOK())
        {
            String detail = RacSrvm.describe(node, reach);
            OLogger.error("OUI-67081", new Object[] { detail });
            failures.add(node + ": " + detail);
            return false;
        }
        // Counting before this node lets its own failures be told from those of earlier nodes.
        int before = failures.size();
        if (propagate)
        {
            OLogger.println(OLogger.getString("OUI-67150", new Object[] { node }));
            String[] ids = { "OUI-67189", "OUI-67190", "OUI-67187", "OUI-67188" };
            // k picks both the action and the message id: 0 FR with rm -f, 1 DR with rm -rf, 2 FP
            // copy of a file, 3 DP copy of a folder with everything under it. A failed entry is
            // logged and the loop goes on with the next one.
            for (int k = 0; k < 4; k++)
            {
                for (int i = 0; i < lists[k].length; i++)
                {
                    // The path is the local home's path, used unchanged on the remote node.
                    String path = toHome(oracleHomePath, lists[k][i]);
                    String what = (k < 2 ? "remove " : "copy ") + path;
                    if (report)
                    {
                        OLogger.println("REPORT: on node \"" + node + "\": " + what);
                        continue;
                    }
                    try
                    {
                        if (k < 2)
                        {
                            // The path is quoted by RacSrvm.quote before it reaches the remote
                            // shell.
                            SystemCall.ExecReturn ret = RacSrvm.runOnNode(node,
                                (k == 0 ? "rm -f " : "rm -rf ") + RacSrvm.quote(path));
                            if (!ret.isOK())
                                throw new RuntimeException(RacSrvm.describe(node, ret));
                        }
                        else
                        {
                            RacSrvm.copyToNode(node, path, k == 3);
                        }
                    }
                    catch (RuntimeException e)
                    {
                        OLogger.error(ids[k], new Object[] { node, e.getMessage() });
                        failures.add(node + ": " + what + ": " + e.getMessage());
                    }
                }
            }
        }
        if (remoteRun)
        {
            StringBuffer makes = new StringBuffer();
            for (int k = 4; k < 6; k++)
            {
                for (int i = 0; i < lists[k].length; i++)
                {
                    String cmd = toHome(oracleHomePath, lists[k][i]);
                    // When make is not to be run, MP commands are skipped with a message even
                    // outside report mode; RC commands are not affected.
                    if (k == 4 && !Rules.shouldRunMake())
                    {
                        OLogger.println("REPORT: on node \"" + node + "\": skip " + cmd);
                        continue;
                    }
                    if (report)
                    {
                        OLogger.println("REPORT: on node \"" + node + "\": run " + cmd);
                        continue;
                    }
                    // A failing command does not stop the rest; i + 1 is its position among the
                    // file's non-blank lines, so the first command is reported as "1".
                    SystemCall.ExecReturn ret = RacSrvm.runOnNode(node, cmd);
                    // Every make command that was run is collected, whether it succeeded or not,
                    // for the OUI-67151 summary.
                    if (k == 4)
                        makes.append(cmd).append("\n");
                    if (!ret.isOK())
                    {
                        String cause = RacSrvm.describe(node, ret);
                        OLogger.error(k == 4 ? "OUI-67186" : "OUI-67253", new Object[] { cmd,
                            node, files[k], cause, String.valueOf(i + 1) });
                        failures.add(node + ": " + cause);
                    }
                }
            }
            if (makes.length() > 0)
                OLogger.println(OLogger.getString("OUI-67151",
                                                  new Object[] { node, makes.toString().trim() }));
        }
        if (failures.size() > before)
            return false;
        OLogger.println(report ? "REPORT: node \"" + node + "\" is not changed."
                               : "Node \"" + node + "\" is patched.");
        return true;
    }

    /* asks whether to go on; no stops the session, the nodes from "where" on not patched */
    private static void askOrStop(String question, String where)
    {
        // The question is trimmed and " [y|n]" appended; refusing throws and ends the session.
        if (!OPatchEnv.proceedWithOperationDefaultYes(question.trim() + " [y|n]"))
        {
            throw new ExitOPatchException(OLogger.getString("OUI-67081", new Object[] {
                "Stopped on the user's request before patching " + where + "." }));
        }
    }

    /* the lines of a list file, none when there is no file */
    private static String[] read(String file)
    {
        // null means checkPsRac left no final file of that kind, so there is nothing to do.
        if (file == null)
            return new String[0];
        try
        {
            // A read error is thrown unchecked instead of being added to the failures, so it stops
            // patchRemoteNodes before any node is touched.
            return toArray(RacFileCreator.readLines(new File(file)));
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read the list file \"" + file + "\": "
                                       + e.getMessage());
        }
    }

    /* the line with a leading %ORACLE_HOME% taken as the home */
    private static String toHome(String oracleHomePath, String line)
    {
        String literal = StringResource.getLiteralOracleHome();
        StringBuffer buff = new StringBuffer();
        int from = 0;
        // Every occurrence of the literal is replaced, not only a leading one: with the literal
        // %ORACLE_HOME% and home /u01/db, "%ORACLE_HOME%/bin/relink %ORACLE_HOME%" becomes
        // "/u01/db/bin/relink /u01/db".
        for (int at = line.indexOf(literal); at >= 0; at = line.indexOf(literal, from))
        {
            buff.append(line.substring(from, at)).append(oracleHomePath);
            from = at + literal.length();
        }
        return buff.append(line.substring(from)).toString();
    }

    /**
     * Names joined by single blanks, for messages; an empty array gives "".
     */
    private static String names(String[] nodes)
    {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < nodes.length; i++)
            buff.append(i == 0 ? "" : " ").append(nodes[i]);
        return buff.toString();
    }

    private static String[] toArray(ArrayList list)
    {
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }
}
