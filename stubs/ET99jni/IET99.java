/* Stand-in for the USB licence key's native library: the key device. */
package ET99jni;

public interface IET99 {

	void FindToken(byte[] id, int[] count) throws RTException;

	void OpenToken(byte[] id, int index) throws RTException;

	void Verify(int type, byte[] pin) throws RTException;

	void Read(int offset, int length, byte[] buffer) throws RTException;

	void CloseToken();
}
