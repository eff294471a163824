/*
 * Shows two month grids, a Hijri one built with ICU IslamicCalendar and a Gregorian one, that
 * share one selected day held as a Gregorian Calendar. Each grid has its own month and year
 * cursor, moved by prev and next buttons. Tapping a day in either grid updates the selection,
 * moves the other grid to the month containing that day and redraws everything through refreshAll.
 * Tapping a month label returns both grids and the selection to today, and a text line shows the
 * selected day in both calendars with Turkish, Arabic or English names.
 */
package com.brivovan.namazvakitleri

import android.graphics.Typeface
import android.icu.util.IslamicCalendar
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Hicri–Miladi takvim sekmesi.
 *
 * - Seçili gün aynı anda iki tarih olarak gösterilir
 * - Hicri ve Miladi bağımsız ay navigasyonu
 * - Türkçe/İngilizce/Arapça günler ve aylar
 */
class HijriCalendarFragment : Fragment() {

    // Hicri takvim durumu
    private var currentHijriMonth = 0
    /**
     * The month is zero-based, as in IslamicCalendar; this year and the Gregorian one below are
     * replaced with today's values in onCreateView.
     */
    private var currentHijriYear = 1447

    // Miladi takvim durumu
    private var currentMiladiMonth = 0
    private var currentMiladiYear = 2026

    // Seçili gün (Miladi takvim tutuyor)
    private var selectedGregorianCal: Calendar = Calendar.getInstance()

    // View referanslari
    private var hijriMonthYear: TextView? = null
    private var miladiMonthYear: TextView? = null
    private var hijriGrid: GridLayout? = null
    private var miladiGrid: GridLayout? = null
    private var selectedInfo: TextView? = null
    private var hijriDayNames: LinearLayout? = null
    private var miladiDayNames: LinearLayout? = null

