package sheet.reference;

import emo.doors.RecordStore;
import office.api.sheet.CellGrid;
import office.api.sheet.DataHost;
import office.api.sheet.Sheet;

/**
 * 工作表中保存记录的位置：记录表、所用的表序号和单元格。
 */
public class SheetDataHost implements DataHost {

    /**
     * The sheet's record store.
     */
    RecordStore store;

    /**
     * The table of the store these records live in.
     */
    int tableIndex;

    /**
     * The sheet's cells.
     */
    CellGrid cells;

    public SheetDataHost(Sheet sheet, int tableIndex) {
        this.store = sheet.records;
        this.tableIndex = tableIndex;
        this.cells = sheet.cells;
    }
}
