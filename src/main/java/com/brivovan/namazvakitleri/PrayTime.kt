package com.brivovan.namazvakitleri

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class PrayTime {

    // ---------------------- Calculation Methods -----------------------

    val SUNNEH = 0
    // -------------------- Some Constants --------------------

    private var timeZone=0.0
    private var jDate=0.0
    private var lat=0.0
    private var lng=0.0
    private var kible=0.0
    //---------------------- Technical Settings --------------------
    private var calcMethod       // caculation method
            = SUNNEH
    var asrJuristic       // Juristic method for Asr
            = 0

    fun setCalcMethod(v: Int) {
        calcMethod = v
    }

    //---------------------- Calc Method Parameters --------------------

// Sun angles (in degrees) used for the prayer times.
    private val paramImsak    = 18.0
    private val paramFajr     = 12.8
    /**
     * A negative angle means the sun is 5° above the horizon.
     */
    private val paramIsrak=-5.0   // offset after sunrise

    private val paramIsha  = 12.5
    private val paramGece   = 18.0
    private val paramSun    = 0.833 // suns up/down from -0.833
    private val paramMaghribMin = 1.0  // minutes

    /**
     * calculate prayer times for a given date/coordinates
     *
     * @param date Calendar
     * @param latitude double
     * @param longitude double
     * @param tZone double
     * @return PrayResult
     */


    fun getPrayerTimes(date:Calendar, latitude:Double, longitude:Double, tZone:Double):PrayResult
    {
        lat = latitude
        lng = longitude
        timeZone = tZone
        // Julian day at 0h UT, shifted by longitude. For lng 30 this subtracts 30/360 = 0.0833 day
        // (2 h) to get local solar time.
        jDate = julian(date[Calendar.YEAR], date[Calendar.MONTH] + 1, date[Calendar.DAY_OF_MONTH]) - lng / (15 * 24.0)
        return computeTimes()
    }

    private fun computeTimes():PrayResult
    {
        // Guessed hours per event. They are turned into day fractions (6.0 becomes 0.25) and added
        // to jDate to evaluate the sun near each event.
        val offsets = arrayOf(
            "imsak" to 5.0,
            "fajr" to 5.0,
            "sunrise" to 6.0,
            "hsunrise" to 6.0,
            "israk" to 6.0,
            "dhuhr" to 12.0,
            "asr" to 15.0,
            "sunset" to 18.0,
            "hsunset" to 18.0,
            "maghrib" to 18.0,
            "isha" to 20.0,
            "gece" to 20.0
        )

        var times = computePrayerTimes(mutableMapOf(*offsets))

        for (k in times.keys.toList()) {
            // Converts local solar hours to zone hours. For tZone 3 and lng 30 this adds 3 - 2 = 1
            // hour.
            times[k] = times[k]!! + timeZone - lng / 15.0
        }

        // Replaces the angle-based Maghrib with sunset plus paramMaghribMin, 1 minute.
        times["maghrib"] = times["sunset"]!! + paramMaghribMin / 60.0
        // 0.2/3 h = 4 minutes after dhuhr.
        val Duha = times["dhuhr"]!! + 0.2/3
        // kible is set as a side effect of asrTime inside computePrayerTimes, so this line must
        // run after that call.
        val QibleTime = times["dhuhr"]!! + kible
        val Midnight = times["dhuhr"]!! + 12
        // hsunset plus a third of the span from hsunset to fajr. With hsunset 18 and fajr 5,
        // fixHour(-13) = 11, so 18 + 11/3 gives 21:40.
        val ThirdOfNight=times ["hsunset"]!!+fixHour(times ["fajr"]!!-times ["hsunset"]!!)/3
        // Arguments are positional. The last four are raw zone hours and may be NaN; floatToTime24
        // turns NaN into "-----".
        return PrayResult(
            floatToTime24(times["imsak"]!!),
            floatToTime24(times["fajr"]!!),
            floatToTime24(times["sunrise"]!!), // as sunrise
            floatToTime24(times["israk"]!!),
            floatToTime24(times["dhuhr"]!!), //exact mid
            floatToTime24(Duha), //duha
            floatToTime24(times["asr"]!!),
            floatToTime24(times["sunset"]!!), // as sunset
            floatToTime24(times["maghrib"]!!),
            floatToTime24(times["isha"]!!),
            floatToTime24(times["gece"]!!),  // gece
            floatToTime24(QibleTime),
            floatToTime24(Midnight),
            floatToTime24(ThirdOfNight),
            floatToTime24(times["imsak"]!!),
            floatToTime24(fixHour(times["hsunset"]!!-times["hsunrise"]!!)),
            floatToTime24(fixHour(times["hsunrise"]!!-times["fajr"]!!+times["isha"]!!-times["hsunset"]!!)),
            floatToTime24(fixHour(24-fixHour(times["hsunset"]!!-times["hsunrise"]!!)-fixHour(times["hsunrise"]!!-times["fajr"]!!+times["isha"]!!-times["hsunset"]!!))),
            times["imsak"]!!,   // imsak exact val
            times["sunrise"]!!, // sunrise exact val
            times["sunset"]!!, // sunset exact val
            times["maghrib"]!!, // maghrib exact val
        )
    }


    private fun computePrayerTimes(times0:Map<String,Double>):MutableMap<String,Double>
    {
        var times = times0.toMutableMap()
        for (k in times.keys.toList()) {
            times[k] = times[k]!! / 24.0
        }

        var Imsak    = sunAngleTime(this.paramImsak, times["imsak"]!!, true)//1 Imsak
        var Fajr     = sunAngleTime(this.paramFajr, times["fajr"]!!, true)//2 Fajr
        val Sunrise  = sunAngleTime(riseSetAngle(), times["sunrise"]!!, true)
        var Hsunrise  = sunAngleTime(this.paramSun, times["hsunrise"]!!, true)//3 Dogus
        val Israk  = sunAngleTime(this.paramIsrak, times["israk"]!!, true)//4 Israk (roughly after Sunrise)
        val Dhuhr    = midDay(times["dhuhr"]!!)//
        var Asr      = asrTime(asrJuristic + 1.0, times["asr"]!!)//5 Asr
        val Sunset   = sunAngleTime(riseSetAngle(), times["sunset"]!!, false)
        var HSunset   = sunAngleTime(this.paramSun, times["hsunset"]!!, false)//Hsunset akşam
        val Maghrib  = sunAngleTime(0.0, times["maghrib"]!!, false)//Maghrib akşam ezanı
        var Isha     = sunAngleTime(this.paramIsha, times["isha"]!!, false) //6 İsha
        var Gece     = sunAngleTime(this.paramGece, times["gece"]!!, false)

        // special cases
        val  HSunsetAngleDiff=fixHour(HSunset - Hsunrise)//sabah aksam kopması engellemek için dif açı
        // This is NaN when either Fajr or Isha is NaN, because the sun never reached the angle.
        val  SunsetAngleDiff=fixHour(Fajr - Isha) //whether Isha is before Fajr
        val  SunriseAsrAngleDiff =fixHour(Sunrise - Sunset)
        // NaN fails every comparison, and Gece > 0 is false only when Gece is NaN. The special
        // cases run in order, so a later case overwrites an earlier one.
        if ((Gece > 0 || SunsetAngleDiff > 1) && HSunsetAngleDiff < 5) {
            Hsunrise = Dhuhr-2.5
            Imsak  = Dhuhr-6.25  // Sünnet Kerraha
            HSunset   = Dhuhr+2.5
            Isha   = Dhuhr+5
            Gece = Dhuhr+6.25  // Bekle
            Fajr     = Dhuhr-5
        }
        if ((Gece > 0 || SunsetAngleDiff > 0) && (Sunrise.isNaN() || Sunset.isNaN())) {
            Hsunrise = Dhuhr-2.5
            Fajr     = Dhuhr-5
            Imsak  = Dhuhr-6.15
            HSunset   = Dhuhr+2.5
            Isha   = Dhuhr+5
            Gece = Dhuhr+6.15
        }
        // Mitte is computed from the new Fajr, so Imsak and Gece move symmetrically around Fajr
        // and Isha.
        if (SunriseAsrAngleDiff >=7 && (SunsetAngleDiff.isNaN() || SunsetAngleDiff < 5)) {
            Fajr = Dhuhr-9.5
            val Mitte  =fixHour( Sunrise - Fajr)/2
            Isha  = Dhuhr+9.5
            Imsak  = Fajr-Mitte
            Gece=Isha+Mitte
        }
        if (Gece.isNaN() && (SunriseAsrAngleDiff.isNaN() || SunriseAsrAngleDiff < 7)) {
            Hsunrise = Dhuhr-8.5
            Fajr     = Dhuhr-9.5
            Imsak  = Dhuhr-10
            HSunset   = Dhuhr+8.5
            Isha   = Dhuhr+9.5
            Gece = Dhuhr+10
        } //end of special cases
        // Fallback that puts Gece half the Sunset–Isha span after Isha.
        if (Gece.isNaN()) {
            Gece = Isha+(Isha-Sunset)/2
        }
        //solve high lat Asr or Gece
        if (((this.lat > 55 )|| ((this.lat < -55 )))) {
            Asr  = Dhuhr +fixHour(HSunset-Dhuhr)/2
        }

        times = mutableMapOf(
            "imsak"    to Imsak,
            "fajr"     to Fajr,
            "sunrise"  to Sunrise ,
            "hsunrise"  to Hsunrise ,
            "israk"  to Israk ,//4
            "dhuhr"    to Dhuhr,
            "asr"      to Asr,
            "sunset"   to Sunset ,
            "hsunset"   to HSunset ,//5
            "maghrib"  to Maghrib,
            "isha"     to Isha,
            "gece"  to Gece
        )
        return times
    }



    // compute the position of the sun at a given time
    private fun sunPosition(jd: Double): Pair<Double, Double> {
        // Days since the J2000.0 epoch (2451545.0).
        val d = jd - 2451545.0
        val g = fixAngle(357.529 + 0.98560028 * d)
        val q = fixAngle(280.459 + 0.98564736 * d)
        val L = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g))
        val e = 23.439 - 0.00000036 * d
        val declination = darcsin(dsin(e) * dsin(L))

        val rA = darctan2(dcos(e) * dsin(L), dcos(L)) / 15.0
        val rA1 = fixHour(rA)
        // Equation of time in hours; q/15 and rA1 are both hours.
        val equationOfTime = q / 15.0 - rA1
        return Pair(declination,equationOfTime)

    }


    // compute mid-day (Dhuhr, Zawal) time
    private fun midDay(time:Double):Double
    {
        val eqt = sunPosition(jDate + time).second
        val noon = fixHour(12.0 - eqt)
        return noon
    }



    // compute the time at which sun reaches a specific angle below horizon
    private fun sunAngleTime(angle:Double, time:Double, ccw:Boolean):Double
    {
        val decl = sunPosition(jDate + time).first
        val noon = midDay(time)

        // NaN when the sun never reaches the given angle on that day
        val t = darccos((-dsin(angle) - dsin(decl) * dsin(lat)) /(dcos(decl) * dcos(lat))) * (1.0 / 15.0)
        // ccw gives morning events before noon, otherwise after. t is in hours because degrees are
        // divided by 15.
        return noon+ if (ccw) -t else t
    }



    // compute asr time; also updates the kible time
    private fun asrTime(factor:Double, time:Double):Double
    {
        val decl = sunPosition(jDate + time).first
        // factor is the shadow-length multiple (asrJuristic 0 gives 1). The result is negative,
        // meaning the sun is above the horizon in sunAngleTime.
        val angle = -darccot(factor + dtan(Math.abs(lat - decl)))
        val toRad=0.017453292519943295 // degrees to radians
        val kaabaLat=0.37389246087678446 // Kaaba latitude in radians
        val kaabaLng=39.82615 // Kaaba longitude in degrees
        val lngDiff=(lng - kaabaLng) *toRad
        val so4= (tan(kaabaLat)/tan(lat*toRad)) -cos(lngDiff)
        val so1=atan(so4/ sin(lngDiff) )/toRad + 180.0
        val so=so1 - floor(so1 / 180.0) * 180.0 // reduced to 0..180
        val tanDecl=tan(decl*toRad)

        val s3= (1 /tan(lat*toRad)) *tanDecl* cos(so*toRad)

        // abs keeps sqrt real when |s3| exceeds 1.
        val a=Math.PI/2 - atan(s3/(sqrt(Math.abs(1.0-s3*s3))))
        val Plus=if (a < 0) PI else 0.0
        // Converts degrees to hours by dividing by 15.
        kible=( so- (a+Plus)/toRad)/15
        val Asr= sunAngleTime(angle, time, false )
        return Asr
    }



    // compute julian date
    private fun julian(year:Int, month:Int, day:Int):Double
    {
        var year2=year
        var month2=month
        // January and February count as months 13 and 14 of the previous year.
        if (month2 <= 2) {
            year2-=1
            month2+=12
        }
        val a = Math.floor(year2 / 100.0)
        // Gregorian century correction. For 2000-01-01: a = 19, b = -13, giving 2451544.5.
        val b = (2 - a + floor(a / 4.0))
        return Math.floor(365.25 * (year2 + 4716)) + Math.floor(30.6001 * (month2 + 1)) + day + b - 1524.5
    }


    //---------------------- Calculation Functions -----------------------

    // convert double hours to 24h format
    private fun floatToTime24(time:Double):String
    {
        if (time.isNaN()) return "-----"
        // Adds 30 seconds so floor rounds to the nearest minute. 5.9958 h (05:59:45) becomes
        // 06:00, and 23:59:45 wraps to 00:00.
        val times = fixHour(time + 1.0 / 120) // for rounding to the nearest minute
        val hours = Math.floor(times).toInt()
        val minutes = Math.floor((times - hours) * 60).toLong()
        return String.format("%02d:%02d", hours, minutes)
    }


    // range reduce angle in degrees.
    private fun fixAngle(a:Double):Double
    {
        var b=a - 360.0 * Math.floor(a / 360.0)
        return if (b < 0) b + 360 else b
    }


    // range reduce hours to 0..23
    private fun fixHour(a:Double):Double
    {
        var ba=a - 24.0 * Math.floor(a / 24.0)
         return if (ba < 0) ba + 24 else ba
    }



    //---------------------- Trigonometric Functions -----------------------

    // degree sin

    private fun dsin(d:Double):Double
    {
        return sin(Math.toRadians(d))
    }


    // degree cos
    private fun dcos(d:Double):Double
    {
        return cos(Math.toRadians(d))
    }
    // degree tan
    private fun dtan(d:Double):Double
    {
        return tan(Math.toRadians(d))
    }

    // degree arcsin
    private fun darcsin(x:Double):Double
    {
        return Math.toDegrees(asin(x))
    }

    // degree arccos
    private fun darccos(x:Double):Double
    {
        return Math.toDegrees(acos(x))
    }


    // degree arctan2
    private fun darctan2(y:Double, x:Double):Double
    {
        return Math.toDegrees(atan2(y, x))
    }


    // degree arccot
    private fun darccot(x:Double):Double {
        return Math.toDegrees(atan2(1.0, x))
    }
    private fun riseSetAngle():Double
    {
    // 0.833° covers refraction plus the solar radius at rise and set.
    return 0.833
    }

    // compute base time-zone of the system in hours
    val baseTimeZone: Double
        get()
        {
            val tz=TimeZone.getDefault()
            val TZ = tz.getOffset(System.currentTimeMillis())
            // Offset in hours at the current instant, so DST follows today rather than the
            // calculated date.
            return TZ / 1000.0 / 3600.0
        }

}
