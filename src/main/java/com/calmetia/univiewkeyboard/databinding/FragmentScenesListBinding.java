/*
 * Gives typed access to the views of the fragment_scenes_list layout, which holds a search field,
 * a search icon and a pull-to-refresh list. Instances come from the static inflate overloads,
 * which inflate R.layout.fragment_scenes_list, or from bind, which wraps a view already inflated
 * from it. The overloads without a component use DataBindingUtil.getDefaultComponent(), so the
 * short forms match the deprecated long forms.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

/**
 * Abstract holder; a subclass supplies the views to the constructor and carries out the binding.
 */
public abstract class FragmentScenesListBinding extends ViewDataBinding {
  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final RelativeLayout fslRlSearch;

  /**
   * A PullToRefreshListView from the app's own view package, not a platform list widget.
   */
  @NonNull
  public final PullToRefreshListView scenesList;

  @NonNull
  public final ImageView searchScenes;

  /**
   * Stores the four views in final fields in the order the subclass passes them; _localFieldCount
   * goes to the base class unchanged.
   */
  protected FragmentScenesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etScenesSearch, RelativeLayout fslRlSearch, PullToRefreshListView scenesList,
      ImageView searchScenes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etScenesSearch = etScenesSearch;
    this.fslRlSearch = fslRlSearch;
    this.scenesList = scenesList;
    this.searchScenes = searchScenes;
  }

  @NonNull
  public static FragmentScenesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which can be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScenesListBinding>inflateInternal(inflater, R.layout.fragment_scenes_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScenesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<FragmentScenesListBinding>inflateInternal(inflater, R.layout.fragment_scenes_list, null, false, component);
  }

  public static FragmentScenesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScenesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_scenes_list; the base result is cast to this type.
    return (FragmentScenesListBinding)bind(component, view, R.layout.fragment_scenes_list);
  }
}
