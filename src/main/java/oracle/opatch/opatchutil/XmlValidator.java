/*
 * Checks, for the loadxml util command, that the file recorded in UtilEnv by -xmlinput exists, is
 * a readable regular file and parses as well-formed XML, turning each kind of failure into a
 * RuntimeException with its own message for the user.
 */
package oracle.opatch.opatchutil;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The util loadxml command: checks the XML file given with -xmlinput.
 */
public class XmlValidator
{
    /**
     * Checks that the XML file given with -xmlinput can be read and parsed; throws a
     * RuntimeException naming the fault otherwise.
     */
    public static void validateXMLFile(String oracleHomePath)
    {
        String xml = UtilEnv.getXML();
        // A null or empty value both mean that -xmlinput was not given, since UtilEnv starts with
        // "".
        if (xml == null || xml.equals(""))
        {
            throw new RuntimeException("Please use -xmlinput to point to the XML file to check.");
        }
        File f = new File(xml);
        // isFile also rejects a directory, so the parser only gets a regular file.
        if (!f.isFile() || !f.canRead())
        {
            throw new RuntimeException("The XML file \"" + xml
                                       + "\" does not exist or is not readable.");
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With external DTD loading off, a DOCTYPE that names an unreachable DTD still parses.
            // The factory stays non-validating, so only well-formedness is checked.
            factory.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so a
            // malformed file reaches the SAXParseException branch.
            builder.setErrorHandler(new DefaultHandler());
            builder.parse(f);
        }
        catch (SAXParseException e)
        {
            throw new RuntimeException("The XML file \"" + xml + "\" is not valid: line "
                                       + e.getLineNumber() + ": " + e.getMessage());
        }
        catch (Exception e)
        {
            throw new RuntimeException("The XML file \"" + xml + "\" cannot be read: "
                                       + e.getMessage());
        }
    }
}
