/*
 * Returns true for null or a zero-length string; whitespace counts as content.
 */
package com.ixsania.game.LD;

public class StringHelper {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
