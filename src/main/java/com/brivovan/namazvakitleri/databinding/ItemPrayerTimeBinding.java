/*
 * Holds typed references to the two TextViews of the item_prayer_time layout under its
 * LinearLayout root. inflate builds the layout and calls bind, which finds item_prayer_name and
 * then item_prayer_time and throws a NullPointerException naming the first missing id.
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

public final class ItemPrayerTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPrayerName;

  @NonNull
  public final TextView itemPrayerTime;

  private ItemPrayerTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView itemPrayerName,
      @NonNull TextView itemPrayerTime) {
    this.rootView = rootView;
    this.itemPrayerName = itemPrayerName;
    this.itemPrayerTime = itemPrayerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrayerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrayerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with false, so bind gets the item root even when
    // it is added to parent. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_prayer_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrayerTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both lookups set id beforehand. If item_prayer_name is found but item_prayer_time is not, id
    // ends as R.id.item_prayer_time and that name is reported.
    missingId: {
      id = R.id.item_prayer_name;
      TextView itemPrayerName = ViewBindings.findChildViewById(rootView, id);
      if (itemPrayerName == null) {
        break missingId;
      }

      id = R.id.item_prayer_time;
      TextView itemPrayerTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPrayerTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both views are found.
      return new ItemPrayerTimeBinding((LinearLayout) rootView, itemPrayerName, itemPrayerTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
