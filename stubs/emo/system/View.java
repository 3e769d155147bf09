/* Stand-in for the office engine (plain, not rebuilt): a view of an open document. */
package emo.system;

public class View {
}
