package com.brivovan.namazvakitleri

import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.MoonPosition
import org.shredzone.commons.suncalc.SunPosition
import java.util.Calendar

/**
 * Sun and moon positions for one place and moment, from commons-suncalc. The coordinates come in
 * radians; the results are radians too: azimuth clockwise from north, elevation above the horizon.
 * The moment is the Calendar's own instant, whatever its time zone.
 */
class SunMoonCalculator(private val cal: Calendar, private val lonRad: Double, private val latRad: Double) {

    /**
     * All four are in radians and stay 0.0 until calcSunAndMoon has run.
     */
    var sunAz = 0.0
    var sunEl = 0.0
    var moonAz = 0.0
    var moonEl = 0.0

    /** Days since the last new moon. */
    var moonAge = 0.0

    /** Lit fraction of the moon's disc, 0 (new) to 1 (full). */
    var moonIll = 0.0

    fun calcSunAndMoon() {
        // commons-suncalc takes and returns degrees, so the radian inputs are converted here and
        // every result is converted back.
        val lat = Math.toDegrees(latRad)
        val lng = Math.toDegrees(lonRad)

        val sun = SunPosition.compute().on(cal).at(lat, lng).execute()
        sunAz = Math.toRadians(sun.azimuth)
        sunEl = Math.toRadians(sun.altitude)

        val moon = MoonPosition.compute().on(cal).at(lat, lng).execute()
        moonAz = Math.toRadians(moon.azimuth)
        moonEl = Math.toRadians(moon.altitude)

        // The phase runs from -180 (new moon) through 0 (full) to 180 (the next new moon), so it
        // gives the share of the synodic month that has passed.
        val illumination = MoonIllumination.compute().on(cal).execute()
        moonIll = illumination.fraction
        // Worked example: phase -180 gives age 0, phase 0 gives 14.77 days (half of 29.53), and
        // phase 90 gives 0.75 × 29.53 = 22.15 days.
        moonAge = (illumination.phase + 180.0) / 360.0 * SYNODIC_MONTH
    }

    companion object {
        /**
         * Mean length of a synodic month in days. It only scales moonAge and never affects
         * position.
         */
        private const val SYNODIC_MONTH = 29.530588853
    }
}
