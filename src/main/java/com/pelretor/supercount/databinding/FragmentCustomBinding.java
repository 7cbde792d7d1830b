/*
 * Binds the controls of the fragment_custom layout to typed final fields: 26 child views of eight
 * widget types, plus the FrameLayout root. inflate creates the layout from its resource and passes
 * the root to bind. bind looks up each child by id in a fixed order and throws at the first one it
 * cannot find. Only when all 26 are found does bind call the private constructor, so no child-view
 * field is ever null. The class reads no input and keeps no state beyond these references.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class FragmentCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton Mix;

  @NonNull
  public final RadioButton addSub;

  @NonNull
  public final LinearLayout addSubLayout;

  @NonNull
  public final TextView addSubText;

  @NonNull
  public final Button clearConfig;

  @NonNull
  public final EditText customTime;

  @NonNull
  public final EditText customTitle;

  @NonNull
  public final RadioButton oneBiteClear;

  @NonNull
  public final LinearLayout oneBiteClearLayout;

  @NonNull
  public final TextView oneBiteClearText;

  @NonNull
  public final CheckBox oneExcept;

  @NonNull
  public final EditText oneRange1;

  @NonNull
  public final EditText oneRange2;

  @NonNull
  public final CheckBox oneRide;

  @NonNull
  public final RadioGroup rGroup;

  @NonNull
  public final Button saveConfig;

  @NonNull
  public final Spinner spinnerNum;

  @NonNull
  public final Button start;

  @NonNull
  public final CheckBox twoAdd;

  @NonNull
  public final CheckBox twoExcept;

  @NonNull
  public final EditText twoOneRange1;

  @NonNull
  public final EditText twoOneRange2;

  @NonNull
  public final EditText twoRange1;

  @NonNull
  public final EditText twoRange2;

  @NonNull
  public final CheckBox twoRide;

  @NonNull
  public final CheckBox twoSub;

  /**
   * Takes all 26 views by position. Many share the EditText, CheckBox or RadioButton type, so a
   * swapped argument in the call from bind still compiles and silently binds a field to the wrong
   * view.
   */
  private FragmentCustomBinding(@NonNull FrameLayout rootView, @NonNull RadioButton Mix,
      @NonNull RadioButton addSub, @NonNull LinearLayout addSubLayout,
      @NonNull TextView addSubText, @NonNull Button clearConfig, @NonNull EditText customTime,
      @NonNull EditText customTitle, @NonNull RadioButton oneBiteClear,
      @NonNull LinearLayout oneBiteClearLayout, @NonNull TextView oneBiteClearText,
      @NonNull CheckBox oneExcept, @NonNull EditText oneRange1, @NonNull EditText oneRange2,
      @NonNull CheckBox oneRide, @NonNull RadioGroup rGroup, @NonNull Button saveConfig,
      @NonNull Spinner spinnerNum, @NonNull Button start, @NonNull CheckBox twoAdd,
      @NonNull CheckBox twoExcept, @NonNull EditText twoOneRange1, @NonNull EditText twoOneRange2,
      @NonNull EditText twoRange1, @NonNull EditText twoRange2, @NonNull CheckBox twoRide,
      @NonNull CheckBox twoSub) {
    // Every field is final and assigned once here, so a binding cannot be repointed to new views;
    // binding a fresh view tree needs a new bind call and a new instance.
    this.rootView = rootView;
    this.Mix = Mix;
    this.addSub = addSub;
    this.addSubLayout = addSubLayout;
    this.addSubText = addSubText;
    this.clearConfig = clearConfig;
    this.customTime = customTime;
    this.customTitle = customTitle;
    this.oneBiteClear = oneBiteClear;
    this.oneBiteClearLayout = oneBiteClearLayout;
    this.oneBiteClearText = oneBiteClearText;
    this.oneExcept = oneExcept;
    this.oneRange1 = oneRange1;
    this.oneRange2 = oneRange2;
    this.oneRide = oneRide;
    this.rGroup = rGroup;
    this.saveConfig = saveConfig;
    this.spinnerNum = spinnerNum;
    this.start = start;
    this.twoAdd = twoAdd;
    this.twoExcept = twoExcept;
    this.twoOneRange1 = twoOneRange1;
    this.twoOneRange2 = twoOneRange2;
    this.twoRange1 = twoRange1;
    this.twoRange2 = twoRange2;
    this.twoRide = twoRide;
    this.twoSub = twoSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object that was passed to bind, whose type the cast in bind fixes to
    // FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. When attachToParent is true, the root is added
    // with addView afterward, which needs a non-null parent. Either way, bind gets the layout's
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out to the shared error path below, and only a full pass through all
    // 26 lookups reaches the return.
    missingId: {
      // Each id is stored before its lookup so that after a break it names the view that failed.
      // For example, if oneRange1 and twoSub are both missing, the block exits at oneRange1 and
      // twoSub is never looked up.
      id = R.id.Mix;
      RadioButton Mix = ViewBindings.findChildViewById(rootView, id);
      if (Mix == null) {
        break missingId;
      }

      id = R.id.addSub;
      RadioButton addSub = ViewBindings.findChildViewById(rootView, id);
      if (addSub == null) {
        break missingId;
      }

      id = R.id.addSubLayout;
      LinearLayout addSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSubLayout == null) {
        break missingId;
      }

      id = R.id.addSubText;
      TextView addSubText = ViewBindings.findChildViewById(rootView, id);
      if (addSubText == null) {
        break missingId;
      }

      id = R.id.clearConfig;
      Button clearConfig = ViewBindings.findChildViewById(rootView, id);
      if (clearConfig == null) {
        break missingId;
      }

      id = R.id.customTime;
      EditText customTime = ViewBindings.findChildViewById(rootView, id);
      if (customTime == null) {
        break missingId;
      }

      id = R.id.customTitle;
      EditText customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.oneBiteClear;
      RadioButton oneBiteClear = ViewBindings.findChildViewById(rootView, id);
      if (oneBiteClear == null) {
        break missingId;
      }

      id = R.id.oneBiteClearLayout;
      LinearLayout oneBiteClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneBiteClearLayout == null) {
        break missingId;
      }

      id = R.id.oneBiteClearText;
      TextView oneBiteClearText = ViewBindings.findChildViewById(rootView, id);
      if (oneBiteClearText == null) {
        break missingId;
      }

      id = R.id.oneExcept;
      CheckBox oneExcept = ViewBindings.findChildViewById(rootView, id);
      if (oneExcept == null) {
        break missingId;
      }

      id = R.id.oneRange1;
      EditText oneRange1 = ViewBindings.findChildViewById(rootView, id);
      if (oneRange1 == null) {
        break missingId;
      }

      id = R.id.oneRange2;
      EditText oneRange2 = ViewBindings.findChildViewById(rootView, id);
      if (oneRange2 == null) {
        break missingId;
      }

      id = R.id.oneRide;
      CheckBox oneRide = ViewBindings.findChildViewById(rootView, id);
      if (oneRide == null) {
        break missingId;
      }

      id = R.id.rGroup;
      RadioGroup rGroup = ViewBindings.findChildViewById(rootView, id);
      if (rGroup == null) {
        break missingId;
      }

      id = R.id.saveConfig;
      Button saveConfig = ViewBindings.findChildViewById(rootView, id);
      if (saveConfig == null) {
        break missingId;
      }

      // The Spinner is bound like any other view; its adapter and selection are not touched by
      // this class.
      id = R.id.spinnerNum;
      Spinner spinnerNum = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNum == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.twoAdd;
      CheckBox twoAdd = ViewBindings.findChildViewById(rootView, id);
      if (twoAdd == null) {
        break missingId;
      }

      id = R.id.twoExcept;
      CheckBox twoExcept = ViewBindings.findChildViewById(rootView, id);
      if (twoExcept == null) {
        break missingId;
      }

      id = R.id.twoOneRange1;
      EditText twoOneRange1 = ViewBindings.findChildViewById(rootView, id);
      if (twoOneRange1 == null) {
        break missingId;
      }

      id = R.id.twoOneRange2;
      EditText twoOneRange2 = ViewBindings.findChildViewById(rootView, id);
      if (twoOneRange2 == null) {
        break missingId;
      }

      id = R.id.twoRange1;
      EditText twoRange1 = ViewBindings.findChildViewById(rootView, id);
      if (twoRange1 == null) {
        break missingId;
      }

      id = R.id.twoRange2;
      EditText twoRange2 = ViewBindings.findChildViewById(rootView, id);
      if (twoRange2 == null) {
        break missingId;
      }

      id = R.id.twoRide;
      CheckBox twoRide = ViewBindings.findChildViewById(rootView, id);
      if (twoRide == null) {
        break missingId;
      }

      id = R.id.twoSub;
      CheckBox twoSub = ViewBindings.findChildViewById(rootView, id);
      if (twoSub == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a layout whose root is another type fails with
      // ClassCastException after all lookups succeed.
      return new FragmentCustomBinding((FrameLayout) rootView, Mix, addSub, addSubLayout,
          addSubText, clearConfig, customTime, customTitle, oneBiteClear, oneBiteClearLayout,
          oneBiteClearText, oneExcept, oneRange1, oneRange2, oneRide, rGroup, saveConfig, spinnerNum,
          start, twoAdd, twoExcept, twoOneRange1, twoOneRange2, twoRange1, twoRange2, twoRide,
          twoSub);
    }
    // Turns the numeric id back into its resource name, so the exception message says which view
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate either get a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
