/*
 * Wheel adapter backed by a list of strings.
 */
package com.brarania.dzzs.custom.datePicker;

import java.util.List;

/**
 * A wheel over a list of strings.
 */
public class ArrayWheelAdapter implements WheelAdapter {

    private final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        // Keeps a reference to the list itself, so later changes to the list change what this
        // adapter returns.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index that is out of range, including a negative one, returns null instead of
        // throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        // The length of the longest item, or 0 for an empty list; for "1", "12", "123" it returns
        // 3.
        int max = 0;
        for (String item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
