/*
 * Tests ItemList, a list of int items kept in ascending order and stored in a SheetDataHost so it
 * can be rebuilt from its id. Each test gets a fresh host on a new one-sheet book, and lists are
 * reopened with the (host, id) constructor to check what was stored.
 */
package sheet.reference;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import emo.doors.DocumentRegistry;
import office.api.sheet.Book;

class ItemListTest {

	private final SheetDataHost host = new SheetDataHost(new Book("/b.xls", new DocumentRegistry()).addSheet("S"), 1);

	/**
	 * Reads the items out through getCount and getItem so that lists can be compared as arrays.
	 */
	private static int[] items(ItemList list) {
		int[] values = new int[list.getCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = list.getItem(i);
		}
		return values;
	}

	@Test
	void itemsStayAscendingAndAreStoredForReopening() {
		ItemList list = new ItemList("colours", host);
		// Duplicates are kept: adding 9, 2, 5, 5 ends as 2, 5, 5, 9.
		for (int item : new int[] { 9, 2, 5, 5 }) {
			list.addItem(host, item);
		}
		assertArrayEquals(new int[] { 2, 5, 5, 9 }, items(list));
		assertArrayEquals(new int[] { 2, 5, 5, 9 }, (int[]) host.store.getRecordValue(1, list.getId(), 2));
		// setTitle leaves the name given to the constructor unchanged, and dispose keeps the
		// stored items and name, so both reopenings still give "colours".
		list.setTitle(host, "Colours");

		ItemList reopened = new ItemList(host, list.getId());
		assertArrayEquals(new int[] { 2, 5, 5, 9 }, items(reopened));
		assertEquals("colours", reopened.getName(host));
		list.dispose();
		reopened = new ItemList(host, list.getId());
		assertArrayEquals(new int[] { 2, 5, 5, 9 }, items(reopened));
		assertEquals("colours", reopened.getName(host));
		// A list reopened from the id of a fresh empty list has no items.
		assertEquals(0, new ItemList(host, new ItemList(host).getId()).getCount());
	}

	@Test
	void removingDropsEveryOccurrenceAndTheTitleOnceEmpty() {
		ItemList list = new ItemList(host);
		list.addItem(host, 5);
		list.addItem(host, 5);
		list.addItem(host, 7);
		list.setTitle(host, "t");
		// The clone keeps its own items, so removing from the original leaves the copy at 5, 5, 7.
		// A single removeItem drops both 5s, and the title goes once the last item is removed.
		ItemList copy = (ItemList) list.clone();
		list.removeItem(host, 5);
		assertArrayEquals(new int[] { 7 }, items(list));
		assertEquals("t", list.getTitle(host));
		list.removeItem(host, 7);
		assertNull(list.getTitle(host));
		assertArrayEquals(new int[] { 5, 5, 7 }, items(copy));
	}
}
