package com.lanbevio.imdevil.UI;

/**
 * Answers of a message box: OnOk and OnCancel get the box type.
 */
public interface TouchHelper
{
	void OnPickUp();
	void OnOk(int Type);
	void OnCancel(int Type);
}
