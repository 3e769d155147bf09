/*
 * Tests ReferenceLocator, whose static locate parses reference text against a book and leaves the
 * result in static state read by getFirstRow, getRange, isValid and the other getters. Because
 * that state is static, each assertion reads what the most recent locate call set. Two books share
 * one DocumentRegistry, so a reference can name the other book by its path.
 */
package sheet.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import emo.doors.DocumentRegistry;
import office.api.sheet.Book;
import office.api.sheet.Sheet;

class ReferenceLocatorTest {

	private final DocumentRegistry registry = new DocumentRegistry();
	private final Book book = new Book("/docs/a.xls", registry);
	private final Sheet first = book.addSheet("First");
	private final Sheet data = book.addSheet("Data");

	/**
	 * Coordinates are zero-based, so A1 gives row 0 and column 0, and B2:D5 gives 1, 1 to 4, 3.
	 */
	private static void assertArea(int firstRow, int firstCol, int lastRow, int lastCol) {
		assertEquals(firstRow, ReferenceLocator.getFirstRow());
		assertEquals(firstCol, ReferenceLocator.getFirstCol());
		assertEquals(lastRow, ReferenceLocator.getLastRow());
		assertEquals(lastCol, ReferenceLocator.getLastCol());
	}

	@Test
	void cellsRangesAndSheetsAreLocated() {
		book.setActiveSheet(data);
		// Surrounding spaces are allowed. Without a sheet name, the active sheet Data (index 1) is
		// used and getRange gives that sheet.
		ReferenceLocator.locate(book, " A1 ");
		assertArea(0, 0, 0, 0);
		assertSame(data, ReferenceLocator.getRange());
		assertEquals(1, ReferenceLocator.getSheetIndex());
		assertTrue(ReferenceLocator.isValid());
		// toText quotes the name of the sheet from the last locate. Its last four arguments are
		// the zero-based first row, first column, last row and last column, so 1, 1, 4, 3 gives
		// B2:D5. Setting the first two arguments to 1 makes the reference absolute, as in $C$3
		// below.
		assertEquals("'Data'!B2:D5", ReferenceLocator.toText(0, 0, 1, 1, 4, 3));

		// Dollar signs are accepted; getSheet gives the book and getRange the sheet.
		ReferenceLocator.locate(book, "First!$B$2:D5");
		assertArea(1, 1, 4, 3);
		assertSame(first, ReferenceLocator.getRange());
		assertSame(book, ReferenceLocator.getSheet());
		assertTrue(ReferenceLocator.isValid());
		assertEquals("'First'!$C$3", ReferenceLocator.toText(1, 1, 2, 2, 2, 2));
	}

	@Test
	void definedNamesAndOtherBooksAreFollowed() {
		// A defined name resolves to its target, so Data!C7 gives row 6, column 2.
		book.defineName("Totals", "Data!C7");
		ReferenceLocator.locate(book, "Totals");
		assertArea(6, 2, 6, 2);
		assertSame(data, ReferenceLocator.getRange());

		Book other = new Book("/docs/b.xls", registry);
		other.addSheet("One");
		Sheet two = other.addSheet("Two");
		// A path with the file name in brackets finds the other book through the shared registry.
		// An unknown file gives no book and an invalid result.
		ReferenceLocator.locate(book, "'/docs/[b.xls]Two'!E3");
		assertSame(other, ReferenceLocator.getSheet());
		assertSame(two, ReferenceLocator.getRange());
		assertEquals("'/docs/[b.xls]Two'!E3", ReferenceLocator.toText(0, 0, 2, 4, 2, 4));

		ReferenceLocator.locate(book, "'/docs/[missing.xls]Two'!E3");
		assertEquals(null, ReferenceLocator.getSheet());
		assertFalse(ReferenceLocator.isValid());
	}

	@Test
	void textThatIsNoReferenceAndOutOfBoundsCellsAreInvalid() {
		book.setActiveSheet(data);
		// Unparseable text and an unknown sheet name both reset the area to -1 and are invalid.
		ReferenceLocator.locate(book, "not a reference");
		assertArea(-1, -1, -1, -1);
		assertFalse(ReferenceLocator.isValid());
		ReferenceLocator.locate(book, "NoSuchSheet!A1");
		assertArea(-1, -1, -1, -1);
		assertFalse(ReferenceLocator.isValid());

		// XFD1048576 is the last valid cell; one column beyond it (XFE) or one row beyond it
		// (1048577) is out of bounds.
		ReferenceLocator.locate(book, "XFD1048576");
		assertTrue(ReferenceLocator.isValid());
		ReferenceLocator.locate(book, "XFE1");
		assertFalse(ReferenceLocator.isValid());
		ReferenceLocator.locate(book, "A1048577");
		assertFalse(ReferenceLocator.isValid());
	}
}
