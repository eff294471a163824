/*
 * Shows prayer times for a location that comes from the device or from saved preferences, across
 * three pager pages, together with a qibla bearing, moon and Hijri labels, and alarms for the
 * current day. Location comes from four sources: the fused last location, a one-shot native GPS
 * listener, a one-shot fresh fused request and a periodic fused request. All of them pass through
 * onLocationChanged, which compares the fix with the saved coordinates to decide whether to store
 * it and call setPrayTime. setPrayTime computes a PrayResult, fills the list fragment's views and
 * rebuilds the fields that a one-second main-thread loop reads to redraw the countdown, the
 * kerahat state, the active row and the clock. onCreate must run first because it sets the
 * lateinit fields, and onStop removes every pending location request.
 */
package com.brivovan.namazvakitleri

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.util.IslamicCalendar
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class MainActivity : AppCompatActivity() {

    /**
     * Each lateinit field is assigned in onCreate, so reading one before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geocoder: Geocoder
    private lateinit var appPreferences: AppPreferences
    private lateinit var adapter: MainPagerAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabList: TextView
    private lateinit var tabCalendar: TextView
    private lateinit var tabClock: TextView
    
    /**
     * Holds the most recent PrayResult, replaced on every setPrayTime call, including calls for
     * other days.
     */
    private var lastResult: PrayResult? = null
    /**
     * Stays null until the first setPrayTime, so the one-second loop shows nothing for the
     * countdown and uses -1 as the active index until then.
     */
    private var timeManager: TimeManager? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The order is fixed by setPrayTime, and updateRemainingTime reads indexes 3, 4 and 6 as
     * israk, ogle and maghrib, so reordering this list changes the kerahat checks.
     */
    private var currentPrayerEntries: List<PrayerClockView.PrayerEntry> = emptyList()
    /**
     * Counted in minutes after midnight, the same scale toMins produces, and overwritten by every
     * setPrayTime call.
     */
    private var currentSunriseMins = 420
    private var currentSunsetMins = 1140
    /**
     * Copied from TimeManager.activeTime each second and passed to the clock view, with -1 when
     * there is no TimeManager.
     */
    private var currentActiveIndex = -1
    /**
     * buildHijriLabel reads this value, so it must be set before that label is built, and it keeps
     * the previous day's age when the moon calculation throws.
     */
    private var cachedMoonAge = 0.0 // cached from setPrayTime

    /**
     * Registered in a property initializer, which runs at construction, because the Activity
     * Result API requires registration before the activity reaches STARTED. A grant of either fine
     * or coarse location is enough to continue.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            getLastLocation()
        } else {
            showPermissionDeniedSnackbar()
        }
    }

    /**
     * The result is ignored, and the app keeps working whether the permission is granted or
     * refused.
     */
    private val notifPermLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* sonuç ne olursa olsun uygulama çalışır */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars, and the insets
        // listener below then pads the content view back inside them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The padding is recomputed on every insets change, so the content stays clear of the
        // status and navigation bars after rotation or when the bars change size.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setupToolbar()
        // Preferences, the location client, the geocoder and the adapter must exist before
        // onStart, because onStart immediately reads preferences and may call setPrayTime, which
        // writes into adapter.listFragment.
        appPreferences = AppPreferences.getInstance(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        geocoder = Geocoder(this, resources.configuration.locales[0])
        adapter = MainPagerAdapter(this)
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = adapter

        // Tab bar clicks
        tabList = findViewById(R.id.tab_list)
        tabCalendar = findViewById(R.id.tab_calendar)
        tabClock = findViewById(R.id.tab_clock)

        // The page indexes 0, 1 and 2 must match the adapter's page order and the tab order used
        // by updateTabIndicator.
        tabList.setOnClickListener { viewPager.currentItem = 0 }
        tabCalendar.setOnClickListener { viewPager.currentItem = 1 }
        tabClock.setOnClickListener { viewPager.currentItem = 2 }

        // Sync tab indicator with page changes
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Selecting the list or clock page resets the calendar to today, so the calendar shows
            // today again the next time its page is opened.
            override fun onPageSelected(position: Int) {
                updateTabIndicator(position)
                // Reset calendar to today when leaving CalendarFragment
                if (position != 1) {
                    adapter.calendarFragment.resetToToday()
                }
            }
        })

        // Gear icon → Settings
        findViewById<ImageButton>(R.id.ibtn_settings).setOnClickListener {
            startActivity(Intent(this, Settings::class.java))
        }
    }

    /**
     * Saved coordinates are drawn first, so times appear before any new fix arrives. Without
     * permission, the prompt is shown only when nothing is saved, so a user who refused but has a
     * stored location is not asked again.
     */
    override fun onStart() {
        super.onStart()
        loadFromPreferences()

        if (hasLocationPermission()) {
            getLastLocation()
            startPeriodicLocationUpdates()
            requestNotificationPermissionIfNeeded()
        } else if (!appPreferences.hasSavedLocation()) {
            requestLocationPermission()
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes all three kinds of pending location request so that no callback reaches the
        // activity while it is stopped.
        stopPeriodicLocationUpdates()
        stopGpsDirectly()
        freshLocationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The one-second loop is stopped only here, so it keeps being rescheduled while the
        // activity is stopped but not yet destroyed.
        handler.removeCallbacks(remainingTimeRunnable)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Hide default toolbar title
        supportActionBar?.title = ""
    }

    /**
     * The tab whose index equals position gets the active drawable and light text, and the other
     * two get the inactive colors, so exactly one tab looks active for positions 0 to 2.
     */
    private fun updateTabIndicator(position: Int) {
        val tabs = listOf(tabList, tabCalendar, tabClock)
        tabs.forEachIndexed { index, tab ->
            if (index == position) {
                tab.setBackgroundResource(R.drawable.bg_tab_active)
                tab.setTextColor(0xFFE8F0F2.toInt())
            } else {
                tab.setBackgroundColor(0xFF0E2233.toInt())
                tab.setTextColor(0xFF5A7A8A.toInt())
            }
        }
    }

    /**
     * Returns without doing anything when the stored coordinates are empty or do not parse.
     * Otherwise it recomputes everything for today plus dateOffset days.
     */
    fun onDateOffsetChanged(dateOffset: Int) {
        val lat = appPreferences.lat.toDoubleOrNull() ?: return
        val lng = appPreferences.lng.toDoubleOrNull() ?: return
        setPrayTime(lat, lng, dateOffset)
    }

    /**
     * The summer-mode preference adds one hour to the time zone reported by PrayTime. dateOffset
     * moves the date the same number of days for the prayer times, the printed date, the moon data
     * and the Hijri label.
     */
    fun setPrayTime(latitude: Double, longitude: Double, dateOffset: Int = 0) {
        val time = PrayTime()
        time.asrJuristic = appPreferences.asrMethod
        var timeZone = time.baseTimeZone
        
        if (appPreferences.isSummerModeOn) { timeZone++ }

        val date = Calendar.getInstance()
        if (dateOffset != 0) date.add(Calendar.DAY_OF_MONTH, dateOffset)
        
        // The PrayResult times are "HH:mm" strings, which fmt and toMins both parse by splitting
        // on the colon.
        val result: PrayResult = time.getPrayerTimes(date, latitude, longitude, timeZone)
        lastResult = result

        with(adapter.listFragment) {
            imsakTView?.text = fmt(result.fajr)
            gunesTView?.text = fmt(result.sunrise)
            israkTView?.text = fmt(result.israk)
            ogleTView?.text = fmt(result.ogle)
            ikindiTView?.text = fmt(result.asr)
            aksamTView?.text = fmt(result.maghrib)
            yatsiTView?.text = fmt(result.isha)
            vitrTView?.text = fmt(result.gece)
            midnightTView?.text = fmt(result.midnight)
            ishaendTView?.text = fmt(result.ishaend)
            teheccudTView?.text = fmt(result.teheccud)
        }

        // The date label and the qibla bearing are refreshed along with the times, because each
        // depends on the offset or on the coordinates.
        setDate(dateOffset)
        adapter.listFragment.qiblaTimeTView?.text = fmt(result.qible)
        setQiblaAngle(latitude, longitude)

        // Update ClockView graphic + QiblaFragment
        adapter.listFragment.clockView?.latitude = latitude
        // The qibla fragment receives the raw coordinates together with the bearing already
        // computed here.
        val toQiblaVal = calculateQiblaAngle(latitude, longitude)
        adapter.qiblaFragment.setLocation(latitude, longitude, toQiblaVal)
        currentPrayerEntries = listOf(
            PrayerClockView.PrayerEntry(getString(R.string.teheccud), result.teheccud, toMins(result.teheccud)),
            PrayerClockView.PrayerEntry(getString(R.string.imsak), result.fajr, toMins(result.fajr)),
            PrayerClockView.PrayerEntry(getString(R.string.gunes), result.sunrise, toMins(result.sunrise)),
            PrayerClockView.PrayerEntry(getString(R.string.israk), result.israk, toMins(result.israk)),
            PrayerClockView.PrayerEntry(getString(R.string.ogle), result.ogle, toMins(result.ogle)),
            PrayerClockView.PrayerEntry(getString(R.string.ikindi), result.asr, toMins(result.asr)),
            PrayerClockView.PrayerEntry(getString(R.string.aksam), result.maghrib, toMins(result.maghrib)),
            PrayerClockView.PrayerEntry(getString(R.string.yatsi), result.isha, toMins(result.isha)),
            PrayerClockView.PrayerEntry(getString(R.string.vitr), result.gece, toMins(result.gece)),
            PrayerClockView.PrayerEntry(getString(R.string.third_of_night), result.ishaend, toMins(result.ishaend)),
            PrayerClockView.PrayerEntry(getString(R.string.midnight_prayer), result.midnight, toMins(result.midnight))
        )
        // Set special markers
        adapter.listFragment.clockView?.setThirdOfNight(getString(R.string.third_of_night), result.ishaend, toMins(result.ishaend))
        // The qibla time is drawn as a minute mark, while the day, twilight and night lengths are
        // passed to the clock view unchanged.
        adapter.listFragment.clockView?.setQiblaTime(toMins(result.qible))
        adapter.listFragment.clockView?.setDurations(result.dayLength, result.twilightLength, result.nightLength)

        // Moon data
        adapter.listFragment.clockView?.resetMoonData()
        try {
            val moonCal = GregorianCalendar()
            if (dateOffset != 0) moonCal.add(Calendar.DAY_OF_MONTH, dateOffset)
            // SunMoonCalculator receives latitude and longitude in radians, converted here from
            // the degrees that Location supplies.
            val smc = SunMoonCalculator(moonCal, latitude * (Math.PI / 180.0), longitude * (Math.PI / 180.0))
            smc.calcSunAndMoon()
            adapter.listFragment.clockView?.setMoonData(smc.moonAge, smc.moonIll)
            cachedMoonAge = smc.moonAge
        } catch (_: Exception) {}

        // These are assigned before buildHijriLabel runs, because the evening test in that method
        // compares the current time with currentSunsetMins.
        currentSunriseMins = toMins(result.sunrise)
        currentSunsetMins  = toMins(result.maghrib)

        // Hijri
        adapter.listFragment.clockView?.setHijriDate(buildHijriLabel(dateOffset))

        // A new TimeManager is built for every result, so the countdown and the active index
        // follow the date shown even when the offset is not zero.
        timeManager = TimeManager(result)
        // Alarms are scheduled only for today's times, so browsing other days never replaces them.
        if (dateOffset == 0) AlarmScheduler.scheduleAll(this, result)

        // Removing the callback before posting keeps a single one-second chain running, no matter
        // how often setPrayTime is called.
        handler.removeCallbacks(remainingTimeRunnable)
        handler.post(remainingTimeRunnable)
    }

    /**
     * Each run updates the countdown, the highlight and the clock, then schedules itself again one
     * second later on the main looper.
     */
    private val remainingTimeRunnable = object : Runnable {
        override fun run() {
            updateRemainingTime()
            updateActiveHighlight()
            updateClockView()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Only Turkish and Arabic device languages keep their own locale, and every other language
     * falls back to English month and weekday names.
     */
    private fun getSupportedLocale(): Locale {
        val lang = Locale.getDefault().language
        return when (lang) {
            "tr" -> Locale("tr")
            "ar" -> Locale("ar")
            else -> Locale.ENGLISH
        }
    }

    private fun setDate(dateOffset: Int = 0) {
        // The pattern "d MMMM EEEE" prints the day number, the full month name and the full
        // weekday name in the supported locale.
        val formatter = SimpleDateFormat("d MMMM EEEE", getSupportedLocale())
        val date = Calendar.getInstance()
        if (dateOffset != 0) date.add(Calendar.DAY_OF_MONTH, dateOffset)
        adapter.listFragment.dateTView?.text = formatter.format(date.time)
    }

    // ── Hijri tarih ───────────────────
    private fun buildHijriLabel(dateOffset: Int = 0): String {
        val cal = Calendar.getInstance()
        if (dateOffset != 0) cal.add(Calendar.DAY_OF_MONTH, dateOffset)

        // The Gregorian instant is copied into ICU's IslamicCalendar, and its MONTH field is
        // zero-based, hence the +1 below.
        val hCal = IslamicCalendar()
        hCal.timeInMillis = cal.timeInMillis

        // These are var because the evening rule below may move the date forward one day and read
        // the fields again.
        var day = hCal.get(android.icu.util.Calendar.DAY_OF_MONTH)
        var month = hCal.get(android.icu.util.Calendar.MONTH) + 1
        var year = hCal.get(android.icu.util.Calendar.YEAR)

        // Gün batımından sonra ay yaşı hicri günü en az 0.75 geçmişse bir gün ileri al
        val eveningMins = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        // Sunset minutes are set by setPrayTime from the same times just before it builds this
        // label.
        val isEvening = eveningMins > currentSunsetMins
        // Worked example: after sunset, with cachedMoonAge 15.8 and Hijri day 15, the difference
        // is 0.8, which is at least 0.75, so the label moves to the next day and its month and
        // year are read again, since they can change at month end.
        if (isEvening && (cachedMoonAge - day) >= 0.75) {
            hCal.add(android.icu.util.Calendar.DAY_OF_MONTH, 1)
            day = hCal.get(android.icu.util.Calendar.DAY_OF_MONTH)
            month = hCal.get(android.icu.util.Calendar.MONTH) + 1
            year = hCal.get(android.icu.util.Calendar.YEAR)
        }

        // The month name is looked up by the resource name "hijri_month_" plus the 1-based month
        // number. When no such string exists, the bare number is used.
        val monthNameRes = resources.getIdentifier("hijri_month_$month", "string", packageName)
        val monthName = if (monthNameRes != 0) getString(monthNameRes) else month.toString()
        return "$day $monthName $year H"
    }

    private fun updateRemainingTime() {
        timeManager?.let {
            val remaining = it.remainingTime
            // Worked example: a remaining time of 3,723,000 ms gives 1 hour, 2 minutes and 3
            // seconds, shown as "01:02:03". The % 24 wraps any value of a day or more.
            val hours = (remaining / (1000 * 60 * 60)) % 24
            val minutes = (remaining / (1000 * 60)) % 60
            val seconds = (remaining / 1000) % 60
            val label = getString(R.string.remaining_time)
            val timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            adapter.listFragment.remainingTimeTView?.text = "$label $timeStr"

            // Kerahat yasak vakitleri kontrol et
            val nowMins = Calendar.getInstance().let { cal ->
                cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
            }
            // When the entries are still empty, each of these values falls back to 0. The three
            // ranges below are then empty or negative, so kerahat is always false.
            val israkMins = currentPrayerEntries.getOrNull(3)?.totalMinutes ?: 0
            val ogleMins  = currentPrayerEntries.getOrNull(4)?.totalMinutes ?: 0
            val maghribMins = currentPrayerEntries.getOrNull(6)?.totalMinutes ?: 0

            // Sunrise kerahat lasts from sunrise up to, but not including, israk. The zawal window
            // is the 10 minutes before ogle, and the sunset window is the 40 minutes before
            // maghrib.
            val isSunrise = nowMins in currentSunriseMins until israkMins
            val isZawal   = nowMins in (ogleMins - 10) until ogleMins
            val isSunset  = nowMins in (maghribMins - 40) until maghribMins
            val isKerahat = isSunrise || isZawal || isSunset
            // Kerahat saatinde sadece güneş doğuşu ve batışı saati göster (istiva hariç)
            val showKerahatOnClock = isSunrise || isSunset
            adapter.listFragment.clockView?.setKerahat(showKerahatOnClock)
            adapter.listFragment.clockView?.setKerahatClock(isKerahat)

            // The background pill is changed only when the text view exists, while the clock view
            // flags above are set either way.
            val tv = adapter.listFragment.remainingTimeTView ?: return
            if (isKerahat) {
                tv.setTextColor(0xFFFF4444.toInt())
                tv.setBackgroundResource(R.drawable.bg_remaining_pill_red)
            } else {
                tv.setTextColor(0xFFFFFFFF.toInt())
                tv.setBackgroundResource(R.drawable.bg_remaining_pill)
            }
        }
    }

    private fun updateActiveHighlight() {
        val newIndex = timeManager?.activeTime ?: -1
        currentActiveIndex = newIndex
        adapter.listFragment.updateActiveLayout(newIndex)
    }

    private fun updateClockView() {
        // The clock view is not drawn until setPrayTime has produced entries at least once.
        if (currentPrayerEntries.isEmpty()) return
        val cal = Calendar.getInstance()
        val nowMins = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        val nowSecs = cal.get(Calendar.SECOND)
        adapter.listFragment.clockView?.setData(
            currentPrayerEntries,
            currentSunriseMins,
            currentSunsetMins,
            currentActiveIndex,
            nowMins,
            nowSecs
        )
    }

    /**
     * Worked example: "05:30" gives 5 × 60 + 30 = 330. A string without a colon or with
     * non-numeric parts gives 0.
     */
    private fun toMins(t: String): Int {
        return try {
            val p = t.split(":")
            p[0].toInt() * 60 + p[1].toInt()
        } catch (e: Exception) { 0 }
    }

    /**
     * The 24-hour string is returned unchanged when the device uses 24-hour time. Otherwise
     * "00:15" becomes "12:15 am", "12:00" becomes "12:00 pm" and "13:05" becomes "1:05 pm". Input
     * that cannot be parsed is returned unchanged.
     */
    private fun fmt(time24: String): String {
        if (DateFormat.is24HourFormat(this)) return time24
        return try {
            val parts = time24.split(":")
            var hour = parts[0].toInt()
            val min = parts[1]
            val ampm = if (hour >= 12) "pm" else "am"
            hour = when {
                hour == 0 -> 12
                hour > 12 -> hour - 12
                else -> hour
            }
            "$hour:$min $ampm"
        } catch (e: Exception) { time24 }
    }

    private fun setQiblaAngle(lat: Double, lng: Double) {
        val angle = calculateQiblaAngle(lat, lng)
        // The pattern "#.0" always prints one decimal, so 151.62 becomes "151.6°".
        adapter.listFragment.qiblaAngleTView?.text = DecimalFormat("#.0").format(angle) + "°"
    }

    private fun hasLocationPermission(): Boolean {
        // Only the coarse location permission is checked.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ))
    }

    /**
     * A non-null cached fix is used directly. On a null fix or a failure, the native GPS path
     * starts, and a fresh fused request is added only when no coordinates are saved, so both may
     * deliver a fix to onLocationChanged.
     */
    private fun getLastLocation() {
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    onLocationChanged(location)
                } else {
                    requestGpsDirectly() // Native listener
                    if (!appPreferences.hasSavedLocation()) {
                        requestFreshLocation()
                    }
                }
            }
            .addOnFailureListener {
                requestGpsDirectly()
                if (!appPreferences.hasSavedLocation()) {
                    requestFreshLocation()
                }
            }
    }

    private var freshLocationCallback: LocationCallback? = null
    private fun requestFreshLocation() {
        // This asks for one high-accuracy fix, with a 5 s interval and a 1 s minimum, and does not
        // wait for an accurate location. The callback below also unregisters itself after its
        // first result.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(1000L)
            .setMaxUpdates(1).build()

        // Like the native listener, a request still waiting is replaced here and removed in onStop.
        freshLocationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        freshLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.lastLocation?.let { onLocationChanged(it) }
                fusedLocationClient.removeLocationUpdates(this)
            }
        }
        fusedLocationClient.requestLocationUpdates(request, freshLocationCallback!!, Looper.getMainLooper())
    }

    // Native GPS — GMS konumdan bağımsız
    private fun requestGpsDirectly() {
        // Returns early without permission, since the LocationManager calls require it.
        if (!hasLocationPermission()) return
        val lm = getSystemService(LOCATION_SERVICE) as LocationManager
        try {
            // A cached GPS fix ends the method right away, so no listener is registered.
            // Exceptions from both blocks are swallowed, leaving the fused path as the only
            // source.
            val cached = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (cached != null) { onLocationChanged(cached); return }
        } catch (_: Exception) {}
        try {
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) return
            // The listener removes itself after one fix, so this is a one-shot request; one still
            // waiting is replaced here and removed in onStop.
            stopGpsDirectly()
            gpsListener = object : LocationListener {
                override fun onLocationChanged(loc: Location) {
                    this@MainActivity.onLocationChanged(loc)
                    lm.removeUpdates(this)
                }
            }
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 0f, gpsListener!!, Looper.getMainLooper())
        } catch (_: Exception) {}
    }

    private var gpsListener: LocationListener? = null
    private fun stopGpsDirectly() {
        // Removing and then clearing the field makes a second call do nothing.
        gpsListener?.let { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        gpsListener = null
    }

    // 60 saniyede bir konum günceller
    private var periodicLocationCallback: LocationCallback? = null
    private fun startPeriodicLocationUpdates() {
        if (!hasLocationPermission()) return
        // Stopping first keeps repeated onStart calls from stacking several periodic callbacks.
        stopPeriodicLocationUpdates()
        // The request uses balanced power accuracy, and fixes may arrive as often as every 30 s.
        val request = LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY, 60_000L
        ).setMinUpdateIntervalMillis(30_000L).build()

        periodicLocationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let { onLocationChanged(it) }
            }
        }
        fusedLocationClient.requestLocationUpdates(
            request,
            periodicLocationCallback!!,
            Looper.getMainLooper()
        )
    }

    private fun stopPeriodicLocationUpdates() {
        periodicLocationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        periodicLocationCallback = null
    }

    /**
     * This is the single entry point for every location source. It decides whether a fix is new
     * enough to store and to recompute the times.
     */
    private fun onLocationChanged(location: Location) {
        val lat = location.latitude
        val lng = location.longitude
        val latLabel = getString(R.string.lat_label)
        val lngLabel = getString(R.string.lng_label)
        val coords = getString(R.string.coord_display,
            latLabel, String.format("%.4f", lat), lngLabel, String.format("%.4f", lng))

        val savedLat = appPreferences.lat.toDoubleOrNull()
        val savedLng = appPreferences.lng.toDoubleOrNull()

        // When nothing is saved yet, the first fix is stored, shown as coordinates and geocoded,
        // without any distance check.
        if (savedLat == null || savedLng == null) {
            appPreferences.lat = lat.toString()
            appPreferences.lng = lng.toString()
            adapter.listFragment.addressTView?.text = coords
            setPrayTime(lat, lng)
            setAddress(lat, lng)
            return
        }

        // Hareket mesafesini ölç (100 metreden az değişim yoksay)
        val distResult = FloatArray(1)
        Location.distanceBetween(savedLat, savedLng, lat, lng, distResult)
        // A move under 100 m does not recompute the times by distance, but the neighborhood check
        // can still do so. The negated form also sends a NaN distance into this branch.
        if (!(distResult[0] >= 100f)) {
            checkNeighborhoodChange(lat, lng)
            val savedAddress = appPreferences.address
            if (savedAddress.isNotEmpty()) {
                adapter.listFragment.addressTView?.text = savedAddress
            } else {
                adapter.listFragment.addressTView?.text = coords
            }
            return
        }

        // Moves of 100 m or more replace the stored coordinates, show them until geocoding
        // returns, and recompute everything for today.
        appPreferences.lat = lat.toString()
        appPreferences.lng = lng.toString()
        adapter.listFragment.addressTView?.text = coords
        setPrayTime(lat, lng)
        setAddress(lat, lng)
    }

    private fun checkNeighborhoodChange(lat: Double, lng: Double) {
        try {
            // On API 33 and above, the geocoder answers through a callback, so the result is moved
            // back to the UI thread. Below that level, the call blocks the calling thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(lat, lng, 1) { addresses ->
                    runOnUiThread { compareAndUpdateNeighborhood(addresses, lat, lng) }
                }
            } else {
                @Suppress("DEPRECATION")
                compareAndUpdateNeighborhood(
                    geocoder.getFromLocation(lat, lng, 1) ?: emptyList(), lat, lng)
            }
        } catch (_: Exception) {}
    }

    private fun compareAndUpdateNeighborhood(
        addresses: List<Address>, lat: Double, lng: Double) {
        if (addresses.isEmpty()) return
        // The sub-locality is preferred over the locality. An empty name, or one already contained
        // in the saved address, leaves everything unchanged.
        val newNeighborhood = addresses[0].subLocality
            ?: addresses[0].locality ?: ""
        val currentAddress  = appPreferences.address
        // A new neighborhood name stores the coordinates, recomputes the times and rewrites the
        // saved address, even when the move was shorter than 100 m.
        if (newNeighborhood.isNotEmpty() && !currentAddress.contains(newNeighborhood)) {
            appPreferences.lat = lat.toString()
            appPreferences.lng = lng.toString()
            setPrayTime(lat, lng)
            updateAddressUI(addresses, lat, lng)
        }
    }

    fun loadFromPreferences() {
        val address = appPreferences.address
        val latStr = appPreferences.lat
        val lngStr = appPreferences.lng

        // Nothing is drawn until both stored coordinates are non-empty. When they are, the saved
        // address is shown, or the coordinates with six decimals if no address was saved.
        if (latStr.isNotEmpty() && lngStr.isNotEmpty()) {
            val lat = latStr.toDouble()
            val lng = lngStr.toDouble()
            setPrayTime(lat, lng)
            if (address.isNotEmpty()) {
                adapter.listFragment.addressTView?.text = address
            } else {
                adapter.listFragment.addressTView?.text = "${String.format("%.6f", lat)}, ${String.format("%.6f", lng)}"
            }
        }
    }

    /**
     * If geocoding throws, the raw coordinates with six decimals are shown and no address is
     * saved.
     */
    private fun setAddress(latitude: Double, longitude: Double) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(latitude, longitude, 1) { addresses ->
                    runOnUiThread { updateAddressUI(addresses, latitude, longitude) }
                }
            } else {
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(latitude, longitude, 1) ?: emptyList()
                updateAddressUI(addresses, latitude, longitude)
            }
        } catch (e: Exception) {
            adapter.listFragment.addressTView?.text = "${String.format("%.6f", latitude)}, ${String.format("%.6f", longitude)}"
        }
    }

    private fun updateAddressUI(addresses: List<Address>, lat: Double, lng: Double) {
        if (addresses.isNotEmpty()) {
            val addr = addresses[0]
            // Bulunduğu yere en yakın isimleri birleştir
            val addressParts = listOf(
                addr.subLocality,
                addr.locality,
                addr.subAdminArea,
                addr.adminArea,
                addr.countryName
            ).filterNotNull().filter { it.isNotBlank() }.distinct()
            
            val fullAddress = addressParts.joinToString(", ")
            adapter.listFragment.addressTView?.text = fullAddress
            // Only a geocoded address is saved. The fallback below shows coordinates without
            // storing them.
            appPreferences.address = fullAddress
        } else {
            adapter.listFragment.addressTView?.text = "${String.format("%.6f", lat)}, ${String.format("%.6f", lng)}"
        }
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // True when either the GPS provider or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
               locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun showSnackbar(msg: String) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show()
    }

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are not
        // asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun showPermissionDeniedSnackbar() {
        // The snackbar stays until it is dismissed, and its action opens this app's system details
        // page, where location permission can be granted.
        Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.permission_denied_explanation),
            Snackbar.LENGTH_INDEFINITE
        ).setAction(getString(R.string.settings)) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }.show()
    }

    /**
     * The formula atan2(sin Δλ, cos φ1·tan φ2 − sin φ1·cos Δλ) gives the initial great-circle
     * bearing in degrees clockwise from north. kaabaLat is used directly as radians, and kaabaLng
     * is converted from degrees.
     */
    private fun calculateQiblaAngle(lat: Double, lng: Double): Double {
        val toRad = Math.PI / 180.0
        // Kabe enlemi (radyan) ve boylamı (derece)
        val kaabaLat = 0.37389246087678446
        val kaabaLng = 39.82615
        val userLat = lat * toRad
        val deltaLng = (kaabaLng - lng) * toRad

        // Worked example: on the same meridian as the target, y is 0. A point south of the target
        // then gets x > 0 and a bearing of 0°, and a point north of it gets 180°.
        val y = sin(deltaLng)
        val x = cos(userLat) * tan(kaabaLat) - sin(userLat) * cos(deltaLng)
        var angle = 180.0 * atan2(y, x) / Math.PI

        // The final step folds a negative result into the 0–360 range, and the modulo keeps
        // exactly 360 at 0.
        if (angle < 0) angle += 360.0
        return angle % 360.0
    }
}
