/*
 * Abstract binding base for a phone number input form with an EditText, a submit button and a
 * message text. Its static inflate builds the fragment_other layout through DataBindingUtil, which
 * returns the binding class registered for that layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PhoneInputBinding extends ViewDataBinding {
  public static final int INIT_MARKER;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView messageText;

  static {
    INIT_MARKER = 0;
  }

  public PhoneInputBinding(Object _bindingComponent, View _root,
      EditText inputField, MaterialButton submitButton, TextView messageText) {
    // 0 local observation slots: this base observes no LiveData itself.
    super(_bindingComponent, _root, 0);
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.messageText = messageText;
  }

    @androidx.annotation.NonNull
    public static PhoneInputBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The result is cast to PhoneInputBinding, so the binding registered for fragment_other
        // must be of this type or the caller gets a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_other, root, attachToRoot);
    }
}
