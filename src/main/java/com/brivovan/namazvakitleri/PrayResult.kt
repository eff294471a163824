/*
 * Holds one day's prayer and solar times as display strings, plus optional length strings and raw
 * numeric times.
 */
package com.brivovan.namazvakitleri

/**
 * The last eight fields default to an empty string or 0.0, so callers may leave them out.
 */
data class PrayResult(
    val imsak: String,
    val fajr: String,
    val sunrise: String,
    val israk: String,
    val dhuhr: String,
    val ogle: String,
    val asr: String,
    val sunset: String,
    val maghrib: String,
    val isha: String,
    val gece: String,
    val qible: String,
    val midnight: String,
    val ishaend: String,
    val teheccud: String = "",
    val dayLength: String = "",
    val twilightLength: String = "",
    val nightLength: String = "",
    val rawImsak: Double = 0.0,
    val rawSunrise: Double = 0.0,
    val rawSunset: Double = 0.0,
    val rawMaghrib: Double = 0.0
)
