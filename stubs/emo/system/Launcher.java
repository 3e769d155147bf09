/* Stand-in for the office engine (plain, not rebuilt): the engine's start flag. */
package emo.system;

public class Launcher {

	private static boolean started;

	public static void setStarted(boolean value) {
		started = value;
	}

	public static boolean isStarted() {
		return started;
	}
}
