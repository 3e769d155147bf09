/* Stand-in for the USB licence key's native library: no key is attached, so no token is found. */
package ET99jni;

public class CET99 implements IET99 {

	private static final int NO_TOKEN = 0xA0100001;

	public void FindToken(byte[] id, int[] count) throws RTException {
		count[0] = 0;
		throw new RTException(NO_TOKEN, "no token found");
	}

	public void OpenToken(byte[] id, int index) throws RTException {
		throw new RTException(NO_TOKEN, "no token found");
	}

	public void Verify(int type, byte[] pin) throws RTException {
		throw new RTException(NO_TOKEN, "no token found");
	}

	public void Read(int offset, int length, byte[] buffer) throws RTException {
		throw new RTException(NO_TOKEN, "no token found");
	}

	public void CloseToken() {
	}
}
