package com.talnolio.serversetup.updater.modifiers;

/**
 * A named value that replaces ${{name}} in a launcher template. Two macros with the same name are
 * equal.
 */
public class Macros {

  private final String name;
  private final String value;

  public Macros(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Macros && name.equals(((Macros) o).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
