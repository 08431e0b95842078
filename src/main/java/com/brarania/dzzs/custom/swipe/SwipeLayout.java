package com.brarania.dzzs.custom.swipe;

/**
 * The states of a swipeable row, as SwipeLayoutInterface reports them.
 */
public class SwipeLayout {

    public enum Status {
        Close, Open
    }
}
