/*
 * Wraps the home_divider layout, whose single view is both the root and the donateDivider field.
 * Binding therefore needs no lookup and cannot fail on a missing ID: inflate creates the view, and
 * bind wraps whatever view it is given.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixledor.datausage.R;

/**
 * View binding for the {@code home_divider} layout, whose root is the divider itself.
 */
public final class HomeDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View donateDivider;

  private HomeDividerBinding(@NonNull View rootView, @NonNull View donateDivider) {
    this.rootView = rootView;
    this.donateDivider = donateDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDividerBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored silently, because no lookup touches rootView
    // before the constructor runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // donateDivider and getRoot() return the same object.
    View donateDivider = rootView;

    return new HomeDividerBinding(rootView, donateDivider);
  }
}
