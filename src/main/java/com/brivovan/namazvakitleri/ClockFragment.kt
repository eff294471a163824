/*
 * Shows a prayer clock view above a three-column grid of prayer time boxes, with the entry at
 * activeIndex highlighted. The views are looked up in onCreateView, so calls to updatePrayerBoxes
 * made before that are ignored. Each later call rebuilds the grid from scratch, and times appear
 * as given on a 24-hour device or are converted to 12-hour text otherwise.
 */
package com.brivovan.namazvakitleri

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.gridlayout.widget.GridLayout

/**
 * Namaz Saati
 *
 * Layout: Üste PrayerClockView, alta 2×3 grid namaz vakti kutuları.
 * Aktif namaz vakti kutusu turkuaz renkle vurgulanır.
 */
class ClockFragment : Fragment() {

    /**
     * Public and null until onCreateView has run.
     */
    var clockView: PrayerClockView? = null
    private var timesContainer: GridLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_clock, container, false)
        clockView = root.findViewById(R.id.prayerClockView)
        timesContainer = root.findViewById(R.id.clock_times_container)
        return root
    }

    fun updatePrayerBoxes(entries: List<PrayerClockView.PrayerEntry>, activeIndex: Int) {
        val grid = timesContainer ?: return
        // Each call discards the old boxes and inflates fresh ones, so styling such as the bold
        // typeface never carries over from an earlier active entry.
        grid.removeAllViews()

        val is24h = DateFormat.is24HourFormat(requireContext())

        entries.forEachIndexed { i, entry ->
            val isActive = i == activeIndex
            val itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_prayer_time, grid, false)

            val nameTv = itemView.findViewById<TextView>(R.id.item_prayer_name)
            val timeTv = itemView.findViewById<TextView>(R.id.item_prayer_time)

            nameTv.text = entry.name
            timeTv.text = if (is24h) entry.timeStr else to12h(entry.timeStr)

            // Marks the item selected so any state-based drawable in its layout can react.
            itemView.isSelected = isActive

            // Active state visual
            if (isActive) {
                nameTv.setTextColor(Color.parseColor("#26A69A"))
                timeTv.setTextColor(Color.WHITE)
                timeTv.setTypeface(null, Typeface.BOLD)
            } else {
                nameTv.setTextColor(Color.parseColor("#5A7A8A"))
                timeTv.setTextColor(Color.parseColor("#8EACBB"))
            }

            val params = GridLayout.LayoutParams().apply {
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                // Zero-width columns with equal weight share the row evenly; for example, entry 4
                // lands at column 1, row 1.
                columnSpec = GridLayout.spec(i % 3, 1f)
                rowSpec = GridLayout.spec(i / 3)
                setMargins(4, 4, 4, 4)
            }
            grid.addView(itemView, params)
        }
    }

    /**
     * Splits on the colon and keeps the minutes as text: "00:15" becomes "12:15 am" and "13:05"
     * becomes "1:05 pm"; any parse or index failure returns the input unchanged.
     */
    private fun to12h(time24: String): String {
        return try {
            val parts = time24.split(":")
            var h = parts[0].toInt()
            val m = parts[1]
            val amPm = if (h >= 12) "pm" else "am"
            h = when {
                h == 0 -> 12
                h > 12 -> h - 12
                else -> h
            }
            "$h:$m $amPm"
        } catch (e: Exception) { time24 }
    }
}
