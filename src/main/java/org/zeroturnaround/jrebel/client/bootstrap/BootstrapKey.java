/*
 * Value key that pairs a JRebel implementation version with a detailed Java version for finding
 * cached bootstrap jars. equals and hashCode compare both fields. toString gives the
 * version=javaVersion text stored in the map file.
 */
package org.zeroturnaround.jrebel.client.bootstrap;

public final class BootstrapKey {

  private final String version;
  private final String javaVersion;

  public BootstrapKey(String version, String javaVersion) {
    this.version = version;
    // Escapes '=' and newlines in the Java version so the key stays on one line and splits into
    // the expected parts when read back. Escaping an already escaped value again changes nothing.
    this.javaVersion = javaVersion.replace("=", "$eq$").replace("\n", "$nl$");
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    BootstrapKey other = (BootstrapKey) obj;
    if (javaVersion == null) {
      if (other.javaVersion != null) {
        return false;
      }
    } else if (!javaVersion.equals(other.javaVersion)) {
      return false;
    }
    if (version == null) {
      if (other.version != null) {
        return false;
      }
    } else if (!version.equals(other.version)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((javaVersion == null) ? 0 : javaVersion.hashCode());
    result = prime * result + ((version == null) ? 0 : version.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return version + "=" + javaVersion;
  }

}
