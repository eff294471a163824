/*
 * Shows a qibla compass: it computes a great-circle bearing from stored coordinates, passes it
 * with sun and moon azimuth and elevation to a QiblaView, and keeps the view's compass heading
 * current from accelerometer and magnetometer readings. onResume fills in a missing location,
 * registers both sensors and starts a 30-second refresh loop. onPause unregisters the sensors and
 * stops that loop, so sensor callbacks and refreshes run only while the fragment is resumed.
 * setLocation is the one place that marks the location as known, and every refresh reads what it
 * stores.
 */
package com.brivovan.namazvakitleri

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class QiblaFragment : Fragment(), SensorEventListener {

    var qiblaView: QiblaView? = null

    private var bottomBar: LinearLayout? = null
    private var tvQiblaAngle: TextView? = null
    private var tvSunAzimuth: TextView? = null

    /**
     * Stays false until setLocation runs. While it is false, updateSunPosition shows the waiting
     * message and each onResume retries the stored coordinates.
     */
    private var hasLocation = false
    private var latitude = 0.0
    private var longitude = 0.0
    private var qiblaAngle = 0.0
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the sun data, then re-posts itself every 30000 ms on the main looper until onPause
     * removes it.
     */
    private val sunUpdateRunnable = object : Runnable {
        override fun run() {
            updateSunPosition()
            handler.postDelayed(this, 30000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_qibla, container, false)
        qiblaView = view.findViewById(R.id.qiblaView)
        tvQiblaAngle = view.findViewById(R.id.tv_qibla_angle_info)
        tvSunAzimuth = view.findViewById(R.id.tv_sun_azimuth_info)
        bottomBar = view.findViewById(R.id.qibla_bottom_bar)
        // Posted so it runs after the view is attached. Bar height is 76 dp when the smallest
        // screen width is at least 600 dp, else 62 dp; for example 62 × density 2.0 gives 124 px.
        view.post {
            val density = resources.displayMetrics.density
            val isTablet = resources.configuration.smallestScreenWidthDp >= 600
            bottomBar?.layoutParams?.height = ((if (isTablet) 76 else 62) * density).toInt()
            bottomBar?.layoutParams = bottomBar?.layoutParams
            tvQiblaAngle?.textSize = if (isTablet) 17f else 15f
            tvSunAzimuth?.textSize = if (isTablet) 14f else 12f
        }
        return view
    }

    override fun onResume() {
        super.onResume()

        // Konum henüz yoksa kayıtlı tercihlerdeki koordinatlardan kıble açısını hesapla.
        if (!hasLocation) {
            val prefs = AppPreferences.getInstance(requireContext())
            val lat = prefs.lat.toDoubleOrNull()
            val lng = prefs.lng.toDoubleOrNull()
            if (lat != null && lng != null) {
                val kaabaLat = 21.4225
                val kaabaLng = 39.82615
                // Initial great-circle bearing from (lat, lng) to (kaabaLat, kaabaLng) in radians.
                // Example: with lng equal to kaabaLng, lngDiff is 0 and y is 0, and x is positive
                // for any latitude south of kaabaLat, so the angle is 0, due north.
                val lngDiff = (kaabaLng - lng) * (PI / 180.0)
                val y = sin(lngDiff)
                val x = cos(lat * (PI / 180.0)) * tan(kaabaLat * (PI / 180.0)) -
                        sin(lat * (PI / 180.0)) * cos(lngDiff)
                val q = atan2(y, x)
                var angle = q * 180.0 / PI
                // atan2 gives -180..180 degrees; adding 360 to negatives maps it to 0..360, so -45
                // becomes 315.
                if (angle < 0) angle += 360.0
                setLocation(lat, lng, angle % 360)
            }
        }

        // A device lacking either sensor never produces a heading.
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        accelerometer?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        magnetometer?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        handler.post(sunUpdateRunnable)
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
        handler.removeCallbacks(sunUpdateRunnable)
    }

    /**
     * Redraws at once instead of waiting for the next 30-second tick.
     */
    fun setLocation(lat: Double, lng: Double, qAngle: Double) {
        latitude = lat
        longitude = lng
        qiblaAngle = qAngle
        hasLocation = true
        updateSunPosition()
    }

    private fun updateSunPosition() {
        if (!hasLocation) {
            tvQiblaAngle?.text = getString(R.string.waiting_location)
            tvSunAzimuth?.text = ""
            return
        }

        try {
            // The calculator gets the current instant in UTC and coordinates in radians. Its
            // angles are converted to degrees for the view, and any exception leaves the texts
            // unchanged.
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val lRad = longitude * PI / 180.0
            val phiRad = latitude * PI / 180.0
            val sunMoon = SunMoonCalculator(cal, lRad, phiRad)
            sunMoon.calcSunAndMoon()

            val sunAz = sunMoon.sunAz * (180.0 / PI)
            val sunEl = sunMoon.sunEl * (180.0 / PI)
            val moonAz = sunMoon.moonAz * (180.0 / PI)
            val moonEl = sunMoon.moonEl * (180.0 / PI)

            qiblaView?.setQiblaData(qiblaAngle, sunAz, sunEl, moonAz, moonEl, latitude)

            tvQiblaAngle?.text = getString(R.string.qible_angle) + ": " + String.format("%.1f", qiblaAngle) + "°"

            tvSunAzimuth?.text = getString(R.string.tap_center_toggle)
        } catch (_: Exception) { }
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        // Nothing is computed until both sensors have reported at least once.
        val g = gravity ?: return; val gm = geomagnetic ?: return
        val R = FloatArray(9); val I = FloatArray(9)
        if (SensorManager.getRotationMatrix(R, I, g, gm)) {
            val orientation = FloatArray(3); SensorManager.getOrientation(R, orientation)
            // The azimuth arrives as -π..π radians; after conversion and wrapping it lies in
            // 0..360, so -90° becomes 270°. If getRotationMatrix fails, the heading is not
            // updated.
            val heading = ((Math.toDegrees(orientation[0].toDouble()).toFloat()) + 360) % 360
            qiblaView?.setCompassHeading(heading)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
}
