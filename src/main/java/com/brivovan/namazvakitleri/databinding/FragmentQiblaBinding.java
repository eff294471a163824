/*
 * Holds typed references to the four views of the fragment_qibla layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind. bind finds qibla_bottom_bar,
 * qiblaView, tv_qibla_angle_info and tv_sun_azimuth_info in that order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.QiblaView;
import com.brivovan.namazvakitleri.R;

public final class FragmentQiblaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout qiblaBottomBar;

  /**
   * Comes from the id qiblaView, which, unlike the other three ids here, is not in snake case.
   */
  @NonNull
  public final QiblaView qiblaView;

  @NonNull
  public final TextView tvQiblaAngleInfo;

  @NonNull
  public final TextView tvSunAzimuthInfo;

  private FragmentQiblaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout qiblaBottomBar, @NonNull QiblaView qiblaView,
      @NonNull TextView tvQiblaAngleInfo, @NonNull TextView tvSunAzimuthInfo) {
    this.rootView = rootView;
    this.qiblaBottomBar = qiblaBottomBar;
    this.qiblaView = qiblaView;
    this.tvQiblaAngleInfo = tvQiblaAngleInfo;
    this.tvSunAzimuthInfo = tvSunAzimuthInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQiblaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and attaches by hand, so bind always receives the
    // inflated FrameLayout. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_qibla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQiblaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup and left unchanged on a break, so the error path knows
    // which view was absent. A missing qiblaView, for example, leaves id at R.id.qiblaView.
    missingId: {
      id = R.id.qibla_bottom_bar;
      LinearLayout qiblaBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (qiblaBottomBar == null) {
        break missingId;
      }

      id = R.id.qiblaView;
      QiblaView qiblaView = ViewBindings.findChildViewById(rootView, id);
      if (qiblaView == null) {
        break missingId;
      }

      id = R.id.tv_qibla_angle_info;
      TextView tvQiblaAngleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQiblaAngleInfo == null) {
        break missingId;
      }

      id = R.id.tv_sun_azimuth_info;
      TextView tvSunAzimuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSunAzimuthInfo == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root is cast to FrameLayout here, so another
      // root type fails with ClassCastException.
      return new FragmentQiblaBinding((FrameLayout) rootView, qiblaBottomBar, qiblaView,
          tvQiblaAngleInfo, tvSunAzimuthInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
