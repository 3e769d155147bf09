/* Stand-in for the office engine (plain, not rebuilt): an object placed in a document, holding a shape. */
package emo.interfaces.graphics;

public interface ISolidObject {

	IBaseShape getShapeByPointer();

	/**
	 * The group holding this object, null at top level.
	 */
	Object getParentObject();

	int getColumnNumber();

	int getObjectID();
}
