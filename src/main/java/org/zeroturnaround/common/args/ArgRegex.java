package org.zeroturnaround.common.args;

import java.util.regex.Pattern;

/**
 * This is a special case - this is used only for parsing incoming strings and does not allow to reproduce them.
 * So all strings that are matched by the regular expression are then turned into the ArgOpaque class.
 *
 */
public class ArgRegex implements IArgument {
    /**
     * Only recognizes incoming strings. It cannot be rendered, so it must not end up in a list
     * that is turned into text.
     */
    private final Pattern pattern;
    
    public ArgRegex(String regex) {
        pattern = Pattern.compile(regex);
    }
    
    public String asString(ArgFormatter formatter) {
        throw new UnsupportedOperationException("Turning regex argument to String is not supported.");
    }

    public IArgument fromString(String string) {
        // A match must cover the whole string. The matched text becomes an ArgOpaque holding it
        // verbatim.
        return matches(string) ? new ArgOpaque(string) : null;
    }

    public boolean matches(String string) {
        return pattern.matcher(string).matches();
    }

}
