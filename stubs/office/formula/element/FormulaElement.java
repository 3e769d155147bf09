/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a formula element. */
package office.formula.element;

public class FormulaElement {
}
