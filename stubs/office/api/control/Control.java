/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a control placed in a sheet. */
package office.api.control;

import java.awt.Component;
import java.awt.Font;

public interface Control {

	int getControlId();

	Component getAwtComponent();

	void beginUpdate();

	void endUpdate();

	Font getFont();

	int getData();
}
