/*
 * Empty interface; implementers take on no methods from it.
 */
package com.mivorio.dev630353.app652117;

public interface BaseTarget {
}
