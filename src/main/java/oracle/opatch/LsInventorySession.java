package oracle.opatch;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * The lsinventory command ("opatch lsinventory"): lists the home's products and patches. Its
 * help is lsinventory_help.txt.
 */
public class LsInventorySession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    LsInventorySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The lsinventory command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Lists the inventory of the home, as the lsinventory options ask (see Rules.printHomes()
     * and the rules after it): the homes of the central inventory (-all), the top-level
     * products (not with -patch), all products (-detail), the products that match (-match),
     * then the one-offs (with their files with -detail); -xml also writes it all as XML to the
     * file given. The output goes to the console and to the log.
     * @throws RuntimeException when the inventory cannot be read
     */
    public void process(String oracleHomePath)
    {
        boolean optAll = OPatchEnv.isLsinv_all();
        boolean optXML = OPatchEnv.isLsinv_xml();
        boolean optMatch = OPatchEnv.isLsinv_match();
        boolean optPatch = OPatchEnv.isLsinv_patch();
        boolean optDetail = OPatchEnv.isLsinv_detail();

        GenericInventory inventory = null;
        try
        {
            // A throw here leaves inventory null, and the catch then releases through the Locker
            // instead.
            inventory = GenericInventory.createInstance(oracleHomePath, "", this);
            if (inventory == null)
            {
                OLogger.println(OLogger.getString("OUI-67121"));
                return;
            }
            inventory.load();
        }
        catch (Throwable t)
        {
            OLogger.printStackTrace(t);
            StringBuffer buff = new StringBuffer(OLogger.getString("OUI-67064",
                                                                   new Object[] { oracleHomePath }));
            if (t.getMessage() != null)
                buff.append(t.getMessage());
            // Releasing before the throw keeps a failed listing from leaving the home locked.
            release(inventory, oracleHomePath);
            throw new RuntimeException(buff.toString());
        }

        PrintStream out = System.out;
        // Log lines are gathered here and written once in the finally block, so the log gets what
        // was printed even when a later step throws.
        StringWriter logText = new StringWriter();
        PrintWriter log = new PrintWriter(logText);
        try
        {
            InstalledComponent[] comps = inventory.getInstalledComponents();
            OneOffEntry[] oneOffs = inventory.getInstalledPatches();

            // Each section is switched on or off by Rules from the same five options.
            if (Rules.printHomes(optAll, optXML, optMatch, optPatch, optDetail))
            {
                LsInventoryPrinter.printListOfOracleHomes(out, log, inventory.getOracleHomes());
            }
            if (Rules.printTopLevelProducts(optAll, optXML, optMatch, optPatch, optDetail))
            {
                // Only an OracleHomeInventory knows its top-level products; any other inventory
                // lists all its components as top level.
                InstalledComponent[] topLevel = (inventory instanceof OracleHomeInventory)
                    ? ((OracleHomeInventory)inventory).getTopLevelInstalledComponents()
                    : comps;
                String header = OLogger.getString("OUI-67097",
                                                  new Object[] { Integer.valueOf(topLevel.length) });
                LsInventoryPrinter.printInstalledComponents_ProdName_Version(out, log, topLevel, header);
            }
            if (Rules.printAllProducts(optAll, optXML, optMatch, optPatch, optDetail))
            {
                LsInventoryPrinter.printInstalledComponents_CompName_Version(out, log,
                    (InstalledComponent[])comps.clone(), "");
            }
            if (Rules.printMatchedProducts(optAll, optXML, optMatch, optPatch, optDetail))
            {
                String regexp = OPatchEnv.getLsInvRegExpression();
                // An invalid -match expression throws PatternSyntaxException here; the finally
                // block still releases the home.
                Pattern pattern = Pattern.compile(regexp);
                ArrayList matched = new ArrayList();
                for (int i = 0; i < comps.length; i++)
                {
                    // find() matches anywhere in the ID or the name, so "rdbms" matches
                    // "oracle.rdbms".
                    if (pattern.matcher(comps[i].getID()).find()
                        || pattern.matcher(comps[i].getName()).find())
                        matched.add(comps[i]);
                }
                LsInventoryPrinter.printMatchedInstalledComponents_ProdID_Version_Name(regexp, out,
                    log, (InstalledComponent[])matched.toArray(new InstalledComponent[0]));
            }
            if (Rules.printOneOffs(optAll, optXML, optMatch, optPatch, optDetail))
            {
                LsInventoryPrinter.printInstalledPatches(oracleHomePath, out, log, oneOffs,
                    Rules.printDetails(optAll, optXML, optMatch, optPatch, optDetail));
            }
            if (optXML)
            {
                // Written after the console listing; a failure here throws after the listing was
                // already shown.
                writeXML(inventory, oracleHomePath, comps, oneOffs);
            }
        }
        finally
        {
            log.flush();
            OLogger.printlnOnLog(logText.toString());
            // The home is released on every path out of the listing, normal or not.
            release(inventory, oracleHomePath);
        }
    }

    /* writes the inventory as LsInventoryToXML makes it into the -xml file */
    private void writeXML(GenericInventory inventory, String oracleHomePath,
                          InstalledComponent[] comps, OneOffEntry[] oneOffs)
    {
        // Default name, the first home's, used for an inventory that is not an
        // OracleHomeInventory.
        String homeName = inventory.getOracleHomes()[0].getName();
        boolean crs = false;
        String localNode = "";
        // Stays null, with no local node, for an inventory that is not an OracleHomeInventory.
        String[] nodeList = null;
        if (inventory instanceof OracleHomeInventory)
        {
            OracleHomeInventory ohInventory = (OracleHomeInventory)inventory;
            homeName = ohInventory.getOUIOracleHomeInfo().getName();
            crs = ohInventory.isCRSHome();
            Rac.RacType racType = Rac.getInstance(ohInventory.getOUIOracleHomeInfo());
            localNode = racType.getLocalNode();
            String[] remote = racType.getRemoteNodes();
            // The local node comes first, then the remote ones: with two remote nodes the list has
            // 3 entries.
            nodeList = new String[remote.length + 1];
            nodeList[0] = localNode;
            System.arraycopy(remote, 0, nodeList, 1, remote.length);
        }

        String xmlFile = OPatchEnv.getLsinv_xml_loc();
        FileOutputStream xmlOut = null;
        try
        {
            xmlOut = new FileOutputStream(xmlFile);
            LsInventoryToXML.process(xmlOut, homeName, oracleHomePath, crs, localNode, nodeList,
                                     comps, oneOffs, inventory.getOracleHomes());
            xmlOut.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException("cannot write the XML output to " + xmlFile + ": " + e.getMessage());
        }
        OLogger.printlnOnLog("The XML output was written to " + xmlFile);
    }

    /* releases the home's lock and forgets the inventory (none taken: only a lock this session holds) */
    private void release(GenericInventory inventory, String oracleHomePath)
    {
        // Any failure while releasing is only logged, so it never hides the exception that
        // process() is already throwing.
        try
        {
            if (inventory != null)
                inventory.release(oracleHomePath);
            else if (Locker.getOwnerSession() == this)
                Locker.release(oracleHomePath);
        }
        catch (Throwable t)
        {
            OLogger.printStackTrace(t);
        }
    }

    /**
     * Returns the CRC-32 checksum of the file's content.
     *
     * @throws IOException when the file cannot be read
     */
    public static Long getCheckSum(File file) throws IOException
    {
        CRC32 crc = new CRC32();
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try
        {
            // read() may fill less than the block, so only the first n bytes are added.
            byte[] block = new byte[8192];
            int n;
            while ((n = in.read(block)) != -1)
            {
                crc.update(block, 0, n);
            }
        }
        finally
        {
            in.close();
        }
        // The CRC-32 is an unsigned 32-bit value, so it is returned in a Long, from 0 to
        // 4294967295.
        return Long.valueOf(crc.getValue());
    }
}
