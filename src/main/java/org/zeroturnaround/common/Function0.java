/*
 * Zero-argument callback producing a value; Maybe calls it only when a fallback is needed.
 */
package org.zeroturnaround.common;

public interface Function0<T> {
	T apply();
}
