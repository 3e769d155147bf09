/*
 * Stand-in for the office engine's environment: the configuration folder the service was started
 * with, and the engine's string table, which is not shipped (every string is empty).
 */
package emo.system;

public class SystemEnv {

	static String configPath;

	/**
	 * The folder given to the service's start, null when none was given.
	 */
	public static String getConfigPath() {
		return configPath;
	}

	public static String getString(int id) {
		return "";
	}
}
