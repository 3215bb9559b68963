/*
 * Holds the preference key of the recording-notification switch; SettingsFragmentTest reads it
 * after clicking stopNotif.
 */
package com.dalbelia.util;

public class StorageConstants {
    public static final String PREF_SHOW_RECORDING_NOTIF = "pref_show_recording_notif";
}
