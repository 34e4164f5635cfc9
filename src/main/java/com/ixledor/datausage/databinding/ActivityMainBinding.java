/*
 * Binds the three required child views of the main activity layout and fails fast, naming the
 * first id it cannot find. inflate always inflates detached, adds the root only when asked, and
 * ends in bind. bind looks up ad_frame, container and loading in that order.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixledor.datausage.R;

/**
 * Holds the views of R.layout.activity_main: the fragment host container, the ad frame and the
 * loading view, under a RelativeLayout root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loading;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull FrameLayout container, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.container = container;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id at the missing view. For example,
    // with ad_frame present and container absent, the message ends in the resource name of
    // container, in the form package:id/container.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, adFrame, container, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
