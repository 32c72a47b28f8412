/*
 * Marker interface that adds no members to BaseTarget.
 */
package com.mivorio.dev630353.app652117;

public interface PaletteTarget extends BaseTarget {

}
