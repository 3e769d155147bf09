/*
 * Stand-in for the office engine's licence: it holds no licence. load reads nothing (it only
 * records the configuration folder) and get gives null for every field.
 */
package emo.system;

public class LicenseInfo {

	public static void load(String configPath) {
		SystemEnv.configPath = configPath;
	}

	public static String get(int field) {
		return null;
	}
}
