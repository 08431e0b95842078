/*
 * Lets callers open or close a swipe layout and read its current status.
 */
package com.brarania.dzzs.custom.swipe;

public interface SwipeLayoutInterface {
	void open();
    void close();
    SwipeLayout.Status getCurrentStatus();
}
