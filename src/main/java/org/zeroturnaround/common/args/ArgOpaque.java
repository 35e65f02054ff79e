/*
 * Argument kept as a fixed literal string: it renders to itself whatever the formatter, and
 * matches only an identical string.
 */
package org.zeroturnaround.common.args;

/**
 * Given as it is.
 * 
 */
public class ArgOpaque implements IArgument {
    public final String value;

    public ArgOpaque(String value) {
        this.value = value;
    }

    public String asString(ArgFormatter formatter) {
        return value;
    }

    public IArgument fromString(String string) {
        // Returns this same instance on an exact match and null otherwise, so callers must test
        // for null.
        if (value.equals(string)) {
            return this;
        }
        return null;
    }

    public boolean matches(String string) {
        return string.equals(value);
    }

    public String toString() {
        return "ArgOpaque: " + value;
    }

}
