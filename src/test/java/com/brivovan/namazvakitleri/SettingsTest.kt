/*
 * Robolectric tests of the Settings screen in Turkish. They check that choosing Hanafi Asr and
 * summer time changes the times page and the home-screen widget, that three text links start
 * ACTION_VIEW intents with their string-resource addresses, and that the monthly table lists today
 * with the times the main page shows. The tests share the app's preferences and the JVM default
 * time zone. The zone is therefore saved and restored around each test.
 */
package com.brivovan.namazvakitleri

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.brivovan.namazvakitleri.databinding.ActivitySettingsBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr-rTR")
class SettingsTest {

    /**
     * Captured before a test body calls setZone, so restoreZone can undo the change for later
     * tests.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun launchSettings() = Robolectric.buildActivity(Settings::class.java).setup().get()

    /**
     * Binds to the first child of the content frame, which is the layout Settings set as its
     * content.
     */
    private fun Settings.binding() =
        ActivitySettingsBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

    @Test
    fun hanafiAndSummerTimeReachTheTimesPageAndTheWidget() {
        // 180 minutes gives UTC+03:00, the zone label checked below.
        setZone(180)
        savePlace(41.0082, 28.9784)
        // The main page is opened and left as a user would, paused and stopped while Settings is
        // in front.
        val controller = launchMain()
        val main = controller.get()
        main.findViewById<android.view.View>(R.id.ibtn_settings).performClick()
        controller.pause().stop()

        val settings = launchSettings()
        val b = settings.binding()
        assertEquals("Saat dilimi: UTC+03:00", b.timeZoneTView.text.toString())
        b.radioHanafi.performClick()
        b.summerModeSwichCompat.performClick()
        // Turning summer time on adds one hour to the zone shown.
        assertEquals("Saat dilimi: UTC+04:00", b.timeZoneTView.text.toString())
        settings.finish()

        // Back on the times page.
        controller.restart().resume(); idle()
        val standard = expectedTimes(41.0082, 28.9784)
        // Summer time is modelled as PrayTime's base zone plus one hour.
        val changed = expectedTimes(41.0082, 28.9784, asr = 1, summer = true)
        // Hanafi Asr is later by its longer shadow and one more hour of summer time, so together
        // more than 60 minutes.
        assertTrue(minutesOf(changed.asr) > minutesOf(standard.asr) + 60)
        assertEquals(changed.asr, main.findViewById<TextView>(R.id.tv_ikindi).text.toString())
        // Sunrise does not depend on the Asr rule, so it moves by exactly the 60 minutes of summer
        // time.
        assertEquals(minutesOf(standard.sunrise) + 60, minutesOf(main.findViewById<TextView>(R.id.tv_gunes).text.toString()))

        // The widget computes with the same settings.
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(PrayerWidgetProvider::class.java, R.layout.widget_prayer_times))
        // The widget's current entry is the one TimeManager marks active among the eleven times.
        val active = TimeManager(changed).activeTime
        val names = PrayerWidgetProvider.getPrayerNames(app)
        val times = elevenTimes(changed)
        assertEquals("${names[active]} ${times[active]}", view.findViewById<TextView>(R.id.widget_current_prayer).text.toString())
        // The next entry wraps from the last of the eleven back to the first.
        assertEquals(times[(active + 1) % 11], view.findViewById<TextView>(R.id.widget_next_time).text.toString())
    }

    @Test
    fun linksOpenTheirAddresses() {
        val settings = launchSettings()
        // Each link view is paired with the string resource its intent should carry as data.
        val links = mapOf(R.id.tv_kerahat_hadith to R.string.kerahat_hadith_url,
            R.id.tv_sun_moon_calc to R.string.sun_moon_calc_url,
            R.id.tv_world_prayer_times to R.string.world_prayer_times_url)
        for ((id, url) in links) {
            settings.findViewById<TextView>(id).performClick()
            // Each click's intent is taken off Robolectric's queue, so the next iteration sees its
            // own.
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(settings.getString(url), intent.dataString)
        }
    }

    @Test
    fun monthlyTableListsTheMonthWithTodaysTimesAsOnTheTimesPage() {
        savePlace(41.0082, 28.9784)
        val main = launchMain().get()
        val page = listOf(R.id.tv_imsak, R.id.tv_gunes, R.id.tv_ogle, R.id.tv_ikindi, R.id.tv_aksam, R.id.tv_yatsi)
            .map { main.findViewById<TextView>(it).text.toString() }

        val settings = launchSettings()
        val web = shadowOf(settings.findViewById<WebView>(R.id.webView))
        // Before the click the WebView shows the about text.
        assertEquals(settings.getString(R.string.about_html), web.lastLoadDataWithBaseURL.data)

        settings.findViewById<TextView>(R.id.tv_monthly_prayer_calc).performClick()
        val html = web.lastLoadDataWithBaseURL.data
        // Dropping the text before the first row and the header row leaves one piece per day.
        val rows = html.split("<tr").drop(2)
        val today = Calendar.getInstance()
        // One row per day, for example 30 in a 30-day month.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), rows.size)
        val todayRow = rows[today.get(Calendar.DAY_OF_MONTH) - 1]
        assertTrue(todayRow.contains("<td>${today.get(Calendar.DAY_OF_MONTH)}</td>"))
        // The first cell is the day number; the six cells after it must equal the page's times in
        // the order listed above.
        assertEquals(page, Regex("<td>([^<]*)</td>").findAll(todayRow).map { it.groupValues[1] }.drop(1).toList())
        // Different first two rows show each day is computed for its own date.
        assertNotEquals(rows[0], rows[1])
    }
}
