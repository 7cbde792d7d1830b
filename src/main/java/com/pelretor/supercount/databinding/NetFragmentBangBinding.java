/*
 * Binds the ConstraintLayout inflated from the net_fragment_bang layout to fourteen views: message
 * and header texts, a ListView, previous and next buttons with a page label, a SwipeRefreshLayout
 * and a LinearLayout with its own name, num and score texts. Both inflate overloads pass the root
 * to bind, which looks up each child by id in declaration order and creates the holder only when
 * every lookup succeeds. The constraintLayout field is not looked up at all; it is the root
 * itself. On the first missing id, bind stops and throws a NullPointerException naming that
 * resource, so no later lookups run.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class NetFragmentBangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bangMsg;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ListView netDataList;

  @NonNull
  public final TextView netNameText;

  @NonNull
  public final Button netNextPage;

  @NonNull
  public final TextView netNumText;

  @NonNull
  public final TextView netPage;

  @NonNull
  public final Button netPrePage;

  @NonNull
  public final TextView netScoreText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout userBang;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNum;

  @NonNull
  public final TextView userScore;

  /**
   * The constructor is private, so bind is the only way to build a holder and each field is
   * non-null once one exists.
   */
  private NetFragmentBangBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bangMsg,
      @NonNull ConstraintLayout constraintLayout, @NonNull ListView netDataList,
      @NonNull TextView netNameText, @NonNull Button netNextPage, @NonNull TextView netNumText,
      @NonNull TextView netPage, @NonNull Button netPrePage, @NonNull TextView netScoreText,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout userBang,
      @NonNull TextView userName, @NonNull TextView userNum, @NonNull TextView userScore) {
    this.rootView = rootView;
    this.bangMsg = bangMsg;
    this.constraintLayout = constraintLayout;
    this.netDataList = netDataList;
    this.netNameText = netNameText;
    this.netNextPage = netNextPage;
    this.netNumText = netNumText;
    this.netPage = netPage;
    this.netPrePage = netPrePage;
    this.netScoreText = netScoreText;
    this.swipeRefresh = swipeRefresh;
    this.userBang = userBang;
    this.userName = userName;
    this.userNum = userNum;
    this.userScore = userScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetFragmentBangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetFragmentBangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; if attachToParent is true, parent must be non-null
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.net_fragment_bang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetFragmentBangBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each lookup below is followed by a null check that breaks out of this block, skipping the
    // constructor call and going to the exception.
    missingId: {
      id = R.id.bangMsg;
      TextView bangMsg = ViewBindings.findChildViewById(rootView, id);
      if (bangMsg == null) {
        break missingId;
      }

      // The root view itself fills this field, so it is taken by cast with no lookup and can never
      // lead to the missing-id path; a root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.netDataList;
      ListView netDataList = ViewBindings.findChildViewById(rootView, id);
      if (netDataList == null) {
        break missingId;
      }

      id = R.id.netNameText;
      TextView netNameText = ViewBindings.findChildViewById(rootView, id);
      if (netNameText == null) {
        break missingId;
      }

      id = R.id.netNextPage;
      Button netNextPage = ViewBindings.findChildViewById(rootView, id);
      if (netNextPage == null) {
        break missingId;
      }

      id = R.id.netNumText;
      TextView netNumText = ViewBindings.findChildViewById(rootView, id);
      if (netNumText == null) {
        break missingId;
      }

      id = R.id.netPage;
      TextView netPage = ViewBindings.findChildViewById(rootView, id);
      if (netPage == null) {
        break missingId;
      }

      id = R.id.netPrePage;
      Button netPrePage = ViewBindings.findChildViewById(rootView, id);
      if (netPrePage == null) {
        break missingId;
      }

      id = R.id.netScoreText;
      TextView netScoreText = ViewBindings.findChildViewById(rootView, id);
      if (netScoreText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The lookup is generic, so the result is cast to SwipeRefreshLayout on assignment; a view
      // of another type under this id throws a ClassCastException instead of reaching the null
      // check.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.userBang;
      LinearLayout userBang = ViewBindings.findChildViewById(rootView, id);
      if (userBang == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNum;
      TextView userNum = ViewBindings.findChildViewById(rootView, id);
      if (userNum == null) {
        break missingId;
      }

      id = R.id.userScore;
      TextView userScore = ViewBindings.findChildViewById(rootView, id);
      if (userScore == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups succeeded; rootView is passed both as the
      // root and as constraintLayout.
      return new NetFragmentBangBinding((ConstraintLayout) rootView, bangMsg, constraintLayout,
          netDataList, netNameText, netNextPage, netNumText, netPage, netPrePage, netScoreText,
          swipeRefresh, userBang, userName, userNum, userScore);
    }
    // getResourceName turns the numeric id into its full resource name, e.g. a missing userScore
    // is reported by that name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
