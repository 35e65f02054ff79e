package org.zeroturnaround.common.args;

import org.zeroturnaround.jrebel.client.util.ShortFilenameUtil;

/**
 * Formatter for command-line arguments, optionally quoting values and using Windows short file names.
 */
public class ArgFormatter {

    /**
     * Renders values unchanged. ArgChanges uses it when comparing arguments.
     */
    public static final ArgFormatter ID = new ArgFormatter(false, false);

    public static final ArgFormatter QUOTED = new ArgFormatter(false, true);

    public static final ArgFormatter SHORT_FILE_NAMES = new ArgFormatter(true, false);

    private boolean useWindowsShortNames;

    private boolean useQuotes;

    public ArgFormatter() {
        // The default formatter quotes and does not use short names.
        this(false, true);
    }

    public ArgFormatter(boolean useWindowsShortNames, boolean useQuotes) {
        this.useWindowsShortNames = useWindowsShortNames;
        this.useQuotes = useQuotes;
    }

    public String formatPath(String path) {
        // Short-name mode takes precedence, so those paths are never quoted here.
        if (useWindowsShortNames) {
            return ShortFilenameUtil.ifWindowsReplaceSpacesWithShortNames(path);
        } else if (useQuotes) {
            // Remove trailing backslashes and add quotes
            while (path != null && path.endsWith("\\")) {
                // A trailing backslash would escape the closing quote on a Windows command line.
                // Example: C:\tools\ becomes "C:\tools".
                path = path.substring(0, path.length() - 1);
            }
            path = '"' + path + '"';
        }
        return path;
    }

    /**
     * Applies quotes to `value` if it contains spaces
     * 
     * @param value to process
     * @return value if no quotes needed,
     *         <code>"value"</code> otherwise.
     */
    public String formatValue(String value) {
        // Only values with a space are quoted, and quotes inside them gain a backslash. Example: a
        // "b" c becomes "a \"b\" c".
        if (useQuotes && value.contains(" ")) {
            // if string contains quote itself - escape them with slash before adding ends of string quotes
            value = '"' + value.replace("\"", "\\\"") + '"';
        }
        return value;
    }

}
