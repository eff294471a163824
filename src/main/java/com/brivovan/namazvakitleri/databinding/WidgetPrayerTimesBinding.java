/*
 * Wraps the widget_prayer_times layout so callers reach its seven text views and its root layout
 * through fields instead of repeated id lookups. Both inflate overloads create the layout and hand
 * its root to bind. bind finds every child by id once and passes them all to the private
 * constructor. A caller that already has an inflated view can call bind directly, and every view
 * field is final and set only in that constructor.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.R;

/**
 * View binding for the prayer times widget layout.
 */
@SuppressWarnings("unused")
public final class WidgetPrayerTimesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as widgetRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetAppName;

  @NonNull
  public final TextView widgetCurrentPrayer;

  @NonNull
  public final TextView widgetNextLabel;

  @NonNull
  public final TextView widgetNextPrayer;

  @NonNull
  public final TextView widgetNextTime;

  @NonNull
  public final TextView widgetRemaining;

  /**
   * Not a child found by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  @NonNull
  public final TextView widgetTime;

  private WidgetPrayerTimesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetAppName, @NonNull TextView widgetCurrentPrayer,
      @NonNull TextView widgetNextLabel, @NonNull TextView widgetNextPrayer,
      @NonNull TextView widgetNextTime, @NonNull TextView widgetRemaining,
      @NonNull LinearLayout widgetRoot, @NonNull TextView widgetTime) {
    this.rootView = rootView;
    this.widgetAppName = widgetAppName;
    this.widgetCurrentPrayer = widgetCurrentPrayer;
    this.widgetNextLabel = widgetNextLabel;
    this.widgetNextPrayer = widgetNextPrayer;
    this.widgetNextTime = widgetNextTime;
    this.widgetRemaining = widgetRemaining;
    this.widgetRoot = widgetRoot;
    this.widgetTime = widgetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPrayerTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout gets no parent layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPrayerTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.widget_prayer_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPrayerTimesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view not found, and the code after the block runs only in that case.
    missingId: {
      id = R.id.widget_app_name;
      TextView widgetAppName = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppName == null) {
        break missingId;
      }

      id = R.id.widget_current_prayer;
      TextView widgetCurrentPrayer = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrentPrayer == null) {
        break missingId;
      }

      id = R.id.widget_next_label;
      TextView widgetNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetNextLabel == null) {
        break missingId;
      }

      id = R.id.widget_next_prayer;
      TextView widgetNextPrayer = ViewBindings.findChildViewById(rootView, id);
      if (widgetNextPrayer == null) {
        break missingId;
      }

      id = R.id.widget_next_time;
      TextView widgetNextTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetNextTime == null) {
        break missingId;
      }

      id = R.id.widget_remaining;
      TextView widgetRemaining = ViewBindings.findChildViewById(rootView, id);
      if (widgetRemaining == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws a ClassCastException rather than the
      // missing-view error.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      id = R.id.widget_time;
      TextView widgetTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetTime == null) {
        break missingId;
      }

      return new WidgetPrayerTimesBinding((LinearLayout) rootView, widgetAppName,
          widgetCurrentPrayer, widgetNextLabel, widgetNextPrayer, widgetNextTime, widgetRemaining,
          widgetRoot, widgetTime);
    }
    // Turns the numeric id into its resource name, so the message names the view entry instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
