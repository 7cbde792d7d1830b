/*
 * Binds the views of the fragment_bang layout to typed final fields. inflate builds the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up eight child views by
 * id in a fixed order, and the constructor stores them together with the root. Lookups stop at the
 * first missing view, which is then reported by its resource name.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class FragmentBangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView DataList;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button nextPage;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView page;

  @NonNull
  public final Button prePage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView timeText;

  private FragmentBangBinding(@NonNull ConstraintLayout rootView, @NonNull ListView DataList,
                              @NonNull ConstraintLayout constraintLayout, @NonNull Button nextPage,
                              @NonNull TextView numText, @NonNull TextView page,
                              @NonNull Button prePage, @NonNull TextView scoreText,
                              @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.DataList = DataList;
    this.constraintLayout = constraintLayout;
    this.nextPage = nextPage;
    this.numText = numText;
    this.page = page;
    this.prePage = prePage;
    this.scoreText = scoreText;
    this.swipeRefresh = swipeRefresh;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and attaches by hand afterward, so the returned binding always
    // wraps the layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBangBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if both nextPage and timeText are absent, the break happens at nextPage with id
    // still equal to R.id.nextPage, so only nextPage is named in the exception.
    missingId: {
      id = R.id.DataList;
      ListView DataList = ViewBindings.findChildViewById(rootView, id);
      if (DataList == null) {
        break missingId;
      }

      // The root is taken as it is and cast, so it can never be the missing view. A root that is
      // not a ConstraintLayout fails here with ClassCastException before any further lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.nextPage;
      Button nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.numText;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.prePage;
      Button prePage = ViewBindings.findChildViewById(rootView, id);
      if (prePage == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The layout id is swipe_refresh while the field is swipeRefresh, so renaming or searching
      // needs both spellings.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as constraintLayout. Several arguments
      // share the TextView or Button type, so their order must match the constructor's or views
      // bind to the wrong fields without a compile error.
      return new FragmentBangBinding((ConstraintLayout) rootView, DataList, constraintLayout,
          nextPage, numText, page, prePage, scoreText, swipeRefresh, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
