package oracle.opatch;

public class PatchInventory
{
    public static class NameVersionPair
    {
    }
}
