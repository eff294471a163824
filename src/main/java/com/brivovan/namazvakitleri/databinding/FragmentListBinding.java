/*
 * Holds typed references to the views of the fragment_list layout, whose root is a ScrollView. An
 * instance comes either from inflate, which builds the layout from the resource and passes the new
 * root to bind, or from bind called directly on a view tree that already exists. bind looks up
 * each of the 33 child views by resource id in a fixed order and hands them all to the private
 * constructor. If an id cannot be found, it throws a NullPointerException naming the first one
 * missing. Once built, the object keeps only these final references and does no work of its own.
 */
package com.brivovan.namazvakitleri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovan.namazvakitleri.PrayerClockView;
import com.brivovan.namazvakitleri.R;

public final class FragmentListBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the layout root to that type, so getRoot can return it
   * without callers casting again.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor from a lookup in bind. The ids
   * follow the field names in snake case, so btnDateNext comes from btn_date_next and
   * layoutThirdOfNight from layout_third_of_night.
   */
  @NonNull
  public final TextView btnDateNext;

  @NonNull
  public final TextView btnDatePrev;

  /**
   * Eleven of the twelve layout fields share a suffix with a tv field, such as layoutAksam with
   * tvAksam. layoutThirdOfNight is the one with no tv field of the same suffix.
   */
  @NonNull
  public final LinearLayout layoutAksam;

  @NonNull
  public final LinearLayout layoutGunes;

  @NonNull
  public final LinearLayout layoutIkindi;

  @NonNull
  public final LinearLayout layoutImsak;

  @NonNull
  public final LinearLayout layoutIshaend;

  @NonNull
  public final LinearLayout layoutIsrak;

  @NonNull
  public final LinearLayout layoutMidnight;

  @NonNull
  public final LinearLayout layoutOgle;

  @NonNull
  public final LinearLayout layoutTeheccud;

  @NonNull
  public final LinearLayout layoutThirdOfNight;

  @NonNull
  public final LinearLayout layoutVitr;

  @NonNull
  public final LinearLayout layoutYatsi;

  /**
   * The only field typed with an app class rather than a framework widget.
   */
  @NonNull
  public final PrayerClockView listClockView;

  @NonNull
  public final LinearLayout mainActivityContainer;

  @NonNull
  public final TextView qibleAngle;

  @NonNull
  public final TextView qibleTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAksam;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGunes;

  @NonNull
  public final TextView tvIkindi;

  @NonNull
  public final TextView tvImsak;

  @NonNull
  public final TextView tvIshaend;

  @NonNull
  public final TextView tvIsrak;

  @NonNull
  public final TextView tvMidnight;

  @NonNull
  public final TextView tvOgle;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvTeheccud;

  @NonNull
  public final TextView tvVitr;

  @NonNull
  public final TextView tvYatsi;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The constructor stores the 34 references and performs no checks of its own.
   */
  private FragmentListBinding(@NonNull ScrollView rootView, @NonNull TextView btnDateNext,
      @NonNull TextView btnDatePrev, @NonNull LinearLayout layoutAksam,
      @NonNull LinearLayout layoutGunes, @NonNull LinearLayout layoutIkindi,
      @NonNull LinearLayout layoutImsak, @NonNull LinearLayout layoutIshaend,
      @NonNull LinearLayout layoutIsrak, @NonNull LinearLayout layoutMidnight,
      @NonNull LinearLayout layoutOgle, @NonNull LinearLayout layoutTeheccud,
      @NonNull LinearLayout layoutThirdOfNight, @NonNull LinearLayout layoutVitr,
      @NonNull LinearLayout layoutYatsi, @NonNull PrayerClockView listClockView,
      @NonNull LinearLayout mainActivityContainer, @NonNull TextView qibleAngle,
      @NonNull TextView qibleTime, @NonNull TextView tvAddress, @NonNull TextView tvAksam,
      @NonNull TextView tvDate, @NonNull TextView tvFeedback, @NonNull TextView tvGunes,
      @NonNull TextView tvIkindi, @NonNull TextView tvImsak, @NonNull TextView tvIshaend,
      @NonNull TextView tvIsrak, @NonNull TextView tvMidnight, @NonNull TextView tvOgle,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvTeheccud, @NonNull TextView tvVitr,
      @NonNull TextView tvYatsi) {
    this.rootView = rootView;
    this.btnDateNext = btnDateNext;
    this.btnDatePrev = btnDatePrev;
    this.layoutAksam = layoutAksam;
    this.layoutGunes = layoutGunes;
    this.layoutIkindi = layoutIkindi;
    this.layoutImsak = layoutImsak;
    this.layoutIshaend = layoutIshaend;
    this.layoutIsrak = layoutIsrak;
    this.layoutMidnight = layoutMidnight;
    this.layoutOgle = layoutOgle;
    this.layoutTeheccud = layoutTeheccud;
    this.layoutThirdOfNight = layoutThirdOfNight;
    this.layoutVitr = layoutVitr;
    this.layoutYatsi = layoutYatsi;
    this.listClockView = listClockView;
    this.mainActivityContainer = mainActivityContainer;
    this.qibleAngle = qibleAngle;
    this.qibleTime = qibleTime;
    this.tvAddress = tvAddress;
    this.tvAksam = tvAksam;
    this.tvDate = tvDate;
    this.tvFeedback = tvFeedback;
    this.tvGunes = tvGunes;
    this.tvIkindi = tvIkindi;
    this.tvImsak = tvImsak;
    this.tvIshaend = tvIshaend;
    this.tvIsrak = tvIsrak;
    this.tvMidnight = tvMidnight;
    this.tvOgle = tvOgle;
    this.tvRemainingTime = tvRemainingTime;
    this.tvTeheccud = tvTeheccud;
    this.tvVitr = tvVitr;
    this.tvYatsi = tvYatsi;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to the constructor, the same object bind received, with the
    // covariant return type ScrollView instead of View.
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent and the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false and attaches by hand below. The parent is still
    // passed so the inflater can build the root's layout parameters from it. The returned view is
    // the new ScrollView root, not the parent that attaching here would return, and bind needs
    // that root for its cast.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup and never reset, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If btn_date_next is found but
      // btn_date_prev is not, the break leaves id equal to R.id.btn_date_prev and the 31 lookups
      // after it never run. Only that id is reported, even when others are missing too.
      id = R.id.btn_date_next;
      TextView btnDateNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDateNext == null) {
        break missingId;
      }

      id = R.id.btn_date_prev;
      TextView btnDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePrev == null) {
        break missingId;
      }

      id = R.id.layout_aksam;
      LinearLayout layoutAksam = ViewBindings.findChildViewById(rootView, id);
      if (layoutAksam == null) {
        break missingId;
      }

      id = R.id.layout_gunes;
      LinearLayout layoutGunes = ViewBindings.findChildViewById(rootView, id);
      if (layoutGunes == null) {
        break missingId;
      }

      id = R.id.layout_ikindi;
      LinearLayout layoutIkindi = ViewBindings.findChildViewById(rootView, id);
      if (layoutIkindi == null) {
        break missingId;
      }

      id = R.id.layout_imsak;
      LinearLayout layoutImsak = ViewBindings.findChildViewById(rootView, id);
      if (layoutImsak == null) {
        break missingId;
      }

      id = R.id.layout_ishaend;
      LinearLayout layoutIshaend = ViewBindings.findChildViewById(rootView, id);
      if (layoutIshaend == null) {
        break missingId;
      }

      id = R.id.layout_israk;
      LinearLayout layoutIsrak = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsrak == null) {
        break missingId;
      }

      id = R.id.layout_midnight;
      LinearLayout layoutMidnight = ViewBindings.findChildViewById(rootView, id);
      if (layoutMidnight == null) {
        break missingId;
      }

      id = R.id.layout_ogle;
      LinearLayout layoutOgle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOgle == null) {
        break missingId;
      }

      id = R.id.layout_teheccud;
      LinearLayout layoutTeheccud = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeheccud == null) {
        break missingId;
      }

      id = R.id.layout_third_of_night;
      LinearLayout layoutThirdOfNight = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdOfNight == null) {
        break missingId;
      }

      id = R.id.layout_vitr;
      LinearLayout layoutVitr = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitr == null) {
        break missingId;
      }

      id = R.id.layout_yatsi;
      LinearLayout layoutYatsi = ViewBindings.findChildViewById(rootView, id);
      if (layoutYatsi == null) {
        break missingId;
      }

      id = R.id.list_clock_view;
      // The generic result is cast to PrayerClockView at this assignment, so a view of another
      // class under this id fails with ClassCastException before the null check is reached.
      PrayerClockView listClockView = ViewBindings.findChildViewById(rootView, id);
      if (listClockView == null) {
        break missingId;
      }

      id = R.id.main_activity_container;
      LinearLayout mainActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityContainer == null) {
        break missingId;
      }

      id = R.id.qible_angle;
      TextView qibleAngle = ViewBindings.findChildViewById(rootView, id);
      if (qibleAngle == null) {
        break missingId;
      }

      id = R.id.qible_time;
      TextView qibleTime = ViewBindings.findChildViewById(rootView, id);
      if (qibleTime == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_aksam;
      TextView tvAksam = ViewBindings.findChildViewById(rootView, id);
      if (tvAksam == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_gunes;
      TextView tvGunes = ViewBindings.findChildViewById(rootView, id);
      if (tvGunes == null) {
        break missingId;
      }

      id = R.id.tv_ikindi;
      TextView tvIkindi = ViewBindings.findChildViewById(rootView, id);
      if (tvIkindi == null) {
        break missingId;
      }

      id = R.id.tv_imsak;
      TextView tvImsak = ViewBindings.findChildViewById(rootView, id);
      if (tvImsak == null) {
        break missingId;
      }

      id = R.id.tv_ishaend;
      TextView tvIshaend = ViewBindings.findChildViewById(rootView, id);
      if (tvIshaend == null) {
        break missingId;
      }

      id = R.id.tv_israk;
      TextView tvIsrak = ViewBindings.findChildViewById(rootView, id);
      if (tvIsrak == null) {
        break missingId;
      }

      id = R.id.tv_midnight;
      TextView tvMidnight = ViewBindings.findChildViewById(rootView, id);
      if (tvMidnight == null) {
        break missingId;
      }

      id = R.id.tv_ogle;
      TextView tvOgle = ViewBindings.findChildViewById(rootView, id);
      if (tvOgle == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_teheccud;
      TextView tvTeheccud = ViewBindings.findChildViewById(rootView, id);
      if (tvTeheccud == null) {
        break missingId;
      }

      id = R.id.tv_vitr;
      TextView tvVitr = ViewBindings.findChildViewById(rootView, id);
      if (tvVitr == null) {
        break missingId;
      }

      id = R.id.tv_yatsi;
      TextView tvYatsi = ViewBindings.findChildViewById(rootView, id);
      if (tvYatsi == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null. rootView is cast to ScrollView only
      // now, so a root of another type passes every lookup and then fails with ClassCastException.
      return new FragmentListBinding((ScrollView) rootView, btnDateNext, btnDatePrev, layoutAksam,
          layoutGunes, layoutIkindi, layoutImsak, layoutIshaend, layoutIsrak, layoutMidnight,
          layoutOgle, layoutTeheccud, layoutThirdOfNight, layoutVitr, layoutYatsi, listClockView,
          mainActivityContainer, qibleAngle, qibleTime, tvAddress, tvAksam, tvDate, tvFeedback,
          tvGunes, tvIkindi, tvImsak, tvIshaend, tvIsrak, tvMidnight, tvOgle, tvRemainingTime,
          tvTeheccud, tvVitr, tvYatsi);
    }
    // Turns the saved int back into its full resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any missing view ends here with a NullPointerException
    // that carries that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
