/* Stand-in for the office engine (plain, not rebuilt): a document the reader cannot take. */
package app.filter;

public class FilterException extends Exception {

	private final int code;

	public FilterException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
