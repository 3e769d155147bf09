/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): shared Integer values. */
package office.util;

public class IntegerCache {

	public static Integer valueOf(int value) {
		return Integer.valueOf(value);
	}
}
