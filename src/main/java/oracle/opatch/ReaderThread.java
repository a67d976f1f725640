package oracle.opatch;

import java.io.IOException;
import java.io.Reader;

/**
 * A thread that reads a stream of a child process (its standard output or error) to the end, so
 * that the child never blocks on a full pipe. After join(), outputString holds all it read.
 */
public class ReaderThread extends Thread
{
    /** The whole text read; complete once the thread has ended. */
    public String outputString = "";

    private final Reader reader;

    /**
     * Makes a thread that reads the given stream; start() begins the reading.
     *
     * @param reader the stream to read
     * @param name the thread's name, e.g. "InputStream" or "ErrorStream"
     */
    public ReaderThread(Reader reader, String name)
    {
        super(name);
        this.reader = reader;
        // A daemon, so a stream that never ends does not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Reads the stream to its end into outputString, then closes it. A read error ends the
     * reading and keeps what was read so far.
     */
    public void run()
    {
        StringBuffer buff = new StringBuffer();
        char[] chars = new char[4096];
        try
        {
            int len;
            while ((len = reader.read(chars)) != -1)
            {
                buff.append(chars, 0, len);
            }
        }
        catch (IOException e)
        {
            OLogger.debug(new StringBuffer("ReaderThread ").append(getName())
                          .append(" stopped reading: ").append(e.getMessage()));
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                // Nothing more to read either way.
            }
            // Set in finally, so a read error still leaves what was read; join() makes the value
            // visible to the caller.
            outputString = buff.toString();
        }
    }
}
