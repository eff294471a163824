/*
 * Checks the pager's calendar and qibla pages, the home-screen widget, the clock fragment,
 * PrayerClockView and every view binding. Calendar expectations are computed with android.icu's
 * IslamicCalendar, so the page is held to the platform's Hijri conversion. Drawn output is read
 * with RecordingCanvas, or from a bitmap when the test needs pixels. Geometry is recomputed from
 * the view's size with topPad and maxRadius, which must stay equal to the view's own layout rules.
 * Touch is synthesised as MotionEvent sequences: tap sends one down and up, and pinch sends a
 * two-finger spread or squeeze along a horizontal line.
 */
package com.brivovan.namazvakitleri

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.icu.util.IslamicCalendar
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivovan.namazvakitleri.databinding.ActivityMainBinding
import com.brivovan.namazvakitleri.databinding.ActivitySettingsBinding
import com.brivovan.namazvakitleri.databinding.FragmentClockBinding
import com.brivovan.namazvakitleri.databinding.FragmentHijriCalendarBinding
import com.brivovan.namazvakitleri.databinding.FragmentListBinding
import com.brivovan.namazvakitleri.databinding.FragmentQiblaBinding
import com.brivovan.namazvakitleri.databinding.ItemAlarmRowBinding
import com.brivovan.namazvakitleri.databinding.ItemPrayerTimeBinding
import com.brivovan.namazvakitleri.databinding.LineBinding
import com.brivovan.namazvakitleri.databinding.WidgetPrayerTimesBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.shredzone.commons.suncalc.MoonPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr-rTR")
class PagesTest {

