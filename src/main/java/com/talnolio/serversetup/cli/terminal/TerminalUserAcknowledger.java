/*
 * Asks the user a yes/no question on a terminal and turns the typed answer into a boolean. It
 * prints a prompt, reads one line character by character, normalises it and keeps asking until the
 * answer is recognised.
 */
package com.talnolio.serversetup.cli.terminal;

import com.talnolio.serversetup.investigator.assertions.Assertion;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Locale;

public class TerminalUserAcknowledger implements UserAcknowledger {

    private final PrintStream writer;
    private final Reader reader;

    public TerminalUserAcknowledger(PrintStream writer, Reader reader) {
        // Both streams are rejected up front, so a null fails here rather than at the first
        // question.
        Assertion.notNulls(writer, reader);
        this.writer = writer;
        this.reader = reader;
    }

    @Override
    public boolean getAcknowledgeFromUser(String question) throws IOException {
        // Repeats the prompt until a recognised answer arrives; the only other way out is an
        // exception from the reader.
        while (true) {
            writer.print(question + " (Y/N): ");
            StringBuilder sb = new StringBuilder(32);
            // Reads up to '\n' only; a trailing '\r' from a Windows line ending stays in the
            // buffer until trim removes it.
            while (true) {
                final int tempC = reader.read();
                if (tempC < 0) {
                    throw new EOFException("terminal has been closed");
                }
                if (tempC == '\n') {
                    break;
                }
                sb.append((char) tempC);
            }
            // For example, "  YES\r" trims and lowercases to "yes", which returns true; an empty
            // line matches nothing and the question is asked again.
            String answer = sb.toString().trim().toLowerCase(Locale.ENGLISH);
            if (answer.equals("y") || answer.equals("ye") || answer.equals("yes")) {
                return true;
            } else if (answer.equals("n") || answer.equals("no") || answer.equals("not")) {
                return false;
            } else {
                writer.println("**ERROR** Can't recognize your answer [" + answer + "]");
            }
        }
    }
}
