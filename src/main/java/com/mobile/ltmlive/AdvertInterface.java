package com.mobile.ltmlive;

/**
 * Receives the advert the user opened.
 */
public interface AdvertInterface {
    void AdsData(String title, String link, String uid);
}
