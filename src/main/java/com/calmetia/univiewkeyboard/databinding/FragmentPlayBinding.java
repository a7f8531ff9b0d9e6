/*
 * Holds typed references to the views of the fragment_play layout and offers static factories that
 * create such a holder. A holder is made either by inflating the layout or by binding a view
 * already inflated from it. Every factory ends in a ViewDataBinding helper called with
 * R.layout.fragment_play. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place, so both paths behave the same when no custom
 * component is set.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract, so the concrete binding logic lives in a subclass; callers normally get an instance
 * from inflate or bind rather than from the protected constructor.
 */
public abstract class FragmentPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView inputText;

  @NonNull
  public final LinearLayout inputTextLayout;

  @NonNull
  public final TextView ipcName;

  @NonNull
  public final TextView ipcStatus;

  @NonNull
  public final FrameLayout playFrameLayout;

  @NonNull
  public final TextureView playView;

  /**
   * A subclass calls this with the views it found in the inflated hierarchy; each is stored once
   * in a final field, so the references cannot change for the life of this binding.
   */
  protected FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputText, LinearLayout inputTextLayout, TextView ipcName, TextView ipcStatus,
      FrameLayout playFrameLayout, TextureView playView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.inputTextLayout = inputTextLayout;
    this.ipcName = ipcName;
    this.ipcStatus = ipcStatus;
    this.playFrameLayout = playFrameLayout;
    this.playView = playView;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_play with root as the parent and attaches the result to
    // root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so no parent layout
    // parameters are applied until the caller adds the root view to a container.
    return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, null, false, component);
  }

  public static FragmentPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_play; the base result is cast to this type.
    return (FragmentPlayBinding)bind(component, view, R.layout.fragment_play);
  }
}
