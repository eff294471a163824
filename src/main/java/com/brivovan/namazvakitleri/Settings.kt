package com.brivovan.namazvakitleri

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.brivovan.namazvakitleri.databinding.ActivitySettingsBinding
import com.brivovan.namazvakitleri.databinding.ItemAlarmRowBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Asr method, summer time, the prayer alarms and the links. Every change is saved at once in
 * AppPreferences, where MainActivity and the widget read it.
 */
class Settings : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var prefs: AppPreferences
    private val alarmRows = mutableListOf<ItemAlarmRowBinding>()

    // Today's times for the saved place and settings; null while no location is saved.
    private var today: PrayResult? = null

    // The row whose sound the ringtone picker is choosing.
    private var soundPickIndex = -1

    private val ringtonePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val index = soundPickIndex
        if (result.resultCode != RESULT_OK || index !in alarmRows.indices) return@registerForActivityResult
        @Suppress("DEPRECATION")
        val uri: Uri? = result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        prefs.setAlarmSound(index, uri?.toString() ?: "")
        showAlarmRow(index)
        scheduleAlarms()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        prefs = AppPreferences.getInstance(this)
        today = prayerTimes(Calendar.getInstance())

        // Asr: 0 standard, 1 Hanafi
        if (prefs.asrMethod == 1) binding.radioHanafi.isChecked = true
        else binding.radioStandard.isChecked = true
        binding.asrMethodRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            prefs.asrMethod = if (checkedId == R.id.radioHanafi) 1 else 0
            timesChanged()
        }

        binding.summerModeSwichCompat.isChecked = prefs.isSummerModeOn
        showTimeZone()
        binding.summerModeSwichCompat.setOnCheckedChangeListener { _, on ->
            prefs.isSummerModeOn = on
            showTimeZone()
            timesChanged()
        }

        // Links open in the browser, as the feedback link of the times page does.
        binding.tvKerahatHadith.setOnClickListener { openUrl(R.string.kerahat_hadith_url) }
        binding.tvSunMoonCalc.setOnClickListener { openUrl(R.string.sun_moon_calc_url) }
        binding.tvWorldPrayerTimes.setOnClickListener { openUrl(R.string.world_prayer_times_url) }
        // The monthly table has no address: it is computed here and shown in the web view.
        binding.tvMonthlyPrayerCalc.setOnClickListener { showMonthlyTimes() }
        binding.webView.loadDataWithBaseURL(null, getString(R.string.about_html), "text/html", "utf-8", null)

        setupAlarmRows()
    }

    private fun openUrl(urlRes: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))))
    }

    /** The offset the times are computed with: PrayTime's base zone, plus one hour in summer time. */
    private fun showTimeZone() {
        var zone = PrayTime().baseTimeZone
        if (prefs.isSummerModeOn) zone++
        val minutes = Math.round(zone * 60).toInt()
        val offset = "UTC%s%02d:%02d".format(if (minutes < 0) "-" else "+", abs(minutes) / 60, abs(minutes) % 60)
        binding.timeZoneTView.text = getString(R.string.timezone, offset)
    }

    /** The times for a date, computed as MainActivity does; null without saved coordinates. */
    private fun prayerTimes(date: Calendar): PrayResult? {
        val lat = prefs.lat.toDoubleOrNull() ?: return null
        val lng = prefs.lng.toDoubleOrNull() ?: return null
        val time = PrayTime()
        time.asrJuristic = prefs.asrMethod
        var timeZone = time.baseTimeZone
        if (prefs.isSummerModeOn) timeZone++
        return time.getPrayerTimes(date, lat, lng, timeZone)
    }

    // Asr method or summer time changed: today's times, the alarm previews and the alarms follow.
    private fun timesChanged() {
        today = prayerTimes(Calendar.getInstance())
        alarmRows.indices.forEach { showAlarmRow(it) }
        scheduleAlarms()
    }

    private fun scheduleAlarms() {
        today?.let { AlarmScheduler.scheduleAll(this, it) }
    }

    // ── Alarms ───────────────────
    private fun setupAlarmRows() {
        val names = PrayerWidgetProvider.getPrayerNames(this)
        for (index in names.indices) {
            val row = ItemAlarmRowBinding.inflate(layoutInflater, binding.alarmRowsContainer, true)
            alarmRows.add(row)
            row.alarmPrayerName.text = names[index]
            row.alarmSwitch.isChecked = prefs.isAlarmOn(index)
            row.alarmSeekBar.progress = prefs.getAlarmMinutes(index)
            showAlarmRow(index)

            row.alarmSwitch.setOnCheckedChangeListener { _, on ->
                prefs.setAlarmOn(index, on)
                showAlarmRow(index)
                showToggleAll()
                scheduleAlarms()
            }
            row.alarmSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    prefs.setAlarmMinutes(index, progress)
                    showAlarmRow(index)
                    scheduleAlarms()
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            row.alarmSoundBtn.setOnClickListener { pickSound(index) }
        }
        showToggleAll()
        // All on turns all off; otherwise every row is turned on. Each switch saves its own row.
        binding.btnToggleAll.setOnClickListener {
            val turnOn = !allAlarmsOn()
            alarmRows.forEach { it.alarmSwitch.isChecked = turnOn }
        }
    }

    private fun allAlarmsOn() = alarmRows.indices.all { prefs.isAlarmOn(it) }

    private fun showToggleAll() {
        binding.btnToggleAll.text = getString(
            if (allAlarmsOn()) R.string.alarm_disable_all else R.string.alarm_enable_all
        )
    }

    private fun showAlarmRow(index: Int) {
        val row = alarmRows[index]
        val minutes = prefs.getAlarmMinutes(index)
        row.alarmDetailPanel.visibility = if (prefs.isAlarmOn(index)) View.VISIBLE else View.GONE
        row.alarmSeekLabel.text = if (minutes == 0) getString(R.string.alarm_at_time)
            else getString(R.string.alarm_min_before, minutes)

        val trigger = today?.let { AlarmScheduler.triggerTime(PrayerWidgetProvider.getPrayerTimes(it)[index], minutes) }
        row.alarmTimePreview.text = trigger?.let {
            getString(R.string.alarm_triggers_at, SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it)))
        } ?: ""

        val sound = prefs.getAlarmSound(index)
        row.alarmSoundNameRow.text = if (sound.isEmpty()) getString(R.string.alarm_sound_default)
            else soundTitle(Uri.parse(sound))
    }

    private fun soundTitle(uri: Uri): String = try {
        RingtoneManager.getRingtone(this, uri)?.getTitle(this) ?: uri.toString()
    } catch (_: Exception) { uri.lastPathSegment ?: uri.toString() }

    private fun pickSound(index: Int) {
        soundPickIndex = index
        val current = prefs.getAlarmSound(index)
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.alarm_sound_pick_title))
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                if (current.isEmpty()) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else Uri.parse(current))
        ringtonePicker.launch(intent)
    }

    // ── Monthly table ───────────────────
    /** This month's times, day by day, for the saved place and settings; today's row stands out. */
    private fun showMonthlyTimes() {
        val now = Calendar.getInstance()
        val columns = listOf(R.string.imsak, R.string.gunes, R.string.ogle, R.string.ikindi, R.string.aksam, R.string.yatsi)
        val html = StringBuilder()
        html.append("<html><body style=\"background:#0B1824;color:#E8F0F2;font-family:sans-serif\">")
        html.append("<h3>").append(getString(R.string.monthly_prayer_calc_title)).append(" ")
            .append(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now.time)).append("</h3>")
        html.append("<table style=\"width:100%;text-align:center\"><tr><th></th>")
        columns.forEach { html.append("<th>").append(getString(it)).append("</th>") }
        html.append("</tr>")
        for (day in 1..now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val date = now.clone() as Calendar
            date.set(Calendar.DAY_OF_MONTH, day)
            val r = prayerTimes(date) ?: break
            val style = if (day == now.get(Calendar.DAY_OF_MONTH)) " style=\"background:#1E4A5A\"" else ""
            html.append("<tr").append(style).append("><td>").append(day).append("</td>")
            listOf(r.fajr, r.sunrise, r.ogle, r.asr, r.maghrib, r.isha).forEach {
                html.append("<td>").append(it).append("</td>")
            }
            html.append("</tr>")
        }
        html.append("</table></body></html>")
        binding.webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null)
    }
}
