/*
 * Launches MainActivity under Robolectric in Turkish and checks its pages, its handling of
 * location fixes and permissions, and the colour of the remaining-time pill. Places come either
 * from savePlace or from a GPS fix. The tests then compare what the activity shows and stores,
 * read through prefs() and the eleven time TextViews in timeIds order, with times computed
 * separately through expectedTimes and elevenTimes. New fixes are delivered between a pause/stop
 * and a start/resume of the controller, so the activity takes them up on its restart path. idle()
 * is called after clicks and lifecycle steps, before the assertions that depend on them.
 */
package com.brivovan.namazvakitleri

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr-rTR")
class MainActivityTest {

    /**
     * Saved here and restored after each test, because the default time zone is process-wide.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * The order matches the list that elevenTimes returns, so times() can be compared with it
     * position by position.
     */
    private val timeIds = listOf(
        R.id.tv_teheccud, R.id.tv_imsak, R.id.tv_gunes, R.id.tv_israk, R.id.tv_ogle, R.id.tv_ikindi,
        R.id.tv_aksam, R.id.tv_yatsi, R.id.tv_vitr, R.id.tv_ishaend, R.id.tv_midnight
    )

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.times() = timeIds.map { text(it) }

    @Test
    fun startShowsToolbarTabsAndPagesAndTheGearOpensSettings() {
        savePlace(41.0082, 28.9784)
        val activity = launchMain().get()
        assertTrue(activity.supportActionBar != null)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Three pages: the list, the calendar and the clock/qibla page reached through the three
        // tabs.
        assertEquals(3, pager.adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.tab_calendar).performClick(); idle()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.findViewById<android.widget.GridLayout>(R.id.hijri_grid).isShown)
        // The selected tab takes one text colour and the others another; comparing two tabs checks
        // that only the clicked one changed.
        assertEquals(0xFFE8F0F2.toInt(), activity.findViewById<TextView>(R.id.tab_calendar).currentTextColor)
        assertEquals(0xFF5A7A8A.toInt(), activity.findViewById<TextView>(R.id.tab_list).currentTextColor)

        // A swipe changes the page without a tab click; the indicator follows it.
        pager.currentItem = 2; idle()
        assertEquals(0xFFE8F0F2.toInt(), activity.findViewById<TextView>(R.id.tab_clock).currentTextColor)
        assertTrue(activity.findViewById<QiblaView>(R.id.qiblaView).isShown)

