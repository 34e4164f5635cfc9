/*
 * Binds the fragment_about screen to typed fields: a LinearLayout holding five RelativeLayout
 * rows, a version TextView and an included ads layout. inflate builds the tree and passes its root
 * to bind. bind looks up each view in a fixed order, stops at the first absent one and throws with
 * its resource name. The included ads block is found as a plain View and wrapped in its own
 * LayoutAdsBinding, so callers reach its children through layoutAds rather than through this
 * class.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.datausage.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout devPage;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final LayoutAdsBinding layoutAds;

  @NonNull
  public final RelativeLayout privacyPolicy;

  @NonNull
  public final RelativeLayout review;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView version;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout devPage,
      @NonNull RelativeLayout feedback, @NonNull LayoutAdsBinding layoutAds,
      @NonNull RelativeLayout privacyPolicy, @NonNull RelativeLayout review,
      @NonNull RelativeLayout share, @NonNull TextView version) {
    this.rootView = rootView;
    this.devPage = devPage;
    this.feedback = feedback;
    this.layoutAds = layoutAds;
    this.privacyPolicy = privacyPolicy;
    this.review = review;
    this.share = share;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams for the root. Attaching is done separately below, so
    // bind always receives the layout's root rather than the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.devPage;
      RelativeLayout devPage = ViewBindings.findChildViewById(rootView, id);
      if (devPage == null) {
        break missingId;
      }

      id = R.id.feedback;
      RelativeLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      // The included layout is bound right away, before the lookups that follow; if
      // LayoutAdsBinding.bind throws, privacyPolicy, review, share and version are never checked.
      LayoutAdsBinding binding_layoutAds = LayoutAdsBinding.bind(layoutAds);

      id = R.id.privacyPolicy;
      RelativeLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.review;
      RelativeLayout review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another type throws
      // ClassCastException here even after every lookup has succeeded.
      return new FragmentAboutBinding((LinearLayout) rootView, devPage, feedback,
          binding_layoutAds, privacyPolicy, review, share, version);
    }
    // For example, if version alone is absent, id is R.id.version when the block is left, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
