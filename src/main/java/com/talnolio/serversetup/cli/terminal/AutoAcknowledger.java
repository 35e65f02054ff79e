/*
 * Implements the acknowledger by answering yes to every question without prompting.
 */
package com.talnolio.serversetup.cli.terminal;

public class AutoAcknowledger implements UserAcknowledger {

    @Override
    public boolean getAcknowledgeFromUser(String question) {
        return true;
    }
}
