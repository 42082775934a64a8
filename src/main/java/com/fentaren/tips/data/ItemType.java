/*
 * Two int constants, 0 and 1, tagging items as primary or secondary.
 */
package com.fentaren.tips.data;

public class ItemType {

	public static final int TYPE_PRIMARY = 0;
	public static final int TYPE_SECONDARY = 1;

}
