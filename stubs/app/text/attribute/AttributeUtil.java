/* Stand-in for the office engine (plain, not rebuilt): attribute helpers. */
package app.text.attribute;

public class AttributeUtil {

	public static void put(AttributeSet set, int key, Object value) {
		set.values.put(key, value);
	}
}
