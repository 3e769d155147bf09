/* Stand-in for the office engine (plain, not rebuilt): a connector line; attaching records the objects and indices. */
package app.draw.shape;

import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.ISolidObject;

public class ConnectorShape implements IBaseShape {

	private final int type;
	public ISolidObject start;
	public ISolidObject end;
	public int startIndex = -1;
	public int endIndex = -1;

	public ConnectorShape(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void attachStart(ISolidObject connector, ISolidObject target, boolean update) {
		start = target;
	}

	public void attachEnd(ISolidObject connector, ISolidObject target, boolean update) {
		end = target;
	}

	public void setStartIndex(int index) {
		startIndex = index;
	}

	public void setEndIndex(int index) {
		endIndex = index;
	}
}
