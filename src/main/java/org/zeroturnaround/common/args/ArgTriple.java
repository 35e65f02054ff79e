/*
 * Command-line argument built from a key, a separator and a typed value, such as -Dname=value.
 * asString renders it through a formatter, and matches recognises raw text by its
 * key-plus-separator prefix. fromString and withValue parse the text after the separator into a
 * new triple whose value has the existing ArgValue subtype. The nested subclass further limits
 * matching to values fitting a regex.
 */
package org.zeroturnaround.common.args;

import java.util.regex.Pattern;

import org.zeroturnaround.common.args.parser.ArgsParser;

public class ArgTriple implements IArgument {

	public final String key;

	public final String separator;

	public final ArgValue value;

	public ArgTriple(String key, String separator, String value) {
		this(key, separator, new ArgValueString(value));
	}

	public ArgTriple(String key, String separator, ArgValue value) {
		this.key = key;
		this.separator = separator;
		this.value = value;
	}

	public String asString(ArgFormatter formatter) {
		StringBuilder builder = new StringBuilder();
		builder.append(key);
		String val = getValue(formatter);
		// When value is null, getValue yields an empty string, so the output is the key plus
		// separator, e.g. -Dname=.
		if (val != null) {
			builder.append(separator);
			builder.append(val);
		}
		return builder.toString();
	}

	public ArgTriple fromString(String string) {
		ArgTriple result = null;
		if (string.startsWith(key)) {
			// Splits at the first separator only, so a value containing '=' stays whole; with no
			// separator, null is passed on.
			String[] parts = string.split(Pattern.quote(separator), 2);
			result = withValue(ArgsParser.unquote(parts.length == 2 ? parts[1] : null));
		}
		return result;
	}

	public String getValue(ArgFormatter formatter) {
		return value != null ? value.asString(formatter) : "";
	}

	public boolean matches(String string) {
		return string.startsWith(key + separator);
	}

	public String toString() {
		return "ArgTriple: " + asString(ArgFormatter.ID);
	}

	public ArgTriple withValue(String value) {
		// The existing value's subtype decides how the text is parsed, so a triple without a value
		// cannot be rebuilt.
		if (this.value == null) {
			throw new IllegalStateException("Don't know the type of the argument triple value");
		}

		ArgValue v = this.value.fromString(value);
		return new ArgTriple(key, separator, v);
	}

	// has the same value type as the triple
	public ArgTriple withValuesMatching(String regex) {
		return new WithValuesMatchingRegex(this, regex);
	}

	public final class WithValuesMatchingRegex extends ArgTriple {

		private final ArgTriple underlying;

		private final String regex;

		public WithValuesMatchingRegex(ArgTriple underlying, String regex) {
			super(underlying.key, underlying.separator, underlying.value);
			this.underlying = underlying;
			this.regex = regex;
		}

		public final String getValue(ArgFormatter formatter) {
			return underlying.getValue(formatter);
		}

		public final boolean matches(String string) {
			if (!underlying.matches(string)) {
				return false;
			}
			// For example, with key -Dx, separator = and regex \d+, '-Dx=12' passes and '-Dx=ab'
			// fails; the whole value text must match.
			String[] parts = string.split(Pattern.quote(separator), 2);
			if (parts.length == 2) {
				String value = parts[1];
				return value.matches(regex);
			}
			return false;
		}

		public final ArgTriple withValue(String value) {
			// Rewraps the parsed copy so it keeps the regex filter.
			return new WithValuesMatchingRegex(super.withValue(value), regex);
		}
	}
}
