/*
 * Draws a home-screen widget showing the clock, the current and next prayer with their times, and
 * a countdown to the next one. If the stored coordinates do not parse, it shows only the clock.
 * onUpdate redraws each widget id through updateWidget. updateWidget reads location and settings
 * from AppPreferences and computes the day's times with PrayTime. It then uses TimeManager's
 * activeTime as one index into the two parallel arrays built by getPrayerNames and getPrayerTimes.
 * A tap anywhere on the widget opens MainActivity.
 */
package com.brivovan.namazvakitleri

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PrayerWidgetProvider : AppWidgetProvider() {

    /**
     * Each id is redrawn on its own with the same freshly computed data.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId)
        }
    }

    companion object {

        /**
         * Position matters: each entry pairs with the same index in getPrayerTimes, and both
         * arrays have eleven entries.
         */
        fun getPrayerNames(context: Context): Array<String> = arrayOf(
            context.getString(R.string.teheccud),
            context.getString(R.string.imsak),
            context.getString(R.string.gunes),
            context.getString(R.string.israk),
            context.getString(R.string.ogle),
            context.getString(R.string.ikindi),
            context.getString(R.string.aksam),
            context.getString(R.string.yatsi),
            context.getString(R.string.vitr),
            context.getString(R.string.third_of_night),
            context.getString(R.string.midnight_prayer)
        )

        /**
         * Slot 1 holds result.fajr under the imsak label, and slot 4 holds result.ogle rather than
         * dhuhr.
         */
        fun getPrayerTimes(result: PrayResult): Array<String> = arrayOf(
            result.teheccud,
            result.fajr,
            result.sunrise,
            result.israk,
            result.ogle,
            result.asr,
            result.maghrib,
            result.isha,
            result.gece,
            result.ishaend,
            result.midnight
        )

        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_prayer_times)

            // The clock is formatted once per update, so it shows the time of the last redraw.
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            views.setTextViewText(R.id.widget_time, timeFormat.format(Date()))

            val prefs = AppPreferences.getInstance(context)
            // An empty or malformed stored value becomes null, which skips the whole prayer
            // section.
            val lat = prefs.lat.toDoubleOrNull()
            val lng = prefs.lng.toDoubleOrNull()

            if (lat != null && lng != null) {
                val prayTime = PrayTime().apply {
                    asrJuristic = prefs.asrMethod
                }
                var timeZone = prayTime.baseTimeZone
                // Summer mode adds one hour to PrayTime's base zone, so a base of 3 becomes 4.
                if (prefs.isSummerModeOn) timeZone += 1

                val calendar = Calendar.getInstance()
                val result = prayTime.getPrayerTimes(calendar, lat, lng, timeZone)
                val tm = TimeManager(result)
                val activeTime = tm.activeTime

                val names = getPrayerNames(context)
                val times = getPrayerTimes(result)

                // Current prayer
                val currentName = if (activeTime in names.indices) names[activeTime] else ""
                val currentTime = if (activeTime in times.indices) times[activeTime] else ""
                views.setTextViewText(R.id.widget_current_prayer, "$currentName $currentTime")

                // Next prayer
                val nextActive = (activeTime + 1) % names.size
                val nextName = if (nextActive in names.indices) names[nextActive] else ""
                val nextTime = if (nextActive in times.indices) times[nextActive] else ""
                views.setTextViewText(R.id.widget_next_prayer, "$nextName  $nextTime")
                views.setTextViewText(R.id.widget_next_time, nextTime)

                // Remaining time
                val remaining = tm.remainingTime
                // remainingTime is read as milliseconds, so 5,430,000 gives 01:30:30. The modulo
                // 24 drops whole days.
                val h = (remaining / 3600000) % 24
                val m = (remaining / 60000) % 60
                val s = (remaining / 1000) % 60
                views.setTextViewText(R.id.widget_remaining,
                    String.format("%02d:%02d:%02d", h, m, s))
            }

            // Tap to open app
            val intent = Intent(context, MainActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same PendingIntent.
            // Recent Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)

            // This replaces the widget's whole previous RemoteViews state.
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
