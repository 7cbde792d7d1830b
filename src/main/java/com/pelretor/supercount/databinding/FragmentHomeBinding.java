/*
 * Binds 18 Buttons from the fragment_home layout, plus its FrameLayout root, to final fields.
 * inflate builds the layout, optionally attaches it to a parent, and passes the root to bind. bind
 * looks each button up by id in a fixed order and builds the binding only if every one is found.
 * Otherwise it throws, naming the first id that is missing. The instance keeps no state beyond
 * these view references.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields, constructor parameters and lookups all follow the alphabetical order of the names, so
   * leftFive precedes leftOne. Keeping the three in step matters because every parameter is a
   * Button.
   */
  @NonNull
  public final Button leftFive;

  @NonNull
  public final Button leftFour;

  @NonNull
  public final Button leftOne;

  @NonNull
  public final Button leftThree;

  @NonNull
  public final Button leftTopFour;

  @NonNull
  public final Button leftTopOne;

  @NonNull
  public final Button leftTopThree;

  @NonNull
  public final Button leftTopTwo;

  @NonNull
  public final Button leftTwo;

  @NonNull
  public final Button rightEight;

  @NonNull
  public final Button rightFive;

  @NonNull
  public final Button rightFour;

  @NonNull
  public final Button rightNine;

  @NonNull
  public final Button rightSeven;

  @NonNull
  public final Button rightSix;

  @NonNull
  public final Button rightThree;

  @NonNull
  public final Button rightTop;

  @NonNull
  public final Button rightTwo;

  /**
   * All 18 parameters are Button, so the compiler cannot catch two swapped arguments in the call
   * from bind; each must sit at the same position as its field.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Button leftFive,
      @NonNull Button leftFour, @NonNull Button leftOne, @NonNull Button leftThree,
      @NonNull Button leftTopFour, @NonNull Button leftTopOne, @NonNull Button leftTopThree,
      @NonNull Button leftTopTwo, @NonNull Button leftTwo, @NonNull Button rightEight,
      @NonNull Button rightFive, @NonNull Button rightFour, @NonNull Button rightNine,
      @NonNull Button rightSeven, @NonNull Button rightSix, @NonNull Button rightThree,
      @NonNull Button rightTop, @NonNull Button rightTwo) {
    this.rootView = rootView;
    this.leftFive = leftFive;
    this.leftFour = leftFour;
    this.leftOne = leftOne;
    this.leftThree = leftThree;
    this.leftTopFour = leftTopFour;
    this.leftTopOne = leftTopOne;
    this.leftTopThree = leftTopThree;
    this.leftTopTwo = leftTopTwo;
    this.leftTwo = leftTwo;
    this.rightEight = rightEight;
    this.rightFive = rightFive;
    this.rightFour = rightFour;
    this.rightNine = rightNine;
    this.rightSeven = rightSeven;
    this.rightSix = rightSix;
    this.rightThree = rightThree;
    this.rightTop = rightTop;
    this.rightTwo = rightTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout captured in bind, the same object for the life of the binding.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached by addView below instead,
    // and parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id, looks it up under rootView and breaks out on null. Reaching the
    // return means all 18 buttons were found.
    missingId: {
      // Example: if rightTop is the only button absent, the first 16 lookups succeed, id becomes
      // R.id.rightTop and the break fires, so rightTwo is never looked up.
      id = R.id.leftFive;
      Button leftFive = ViewBindings.findChildViewById(rootView, id);
      if (leftFive == null) {
        break missingId;
      }

      id = R.id.leftFour;
      Button leftFour = ViewBindings.findChildViewById(rootView, id);
      if (leftFour == null) {
        break missingId;
      }

      id = R.id.leftOne;
      Button leftOne = ViewBindings.findChildViewById(rootView, id);
      if (leftOne == null) {
        break missingId;
      }

      id = R.id.leftThree;
      Button leftThree = ViewBindings.findChildViewById(rootView, id);
      if (leftThree == null) {
        break missingId;
      }

      id = R.id.leftTopFour;
      Button leftTopFour = ViewBindings.findChildViewById(rootView, id);
      if (leftTopFour == null) {
        break missingId;
      }

      id = R.id.leftTopOne;
      Button leftTopOne = ViewBindings.findChildViewById(rootView, id);
      if (leftTopOne == null) {
        break missingId;
      }

      id = R.id.leftTopThree;
      Button leftTopThree = ViewBindings.findChildViewById(rootView, id);
      if (leftTopThree == null) {
        break missingId;
      }

      id = R.id.leftTopTwo;
      Button leftTopTwo = ViewBindings.findChildViewById(rootView, id);
      if (leftTopTwo == null) {
        break missingId;
      }

      id = R.id.leftTwo;
      Button leftTwo = ViewBindings.findChildViewById(rootView, id);
      if (leftTwo == null) {
        break missingId;
      }

      id = R.id.rightEight;
      Button rightEight = ViewBindings.findChildViewById(rootView, id);
      if (rightEight == null) {
        break missingId;
      }

      id = R.id.rightFive;
      Button rightFive = ViewBindings.findChildViewById(rootView, id);
      if (rightFive == null) {
        break missingId;
      }

      id = R.id.rightFour;
      Button rightFour = ViewBindings.findChildViewById(rootView, id);
      if (rightFour == null) {
        break missingId;
      }

      id = R.id.rightNine;
      Button rightNine = ViewBindings.findChildViewById(rootView, id);
      if (rightNine == null) {
        break missingId;
      }

      id = R.id.rightSeven;
      Button rightSeven = ViewBindings.findChildViewById(rootView, id);
      if (rightSeven == null) {
        break missingId;
      }

      id = R.id.rightSix;
      Button rightSix = ViewBindings.findChildViewById(rootView, id);
      if (rightSix == null) {
        break missingId;
      }

      id = R.id.rightThree;
      Button rightThree = ViewBindings.findChildViewById(rootView, id);
      if (rightThree == null) {
        break missingId;
      }

      id = R.id.rightTop;
      Button rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.rightTwo;
      Button rightTwo = ViewBindings.findChildViewById(rootView, id);
      if (rightTwo == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of any other type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentHomeBinding((FrameLayout) rootView, leftFive, leftFour, leftOne, leftThree,
          leftTopFour, leftTopOne, leftTopThree, leftTopTwo, leftTwo, rightEight, rightFive,
          rightFour, rightNine, rightSeven, rightSix, rightThree, rightTop, rightTwo);
    }
    // Maps the integer id back to its resource name, so the message names the absent button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller never receives a binding with a missing button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
