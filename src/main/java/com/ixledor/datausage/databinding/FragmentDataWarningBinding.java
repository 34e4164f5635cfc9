/*
 * Binds the fragment_data_warning screen to typed fields: four RelativeLayout rows for the data
 * warning, its enable switch, the usage cycle and the cycle start, plus their status texts, a
 * summary text and three navigation icons. inflate produces the root, and bind resolves each ID in
 * declaration order. bind records the current ID in id so that the first absent view can be
 * reported by resource name. Only when all lookups succeed is the root cast and the binding built,
 * so a caller never holds a partly filled instance.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.customview.SwitchButton;
import com.ixledor.datausage.R;

/**
 * Holds all twelve views of R.layout.fragment_data_warning under a LinearLayout root. Every view
 * is required, and enableDataWarningStatus must be a com.ixledor.customview.SwitchButton.
 */
public final class FragmentDataWarningBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout rather than the View the
   * ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dataWarningContainer;

  @NonNull
  public final TextView dataWarningStatus;

  @NonNull
  public final TextView dataWarningSum;

  @NonNull
  public final RelativeLayout enableDataWarningContainer;

  @NonNull
  public final SwitchButton enableDataWarningStatus;

  @NonNull
  public final ImageView naviCycle;

  @NonNull
  public final ImageView naviStart;

  @NonNull
  public final ImageView naviWarning;

  @NonNull
  public final RelativeLayout startUsageCycleContainer;

  @NonNull
  public final TextView startUsageCycleStatus;

  @NonNull
  public final RelativeLayout usageCycleContainer;

  @NonNull
  public final TextView usageCycleStatus;

  private FragmentDataWarningBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dataWarningContainer, @NonNull TextView dataWarningStatus,
      @NonNull TextView dataWarningSum, @NonNull RelativeLayout enableDataWarningContainer,
      @NonNull SwitchButton enableDataWarningStatus, @NonNull ImageView naviCycle,
      @NonNull ImageView naviStart, @NonNull ImageView naviWarning,
      @NonNull RelativeLayout startUsageCycleContainer, @NonNull TextView startUsageCycleStatus,
      @NonNull RelativeLayout usageCycleContainer, @NonNull TextView usageCycleStatus) {
    this.rootView = rootView;
    // The constructor only stores references. All checking happens in bind, its only caller in
    // this class.
    this.dataWarningContainer = dataWarningContainer;
    this.dataWarningStatus = dataWarningStatus;
    this.dataWarningSum = dataWarningSum;
    this.enableDataWarningContainer = enableDataWarningContainer;
    this.enableDataWarningStatus = enableDataWarningStatus;
    this.naviCycle = naviCycle;
    this.naviStart = naviStart;
    this.naviWarning = naviWarning;
    this.startUsageCycleContainer = startUsageCycleContainer;
    this.startUsageCycleStatus = startUsageCycleStatus;
    this.usageCycleContainer = usageCycleContainer;
    this.usageCycleStatus = usageCycleStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater ignores the root's layout_ attributes; the container that
    // later receives getRoot() supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since attaching would make inflate return the parent
    // instead of the root that bind expects. The flag is honoured by addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataWarningBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If several views are absent, only the first
      // in this sequence is named, for example dataWarningContainer ahead of usageCycleStatus.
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

      id = R.id.dataWarningSum;
      TextView dataWarningSum = ViewBindings.findChildViewById(rootView, id);
      if (dataWarningSum == null) {
        break missingId;
      }

      id = R.id.enableDataWarningContainer;
      RelativeLayout enableDataWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (enableDataWarningContainer == null) {
        break missingId;
      }

      id = R.id.enableDataWarningStatus;
      // Assigning the lookup to SwitchButton throws ClassCastException if the view with this ID is
      // some other class, rather than reaching the null branch.
      SwitchButton enableDataWarningStatus = ViewBindings.findChildViewById(rootView, id);
      if (enableDataWarningStatus == null) {
        break missingId;
      }

      id = R.id.naviCycle;
      ImageView naviCycle = ViewBindings.findChildViewById(rootView, id);
      if (naviCycle == null) {
        break missingId;
      }

      id = R.id.naviStart;
      ImageView naviStart = ViewBindings.findChildViewById(rootView, id);
      if (naviStart == null) {
        break missingId;
      }

      id = R.id.naviWarning;
      ImageView naviWarning = ViewBindings.findChildViewById(rootView, id);
      if (naviWarning == null) {
        break missingId;
      }

      id = R.id.startUsageCycleContainer;
      RelativeLayout startUsageCycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (startUsageCycleContainer == null) {
        break missingId;
      }

      id = R.id.startUsageCycleStatus;
      TextView startUsageCycleStatus = ViewBindings.findChildViewById(rootView, id);
      if (startUsageCycleStatus == null) {
        break missingId;
      }

      id = R.id.usageCycleContainer;
      RelativeLayout usageCycleContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageCycleContainer == null) {
        break missingId;
      }

      id = R.id.usageCycleStatus;
      TextView usageCycleStatus = ViewBindings.findChildViewById(rootView, id);
      if (usageCycleStatus == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all twelve lookups, so a root of the wrong type throws
      // ClassCastException only once every child has been found.
      return new FragmentDataWarningBinding((LinearLayout) rootView, dataWarningContainer,
          dataWarningStatus, dataWarningSum, enableDataWarningContainer, enableDataWarningStatus,
          naviCycle, naviStart, naviWarning, startUsageCycleContainer, startUsageCycleStatus,
          usageCycleContainer, usageCycleStatus);
    }
    // For example, if only naviStart is absent, the first six checks pass and id is set to
    // R.id.naviStart. The break then skips the constructor, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
