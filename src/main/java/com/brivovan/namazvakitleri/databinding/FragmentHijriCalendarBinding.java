/*
 * Gives typed access to the calendar page. The page has two month grids, one Hijri and one Miladi,
 * and each has a row of day names, a month-year title, a header and previous and next text views,
 * plus one shared text view for selection details. Both inflate overloads build
 * R.layout.fragment_hijri_calendar and pass the root to bind. bind checks the thirteen ids in
 * alphabetical order of their names and returns a binding only when all are found; otherwise it
 * throws with the first absent id.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.R;

public final class FragmentHijriCalendarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The previous and next controls are plain TextViews, and the binding attaches no listeners to
   * them, so click handling must be set by whoever uses the binding.
   */
  @NonNull
  public final TextView btnHijriNext;

  @NonNull
  public final TextView btnHijriPrev;

  @NonNull
  public final TextView btnMiladiNext;

  @NonNull
  public final TextView btnMiladiPrev;

  @NonNull
  public final LinearLayout hijriDayNames;

  /**
   * Uses android.widget.GridLayout, unlike the clock page binding, which uses the androidx class.
   * The two are unrelated types, so each layout must declare the class its own binding expects.
   */
  @NonNull
  public final GridLayout hijriGrid;

  @NonNull
  public final LinearLayout miladiDayNames;

  @NonNull
  public final GridLayout miladiGrid;

  @NonNull
  public final TextView tvHijriHeader;

  @NonNull
  public final TextView tvHijriMonthYear;

  @NonNull
  public final TextView tvMiladiHeader;

  @NonNull
  public final TextView tvMiladiMonthYear;

  @NonNull
  public final TextView tvSelectedInfo;

  private FragmentHijriCalendarBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnHijriNext, @NonNull TextView btnHijriPrev,
      @NonNull TextView btnMiladiNext, @NonNull TextView btnMiladiPrev,
      @NonNull LinearLayout hijriDayNames, @NonNull GridLayout hijriGrid,
      @NonNull LinearLayout miladiDayNames, @NonNull GridLayout miladiGrid,
      @NonNull TextView tvHijriHeader, @NonNull TextView tvHijriMonthYear,
      @NonNull TextView tvMiladiHeader, @NonNull TextView tvMiladiMonthYear,
      @NonNull TextView tvSelectedInfo) {
    this.rootView = rootView;
    this.btnHijriNext = btnHijriNext;
    this.btnHijriPrev = btnHijriPrev;
    this.btnMiladiNext = btnMiladiNext;
    this.btnMiladiPrev = btnMiladiPrev;
    this.hijriDayNames = hijriDayNames;
    this.hijriGrid = hijriGrid;
    this.miladiDayNames = miladiDayNames;
    this.miladiGrid = miladiGrid;
    this.tvHijriHeader = tvHijriHeader;
    this.tvHijriMonthYear = tvHijriMonthYear;
    this.tvMiladiHeader = tvMiladiHeader;
    this.tvMiladiMonthYear = tvMiladiMonthYear;
    this.tvSelectedInfo = tvSelectedInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHijriCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHijriCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_hijri_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view works as long as its root is a ScrollView and each of the thirteen ids resolves
   * beneath it to a view of the declared type.
   */
  @NonNull
  public static FragmentHijriCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_hijri_next;
      TextView btnHijriNext = ViewBindings.findChildViewById(rootView, id);
      if (btnHijriNext == null) {
        break missingId;
      }

      id = R.id.btn_hijri_prev;
      TextView btnHijriPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnHijriPrev == null) {
        break missingId;
      }

      id = R.id.btn_miladi_next;
      TextView btnMiladiNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMiladiNext == null) {
        break missingId;
      }

      id = R.id.btn_miladi_prev;
      TextView btnMiladiPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnMiladiPrev == null) {
        break missingId;
      }

      id = R.id.hijri_day_names;
      LinearLayout hijriDayNames = ViewBindings.findChildViewById(rootView, id);
      if (hijriDayNames == null) {
        break missingId;
      }

      id = R.id.hijri_grid;
      GridLayout hijriGrid = ViewBindings.findChildViewById(rootView, id);
      if (hijriGrid == null) {
        break missingId;
      }

      id = R.id.miladi_day_names;
      LinearLayout miladiDayNames = ViewBindings.findChildViewById(rootView, id);
      if (miladiDayNames == null) {
        break missingId;
      }

      id = R.id.miladi_grid;
      GridLayout miladiGrid = ViewBindings.findChildViewById(rootView, id);
      if (miladiGrid == null) {
        break missingId;
      }

      id = R.id.tv_hijri_header;
      TextView tvHijriHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHijriHeader == null) {
        break missingId;
      }

      id = R.id.tv_hijri_month_year;
      TextView tvHijriMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvHijriMonthYear == null) {
        break missingId;
      }

      id = R.id.tv_miladi_header;
      TextView tvMiladiHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMiladiHeader == null) {
        break missingId;
      }

      id = R.id.tv_miladi_month_year;
      TextView tvMiladiMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMiladiMonthYear == null) {
        break missingId;
      }

      id = R.id.tv_selected_info;
      TextView tvSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; a different root type fails here
      // even after every child was found.
      return new FragmentHijriCalendarBinding((ScrollView) rootView, btnHijriNext, btnHijriPrev,
          btnMiladiNext, btnMiladiPrev, hijriDayNames, hijriGrid, miladiDayNames, miladiGrid,
          tvHijriHeader, tvHijriMonthYear, tvMiladiHeader, tvMiladiMonthYear, tvSelectedInfo);
    }
    // For example, if every view up to miladi_grid is found but tv_hijri_header is missing, id
    // holds R.id.tv_hijri_header, and the message names a resource ending in id/tv_hijri_header;
    // the four views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
