/*
 * Stores one boolean, the first-launch flag, in the private "ManagePref" preferences file; a
 * missing key reads as true, so the flag holds until setFirstTimeLaunch(false) writes it.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag in SharedPreferences, so that it outlives the activity.
 */
public class ManagePref {
    private static final String PREF_NAME = "ManagePref";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final SharedPreferences pref;

    public ManagePref(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // commit writes synchronously; its success result is dropped.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).commit();
    }
}
