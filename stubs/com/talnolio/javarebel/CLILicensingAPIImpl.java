// Stand-in for the agent's licensing command line: reports no licence and refuses every other command.
package com.talnolio.javarebel;

import java.io.IOException;
import java.io.ObjectOutputStream;

import org.zeroturnaround.javarebel.Licensing;
import org.zeroturnaround.javarebel.Licensing.ActivationException;

/**
 * Args: command and its argument. Writes the serialized answer to stdout: the license info with
 * exit code 0, or the refusal with exit code 2.
 */
public class CLILicensingAPIImpl {

  public static void main(String[] args) throws IOException {
    Object answer;
    int exitCode;
    if (args.length > 0 && "getCurrentLicense".equals(args[0])) {
      answer = new SDKLicensingImpl().getCurrentLicense();
      exitCode = Licensing.API_CODE_OK;
    } else {
      answer = new ActivationException(ActivationException.INVALID_LICENSE, null, "License refused by stand-in");
      exitCode = Licensing.API_CODE_LICENSING_EXCEPTION;
    }
    ObjectOutputStream out = new ObjectOutputStream(System.out);
    out.writeObject(answer);
    out.flush();
    System.exit(exitCode);
  }
}
