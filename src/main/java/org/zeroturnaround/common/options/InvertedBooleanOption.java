/*
 * Presents the negation of an underlying boolean option, negating on both reads and writes, so
 * setting true stores false underneath.
 */
package org.zeroturnaround.common.options;

public class InvertedBooleanOption extends ComputedOption {

  public InvertedBooleanOption(IOption underlying) {
    super(underlying);
  }

  public Boolean apply(Boolean value) {
    return !value;
  }

  @Override
  public Object apply(Object value) {
    return apply((Boolean) value);
  }

  public Boolean unapply(Boolean value) {
    return !value;
  }

  @Override
  public Object unapply(Object value) {
    return unapply((Boolean) value);
  }
}
