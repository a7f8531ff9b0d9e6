/*
 * Maps the app's layout resource ids, view tags and binding-variable ids to the binding classes
 * and names that belong to them. A layout id from R.layout is first turned into a small internal
 * number through INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder then switches on that
 * number, checks the root view's tag against the expected string, and constructs the matching
 * BindingImpl class. getLayoutId runs the other way, from a tag string back to the R.layout id,
 * and convertBrIdToString turns a binding-variable id into its name. The two nested holders keep
 * their tables in static fields that are filled when each holder class is first used, and
 * collectDependencies hands back one further mapper from the androidx base-adapters package.
 */
package com.calmetia.univiewkeyboard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityHomePageBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityKbBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityLoginBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivitySplicingToolsBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivitySystemBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityWallAddBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityWallEditBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityWallMainBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityWallNoneBindingImpl;
import com.calmetia.univiewkeyboard.databinding.ActivityWallToolbarBindingImpl;
import com.calmetia.univiewkeyboard.databinding.DialogBaseBindingImpl;
import com.calmetia.univiewkeyboard.databinding.DialogCommonBindingImpl;
import com.calmetia.univiewkeyboard.databinding.DialogDatePickBindingImpl;
import com.calmetia.univiewkeyboard.databinding.DialogModifyPwdBindingImpl;
import com.calmetia.univiewkeyboard.databinding.DialogTimePickBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentDisplayControlBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentKbLiveBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentKbResDevBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentKbResManageBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentPlayBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentScenesListBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSearchPollingListBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSettingKeyTestBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSplicingToolsBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysDateBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysHardwareBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysLanguageBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysMaintainBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysNetworkBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysRebootBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentSysUserBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentTvwallShowBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentVideoListBindingImpl;
import com.calmetia.univiewkeyboard.databinding.FragmentWallToolbarBindingImpl;
import com.calmetia.univiewkeyboard.databinding.NavBarBindingImpl;
import com.calmetia.univiewkeyboard.databinding.PopKbMenuBindingImpl;
import com.calmetia.univiewkeyboard.databinding.SearchBindingImpl;
import com.calmetia.univiewkeyboard.databinding.WallToolbar2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once at class initialization, so any
 * number of instances behave alike. The structures must agree. Each layout needs an internal
 * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch
 * and a tag entry in InnerLayoutIdLookup, or the lookup for it fails in one direction.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run from 1 to 39 with no gaps and serve as switch labels; 0 is left
   * unused because SparseIntArray.get returns 0 for an absent key, and the code reads 0 as no such
   * layout.
   */
  private static final int LAYOUT_ACTIVITYDISPLAYCONTROL = 1;

  private static final int LAYOUT_ACTIVITYHOMEPAGE = 2;

  private static final int LAYOUT_ACTIVITYKB = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYSPLICINGTOOLS = 5;

  private static final int LAYOUT_ACTIVITYSYSTEM = 6;

  private static final int LAYOUT_ACTIVITYWALLADD = 7;

  private static final int LAYOUT_ACTIVITYWALLEDIT = 8;

  private static final int LAYOUT_ACTIVITYWALLMAIN = 9;

  private static final int LAYOUT_ACTIVITYWALLNONE = 10;

  private static final int LAYOUT_ACTIVITYWALLTOOLBAR = 11;

  private static final int LAYOUT_DIALOGBASE = 12;

  private static final int LAYOUT_DIALOGCOMMON = 13;

  private static final int LAYOUT_DIALOGDATEPICK = 14;

  private static final int LAYOUT_DIALOGMODIFYPWD = 15;

  private static final int LAYOUT_DIALOGTIMEPICK = 16;

  private static final int LAYOUT_FRAGMENTDISPLAYCONTROL = 17;

  private static final int LAYOUT_FRAGMENTKBLIVE = 18;

  private static final int LAYOUT_FRAGMENTKBRESDEV = 19;

  private static final int LAYOUT_FRAGMENTKBRESMANAGE = 20;

  private static final int LAYOUT_FRAGMENTPLAY = 21;

  private static final int LAYOUT_FRAGMENTSCENESLIST = 22;

  private static final int LAYOUT_FRAGMENTSEARCHPOLLINGLIST = 23;

  private static final int LAYOUT_FRAGMENTSETTINGKEYTEST = 24;

  private static final int LAYOUT_FRAGMENTSPLICINGTOOLS = 25;

  private static final int LAYOUT_FRAGMENTSYSDATE = 26;

  private static final int LAYOUT_FRAGMENTSYSHARDWARE = 27;

  private static final int LAYOUT_FRAGMENTSYSLANGUAGE = 28;

  private static final int LAYOUT_FRAGMENTSYSMAINTAIN = 29;

  private static final int LAYOUT_FRAGMENTSYSNETWORK = 30;

  private static final int LAYOUT_FRAGMENTSYSREBOOT = 31;

  private static final int LAYOUT_FRAGMENTSYSUSER = 32;

  private static final int LAYOUT_FRAGMENTTVWALLSHOW = 33;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 34;

  private static final int LAYOUT_FRAGMENTWALLTOOLBAR = 35;

  private static final int LAYOUT_NAVBAR = 36;

  private static final int LAYOUT_POPKBMENU = 37;

  private static final int LAYOUT_SEARCH = 38;

  private static final int LAYOUT_WALLTOOLBAR2 = 39;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above; the initial capacity
   * of 39 matches the number of entries put in the static block below, so the array does not grow
   * while it fills.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Each put pairs an R.layout id with its internal number, so getDataBinder can switch on the
    // constants 1 to 39 rather than on resource ids; an id put twice would keep only the later
    // value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_display_control, LAYOUT_ACTIVITYDISPLAYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_home_page, LAYOUT_ACTIVITYHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_kb, LAYOUT_ACTIVITYKB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_splicing_tools, LAYOUT_ACTIVITYSPLICINGTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_system, LAYOUT_ACTIVITYSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_wall_add, LAYOUT_ACTIVITYWALLADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_wall_edit, LAYOUT_ACTIVITYWALLEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_wall_main, LAYOUT_ACTIVITYWALLMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_wall_none, LAYOUT_ACTIVITYWALLNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.activity_wall_toolbar, LAYOUT_ACTIVITYWALLTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.dialog_date_pick, LAYOUT_DIALOGDATEPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.dialog_modify_pwd, LAYOUT_DIALOGMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.dialog_time_pick, LAYOUT_DIALOGTIMEPICK);
    // Numbers are handed out in alphabetical order of resource name, so the fragment layouts take
    // 17 to 35 after the activity and dialog ones.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_display_control, LAYOUT_FRAGMENTDISPLAYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_kb_live, LAYOUT_FRAGMENTKBLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_kb_res_dev, LAYOUT_FRAGMENTKBRESDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_kb_res_manage, LAYOUT_FRAGMENTKBRESMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_scenes_list, LAYOUT_FRAGMENTSCENESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_search_polling_list, LAYOUT_FRAGMENTSEARCHPOLLINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_setting_key_test, LAYOUT_FRAGMENTSETTINGKEYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_splicing_tools, LAYOUT_FRAGMENTSPLICINGTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_date, LAYOUT_FRAGMENTSYSDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_hardware, LAYOUT_FRAGMENTSYSHARDWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_language, LAYOUT_FRAGMENTSYSLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_maintain, LAYOUT_FRAGMENTSYSMAINTAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_network, LAYOUT_FRAGMENTSYSNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_reboot, LAYOUT_FRAGMENTSYSREBOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_sys_user, LAYOUT_FRAGMENTSYSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_tvwall_show, LAYOUT_FRAGMENTTVWALLSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.fragment_wall_toolbar, LAYOUT_FRAGMENTWALLTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.nav_bar, LAYOUT_NAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.pop_kb_menu, LAYOUT_POPKBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.search, LAYOUT_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calmetia.univiewkeyboard.R.layout.wall_toolbar2, LAYOUT_WALLTOOLBAR2);
  }

  /**
   * Builds the binding for a layout with one root view. The result is null when layoutId is not in
   * the table. Otherwise a binding is returned or an exception is thrown, since every internal
   * number from 1 to 39 has its own case and each case either returns or throws. The component is
   * passed straight through to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId, including 0, gives 0 here because SparseIntArray.get falls back to 0
    // when the key is missing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table go on to the tag check; all others skip straight to the null
    // return at the end.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in, so view must not be null or getTag throws a
      // NullPointerException here.
      final Object tag = view.getTag();
      // A missing tag is a hard error rather than an unknown layout, so a known layout id with an
      // untagged view never yields null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string of the form layout/<name>_0 and
      // constructs the matching binding only on an exact match. Any other tag, including one that
      // is not a String, makes equals return false and leads to an IllegalArgumentException naming
      // the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDISPLAYCONTROL: {
          // Example: with layoutId equal to R.layout.activity_display_control the table gives 1,
          // so this case runs; a tag of exactly layout/activity_display_control_0 builds the
          // binding, while any other text throws below.
          if ("layout/activity_display_control_0".equals(tag)) {
            return new ActivityDisplayControlBindingImpl(component, view);
          }
          // The message appends the received tag through its toString, so the error shows what the
          // view actually carried.
          throw new IllegalArgumentException("The tag for activity_display_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEPAGE: {
          if ("layout/activity_home_page_0".equals(tag)) {
            return new ActivityHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKB: {
          if ("layout/activity_kb_0".equals(tag)) {
            return new ActivityKbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kb is invalid. Received: " + tag);
        }
        // The tag layout/activity_login_0 is also a key in InnerLayoutIdLookup, so getLayoutId on
        // that tag returns the very id that reaches this case.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLICINGTOOLS: {
          if ("layout/activity_splicing_tools_0".equals(tag)) {
            return new ActivitySplicingToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splicing_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEM: {
          if ("layout/activity_system_0".equals(tag)) {
            return new ActivitySystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLADD: {
          if ("layout/activity_wall_add_0".equals(tag)) {
            return new ActivityWallAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLEDIT: {
          if ("layout/activity_wall_edit_0".equals(tag)) {
            return new ActivityWallEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLMAIN: {
          if ("layout/activity_wall_main_0".equals(tag)) {
            return new ActivityWallMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLNONE: {
          if ("layout/activity_wall_none_0".equals(tag)) {
            return new ActivityWallNoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_none is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLTOOLBAR: {
          if ("layout/activity_wall_toolbar_0".equals(tag)) {
            return new ActivityWallToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_toolbar is invalid. Received: " + tag);
        }
        // Dialog layouts start at internal number 12; their tags keep the dialog_ prefix of the
        // resource name, so the string compared here is layout/dialog_base_0.
        case  LAYOUT_DIALOGBASE: {
          if ("layout/dialog_base_0".equals(tag)) {
            return new DialogBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATEPICK: {
          if ("layout/dialog_date_pick_0".equals(tag)) {
            return new DialogDatePickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMODIFYPWD: {
          if ("layout/dialog_modify_pwd_0".equals(tag)) {
            return new DialogModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIMEPICK: {
          if ("layout/dialog_time_pick_0".equals(tag)) {
            return new DialogTimePickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_time_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISPLAYCONTROL: {
          if ("layout/fragment_display_control_0".equals(tag)) {
            return new FragmentDisplayControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_display_control is invalid. Received: " + tag);
        }
        // The tag tested in each case must match, character for character, the key stored for the
        // same layout in InnerLayoutIdLookup; if the two differ, getLayoutId and this method
        // disagree about the same view.
        case  LAYOUT_FRAGMENTKBLIVE: {
          if ("layout/fragment_kb_live_0".equals(tag)) {
            return new FragmentKbLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kb_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKBRESDEV: {
          if ("layout/fragment_kb_res_dev_0".equals(tag)) {
            return new FragmentKbResDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kb_res_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKBRESMANAGE: {
          if ("layout/fragment_kb_res_manage_0".equals(tag)) {
            return new FragmentKbResManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kb_res_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAY: {
          if ("layout/fragment_play_0".equals(tag)) {
            return new FragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENESLIST: {
          if ("layout/fragment_scenes_list_0".equals(tag)) {
            return new FragmentScenesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scenes_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHPOLLINGLIST: {
          if ("layout/fragment_search_polling_list_0".equals(tag)) {
            return new FragmentSearchPollingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_polling_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGKEYTEST: {
          if ("layout/fragment_setting_key_test_0".equals(tag)) {
            return new FragmentSettingKeyTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_key_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLICINGTOOLS: {
          if ("layout/fragment_splicing_tools_0".equals(tag)) {
            return new FragmentSplicingToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splicing_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSDATE: {
          if ("layout/fragment_sys_date_0".equals(tag)) {
            return new FragmentSysDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSHARDWARE: {
          if ("layout/fragment_sys_hardware_0".equals(tag)) {
            return new FragmentSysHardwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_hardware is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSLANGUAGE: {
          if ("layout/fragment_sys_language_0".equals(tag)) {
            return new FragmentSysLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSMAINTAIN: {
          if ("layout/fragment_sys_maintain_0".equals(tag)) {
            return new FragmentSysMaintainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_maintain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSNETWORK: {
          if ("layout/fragment_sys_network_0".equals(tag)) {
            return new FragmentSysNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_network is invalid. Received: " + tag);
        }
        // As in every case, the constructor receives the same component and root view that came
        // in, and the new binding is returned directly with nothing kept in this class.
        case  LAYOUT_FRAGMENTSYSREBOOT: {
          if ("layout/fragment_sys_reboot_0".equals(tag)) {
            return new FragmentSysRebootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_reboot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSUSER: {
          if ("layout/fragment_sys_user_0".equals(tag)) {
            return new FragmentSysUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sys_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVWALLSHOW: {
          if ("layout/fragment_tvwall_show_0".equals(tag)) {
            return new FragmentTvwallShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tvwall_show is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLIST: {
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLTOOLBAR: {
          if ("layout/fragment_wall_toolbar_0".equals(tag)) {
            return new FragmentWallToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wall_toolbar is invalid. Received: " + tag);
        }
        // Layouts without an activity, dialog or fragment prefix, such as nav_bar, follow the same
        // rule; the binding class name is the resource name in camel case with BindingImpl
        // appended.
        case  LAYOUT_NAVBAR: {
          if ("layout/nav_bar_0".equals(tag)) {
            return new NavBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_POPKBMENU: {
          if ("layout/pop_kb_menu_0".equals(tag)) {
            return new PopKbMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_kb_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH: {
          if ("layout/search_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        // Highest internal number, 39; the digit in the resource name is kept as it is in both the
        // tag layout/wall_toolbar2_0 and the class name.
        case  LAYOUT_WALLTOOLBAR2: {
          if ("layout/wall_toolbar2_0".equals(tag)) {
            return new WallToolbar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wall_toolbar2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id was not in the table, because every matched number returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Version for bindings that span several root views. It returns null on every path. For a known
   * layout it only checks that the first view has a tag, throwing if not, and none of the 39
   * layouts has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns here, before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view version; 0 again means the id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown ids and also for known ids whose first view has a tag.
    return null;
  }

  /**
   * Inverse of the tag check: turns a tag string into the R.layout id it stands for. Example:
   * layout/search_0 gives R.layout.search, while null, an unknown string or a tag lacking the _0
   * ending gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here touches InnerLayoutIdLookup, which makes the JVM initialize that class
    // and fill its map; the map is therefore built only if a tag is ever looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, since unboxing a null Integer would throw; a missing
    // key therefore maps to 0, the same not-found value used by INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Example: 4 gives loginClick
   * and 0 gives _all. An id outside 0 to 17 gives null because SparseArray.get returns null for a
   * missing key, so callers must allow for that.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the androidx
   * base-adapters mapper; the list is sized for exactly that entry, and each caller gets its own
   * list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables, kept in its own class so it is filled only when
   * convertBrIdToString first runs. Ids form the contiguous range 0 to 17, and the names are
   * listed in ascending character order. _all comes first because the underscore sorts before
   * lowercase letters, and userList precedes username because uppercase letters sort before
   * lowercase ones.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 equals the number of puts below, so the array does not grow while it is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 carries the name _all; the other names, starting with date, take ids 1 onward.
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "dc");
      sKeys.put(3, "item");
      sKeys.put(4, "loginClick");
      sKeys.put(5, "moreClick");
      sKeys.put(6, "net");
      sKeys.put(7, "pwd");
      sKeys.put(8, "pwdDelClick");
      sKeys.put(9, "pwdShowClick");
      sKeys.put(10, "rf");
      sKeys.put(11, "time");
      sKeys.put(12, "user");
      sKeys.put(13, "userList");
      sKeys.put(14, "username");
      sKeys.put(15, "wa");
      sKeys.put(16, "week");
      sKeys.put(17, "wn");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId, kept in a nested class so its map is built on first
   * use. Each of its 39 keys is the exact tag string tested in the matching getDataBinder case.
   * Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to the same internal number,
   * so the structures describe one set of layouts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 39 makes HashMap allocate a table of 64 slots, whose resize threshold
     * at the default load factor of 0.75 is 48, so the 39 entries go in without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Keys take the form layout/<resource name>_0; a put with a key already present would
      // replace its value, so each tag must be unique.
      sKeys.put("layout/activity_display_control_0", com.calmetia.univiewkeyboard.R.layout.activity_display_control);
      sKeys.put("layout/activity_home_page_0", com.calmetia.univiewkeyboard.R.layout.activity_home_page);
      sKeys.put("layout/activity_kb_0", com.calmetia.univiewkeyboard.R.layout.activity_kb);
      sKeys.put("layout/activity_login_0", com.calmetia.univiewkeyboard.R.layout.activity_login);
      sKeys.put("layout/activity_splicing_tools_0", com.calmetia.univiewkeyboard.R.layout.activity_splicing_tools);
      sKeys.put("layout/activity_system_0", com.calmetia.univiewkeyboard.R.layout.activity_system);
      sKeys.put("layout/activity_wall_add_0", com.calmetia.univiewkeyboard.R.layout.activity_wall_add);
      sKeys.put("layout/activity_wall_edit_0", com.calmetia.univiewkeyboard.R.layout.activity_wall_edit);
      sKeys.put("layout/activity_wall_main_0", com.calmetia.univiewkeyboard.R.layout.activity_wall_main);
      sKeys.put("layout/activity_wall_none_0", com.calmetia.univiewkeyboard.R.layout.activity_wall_none);
      sKeys.put("layout/activity_wall_toolbar_0", com.calmetia.univiewkeyboard.R.layout.activity_wall_toolbar);
      sKeys.put("layout/dialog_base_0", com.calmetia.univiewkeyboard.R.layout.dialog_base);
      sKeys.put("layout/dialog_common_0", com.calmetia.univiewkeyboard.R.layout.dialog_common);
      sKeys.put("layout/dialog_date_pick_0", com.calmetia.univiewkeyboard.R.layout.dialog_date_pick);
      sKeys.put("layout/dialog_modify_pwd_0", com.calmetia.univiewkeyboard.R.layout.dialog_modify_pwd);
      sKeys.put("layout/dialog_time_pick_0", com.calmetia.univiewkeyboard.R.layout.dialog_time_pick);
      sKeys.put("layout/fragment_display_control_0", com.calmetia.univiewkeyboard.R.layout.fragment_display_control);
      sKeys.put("layout/fragment_kb_live_0", com.calmetia.univiewkeyboard.R.layout.fragment_kb_live);
      sKeys.put("layout/fragment_kb_res_dev_0", com.calmetia.univiewkeyboard.R.layout.fragment_kb_res_dev);
      sKeys.put("layout/fragment_kb_res_manage_0", com.calmetia.univiewkeyboard.R.layout.fragment_kb_res_manage);
      sKeys.put("layout/fragment_play_0", com.calmetia.univiewkeyboard.R.layout.fragment_play);
      sKeys.put("layout/fragment_scenes_list_0", com.calmetia.univiewkeyboard.R.layout.fragment_scenes_list);
      sKeys.put("layout/fragment_search_polling_list_0", com.calmetia.univiewkeyboard.R.layout.fragment_search_polling_list);
      sKeys.put("layout/fragment_setting_key_test_0", com.calmetia.univiewkeyboard.R.layout.fragment_setting_key_test);
      sKeys.put("layout/fragment_splicing_tools_0", com.calmetia.univiewkeyboard.R.layout.fragment_splicing_tools);
      sKeys.put("layout/fragment_sys_date_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_date);
      sKeys.put("layout/fragment_sys_hardware_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_hardware);
      sKeys.put("layout/fragment_sys_language_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_language);
      sKeys.put("layout/fragment_sys_maintain_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_maintain);
      sKeys.put("layout/fragment_sys_network_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_network);
      sKeys.put("layout/fragment_sys_reboot_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_reboot);
      sKeys.put("layout/fragment_sys_user_0", com.calmetia.univiewkeyboard.R.layout.fragment_sys_user);
      sKeys.put("layout/fragment_tvwall_show_0", com.calmetia.univiewkeyboard.R.layout.fragment_tvwall_show);
      sKeys.put("layout/fragment_video_list_0", com.calmetia.univiewkeyboard.R.layout.fragment_video_list);
      sKeys.put("layout/fragment_wall_toolbar_0", com.calmetia.univiewkeyboard.R.layout.fragment_wall_toolbar);
      sKeys.put("layout/nav_bar_0", com.calmetia.univiewkeyboard.R.layout.nav_bar);
      sKeys.put("layout/pop_kb_menu_0", com.calmetia.univiewkeyboard.R.layout.pop_kb_menu);
      sKeys.put("layout/search_0", com.calmetia.univiewkeyboard.R.layout.search);
      // Last entry; a layout added to the switch and to INTERNAL_LAYOUT_ID_LOOKUP also needs a
      // line here, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/wall_toolbar2_0", com.calmetia.univiewkeyboard.R.layout.wall_toolbar2);
    }
  }
}
