package com.brivovan.namazvakitleri

import android.content.Context
import android.content.SharedPreferences

/**
 * The saved location, address and calculation settings, plus each prayer's alarm, kept in one
 * SharedPreferences file. Coordinates are stored as strings; an empty string means none were saved.
 * Alarm entries are indexed in TimeManager's order: 0 teheccud, 1 fajr, up to 10 midnight.
 */
class AppPreferences private constructor(private val appContext: Context) {

    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var lat: String
        get() = prefs.getString(KEY_LAT, "") ?: ""
        set(value) = prefs.edit().putString(KEY_LAT, value).apply()

    var lng: String
        get() = prefs.getString(KEY_LNG, "") ?: ""
        set(value) = prefs.edit().putString(KEY_LNG, value).apply()

    var address: String
        get() = prefs.getString(KEY_ADDRESS, "") ?: ""
        set(value) = prefs.edit().putString(KEY_ADDRESS, value).apply()

    // 0 standard, 1 Hanafi; PrayTime uses asrJuristic + 1 as the shadow factor.
    var asrMethod: Int
        get() = prefs.getInt(KEY_ASR_METHOD, 0)
        set(value) = prefs.edit().putInt(KEY_ASR_METHOD, value).apply()

    // Adds one hour on top of the base time zone.
    var isSummerModeOn: Boolean
        get() = prefs.getBoolean(KEY_SUMMER_MODE, false)
        set(value) = prefs.edit().putBoolean(KEY_SUMMER_MODE, value).apply()

    fun hasSavedLocation(): Boolean = lat.isNotEmpty() && lng.isNotEmpty()

    fun isAlarmOn(index: Int): Boolean = prefs.getBoolean("alarm_on_$index", false)
    fun setAlarmOn(index: Int, on: Boolean) = prefs.edit().putBoolean("alarm_on_$index", on).apply()

    // Minutes before the time at which the alarm rings; 0 rings at the time itself.
    fun getAlarmMinutes(index: Int): Int = prefs.getInt("alarm_min_$index", 0)
    fun setAlarmMinutes(index: Int, minutes: Int) = prefs.edit().putInt("alarm_min_$index", minutes).apply()

    // The picked sound's URI, empty for the default alarm sound.
    fun getAlarmSound(index: Int): String = prefs.getString("alarm_sound_$index", "") ?: ""
    fun setAlarmSound(index: Int, uri: String) = prefs.edit().putString("alarm_sound_$index", uri).apply()

    companion object {
        private const val PREFS_NAME = "namaz_vakitleri"
        private const val KEY_LAT = "lat"
        private const val KEY_LNG = "lng"
        private const val KEY_ADDRESS = "address"
        private const val KEY_ASR_METHOD = "asr_method"
        private const val KEY_SUMMER_MODE = "summer_mode"

        private var instance: AppPreferences? = null

        /**
         * One shared instance for the application. A new application context (a new process)
         * gets a new instance over its own preferences.
         */
        fun getInstance(context: Context): AppPreferences {
            val app = context.applicationContext ?: context
            return synchronized(this) {
                instance?.takeIf { it.appContext === app } ?: AppPreferences(app).also { instance = it }
            }
        }
    }
}
