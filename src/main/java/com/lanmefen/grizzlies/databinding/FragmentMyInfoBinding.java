/*
 * Holds typed references to the views of an edit form: header labels, editable text values,
 * divider lines, a profile image, a save control and an auto-completing state field. The form also
 * has a bindable UserModel variable. The inflate overloads build R.layout.fragment_my_info through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that is already inflated. setUser is
 * abstract, while getUser reads the protected mUser field directly.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.share.my_info.models.UserModel;
import com.lanmefen.grizzlies.widgets.InstantAutoComplete;

public abstract class FragmentMyInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final View addressLine;

  @NonNull
  public final EditText addressValue;

  @NonNull
  public final TextView birthDateHeader;

  @NonNull
  public final View birthDateLine;

  @NonNull
  public final EditText birthDateValue;

  @NonNull
  public final TextView cityHeader;

  @NonNull
  public final View cityLine;

  @NonNull
  public final EditText cityValue;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final EditText firstNameValue;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final EditText lastNameValue;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nameLine;

  @NonNull
  public final TextView phoneHeader;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final EditText phoneValue;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView stateHeader;

  /**
   * This is the only value input typed as the app's InstantAutoComplete widget rather than a plain
   * EditText.
   */
  @NonNull
  public final InstantAutoComplete stateValue;

  @NonNull
  public final View topBackground;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final TextView zipHeader;

  @NonNull
  public final EditText zipValue;

  @Bindable
  protected UserModel mUser;

  /**
   * Each view is stored exactly as passed, in alphabetical parameter order, and _localFieldCount
   * goes unchanged to the base class.
   */
  protected FragmentMyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressHeader, View addressLine, EditText addressValue, TextView birthDateHeader,
      View birthDateLine, EditText birthDateValue, TextView cityHeader, View cityLine,
      EditText cityValue, TextView email, TextView firstName, EditText firstNameValue,
      TextView lastName, EditText lastNameValue, View line, TextView name, View nameLine,
      TextView phoneHeader, View phoneLine, EditText phoneValue, ImageView profileImage,
      TextView saveButton, TextView stateHeader, InstantAutoComplete stateValue, View topBackground,
      View view6, View view7, TextView zipHeader, EditText zipValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressHeader = addressHeader;
    this.addressLine = addressLine;
    this.addressValue = addressValue;
    this.birthDateHeader = birthDateHeader;
    this.birthDateLine = birthDateLine;
    this.birthDateValue = birthDateValue;
    this.cityHeader = cityHeader;
    this.cityLine = cityLine;
    this.cityValue = cityValue;
    this.email = email;
    this.firstName = firstName;
    this.firstNameValue = firstNameValue;
    this.lastName = lastName;
    this.lastNameValue = lastNameValue;
    this.line = line;
    this.name = name;
    this.nameLine = nameLine;
    this.phoneHeader = phoneHeader;
    this.phoneLine = phoneLine;
    this.phoneValue = phoneValue;
    this.profileImage = profileImage;
    this.saveButton = saveButton;
    this.stateHeader = stateHeader;
    this.stateValue = stateValue;
    this.topBackground = topBackground;
    this.view6 = view6;
    this.view7 = view7;
    this.zipHeader = zipHeader;
    this.zipValue = zipValue;
  }

  /**
   * This is the only entry point for giving the form a model, and null is accepted. Leaving it
   * abstract lets the concrete binding decide how the model is stored and when the views refresh.
   */
  public abstract void setUser(@Nullable UserModel User);

  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  /**
   * Inflates with the default component. When root is given it supplies layout params, and
   * attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes an explicit binding component, which is handed unchanged to
    // inflateInternal.
    return ViewDataBinding.<FragmentMyInfoBinding>inflateInternal(inflater, R.layout.fragment_my_info, root, attachToRoot, component);
  }

  /**
   * Parentless inflate: the tree is returned detached and without container layout params.
   */
  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyInfoBinding>inflateInternal(inflater, R.layout.fragment_my_info, null, false, component);
  }

  /**
   * Wraps a tree already inflated from fragment_my_info, using the default component.
   */
  public static FragmentMyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The untyped result of the base class bind for this layout id is cast to this type.
    return (FragmentMyInfoBinding)bind(component, view, R.layout.fragment_my_info);
  }
}
