/*
 * Gives typed references to every view of the home screen layout that bind looks up, so callers
 * use fields instead of calling findViewById themselves. Either inflate overload creates the view
 * tree and hands it to bind. bind finds each required view under the root, binds the nested ads
 * layout through LayoutAdsBinding, and passes everything to the private constructor. Because bind
 * throws on the first view it cannot find, an instance exists only when every listed view was
 * present. Callers typically inflate or bind once, then use getRoot as the screen's content view.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.customview.SwitchButton;
import com.ixledor.datausage.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * View binding for the {@code fragment_home} layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts it to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutContainer;

  /**
   * Held as a plain View, so only generic View methods such as setVisibility are available on it
   * without a cast; the same holds for bottomDivider and topDivider.
   */
  @NonNull
  public final View adDivider;

  @NonNull
  public final RelativeLayout barChartContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RadioButton daily;

  @NonNull
  public final RelativeLayout dataTrackerContainer;

  @NonNull
  public final TextView dataTrackerStatus;

  /**
   * Bound from the layout ID data_type. bind maps snake_case IDs such as this one, duration_type
   * and ic_data_usage to camelCase fields, so for these three the layout name and the field name
   * differ.
   */
  @NonNull
  public final SegmentedGroup dataType;

  /**
   * SwitchButton comes from the com.ixledor.customview package rather than the Android widget set,
   * so its API is that class's own.
   */
  @NonNull
  public final SwitchButton dataUsageCheck;

  @NonNull
  public final RelativeLayout dataUsageContainer;

  @NonNull
  public final RelativeLayout dataWarningContainer;

  @NonNull
  public final TextView dataWarningStatus;

  @NonNull
  public final SegmentedGroup durationType;

  @NonNull
  public final ImageView icAbout;

  @NonNull
  public final ImageView icDataTracker;

  @NonNull
  public final ImageView icDataUsage;

  @NonNull
  public final ImageView icDataWarning;

  @NonNull
  public final ImageView icReview;

  @NonNull
  public final ImageView icUpgrade;

  @NonNull
  public final ImageView imgAppCaller;

  /**
   * Not a view but the binding of the nested ads layout, built by LayoutAdsBinding.bind from the
   * view found under the layoutAds ID; its root is reached through layoutAds.getRoot().
   */
  @NonNull
  public final LayoutAdsBinding layoutAds;

  /**
   * Bar chart widget from the MPAndroidChart library, looked up under the layout ID mChart.
   */
  @NonNull
  public final BarChart mChart;

  @NonNull
  public final RadioButton mobile;

  @NonNull
  public final RadioButton monthly;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final ImageView navigateDataTracker;

  @NonNull
  public final ImageView navigateDataWarning;

  @NonNull
  public final FrameLayout newAppContainer;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout pieChartContainer;

  @NonNull
  public final RelativeLayout reviewContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RadioButton total;

  @NonNull
  public final TextView txtMoreApp;

  @NonNull
  public final RelativeLayout upgradeContainer;

  @NonNull
  public final RadioButton weekly;

  @NonNull
  public final RadioButton wifi;

  /**
   * Private, so an instance can only come from bind, which has already confirmed that each
   * argument was found; the constructor itself stores the references without checking them.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutContainer, @NonNull View adDivider,
      @NonNull RelativeLayout barChartContainer, @NonNull LinearLayout bottomContainer,
      @NonNull View bottomDivider, @NonNull RadioButton daily,
      @NonNull RelativeLayout dataTrackerContainer, @NonNull TextView dataTrackerStatus,
      @NonNull SegmentedGroup dataType, @NonNull SwitchButton dataUsageCheck,
      @NonNull RelativeLayout dataUsageContainer, @NonNull RelativeLayout dataWarningContainer,
      @NonNull TextView dataWarningStatus, @NonNull SegmentedGroup durationType,
      @NonNull ImageView icAbout, @NonNull ImageView icDataTracker, @NonNull ImageView icDataUsage,
      @NonNull ImageView icDataWarning, @NonNull ImageView icReview, @NonNull ImageView icUpgrade,
      @NonNull ImageView imgAppCaller, @NonNull LayoutAdsBinding layoutAds,
      @NonNull BarChart mChart, @NonNull RadioButton mobile, @NonNull RadioButton monthly,
      @NonNull FrameLayout nativeAdContainer, @NonNull ImageView navigateDataTracker,
      @NonNull ImageView navigateDataWarning, @NonNull FrameLayout newAppContainer,
      @NonNull PieChart pieChart, @NonNull RelativeLayout pieChartContainer,
      @NonNull RelativeLayout reviewContainer, @NonNull LinearLayout topContainer,
      @NonNull View topDivider, @NonNull RadioButton total, @NonNull TextView txtMoreApp,
      @NonNull RelativeLayout upgradeContainer, @NonNull RadioButton weekly,
      @NonNull RadioButton wifi) {
    // Every field is final and set once here, so a binding never changes which views it points to;
    // to reflect a different view tree, call bind again.
    this.rootView = rootView;
    this.aboutContainer = aboutContainer;
    this.adDivider = adDivider;
    this.barChartContainer = barChartContainer;
    this.bottomContainer = bottomContainer;
    this.bottomDivider = bottomDivider;
    this.daily = daily;
    this.dataTrackerContainer = dataTrackerContainer;
    this.dataTrackerStatus = dataTrackerStatus;
    this.dataType = dataType;
    this.dataUsageCheck = dataUsageCheck;
    this.dataUsageContainer = dataUsageContainer;
    this.dataWarningContainer = dataWarningContainer;
    this.dataWarningStatus = dataWarningStatus;
    this.durationType = durationType;
    this.icAbout = icAbout;
    this.icDataTracker = icDataTracker;
    this.icDataUsage = icDataUsage;
    this.icDataWarning = icDataWarning;
    this.icReview = icReview;
    this.icUpgrade = icUpgrade;
    this.imgAppCaller = imgAppCaller;
    this.layoutAds = layoutAds;
    this.mChart = mChart;
    this.mobile = mobile;
    this.monthly = monthly;
    this.nativeAdContainer = nativeAdContainer;
    this.navigateDataTracker = navigateDataTracker;
    this.navigateDataWarning = navigateDataWarning;
    this.newAppContainer = newAppContainer;
    this.pieChart = pieChart;
    this.pieChartContainer = pieChartContainer;
    this.reviewContainer = reviewContainer;
    this.topContainer = topContainer;
    this.topDivider = topDivider;
    this.total = total;
    this.txtMoreApp = txtMoreApp;
    this.upgradeContainer = upgradeContainer;
    this.weekly = weekly;
    this.wifi = wifi;
  }

  /**
   * Returns the same LinearLayout that bind received or inflate created, with the return type
   * narrowed from View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater uses parent here only to build layout params for the root, because attaching is
   * always passed as false. When attachToParent is true, parent must be non-null, since addView is
   * then called on it directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // If inflate were given true, it would return parent instead of the layout's own root. bind
    // would then search and cast the parent, so attaching is done manually afterwards.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Works on any existing view tree whose root is a LinearLayout containing all the listed IDs,
   * for example a view inflated elsewhere from fragment_home. It throws NullPointerException
   * naming the first absent ID, or ClassCastException if the root or a found view has a different
   * type.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block is a jump target. Each null lookup breaks out with id still holding the ID
    // that failed, and the code after the block turns that ID into a resource name; only the
    // return at the end of the block leaves on success.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one. For example, with both daily and wifi absent, the message names daily.
      id = R.id.aboutContainer;
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // declared type by generic inference, so an ID attached to a different widget class fails
      // here with ClassCastException.
      RelativeLayout aboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.adDivider;
      View adDivider = ViewBindings.findChildViewById(rootView, id);
      if (adDivider == null) {
        break missingId;
      }

      id = R.id.barChartContainer;
      RelativeLayout barChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (barChartContainer == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.daily;
      RadioButton daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.dataTrackerContainer;
      RelativeLayout dataTrackerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataTrackerContainer == null) {
        break missingId;
      }

      id = R.id.dataTrackerStatus;
      TextView dataTrackerStatus = ViewBindings.findChildViewById(rootView, id);
      if (dataTrackerStatus == null) {
        break missingId;
      }

      id = R.id.data_type;
      SegmentedGroup dataType = ViewBindings.findChildViewById(rootView, id);
      if (dataType == null) {
        break missingId;
      }

      id = R.id.dataUsageCheck;
      SwitchButton dataUsageCheck = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageCheck == null) {
        break missingId;
      }

      id = R.id.dataUsageContainer;
      RelativeLayout dataUsageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageContainer == null) {
        break missingId;
      }

      id = R.id.dataWarningContainer;
      RelativeLayout dataWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataWarningContainer == null) {
        break missingId;
      }

      id = R.id.dataWarningStatus;
      TextView dataWarningStatus = ViewBindings.findChildViewById(rootView, id);
      if (dataWarningStatus == null) {
        break missingId;
      }

      id = R.id.duration_type;
      SegmentedGroup durationType = ViewBindings.findChildViewById(rootView, id);
      if (durationType == null) {
        break missingId;
      }

      id = R.id.icAbout;
      ImageView icAbout = ViewBindings.findChildViewById(rootView, id);
      if (icAbout == null) {
        break missingId;
      }

      id = R.id.icDataTracker;
      ImageView icDataTracker = ViewBindings.findChildViewById(rootView, id);
      if (icDataTracker == null) {
        break missingId;
      }

      id = R.id.ic_data_usage;
      ImageView icDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (icDataUsage == null) {
        break missingId;
      }

      id = R.id.icDataWarning;
      ImageView icDataWarning = ViewBindings.findChildViewById(rootView, id);
      if (icDataWarning == null) {
        break missingId;
      }

      id = R.id.icReview;
      ImageView icReview = ViewBindings.findChildViewById(rootView, id);
      if (icReview == null) {
        break missingId;
      }

      id = R.id.icUpgrade;
      ImageView icUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (icUpgrade == null) {
        break missingId;
      }

      id = R.id.imgAppCaller;
      ImageView imgAppCaller = ViewBindings.findChildViewById(rootView, id);
      if (imgAppCaller == null) {
        break missingId;
      }

      // The included layout is found by the include's ID and then bound as its own layout. That
      // inner bind can throw too, and its message then names adaptiveAdViewBanner rather than
      // layoutAds.
      id = R.id.layoutAds;
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      LayoutAdsBinding binding_layoutAds = LayoutAdsBinding.bind(layoutAds);

      id = R.id.mChart;
      BarChart mChart = ViewBindings.findChildViewById(rootView, id);
      if (mChart == null) {
        break missingId;
      }

      id = R.id.mobile;
      RadioButton mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.monthly;
      RadioButton monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.navigateDataTracker;
      ImageView navigateDataTracker = ViewBindings.findChildViewById(rootView, id);
      if (navigateDataTracker == null) {
        break missingId;
      }

      id = R.id.navigateDataWarning;
      ImageView navigateDataWarning = ViewBindings.findChildViewById(rootView, id);
      if (navigateDataWarning == null) {
        break missingId;
      }

      id = R.id.newAppContainer;
      FrameLayout newAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (newAppContainer == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartContainer;
      RelativeLayout pieChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (pieChartContainer == null) {
        break missingId;
      }

      id = R.id.reviewContainer;
      RelativeLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.total;
      RadioButton total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.txtMoreApp;
      TextView txtMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreApp == null) {
        break missingId;
      }

      id = R.id.upgradeContainer;
      RelativeLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      id = R.id.weekly;
      RadioButton weekly = ViewBindings.findChildViewById(rootView, id);
      if (weekly == null) {
        break missingId;
      }

      id = R.id.wifi;
      RadioButton wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a LinearLayout. Arguments
      // follow constructor order, with the three dividers passed as plain Views and layoutAds as
      // its binding.
      return new FragmentHomeBinding((LinearLayout) rootView, aboutContainer, adDivider,
          barChartContainer, bottomContainer, bottomDivider, daily, dataTrackerContainer,
          dataTrackerStatus, dataType, dataUsageCheck, dataUsageContainer, dataWarningContainer,
          dataWarningStatus, durationType, icAbout, icDataTracker, icDataUsage, icDataWarning,
          icReview, icUpgrade, imgAppCaller, binding_layoutAds, mChart, mobile, monthly,
          nativeAdContainer, navigateDataTracker, navigateDataWarning, newAppContainer, pieChart,
          pieChartContainer, reviewContainer, topContainer, topDivider, total, txtMoreApp,
          upgradeContainer, weekly, wifi);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/name
    // string, which is appended to the message so the failure identifies the layout entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
