/*
 * Supplies the three ViewPager2 pages: the prayer list, the Hijri calendar and the qibla page.
 */
package com.brivovan.namazvakitleri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val listFragment    = ListFragment()
    val calendarFragment = HijriCalendarFragment()
    val qiblaFragment   = QiblaFragment()

    override fun getItemCount() = 3
    /**
     * These fields are built once, and createFragment returns them by position; any position above
     * 1 gives the qibla page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> listFragment
        1 -> calendarFragment
        else -> qiblaFragment
    }
}
