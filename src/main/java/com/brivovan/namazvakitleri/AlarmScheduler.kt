package com.brivovan.namazvakitleri

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

/**
 * Sets today's prayer alarms. Each of the eleven times, in TimeManager's order, has at most one
 * alarm: its PendingIntent is keyed by the index, so setting or cancelling it replaces the one
 * set earlier.
 */
object AlarmScheduler {

    const val EXTRA_INDEX = "alarm_index"
    const val EXTRA_MINUTES = "alarm_minutes"

    fun scheduleAll(context: Context, result: PrayResult) {
        val prefs = AppPreferences.getInstance(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val times = PrayerWidgetProvider.getPrayerTimes(result)
        val now = System.currentTimeMillis()

        for (index in times.indices) {
            val minutes = prefs.getAlarmMinutes(index)
            val operation = alarmIntent(context, index, minutes)
            alarmManager.cancel(operation)
            if (!prefs.isAlarmOn(index)) continue
            // A time that has passed today, or one that could not be computed, gets no alarm.
            val triggerAt = triggerTime(times[index], minutes) ?: continue
            if (triggerAt <= now) continue

            // Exact alarms need the user's or the system's consent from Android 12 on; without
            // it the alarm is still set, only the system may deliver it a little later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation)
            }
        }
    }

    /**
     * Today at "HH:mm" less the given minutes, in milliseconds; null when the time is not of that
     * form (PrayTime writes "-----" for a time the sun never reaches).
     */
    fun triggerTime(timeStr: String, minutesBefore: Int): Long? {
        val parts = timeStr.split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: return null
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, -minutesBefore)
        }
        return cal.timeInMillis
    }

    private fun alarmIntent(context: Context, index: Int, minutes: Int): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra(EXTRA_INDEX, index)
            .putExtra(EXTRA_MINUTES, minutes)
        return PendingIntent.getBroadcast(
            context, index, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
