/*
 * Keeps a sorted list of integers in one record of the host's table and mirrors that list in
 * memory. A constructor either adds a new record, with an optional name, or loads an existing
 * record by id and rebuilds the list from its items field. addItem and removeItem change the
 * in-memory vector and then write the whole list back as an int array, so record and vector agree
 * only while changes go through them. Title and name reads and writes go straight to the record
 * through the host's store.
 */
package sheet.reference;

import office.api.sheet.DataHost;
import office.util.CommonUtil;
import office.util.IntegerCache;

import emo.doors.Disposable;
import emo.doors.Storable;
import emo.ss1.util.VectorUtil;

import java.util.Vector;

/**
 * 保存在记录表中的整数项目列表。
 * <p>
 * 记录的字段：0 为名称，1 为标题，2 为项目。
 */
public class ItemList implements Storable, Disposable {

    /**
     * Record id returned by addRecord or passed in; every record read and write uses it.
     */
    private int listId;

    private Vector items; // 按升序排列的项目

    /**
     * Field values used to create the record; for a loaded list it is whatever getRecord returned.
     */
    private Object[] params;

    public ItemList(DataHost host) {
        params = new Object[3];
        // The title and items slots start null.
        params[0] = "";
        listId = ((SheetDataHost)host).store.addRecord(((SheetDataHost)host).tableIndex, params);
        items = new Vector();
    }

    public ItemList(DataHost host, int id) {

        params = ((SheetDataHost)host).store.getRecord(((SheetDataHost)host).tableIndex, id);
        listId = id;
        Object obj = ((SheetDataHost)host).store.getRecordValue(((SheetDataHost)host).tableIndex, listId, 2);
        // A record without stored items gives an empty list.
        if (obj != null) {
            items = VectorUtil.toVector((int[])obj);
        }else{
            items = new Vector();
        }
    }
    
    public ItemList(String name, DataHost host) {
    	
    	params = new Object[3];
    	params[0] = name;
    	listId = ((SheetDataHost)host).store.addRecord(((SheetDataHost)host).tableIndex, params);
        items = new Vector();
    }

    /**
     * 按升序插入项目，并写回记录。
     * 
     * @param item
     *            项目。
     */
    public void addItem(DataHost host, int item) {
        if (items.size() > 0) {
            int index = 0;
            // Linear scan for the first element greater than item, so equal values go after
            // existing ones: inserting 5 into [3,5,8] stops at 8 (index 2) and gives [3,5,5,8].
            for (; index < items.size(); index++) {
                if (item < ((Integer)items.get(index)).intValue())
                    break;
            }
            // When no larger element exists, the item is appended.
            if (index < items.size())
                items.insertElementAt(IntegerCache.valueOf(item), index);
            else
                items.add(IntegerCache.valueOf(item));
        } else {
            items.add(IntegerCache.valueOf(item));
        }
        ((SheetDataHost)host).store.setRecordValue(((SheetDataHost)host).tableIndex, listId, 2, VectorUtil
                .toIntArray(items));
    }

    /**
     * 移除项目；列表为空时清除标题，并写回记录。
     * 
     * @param item
     *            项目。
     */
    public void removeItem(DataHost host, int item) {
        Integer value = IntegerCache.valueOf(item);
        // Each match removes one element equal to item, so duplicates go too: removing 5 from
        // [3,5,5] leaves [3].
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).equals(value)) {
                items.remove(value);
            }
        }
        // The title is cleared only when a title exists and the list has just become empty.
        if (getTitle(host) != null && items.size() == 0)
            setTitle(host, null);
        ((SheetDataHost)host).store.setRecordValue(((SheetDataHost)host).tableIndex, listId, 2, VectorUtil
                .toIntArray(items));
    }

    /**
     * 返回列表的标题。
     * 
     * @return 标题。
     */
    public String getTitle(DataHost host) {
        return (String)((SheetDataHost)host).store.getRecordValue(((SheetDataHost)host).tableIndex, listId, 1);
    }

    public void setTitle(DataHost host, String title) {
        ((SheetDataHost)host).store.setRecordValue(((SheetDataHost)host).tableIndex, listId, 1, title);
    }

    /**
     * 返回项目总数。
     * 
     * @return 项目总数。
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 返回指定序号的项目。
     * 
     * @param index
     *            序号。
     * @return 指定序号的项目。
     */
    public int getItem(int index) {
        return ((Integer)items.get(index)).intValue();
    }

    public String getName(DataHost host) {
        return (String)((SheetDataHost)host).store.getRecordValue(((SheetDataHost)host).tableIndex, listId, 0);
    }

    /**
     * 获取列表在记录表中的Id。
     * 
     * @return 列表的Id。
     */
    public int getId() {
        return listId;
    }

    @Override
    public Object clone() {
        try {
            ItemList list = (ItemList)super.clone();
            // The clone gets its own deep copy of the items but keeps the same listId and params,
            // so writes from either copy reach the same record.
            list.items = (Vector)CommonUtil.deepClone(items);
            return list;
        } catch (Exception ex) {
            return this;
        }
    }

    public void dispose() {
        if (items != null) {
            items.removeAllElements();
            items = null;
        }
        // The store is not called here, so the record stays in the table.
        CommonUtil.clearArray(params);
        params = null;
    }

}
