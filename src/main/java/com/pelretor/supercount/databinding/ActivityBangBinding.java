/*
 * Holds typed references to the tab strip, toolbar and pager of the activity_bang layout. Either
 * inflate builds the view tree and hands its root to bind, which looks up each child by id in a
 * fixed order and builds the holder only once all three are found. The screen then sets getRoot as
 * its content view and works with the three public fields.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelretor.supercount.R;

/**
 * Binds the three views of activity_bang. The root must be a CoordinatorLayout, or bind fails
 * with a ClassCastException.
 */
public final class ActivityBangBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar tbRegisterBack;

  @NonNull
  public final ViewPager viewPager;

  private ActivityBangBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs,
      @NonNull Toolbar tbRegisterBack, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.tbRegisterBack = tbRegisterBack;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that bind always gets the layout's own root;
    // parent is attached afterwards, so it may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_bang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBangBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, leaving id at the first view not found, e.g.
    // tb_register_back when tabs was found, so the error below names exactly that view.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tb_register_back;
      Toolbar tbRegisterBack = ViewBindings.findChildViewById(rootView, id);
      if (tbRegisterBack == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityBangBinding((CoordinatorLayout) rootView, tabs, tbRegisterBack,
          viewPager);
    }
    // getResourceName gives the full package:type/entry name of the id that was not found, which
    // the thrown message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
