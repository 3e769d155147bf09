/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a sheet's record tables; record ids start at 1. */
package emo.doors;

import java.util.HashMap;
import java.util.Map;

public class RecordStore {

	private final Map<Integer, Map<Integer, Object[]>> tables = new HashMap<Integer, Map<Integer, Object[]>>();
	private int lastId;

	private Map<Integer, Object[]> table(int table) {
		return tables.computeIfAbsent(table, t -> new HashMap<Integer, Object[]>());
	}

	/**
	 * Stores a copy of the fields as a new record; gives its id.
	 */
	public int addRecord(int table, Object[] fields) {
		table(table).put(++lastId, fields.clone());
		return lastId;
	}

	/**
	 * A copy of the stored record, null when none.
	 */
	public Object[] getRecord(int table, int id) {
		Object[] record = table(table).get(id);
		return record == null ? null : record.clone();
	}

	/**
	 * The field's value, null when the record or field is missing.
	 */
	public Object getRecordValue(int table, int id, int field) {
		Object[] record = table(table).get(id);
		return record != null && field < record.length ? record[field] : null;
	}

	public void setRecordValue(int table, int id, int field, Object value) {
		table(table).get(id)[field] = value;
	}

	public void removeRecord(int table, int id) {
		table(table).remove(id);
	}
}
