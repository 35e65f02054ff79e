package org.zeroturnaround.common.options;

/**
 * Contains single application option
 */
public interface IOption {

  /**
   * @param listener New listener for change event
   */
  void addValueChangedListener(IValueChangedListener listener);

  /**
   * @return Returns default value of option (the value that it has when it is not set yet).
   * Note: it may return null.
   */
  Object getDefaultValue();

  /**
   * @return Returns value of option. Value may be null.
   */
  Object getValue();

  /**
   * @return returns the same value as getValue() except where it returns null, where returns instead getDefaultValue()
   */
  Object getValueOrDefault();

  /**
   * @return Returns true if option is set to default value (i.e. in that case option is not saved to config file).
   */
  boolean isDefault();

  /**
   * @param listener This listener will not receive change events anymore
   */
  void removeValueChangedListener(IValueChangedListener listener);

  /**
   * Sets the value
   *
   * @param o new option value
   */
  void setValue(Object o);

}
