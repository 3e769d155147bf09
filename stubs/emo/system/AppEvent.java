/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an application event. */
package emo.system;

public class AppEvent {
}
