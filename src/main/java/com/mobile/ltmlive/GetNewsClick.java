/*
 * Opens a news item in the draggable panel inherited from NewsPlayer. A new id is stored, the
 * panel is maximized and SwitchTo loads the item. For the same id, SwitchTo runs only if the panel
 * was closed at the left or right; otherwise the panel is just maximized.
 */
package com.mobile.ltmlive;

public class GetNewsClick extends NewsPlayer {

    public void GetIt(String id, String link2, String date, String title, String title2, String duration, String duration2, String header) {
        if (id.equals(StoredUID)) {
            StoredUID = id;
            if (draggablePanel.isClosedAtLeft()) {
                SwitchTo(date, id, link2, title, title2, duration, duration2, header);
            } else if (draggablePanel.isClosedAtRight()) {
                SwitchTo(date, id, link2, title, title2, duration, duration2, header);
            }
            draggablePanel.maximize();
        } else {
            draggablePanel.maximize();
            StoredUID = id;
            SwitchTo(date, id, link2, title, title2, duration, duration2, header);
        }
    }
}
