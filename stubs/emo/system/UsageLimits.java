/*
 * Stand-in for the licence's usage limits: it always refuses. Every use counts as taken, no days
 * remain, and no use is allowed.
 */
package emo.system;

public class UsageLimits {

	public static int getUsedTimes(String serial, int recorded) {
		return Integer.MAX_VALUE;
	}

	public static int getRemainingDays(MainControl.Settings settings, String serial, int days) {
		return 0;
	}

	public static void recordDays(MainControl.Settings settings, String serial, int days) {
	}

	public static boolean checkTimes(MainControl mainControl, String serial, int times) {
		return false;
	}
}