        activity.findViewById<android.view.View>(R.id.ibtn_settings).performClick()
        // The gear starts the Settings activity, read from the shadow's record of started
        // activities.
        assertEquals(Settings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstGpsFixIsSavedWithTimesAndAddressAndKeptAfterARestart() {
        // Permission and a pending fix come before launch, so the first start has a fix to use
        // with no saved place.
        grantLocation()
        gpsFix(41.0082, 28.9784)
        val launchedBefore = launchMain(address("Fatih", "İstanbul"))
        val activity = launchedBefore.get()

        // Latitude and longitude are stored as strings with the same digits as the fix.
        assertEquals("41.0082", prefs().lat)
        assertEquals("28.9784", prefs().lng)
        // The address is built as district, city and country from the geocoder result passed to
        // launchMain.
        assertEquals("Fatih, İstanbul, Türkiye", activity.text(R.id.tv_address))
        assertEquals("Fatih, İstanbul, Türkiye", prefs().address)
        assertEquals(elevenTimes(expectedTimes(41.0082, 28.9784)), activity.times())

        // After a restart, with no location permission any more, the saved place is shown.
        launchedBefore.pause().stop().destroy()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        // Launched without a geocoder address and without permission, so the address and times can
        // only come from what was saved.
        val restarted = launchMain().get()
        assertEquals("Fatih, İstanbul, Türkiye", restarted.text(R.id.tv_address))
        assertEquals(elevenTimes(expectedTimes(41.0082, 28.9784)), restarted.times())
    }

    @Test
    fun laterFixesFollowTheHundredMetreRule() {
        savePlace(41.0082, 28.9784, "Fatih, İstanbul, Türkiye")
        grantLocation()
        val controller = launchMain(address("Fatih", "İstanbul"))
        val activity = controller.get()

        // 50 m north, same district: nothing moves.
        controller.pause().stop(); gpsFix(41.00865, 28.9784); controller.start().resume(); idle()
        // Unchanged: the saved latitude is still the first one.
        assertEquals("41.0082", prefs().lat)

        // 50 m, but the geocoder reports another district: the new place is taken.
        setAddresses(activity, address("Beyoğlu", "İstanbul"))
        controller.pause().stop(); gpsFix(41.00865, 28.9784); controller.start().resume(); idle()
        // The new place is taken although it is under 100 m away, because the district differs.
        assertEquals("41.00865", prefs().lat)
        assertEquals("Beyoğlu, İstanbul, Türkiye", activity.text(R.id.tv_address))

        // Ankara: far away, recomputed at once.
        setAddresses(activity, address("Çankaya", "Ankara"))
        // Ankara is several hundred kilometres away, far beyond the threshold.
        controller.pause().stop(); gpsFix(39.9334, 32.8597); controller.start().resume(); idle()
        assertEquals("39.9334", prefs().lat)
        assertEquals(elevenTimes(expectedTimes(39.9334, 32.8597)), activity.times())
    }

    @Test
    fun gpsListenerWaitingForAFixEndsWithTheActivityAndTakesALateFix() {
        savePlace(41.0082, 28.9784)
        grantLocation()
        val gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val controller = launchMain()
        // Counts the GPS listeners currently registered with the shadow LocationManager.
        fun listeners() = gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size
        assertEquals(1, listeners())

        // Stopped while no fix came: the listener goes; a new start asks again, once.
        controller.pause().stop()
        // Stopping the activity before a fix arrives removes its listener.
        assertEquals(0, listeners())
        controller.start().resume(); idle()
        // One listener after the restart, not two, so the old request was not left behind.
        assertEquals(1, listeners())
        gpsFix(39.9334, 32.8597); idle()
        assertEquals("39.9334", prefs().lat)
        // Once a fix is taken the listener is removed.
        assertEquals(0, listeners())
    }

    @Test
    fun refusedPermissionShowsSnackbarThatOpensAppSettings() {
        // No place is saved and no permission granted, so the activity asks for location
        // permission at start.
        val activity = launchMain().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Every requested permission is answered as denied, as if the user refused the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The snackbar is looked up among the direct children of the content view; single() also
        // checks that only one is shown.
        val snackbar = (0 until content.childCount).map { content.getChildAt(it) }
            .filterIsInstance<Snackbar.SnackbarLayout>().single()
        snackbar.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The action opens this app's own details page in the system settings.
        assertEquals("package:com.brivovan.namazvakitleri", intent.dataString)
    }

    @Test
    fun timesPageShowsTheDayTicksAndSteps() {
        savePlace(41.0082, 28.9784)
        val activity = launchMain().get()
        val today = expectedTimes(41.0082, 28.9784)
        // Day, month name and weekday in Turkish, the format the date header is compared with.
        val dateFormat = SimpleDateFormat("d MMMM EEEE", Locale("tr"))

        assertEquals(elevenTimes(today), activity.times())
        assertEquals(dateFormat.format(Calendar.getInstance().time), activity.text(R.id.tv_date))
        assertEquals(today.qible, activity.text(R.id.qible_time))
        // The Turkish locale writes the decimal separator as a comma.
        assertEquals("151,6°", activity.text(R.id.qible_angle))

        // The remaining time is that to the next time, written again every second.
        val tm = TimeManager(today)
        // Drops the first two words ("Kalan süre") and converts H:M:S to seconds, for example
        // "01:02:03" to 3723.
        val shown = activity.text(R.id.tv_remaining_time).substringAfter(" ").substringAfter(" ")
            .split(":").let { it[0].toLong() * 3600 + it[1].toLong() * 60 + it[2].toLong() }
        // remainingTime is in milliseconds; taking it modulo one day matches a display that shows
        // only hours, minutes and seconds, and three seconds of tolerance absorbs the ticking
        // between the two reads.
        assertEquals(tm.remainingTime / 1000.0 % 86_400, shown.toDouble(), 3.0)
        // Blanking the text and idling checks that a repeating update writes it again.
        activity.findViewById<TextView>(R.id.tv_remaining_time).text = ""
        idle()
        assertTrue(activity.text(R.id.tv_remaining_time).startsWith("Kalan süre "))

        // The active row is highlighted, and only it.
        val rows = listOf(R.id.layout_teheccud, R.id.layout_imsak, R.id.layout_gunes, R.id.layout_israk,
            R.id.layout_ogle, R.id.layout_ikindi, R.id.layout_aksam, R.id.layout_yatsi, R.id.layout_vitr,
            R.id.layout_third_of_night, R.id.layout_midnight)
        rows.forEachIndexed { i, id ->
            val row = activity.findViewById<LinearLayout>(id)
            // Each row is selected exactly when its index equals TimeManager's activeTime.
            assertEquals("row $i", i == tm.activeTime, row.isSelected)
            assertEquals(if (i == tm.activeTime) 0xFF1A3A4A.toInt() else 0xFF80CBC4.toInt(),
                (row.getChildAt(0) as TextView).currentTextColor)
        }

        // The clock gets the entries, the Hijri date, the moon and the durations.
        val drawn = RecordingCanvas().textsOf(activity.findViewById(R.id.list_clock_view))
        assertTrue(drawn.containsAll(listOf("Öğle", today.ogle, "Gündüz ${today.dayLength}")))
        // The Hijri date is drawn with a trailing " H" and the moon's age with the prefix "Ay yaşı
        // ".
        assertTrue(drawn.any { it.endsWith(" H") } && drawn.any { it.startsWith("Ay yaşı ") })

        activity.findViewById<TextView>(R.id.btn_date_next).performClick(); idle()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(dateFormat.format(tomorrow.time), activity.text(R.id.tv_date))
        assertEquals(elevenTimes(expectedTimes(41.0082, 28.9784, 1)), activity.times())
        // Two steps back from tomorrow land on yesterday, offset -1.
        activity.findViewById<TextView>(R.id.btn_date_prev).performClick()
        activity.findViewById<TextView>(R.id.btn_date_prev).performClick(); idle()
        assertEquals(elevenTimes(expectedTimes(41.0082, 28.9784, -1)), activity.times())
        // Tapping the date returns to today.
        activity.findViewById<TextView>(R.id.tv_date).performClick(); idle()
        assertEquals(dateFormat.format(Calendar.getInstance().time), activity.text(R.id.tv_date))
        assertEquals(elevenTimes(today), activity.times())

        activity.findViewById<TextView>(R.id.tv_feedback).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The feedback link opens the URI kept in the feedback string resource.
        assertEquals(activity.getString(R.string.feedback), intent.dataString)
    }

    /**
     * Saves a place at latitude 1 and a longitude where now falls minutesAfter the chosen event
     * (negative means before it), launches the activity and returns the pill's text colour.
     */
    private fun pillAt(event: (PrayResult) -> String, minutesAfter: Int): Int {
        val lng = longitudeWhereNowIs(event, minutesAfter)
        savePlace(1.0, lng)
        val activity = launchMain().get()
        return activity.findViewById<TextView>(R.id.tv_remaining_time).currentTextColor
    }

    /**
     * Ten minutes after sunrise, five before öğle and twenty before maghrib take the kerahat
     * colour; ninety after sunrise and ten after maghrib take the plain one.
     */
    @Test
    fun kerahatWindowsTurnTheRemainingPillRed() {
        assertEquals(0xFFFF4444.toInt(), pillAt({ it.sunrise }, 10))
        assertEquals(0xFFFFFFFF.toInt(), pillAt({ it.sunrise }, 90))
        assertEquals(0xFFFF4444.toInt(), pillAt({ it.ogle }, -5))
        assertEquals(0xFFFF4444.toInt(), pillAt({ it.maghrib }, -20))
        assertEquals(0xFFFFFFFF.toInt(), pillAt({ it.maghrib }, 10))
    }

    /**
     * Near 69.6° north the expected times come from the same computation as the app's, and the
     * checks that the remaining time is filled in and the activity is not finishing show that the
     * launch completed.
     */
    @Test
    fun farNorthTimesComeFromTheHighLatitudeRules() {
        savePlace(69.6496, 18.9560)
        val activity = launchMain().get()
        val expected = expectedTimes(69.6496, 18.9560)
        assertEquals(elevenTimes(expected), activity.times())
        assertNotEquals("", activity.text(R.id.tv_remaining_time))
        assertFalse(activity.isFinishing)
    }
}
