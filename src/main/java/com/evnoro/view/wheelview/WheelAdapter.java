package com.evnoro.view.wheelview;

/**
 * Wheel adapter interface: supplies the items shown by a wheel.
 * 
 */
public interface WheelAdapter {

	/**
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text.
	 */
	String getItem(int index);

	/**
	 * 
	 * @return the wheel items count
	 */

	int getItemsCount();

	/**
	 * 
	 * @return the maximum length of wheel item
	 */
	int getMaximumLength();
}
