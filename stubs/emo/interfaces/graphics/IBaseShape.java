/* Stand-in for the office engine (plain, not rebuilt): a drawn shape. */
package emo.interfaces.graphics;

public interface IBaseShape {

	int getType();
}
