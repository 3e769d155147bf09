/*
 * Tests EmbeddedComponent, an editor with Swing cell-editor listener methods that puts a macro
 * control container into a sheet cell, and RecordHandle, which keeps a control's data in a
 * SheetDataHost store. Each test works on a book with one sheet "S" and a SheetView over it. The
 * editor helper logs every stop and cancel callback into events, so a test can check which
 * callbacks fired and in what order. The tests cover when createComponent makes, registers and
 * places its own container and when it uses a given control, and how clickThreshold filters mouse
 * events.
 */
package sheet.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.Test;

import emo.doors.DocumentRegistry;
import emo.eiobeans.com.MacroComponentContainer;
import office.api.control.Control;
import office.api.sheet.Book;
import office.api.sheet.Sheet;
import office.sheet.view.SheetView;

class EmbeddedComponentTest {

	/**
	 * JUnit creates a new instance for each test method, so every test starts with an empty sheet,
	 * a fresh view and an empty event log.
	 */
	private final Sheet sheet = new Book("/b.xls", new DocumentRegistry()).addSheet("S");
	private final SheetView view = new SheetView(sheet);
	private final List<String> events = new ArrayList<String>();

	/**
	 * Wraps the control in an editor and records each listener callback as "stopped" or "canceled"
	 * in the order it arrives.
	 */
	private EmbeddedComponent editor(MacroComponentContainer control) {
		EmbeddedComponent editor = new EmbeddedComponent(control);
		editor.addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e) {
				events.add("stopped");
			}

			public void editingCanceled(ChangeEvent e) {
				events.add("canceled");
			}
		});
		return editor;
	}

	@Test
	void withoutAControlANewContainerIsMadeRegisteredAndPlaced() {
		// Sets a non-default zoom before the component is made; the font size of 13 asserted below
		// is the value expected under this zoom.
		sheet.setZoom(1.5f, 1.0f, 0.8f);
		MacroComponentContainer first = new MacroComponentContainer(sheet, 0, 0, 7);
		EmbeddedComponent editor = editor(first);
		// Passing a String rather than a Control makes the editor build a new container. That
		// container should take control id 7 from the container given to the constructor and the
		// bounds passed here, and it should be recorded both as the view's editing control and in
		// the control manager.
		Component c = editor.createComponent(view, "no control", false, 0, 2, 3, new Rectangle(5, 6, 70, 20));
		assertEquals(13, c.getFont().getSize());
		assertEquals(new Rectangle(5, 6, 70, 20), c.getBounds());
		Object made = editor.getComponent();
		assertNotSame(first, made);
		assertSame(made, view.getEditorState().editingControl);
		assertTrue(sheet.getControlManager().registered.contains(made));
		assertEquals(7, ((MacroComponentContainer) made).getControlId());

		// For a container the editor made, stopping reports success and places it at the row and
		// column passed to createComponent (2, 3). Cancelling afterwards still notifies the
		// listeners, so both events are logged in that order.
		assertTrue(editor.stopCellEditing());
		assertSame(made, sheet.cells.getObjectAt(2, 3));
		editor.cancelCellEditing(null);
		assertEquals(List.of("stopped", "canceled"), events);
	}

	@Test
	void aControlPassedInIsUsedAndNotPlaced() {
		EmbeddedComponent editor = editor(new MacroComponentContainer(sheet, 0, 0, 1));
		MacroComponentContainer container = new MacroComponentContainer(sheet, 4, 4, 2);
		// A dynamic proxy forwards every Control call to a second container, so the test can check
		// that the editor keeps the very object passed in and not the container behind it.
		Control given = (Control) Proxy.newProxyInstance(Control.class.getClassLoader(), new Class<?>[] { Control.class },
				(proxy, method, args) -> method.invoke(container, args));
		editor.createComponent(view, given, false, 0, 4, 4, new Rectangle(0, 0, 10, 10));
		assertSame(given, editor.getComponent());
		// With a given control, stopping neither places it in the cell nor registers it with the
		// control manager.
		editor.stopCellEditing();
		assertNull(sheet.cells.getObjectAt(4, 4));
		assertTrue(sheet.getControlManager().registered.isEmpty());
	}

	@Test
	void mouseEventsNeedTheClickThreshold() {
		EmbeddedComponent editor = editor(new MacroComponentContainer(sheet, 0, 0, 1));
		// With a threshold of 2, a click count of 1 is refused and a count of 2 is accepted; an
		// event that is not a MouseEvent is accepted regardless.
		editor.clickThreshold = 2;
		Container source = new Container();
		assertFalse(editor.binding.acceptsEvent(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false)));
		assertTrue(editor.binding.acceptsEvent(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false)));
		assertTrue(editor.binding.acceptsEvent(new EventObject(source)));
	}

	@Test
	void recordHandleStoresTheControlAndFindsItsContainer() {
		SheetDataHost host = new SheetDataHost(sheet, 3);
		MacroComponentContainer control = new MacroComponentContainer(sheet, 5, 6, 9);
		control.getAwtComponent().setName("button");
		control.setData(42);
		// The handle takes its row, column, id and payload from the control, and the component's
		// AWT name is expected in the host store under the handle's id, looked up with the same 3
		// the host was created with.
		RecordHandle handle = new RecordHandle(5, 6, control, host);
		assertEquals(5, handle.getRow());
		assertEquals(6, handle.getColumn());
		assertEquals(9, handle.getComponentId());
		assertEquals(42, handle.getPayload());
		assertEquals("button", host.store.getRecordValue(3, handle.getId(), 3));
		// The container is found only after the control manager has placed the control at the
		// handle's row and column.
		assertNull(handle.getContainer());
		sheet.getControlManager().placeControl(sheet, 5, 6, control);
		assertSame(control, handle.getContainer());

		// The clone shares state with the original. A row set on the copy shows in the handle and
		// stays after the copy is detached, and disposing the original removes the record under
		// the copy's id.
		RecordHandle copy = (RecordHandle) handle.clone();
		copy.setRow(8);
		assertEquals(8, handle.getRow());
		copy.detach();
		assertEquals(8, handle.getRow());
		handle.dispose();
		assertNull(host.store.getRecord(3, copy.getId()));
	}
}
