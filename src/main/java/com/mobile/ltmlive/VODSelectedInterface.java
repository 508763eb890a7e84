package com.mobile.ltmlive;

/**
 * Receives the uid of the program video the user picked.
 */
public interface VODSelectedInterface {
    void VODUid(String uid);
}
