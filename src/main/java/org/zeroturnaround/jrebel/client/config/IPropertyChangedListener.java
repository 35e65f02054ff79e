package org.zeroturnaround.jrebel.client.config;

/**
 * Told each time a Property is set.
 */
public interface IPropertyChangedListener {

  void propertyChanged(Property source);

}
