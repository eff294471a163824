/*
 * Looks up the views of the main screen layout once and keeps them in final fields, so callers
 * reach each view through a field instead of by id. Either inflate overload builds the layout and
 * passes its root to bind. bind finds each required child in a fixed order and either returns a
 * complete binding or throws, naming the first id it could not find. getRoot hands back the root
 * layout, which can then serve as the screen's content view.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivovan.namazvakitleri.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnSettings;

  @NonNull
  public final TextView tabCalendar;

  @NonNull
  public final TextView tabClock;

  @NonNull
  public final TextView tabList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnSettings,
      @NonNull TextView tabCalendar, @NonNull TextView tabClock, @NonNull TextView tabList,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ibtnSettings = ibtnSettings;
    this.tabCalendar = tabCalendar;
    this.tabClock = tabClock;
    this.tabList = tabList;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here, so the parent only supplies layout
    // params and the attach is done by hand below. That step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ibtn_settings;
      ImageButton ibtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSettings == null) {
        break missingId;
      }

      id = R.id.tab_calendar;
      TextView tabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tabCalendar == null) {
        break missingId;
      }

      id = R.id.tab_clock;
      TextView tabClock = ViewBindings.findChildViewById(rootView, id);
      if (tabClock == null) {
        break missingId;
      }

      id = R.id.tab_list;
      TextView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type fails here
      // with a ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, ibtnSettings, tabCalendar, tabClock,
          tabList, toolbar, viewPager);
    }
    // For example, if only tab_clock is absent, id still holds R.id.tab_clock at this point, and
    // the message names a resource ending in id/tab_clock; toolbar and viewPager are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
