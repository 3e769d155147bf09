/* Stand-in for the office engine (plain, not rebuilt): the objects of the document being read, by handle. */
package app.export.model;

import java.util.ArrayList;
import java.util.List;

import app.export.html.ObjectIds;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.ISolidObject;

public class DocumentModel {

	private final List<ISolidObject> objects = new ArrayList<ISolidObject>();

	/**
	 * Holds a new object with the shape, in the group parent (null at top level) and column, and
	 * registers its id; gives the object.
	 */
	public ISolidObject add(String id, IBaseShape shape, ISolidObject parent, int column) {
		int handle = objects.size();
		ISolidObject object = new ISolidObject() {
			public IBaseShape getShapeByPointer() {
				return shape;
			}

			public Object getParentObject() {
				return parent;
			}

			public int getColumnNumber() {
				return column;
			}

			public int getObjectID() {
				return handle;
			}
		};
		objects.add(object);
		ObjectIds.register(id, handle);
		return object;
	}

	/**
	 * The object with that handle, null when none.
	 */
	public ISolidObject getObject(int handle) {
		return handle >= 0 && handle < objects.size() ? objects.get(handle) : null;
	}
}
