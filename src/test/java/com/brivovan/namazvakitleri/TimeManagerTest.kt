/*
 * Checks which of TimeManager's eleven times is active, and how long remains until the next one,
 * for one fixed day of times. The default zone is shifted so the local clock reads a chosen hour.
 * This includes the times after midnight and before fajr.
 */
package com.brivovan.namazvakitleri

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class TimeManagerTest {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    // teheccud 03:30, fajr 05:00 ... ishaend 22:00, midnight 00:30 (after the date line)
    private val day = PrayResult(
        imsak = "03:30", fajr = "05:00", sunrise = "06:30", israk = "07:00", dhuhr = "12:06",
        ogle = "12:10", asr = "15:30", sunset = "18:00", maghrib = "18:00", isha = "19:30",
        gece = "20:00", qible = "11:00", midnight = "00:30", ishaend = "22:00", teheccud = "03:30"
    )

    /**
     * remainingTime is in milliseconds. The 1.5-minute tolerance covers the real seconds kept by
     * setClockTo.
     */
    private fun check(hour: Int, minute: Int, active: Int, remainingMinutes: Int) {
        setClockTo(hour, minute)
        val tm = TimeManager(day)
        assertEquals("active at $hour:$minute", active, tm.activeTime)
        assertEquals("remaining at $hour:$minute", remainingMinutes.toDouble(), tm.remainingTime / 60_000.0, 1.5)
    }

    @Test
    fun nextAndActiveTimeAroundMidnightAndBeforeFajr() {
        check(13, 0, active = 4, remainingMinutes = 150)   // öğle, then ikindi at 15:30
        check(23, 30, active = 9, remainingMinutes = 60)   // third of night, then midnight 00:30
        // At 00:45 the midnight entry stays active until teheccud at 03:30, 165 minutes later.
        check(0, 45, active = 10, remainingMinutes = 165)  // midnight, then teheccud 03:30
        check(4, 0, active = 0, remainingMinutes = 60)     // teheccud, then fajr 05:00
    }
}
