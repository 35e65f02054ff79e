package com.talnolio.serversetup.cli.terminal;

import java.io.IOException;

/**
 * Asks the user a yes/no question.
 */
public interface UserAcknowledger {

	boolean getAcknowledgeFromUser(String question) throws IOException;
}
