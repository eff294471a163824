/*
 * Shows the prayer time list page for one day. onCreateView inflates the layout, stores its rows
 * and text views in public fields for outside code to fill, wires the date arrows and feedback
 * link, and after layout sizes the clock and styles the header text. Date taps change dateOffset
 * and report it to MainActivity.onDateOffsetChanged. onResume asks MainActivity to reload saved
 * data when the stored coordinates parse, and updateActiveLayout highlights one row by index.
 */
package com.brivovan.namazvakitleri

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class ListFragment : Fragment() {

    /**
     * Days away from today that the page shows, negative for past days. It starts at 0 for each
     * new fragment instance and is changed only by the date taps below.
     */
    var dateOffset = 0

    // 11 row layouts (teheccud..midnight)
    var teheccudLayout: LinearLayout? = null
    var imsakLayout: LinearLayout? = null
    var gunesLayout: LinearLayout? = null
    var israkLayout: LinearLayout? = null
    var ogleLayout: LinearLayout? = null
    var ikindiLayout: LinearLayout? = null
    var aksamLayout: LinearLayout? = null
    var yatsiLayout: LinearLayout? = null
    var vitrLayout: LinearLayout? = null
    var thirdOfNightLayout: LinearLayout? = null
    var midnightLayout: LinearLayout? = null

    // Time views
    var imsakTView: TextView? = null
    var gunesTView: TextView? = null
    var israkTView: TextView? = null
    var ogleTView: TextView? = null
    var ikindiTView: TextView? = null
    var aksamTView: TextView? = null
    var yatsiTView: TextView? = null
    var vitrTView: TextView? = null
    var midnightTView: TextView? = null

    /**
     * These two break the pattern above: teheccudTView belongs to the teheccud row, and
     * ishaendTView is the time view that updateActiveLayout pairs with the third-of-night row.
     */
    var teheccudTView: TextView? = null
    var ishaendTView: TextView? = null

    // Info views
    var addressTView: TextView? = null
    var dateTView: TextView? = null
    var remainingTimeTView: TextView? = null
    var qiblaTimeTView: TextView? = null
    var qiblaAngleTView: TextView? = null
    var clockView: PrayerClockView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_list, container, false)

        clockView = v.findViewById(R.id.list_clock_view)

        // Prayer times
        imsakTView = v.findViewById(R.id.tv_imsak)
        gunesTView = v.findViewById(R.id.tv_gunes)
        israkTView = v.findViewById(R.id.tv_israk)
        ogleTView = v.findViewById(R.id.tv_ogle)
        ikindiTView = v.findViewById(R.id.tv_ikindi)
        aksamTView = v.findViewById(R.id.tv_aksam)
        yatsiTView = v.findViewById(R.id.tv_yatsi)
        vitrTView = v.findViewById(R.id.tv_vitr)
        midnightTView = v.findViewById(R.id.tv_midnight)
        ishaendTView = v.findViewById(R.id.tv_ishaend)

        teheccudTView = v.findViewById(R.id.tv_teheccud)

        // Info
        addressTView = v.findViewById(R.id.tv_address)
        dateTView = v.findViewById(R.id.tv_date)
        remainingTimeTView = v.findViewById(R.id.tv_remaining_time)
        qiblaTimeTView = v.findViewById(R.id.qible_time)
        qiblaAngleTView = v.findViewById(R.id.qible_angle)

        // Row layouts
        imsakLayout = v.findViewById(R.id.layout_imsak)
        gunesLayout = v.findViewById(R.id.layout_gunes)
        israkLayout = v.findViewById(R.id.layout_israk)
        ogleLayout = v.findViewById(R.id.layout_ogle)
        ikindiLayout = v.findViewById(R.id.layout_ikindi)
        aksamLayout = v.findViewById(R.id.layout_aksam)
        yatsiLayout = v.findViewById(R.id.layout_yatsi)
        vitrLayout = v.findViewById(R.id.layout_vitr)
        midnightLayout = v.findViewById(R.id.layout_midnight)

        teheccudLayout = v.findViewById(R.id.layout_teheccud)
        thirdOfNightLayout = v.findViewById(R.id.layout_third_of_night)

        // Date navigation
        val btnPrev = v.findViewById<TextView>(R.id.btn_date_prev)
        val btnNext = v.findViewById<TextView>(R.id.btn_date_next)
        // Each press moves one day and passes the new total offset, not the step. Under any host
        // other than MainActivity the as? cast gives null, so the press only changes the counter.
        btnPrev?.setOnClickListener {
            dateOffset--
            (activity as? MainActivity)?.onDateOffsetChanged(dateOffset)
        }
        btnNext?.setOnClickListener {
            dateOffset++
            (activity as? MainActivity)?.onDateOffsetChanged(dateOffset)
        }
        // Tapping the date jumps back to today.
        dateTView?.setOnClickListener {
            dateOffset = 0
            (activity as? MainActivity)?.onDateOffsetChanged(0)
        }

        // Feedback link
        val feedbackTv = v.findViewById<TextView>(R.id.tv_feedback)
        feedbackTv?.let {
            // The or keeps the existing paint flags and adds the underline.
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        feedbackTv?.setOnClickListener {
            // Opens the address held in the feedback string resource with an app that handles
            // ACTION_VIEW.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.feedback))))
        }

        // Queued on the view's message loop, so this runs after onCreateView returns and the view
        // is attached; the sizes come from the whole screen, not the container.
        v.post {
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels
            val density = resources.displayMetrics.density
            // A smallestScreenWidthDp of 600 or more counts as a tablet, which gives larger
            // address text and wider padding.
            val isTablet = resources.configuration.smallestScreenWidthDp >= 600

            // The clock height is the screen width, kept between 44% and 56% of the screen height.
            // For 1080x2400 px: max(1080, 1056) = 1080 and min(1344, 1080) = 1080. Assigning
            // layoutParams again requests a new layout with that height.
            clockView?.layoutParams?.let { lp ->
                lp.height = minOf(
                    (screenHeight * 0.56f).toInt(),
                    maxOf((screenWidth * 1.00f).toInt(), (screenHeight * 0.44f).toInt())
                )
                clockView?.layoutParams = lp
            }
            remainingTimeTView?.setTypeface(null, Typeface.BOLD)
            addressTView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isTablet) 18f else 15f)
            dateTView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            dateTView?.setTypeface(null, Typeface.BOLD)
            remainingTimeTView?.let { tv ->
                val hp = ((if (isTablet) 30 else 24) * density).toInt()
                tv.setPadding(hp, tv.paddingTop, hp, tv.paddingBottom)
            }
        }

        return v
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let { act ->
            val prefs = AppPreferences.getInstance(requireContext())
            // Stored coordinates are strings. If either does not parse, times are not recalculated
            // and the screen keeps what it last showed. MainActivity's onStart runs before this
            // page has views, so the saved times and address are shown from here.
            val lat = prefs.lat.toDoubleOrNull()
            val lng = prefs.lng.toDoubleOrNull()
            if (lat != null && lng != null) act.loadFromPreferences()
        }
    }

    // MainActivity row index: 0=teheccud,1=imsak,2=gunes,3=israk,4=ogle,
    // 5=ikindi,6=aksam,7=yatsi,8=vitr,9=thirdOfNight,10=midnight
    fun updateActiveLayout(activeIndex: Int) {
        // Both lists follow the index order above, so i picks a row and its time view together. An
        // index outside 0..10, such as -1, leaves every row unselected and in the inactive color.
        val layouts = listOf(
            teheccudLayout, imsakLayout, gunesLayout, israkLayout, ogleLayout,
            ikindiLayout, aksamLayout, yatsiLayout, vitrLayout, thirdOfNightLayout, midnightLayout
        )
        val timeViews = listOf(
            teheccudTView, imsakTView, gunesTView, israkTView, ogleTView,
            ikindiTView, aksamTView, yatsiTView, vitrTView, ishaendTView, midnightTView
        )

        layouts.forEachIndexed { i, layout ->
            val active = i == activeIndex
            // The selected state lets a state-list background mark the row. Only a TextView at
            // child 0 is recolored; the as? cast skips any other kind of view.
            layout?.isSelected = active
            (layout?.getChildAt(0) as? TextView)?.setTextColor(
                if (active) 0xFF1A3A4A.toInt() else 0xFF80CBC4.toInt()
            )
            // The time view takes the same color as the row's label: the first value for the
            // active row and the second for all others.
            timeViews[i]?.setTextColor(
                if (active) 0xFF1A3A4A.toInt() else 0xFF80CBC4.toInt()
            )
        }
    }
}
