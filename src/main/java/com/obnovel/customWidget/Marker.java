/*
 * Declares an empty interface with no methods or constants.
 */
package com.obnovel.customWidget;

public interface Marker {

}
