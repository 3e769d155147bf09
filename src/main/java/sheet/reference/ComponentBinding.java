/*
 * Ties a cell editor to the control it edits. It holds the editor's control, and when none is
 * supplied it creates, registers and shares a container control. It filters mouse events by the
 * editor's click threshold and forwards commit and cancel to the editor's stop and cancel
 * notifications.
 */
package sheet.reference;

import office.api.control.Control;
import office.api.sheet.Sheet;
import office.sheet.view.SheetView;

import emo.eiobeans.com.MacroComponentContainer;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class ComponentBinding implements Cloneable {

    protected Control component;

    protected EmbeddedComponent owner;

    protected int componentId;

    public ComponentBinding(EmbeddedComponent owner, int componentId) {
        this.owner = owner;
        this.componentId = componentId;
        // Starts with the owner's current control; createContainer may replace it later.
        component = owner.component;
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            return this;
        }
        return obj;
    }

    public Object getComponent() {
        return component;
    }

    void createContainer(SheetView context, Sheet sheet, int row, int column, Control component) {
        this.component = component;
        // With no control supplied, a new container is built for the cell and written to both this
        // binding and the owner. It is then made the view's editing control and registered with
        // the sheet's control manager, so the owner's stopCellEditing places that container.
        if (component == null) {
            this.component = owner.component = new MacroComponentContainer(sheet, row, column, componentId);
            context.getEditorState().editingControl = owner.component;
            sheet.getControlManager().registerControl(owner.component);
        }
    }

    public boolean acceptsEvent(EventObject event) {
        if (event instanceof MouseEvent) {
            // With clickThreshold 2, a single click is rejected and a double click is accepted;
            // events that are not mouse events always pass.
            if (((MouseEvent) event).getClickCount() >= owner.clickThreshold) {
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean commit() {
        owner.fireEditingStopped();
        // Reports success unconditionally once listeners are notified.
        return true;
    }

    public void cancel() {
        owner.fireEditingCanceled();
    }

}
