/*
 * Binds the fragment_data_usage_app screen to typed fields: a ConstraintLayout with an enable row,
 * a filter icon, a loading indicator, a RecyclerView, a SwipeRefreshLayout, a spinner text with
 * its container, an unlocks text and an included ads layout. inflate passes the new root to bind.
 * bind resolves nine IDs in a fixed order and wraps the included ads view in a LayoutAdsBinding.
 * It throws with the resource name of the first ID it cannot find. The resulting object only holds
 * references and does not configure any view.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.datausage.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentDataUsageAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout enable;

  @NonNull
  public final ImageView filter;

  /**
   * Nested binding around the included ads layout, built in bind from the view with ID layoutAds.
   */
  @NonNull
  public final LayoutAdsBinding layoutAds;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView spinner;

  @NonNull
  public final LinearLayout spinnerContainer;

  /**
   * Looked up by R.id.swipe_refresh. The field name is the camel-case form of that ID, unlike the
   * other fields, whose IDs match their names.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView unlocks;

  private FragmentDataUsageAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout enable, @NonNull ImageView filter, @NonNull LayoutAdsBinding layoutAds,
      @NonNull SpinKitView loading, @NonNull RecyclerView recyclerView, @NonNull TextView spinner,
      @NonNull LinearLayout spinnerContainer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView unlocks) {
    this.rootView = rootView;
    this.enable = enable;
    this.filter = filter;
    this.layoutAds = layoutAds;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.spinnerContainer = spinnerContainer;
    this.swipeRefresh = swipeRefresh;
    this.unlocks = unlocks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataUsageAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataUsageAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's ConstraintLayout root,
    // which bind requires. The parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_data_usage_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataUsageAppBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.enable;
      LinearLayout enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      // Bound before loading and the later views are checked; an exception from
      // LayoutAdsBinding.bind ends this method before they are looked up.
      LayoutAdsBinding binding_layoutAds = LayoutAdsBinding.bind(layoutAds);

      id = R.id.loading;
      SpinKitView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner;
      TextView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.unlocks;
      TextView unlocks = ViewBindings.findChildViewById(rootView, id);
      if (unlocks == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is another
      // type, even after all nine lookups succeed.
      return new FragmentDataUsageAppBinding((ConstraintLayout) rootView, enable, filter,
          binding_layoutAds, loading, recyclerView, spinner, spinnerContainer, swipeRefresh,
          unlocks);
    }
    // id is whatever ID was set before the failing break, for example R.id.swipe_refresh when only
    // that view is missing. getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
