/*
 * Handle to one table record describing a control placed in a cell. Fields 0 and 1 hold the row
 * and column, 2 the control id, 3 the AWT component name and 4 the control's data. Only the record
 * id is kept, and every accessor goes through the host's store, so a host must be set before any
 * accessor runs. getContainer fetches the object from the host's cell grid at the stored position.
 * dispose deletes the record, while detach only drops the host.
 */
package sheet.reference;

import office.api.control.Control;
import office.api.sheet.DataHost;
import office.util.IntegerCache;

import emo.doors.Disposable;
import emo.doors.Storable;
import emo.eiobeans.com.MacroComponentContainer;

class RecordHandle implements Storable, Disposable {
    /**
     * Package-visible host; setContext and detach replace or clear it without touching the record.
     */
    DataHost context;

    private int recordId;

    /**
     * recordId keeps its default of 0.
     */
    public RecordHandle(DataHost host) {
        this.context = host;
    }

    public RecordHandle(DataHost host, int id) {
        recordId = id;
        this.context = host;
    }

    public RecordHandle(int row, int column, Control component, DataHost context) {
        this.context = context;
        Object[] params = new Object[] { IntegerCache.valueOf(row), IntegerCache.valueOf(column),
                IntegerCache.valueOf(component.getControlId()), component.getAwtComponent().getName(),
                component.getData() };
        // The id returned by addRecord identifies this record from then on.
        recordId = ((SheetDataHost)context).store.addRecord(((SheetDataHost)context).tableIndex, params);
    }

    protected MacroComponentContainer getContainer() {
        Object obj = ((SheetDataHost)context).cells.getObjectAt(getRow(),
                getColumn());
        // Returns null when the cell holds no control.
        if (obj instanceof Control)
            return (MacroComponentContainer)obj;
        return null;
    }

    public int getRow() {
        Object row = ((SheetDataHost)context).store.getRecordValue(((SheetDataHost)context).tableIndex, recordId, 0);
        // A missing or non-integer row value yields -1.
        if (row instanceof Integer)
            return ((Integer)row).intValue();
        return -1;
    }

    public int getColumn() {
        return ((Integer)((SheetDataHost)context).store.getRecordValue(((SheetDataHost)context).tableIndex, recordId, 1)).intValue();
    }

    public int getComponentId() {
        return ((Integer)((SheetDataHost)context).store.getRecordValue(((SheetDataHost)context).tableIndex, recordId, 2)).intValue();
    }

    /**
     * Reads field 4, filled from the control's getData when the record was created.
     */
    public int getPayload() {
        return ((Integer)((SheetDataHost)context).store.getRecordValue(((SheetDataHost)context).tableIndex, recordId, 4)).intValue();
    }

    public void setRow(int row) {
        ((SheetDataHost)context).store.setRecordValue(((SheetDataHost)context).tableIndex, recordId, 0, IntegerCache.valueOf(row));
    }

    public void setColumn(int column) {
        ((SheetDataHost)context).store.setRecordValue(((SheetDataHost)context).tableIndex, recordId, 1, IntegerCache.valueOf(column));
    }

    public int getId() {
        return recordId;
    }

    void setContext(DataHost host) {
        this.context = host;
    }

    @Override
    public Object clone() {
        RecordHandle handle = null;
        try {
            handle = (RecordHandle)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return handle;
    }

    public void dispose() {
        ((SheetDataHost)context).store.removeRecord(((SheetDataHost)context).tableIndex, recordId);
        context = null;
    }

    public void detach() {
        context = null;
    }

}
