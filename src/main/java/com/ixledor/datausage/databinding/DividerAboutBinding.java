/*
 * Wraps the divider_about layout, whose root is its only bound view, so there are no child
 * lookups: bind just stores the root, and inflate creates it first.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixledor.datausage.R;

public final class DividerAboutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerAboutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; attaching happens separately below.
    View root = inflater.inflate(R.layout.divider_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerAboutBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit null check is the only guard. It throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerAboutBinding(rootView);
  }
}