    // Renkler
    private val accentTeal = 0xFF26A69A.toInt()
    private val selectedBg = 0xFF26A69A.toInt()
    private val todayBorder = 0xFF80CBC4.toInt()
    private val textWhite = 0xFFE8F0F2.toInt()
    private val textMuted = 0xFF5A7A8A.toInt()
    private val cellBg = 0xFF1A3040.toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_hijri_calendar, container, false)

        hijriMonthYear = view.findViewById(R.id.tv_hijri_month_year)
        miladiMonthYear = view.findViewById(R.id.tv_miladi_month_year)
        hijriGrid = view.findViewById(R.id.hijri_grid)
        miladiGrid = view.findViewById(R.id.miladi_grid)
        selectedInfo = view.findViewById(R.id.tv_selected_info)
        hijriDayNames = view.findViewById(R.id.hijri_day_names)
        miladiDayNames = view.findViewById(R.id.miladi_day_names)

        // Bugünün tarihini al
        val today = Calendar.getInstance()
        // The selection and both month cursors start on today; the Hijri month and year come from
        // converting the same instant.
        selectedGregorianCal = today
        val hijriCal = IslamicCalendar()
        hijriCal.timeInMillis = selectedGregorianCal.timeInMillis
        currentHijriMonth = hijriCal.get(Calendar.MONTH)
        currentHijriYear = hijriCal.get(Calendar.YEAR)
        currentMiladiMonth = selectedGregorianCal.get(Calendar.MONTH)
        currentMiladiYear = selectedGregorianCal.get(Calendar.YEAR)

        // Hicri navigasyon
        view.findViewById<TextView>(R.id.btn_hijri_prev)?.setOnClickListener {
            currentHijriMonth--
            if (currentHijriMonth < 0) { currentHijriMonth = 11; currentHijriYear-- }
            refreshHijriCalendar()
        }
        view.findViewById<TextView>(R.id.btn_hijri_next)?.setOnClickListener {
            currentHijriMonth++
            if (currentHijriMonth > 11) { currentHijriMonth = 0; currentHijriYear++ }
            refreshHijriCalendar()
        }

        // Miladi navigasyon
        view.findViewById<TextView>(R.id.btn_miladi_prev)?.setOnClickListener {
            currentMiladiMonth--
            if (currentMiladiMonth < 0) { currentMiladiMonth = 11; currentMiladiYear-- }
            refreshMiladiCalendar()
        }
        view.findViewById<TextView>(R.id.btn_miladi_next)?.setOnClickListener {
            currentMiladiMonth++
            if (currentMiladiMonth > 11) { currentMiladiMonth = 0; currentMiladiYear++ }
            refreshMiladiCalendar()
        }

        // Ay/yil etiketlerine tiklayinca bugune don
        hijriMonthYear?.setOnClickListener { resetToToday() }
        // Both labels act as a shortcut back to today.
        miladiMonthYear?.setOnClickListener { resetToToday() }

        // The layout must contain both day-name rows; they are filled once because their text does
        // not depend on the displayed month.
        setupDayNames(hijriDayNames!!)
        setupDayNames(miladiDayNames!!)
        refreshAll()

        return view
    }
    /**
     * Any language other than Turkish or Arabic falls back to English, so formatted month and
     * weekday names use one of these three locales.
     */
    private fun getSupportedLocale(): Locale {
        val lang = Locale.getDefault().language
        return when (lang) {
            "tr" -> Locale("tr")
            "ar" -> Locale("ar")
            else -> Locale.ENGLISH
        }
    }


    /** Bugunu secer ve her iki takvimi de mevcut aya goturur */
    fun resetToToday() {
        // Returns before onCreateView has set the views, leaving all state unchanged; otherwise it
        // repeats the startup date setup and redraws.
        if (hijriGrid == null) return
        val today = Calendar.getInstance()
        selectedGregorianCal = today
        val hijriCal = IslamicCalendar()
        hijriCal.timeInMillis = selectedGregorianCal.timeInMillis
        currentHijriMonth = hijriCal.get(Calendar.MONTH)
        currentHijriYear = hijriCal.get(Calendar.YEAR)
        currentMiladiMonth = selectedGregorianCal.get(Calendar.MONTH)
        currentMiladiYear = selectedGregorianCal.get(Calendar.YEAR)
        refreshAll()
    }
    private fun setupDayNames(container: LinearLayout) {
        container.removeAllViews()
        // Adds one equal-width label per abbreviation; the array order must match the grids, whose
        // first column is Monday.
        val dayAbbr = resources.getStringArray(R.array.day_abbr)
        for (name in dayAbbr) {
            val tv = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                text = name
                gravity = Gravity.CENTER
                textSize = 12f
                setTextColor(accentTeal)
                typeface = Typeface.DEFAULT_BOLD
            }
            container.addView(tv)
        }
    }

    /**
     * Both grids read selectedGregorianCal, so after any change to the selection all three parts
     * must be redrawn together.
     */
    private fun refreshAll() {
        refreshHijriCalendar()
        refreshMiladiCalendar()
        updateSelectedInfo()
    }

    // ───────── Hicri takvim ─────────
    private fun refreshHijriCalendar() {
        val hijriMonths = resources.getStringArray(R.array.hijri_month_names_short)
        hijriMonthYear?.text = "${hijriMonths[currentHijriMonth]} $currentHijriYear"

        hijriGrid?.removeAllViews()
        val grid = hijriGrid ?: return

        // A zero-based month with day 1 gives the first day of the displayed Hijri month, and
        // getActualMaximum gives its length.
        val hc = IslamicCalendar(currentHijriYear, currentHijriMonth, 1)
        val daysInMonth = hc.getActualMaximum(Calendar.DAY_OF_MONTH)

        val monthStart = Calendar.getInstance()
        monthStart.timeInMillis = hc.timeInMillis
        // Converts Calendar.DAY_OF_WEEK (Sunday = 1) to a Monday-first column: Monday gives (2 +
        // 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6.
        val startWeekday = (monthStart.get(Calendar.DAY_OF_WEEK) + 5) % 7

        // The selected day is converted to Hijri fields so it can be matched against the displayed
        // month.
        val selectedHijri = IslamicCalendar()
        selectedHijri.timeInMillis = selectedGregorianCal.timeInMillis
        val selDay = selectedHijri.get(Calendar.DAY_OF_MONTH)
        val selMonth = selectedHijri.get(Calendar.MONTH)
        val selYear = selectedHijri.get(Calendar.YEAR)

        val todayHijri = IslamicCalendar()
        // An IslamicCalendar built with no arguments reflects the current moment, which gives
        // today's Hijri date for the today highlight.
        val todayDay = todayHijri.get(Calendar.DAY_OF_MONTH)
        val todayMonth = todayHijri.get(Calendar.MONTH)
        val todayYear = todayHijri.get(Calendar.YEAR)

        val totalDays = startWeekday + daysInMonth
        // Rounds the leading blanks plus the days up to whole weeks: start column 6 with 30 days
        // gives 36, so (36 + 6) / 7 = 6 rows.
        val rows = (totalDays + 6) / 7
        grid.rowCount = rows

        val totalCells = rows * 7
        for (i in 0 until totalCells) {
            // Cells before the first day and after the last get numbers outside 1..daysInMonth, so
            // they stay blank and get no click listener.
            val dayNum = i - startWeekday + 1
            val cell = TextView(requireContext())
            val lp = GridLayout.LayoutParams().apply {
                columnSpec = GridLayout.spec(i % 7, 1f)
                rowSpec = GridLayout.spec(i / 7)
                width = 0
                // Converts 34 dp to pixels, for example 68 px at density 2.0.
                height = (34 * cell.resources.displayMetrics.density).toInt()
            }
            cell.layoutParams = lp
            cell.gravity = Gravity.CENTER
            cell.textSize = 14f
            cell.typeface = Typeface.DEFAULT_BOLD

            if (dayNum in 1..daysInMonth) {
                cell.text = dayNum.toString()
                val isSelected = dayNum == selDay && currentHijriMonth == selMonth && currentHijriYear == selYear
                val isToday = dayNum == todayDay && currentHijriMonth == todayMonth && currentHijriYear == todayYear
                // The selection wins over today when both fall on the same cell.
                when {
                    isSelected -> { cell.setBackgroundResource(R.drawable.bg_cal_selected); cell.setTextColor(0xFFFFFFFF.toInt()) }
                    isToday -> { cell.setBackgroundResource(R.drawable.bg_cal_today); cell.setTextColor(accentTeal) }
                    else -> { cell.setTextColor(textWhite) }
                }
                cell.setOnClickListener {
                    // Writes the tapped Hijri date's instant into the shared Gregorian calendar
                    // and moves the Gregorian grid to its month; the Hijri cursor already shows
                    // that month.
                    val clicked = IslamicCalendar(currentHijriYear, currentHijriMonth, dayNum)
                    selectedGregorianCal.timeInMillis = clicked.timeInMillis
                    currentMiladiMonth = selectedGregorianCal.get(Calendar.MONTH)
                    currentMiladiYear = selectedGregorianCal.get(Calendar.YEAR)
                    refreshAll()
                }
            } else {
                cell.text = ""
            }
            grid.addView(cell)
        }
    }

    // ───────── Miladi takvim ─────────
    private fun refreshMiladiCalendar() {
        val sdfMonthYear = SimpleDateFormat("MMMM yyyy", getSupportedLocale())
        val miladiCal = Calendar.getInstance()
        // Only the year, month and day change, and day 1 is used for the month label.
        miladiCal.set(currentMiladiYear, currentMiladiMonth, 1)
        miladiMonthYear?.text = sdfMonthYear.format(miladiCal.time)

        miladiGrid?.removeAllViews()
        val grid = miladiGrid ?: return

        val firstDay = Calendar.getInstance()
        firstDay.set(currentMiladiYear, currentMiladiMonth, 1)
        val daysInMonth = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Uses the same Monday-first column mapping as the Hijri grid, so both grids line up under
        // identical day-name rows.
        val startWeekday = (firstDay.get(Calendar.DAY_OF_WEEK) + 5) % 7

        val selDay = selectedGregorianCal.get(Calendar.DAY_OF_MONTH)
        val selMonth = selectedGregorianCal.get(Calendar.MONTH)
        val selYear = selectedGregorianCal.get(Calendar.YEAR)

        val today = Calendar.getInstance()
        val todayDay = today.get(Calendar.DAY_OF_MONTH)
        val todayMonth = today.get(Calendar.MONTH)
        val todayYear = today.get(Calendar.YEAR)

        val totalDays = startWeekday + daysInMonth
        val rows = (totalDays + 6) / 7
        grid.rowCount = rows

        val totalCells = rows * 7
        for (i in 0 until totalCells) {
            val dayNum = i - startWeekday + 1
            val cell = TextView(requireContext())
            val lp = GridLayout.LayoutParams().apply {
                columnSpec = GridLayout.spec(i % 7, 1f)
                rowSpec = GridLayout.spec(i / 7)
                width = 0
                height = (34 * cell.resources.displayMetrics.density).toInt()
            }
            cell.layoutParams = lp
            cell.gravity = Gravity.CENTER
            cell.textSize = 14f
            cell.typeface = Typeface.DEFAULT_BOLD

            if (dayNum in 1..daysInMonth) {
                cell.text = dayNum.toString()
                // Gregorian fields compare directly because the selection is stored as a Gregorian
                // calendar.
                val isSelected = dayNum == selDay && currentMiladiMonth == selMonth && currentMiladiYear == selYear
                val isToday = dayNum == todayDay && currentMiladiMonth == todayMonth && currentMiladiYear == todayYear
                when {
                    isSelected -> { cell.setBackgroundResource(R.drawable.bg_cal_selected); cell.setTextColor(0xFFFFFFFF.toInt()) }
                    isToday -> { cell.setBackgroundResource(R.drawable.bg_cal_today); cell.setTextColor(accentTeal) }
                    else -> { cell.setTextColor(textWhite) }
                }
                cell.setOnClickListener {
                    val clicked = Calendar.getInstance()
                    // A new Calendar replaces the selection and keeps the current time of day; its
                    // instant is converted to move the Hijri cursor to the month containing the
                    // tapped date.
                    clicked.set(currentMiladiYear, currentMiladiMonth, dayNum)
                    selectedGregorianCal = clicked
                    val hCal = IslamicCalendar()
                    hCal.timeInMillis = selectedGregorianCal.timeInMillis
                    currentHijriMonth = hCal.get(Calendar.MONTH)
                    currentHijriYear = hCal.get(Calendar.YEAR)
                    refreshAll()
                }
            } else {
                cell.text = ""
            }
            grid.addView(cell)
        }
    }

    private fun updateSelectedInfo() {
        // The pattern gives the day, full month name, year and weekday name in the supported
        // locale.
        val sdf = SimpleDateFormat("d MMMM yyyy EEEE", getSupportedLocale())
        val miladi = sdf.format(selectedGregorianCal.time)
        val hijriDate = IslamicCalendar()
        hijriDate.timeInMillis = selectedGregorianCal.timeInMillis
        val hDay = hijriDate.get(Calendar.DAY_OF_MONTH)
        val hMonthIdx = hijriDate.get(Calendar.MONTH)
        val hYear = hijriDate.get(Calendar.YEAR)
        // Looks up a string named after the one-based month, so index 8 becomes hijri_month_9; if
        // no such string exists, the number itself is shown instead of a name.
        val resId = resources.getIdentifier("hijri_month_${hMonthIdx + 1}", "string", requireContext().packageName)
        val hMonthName = if (resId != 0) getString(resId) else (hMonthIdx + 1).toString()
        selectedInfo?.text = "$hDay $hMonthName $hYear Hicri\n$miladi"
    }
}