    private val zone = TimeZone.getDefault()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun cells(grid: GridLayout) = (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
    /**
     * A selected day is a non-empty cell drawn in the selection text colour; empty cells pad the
     * grid before the first day.
     */
    private fun selected(grid: GridLayout) =
        cells(grid).filter { it.text.isNotEmpty() && it.currentTextColor == 0xFFFFFFFF.toInt() }.map { it.text.toString() }

    /**
     * Builds the expected info text: the Hijri day, the month name from hijri_month_N, the year
     * and "Hicri", then the Gregorian date in Turkish on a second line.
     */
    private fun infoLine(day: Calendar): String {
        val h = IslamicCalendar().apply { timeInMillis = day.timeInMillis }
        // ICU months are zero-based, so month 8 reads the resource hijri_month_9.
        val month = app.getString(app.resources.getIdentifier("hijri_month_${h.get(Calendar.MONTH) + 1}", "string", app.packageName))
        return "${h.get(Calendar.DAY_OF_MONTH)} $month ${h.get(Calendar.YEAR)} Hicri\n" +
            SimpleDateFormat("d MMMM yyyy EEEE", Locale("tr")).format(day.time)
    }

    @Test
    fun calendarGridsMoveApartAndSelectTheSameDay() {
        val activity = launchMain().get()
        activity.window.decorView.click(R.id.tab_calendar)
        // The page's view is looked up each time: the pager may build it again.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<HijriCalendarFragment>().single()
        // Local functions that look the view up again on each call, as the comment above requires.
        fun root() = page.requireView()
        fun hijriGrid() = root().findViewById<GridLayout>(R.id.hijri_grid)
        fun miladiGrid() = root().findViewById<GridLayout>(R.id.miladi_grid)
        val today = Calendar.getInstance()
        val hToday = IslamicCalendar()
        // Exactly one day is selected in each grid, and it is today.
        assertEquals(listOf(today.get(Calendar.DAY_OF_MONTH).toString()), selected(miladiGrid()))
        assertEquals(listOf(hToday.get(Calendar.DAY_OF_MONTH).toString()), selected(hijriGrid()))
        assertEquals(infoLine(today), root().text(R.id.tv_selected_info))
        val hijriTitle = root().text(R.id.tv_hijri_month_year)
        val miladiTitle = root().text(R.id.tv_miladi_month_year)

        // Twelve months on the Hijri side cross a year end; the Miladi side stays.
        repeat(12) { root().click(R.id.btn_hijri_next) }
        val hYear = hToday.get(Calendar.YEAR)
        // Only the year number in the Hijri title changes, by one, after twelve months.
        assertEquals(hijriTitle.replace("$hYear", "${hYear + 1}"), root().text(R.id.tv_hijri_month_year))
        assertEquals(miladiTitle, root().text(R.id.tv_miladi_month_year))
        repeat(12) { root().click(R.id.btn_miladi_prev) }
        val lastYear = today.get(Calendar.YEAR) - 1
        // Twelve months back on the Miladi side give the same month title with the previous year.
        assertEquals(miladiTitle.replace("${lastYear + 1}", "$lastYear"), root().text(R.id.tv_miladi_month_year))

        // A Miladi day selects the same day in the Hijri grid, which moves to its month.
        cells(miladiGrid()).first { it.text == "15" }.performClick(); idle()
        val picked = Calendar.getInstance().apply { set(lastYear, today.get(Calendar.MONTH), 15) }
        val hPicked = IslamicCalendar().apply { timeInMillis = picked.timeInMillis }
        assertEquals(infoLine(picked), root().text(R.id.tv_selected_info))
        assertEquals(listOf(hPicked.get(Calendar.DAY_OF_MONTH).toString()), selected(hijriGrid()))
        // The short month names are indexed by the zero-based ICU month, with no +1 here.
        assertEquals(app.resources.getStringArray(R.array.hijri_month_names_short)[hPicked.get(Calendar.MONTH)] +
            " " + hPicked.get(Calendar.YEAR), root().text(R.id.tv_hijri_month_year))

        // A Hijri day selects its Gregorian day.
        cells(hijriGrid()).first { it.text == "1" }.performClick(); idle()
        // The first day of the Hijri month that the grid moved to, converted below to its
        // Gregorian day.
        val first = IslamicCalendar(hPicked.get(Calendar.YEAR), hPicked.get(Calendar.MONTH), 1)
        val firstDay = Calendar.getInstance().apply { timeInMillis = first.timeInMillis }
        assertEquals(listOf(firstDay.get(Calendar.DAY_OF_MONTH).toString()), selected(miladiGrid()))
        assertEquals(infoLine(firstDay), root().text(R.id.tv_selected_info))

        // The month title, or leaving the page, returns to today.
        root().click(R.id.tv_miladi_month_year)
        assertEquals(infoLine(today), root().text(R.id.tv_selected_info))
        assertEquals(hijriTitle, root().text(R.id.tv_hijri_month_year))
        // A change of month and a picked day, then a tab switch, to check that leaving the page
        // also resets it.
        root().click(R.id.btn_miladi_next)
        cells(miladiGrid()).first { it.text == "3" }.performClick(); idle()
        activity.window.decorView.click(R.id.tab_list)
        assertEquals(infoLine(today), root().text(R.id.tv_selected_info))
        assertEquals(miladiTitle, root().text(R.id.tv_miladi_month_year))
    }

    /**
     * Opens the third tab and returns the decor view for text lookups along with the QiblaView on
     * that page.
     */
    private fun qiblaPage(activity: MainActivity): Pair<View, QiblaView> {
        activity.window.decorView.click(R.id.tab_clock)
        return Pair(activity.window.decorView, activity.findViewById(R.id.qiblaView))
    }

    /**
     * Takes the last space-separated token, drops the degree sign and turns the comma decimal into
     * a dot, for example "45,3°" to 45.3.
     */
    private fun readout(texts: List<String>, label: String) =
        texts.first { it.startsWith(label) }.substringAfterLast(" ").removeSuffix("°").replace(',', '.').toDouble()

    @Test
    fun qiblaPageWaitsWithoutLocationThenShowsQiblaSunAndMoon() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // Only an accelerometer at first, so there is no magnetometer for the compass.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        // No saved place and no magnetometer: the waiting text, and no compass listener for it.
        val (waitingRoot, waitingView) = qiblaPage(launchMain().get())
        assertEquals("Konum bekleniyor…", waitingRoot.text(R.id.tv_qibla_angle_info))
        assertTrue(RecordingCanvas().textsOf(waitingView).contains("Konum bekleniyor…"))
        // One listener across all sensors.
        assertEquals(1, sensors.listeners.size)

        // At local solar noon the sun stands due south at 90° - |latitude - declination|.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        // A longitude where now is exactly dhuhr, the moment the sun crosses the meridian.
        val lng = longitudeWhereNowIs({ it.dhuhr }, 0)
        savePlace(41.0, lng)
        val activity = launchMain().get()
        val angle = activity.findViewById<TextView>(R.id.qible_angle).text.toString()
        val (root, view) = qiblaPage(activity)
        assertEquals("Kıble açısı: $angle", root.text(R.id.tv_qibla_angle_info))

        val texts = RecordingCanvas().textsOf(view)
        // The day of the year is taken in UTC, matching the series below.
        val dayOfYear = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_YEAR)
        // The fractional year as an angle, in radians.
        val g = Math.toRadians(360 / 365.24 * (dayOfYear - 1))
        // A standard trigonometric series for the solar declination in radians, converted to
        // degrees.
        val declination = Math.toDegrees(0.006918 - 0.399912 * cos(g) + 0.070257 * sin(g) -
            0.006758 * cos(2 * g) + 0.000907 * sin(2 * g) - 0.002697 * cos(3 * g) + 0.00148 * sin(3 * g))
        // For example, with a declination of 0° at latitude 41 the expected elevation is 49°,
        // within half a degree.
        assertEquals(90 - abs(41.0 - declination), readout(texts, "☀ Yük"), 0.5)
        assertEquals(180.0, readout(texts, "☀ Az"), 3.0)
        assertFalse(texts.contains("Kutup Yıldızı"))
        // The moon comes from the same suncalc library at the same place; the view shows degrees
        // to within 0.2.
        val moon = MoonPosition.compute().now().at(41.0, lng).execute()
        assertEquals(moon.altitude, readout(texts, "☾ Yük"), 0.2)
        assertEquals(moon.azimuth, readout(texts, "☾ Az"), 0.2)

