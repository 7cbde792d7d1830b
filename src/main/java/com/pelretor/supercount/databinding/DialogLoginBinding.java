/*
 * Gives typed access to the seven child views of the dialog_login layout and to its LinearLayout
 * root. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * view tree that already exists. bind resolves each child by id in a fixed order. It calls the
 * private constructor only when every child is found, so no child-view field is ever null.
 */
package com.pelretor.supercount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretor.supercount.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exitLogin;

  @NonNull
  public final Button info;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final EditText loginPass;

  @NonNull
  public final Button loginRegister;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button returnHome;

  /**
   * Four parameters are Button and two are EditText, so swapping arguments in the call from bind
   * still compiles and binds the wrong views.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull Button exitLogin,
                             @NonNull Button info, @NonNull EditText loginName,
                             @NonNull EditText loginPass, @NonNull Button loginRegister,
      @NonNull TextView msg, @NonNull Button returnHome) {
    this.rootView = rootView;
    this.exitLogin = exitLogin;
    this.info = info;
    this.loginName = loginName;
    this.loginPass = loginPass;
    this.loginRegister = loginRegister;
    this.msg = msg;
    this.returnHome = returnHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The root is added by hand below, so bind always gets
    // the layout root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.exitLogin;
      Button exitLogin = ViewBindings.findChildViewById(rootView, id);
      if (exitLogin == null) {
        break missingId;
      }

      id = R.id.info;
      Button info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.loginName;
      EditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.loginPass;
      EditText loginPass = ViewBindings.findChildViewById(rootView, id);
      if (loginPass == null) {
        break missingId;
      }

      id = R.id.loginRegister;
      Button loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.returnHome;
      Button returnHome = ViewBindings.findChildViewById(rootView, id);
      if (returnHome == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // seven views were found.
      return new DialogLoginBinding((LinearLayout) rootView, exitLogin, info, loginName, loginPass,
          loginRegister, msg, returnHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
