package oracle.opatch;

public interface Verifiable
{
}
