/*
 * Checks PrayTime's times against sun positions from commons-suncalc, each within two minutes:
 * Istanbul at both solstices, and Tromsø, where the sun neither rises nor sets on those days. Each
 * expected value is a suncalc event turned into fractional minutes since local midnight by
 * minutes. assertNear then compares it with PrayTime's "HH:mm" text, read through minutesOf.
 */
package com.brivovan.namazvakitleri

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.shredzone.commons.suncalc.SunPosition
import org.shredzone.commons.suncalc.SunTimes
import java.time.ZonedDateTime
import java.util.GregorianCalendar
import kotlin.math.atan
import kotlin.math.tan

class PrayTimeTest {

    private val lat = 41.0082
    private val lng = 28.9784

    /**
     * Rise and set of the moment the sun crosses the given altitude in degrees on that 2026 day in
     * Istanbul time; a negative angle is below the horizon.
     */
    private fun sunTimes(day: Int, month: Int, angle: Double) = SunTimes.compute()
        .on(2026, month, day).timezone("Europe/Istanbul").at(lat, lng).twilight(angle).execute()

    /**
     * Seconds are kept as a fraction, so 05:12:30 gives 312.5.
     */
    private fun minutes(t: ZonedDateTime) = t.hour * 60 + t.minute + t.second / 60.0

    /**
     * The actual text has whole minutes only, so the two-minute tolerance also absorbs PrayTime's
     * rounding.
     */
    private fun assertNear(expected: Double, actual: String, what: String) =
        assertEquals(what, expected, minutesOf(actual).toDouble(), 2.0)

    // Istanbul, summer and winter solstice, against commons-suncalc's sun angles.
    @Test
    fun istanbulTimesMatchTheSunAngles() {
        // Months here are 1-based for suncalc; GregorianCalendar below takes month - 1.
        for ((day, month) in listOf(21 to 6, 21 to 12)) {
            val r = PrayTime().getPrayerTimes(GregorianCalendar(2026, month - 1, day), lat, lng, 3.0)
            val visual = SunTimes.compute().on(2026, month, day).timezone("Europe/Istanbul").at(lat, lng).execute()
            assertNear(minutes(visual.rise!!), r.sunrise, "sunrise $month")
            assertNear(minutes(visual.set!!), r.sunset, "sunset $month")
            assertNear(minutes(visual.noon!!), r.dhuhr, "dhuhr $month")
            // Maghrib is expected one minute after the visual sunset.
            assertNear(minutes(visual.set!!) + 1, r.maghrib, "maghrib $month")
            assertNear(minutes(sunTimes(day, month, -18.0).rise!!), r.imsak, "imsak $month")
            assertNear(minutes(sunTimes(day, month, -12.8).rise!!), r.fajr, "fajr $month")
            // Israk is where the rising sun reaches 5° above the horizon, so it comes after
            // sunrise.
            assertNear(minutes(sunTimes(day, month, 5.0).rise!!), r.israk, "israk $month")
            assertNear(minutes(sunTimes(day, month, -12.5).set!!), r.isha, "isha $month")
            assertNear(minutes(sunTimes(day, month, -18.0).set!!), r.gece, "gece $month")

            // Asr: the shadow is the object's length (Hanafi: twice) plus its noon shadow.
            val noonAltitude = SunPosition.compute().on(visual.noon!!).at(lat, lng).execute().trueAltitude
            for (juristic in 0..1) {
                // Shadow per unit height at Asr: for example, at a noon altitude of 45° the noon
                // shadow is 1, giving 2 for juristic 0 and 3 for juristic 1.
                val shadow = juristic + 1 + 1 / tan(Math.toRadians(noonAltitude))
                // The sun's altitude at which that shadow is cast: atan(1/2) ≈ 26.6° in the 45°
                // example.
                val asrAngle = Math.toDegrees(atan(1 / shadow))
                val asr = PrayTime().apply { asrJuristic = juristic }
                    .getPrayerTimes(GregorianCalendar(2026, month - 1, day), lat, lng, 3.0).asr
                // Asr falls in the afternoon, so the expected value is the setting crossing of
                // that altitude.
                assertNear(minutes(sunTimes(day, month, asrAngle).set!!), asr, "asr $juristic $month")
            }
        }
    }

    // Tromsø: midnight sun and polar night take the fixed offsets from noon.
    @Test
    fun farNorthUsesOffsetsFromNoon() {
        // Calendar month 5 is June; at latitude 69.65 the sun does not set, and a missing sunrise
        // shows as "-----".
        val summer = PrayTime().getPrayerTimes(GregorianCalendar(2026, 5, 21), 69.65, 18.96, 2.0)
        val noon = minutesOf(summer.dhuhr)
        assertEquals("-----", summer.sunrise)
        // With no night, imsak, fajr and isha are fixed offsets from noon: 10 h, 9.5 h and 9.5 h.
        assertEquals(noon - 600, minutesOf(summer.imsak))
        assertEquals(noon - 570, minutesOf(summer.fajr))
        assertEquals(noon + 570, minutesOf(summer.isha))
        // Above 55° Asr is half way from noon to the night's start (noon + 8.5 h).
        assertEquals(noon + 255, minutesOf(summer.asr))

        // Month 11 is December: polar night, so sunset is missing and fajr and isha sit 5 h either
        // side of noon.
        val winter = PrayTime().getPrayerTimes(GregorianCalendar(2026, 11, 21), 69.65, 18.96, 1.0)
        val winterNoon = minutesOf(winter.dhuhr)
        assertEquals("-----", winter.sunset)
        assertEquals(winterNoon - 300, minutesOf(winter.fajr))
        assertEquals(winterNoon + 300, minutesOf(winter.isha))
        // Only the order of the winter Asr is checked: after fajr and before isha.
        assertTrue(minutesOf(winter.fajr) < minutesOf(winter.asr) && minutesOf(winter.asr) < minutesOf(winter.isha))
    }
}
