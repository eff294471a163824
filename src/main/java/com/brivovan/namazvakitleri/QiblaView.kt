/*
 * Draws an animated qibla dial. It shows a compass ring with a sun, moon or pole-star reference
 * beam, a qibla beam that ends at a Kaaba icon, a small globe at the centre, two readout boxes
 * above the dial and an instruction panel below it. Callers push positions through setQiblaData
 * and a device heading through setCompassHeading; each call stores the values and invalidates, and
 * onDraw then picks a mode from that stored state. recalcGeometry derives all radii and centres
 * from the view size and the pinch zoom and caches them in fields that the drawing steps read,
 * while t (seconds since the last size change) drives every animation. Bearings pass through
 * orientationTopBearing, so south is at the top for observers on or north of the equator and north
 * is at the top south of it. A tap near the globe toggles a compass mode in which the dial turns
 * under a fixed pointer.
 */
package com.brivovan.namazvakitleri

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class QiblaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Bearings are in degrees clockwise from north, which is what bearingToRadians expects;
     * qiblaAngle places the qibla beam, the Kaaba icon and the far end of the angle arc.
     */
    private var qiblaAngle:     Double = 0.0
    private var sunAzimuth:     Double = 0.0
    /**
     * Altitudes are only compared against zero: a value >= 0 counts as above the horizon and
     * decides the mode, which icons are drawn and whether the pole-star label appears.
     */
    private var sunAltitude:    Double = 0.0
    private var moonAzimuth:    Double = 0.0
    private var moonAltitude:   Double = 0.0
    /**
     * Only the sign of this value is read, through orientationTopBearing and the red top-cardinal
     * label; 0.0 counts as northern.
     */
    private var observerLatitude: Double = 0.0
    /**
     * Stays false until the first setQiblaData call, and while it is false onDraw shows only the
     * waiting animation.
     */
    private var hasData         = false

    /**
     * Flipped only by a tap near the globe; when true it overrides the sun, moon and static modes.
     */
    private var preferMagnetic  = false

    /**
     * Stores one complete set of positions at once and marks the data as present; invalidate draws
     * it on the next frame even after the animation loop has stopped.
     */
    fun setQiblaData(
        qAngle: Double,
        sunAz: Double, sunAlt: Double,
        moonAz: Double, moonAlt: Double,
        latitude: Double
    ) {
        qiblaAngle       = qAngle
        sunAzimuth       = sunAz
        sunAltitude      = sunAlt
        moonAzimuth      = moonAz
        moonAltitude     = moonAlt
        observerLatitude = latitude
        hasData          = true
        invalidate()
    }

    /**
     * Raw heading in degrees; only drawMagneticMode reads it, and only through smoothHeading.
     */
    private var compassHeading = 0f
    fun setCompassHeading(heading: Float) { compassHeading = heading; invalidate() }
    /**
     * Eased copy of compassHeading kept in [0, 360). It only advances while the compass mode is
     * drawn, so after a switch back it resumes from where it last stopped.
     */
    private var smoothHeading = 0f

    // --- timing ---
    private var startMs = 0L
    /**
     * Seconds since startMs, refreshed at the top of each onDraw and read by all animated steps.
     */
    private var t       = 0f

    // --- cached dimensions ---
    private var outerR  = 0f
    /**
     * Radius of the horizon circle; the angle arc is drawn at 0.58 of it.
     */
    private var innerR  = 0f
    /**
     * Globe radius, which also sets where beams start (1.2 × earthR) and the tap target (2.1 ×
     * earthR).
     */
    private var earthR  = 0f
    private var cx      = 0f
    private var cy      = 0f
    private var bu      = 0f   // 1/100 of min(width,height), recalculated on resize

    // paints
    private val pF  = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The fill, stroke and text paints are shared by all draw steps, so each step sets the colour,
     * alpha and width it needs. Shaders and path effects are cleared after use so they do not
     * carry into later steps.
     */
    private val pS  = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val pTx = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    /**
     * Unzoomed ring radius; recalcGeometry multiplies it by zoomFactor.
     */
    private var baseOuterR = 0f
    private var zoomFactor = 1f
    /**
     * Set by any onScale in the current gesture and cleared on ACTION_DOWN, which lets
     * onTouchEvent tell a pinch apart from a tap.
     */
    private var zoomedInGesture = false
    private val zoomDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scale factors multiply, so two steps of 1.1 give 1.21 before the clamp to 1.18.
            // recalcGeometry clamps the radius again, so the visible range is 0.84 to 1.0 of
            // maxRadius: 1.18 × 0.995 = 1.174 is cut to 1.0, and 0.82 × 0.995 = 0.816 is lifted to
            // 0.84.
            zoomFactor = (zoomFactor * detector.scaleFactor).coerceIn(0.82f, 1.18f)
            zoomedInGesture = true
            // Geometry is recomputed at once because every drawing step reads the cached radii.
            recalcGeometry(width, height)
            invalidate()
            return true
        }
    })

    /**
     * Both are rebuilt in recalcGeometry, so drawGlobe can clip its land shapes without allocating
     * a path each frame.
     */
    private val globeRect = RectF()
    private val globeClip = Path()

    /**
     * The width is taken as offered. The height follows the spec only when it is exact; otherwise
     * the view asks for a square, so a width of 1080 gives 1080 × 1080.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            width
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        recalcGeometry(w, h)
        // Resetting startMs restarts t at zero, so every animation begins from its first phase
        // again after a resize.
        startMs = System.currentTimeMillis()
    }

    private fun recalcGeometry(w: Int, h: Int) {
        // A zero or negative size leaves the previous geometry untouched.
        if (w <= 0 || h <= 0) return

        // Worked example for a 1000 × 1400 view: bu = 10, cx = 500, topPad = 180, horizontal
        // radius 497.5, vertical radius (1400 − 180 − 20) / 2 = 600, so maxRadius = 497.5 and
        // outerR = 495.0 at zoom 1.
        bu = min(w, h) / 100f
        cx = w / 2f

        val topPad = bu * 18f
        val horizontalRadius = cx - bu * 0.25f
        val verticalRadius = (h - topPad - bu * 2f) / 2f
        val maxRadius = min(horizontalRadius, verticalRadius)
        baseOuterR = maxRadius * 0.995f
        outerR = (baseOuterR * zoomFactor).coerceIn(maxRadius * 0.84f, maxRadius)
        // cy depends on maxRadius, not on the zoomed radius, so a pinch shrinks the dial about a
        // fixed centre; in the example cy = 677.5.
        cy = topPad + maxRadius

        // The inner circle and the globe scale with the zoomed radius: 410.9 and 84.2 in the
        // example.
        innerR = outerR * 0.83f
        earthR = outerR * 0.17f

        globeRect.set(cx - earthR, cy - earthR, cx + earthR, cy + earthR)
        globeClip.reset()
        globeClip.addOval(globeRect, Path.Direction.CW)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reset at the start of each gesture, so a zoom from an earlier gesture does not block the
        // next tap.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) zoomedInGesture = false
        // Every event is passed to the detector so it can track pinches across several pointers.
        zoomDetector.onTouchEvent(event)

        // A tap only counts when the gesture zoomed nothing, so lifting the last finger after a
        // pinch (which has already ended by then) does not also switch the mode.
        if (event.actionMasked == MotionEvent.ACTION_UP && !zoomDetector.isInProgress && !zoomedInGesture) {
            val dx = event.x - cx
            val dy = event.y - cy
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            // The tap target is a circle of 2.1 × earthR around the centre, about 177 px in the
            // example, which is larger than the drawn globe.
            if (distance <= earthR * 2.1f) {
                preferMagnetic = !preferMagnetic
                invalidate()
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before the first layout has given the view a width.
        if (width == 0) return

        // t counts from the last size change, not from the first draw.
        t = (System.currentTimeMillis() - startMs) / 1000f

        drawBackground(canvas)
        drawStars(canvas)          // animated star twinkling

        // Without data only the background, the stars and the waiting animation are drawn; the
        // same 40 ms loop keeps them moving.
        if (!hasData) {
            drawWaiting(canvas)
            if (isShown) {
                postInvalidateDelayed(40)
            }
            return
        }

        // Modes in priority order are the tapped compass mode, then the sun above the horizon,
        // then the moon above it, then the pole-star fallback; when both bodies are up the sun
        // wins.
        if (preferMagnetic) drawMagneticMode(canvas)
        else if (sunAltitude >= 0) drawSunMode(canvas)
        else if (moonAltitude >= 0) drawMoonMode(canvas)
        else drawStaticCompassMode(canvas)

        // The icons are drawn after the mode so they sit on top. The moon goes first so the sun
        // covers it when both share a bearing. The compass mode draws them in its turned frame.
        if (!preferMagnetic && moonAltitude >= 0) drawMoonIcon(canvas)
        if (!preferMagnetic && sunAltitude >= 0) drawSunIcon(canvas)
        // The readouts and the instructions are drawn in every data mode and outside any rotation.
        drawCornerReadouts(canvas)
        drawBottomInstruction(canvas)

        // The loop stops once the view is not shown; the invalidate from the next setter call
        // starts it again.
        if (isShown) {
            postInvalidateDelayed(40)  // ~25fps
        }
    }

    // -- drawing sub-methods --

    private fun orientationTopBearing(): Double =
        if (observerLatitude >= 0.0) 180.0 else 0.0

    /**
     * Canvas angles start on the positive x axis and grow clockwise, so subtracting 90 puts the
     * top bearing straight up. For a northern observer (top 180), bearing 180 maps to −90° (up),
     * 270 to 0° (right) and 90 to −180° (left). South of the equator north is up and east is on
     * the right.
     */
    private fun bearingToRadians(bearing: Double): Double =
        Math.toRadians(bearing - orientationTopBearing() - 90.0)

    /**
     * Same mapping in degrees, for Canvas.drawArc, so the arc lines up with the beams and icons.
     */
    private fun bearingToCanvasAngle(bearing: Double): Float =
        (bearing - orientationTopBearing() - 90.0).toFloat()

    /**
     * The gradient centre sits slightly above the dial centre (0.95 × cy), and its radius reaches
     * past the far corners.
     */
    private fun drawBackground(canvas: Canvas) {
        pF.shader = RadialGradient(
            cx, cy * 0.95f, max(width, height) * 0.82f,
            intArrayOf(0xFF0E1A28.toInt(), 0xFF08111A.toInt(), 0xFF040810.toInt()),
            floatArrayOf(0f, 0.58f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), pF)
        pF.shader = null
    }

    // Gokyuzunde sabit pozisyonlu yildizlar, sinusoidal twinkling ile
    private val stars = List(48) { i ->
        Star(
            angle = (i * 137.5f + 42f) % 360f,
            dist  = 0.55f + (i * 73 % 42) / 100f,
            size  = 0.35f + (i % 5) * 0.16f,
            speed = 0.8f  + (i % 7) * 0.18f
        )
    }

    /**
     * Stars use raw canvas angles, not bearings, and are not turned by the compass rotation. They
     * sit between 0.55 and 0.96 of outerR; for i = 1, angle = 179.5°, dist = 0.55 + 31/100 = 0.86,
     * size = 0.51 and speed = 0.98. Alpha runs from 8 to 30 as brightness swings between 0 and 1.
     */
    private fun drawStars(canvas: Canvas) {
        for (s in stars) {
            val rad  = Math.toRadians(s.angle.toDouble())
            val sx   = cx + outerR * s.dist * cos(rad).toFloat()
            val sy   = cy + outerR * s.dist * sin(rad).toFloat()
            val brightness = 0.5f + 0.5f * sin((t * s.speed + s.angle * 0.1f).toDouble()).toFloat()
            pF.color = 0xFFFFFFFF.toInt()
            pF.alpha = (8 + brightness * 22).toInt()
            canvas.drawCircle(sx, sy, bu * s.size, pF)
        }
        // Full alpha is restored because pF is shared with later fills.
        pF.alpha = 255
    }

    private fun drawWaiting(canvas: Canvas) {
        // pulse swings between 0.44 and 1.0 at 2 rad/s and scales both the ring radius and its
        // alpha, which runs from about 20 to 45.
        val pulse = 0.72f + 0.28f * sin((t * 2f).toDouble()).toFloat()
        pS.color = 0xFF26A69A.toInt(); pS.alpha = (45 * pulse).toInt(); pS.strokeWidth = bu * 0.42f
        canvas.drawCircle(cx, cy, outerR * pulse, pS)
        for (i in 0..2) {
            // Three dots 120° apart orbit at 90° per second on a circle of 0.28 × outerR; their
            // alpha runs from 40 to 160.
            val a  = t * 90 + i * 120
            val sx = cx + outerR * 0.28f * cos(Math.toRadians(a.toDouble())).toFloat()
            val sy = cy + outerR * 0.28f * sin(Math.toRadians(a.toDouble())).toFloat()
            pF.color = 0xFF26A69A.toInt(); pF.alpha = (100 + 60 * sin((t * 3 + i).toDouble()).toFloat()).toInt()
            canvas.drawCircle(sx, sy, bu * 1.2f, pF)
        }
        pF.alpha = 255
        pTx.textAlign = Paint.Align.CENTER; pTx.textSize = bu * 3.8f
        pTx.color = 0xFF9FB3C0.toInt()
        pTx.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        canvas.drawText(context.getString(R.string.waiting_location), cx, cy + outerR * 0.56f, pTx)
    }

    // sunAltitude >= 0 > gunes referansi + Kase + Kabe ikonu
    private fun drawSunMode(canvas: Canvas) {
        // Layers are drawn back to front: ring, horizon circle, angle arc, sun beam and qibla
        // beam, then the globe and the Kaaba icon on top.
        drawCompassRing(canvas, 0f)
        drawHorizonRing(canvas)
        drawAngleArc(canvas)
        drawSunBeam(canvas)
        drawQiblaBeam(canvas)
        drawGlobe(canvas)
        drawKaabaIcon(canvas)
    }

    // sunAltitude < 0 (gece) > ay referansi + Kase + Kabe ikonu
    private fun drawMoonMode(canvas: Canvas) {
        drawCompassRing(canvas, 0f)
        drawHorizonRing(canvas)
        // Same layering as the sun mode but without the angle arc, which only measures from the
        // sun's bearing.
        drawMoonBeam(canvas)
        drawQiblaBeam(canvas)
        drawGlobe(canvas)
        drawKaabaIcon(canvas)
    }

    // gunes ve ay ufuk altinda > kutup yildizi referansi + Kabe
    private fun drawStaticCompassMode(canvas: Canvas) {
        // No horizon circle here; the north beam is the only reference.
        drawCompassRing(canvas, 0f)
        drawPolarStarBeam(canvas)
        drawQiblaBeam(canvas)
        drawGlobe(canvas)
        drawKaabaIcon(canvas)
    }

    private fun drawPolarStarBeam(canvas: Canvas) {
        // Bearing 0.0 is north; the negative phase makes the dashes flow the opposite way to the
        // sun beam's.
        drawBeam(canvas, 0.0, 0xFF88BBDD.toInt(), 0xFFAADDFF.toInt(), -t * 15f)
    }

    // Compass mode: the dial, qibla beam and the icons rotate with the smoothed heading;
    // the globe and the pointer stay fixed.
    private fun drawMagneticMode(canvas: Canvas) {
        // The bracket gives the shortest signed turn, and 12% of it is applied per frame. For
        // heading 10 and smoothed 350: (10 − 350 + 540) % 360 − 180 = 20, so smoothHeading becomes
        // 352.4, crossing north instead of sweeping back through 180.
        smoothHeading += ((compassHeading - smoothHeading + 540f) % 360f - 180f) * 0.12f
        // Adding 360 before % keeps the result non-negative for values down to −360, because
        // Kotlin's % keeps the sign of the left operand.
        smoothHeading  = (smoothHeading + 360f) % 360f
        // The rotation brings the faced bearing under the pointer: its canvas angle is heading −
        // top − 90, and adding rot = −(heading − top) leaves −90°, straight up. A northern
        // observer facing 180 gets rot = 0; facing 0 gets rot = 180.
        val rot = -(smoothHeading - orientationTopBearing().toFloat())

        // The save/restore pair confines the rotation to the steps between them.
        canvas.save()
        // The dial, the qibla beam and the Kaaba, moon and sun icons are drawn in this rotated
        // frame, so their bearings turn with the device.
        canvas.rotate(rot, cx, cy)   // rotate the dial
        drawCompassRing(canvas, rot)
        // The pole-star beam is drawn only when both bodies are below the horizon, matching the
        // static mode.
        if (sunAltitude < 0 && moonAltitude < 0) drawPolarStarBeam(canvas)
        drawQiblaBeam(canvas)
        drawKaabaIcon(canvas)
        if (moonAltitude >= 0) drawMoonIcon(canvas)
        if (sunAltitude >= 0) drawSunIcon(canvas)
        canvas.restore()

        drawGlobe(canvas)            // globe does NOT rotate
        drawPointer(canvas)          // pointer is fixed at the top
    }

    /**
     * canvasRotation is only used to counter-rotate the letters so they read upright while the
     * dial turns; the ring and ticks follow whatever rotation the caller has set on the canvas.
     */
    private fun drawCompassRing(canvas: Canvas, canvasRotation: Float) {
        // Outer frame - steel gradient
        pS.shader = SweepGradient(cx, cy,
            intArrayOf(0xFF4A5A6A.toInt(), 0xFF708090.toInt(), 0xFF95A5B5.toInt(), 0xFF708090.toInt(), 0xFF4A5A6A.toInt()),
            null); pS.strokeWidth = bu * 1.25f; pS.alpha = 255
        // The shader is cleared so the next stroke uses its plain colour.
        canvas.drawCircle(cx, cy, outerR, pS); pS.shader = null

        // Inner edge groove
        pS.color = 0xFF243545.toInt(); pS.alpha = 190; pS.strokeWidth = bu * 0.16f
        canvas.drawCircle(cx, cy, outerR - bu * 0.8f, pS)

        // Ticks every 5 degrees
        for (angle in 0..355 step 5) {
            // This gives 72 ticks: multiples of 30 are long and bright, other multiples of 10 are
            // medium, and the rest are short. So 30 is major, 40 is minor and 45 is short, each
            // ending 1.1 bu inside the rim.
            val a    = bearingToRadians(angle.toDouble())
            val isMaj = angle % 30 == 0
            val isMin = angle % 10 == 0
            val len  = when { isMaj -> bu * 3.2f; isMin -> bu * 2.2f; else -> bu * 1.0f}
            val o1   = outerR - bu * 1.1f
            val i1   = o1 - len
            pS.color = when { isMaj -> 0xFFB7C7D7.toInt(); isMin -> 0xFF8A9AAA.toInt(); else -> 0xFF607080.toInt()}
            pS.alpha = when { isMaj -> 220; isMin -> 170; else -> 130}
            pS.strokeWidth = if (isMaj) bu * 0.22f else if (isMin) bu * 0.16f else bu * 0.1f
            canvas.drawLine(cx + i1 * cos(a).toFloat(), cy + i1 * sin(a).toFloat(),
                            cx + o1 * cos(a).toFloat(), cy + o1 * sin(a).toFloat(), pS)
        }
        // Ana yon harfleri
        val oppositeLabel = if (observerLatitude >= 0.0) "S" else "N"
        // oppositeLabel is the cardinal shown at the top of the dial (S for northern, N for
        // southern observers), drawn in red with a glow.
        val dirs = listOf("N" to 0.0, "E" to 90.0, "S" to 180.0, "W" to 270.0)

        pTx.textAlign = Paint.Align.CENTER
        pTx.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        pTx.textSize = bu * 4.4f
        for ((lbl, a) in dirs) {
            val rad = bearingToRadians(a)
            val tr  = outerR - bu * 5.0f
            val lx  = cx + tr * cos(rad).toFloat()
            // Shifting the y position by 1.4 bu moves the baseline down so the letter sits roughly
            // centred on its radius.
            val ly  = cy + tr * sin(rad).toFloat() + bu * 1.4f

            pTx.color = if (lbl == oppositeLabel) 0xFFFF5A5A.toInt() else 0xFFD4E0EA.toInt()

            if (lbl == oppositeLabel) pTx.setShadowLayer(bu * 2f, 0f, 0f, 0x60FF4444)
            else pTx.clearShadowLayer()

            canvas.save()
            // Rotating by −canvasRotation about the letter cancels the dial rotation; in the other
            // modes the value is 0 and nothing turns.
            canvas.rotate(-canvasRotation, lx, ly)
            canvas.drawText(lbl, lx, ly, pTx)
            // Kuzey harfinin yanindaki kutup yildizi etiketi
            if (lbl == "N" && sunAltitude < 0 && moonAltitude < 0) {
                // Any red glow is cleared first and the size is restored afterwards, because pTx
                // is reused for the next letter.
                pTx.clearShadowLayer()
                pTx.textSize  = bu * 4.8f
                pTx.color     = 0xFFAADDFF.toInt()
                pTx.typeface  = Typeface.create("sans-serif-medium", Typeface.BOLD)
                canvas.drawText(context.getString(R.string.pole_star), lx, ly - bu * 5f, pTx)
                pTx.textSize  = bu * 4.4f
            }
            canvas.restore()
        }
        // The shadow is cleared so later text has none.
        pTx.clearShadowLayer()

        // 45° ara yon noktalari
        val intrs = listOf("NE" to 45.0, "SE" to 135.0, "SW" to 225.0, "NW" to 315.0)
        // Intercardinal labels are smaller, dimmer and placed further in (8.8 bu) than the
        // cardinals.
        pTx.textSize = bu * 2.2f
        pTx.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        pTx.color = 0xFF8CA0B0.toInt(); pTx.alpha = 180
        for ((lbl, a) in intrs) {
            val rad = bearingToRadians(a)
            val tr  = outerR - bu * 8.8f
            val lx  = cx + tr * cos(rad).toFloat()
            val ly  = cy + tr * sin(rad).toFloat() + bu * 0.9f
            canvas.save(); canvas.rotate(-canvasRotation, lx, ly)
            canvas.drawText(lbl, lx, ly, pTx); canvas.restore()
        }
        // Full alpha is restored for later text steps.
        pTx.alpha = 255
    }

    private fun drawHorizonRing(canvas: Canvas) {
        pS.color = 0xFF26A69A.toInt(); pS.alpha = 36; pS.strokeWidth = bu * 0.16f
        canvas.drawCircle(cx, cy, innerR, pS)
    }

    private fun drawAngleArc(canvas: Canvas) {
        // Open arc at 0.58 × innerR, running from the sun's bearing to the qibla bearing.
        val arcR = innerR * 0.58f
        val rf   = RectF(cx - arcR, cy - arcR, cx + arcR, cy + arcR)
        val startDeg = bearingToCanvasAngle(sunAzimuth)
        // QiblaAngle zaten Kabanin yonu, ayri offset eklemeye gerek yok
        var sweep  = (qiblaAngle - sunAzimuth).toFloat()
        // Normalising to [−180, 180] makes the arc take the short way round. Sun 350 and qibla 10
        // give −340, which becomes +20; sun 300 and qibla 150 give −150, which is kept.
        if (sweep > 180f) sweep -= 360f; if (sweep < -180f) sweep += 360f
        pS.color = 0xFF26A69A.toInt(); pS.alpha = 58; pS.strokeWidth = bu * 0.8f
        pS.strokeCap = Paint.Cap.ROUND
        canvas.drawArc(rf, startDeg, sweep, false, pS)
    }

    /**
     * A positive phase moves the dashes the opposite way to the qibla, moon and pole-star beams.
     */
    private fun drawSunBeam(canvas: Canvas) =
        drawBeam(canvas, sunAzimuth, 0xFFFF6644.toInt(), 0xFFFF4444.toInt(), t * 30f)

    private fun drawQiblaBeam(canvas: Canvas) =
        drawBeam(canvas, qiblaAngle, 0xFF44CC88.toInt(), 0xFF44FF88.toInt(), -t * 25f)

    // Ay isiri: soluk mavimsi, gunden farklı bir his

    private fun drawMoonBeam(canvas: Canvas) =
        drawBeam(canvas, moonAzimuth, 0xFFD7E6FF.toInt(), 0xFFEEF2FF.toInt(), -t * 20f)

    private fun drawBeam(
        canvas: Canvas,
        bearing: Double,
        glowColor: Int,
        lineColor: Int,
        phase: Float
    ) {
        // Each beam runs from just outside the globe (1.2 × earthR) to 2 bu inside the rim; in the
        // example that is about 101 px to 475 px from the centre.
        val a  = bearingToRadians(bearing)
        val o1 = outerR - bu * 2f
        val x0 = cx + earthR * 1.2f * cos(a).toFloat(); val y0 = cy + earthR * 1.2f * sin(a).toFloat()
        val x1 = cx + o1 * cos(a).toFloat(); val y1 = cy + o1 * sin(a).toFloat()
        // Glow
        pS.color = glowColor; pS.alpha = 22; pS.strokeWidth = bu * 4.5f; pS.pathEffect = null
        pS.strokeCap = Paint.Cap.ROUND; canvas.drawLine(x0, y0, x1, y1, pS)
        // Ana cizgi, kayan kesikli akis efekti ile
        pS.color = lineColor; pS.alpha = 230; pS.strokeWidth = bu * 0.7f
        val dash = floatArrayOf(bu * 2.5f, bu * 1.5f)
        // The dash pattern is 2.5 bu on and 1.5 bu off; a phase that changes with t makes the
        // dashes appear to flow along the beam.
        pS.pathEffect = DashPathEffect(dash, phase)
        canvas.drawLine(x0, y0, x1, y1, pS)
        // Cleared so later strokes on pS are solid.
        pS.pathEffect = null
    }

    private fun drawGlobe(canvas: Canvas) {
        // The globe is built in layers: an offset soft shadow, a body gradient lit from the upper
        // left, clipped land shapes, a highlight, a rim sweep and a thin outline.
        pF.shader = RadialGradient(
            cx, cy + bu * 2f, earthR + bu * 3f,
            intArrayOf(0x20000000, 0x00000000),   floatArrayOf(0.4f, 1f), Shader.TileMode.CLAMP
        ); canvas.drawOval(cx - earthR - bu * 3f, cy - earthR + bu, cx + earthR + bu * 3f, cy + earthR + bu * 4f, pF)
        pF.shader = null

        pF.shader = RadialGradient(
            cx - earthR * 0.25f, cy - earthR * 0.25f, earthR * 1.08f,
            intArrayOf(0xFF3388BB.toInt(), 0xFF1A5577.toInt(), 0xFF0D3355.toInt()),
            floatArrayOf(0f, 0.62f, 1f), Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, cy, earthR, pF); pF.shader = null

        // Clipping to globeClip keeps the land ovals inside the disc; restore removes the clip.
        canvas.save(); canvas.clipPath(globeClip)
        pF.color = 0xFF3DAA77.toInt(); pF.alpha = 92
        canvas.drawOval(cx - earthR * 0.12f, cy - earthR * 0.52f, cx + earthR * 0.36f, cy + earthR * 0.28f, pF)
        canvas.drawOval(cx - earthR * 0.55f, cy - earthR * 0.34f, cx - earthR * 0.15f, cy + earthR * 0.44f, pF)
        canvas.drawOval(cx + earthR * 0.12f, cy - earthR * 0.42f, cx + earthR * 0.58f, cy + earthR * 0.08f, pF)
        pF.alpha = 255; canvas.restore()

        // A small highlight gradient toward the upper left, drawn over the land.
        pF.shader = RadialGradient(
            cx - earthR * 0.35f, cy - earthR * 0.35f, earthR * 0.56f,
            intArrayOf(0x30FFFFFF, 0x00FFFFFF), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, cy, earthR, pF); pF.shader = null

        pS.strokeWidth = bu * 0.9f
        // The rim ring is drawn 0.5 bu outside the globe and fades in and out around the circle.
        pS.shader = SweepGradient(cx, cy,
            intArrayOf(0x00B0D8F0, 0x18A0D0F0, 0x28B8E0FF, 0x18A0D0F0, 0x00B0D8F0),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f)
        )
        val rimRect = RectF(
            cx - earthR - bu * 0.5f,
            cy - earthR - bu * 0.5f,
            cx + earthR + bu * 0.5f,
            cy + earthR + bu * 0.5f
        )
        canvas.drawOval(rimRect, pS); pS.shader = null

        pS.color = 0xFF4488AA.toInt(); pS.alpha = 100; pS.strokeWidth = bu * 0.15f
        canvas.drawCircle(cx, cy, earthR, pS)
    }
    private fun drawSunIcon(canvas: Canvas) {
        // The icon sits at outerR − 0.8 bu, on the frame ring itself, at the sun's bearing.
        val a  = bearingToRadians(sunAzimuth)
        val sunR = outerR - bu * 0.8f
        val sx = cx + sunR * cos(a).toFloat(); val sy = cy + sunR * sin(a).toFloat()
        val r  = bu * 3.8f

        // Twelve rays 30° apart rotate at 0.5 rad/s, with alpha flickering between 12 and 32.
        for (i in 0..11) {
            val ra = t * 0.5f + i * Math.PI.toFloat() / 6f
            pS.color = 0xFFFFDD44.toInt(); pS.alpha = (22 + 10 * sin((t * 3 + i).toDouble()).toFloat()).toInt()
            pS.strokeWidth = bu * 0.28f
            // Each ray starts at 1.25 r and ends at between 1.65 r and 2.15 r, so the rays breathe
            // in length.
            canvas.drawLine(sx + r * 1.25f * cos(ra), sy + r * 1.25f * sin(ra), sx + r * (1.9f + 0.25f * sin((t * 2 + i).toDouble()).toFloat()) * cos(ra), sy + r * (1.9f + 0.25f * sin((t * 2 + i).toDouble()).toFloat()) * sin(ra), pS)
        }
        // pr swings between 0.88 and 1.12 and scales the glow radius.
        val pr = 1f + 0.12f * sin((t * 1.8f).toDouble()).toFloat()
        pF.shader = RadialGradient(sx, sy, r * 3f * pr, intArrayOf(0x30FFEE88, 0x10FFCC44, 0x00000000), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
        canvas.drawCircle(sx, sy, r * 3f * pr, pF); pF.shader = null

        // The body gradient centre is offset up and left by 0.15 r for a lit look.
        pF.shader = RadialGradient(sx - r * 0.15f, sy - r * 0.15f, r, intArrayOf(0xFFFFFFF8.toInt(), 0xFFFFEE88.toInt(), 0xFFEEBB22.toInt()), floatArrayOf(0f, 0.42f, 1f), Shader.TileMode.CLAMP)
        canvas.drawCircle(sx, sy, r, pF); pF.shader = null
        pS.color = 0xFFCC9900.toInt(); pS.alpha = 145; pS.strokeWidth = bu * 0.15f
        canvas.drawCircle(sx, sy, r, pS)
    }

    // Ay ikonu: sade hilal, soguk beyaz ton
    private fun drawMoonIcon(canvas: Canvas) {
        // Placed on the same ring radius as the sun icon, at the moon's bearing.
        val a     = bearingToRadians(moonAzimuth)
        val moonR = outerR - bu * 0.8f
        val mx    = cx + moonR * cos(a).toFloat(); val my = cy + moonR * sin(a).toFloat()
        val r     = bu * 3.3f

        // Soguk beyaz aura
        pF.shader = RadialGradient(
            mx, my, r * 2.8f,
            intArrayOf(0x20D7E6FF, 0x00000000),
            floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )
        canvas.drawCircle(mx, my, r * 2.8f, pF); pF.shader = null

        pF.color = 0xFFE5ECF8.toInt()
        canvas.drawCircle(mx, my, r, pF)
        // A smaller disc shifted right, in the same colour as the background gradient's centre
        // stop, covers most of the bright disc and leaves a crescent.
        pF.color = 0xFF0E1A28.toInt()
        canvas.drawCircle(mx + r * 0.40f, my - r * 0.05f, r * 0.82f, pF)

        pS.color = 0xFFD2DDEE.toInt(); pS.alpha = 110; pS.strokeWidth = bu * 0.12f
        canvas.drawCircle(mx, my, r, pS)
    }

    private fun drawKaabaIcon(canvas: Canvas) {
        // The Kaaba icon sits on the ring at the qibla bearing, so the qibla beam points at it.
        val a  = bearingToRadians(qiblaAngle)
        val kR = outerR - bu * 0.8f
        val kx = cx + kR * cos(a).toFloat(); val ky = cy + kR * sin(a).toFloat()
        val r  = bu * 3.4f

        pF.shader = RadialGradient(kx, ky, r * 3f, intArrayOf(0x25CCAA44, 0x10886622, 0x00000000), floatArrayOf(0f, 0.4f, 1f), Shader.TileMode.CLAMP)
        canvas.drawCircle(kx, ky, r * 3f, pF); pF.shader = null

        // Kabenin kubik govdesi
        pF.color = 0xFF1A1A1A.toInt()
        // The body is a 2r square centred on the icon position.
        canvas.drawRoundRect(RectF(kx - r, ky - r, kx + r, ky + r), bu * 0.45f, bu * 0.45f, pF)

        pF.color = 0xFF2A2A2A.toInt()
        // The top face is a parallelogram shifted 0.85 bu up and right, giving depth.
        val tp = Path(); tp.moveTo(kx - r, ky - r); tp.lineTo(kx - r + bu * 0.85f, ky - r - bu * 0.85f); tp.lineTo(kx + r + bu * 0.85f, ky - r - bu * 0.85f); tp.lineTo(kx + r, ky - r); tp.close()
        canvas.drawPath(tp, pF)

        pF.color = 0xFF222222.toInt()
        // The right face uses the same 0.85 bu offset so it meets the top face's corner.
        val rp = Path(); rp.moveTo(kx + r, ky - r); rp.lineTo(kx + r + bu * 0.85f, ky - r - bu * 0.85f); rp.lineTo(kx + r + bu * 0.85f, ky + r - bu * 0.85f); rp.lineTo(kx + r, ky + r); rp.close()
        canvas.drawPath(rp, pF)

        pS.color = 0xFFDDBB44.toInt(); pS.alpha = 255; pS.strokeWidth = bu * 0.55f
        // A band slightly above centre, inset 0.3 bu from each side.
        val bandY = ky - r * 0.15f
        canvas.drawLine(kx - r + bu * 0.3f, bandY, kx + r - bu * 0.3f, bandY, pS)

        pF.color = 0xFFAA8822.toInt()
        // The door rectangle spans from just below the centre to 0.3 bu above the bottom edge.
        canvas.drawRoundRect(kx - bu * 0.8f, ky + r * 0.1f, kx + bu * 0.8f, ky + r - bu * 0.3f, bu * 0.2f, bu * 0.2f, pF)
    }

    private fun drawPointer(canvas: Canvas) {
        val r = bu * 3.3f
        val p = Path()
        // A triangle pointing down, with its tip 1.2 bu above the ring and its base r higher,
        // drawn unrotated so the dial turns under it.
        p.moveTo(cx, cy - outerR - bu * 1.2f)
        p.lineTo(cx - r * 0.55f, cy - outerR - bu * 1.2f - r)
        p.lineTo(cx + r * 0.55f, cy - outerR - bu * 1.2f - r)
        p.close(); pF.color = 0xFFFF4D4D.toInt(); pF.alpha = 230; canvas.drawPath(p, pF); pF.alpha = 255
    }

    // Iki kosede derece gostergeleri: sol ust = Gunes, sag ust = Ay
    private fun drawCornerReadouts(canvas: Canvas) {
        val fontSize = bu * 4.2f
        val pad      = bu * 1.8f
        val rowH     = bu * 5.0f
        val top      = bu * 2f
        val sideMargin = bu * 2f
        // Two equal boxes with three margins around them: for width 1000 and bu 10, each box is
        // 470 wide, at 20..490 and 510..980.
        val boxW     = (width - 3 * sideMargin) / 2f
        val boxH     = pad * 2f + rowH * 2f

        val lx = sideMargin; val ly = top
        pF.color = 0xFF0E1E2E.toInt(); pF.alpha = 220
        canvas.drawRoundRect(RectF(lx, ly, lx + boxW, ly + boxH), bu * 2f, bu * 2f, pF)
        pS.color = 0xFF1A3A4A.toInt(); pS.alpha = 100; pS.strokeWidth = bu * 0.12f; pS.shader = null
        canvas.drawRoundRect(RectF(lx, ly, lx + boxW, ly + boxH), bu * 2f, bu * 2f, pS)
        // Both boxes share these baselines; the second row sits rowH lower.
        val sTextX = lx + pad; val sTextY = ly + pad + fontSize
        pTx.textSize = fontSize; pTx.textAlign = Paint.Align.LEFT
        pTx.color = 0xFFFFFFFF.toInt(); pTx.alpha = 255
        pTx.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        // Each line joins a short string resource and a formatted angle with two spaces.
        canvas.drawText(context.getString(R.string.sun_azm_short) + "  " + fmtAngle(sunAzimuth), sTextX, sTextY, pTx)
        pTx.color = 0xFFFFFFFF.toInt()
        canvas.drawText(context.getString(R.string.sun_alt_short) + "  " + fmtAngle(sunAltitude), sTextX, sTextY + rowH, pTx)

        val rx = sideMargin * 2f + boxW; val ry = top
        pF.color = 0xFF0E1E2E.toInt(); pF.alpha = 220
        canvas.drawRoundRect(RectF(rx, ry, rx + boxW, ry + boxH), bu * 2f, bu * 2f, pF)
        pS.color = 0xFF1A3A4A.toInt(); pS.alpha = 100; pS.strokeWidth = bu * 0.12f
        canvas.drawRoundRect(RectF(rx, ry, rx + boxW, ry + boxH), bu * 2f, bu * 2f, pS)
        // Sag sutun: sag hizali
        val mTextX   = rx + boxW - pad
        // The right box is right-aligned against its inner padding.
        pTx.textAlign = Paint.Align.RIGHT
        pTx.color = 0xFFFFFFFF.toInt(); pTx.alpha = 255
        canvas.drawText(context.getString(R.string.moon_azm_short) + "  " + fmtAngle(moonAzimuth), mTextX, sTextY, pTx)
        pTx.color = 0xFFFFFFFF.toInt()
        canvas.drawText(context.getString(R.string.moon_alt_short) + "  " + fmtAngle(moonAltitude), mTextX, sTextY + rowH, pTx)

        pTx.alpha = 255
    }

    private fun drawBottomInstruction(canvas: Canvas) {
        val top = cy + outerR + bu * 5f
        val left = bu * 2f
        val right = width - bu * 2f
        val rowH = bu * 7f
        val innerPad = bu * 3f

        pF.color = 0xFF0E1E2E.toInt(); pF.alpha = 220
        // Panel height is 2 × 3 + 4 × 7 + 6 = 40 bu, with its top 5 bu below the ring; this local
        // value shadows the view's height inside the method.
        val height = innerPad * 2f + rowH * 4f + bu * 6f
        canvas.drawRoundRect(RectF(left, top, right, top + height), bu * 3f, bu * 3f, pF)
        pS.color = 0xFF1A3A4A.toInt(); pS.alpha = 120; pS.strokeWidth = bu * 0.15f; pS.shader = null
        canvas.drawRoundRect(RectF(left, top, right, top + height), bu * 3f, bu * 3f, pS)

        val titleY = top + innerPad + bu * 4f
        pTx.textSize = bu * 4.5f
        pTx.textAlign = Paint.Align.CENTER
        pTx.color = 0xFF26A69A.toInt(); pTx.alpha = 255
        pTx.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        canvas.drawText(context.getString(R.string.qibla_title), cx, titleY, pTx)

        val lineY = titleY + bu * 2.5f
        pS.color = 0xFF1A3A4A.toInt(); pS.alpha = 80; pS.strokeWidth = bu * 0.1f
        canvas.drawLine(left + bu * 4f, lineY, right - bu * 4f, lineY, pS)

        pTx.textSize = bu * 3.8f
        pTx.textAlign = Paint.Align.LEFT
        pTx.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        // Each row pairs a glyph with an instruction string resource.
        val rows = arrayOf(
            "\u2600\uFE0F" to context.getString(R.string.qibla_instr_sun),
            "\uD83C\uDF19" to context.getString(R.string.qibla_instr_moon),
            "\uD83E\uDDED" to context.getString(R.string.qibla_instr_compass),
            "\uD83D\uDD4B" to context.getString(R.string.qibla_instr_kaaba)
        )
        val startY = lineY + bu * 4f
        val iconX = left + bu * 3f
        val textX = left + bu * 9f
        for ((i, pair) in rows.withIndex()) {
            val (icon, text) = pair
            // Rows are rowH apart, starting 4 bu below the divider line; the glyph is drawn at
            // iconX and the text 6 bu further right.
            val rowY = startY + i * rowH
            pTx.textSize = bu * 5f; pTx.color = 0xFF26A69A.toInt(); pTx.alpha = 255
            canvas.drawText(icon, iconX, rowY, pTx)
            pTx.textSize = bu * 4.2f; pTx.color = 0xFF26A69A.toInt(); pTx.alpha = 255
            pTx.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
            canvas.drawText(text, textX, rowY, pTx)
        }
        pTx.alpha = 255
    }

    /**
     * One decimal in the default locale, so 123.456 becomes "123.5°" (the decimal separator can
     * differ by locale).
     */
    private fun fmtAngle(deg: Double) = "%.1f°".format(deg)

    /**
     * Fixed per-star layout values: angle in degrees, distance as a fraction of outerR, size in
     * bu, and twinkle speed in rad/s.
     */
    private data class Star(val angle: Float, val dist: Float, val size: Float, val speed: Float)
}
