package oracle.opatch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A getopt-like parser for the command line. Options are registered by name and given on the
 * command line as "-name" (matched without regard to case, so "-invPtrLoc" finds the option
 * registered as "invptrloc"). A boolean option takes no value; a string, integer or
 * string-or-integer option takes the next word as its value. The words that are not options
 * (the command word first) are kept in order as the remaining arguments.
 * <p>
 * A string option "x" whose end marker "opatch_x_end" or "x_end" is registered too may take
 * several words: when the marker follows on the command line, every word between the option and
 * the marker, joined by single spaces, is its value (as in "-pre -a b -opatch_pre_end" or
 * "-cmd make all -cmd_end").
 */
public class OPatchCmdLineParser
{
    /**
     * The registered options, in the order they were added.
     */
    private ArrayList options = new ArrayList();

    /**
     * The value of each option given on the command line, keyed by the Option object.
     */
    private HashMap values = new HashMap();

    /**
     * The words that are not options, in command-line order.
     */
    private ArrayList remainingArgs = new ArrayList();

    /**
     * One registered option: its name and the kind of value it takes. Its string form is its
     * name.
     */
    public static class Option
    {
        /** Takes no value; given means Boolean.TRUE. */
        static final int BOOLEAN = 0;
        /** Takes a String value. */
        static final int STRING = 1;
        /** Takes an Integer value. */
        static final int INTEGER = 2;
        /** Takes an Integer value when the word is a number, a String value otherwise. */
        static final int STRINGTEGER = 3;

        private final String name;
        private final int kind;

        Option(String name, int kind)
        {
            this.name = name;
            this.kind = kind;
        }

        /**
         * The name the option was registered with.
         */
        String getName()
        {
            return name;
        }

        /**
         * The kind of value the option takes (BOOLEAN, STRING, INTEGER or STRINGTEGER).
         */
        int getKind()
        {
            return kind;
        }

        /**
         * Returns the option's name, so that messages can name it.
         */
        public String toString()
        {
            return name;
        }
    }

    /**
     * Thrown by parse on an unknown option or a missing or ill-typed value; the message says
     * which.
     */
    public static class OptionException extends Exception
    {
        /**
         * Creates the exception with the message that describes the bad argument.
         */
        public OptionException(String message)
        {
            super(message);
        }
    }

    /**
     * Registers an option that takes no value.
     */
    public Option addBooleanOption(String name)
    {
        return add(name, Option.BOOLEAN);
    }

    /**
     * Registers an option that takes a string value.
     */
    public Option addStringOption(String name)
    {
        return add(name, Option.STRING);
    }

    /**
     * Registers an option that takes an integer value.
     */
    public Option addIntegerOption(String name)
    {
        return add(name, Option.INTEGER);
    }

    /**
     * Registers an option whose value is an Integer when the word is a number and a String
     * otherwise.
     */
    public Option addStringTegerOption(String name)
    {
        return add(name, Option.STRINGTEGER);
    }

    private Option add(String name, int kind)
    {
        Option option = new Option(name, kind);
        options.add(option);
        return option;
    }

    /**
     * Parses the command line: each "-name" word sets the value of every option registered under
     * that name (a name registered twice reports the value through both), and every other word
     * is kept as a remaining argument. A later occurrence of an option replaces its earlier value.
     *
     * @throws OptionException on an unknown option, a missing value or a value that is not a
     *         number where one is needed
     */
    public void parse(String[] args) throws OptionException
    {
        // Reset so the parser can be used again. A null args array leaves no values and no
        // remaining arguments.
        values.clear();
        remainingArgs.clear();
        if (args == null)
        {
            return;
        }
        for (int i = 0; i < args.length; i++)
        {
            String arg = args[i];
            if (!isOptionWord(arg))
            {
                remainingArgs.add(arg);
                continue;
            }
            String name = arg.substring(1);
            ArrayList matches = find(name);
            if (matches.isEmpty())
            {
                // The message starts with the word as typed, e.g. "-foo: unknown option".
                StringBuffer buff = new StringBuffer(arg);
                buff.append(": unknown option");
                throw new OptionException(buff.toString());
            }
            // The first registration decides the kind, and every option of that name gets the same
            // value.
            Option first = (Option) matches.get(0);
            Object value;
            if (first.getKind() == Option.BOOLEAN)
            {
                value = Boolean.TRUE;
            }
            else
            {
                // End markers apply only to STRING options; an INTEGER or STRINGTEGER option
                // always takes exactly one word.
                int end = (first.getKind() == Option.STRING) ? findEndMarker(first, args, i) : -1;
                if (end != -1)
                {
                    StringBuffer words = new StringBuffer();
                    // The words in between are taken as they stand, even those starting with '-'.
                    // "-pre -a b -opatch_pre_end" gives "-a b"; a marker right after the option
                    // gives "".
                    for (int j = i + 1; j < end; j++)
                    {
                        if (words.length() > 0)
                        {
                            words.append(" ");
                        }
                        words.append(args[j]);
                    }
                    value = words.toString();
                    // The marker is recorded as given, so validateTheOptions sees it as closing
                    // its option. It is not added to the remaining arguments.
                    setValue(find(args[end].substring(1)), Boolean.TRUE);
                    // The loop's i++ then moves to the word after the marker.
                    i = end;
                }
                else
                {
                    // An option given as the last word has no value.
                    if (i + 1 >= args.length)
                    {
                        StringBuffer buff = new StringBuffer(arg);
                        buff.append(": missing value");
                        throw new OptionException(buff.toString());
                    }
                    // The next word is taken whatever it is. For "-oh -silent", -oh gets the value
                    // "-silent" and -silent is not set.
                    i++;
                    value = convert(arg, first.getKind(), args[i]);
                }
            }
            setValue(matches, value);
        }
    }

