/*
 * Binds the LinearLayout inflated from the set_size layout to a SeekBar and two TextViews, and
 * also exposes the root as groupLayout. Both inflate overloads hand the root to bind, which first
 * casts the root, then looks up the three children by id and builds the holder only when none is
 * missing. A missing child stops bind with a NullPointerException that names its resource id.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class SetSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind fills it from the root by cast rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView styleText;

  private SetSizeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
      @NonNull TextView progressText, @NonNull SeekBar sizeSeekBar, @NonNull TextView styleText) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.progressText = progressText;
    this.sizeSeekBar = sizeSeekBar;
    this.styleText = styleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.set_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is set; this step cannot break out of the block, and a root
      // that is not a LinearLayout throws a ClassCastException here instead.
      LinearLayout groupLayout = (LinearLayout) rootView;

      id = R.id.progressText;
      // From here on id is set before each lookup, so every break leaves it holding an assigned
      // value that names the missing view.
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.sizeSeekBar;
      SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.styleText;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as groupLayout.
      return new SetSizeBinding((LinearLayout) rootView, groupLayout, progressText, sizeSeekBar,
          styleText);
    }
    // Only reached through a break, so id always holds one of the three child ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
