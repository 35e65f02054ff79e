/*
 * Holds one shared instance of each modifier and hands out the first one that accepts a container.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.assertions.Assertion;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

public class ModifierFactory {

  private static final ModifierFactory instance = new ModifierFactory();

  private static final AbstractModifier[] modifiers = new AbstractModifier[]{
      new GlassfishModifier(), new JBossModifier(), new JettyModifier(), new TomcatModifier(),
      new WeblogicModifier(), new WebsphereModifier()
  };

  public static ModifierFactory getInstance() {
    return instance;
  }

  private ModifierFactory() {
  }

  /**
   * Checks modifiers in array order, so the earliest match wins, and returns null when no modifier
   * supports the container.
   */
  public AbstractModifier make(ContainerInfo info) {
    Assertion.notNull(info);
    for (AbstractModifier modifier : modifiers) {
      if (modifier.isVersionSupported(info)) return modifier;
    }
    return null;
  }
}
