/*
 * Binds the ads layout: a LinearLayout root holding one RelativeLayout banner slot. It is used on
 * its own or by FragmentHomeBinding for the included layoutAds view. bind throws a
 * NullPointerException naming adaptiveAdViewBanner when that child is absent, so every binding
 * holds both views.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.datausage.R;

/**
 * View binding for the {@code layout_ads} layout.
 */
public final class LayoutAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adaptiveAdViewBanner;

  private LayoutAdsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adaptiveAdViewBanner) {
    this.rootView = rootView;
    this.adaptiveAdViewBanner = adaptiveAdViewBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block pattern as the larger bindings but with a single lookup, so on the error
    // path id can only hold R.id.adaptiveAdViewBanner.
    missingId: {
      id = R.id.adaptiveAdViewBanner;
      RelativeLayout adaptiveAdViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveAdViewBanner == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top element. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutAdsBinding((LinearLayout) rootView, adaptiveAdViewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