    /**
     * Returns the value of the option: Boolean.TRUE for a boolean option that was given, the
     * String or Integer value of the others, or null when the option was not given.
     */
    public Object getOptionValue(Option option)
    {
        return values.get(option);
    }

    /**
     * Returns the words that were not options, in command-line order (the command word first).
     */
    public String[] getRemainingArgs()
    {
        // A new array on each call; changing it does not change the parser.
        String[] rest = new String[remainingArgs.size()];
        remainingArgs.toArray(rest);
        return rest;
    }

    /**
     * Checks the combination of the options given; false means it is invalid. Invalid are:
     * "-id" together with "-idfile" (two sources of patch IDs), and an end marker such as
     * "-opatch_pre_end" given without the option it closes.
     */
    public boolean validateTheOptions()
    {
        // Refused in any order or case, even when both carry the same value.
        if (isGiven("id") && isGiven("idfile"))
        {
            return false;
        }
        for (int i = 0; i < options.size(); i++)
        {
            Option marker = (Option) options.get(i);
            // Only boolean options that were given can be markers.
            if (marker.getKind() != Option.BOOLEAN || values.get(marker) == null)
            {
                continue;
            }
            String opening = getOpeningName(marker.getName());
            // A given "_end" flag counts as a marker only when its opening option is registered;
            // otherwise it is an ordinary flag.
            if (opening != null && !find(opening).isEmpty() && !isGiven(opening))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * An option word starts with '-' and has a name after it; a lone "-" is a plain word.
     */
    private static boolean isOptionWord(String arg)
    {
        // A null word and "-" are kept as remaining arguments.
        return (arg != null) && (arg.length() > 1) && (arg.charAt(0) == '-');
    }

    /**
     * Every registered option whose name matches, case ignored, in registration order.
     */
    private ArrayList find(String name)
    {
        ArrayList matches = new ArrayList();
        for (int i = 0; i < options.size(); i++)
        {
            Option option = (Option) options.get(i);
            if (option.getName().equalsIgnoreCase(name))
            {
                matches.add(option);
            }
        }
        return matches;
    }

    private void setValue(ArrayList matches, Object value)
    {
        for (int i = 0; i < matches.size(); i++)
        {
            values.put(matches.get(i), value);
        }
    }

    private boolean isGiven(String name)
    {
        ArrayList matches = find(name);
        for (int i = 0; i < matches.size(); i++)
        {
            if (values.get(matches.get(i)) != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of the option that an end marker closes ("pre" for "opatch_pre_end", "cmd" for
     * "cmd_end"), or null when the name is not an end marker.
     */
    private static String getOpeningName(String markerName)
    {
        String lower = markerName.toLowerCase();
        // A name that is just "_end" (length 4) closes nothing.
        if (!lower.endsWith("_end") || lower.length() <= 4)
        {
            return null;
        }
        String opening = markerName.substring(0, markerName.length() - 4);
        // "opatch_pre_end" becomes "opatch_pre" and then "pre". "opatch__end" keeps "opatch_",
        // because nothing follows the prefix.
        if (lower.startsWith("opatch_") && opening.length() > 7)
        {
            opening = opening.substring(7);
        }
        return opening;
    }

    /**
     * The index of the end marker of a string option after position start, or -1 when the option
     * has no registered marker or the marker does not follow.
     */
    private int findEndMarker(Option option, String[] args, int start)
    {
        String name = option.getName();
        // The "opatch_" form is tried first. When it is registered but absent from the command
        // line, the plain "_end" form is searched next.
        String[] markers = new String[] { "opatch_" + name + "_end", name + "_end" };
        for (int m = 0; m < markers.length; m++)
        {
            if (find(markers[m]).isEmpty())
            {
                continue;
            }
            for (int j = start + 1; j < args.length; j++)
            {
                // The first occurrence after the option closes it. A later one is met by the outer
                // loop as a boolean option given on its own.
                if (isOptionWord(args[j]) && args[j].substring(1).equalsIgnoreCase(markers[m]))
                {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * Turns the word after an option into the value of its kind.
     */
    private static Object convert(String arg, int kind, String word) throws OptionException
    {
        if (kind == Option.STRING)
        {
            return word;
        }
        Integer number = null;
        try
        {
            // Trimmed, so " 5" counts, and signs are accepted. A value out of int range, e.g.
            // "3000000000", throws NumberFormatException: INTEGER then fails, STRINGTEGER keeps
            // the word.
            number = Integer.valueOf(word.trim());
        }
        catch (NumberFormatException e)
        {
            number = null;
        }
        if (number != null)
        {
            return number;
        }
        if (kind == Option.STRINGTEGER)
        {
            return word;
        }
        StringBuffer buff = new StringBuffer(arg);
        buff.append(" ").append(word).append(": not a number");
        throw new OptionException(buff.toString());
    }
}
