/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a control's component with bounds and font. */
package emo.eiobeans;

import java.awt.Font;

public interface IBean {

	void setLeft(int left);

	void setTop(int top);

	void setWidth(int width);

	void setHeight(int height);

	void setFont(Font font);
}
