/*
 * Callback invoked with the option whose value changed.
 */
package org.zeroturnaround.common.options;

public interface IValueChangedListener {

  void valueChanged(IOption option);

}
