/* Stand-in for the office engine (plain, not rebuilt): the desktop; with no window, no frame is ever active. */
package emo.system;

public class Desktop {

	public Object activeFrame;
}
