package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Makes, in a patch's cluster folder of the patch storage, the list files that tell how to bring
 * the other nodes in line with this one: FP (files to copy), DP (folders to copy), FR (files to
 * remove), DR (folders to remove), RC (commands to run) and MP (make commands), each for an apply
 * or, as the "Auto" forms, for the patches rolled back by an apply; and finds their final names.
 *
 * Each list of one patch is a part, "&lt;kind&gt;_&lt;patch ID&gt;.txt" ("fp_10000002.txt",
 * "autofp_10000001.txt", ...), one path or command a line, the home written as %ORACLE_HOME%;
 * checkPsRac joins the parts of each kind, the Auto parts first, each line once, into the final
 * file "FP.txt", "DP.txt", "FR.txt", "DR.txt", "RC.txt" or "MP.txt".
 */
public class RacFileCreator
{
    /**
     * Part file names use these lowercase kinds; final files use the uppercase form, so "fp" gives
     * "FP.txt".
     */
    private static final String[] KINDS = { "fp", "dp", "fr", "dr", "rc", "mp" };

    /**
     * Makes the FP file (files to copy) for the patch and returns it.
     */
    public static File createFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        // createPart truncates any earlier part of the same name, so each call starts an empty
        // list.
        return createPart(oracleHomePath, cookedPatchID, "fp", patchID);
    }

    /**
     * Makes the FP file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoFP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "autofp", patchID);
    }

    /**
     * Makes the DP file (folders to copy) for the patch and returns it.
     */
    public static File createDP(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "dp", patchID);
    }

    /**
     * Makes the FR file (files to remove) for the patch and returns it.
     */
    public static File createFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "fr", patchID);
    }

    /**
     * Makes the FR file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoFR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "autofr", patchID);
    }

    /**
     * Makes the DR file (folders to remove) for the patch and returns it.
     */
    public static File createDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "dr", patchID);
    }

    /**
     * Makes the DR file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoDR(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "autodr", patchID);
    }

    /**
     * Makes the RC file (commands to run) for the patch and returns it.
     */
    public static File createRC(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "rc", patchID);
    }

    /**
     * Makes the RC file for a patch rolled back by an apply and returns it.
     */
    public static File createAutoRC(String oracleHomePath, String cookedPatchID, String patchID)
        throws IOException
    {
        return createPart(oracleHomePath, cookedPatchID, "autorc", patchID);
    }

    /**
     * Writes the lists of the patches into the cluster folder of racCookedID: those of an apply
     * (rollback false) or of a rollback (true) of each patch, made in the patch's own cluster
     * folder and copied from there, then those of the patches that the apply rolled back on the
     * way (autoRolledBack, may be null), and the make commands of all of them.
     */
    public static void createRacFiles(String oracleHomePath, String racCookedID,
                                      PatchObject[] patches, PatchObject[] autoRolledBack,
                                      boolean rollback)
        throws IOException
    {
        // The paths are built on the literal home, so the lists hold %ORACLE_HOME% and each node
        // replaces it with its own home.
        String literal = StringResource.getLiteralOracleHome();
        String compsXML = GenericInventory.getCompsXMLLocation(literal);
        File racDir = new File(OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath,
                                                                         racCookedID));
        // Leftover parts of an earlier session would otherwise be joined into the final files by
        // checkPsRac.
        clear(racDir);
        for (int i = 0; patches != null && i < patches.length; i++)
        {
            PatchObject po = patches[i];
            String cooked = po.getCookedPatchID();
            // The patch's own folder is emptied too, so the parts copied below come from this run
            // only.
            clear(new File(OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cooked)));
            String id = po.getPatchID();
            String oneoffs = GenericInventory.getOneoffsLocation(literal) + File.separator + id;
            String storage = OPatchEnv.getPatchStorageDirectoryPath(literal, cooked);
            // A rollback also lists files and folders to remove (FR, DR); an apply makes only FP,
            // DP and RC.
            if (rollback)
            {
                po.createFP(OPatchSession.ROLLBACK, oracleHomePath, cooked, id, compsXML);
                po.createDP(OPatchSession.ROLLBACK, oracleHomePath, cooked, id, storage);
                po.createFR(OPatchSession.ROLLBACK, oracleHomePath, cooked, id);
                po.createDR(OPatchSession.ROLLBACK, oracleHomePath, cooked, id, oneoffs);
                po.createRC(OPatchSession.ROLLBACK, oracleHomePath, cooked, id);
            }
            else
            {
                po.createFP(OPatchSession.APPLY, oracleHomePath, cooked, id, compsXML);
                po.createDP(OPatchSession.APPLY, oracleHomePath, cooked, id, oneoffs, storage);
                po.createRC(OPatchSession.APPLY, oracleHomePath, cooked, id);
            }
            // The make commands are written in the patch's own folder and copied below along with
            // the other kinds.
            writePart(createPart(oracleHomePath, cooked, "mp", id),
                      po.getListOfMakeCmdsOnRemoteNodes(oracleHomePath));
            File own = new File(OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cooked));
            // Copying when the own folder is racDir would read a part that createPart has just
            // truncated, leaving it empty; so that case is skipped.
            for (int k = 0; !own.equals(racDir) && k < KINDS.length; k++)
            {
                File part = new File(own, KINDS[k] + "_" + id + ".txt");
                // Kinds this session did not make, such as FR on an apply, have no part and are
                // skipped.
                if (part.isFile())
                {
                    writePart(createPart(oracleHomePath, racCookedID, KINDS[k], id),
                              join(readLines(part)));
                }
            }
        }
        // Parts of the auto-rolled-back patches go straight into racCookedID's folder. Their make
        // commands use the plain "mp" kind, so they join with the applied patches' make commands
        // rather than coming first.
        for (int i = 0; autoRolledBack != null && i < autoRolledBack.length; i++)
        {
            PatchObject rp = autoRolledBack[i];
            String id = rp.getPatchID();
            String cooked = rp.getCookedPatchID();
            String oneoffs = GenericInventory.getOneoffsLocation(literal) + File.separator + id;
            rp.createAutoFP(OPatchSession.APPLY, oracleHomePath, racCookedID, id, cooked, true);
            rp.createAutoFR(OPatchSession.APPLY, oracleHomePath, racCookedID, id, cooked, true);
            rp.createAutoDR(OPatchSession.APPLY, oracleHomePath, racCookedID, id, oneoffs, true);
            rp.createAutoRC(OPatchSession.APPLY, oracleHomePath, racCookedID, id, cooked, true);
            writePart(createPart(oracleHomePath, racCookedID, "mp", id),
                      rp.getListOfMakeCmdsOnRemoteNodes(oracleHomePath));
        }
    }

    /**
     * Checks the cluster folder of the patch storage and brings its list files into their
     * final form; throws when they cannot be read or written.
     */
    public static void checkPsRac(String patchStorageRac) throws IOException
    {
        File dir = new File(patchStorageRac);
        // A missing folder is an error; processRemote checks for it earlier and skips instead.
        if (!dir.isDirectory())
        {
            throw new IOException("The cluster folder \"" + patchStorageRac
                                  + "\" of the patch storage does not exist.");
        }
        String[] names = dir.list();
        // Sorting by name fixes the join order within a kind. For example, "fp_10000002.txt" sorts
        // before "fp_9.txt" because the comparison is by characters, not numbers.
        Arrays.sort(names);
        for (int k = 0; k < KINDS.length; k++)
        {
            ArrayList lines = new ArrayList();
            // Auto parts come before the patch's own. "FP.txt" matches neither prefix, because the
            // match is case-sensitive and needs the underscore, so earlier final files are never
            // fed back in.
            String[] prefixes = { "auto" + KINDS[k] + "_", KINDS[k] + "_" };
            for (int p = 0; p < prefixes.length; p++)
            {
                for (int i = 0; i < names.length; i++)
                {
                    if (!names[i].startsWith(prefixes[p]) || !names[i].endsWith(".txt"))
                    {
                        continue;
                    }
                    ArrayList part = readLines(new File(dir, names[i]));
                    for (int j = 0; j < part.size(); j++)
                    {
                        // Each line appears once across all parts of a kind, at the place it was
                        // first met.
                        if (!lines.contains(part.get(j)))
                        {
                            lines.add(part.get(j));
                        }
                    }
                }
            }
            File finalFile = getFinalFile(patchStorageRac, KINDS[k]);
            // With no lines the final file is removed, so its get…FinalName returns null and the
            // nodes get no step of that kind.
            if (lines.isEmpty())
            {
                finalFile.delete();
            }
            else
            {
                writePart(finalFile, join(lines));
            }
        }
    }

    /**
     * Returns the final FP file of the cluster folder, or null when there is none.
     */
    public static String getFPFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "fp");
    }

    /**
     * Returns the final DP file of the cluster folder, or null when there is none.
     */
    public static String getDPFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "dp");
    }

    /**
     * Returns the final FR file of the cluster folder, or null when there is none.
     */
    public static String getFRFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "fr");
    }

    /**
     * Returns the final DR file of the cluster folder, or null when there is none.
     */
    public static String getDRFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "dr");
    }

    /**
     * Returns the final MP file of the cluster folder, or null when there is none.
     */
    public static String getMPFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "mp");
    }

    /**
     * Returns the final RC file of the cluster folder, or null when there is none.
     */
    public static String getRCFinalName(String patchStorageRac) throws IOException
    {
        return getFinalName(patchStorageRac, "rc");
    }

    /**
     * Returns the lines of a list file that are not blank, trimmed.
     */
    public static ArrayList readLines(File file) throws IOException
    {
        ArrayList lines = new ArrayList();
        // FileReader uses the platform's default charset.
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // Lines are trimmed and blank ones dropped. For example, "  rm x " becomes "rm x".
                if (!line.trim().equals(""))
                {
                    lines.add(line.trim());
                }
            }
        }
        finally
        {
            reader.close();
        }
        return lines;
    }

    /* makes the (empty) part file <kind>_<patch ID>.txt in the cluster folder */
    private static File createPart(String oracleHomePath, String cookedPatchID, String kind,
                                   String patchID)
        throws IOException
    {
        File dir = new File(OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath,
                                                                      cookedPatchID));
        // mkdirs also creates missing parents; failing to create the folder stops the whole write.
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new IOException("Cannot create the cluster folder \"" + dir.getPath() + "\".");
        }
        File file = new File(dir, kind + "_" + patchID + ".txt");
        // Creating the file empty truncates an earlier part with the same name.
        writePart(file, "");
        return file;
    }

    /* removes the lists of an earlier session from the cluster folder */
    private static void clear(File racDir)
    {
        File[] files = racDir.listFiles();
        // listFiles gives null when the folder does not exist, so nothing is removed and no error
        // is raised.
        for (int i = 0; files != null && i < files.length; i++)
        {
            // Only .txt files are removed; subfolders and other files stay.
            if (files[i].getName().endsWith(".txt"))
            {
                files[i].delete();
            }
        }
    }

    private static File getFinalFile(String patchStorageRac, String kind)
    {
        return new File(patchStorageRac, kind.toUpperCase() + ".txt");
    }

    private static String getFinalName(String patchStorageRac, String kind)
    {
        File file = getFinalFile(patchStorageRac, kind);
        // A path is returned only for an existing regular file.
        return file.isFile() ? file.getPath() : null;
    }

    private static String join(ArrayList lines)
    {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < lines.size(); i++)
        {
            // Every line, the last included, ends in "\n"; an empty list gives "".
            buff.append(lines.get(i)).append("\n");
        }
        return buff.toString();
    }

    private static void writePart(File file, String text) throws IOException
    {
        // FileWriter replaces any earlier content of the file.
        FileWriter writer = new FileWriter(file);
        try
        {
            writer.write(text);
        }
        finally
        {
            writer.close();
        }
    }
}
