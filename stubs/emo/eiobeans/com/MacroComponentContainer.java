/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a control made for a cell, holding a plain component. */
package emo.eiobeans.com;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import emo.eiobeans.IBean;
import office.api.control.Control;
import office.api.sheet.Sheet;

public class MacroComponentContainer implements Control {

	static class Bean extends Container implements IBean {
		public void setLeft(int left) {
			setLocation(left, getY());
		}

		public void setTop(int top) {
			setLocation(getX(), top);
		}

		public void setWidth(int width) {
			setSize(width, getHeight());
		}

		public void setHeight(int height) {
			setSize(getWidth(), height);
		}
	}

	private final Bean bean = new Bean();
	private final int controlId;
	private int data;

	public MacroComponentContainer(Sheet sheet, int row, int column, int controlId) {
		this.controlId = controlId;
	}

	public int getControlId() {
		return controlId;
	}

	public Component getAwtComponent() {
		return bean;
	}

	public void beginUpdate() {
	}

	public void endUpdate() {
	}

	public Font getFont() {
		return bean.getFont();
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
