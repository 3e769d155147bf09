/* Stand-in for the office engine's error log: messages and traces go to standard error. */
package emo.system;

public class ErrorLog {

	public static void log(Throwable e) {
		e.printStackTrace();
	}

	public static void logForFile(String file, Exception e) {
		System.err.println(file);
		e.printStackTrace();
	}

	public static void write(String message) {
		System.err.println(message);
	}
}
