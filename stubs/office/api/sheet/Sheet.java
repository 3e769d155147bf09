/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a sheet of a book, with its cells, its record store and its controls. */
package office.api.sheet;

import emo.doors.RecordStore;
import office.sheet.control.ControlManager;

public class Sheet {

	public final CellGrid cells = new CellGrid();
	public final RecordStore records = new RecordStore();
	private final ControlManager controls = new ControlManager();
	private final Book book;
	private final String name;
	private float zoom = 1f;
	private float scaleX = 1f;
	private float scaleY = 1f;

	Sheet(Book book, String name) {
		this.book = book;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Book getBook() {
		return book;
	}

	public ControlManager getControlManager() {
		return controls;
	}

	/**
	 * The sheet's position in its book, from 0.
	 */
	public int getIndex() {
		return book.indexOf(this);
	}

	public float getZoom() {
		return zoom;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setZoom(float zoom, float scaleX, float scaleY) {
		this.zoom = zoom;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * A sheet held by a book is never disposed in the plain model.
	 */
	public boolean isDisposed() {
		return false;
	}
}
