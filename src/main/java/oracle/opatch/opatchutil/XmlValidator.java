package oracle.opatch.opatchutil;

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
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
