/*
 * Binds a LinearLayout row inflated from the net_data_list layout to its three TextViews (name,
 * num and score) so a caller can fill one entry without searching the tree each time. Both inflate
 * overloads pass the new root to bind, which finds the children in the order name, num, score and
 * stops at the first one that is absent. That absent id is reported by resource name in a
 * NullPointerException, so an incomplete layout never yields a holder with null fields.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class NetDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView score;

  private NetDataListBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView num, @NonNull TextView score) {
    this.rootView = rootView;
    this.name = name;
    this.num = num;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by an explicit addView below, so a true value with a null parent
    // throws instead of attaching.
    View root = inflater.inflate(R.layout.net_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDataListBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, leaving the block early always carries the id of
    // the view that was not found to the error message.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a row layout with another root type fails here with a
      // ClassCastException.
      return new NetDataListBinding((LinearLayout) rootView, name, num, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
