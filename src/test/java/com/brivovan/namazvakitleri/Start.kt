package com.brivovan.namazvakitleri

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.TimeZone

/**
 * Starts the app as a phone would, in Robolectric: the location permission granted, a GPS fix at
 * -Dlat and -Dlng, the phone's time zone -Dtz, then MainActivity. Prints what the times page shows
 * and saves a screenshot of each page under target/. Not a test: surefire leaves it out and the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr-rTR-w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // Without -Dlat and -Dlng, Istanbul's coordinates are used.
        val lat = System.getProperty("lat", "41.0082").toDouble()
        val lng = System.getProperty("lng", "28.9784").toDouble()
        // The phone's clock and time zone: the machine's time, the zone -Dtz or the machine's.
        System.getProperty("tz")?.let { TimeZone.setDefault(TimeZone.getTimeZone(it)) }
        // Robolectric's framework clock starts near 1970. It is set to the machine's real time, so
        // the page shows today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity is built, so it reads the location instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix is stamped with the current time, so it counts as a fresh last-known
            // location.
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs two seconds of the main looper's clock, so work posted during start-up has finished
        // before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // A missing view gives null, which prints as "null" rather than failing.
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text
        println("Address: " + text(R.id.tv_address))
        println("Date: " + text(R.id.tv_date))
        val rows = listOf(
            R.string.teheccud to R.id.tv_teheccud, R.string.imsak to R.id.tv_imsak,
            R.string.gunes to R.id.tv_gunes, R.string.israk to R.id.tv_israk,
            R.string.ogle to R.id.tv_ogle, R.string.ikindi to R.id.tv_ikindi,
            R.string.aksam to R.id.tv_aksam, R.string.yatsi to R.id.tv_yatsi,
            R.string.vitr to R.id.tv_vitr, R.string.third_of_night to R.id.tv_ishaend,
            R.string.midnight_prayer to R.id.tv_midnight
        )
        // Names are padded to 20 characters, so the times line up in one column.
        for ((name, id) in rows) println("  " + activity.getString(name).padEnd(20) + text(id))
        println(text(R.id.tv_remaining_time))
        println(activity.getString(R.string.qible_time) + ": " + text(R.id.qible_time))
        println(activity.getString(R.string.qible_angle) + ": " + text(R.id.qible_angle))

        val tabs = listOf(R.id.tab_list, R.id.tab_calendar, R.id.tab_clock)
        // The page index numbers the screenshots 1 to 3, in tab order.
        for ((page, tab) in tabs.withIndex()) {
            activity.findViewById<TextView>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val root = activity.window.decorView
            // Drawing into the bitmap needs NATIVE graphics mode. At xxhdpi (3 px per dp), w411dp
            // gives about 1233 px.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory, which is the project root when run
            // from the start command.
            val file = File("target/screenshot-${page + 1}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + file.absolutePath)
        }
    }
}
