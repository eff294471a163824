/*
 * Drives the alarm rows of the Settings screen under Robolectric and checks what reaches
 * AlarmManager, the preferences and the NotificationManager. Before each test, place() saves a
 * place at latitude 1 and a longitude chosen from sunrise, and allows exact alarms. The tests then
 * click rows built by rows(), in the container's order: index 1 is the fajr row, 4 is Öğle and 5
 * is the row whose notification reads İkindi. Expected trigger times come from
 * AlarmScheduler.triggerTime on expectedTimes for the same place. Scheduled intents are handed
 * straight to AlarmReceiver.onReceive to check the notification each one posts.
 */
package com.brivovan.namazvakitleri

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.brivovan.namazvakitleri.databinding.ItemAlarmRowBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr-rTR")
class AlarmTest {

    /**
     * Captured when the test is constructed so that restoreZone can put the default back
     * afterwards; the default zone is process-wide, so a zone left behind would leak into later
     * tests.
     */
    private val zone = TimeZone.getDefault()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read fetches the shadow of the application's
     * AlarmManager at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Kept so that the tests can recompute the same day's times with expectedTimes(1.0, lng) and
     * compare them with what the app scheduled.
     */
    private var lng = 0.0

    // Two hours after sunrise: fajr has passed, öğle and the evening times are ahead.
    @Before
    fun place() {
        lng = longitudeWhereNowIs({ it.sunrise }, 120)
        savePlace(1.0, lng)
        // Without this, scheduling an exact alarm can be refused on Android versions that require
        // the exact-alarm permission, and scheduledAlarms would stay empty.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Builds a new Settings activity on every call, so rows taken from a later call belong to a
     * new screen; only the preferences and the AlarmManager carry state between the two.
     */
    private fun rows(): List<ItemAlarmRowBinding> {
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        val container = settings.findViewById<android.widget.LinearLayout>(R.id.alarmRowsContainer)
        return (0 until container.childCount).map { ItemAlarmRowBinding.bind(container.getChildAt(it)) }
    }

    @Test
    fun anAlarmRowSchedulesOneAlarmAtItsTimeLessItsMinutes() {
        val row = rows()[4]
        assertEquals("Öğle", row.alarmPrayerName.text.toString())
        row.alarmSwitch.performClick()
        assertEquals(View.VISIBLE, row.alarmDetailPanel.visibility)
        assertEquals("Vaktinde", row.alarmSeekLabel.text.toString())
        // Setting progress in code, not by a drag, is enough to reschedule: the assertions below
        // expect the alarm to have moved to ten minutes before öğle, for example 11:50 if öğle is
        // 12:00.
        row.alarmSeekBar.progress = 10

        // The non-null assertion relies on triggerTime returning a value for a time that is still
        // ahead today.
        val ogle = AlarmScheduler.triggerTime(expectedTimes(1.0, lng).ogle, 10)!!
        // single() also checks that switching on and then changing the minutes left one alarm in
        // place, not one per change.
        val scheduled = alarms.scheduledAlarms.single()
        assertEquals(ogle, scheduled.triggerAtTime)
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type)
        assertEquals("10 dakika önce", row.alarmSeekLabel.text.toString())
        // The preview uses the same HH:mm pattern in the default Turkish locale, so both strings
        // format the same instant identically.
        assertEquals("Bugün ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(ogle))} saatinde çalar",
            row.alarmTimePreview.text.toString())
        // Both the on flag and the minutes are stored under the row index, 4.
        assertTrue(prefs().isAlarmOn(4) && prefs().getAlarmMinutes(4) == 10)

        // The alarm's own intent, delivered, names öğle and its minutes.
        AlarmReceiver().onReceive(app, shadowOf(scheduled.operation).savedIntent)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Öğle vaktine 10 dakika kaldı", posted.extras.getString(Notification.EXTRA_TITLE))

        // A second click turns the row off: the pending alarm is cancelled and the detail panel
        // collapses.
        row.alarmSwitch.performClick()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(View.GONE, row.alarmDetailPanel.visibility)

        // Fajr has passed today: switching it on sets nothing.
        rows()[1].alarmSwitch.performClick()
        // The preference is still stored as on even though no alarm is scheduled for a time that
        // has passed.
        assertTrue(prefs().isAlarmOn(1))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun toggleAllFlipsEveryRow() {
        val rows = rows()
        val settings = rows[0].root.context as Settings
        val toggle = settings.findViewById<TextView>(R.id.btnToggleAll)
        assertEquals("Tümünü aç", toggle.text.toString())
        toggle.performClick()
        // Covers all eleven rows in the UI and all eleven preference indexes, 0 to 10.
        assertTrue(rows.all { it.alarmSwitch.isChecked } && (0..10).all { prefs().isAlarmOn(it) })
        assertEquals("Tümünü kapat", toggle.text.toString())
        // Counts the times still ahead of now with zero minutes; the scheduled count must equal
        // it, so times that have passed get no alarm.
        val ahead = elevenTimes(expectedTimes(1.0, lng))
            .count { AlarmScheduler.triggerTime(it, 0)!! > System.currentTimeMillis() }
        assertEquals(ahead, alarms.scheduledAlarms.size)
        // Guards against a check that would pass without testing anything: at least one time is
        // ahead and at least one (fajr) has passed.
        assertTrue(ahead in 1..10)

        toggle.performClick()
        assertTrue(rows.none { it.alarmSwitch.isChecked } && (0..10).none { prefs().isAlarmOn(it) })
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun pickedSoundRingsRepeatingUntilTheNotificationIsTapped() {
        val row = rows()[5]
        row.alarmSwitch.performClick()
        assertEquals("Varsayılan alarm sesi", row.alarmSoundNameRow.text.toString())
        row.alarmSoundBtn.performClick()
        val settings = row.root.context as Settings
        val picker = shadowOf(settings).nextStartedActivity
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        assertEquals("Alarm sesi", picker.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE))
        val sound = Uri.parse("content://media/internal/audio/media/7")
        // Delivers the picker's result to Settings as if the ringtone picker had returned it with
        // RESULT_OK.
        shadowOf(settings).receiveResult(picker, android.app.Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        assertEquals(sound.toString(), prefs().getAlarmSound(5))

        // Two deliveries, one for the row with the picked sound (5) and one for a row left at the
        // default (1), so their channels can be compared.
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java)
            .putExtra(AlarmScheduler.EXTRA_INDEX, 5).putExtra(AlarmScheduler.EXTRA_MINUTES, 0))
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java)
            .putExtra(AlarmScheduler.EXTRA_INDEX, 1).putExtra(AlarmScheduler.EXTRA_MINUTES, 0))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are found by title rather than by position, so the test does not depend on
        // the order they were posted in.
        val picked = manager.allNotifications.first { it.extras.getString(Notification.EXTRA_TITLE) == "İkindi vakti girdi" }
        val default = manager.allNotifications.first { it.extras.getString(Notification.EXTRA_TITLE) == "İmsak vakti girdi" }

        assertEquals("Durdurmak için dokunun", picked.extras.getString(Notification.EXTRA_TEXT))
        // From Android 8 the sound is the channel's.
        val channels = app.getSystemService(NotificationManager::class.java)
        assertEquals(sound, channels.getNotificationChannel(picked.channelId).sound)
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
            channels.getNotificationChannel(default.channelId).sound)
        // FLAG_INSISTENT repeats the sound until the notification is cancelled, and
        // FLAG_AUTO_CANCEL removes it when tapped; together they stop the ringing on a tap.
        assertTrue(picked.flags and Notification.FLAG_INSISTENT != 0)
        assertTrue(picked.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // The tap's content intent opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(picked.contentIntent).savedIntent.component!!.className)
    }
}
