/*
 * One-argument callback mapping an A to a B; Maybe.map applies it to a defined value.
 */
package org.zeroturnaround.common;

public interface Function1<A, B> {
	B apply(A x);
}