        // A tap on the globe turns on the compass; a heading of 90° turns the dial to it.
        val manager = app.getSystemService(SensorManager::class.java)
        // An accelerometer reading of 9.81 on z alone means the device lies flat, and the magnetic
        // field values are chosen to give the 90° heading that the comment above names.
        for ((type, values) in listOf(Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.81f),
                Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf(-22f, 0f, -42f))) {
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), values).build())
        }
        // A tap at the globe's centre: half the width across, and topPad + maxRadius down.
        tap(view, view.width / 2f, topPad(view) + maxRadius(view))
        // The first compass frame turns the dial 12% of the way from the pole at the top (180°).
        assertEquals(180f - 0.12f * 90f, RecordingCanvas().apply { view.draw(this) }.rotations.first(), 1f)

        // Pinching zooms the dial within 0.84 and 1 of its largest radius.
        val before = ring(view)
        // Spreading from 200 to 900 px clamps the ring at the largest radius.
        pinch(view, 200f, 900f)
        assertEquals(maxRadius(view), ring(view), 1f)
        // Squeezing to 100 px clamps it at 0.84 of the largest radius.
        pinch(view, 900f, 100f)
        assertEquals(maxRadius(view) * 0.84f, ring(view), 1f)
        assertEquals(maxRadius(view) * 0.995f, before, 1f)

        // With the sun and the moon both below the horizon the pole star is the reference.
        view.setQiblaData(150.0, 300.0, -10.0, 80.0, -5.0, 41.0)
        tap(view, view.width / 2f, topPad(view) + maxRadius(view))
        assertTrue(RecordingCanvas().textsOf(view).contains("Kutup Yıldızı"))
        // Only the fifth argument changes, from -5 to 5, which lifts one body above the horizon,
        // so the pole star is no longer drawn.
        view.setQiblaData(150.0, 300.0, -10.0, 80.0, 5.0, 41.0)
        assertFalse(RecordingCanvas().textsOf(view).contains("Kutup Yıldızı"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun compassModeTurnsTheSunWithTheDial() {
        val view = QiblaView(app)
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1600)
        // The sun in the east; with the heading at north the dial turns 180°, east to the right.
        view.setQiblaData(150.0, 90.0, 30.0, 270.0, -10.0, 41.0)
        tap(view, view.width / 2f, topPad(view) + maxRadius(view))
        val bitmap = Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The view's unit: one hundredth of the shorter side, 1000 / 100 = 10.
        val bu = 10f
        // The sun is expected 0.8 units inside the ring.
        val sunR = ring(view) - bu * 0.8f
        // Tests one pixel on the horizontal line through the dial's centre against a bright warm
        // colour.
        fun isSun(x: Float) = bitmap.getPixel(x.toInt(), (topPad(view) + maxRadius(view)).toInt())
            .let { Color.red(it) > 200 && Color.green(it) > 180 }
        // The sun shows right of centre and not left, so east is on the right.
        assertTrue(isSun(view.width / 2f + sunR))
        assertFalse(isSun(view.width / 2f - sunR))
    }

    /**
     * 18% of the shorter side; for 1000 × 1600 that is 180.
     */
    private fun topPad(view: View) = minOf(view.width, view.height) / 100f * 18f
    /**
     * For 1000 × 1600: min(500 - 2.5, (1600 - 180 - 20) / 2) = min(497.5, 700) = 497.5.
     */
    private fun maxRadius(view: View): Float {
        val bu = minOf(view.width, view.height) / 100f
        return minOf(view.width / 2f - bu * 0.25f, (view.height - topPad(view) - bu * 2f) / 2f)
    }
    /**
     * The largest circle drawn within one pixel of the dial's centre.
     */
    private fun ring(view: View): Float {
        val canvas = RecordingCanvas().apply { view.draw(this) }
        val cy = topPad(view) + maxRadius(view)
        return canvas.circles.filter { abs(it.first - view.width / 2f) < 1 && abs(it.second - cy) < 1 }.maxOf { it.third }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    // Two fingers on a horizontal line through the middle, their span going from one width to another.
    private fun pinch(view: View, fromSpan: Float, toSpan: Float) {
        val cx = view.width / 2f; val cy = view.height / 2f
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // The two fingers sit at cx - span/2 and cx + span/2, so their distance is exactly span.
        fun coords(span: Float) = Array(2) { i -> MotionEvent.PointerCoords().apply { x = cx + (if (i == 0) -span else span) / 2; y = cy; pressure = 1f; size = 1f } }
        val t0 = SystemClock.uptimeMillis()
        fun event(t: Long, action: Int, count: Int, span: Float) =
            MotionEvent.obtain(t0, t0 + t, action, count, props, coords(span), 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, 1, fromSpan))
        // The second finger, pointer index 1, goes down, starting the two-finger gesture.
        view.dispatchTouchEvent(event(10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromSpan))
        // Ten moves close the span linearly from fromSpan to toSpan.
        for (step in 1..10) view.dispatchTouchEvent(event(10L + step * 20, MotionEvent.ACTION_MOVE, 2, fromSpan + (toSpan - fromSpan) * step / 10))
        // Pointer 1 lifts first, then the last finger with ACTION_UP.
        view.dispatchTouchEvent(event(300, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toSpan))
        view.dispatchTouchEvent(event(310, MotionEvent.ACTION_UP, 1, toSpan))
    }

    @Test
    fun widgetShowsTheCurrentAndNextTimeAndOpensTheApp() {
        val manager = AppWidgetManager.getInstance(app)
        val widgets = shadowOf(manager)
        val id = widgets.createWidget(PrayerWidgetProvider::class.java, R.layout.widget_prayer_times)
        var view = widgets.getViewFor(id)
        // The clock shows the current HH:mm.
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), view.text(R.id.widget_time))
        // With no saved place both the prayer and the remaining fields are empty.
        assertEquals("", view.text(R.id.widget_current_prayer))
        assertEquals("", view.text(R.id.widget_remaining))

        // Half an hour after midnight (the last time of the day) the next one is teheccüd.
        val lng = longitudeWhereNowIs({ it.midnight }, 30)
        savePlace(1.0, lng)
        // onUpdate is called directly for this widget id after the place is saved.
        PrayerWidgetProvider().onUpdate(app, manager, intArrayOf(id))
        view = widgets.getViewFor(id)
        val times = elevenTimes(expectedTimes(1.0, lng))
        val tm = TimeManager(expectedTimes(1.0, lng))
        // Index 10 is midnight, the last of the eleven.
        assertEquals(10, tm.activeTime)
        assertEquals("Gece yarısı ${times[10]}", view.text(R.id.widget_current_prayer))
        assertEquals("Teheccüd  ${times[0]}", view.text(R.id.widget_next_prayer))
        // Parses H:M:S into seconds to compare with remainingTime, to within three seconds.
        val remaining = view.text(R.id.widget_remaining).split(":").let { it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt() }
        assertEquals(tm.remainingTime / 1000.0 % 86_400, remaining.toDouble(), 3.0)

        view.performClick()
        // A click on the widget starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun clockFragmentFillsThreeColumnsAndHighlightsTheActiveBox() {
        // A plain FragmentActivity hosts the fragment on its own.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ClockFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Eleven entries V0 to V10 at 02:15, 03:15 and so on, each with its minutes of the day.
        val entries = (0..10).map { PrayerClockView.PrayerEntry("V$it", "%02d:15".format(it + 2), (it + 2) * 60 + 15) }
        // A second update replaces the first, moving the active box from index 1 to 4.
        fragment.updatePrayerBoxes(entries, 1)
        fragment.updatePrayerBoxes(entries, 4)
        idle()
        val grid = fragment.requireView().findViewById<androidx.gridlayout.widget.GridLayout>(R.id.clock_times_container)
        // Eleven children, not twenty-two, so an update does not append to the grid.
        assertEquals(11, grid.childCount)
        val boxes = (0 until 11).map { grid.getChildAt(it) }
        assertEquals(3, boxes.map { it.left }.distinct().size)
        boxes.forEachIndexed { i, box ->
            assertEquals(boxes[i % 3].left, box.left)
            assertEquals(boxes[i / 3 * 3].top, box.top)
            assertEquals(i == 4, box.isSelected)
            assertEquals("V$i", box.text(R.id.item_prayer_name))
            assertEquals(entries[i].timeStr, box.text(R.id.item_prayer_time))
        }
        assertTrue(boxes[3].top > boxes[0].top)
        // The active box's name takes one colour and the others another.
        assertEquals(0xFF26A69A.toInt(), boxes[4].findViewById<TextView>(R.id.item_prayer_name).currentTextColor)
        assertEquals(0xFF5A7A8A.toInt(), boxes[1].findViewById<TextView>(R.id.item_prayer_name).currentTextColor)
    }

    @Test
    fun prayerClockMarksFollowTheData() {
        val view = PrayerClockView(app)
        // 1000 × 1000 puts the dial's centre at (500, 500).
        view.layout(0, 0, 1000, 1000)
        val empty = RecordingCanvas().textsOf(view)
        // Hour labels are drawn even with no data.
        assertTrue(empty.containsAll(listOf("00", "06", "12", "18")) && "Öğle" !in empty)

        // Sets three entries, one named and placed at the given minutes, and returns the drawn x
        // and y of that name's text.
        fun placeOf(name: String, minutes: Int): Pair<Float, Float> {
            view.setData(listOf(PrayerClockView.PrayerEntry("İmsak", "05:00", 300),
                PrayerClockView.PrayerEntry(name, "%02d:%02d".format(minutes / 60, minutes % 60), minutes),
                PrayerClockView.PrayerEntry("Güneş", "-----", 0)), 360, 1080, 1, 600, 30)
            return RecordingCanvas().apply { view.draw(this) }.texts.first { it.first == name }.let { Pair(it.second, it.third) }
        }
        // Noon is at the top, 18:00 on the right and 13:30 between them; a time that does not
        // exist that day has no mark.
        val noon = placeOf("Öğle", 720)
        assertFalse(RecordingCanvas().textsOf(view).contains("-----"))
        assertEquals(500f, noon.first, 1f); assertTrue(noon.second < 250f)
        val evening = placeOf("Akşam", 1080)
        assertTrue(evening.first > 750f); assertEquals(500f, evening.second, 15f)
        val afternoon = placeOf("İkindi", 810)
        val angle = Math.toDegrees(kotlin.math.atan2((afternoon.second - 500).toDouble(), (afternoon.first - 500).toDouble()))
        // For 13:30: 810 / 1440 × 360 + 90 - 360 = -67.5°; with screen y growing downward, noon
        // maps to -90 and 18:00 to 0.
        assertEquals(810 / 1440.0 * 360 + 90 - 360, angle, 3.0)
    }

    @Test
    fun everyBindingBindsItsInflatedLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        val roots = listOf(
            ActivityMainBinding.inflate(inflater).root, ActivitySettingsBinding.inflate(inflater).root,
            FragmentClockBinding.inflate(inflater).root, FragmentHijriCalendarBinding.inflate(inflater).root,
            FragmentListBinding.inflate(inflater).root, FragmentQiblaBinding.inflate(inflater).root,
            ItemAlarmRowBinding.inflate(inflater).root, ItemPrayerTimeBinding.inflate(inflater).root,
            LineBinding.inflate(inflater).root, WidgetPrayerTimesBinding.inflate(inflater).root
        )
        roots.forEach { assertNotNull(it) }
        // The widget's root keeps the widget_root id.
        assertEquals(R.id.widget_root, roots.last().id)
    }
}
