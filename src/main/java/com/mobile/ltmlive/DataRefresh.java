package com.mobile.ltmlive;

/**
 * Asks a list to reload its data.
 */
public interface DataRefresh {
    void Data(String from);
}
