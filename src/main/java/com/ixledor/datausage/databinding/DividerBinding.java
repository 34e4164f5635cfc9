/*
 * Wraps the divider layout, a single view that is also exposed as donateDivider, so the binding
 * needs no child lookups. bind stores the same view in both fields after a null check.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixledor.datausage.R;

public final class DividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View donateDivider;

  private DividerBinding(@NonNull View rootView, @NonNull View donateDivider) {
    this.rootView = rootView;
    this.donateDivider = donateDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // donateDivider names the layout's root itself, so the same view is passed for both fields;
    // getRoot() and donateDivider are one object.
    return new DividerBinding(rootView, rootView);
  }
}
