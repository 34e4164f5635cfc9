/*
 * View binding for a layout whose root is itself the only bound view, a TextView, so getRoot and
 * cusTitle return the same object. The inflater never attaches the view; attaching is done
 * afterwards with addView when asked.
 */
package com.ixledor.datausage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixledor.datausage.R;

/**
 * Binding for R.layout.action_bar_title. The root TextView itself serves as cusTitle.
 */
public final class ActionBarTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView cusTitle;

  private ActionBarTitleBinding(@NonNull TextView rootView, @NonNull TextView cusTitle) {
    this.rootView = rootView;
    this.cusTitle = cusTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params of the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.action_bar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView cusTitle = (TextView) rootView;

    return new ActionBarTitleBinding(cusTitle, cusTitle);
  }
}
