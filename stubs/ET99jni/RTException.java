/* Stand-in for the USB licence key's native library: an error from the key. */
package ET99jni;

public class RTException extends Exception {

	private final int result;

	public RTException(int result, String message) {
		super(message);
		this.result = result;
	}

	public int HResult() {
		return result;
	}
}
