/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): common helpers. */
package office.util;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class CommonUtil {

	public static Font createFont(String name, int style, int size) {
		return new Font(name, style, size);
	}

	/**
	 * A copy made by serialization.
	 */
	public static Object deepClone(Object value) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		}
	}

	public static void clearArray(Object[] array) {
		if (array != null) {
			Arrays.fill(array, null);
		}
	}
}
