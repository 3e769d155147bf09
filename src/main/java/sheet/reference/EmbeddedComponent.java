/*
 * Edits a sheet cell through an embedded control, and createComponent must run before the other
 * editing calls. That call records the target sheet, row and column and decides whether the
 * control is new. It also sizes and styles the control's AWT component to the cell rectangle, and
 * lets the binding create a container when no control was passed. stopCellEditing places a newly
 * created control into the cell before committing through the binding, while cancelCellEditing
 * only forwards the cancel. dispose nulls the sheet, control and binding, so the editor must not
 * be used afterwards.
 */
package sheet.reference;

import office.api.control.Control;
import office.api.sheet.Book;
import office.api.sheet.CellEditor;
import office.api.sheet.EditContext;
import office.api.sheet.Sheet;
import office.edit.undo.UndoableAction;
import office.formula.element.FormulaElement;
import office.sheet.control.editor.BaseCellEditor;
import office.sheet.view.SheetView;
import office.util.CommonUtil;

import emo.eiobeans.IBean;
import emo.system.AppEvent;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

public class EmbeddedComponent extends BaseCellEditor implements CellEditor {
    private Sheet sheetContext;

    private int row, column;

    /**
     * Package-visible so ComponentBinding can read it and replace it with the container it
     * creates.
     */
    Control component;

    /**
     * True when createComponent received no Control; it selects the font setup and the placement
     * on commit.
     */
    private boolean created = true;

    protected ComponentBinding binding;

    /**
     * Minimum mouse click count that ComponentBinding.acceptsEvent requires.
     */
    protected int clickThreshold = 1;

    public EmbeddedComponent(Control component) {
        this.component = component;
        // The constructor needs a non-null control, because its id goes to the binding, which
        // hands that id to any container it creates.
        binding = new ComponentBinding(this, component.getControlId());
    }

    public Object getComponent() {
        return binding.getComponent();
    }

    @Override
    public boolean stopCellEditing() {
        // Only a control this editor created is placed at the stored cell; a control passed into
        // createComponent is not placed here.
        if (created)
            sheetContext.getControlManager().placeControl(sheetContext, row, column, component);
        return binding.commit();
    }

    @Override
    public void cancelCellEditing(AppEvent ext) {
        binding.cancel();
    }

    public Component createComponent(EditContext context, Object component, boolean isSelected, int hasFocus, int row, int column,
            Rectangle rect) {
        // Any value that is not a Control is treated as absent, and this.component then keeps its
        // earlier value for the styling below.
        if (!(component instanceof Control))
            component = null;
        else
            this.component = (Control)component;
        if (component == null)
            created = true;
        else
            created = false;
        this.row = row;
        this.column = column;
        sheetContext = ((SheetView) context).getSheet();
        if (created) {
            Book book = sheetContext.getBook();
            // The font size is the book size times the zoom times the smaller scale, truncated:
            // size 10, zoom 1.5 and scales 1.0 and 0.8 give (int)(10*1.5*0.8) = 12.
            this.component.getAwtComponent().setFont(CommonUtil.createFont(book.getFontName(), book.getDefaultFont().getStyle(),
                    (int) (book.getFontSize() * sheetContext.getZoom() * Math.min(sheetContext.getScaleX(), sheetContext.getScaleY()))));
        }
        Component c = this.component.getAwtComponent();
        if (c instanceof IBean) {
            // The bounds and font changes are made between beginUpdate and endUpdate.
            this.component.beginUpdate();
            ((IBean) c).setLeft(rect.x);
            ((IBean) c).setTop(rect.y);
            ((IBean) c).setWidth(rect.width);
            ((IBean) c).setHeight(rect.height);
            Font font = this.component.getFont();
            if (font != null)
                ((IBean) c).setFont(font);
            this.component.endUpdate();
        }
        // Receives null when no Control was passed, which makes the binding build and register a
        // container.
        binding.createContainer((SheetView) context, sheetContext, row, column, (Control) component);
        return c;

    }

    @Override
    public void updateElement(FormulaElement element) {
    }

    public Component getView() {
        return component.getAwtComponent();
    }

    @Override
    public void dispose() {
        sheetContext = null;
        component = null;
        binding = null;
    }

    public UndoableAction getUndoableAction() {
        return null;
    }

    public long getTimestamp() {
        return 0;
    }

}
