/*
 * Holds the clock page's LinearLayout root and its two child views: a grid container for the times
 * and the PrayerClockView. inflate builds R.layout.fragment_clock and passes the root to bind.
 * bind looks up clock_times_container before prayerClockView and throws at the first one missing,
 * so a returned binding always carries both views.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.PrayerClockView;
import com.brivovan.namazvakitleri.R;

public final class FragmentClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This GridLayout is the androidx class, not android.widget.GridLayout. The lookup's result is
   * cast to the field's type, so the layout must declare this class or a subclass, or binding
   * fails with a ClassCastException.
   */
  @NonNull
  public final GridLayout clockTimesContainer;

  @NonNull
  public final PrayerClockView prayerClockView;

  private FragmentClockBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout clockTimesContainer, @NonNull PrayerClockView prayerClockView) {
    this.rootView = rootView;
    this.clockTimesContainer = clockTimesContainer;
    this.prayerClockView = prayerClockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached; the caller adds it to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.clock_times_container;
      GridLayout clockTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockTimesContainer == null) {
        break missingId;
      }

      id = R.id.prayerClockView;
      PrayerClockView prayerClockView = ViewBindings.findChildViewById(rootView, id);
      if (prayerClockView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentClockBinding((LinearLayout) rootView, clockTimesContainer, prayerClockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
