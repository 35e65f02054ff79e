package org.zeroturnaround.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version that can be converted to string by taking all numeric components and
 * separating them by dots optionally followed by non-numeric components
 * separated by dashes.
 * 
 */
public class Version implements Comparable {

    private static final String SEPARATOR = ".";

    private static final Pattern NON_DIGITS = Pattern.compile("\\D+");

    /**
     * 0.0.0 with an empty qualifier.
     */
    public static final Version EMPTY = new Version(0, 0, 0, "");

    private final int major;

    private final int minor;

    private final int micro;

    private final String qualifier;

    /**
     * Constructor for version.
     * 
     * @param major
     *            major version number
     * @param minor
     *            minor version number
     * @param micro
     *            micro version number
     */
    public Version(final int major, final int minor, final int micro) {
        this(major, minor, micro, null);
    }

    /**
     * Constructor for version.
     * 
     * @param major
     *            major version number
     * @param minor
     *            minor version number
     * @param micro
     *            micro version number
     * @param qualifier
     *            optional qualifier which is appended to the version number
     *            after a dash
     */
    public Version(final int major, final int minor, final int micro, final String qualifier) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        // Null becomes "", so compareTo, equals and hashCode never meet a null qualifier.
        this.qualifier = qualifier == null ? "" : qualifier;
    }

    /**
     * Constructs a version from its string representation.
     * 
     * @param version version
     */
    public Version(String version) {
        // Only the first dash splits, so later dashes stay in the qualifier. Example:
        // "1.2.3b-snap" gives micro 3, and the letters "b" join "snap" as qualifier "b-snap".
        String[] ss = version.split("-", 2);
        String versionPart = ss[0];
        String qualifierPart = ss.length > 1 ? ss[1] : "";
        // Parts after the third are ignored, and missing ones become 0. "2" reads as 2.0.0, and ""
        // as 0.0.0 with an empty qualifier.
        String[] parts = versionPart.split("\\.");
        StringBuilder qBuf = new StringBuilder();
        this.major = extractQualifier(parts[0], qBuf);
        this.minor = parts.length > 1 ? extractQualifier(parts[1], qBuf) : 0;
        this.micro = parts.length > 2 ? extractQualifier(parts[2], qBuf) : 0;
        if (qBuf.length() > 0) {
            if (qualifierPart.length() > 0) {
                this.qualifier = qBuf + "-" + qualifierPart;
            } else {
                this.qualifier = qBuf.toString();
            }
        } else {
            this.qualifier = qualifierPart;
        }
    }

    /**
     * The first run of non-digits is appended to qBuf, and every occurrence of that run is
     * stripped. The remaining text is parsed as an int, and an empty remainder gives 0. Digits
     * beyond int range throw NumberFormatException.
     */
    private static int extractQualifier(String numeric, StringBuilder qBuf) {
        Matcher matcher = NON_DIGITS.matcher(numeric);
        if (matcher.find()) {
            String q = matcher.group();
            qBuf.append(q);
            numeric = numeric.replace(q, "");
        }
        return numeric.length() > 0 ? Integer.parseInt(numeric) : 0;
    }

    /**
     * Raw Comparable bridge. A non-Version argument throws ClassCastException.
     */
    public int compareTo(final Object o) {
        return compareTo((Version) o);
    }

    public int compareTo(final Version base) {
        if (base == this) { // quicktest
            return 0;
        }

        // Order is major, minor, micro, then the qualifier compared as a string. So 1.0.0 (empty
        // qualifier) sorts before 1.0.0-beta.
        int result = major - base.major;
        if (result != 0) {
            return result;
        }

        result = minor - base.minor;
        if (result != 0) {
            return result;
        }

        result = micro - base.micro;
        if (result != 0) {
            return result;
        }

        return qualifier.compareTo(base.qualifier);
    }

    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Version)) {
            return false;
        }
        Version version = (Version) obj;
        return major == version.major && minor == version.minor &&
            micro == version.micro && qualifier.equals(version.qualifier);
    }

    /**
     * @return major version number
     */
    public int getMajor() {
        return major;
    }

    /**
     * @return micro version number
     */
    public int getMicro() {
        return micro;
    }

    /**
     * @return minor version number
     */
    public int getMinor() {
        return minor;
    }

    /**
     * @return the qualifier
     */
    public String getQualifier() {
        return qualifier;
    }

    public int hashCode() {
        // Components above 255 make the shifted bits overlap. That only costs collisions, since
        // equal versions have equal fields and so equal hashes.
        return (major << 24) + (minor << 16) + (micro << 8) + qualifier.hashCode();
    }

    /**
     * Always prints three numbers. Version("2") prints "2.0.0", and the qualifier follows a dash
     * only when non-empty.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(major);
        sb.append(SEPARATOR);
        sb.append(minor);
        sb.append(SEPARATOR);
        sb.append(micro);
        if (qualifier.length() > 0) {
            sb.append("-");
            sb.append(qualifier);
        }
        return sb.toString();
    }

}
