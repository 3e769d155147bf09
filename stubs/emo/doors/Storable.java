/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an object kept in a record store; copies are made by clone. */
package emo.doors;

public interface Storable extends Cloneable {

	int getId();
}
