package com.brivovan.namazvakitleri

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 24-hour prayer clock: midnight at the bottom, noon at the top, the day (sunrise to sunset) and the
 * night in two colours on the ring, a mark for each time and a hand at the current moment. The
 * middle shows the Hijri date, the moon and the lengths of day, twilight and night.
 */
class PrayerClockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One time on the dial; totalMinutes counts from midnight and places the mark. */
    data class PrayerEntry(val name: String, val timeStr: String, val totalMinutes: Int)

    var latitude: Double = 0.0
        set(value) { field = value; invalidate() }

    private var entries: List<PrayerEntry> = emptyList()
    private var sunriseMins = 420
    private var sunsetMins  = 1140
    private var activeIndex = -1
    private var nowMins     = 0
    private var nowSecs     = 0

    private var thirdTime   = ""
    private var thirdMins   = -1
    private var qiblaMins   = -1

    private var dayLength      = ""
    private var twilightLength = ""
    private var nightLength    = ""

    private var hasMoon  = false
    private var moonAge  = 0.0
    private var moonIll  = 0.0
    private var hijriDate = ""

    private var kerahat      = false
    private var kerahatClock = false

    /**
     * Called every second by MainActivity. The entries keep MainActivity's order, so activeIndex
     * picks the highlighted one.
     */
    fun setData(
        entries: List<PrayerEntry>,
        sunriseMins: Int, sunsetMins: Int,
        activeIndex: Int,
        nowMins: Int, nowSecs: Int
    ) {
        this.entries     = entries
        this.sunriseMins = sunriseMins
        this.sunsetMins  = sunsetMins
        this.activeIndex = activeIndex
        this.nowMins     = nowMins
        this.nowSecs     = nowSecs
        invalidate()
    }

    // The ring has room only for the short label (third_of_night_short), so [label] is not drawn.
    fun setThirdOfNight(label: String, timeStr: String, mins: Int) {
        thirdTime = timeStr; thirdMins = mins
        invalidate()
    }

    fun setQiblaTime(mins: Int) { qiblaMins = mins; invalidate() }

    fun setDurations(day: String, twilight: String, night: String) {
        dayLength = day; twilightLength = twilight; nightLength = night
        invalidate()
    }

    // The moon lines stay hidden from a reset until new moon data arrives.
    fun resetMoonData() { hasMoon = false; invalidate() }

    fun setMoonData(moonAge: Double, moonIll: Double) {
        this.moonAge = moonAge; this.moonIll = moonIll; hasMoon = true
        invalidate()
    }

    fun setHijriDate(label: String) { hijriDate = label; invalidate() }

    /** True during the sunrise and sunset kerahat windows: the window is drawn on the ring. */
    fun setKerahat(on: Boolean) { kerahat = on; invalidate() }

    /** True in any kerahat window, noon included: the hand turns red. */
    fun setKerahatClock(on: Boolean) { kerahatClock = on; invalidate() }

    // --- cached dimensions ---
    private var cx    = 0f
    private var cy    = 0f
    private var ringR = 0f
    private var bu    = 0f   // 1/100 of min(width,height), recalculated on resize
    private val ringRect = RectF()

    // paints
    private val pF  = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pS  = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val pTx = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bu = min(w, h) / 100f
        cx = w / 2f
        cy = h / 2f
        // The band of the ring is 4 bu wide and its outer edge stays 1 bu inside the view.
        ringR = min(w, h) / 2f - bu * 3f
        ringRect.set(cx - ringR, cy - ringR, cx + ringR, cy + ringR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With zero width every size would be 0, so there is nothing to draw.
        if (width == 0) return

        drawFace(canvas)
        drawDayNight(canvas)
        if (kerahat) drawKerahatWindow(canvas)
        drawHourTicks(canvas)

        // Before the first setData only the empty dial is drawn.
        if (entries.isEmpty()) return
        drawEntryMarks(canvas)
        drawThirdOfNight(canvas)
        drawQiblaMark(canvas)
        drawCenter(canvas)
        drawHand(canvas)
    }

    // -- drawing sub-methods --

    /**
     * Converts minutes since midnight into a canvas angle in degrees, where 0 points right and
     * angles grow clockwise: minute 0 lands at 90 (the bottom), 360 (06:00) at 180 (the left) and
     * 720 (noon) at 270 (the top).
     */
    private fun minutesToCanvasAngle(mins: Double): Float = (mins / 1440.0 * 360.0 + 90.0).toFloat()

    private fun pointAt(mins: Double, r: Float): Pair<Float, Float> {
        val a = Math.toRadians(minutesToCanvasAngle(mins).toDouble())
        return Pair(cx + r * cos(a).toFloat(), cy + r * sin(a).toFloat())
    }

    private fun drawFace(canvas: Canvas) {
        pF.shader = RadialGradient(
            cx, cy, ringR,
            intArrayOf(0xFF14283A.toInt(), 0xFF0E1E2E.toInt(), 0xFF08111A.toInt()),
            floatArrayOf(0f, 0.7f, 1f), Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, cy, ringR, pF); pF.shader = null
        pS.color = 0xFF24404F.toInt(); pS.alpha = 255; pS.strokeWidth = bu * 0.3f
        canvas.drawCircle(cx, cy, ringR + bu * 2f, pS)
    }

    // Day from sunrise to sunset in warm gold, the rest of the circle in night blue.
    private fun drawDayNight(canvas: Canvas) {
        val start = minutesToCanvasAngle(sunriseMins.toDouble())
        // Sunset before sunrise would be a polar case; the modulo keeps the sweep positive.
        val daySweep = (((sunsetMins - sunriseMins) % 1440 + 1440) % 1440) / 1440f * 360f
        pS.strokeWidth = bu * 4f; pS.strokeCap = Paint.Cap.BUTT
        pS.color = 0xFF1C3557.toInt(); pS.alpha = 255
        canvas.drawArc(ringRect, start + daySweep, 360f - daySweep, false, pS)
        pS.color = 0xFFE0B040.toInt()
        canvas.drawArc(ringRect, start, daySweep, false, pS)
    }

    /**
     * The kerahat window that holds the current minute: before noon from sunrise to the first time
     * after it (israk), after noon the 40 minutes before sunset, as MainActivity counts them.
     */
    private fun drawKerahatWindow(canvas: Canvas) {
        val (from, to) = if (nowMins < 720) {
            val israk = entries.map { it.totalMinutes }.filter { it > sunriseMins }.minOrNull() ?: sunriseMins
            Pair(sunriseMins, israk)
        } else Pair(sunsetMins - 40, sunsetMins)
        pS.strokeWidth = bu * 4f; pS.strokeCap = Paint.Cap.BUTT
        pS.color = 0xFFFF4444.toInt(); pS.alpha = 255
        canvas.drawArc(ringRect, minutesToCanvasAngle(from.toDouble()), (to - from) / 1440f * 360f, false, pS)
    }

    // A tick every hour, the hour numbers every six hours.
    private fun drawHourTicks(canvas: Canvas) {
        pS.color = 0xFF8A9AAA.toInt(); pS.alpha = 200; pS.strokeCap = Paint.Cap.ROUND
        pTx.textAlign = Paint.Align.CENTER; pTx.textSize = bu * 3.2f
        pTx.color = 0xFF8EACBB.toInt(); pTx.alpha = 255
        pTx.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        for (h in 0..23) {
            val major = h % 6 == 0
            pS.strokeWidth = if (major) bu * 0.5f else bu * 0.25f
            val (x0, y0) = pointAt(h * 60.0, ringR - bu * 2.5f)
            val (x1, y1) = pointAt(h * 60.0, ringR - bu * (if (major) 6f else 4.5f))
            canvas.drawLine(x0, y0, x1, y1, pS)
            if (major) {
                val (tx, ty) = pointAt(h * 60.0, ringR - bu * 8.5f)
                canvas.drawText("%02d".format(h), tx, ty + bu * 1.1f, pTx)
            }
        }
    }

    /**
     * A dot on the ring at each entry's minute, with its name and time inside. Neighbouring labels
     * alternate between two radii so that times close together stay readable.
     */
    private fun drawEntryMarks(canvas: Canvas) {
        pTx.textAlign = Paint.Align.CENTER
        for ((i, e) in entries.withIndex()) {
            // A time the sun never reaches that day ("-----") has no place on the dial.
            if (!e.timeStr.contains(':')) continue
            val active = i == activeIndex
            val (dx, dy) = pointAt(e.totalMinutes.toDouble(), ringR)
            if (active) {
                pF.color = 0xFF26A69A.toInt(); pF.alpha = 90
                canvas.drawCircle(dx, dy, bu * 3.2f, pF)
            }
            pF.color = if (active) 0xFF26A69A.toInt() else 0xFFE8F0F2.toInt(); pF.alpha = 255
            canvas.drawCircle(dx, dy, if (active) bu * 1.8f else bu * 1.1f, pF)

            val labelR = ringR - bu * (if (i % 2 == 0) 13.5f else 21f)
            val (lx, ly) = pointAt(e.totalMinutes.toDouble(), labelR)
            pTx.textSize = bu * 2.9f
            pTx.typeface = Typeface.create("sans-serif-medium", if (active) Typeface.BOLD else Typeface.NORMAL)
            pTx.color = if (active) 0xFF26A69A.toInt() else 0xFF9FB3C0.toInt()
            canvas.drawText(e.name, lx, ly - bu * 0.4f, pTx)
            pTx.color = if (active) 0xFFFFFFFF.toInt() else 0xFF80CBC4.toInt()
            canvas.drawText(e.timeStr, lx, ly + bu * 2.8f, pTx)
        }
    }

    // The label of a special mark, just inside the band, in the mark's colour.
    private fun drawMarkLabel(canvas: Canvas, mins: Int, text: String, color: Int) {
        val (lx, ly) = pointAt(mins.toDouble(), ringR - bu * 6.5f)
        // A label beside the ring runs toward the centre, so that it does not cover the band.
        pTx.textAlign = if (lx > cx) Paint.Align.RIGHT else Paint.Align.LEFT
        pTx.textSize = bu * 2.6f
        pTx.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        pTx.color = color
        canvas.drawText(text, lx, ly, pTx)
    }

    // A violet diamond on the ring at the third of the night, labelled inside the band.
    private fun drawThirdOfNight(canvas: Canvas) {
        if (thirdMins < 0) return
        val (x, y) = pointAt(thirdMins.toDouble(), ringR)
        val r = bu * 1.8f
        val p = Path()
        p.moveTo(x, y - r); p.lineTo(x + r, y); p.lineTo(x, y + r); p.lineTo(x - r, y); p.close()
        pF.color = 0xFFB388FF.toInt(); pF.alpha = 255
        canvas.drawPath(p, pF)
        drawMarkLabel(canvas, thirdMins, context.getString(R.string.third_of_night_short) + " " + thirdTime, 0xFFB388FF.toInt())
    }

    // A gold triangle on the ring at the qibla time, pointing to the centre.
    private fun drawQiblaMark(canvas: Canvas) {
        if (qiblaMins < 0) return
        val (x0, y0) = pointAt(qiblaMins.toDouble(), ringR - bu * 3.5f)
        val (x1, y1) = pointAt(qiblaMins.toDouble() - 8, ringR + bu * 1.5f)
        val (x2, y2) = pointAt(qiblaMins.toDouble() + 8, ringR + bu * 1.5f)
        val p = Path()
        p.moveTo(x0, y0); p.lineTo(x1, y1); p.lineTo(x2, y2); p.close()
        pF.color = 0xFFDDBB44.toInt(); pF.alpha = 255
        canvas.drawPath(p, pF)
        drawMarkLabel(canvas, qiblaMins, context.getString(R.string.qible_time), 0xFFDDBB44.toInt())
    }

    // Hijri date, moon and the three lengths, one line each, centred.
    private fun drawCenter(canvas: Canvas) {
        val lines = mutableListOf<Pair<String, Int>>()
        if (hijriDate.isNotEmpty()) lines.add(hijriDate to 0xFFE8F0F2.toInt())
        if (kerahat || kerahatClock) lines.add(context.getString(R.string.kerahat_time) to 0xFFFF5A5A.toInt())
        if (hasMoon) {
            lines.add("${context.getString(R.string.moon_age_label)} ${"%.1f".format(moonAge)}" to 0xFFD7E6FF.toInt())
            lines.add("${context.getString(R.string.moon_illum_label)} %${"%.0f".format(moonIll * 100)}" to 0xFFD7E6FF.toInt())
        }
        if (dayLength.isNotEmpty()) {
            lines.add("${context.getString(R.string.day_duration)} $dayLength" to 0xFFE0B040.toInt())
            lines.add("${context.getString(R.string.twilight_duration)} $twilightLength" to 0xFF9FB3C0.toInt())
            lines.add("${context.getString(R.string.night_duration)} $nightLength" to 0xFF7FA0D0.toInt())
        }
        lines.add("${context.getString(R.string.lat_label)} ${"%.2f".format(latitude)}°" to 0xFF5A7A8A.toInt())

        val rowH = bu * 3.6f
        var y = cy - (lines.size - 1) * rowH / 2f + bu * 1.2f
        pTx.textAlign = Paint.Align.CENTER
        for ((i, pair) in lines.withIndex()) {
            val (text, color) = pair
            // The first line (the Hijri date) is larger and bold.
            pTx.textSize = if (i == 0) bu * 3.2f else bu * 2.8f
            pTx.typeface = Typeface.create("sans-serif-medium", if (i == 0) Typeface.BOLD else Typeface.NORMAL)
            pTx.color = color; pTx.alpha = 255
            canvas.drawText(text, cx, y, pTx)
            y += rowH
        }
    }

    /**
     * The hand points at the current minute and second, white or red in a kerahat window. A small
     * dot runs round its tip once a minute.
     */
    private fun drawHand(canvas: Canvas) {
        val now = nowMins + nowSecs / 60.0
        val color = if (kerahatClock) 0xFFFF4444.toInt() else 0xFFFFFFFF.toInt()
        val (tx, ty) = pointAt(now, ringR - bu * 1f)
        val (sx, sy) = pointAt(now, ringR * 0.35f)
        pS.color = color; pS.alpha = 230; pS.strokeWidth = bu * 0.7f; pS.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(sx, sy, tx, ty, pS)
        pF.color = color; pF.alpha = 255
        canvas.drawCircle(tx, ty, bu * 1.3f, pF)
        val secA = Math.toRadians(nowSecs * 6.0 - 90.0)
        canvas.drawCircle(tx + bu * 2.6f * cos(secA).toFloat(), ty + bu * 2.6f * sin(secA).toFloat(), bu * 0.6f, pF)
    }
}
