/*
 * Turns a day's prayer time strings into a sorted list of (timestamp, index) pairs, where the
 * index is the position in tStrs. It reports the time until the next entry and which index is
 * active. The list is fixed at construction.
 */
package com.brivovan.namazvakitleri

import java.util.Calendar

class TimeManager(times: PrayResult) {
    private val timeline: List<Pair<Long, Int>>

    init {
        val now = System.currentTimeMillis()
        val tStrs = arrayOf(
            times.teheccud, times.fajr, times.sunrise, times.israk,
            times.ogle, times.asr, times.maghrib, times.isha,
            times.gece, times.ishaend, times.midnight
        )
        // Each entry is placed on today's date, and a string that fails to parse becomes 0L.
        val ts = LongArray(tStrs.size) { todayAt(tStrs[it]) }
        val maghribTodayTs = ts[6]
        val beforeFajr = now < ts[1]

        val todayTimeline = mutableListOf<Pair<Long, Int>>()
        for (idx in intArrayOf(1, 2, 3, 4, 5, 6)) {
            todayTimeline.add(Pair(ts[idx], idx))
        }
        for (idx in intArrayOf(7, 8, 9, 10, 0)) {
            var t = ts[idx]
            // A night entry at or before today's maghrib is moved to tomorrow, so a midnight of
            // 00:30 becomes tomorrow at 00:30.
            if (t <= maghribTodayTs) t += 86_400_000L
            todayTimeline.add(Pair(t, idx))
        }
        todayTimeline.add(Pair(ts[1] + 86_400_000L, 1))
        todayTimeline.sortBy { it.first }

        // Before fajr the previous night is still running, so its entries are prepended, and those
        // at or after today's maghrib are moved back one day.
        timeline = if (beforeFajr) {
            val prevDayPart = mutableListOf<Pair<Long, Int>>()
            for (idx in intArrayOf(6, 7, 8, 9, 10, 0)) {
                val t = ts[idx]
                if (t < maghribTodayTs) prevDayPart.add(Pair(t, idx))
                else prevDayPart.add(Pair(t - 86_400_000L, idx))
            }
            prevDayPart.sortBy { it.first }

            val combined = mutableListOf<Pair<Long, Int>>()
            combined.addAll(prevDayPart)
            combined.addAll(todayTimeline)

            // Aynı dakikaya düşen olayları tekilleştir.
            val seenMinutes = HashSet<Long>()
            val deduped = ArrayList<Pair<Long, Int>>()
            for (p in combined) {
                val minKey = p.first / 60_000L
                // Only the first entry in each minute is kept, so previous-night entries win a
                // shared minute.
                if (seenMinutes.add(minKey)) deduped.add(p)
            }
            deduped.sortedBy { it.first }
        } else todayTimeline
    }

    val remainingTime: Long get() {
        val now = System.currentTimeMillis()
        for ((t, _) in timeline) if (now < t) return t - now
        return 0L
    }

    val activeTime: Int get() {
        val now = System.currentTimeMillis()
        // The last entry at or before now wins. Before the first entry, the first entry's index is
        // returned, and 0 if the list is empty.
        var active = timeline.firstOrNull()?.second ?: 0
        for ((t, idx) in timeline) {
            if (now < t) break
            active = idx
        }
        return active
    }

    private fun todayAt(timeStr: String): Long = try {
        val parts = timeStr.split(":")
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, parts[0].toInt())
            set(Calendar.MINUTE, parts[1].toInt())
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        cal.timeInMillis
    } catch (_: Exception) { 0L }
}
