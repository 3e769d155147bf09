/* Stand-in for the office engine (plain, not rebuilt): the application context handed to renderers. */
package emo.system;

public class AppContext {
}
