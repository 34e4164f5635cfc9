/*
 * Connects the fragment_data_tracker layout to typed fields: a summary text, an enable switch and
 * its container, a navigation icon, and a position row with its status. Both inflate overloads
 * produce a root view and pass it to bind. bind checks six IDs in order, keeping the current one
 * in id so a failure can name it. Only after all six are found does it cast the root and build the
 * binding, whose fields are final and never looked up again.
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
 * Holds the views of R.layout.fragment_data_tracker. The root must be a LinearLayout, and
 * enableCheck must be a com.ixledor.customview.SwitchButton.
 */
public final class FragmentDataTrackerBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout, a narrower type than the View the
   * interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTrackerSum;

  @NonNull
  public final SwitchButton enableCheck;

  @NonNull
  public final RelativeLayout enableContainer;

  @NonNull
  public final ImageView navigateDataTracker;

  @NonNull
  public final RelativeLayout positionContainer;

  @NonNull
  public final TextView positionStatus;

  private FragmentDataTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataTrackerSum, @NonNull SwitchButton enableCheck,
      @NonNull RelativeLayout enableContainer, @NonNull ImageView navigateDataTracker,
      @NonNull RelativeLayout positionContainer, @NonNull TextView positionStatus) {
    this.rootView = rootView;
    this.dataTrackerSum = dataTrackerSum;
    this.enableCheck = enableCheck;
    this.enableContainer = enableContainer;
    this.navigateDataTracker = navigateDataTracker;
    this.positionContainer = positionContainer;
    this.positionStatus = positionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build LayoutParams from the root's layout_ attributes, so
    // whatever container later receives getRoot() decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The flag is honoured with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_data_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataTrackerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dataTrackerSum;
      TextView dataTrackerSum = ViewBindings.findChildViewById(rootView, id);
      if (dataTrackerSum == null) {
        break missingId;
      }

      id = R.id.enableCheck;
      // The lookup is typed by the assignment, so a view with this ID of another class fails with
      // ClassCastException instead of taking the null branch.
      SwitchButton enableCheck = ViewBindings.findChildViewById(rootView, id);
      if (enableCheck == null) {
        break missingId;
      }

      id = R.id.enableContainer;
      RelativeLayout enableContainer = ViewBindings.findChildViewById(rootView, id);
      if (enableContainer == null) {
        break missingId;
      }

      id = R.id.navigateDataTracker;
      ImageView navigateDataTracker = ViewBindings.findChildViewById(rootView, id);
      if (navigateDataTracker == null) {
        break missingId;
      }

      id = R.id.positionContainer;
      RelativeLayout positionContainer = ViewBindings.findChildViewById(rootView, id);
      if (positionContainer == null) {
        break missingId;
      }

      id = R.id.positionStatus;
      TextView positionStatus = ViewBindings.findChildViewById(rootView, id);
      if (positionStatus == null) {
        break missingId;
      }

      return new FragmentDataTrackerBinding((LinearLayout) rootView, dataTrackerSum, enableCheck,
          enableContainer, navigateDataTracker, positionContainer, positionStatus);
    }
    // Reached only through a break, with id set to whichever of the six IDs was looked up last,
    // for example R.id.positionStatus if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
