/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): conversions between int arrays and vectors. */
package emo.ss1.util;

import java.util.Vector;

public class VectorUtil {

	public static Vector toVector(int[] values) {
		Vector<Integer> vector = new Vector<Integer>(values.length);
		for (int value : values) {
			vector.add(value);
		}
		return vector;
	}

	public static int[] toIntArray(Vector vector) {
		int[] values = new int[vector.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Integer) vector.get(i)).intValue();
		}
		return values;
	}
}
