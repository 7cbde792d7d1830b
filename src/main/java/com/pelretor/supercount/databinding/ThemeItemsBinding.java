/*
 * Binds a LinearLayout inflated from the theme_items layout to an ImageView and a TextView so one
 * item can be filled through fields. Both inflate overloads end in bind, which finds image and
 * then title by id and creates the holder only when both exist. If either is absent, bind throws a
 * NullPointerException naming the first missing id, so no holder with a null field is returned.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class ThemeItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ThemeItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.theme_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemsBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to that view, e.g. a missing title leaves
    // R.id.title for the message.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ThemeItemsBinding((LinearLayout) rootView, image, title);
    }
    // getResourceName turns the numeric id into its resource name so the message shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
