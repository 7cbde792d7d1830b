/*
 * Binds the LinearLayout inflated from the set_keyboard_size layout to its controls: two SeekBars,
 * each paired with a TextView, a CheckBox, and a RadioGroup holding two RadioButtons. Both inflate
 * overloads lead to bind, which searches for the eight children by id in a fixed order and
 * constructs the holder only when all are present. The first id not found is converted to its
 * resource name and thrown in a NullPointerException, so a caller either gets a complete holder or
 * none at all.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class SetKeyboardSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heightProgress;

  @NonNull
  public final SeekBar keyboardHeight;

  @NonNull
  public final RadioButton leftMode;

  @NonNull
  public final RadioButton rightMode;

  @NonNull
  public final CheckBox singleMode;

  @NonNull
  public final RadioGroup singleModeGroup;

  @NonNull
  public final TextView sizeProgress;

  @NonNull
  public final SeekBar textSize;

  /**
   * Private so only bind creates instances, which keeps every public field non-null.
   */
  private SetKeyboardSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView heightProgress,
      @NonNull SeekBar keyboardHeight, @NonNull RadioButton leftMode,
      @NonNull RadioButton rightMode, @NonNull CheckBox singleMode,
      @NonNull RadioGroup singleModeGroup, @NonNull TextView sizeProgress,
      @NonNull SeekBar textSize) {
    this.rootView = rootView;
    this.heightProgress = heightProgress;
    this.keyboardHeight = keyboardHeight;
    this.leftMode = leftMode;
    this.rightMode = rightMode;
    this.singleMode = singleMode;
    this.singleModeGroup = singleModeGroup;
    this.sizeProgress = sizeProgress;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetKeyboardSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetKeyboardSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root given to bind is the inflated view; attachToParent
    // true needs a non-null parent, as addView is called on it directly.
    View root = inflater.inflate(R.layout.set_keyboard_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetKeyboardSizeBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so whichever null check triggers the break, id names
    // that view.
    int id;
    // Leaving this block early skips the constructor and falls through to the exception below;
    // finishing every lookup returns from inside it.
    missingId: {
      id = R.id.heightProgress;
      TextView heightProgress = ViewBindings.findChildViewById(rootView, id);
      if (heightProgress == null) {
        break missingId;
      }

      id = R.id.keyboardHeight;
      // The generic lookup casts its result to the declared type on assignment, so a view of
      // another widget class under this id throws a ClassCastException rather than being reported
      // as missing.
      SeekBar keyboardHeight = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeight == null) {
        break missingId;
      }

      id = R.id.leftMode;
      RadioButton leftMode = ViewBindings.findChildViewById(rootView, id);
      if (leftMode == null) {
        break missingId;
      }

      id = R.id.rightMode;
      RadioButton rightMode = ViewBindings.findChildViewById(rootView, id);
      if (rightMode == null) {
        break missingId;
      }

      id = R.id.singleMode;
      CheckBox singleMode = ViewBindings.findChildViewById(rootView, id);
      if (singleMode == null) {
        break missingId;
      }

      id = R.id.singleModeGroup;
      // The RadioGroup and its two RadioButtons are looked up separately from the root, so the
      // buttons are found by id whether or not they sit inside the group.
      RadioGroup singleModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleModeGroup == null) {
        break missingId;
      }

      id = R.id.sizeProgress;
      TextView sizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (sizeProgress == null) {
        break missingId;
      }

      id = R.id.textSize;
      SeekBar textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException after all
      // lookups have passed.
      return new SetKeyboardSizeBinding((LinearLayout) rootView, heightProgress, keyboardHeight,
          leftMode, rightMode, singleMode, singleModeGroup, sizeProgress, textSize);
    }
    // Resolves the failing id to its resource name for the message, e.g. a missing textSize
    // SeekBar is named in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
