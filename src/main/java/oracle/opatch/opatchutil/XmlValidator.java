package oracle.opatch.opatchutil;

public class XmlValidator
{}
