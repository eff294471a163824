/*
 * Holds typed references to the eight views of the item_alarm_row layout, whose root is a
 * LinearLayout. inflate creates the row from the resource and hands its root to bind. bind finds
 * each view by id in declaration order and passes them to the private constructor. The first id
 * not found is named in a NullPointerException. The object holds only final view references and
 * adds no behaviour.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.R;

public final class ItemAlarmRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmDetailPanel;

  @NonNull
  public final TextView alarmPrayerName;

  /**
   * A framework SeekBar and, further down, an AndroidX SwitchCompat, so the views under
   * alarmSeekBar and alarmSwitch must have those types for bind's assignments to succeed.
   */
  @NonNull
  public final SeekBar alarmSeekBar;

  @NonNull
  public final TextView alarmSeekLabel;

  @NonNull
  public final TextView alarmSoundBtn;

  @NonNull
  public final TextView alarmSoundNameRow;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final TextView alarmTimePreview;

  /**
   * Private, so instances are made only after bind has found every view; the arguments are stored
   * as given.
   */
  private ItemAlarmRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmDetailPanel, @NonNull TextView alarmPrayerName,
      @NonNull SeekBar alarmSeekBar, @NonNull TextView alarmSeekLabel,
      @NonNull TextView alarmSoundBtn, @NonNull TextView alarmSoundNameRow,
      @NonNull SwitchCompat alarmSwitch, @NonNull TextView alarmTimePreview) {
    this.rootView = rootView;
    this.alarmDetailPanel = alarmDetailPanel;
    this.alarmPrayerName = alarmPrayerName;
    this.alarmSeekBar = alarmSeekBar;
    this.alarmSeekLabel = alarmSeekLabel;
    this.alarmSoundBtn = alarmSoundBtn;
    this.alarmSoundNameRow = alarmSoundNameRow;
    this.alarmSwitch = alarmSwitch;
    this.alarmTimePreview = alarmTimePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container, and the caller must add
    // it to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, since attaching happens on the next lines.
    // This way bind always receives the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_alarm_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id at the id that failed. If alarmSoundBtn is
    // absent, alarmDetailPanel through alarmSeekLabel have been found, the last three lookups are
    // skipped, and the message names alarmSoundBtn.
    missingId: {
      id = R.id.alarmDetailPanel;
      LinearLayout alarmDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetailPanel == null) {
        break missingId;
      }

      id = R.id.alarmPrayerName;
      TextView alarmPrayerName = ViewBindings.findChildViewById(rootView, id);
      if (alarmPrayerName == null) {
        break missingId;
      }

      id = R.id.alarmSeekBar;
      SeekBar alarmSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alarmSeekBar == null) {
        break missingId;
      }

      id = R.id.alarmSeekLabel;
      TextView alarmSeekLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmSeekLabel == null) {
        break missingId;
      }

      id = R.id.alarmSoundBtn;
      TextView alarmSoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmSoundBtn == null) {
        break missingId;
      }

      id = R.id.alarmSoundNameRow;
      TextView alarmSoundNameRow = ViewBindings.findChildViewById(rootView, id);
      if (alarmSoundNameRow == null) {
        break missingId;
      }

      id = R.id.alarmSwitch;
      SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.alarmTimePreview;
      TextView alarmTimePreview = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimePreview == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast of rootView to LinearLayout happens
      // only at this point.
      return new ItemAlarmRowBinding((LinearLayout) rootView, alarmDetailPanel, alarmPrayerName,
          alarmSeekBar, alarmSeekLabel, alarmSoundBtn, alarmSoundNameRow, alarmSwitch,
          alarmTimePreview);
    }
    // getResourceName turns the int id into its full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
