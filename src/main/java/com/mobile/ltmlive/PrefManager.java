/*
 * Wraps a private preferences file holding a single flag that records whether the app is being
 * launched for the first time.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    //run once after install
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "androidhive-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the new flag is stored before the call returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so every launch counts as the first until setFirstTimeLaunch(false)
        // has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
