/*
 * Resolves the settings screen layout into a holder of final view references: a scroll root
 * holding an alarm row container, a radio group and two radio buttons, a switch, several text
 * views, a toolbar and a web view. Both inflate overloads build R.layout.activity_settings and end
 * in bind, which checks all thirteen required ids one after another and stops at the first absent
 * one. Every field is filled before the constructor runs, so a returned binding never holds a null
 * view. A layout that lacks any of the views yields an exception instead of a partial binding.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout alarmRowsContainer;

  @NonNull
  public final RadioGroup asrMethodRadioGroup;

  @NonNull
  public final TextView btnToggleAll;

  /**
   * Looked up from the root, not from asrMethodRadioGroup, so the binding does not check that this
   * button sits inside that group; the same holds for radioStandard.
   */
  @NonNull
  public final RadioButton radioHanafi;

  @NonNull
  public final RadioButton radioStandard;

  @NonNull
  public final SwitchCompat summerModeSwichCompat;

  @NonNull
  public final TextView timeZoneTView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvKerahatHadith;

  @NonNull
  public final TextView tvMonthlyPrayerCalc;

  @NonNull
  public final TextView tvSunMoonCalc;

  @NonNull
  public final TextView tvWorldPrayerTimes;

  @NonNull
  public final WebView webView;

  private ActivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout alarmRowsContainer, @NonNull RadioGroup asrMethodRadioGroup,
      @NonNull TextView btnToggleAll, @NonNull RadioButton radioHanafi,
      @NonNull RadioButton radioStandard, @NonNull SwitchCompat summerModeSwichCompat,
      @NonNull TextView timeZoneTView, @NonNull Toolbar toolbar, @NonNull TextView tvKerahatHadith,
      @NonNull TextView tvMonthlyPrayerCalc, @NonNull TextView tvSunMoonCalc,
      @NonNull TextView tvWorldPrayerTimes, @NonNull WebView webView) {
    this.rootView = rootView;
    this.alarmRowsContainer = alarmRowsContainer;
    this.asrMethodRadioGroup = asrMethodRadioGroup;
    this.btnToggleAll = btnToggleAll;
    this.radioHanafi = radioHanafi;
    this.radioStandard = radioStandard;
    this.summerModeSwichCompat = summerModeSwichCompat;
    this.timeZoneTView = timeZoneTView;
    this.toolbar = toolbar;
    this.tvKerahatHadith = tvKerahatHadith;
    this.tvMonthlyPrayerCalc = tvMonthlyPrayerCalc;
    this.tvSunMoonCalc = tvSunMoonCalc;
    this.tvWorldPrayerTimes = tvWorldPrayerTimes;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached and without layout
    // params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added
    // below, which needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries these ids, even one inflated from another layout,
   * provided its root is a ScrollView and all thirteen ids resolve to views of the declared types.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.alarmRowsContainer;
      LinearLayout alarmRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmRowsContainer == null) {
        break missingId;
      }

      id = R.id.asrMethodRadioGroup;
      RadioGroup asrMethodRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (asrMethodRadioGroup == null) {
        break missingId;
      }

      id = R.id.btnToggleAll;
      TextView btnToggleAll = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAll == null) {
        break missingId;
      }

      id = R.id.radioHanafi;
      RadioButton radioHanafi = ViewBindings.findChildViewById(rootView, id);
      if (radioHanafi == null) {
        break missingId;
      }

      id = R.id.radioStandard;
      RadioButton radioStandard = ViewBindings.findChildViewById(rootView, id);
      if (radioStandard == null) {
        break missingId;
      }

      id = R.id.summerModeSwichCompat;
      SwitchCompat summerModeSwichCompat = ViewBindings.findChildViewById(rootView, id);
      if (summerModeSwichCompat == null) {
        break missingId;
      }

      id = R.id.timeZoneTView;
      TextView timeZoneTView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTView == null) {
        break missingId;
      }

      // R.id.toolbar is the same id constant the main screen binding uses; each binding searches
      // only under its own root, so the shared id does not mix up the two screens.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_kerahat_hadith;
      TextView tvKerahatHadith = ViewBindings.findChildViewById(rootView, id);
      if (tvKerahatHadith == null) {
        break missingId;
      }

      id = R.id.tv_monthly_prayer_calc;
      TextView tvMonthlyPrayerCalc = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrayerCalc == null) {
        break missingId;
      }

      id = R.id.tv_sun_moon_calc;
      TextView tvSunMoonCalc = ViewBindings.findChildViewById(rootView, id);
      if (tvSunMoonCalc == null) {
        break missingId;
      }

      id = R.id.tv_world_prayer_times;
      TextView tvWorldPrayerTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvWorldPrayerTimes == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; getRoot relies on this to return
      // that type.
      return new ActivitySettingsBinding((ScrollView) rootView, alarmRowsContainer,
          asrMethodRadioGroup, btnToggleAll, radioHanafi, radioStandard, summerModeSwichCompat,
          timeZoneTView, toolbar, tvKerahatHadith, tvMonthlyPrayerCalc, tvSunMoonCalc,
          tvWorldPrayerTimes, webView);
    }
    // For example, if summerModeSwichCompat is found but timeZoneTView is not, id was last set to
    // R.id.timeZoneTView. The message then names that id, and later views such as webView are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
