package com.mobile.ltmlive;

/**
 * Click handler for a related channel in NewTVPlayer: switches NewTVPlayer to the tapped channel in
 * place, or brings the panel back up when that channel is already the one playing.
 */
public class GetChannelClick extends NewTVPlayer {

    public void GetIt(String uid, String puid, String link, String title, String like, String comment, String share, String logo) {
        if (uid.equals(StoredUID)) {
            StoredUID = uid;
            if (draggablePanel.isClosedAtLeft()) {
                SwitchTo(link, uid, puid, title, like, comment, share, logo);
            } else if (draggablePanel.isClosedAtRight()) {
                SwitchTo(link, uid, puid, title, like, comment, share, logo);
            }
            draggablePanel.maximize();
        } else {
            draggablePanel.maximize();
            StoredUID = uid;
            SwitchTo(link, uid, puid, title, like, comment, share, logo);
        }
    }
}
