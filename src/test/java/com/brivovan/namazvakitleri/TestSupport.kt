package com.brivovan.namazvakitleri

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// Helpers shared by the tests: the phone's clock, place and services, and what the app should show.

/** Minutes since midnight of "HH:mm". */
fun minutesOf(time: String): Int = time.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

/** Sets the default time zone to a fixed offset from UTC, in minutes. */
fun setZone(offsetMinutes: Int) {
    val abs = Math.abs(offsetMinutes)
    // The sign is written separately and the minutes use the absolute value: -210 gives
    // "GMT-03:30", not "GMT-03:-30".
    TimeZone.setDefault(TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offsetMinutes < 0) "-" else "+", abs / 60, abs % 60)))
}

/** Sets the default time zone so that the local clock reads hour:minute now. */
fun setClockTo(hour: Int, minute: Int) {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val nowUtc = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)
    // Adding 1440 before the second % keeps the offset in 0..1439 when the target is behind UTC.
    var offset = ((hour * 60 + minute - nowUtc) % 1440 + 1440) % 1440
    // Offsets past 12 hours become negative. Asking for 23:00 at 01:00 UTC gives -120 (UTC-2), not
    // +1320.
    if (offset > 720) offset -= 1440
    setZone(offset)
}

/**
 * A longitude near the equator (latitude 1) where the current moment falls [minutesAfter] minutes
 * after the event that [event] picks from the day's times; the default time zone is set to that
 * longitude's solar time, so the local day is the solar day.
 */
fun longitudeWhereNowIs(event: (PrayResult) -> String, minutesAfter: Int): Double {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // The event's UTC time at longitude 0, latitude 1, offset 0, for today's UTC date.
    val at0 = minutesOf(event(PrayTime().getPrayerTimes(utc, 1.0, 0.0, 0.0)))
    val nowUtc = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)
    // At longitude L the event comes L/15 hours earlier in UTC.
    var lng = (at0 + minutesAfter - nowUtc) / 4.0
    // Wraps into -180..180. -190 becomes 170.
    lng = ((lng + 180) % 360 + 360) % 360 - 180
    // Zone offset of 4 minutes per degree, so -30° gives GMT-02:00, matching local solar time.
    setZone(Math.round(lng * 4).toInt())
    return lng
}

/** The times that MainActivity computes for a place and a day from today, with the settings given. */
fun expectedTimes(lat: Double, lng: Double, dayOffset: Int = 0, asr: Int = 0, summer: Boolean = false): PrayResult {
    val time = PrayTime()
    time.asrJuristic = asr
    val date = Calendar.getInstance()
    date.add(Calendar.DAY_OF_MONTH, dayOffset)
    // The offset is in hours: the base zone, plus one in summer.
    return time.getPrayerTimes(date, lat, lng, time.baseTimeZone + if (summer) 1 else 0)
}

/** The eleven times in TimeManager's order. */
fun elevenTimes(r: PrayResult) = PrayerWidgetProvider.getPrayerTimes(r).toList()

fun prefs() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

fun savePlace(lat: Double, lng: Double, address: String = "") {
    // The place is stored as strings.
    prefs().lat = lat.toString(); prefs().lng = lng.toString(); prefs().address = address
}

fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** The phone's GPS reports this fix as its last known location. */
fun gpsFix(lat: Double, lng: Double) {
    val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
    })
}

fun address(subLocality: String, locality: String) = Address(Locale("tr", "TR")).apply {
    this.subLocality = subLocality; this.locality = locality; countryName = "Türkiye"
}

/** Robolectric's framework clock starts near 1970: set it to the real time, as a phone's is. */
fun syncPhoneClock() {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
}

/** Creates MainActivity, lets its geocoder answer [addresses], then starts and shows it. */
fun launchMain(vararg addresses: Address): ActivityController<MainActivity> {
    syncPhoneClock()
    // Only created here, so the geocoder answers are in place before start and resume run.
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    setAddresses(controller.get(), *addresses)
    controller.start().resume().visible()
    idle()
    return controller
}

fun setAddresses(activity: MainActivity, vararg addresses: Address) {
    // Reads the private field named "geocoder" by reflection. Renaming that field breaks every
    // test using launchMain.
    val field = MainActivity::class.java.getDeclaredField("geocoder").apply { isAccessible = true }
    shadowOf(field.get(activity) as Geocoder).setFromLocation(addresses.toList())
}

/**
 * Runs the main looper for a while of its clock, after the background loopers (Play services
 * answers on its own thread) have run what they hold.
 */
fun idle(seconds: Long = 1) {
    // Done twice, because main-looper work can post to a background looper whose answer returns to
    // the main looper.
    repeat(2) {
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}

/** A canvas that keeps each text and circle drawn on it with its place, and each rotation. */
class RecordingCanvas(bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) : Canvas(bitmap) {
    val texts = mutableListOf<Triple<String, Float, Float>>()
    val rotations = mutableListOf<Float>()
    val circles = mutableListOf<Triple<Float, Float, Float>>()
    /**
     * These overrides only record. Nothing is drawn, so the 1×1 bitmap merely backs the canvas.
     */
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts.add(Triple(text, x, y)) }
    override fun rotate(degrees: Float) { rotations.add(degrees) }
    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { circles.add(Triple(cx, cy, radius)) }

    /**
     * Records accumulate across calls. A second textsOf also returns the texts from earlier views.
     */
    fun textsOf(view: View): List<String> { view.draw(this); return texts.map { it.first } }
}
