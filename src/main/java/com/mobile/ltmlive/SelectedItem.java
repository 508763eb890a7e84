package com.mobile.ltmlive;

/**
 * Receives the tab or item that the user picked in a strip of tabs.
 */
public interface SelectedItem {
    void ItemName(String name);

    void ItemPosition(int position);
}
