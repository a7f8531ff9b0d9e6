/*
 * Presents a language picker with Chinese, English and Korean rows, marks the row that matches the
 * system language, and after a confirmation dialog passes the chosen Locale to
 * Utils.updateLanguage. One input-method row launches ApkTool's installer for the package in
 * Input_Baidu. Another opens the system input method picker. Leaving the screen for either one
 * broadcasts a request to show the system status bar. isShwoStatusBar and isShowInputPicker record
 * this, so onResume and onDestroy can broadcast the hide request again.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentSysLanguageBinding;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.tools.ApkTool;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SysLanguageFragment extends BaseFragment {

    private FragmentSysLanguageBinding mBinding;
    /**
     * Read once in onViewCreated. The row marks and all three click handlers compare against this
     * snapshot, so a language change only shows after the view is created again.
     */
    private String mLang;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_language, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLang = Utils.getSystemLanguage();

        // In the App.isKorea build the Chinese row is removed, which leaves English and Korean.
        if (App.isKorea){
            mBinding.zhLayout.setVisibility(View.GONE);
        }

        // Substring checks run in the order zh, then ko, with English as the fallback. "zh_CN"
        // marks the Chinese row, while "fr_FR" contains neither and marks English.
        if (mLang.contains("zh")){
            mBinding.zh.setImageDrawable(mActivity.getDrawable(R.mipmap.half_check));
            mBinding.en.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
            mBinding.ko.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
        }else if (mLang.contains("ko")){
            mBinding.zh.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
            mBinding.en.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
            mBinding.ko.setImageDrawable(mActivity.getDrawable(R.mipmap.half_check));
        }else {
            mBinding.zh.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
            mBinding.en.setImageDrawable(mActivity.getDrawable(R.mipmap.half_check));
            mBinding.ko.setImageDrawable(mActivity.getDrawable(R.mipmap.uncheck));
        }
        mBinding.zhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row of the language already in use does nothing; any other row opens
                // the confirmation dialog in showTips.
                if (mLang.contains("zh")){
                    return;
                }
                showTips(Locale.SIMPLIFIED_CHINESE);
            }
        });
        mBinding.enLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLang.contains("en")){
                    return;
                }
                showTips(Locale.ENGLISH);
            }
        });
        mBinding.koLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLang.contains("ko")){
                    return;
                }
                showTips(Locale.KOREAN);
            }
        });

        // Abroad and Korea builds hide both input method rows, so their listeners below never fire
        // there.
        if(App.abroadVersion || App.isKorea){
            mBinding.inputLayout.setVisibility(View.GONE);
            mBinding.inputswichLayout.setVisibility(View.GONE);
        }

        // Checks the installed list (false), so the install row disappears as soon as the package
        // is present, even if it is not enabled.
        if(isDefBaiduInput() || isHasBaiduInput(false)){
            mBinding.inputLayout.setVisibility(View.GONE);
        }

        mBinding.inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, this time against the enabled list (true). If the
                // package is found, a toast reports it and nothing is launched.
                if(isDefBaiduInput() || isHasBaiduInput(true)){
                    ToastUtils.showShort(R.string.Input_installed);
                    return;
                }
                ApkTool.startBaiduInputApp(mActivity);
                // The installer covers this screen, so the status bar is shown and isShwoStatusBar
                // is set; onResume hides the bar again when the user comes back.
                setSystemStatusbar(true);
            }
        });

        //切换输入法
        mBinding.inputswichLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInput();
            }
        });
    }

    /**
     * True when the package part of the default input method setting contains Input_Baidu. False
     * when the setting is empty, because getDefaultInputMethodPkgName then returns null.
     */
    private boolean isDefBaiduInput(){
        String pkg = getDefaultInputMethodPkgName(mActivity);
        if(pkg != null && pkg.contains(Input_Baidu)) {
            return true;
        }
        return false;
    }

    //定义百度输入法包名，谷歌输入法包名
    private final String Input_Google = "com.google.android.inputmethod.pinyin";
    private final String  Input_Baidu = "com.baidu.input";

    /**
     * With flag true only enabled input methods are scanned; with false, every installed one. Each
     * id has the form package/class, so a substring match on Input_Baidu hits any service of that
     * package. An empty list returns false.
     */
    private boolean isHasBaiduInput(boolean flag){
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> input_list = new ArrayList<>();

        if(flag){
            input_list = imm.getEnabledInputMethodList();//已启用的输入法清单
        }else{
            input_list = imm.getInputMethodList();//已安装的输入法清单
        }

        for(int j = 0; j < input_list.size(); j++){
            String pkgId = input_list.get(j).getId();
            if(pkgId.contains(Input_Baidu)){
                return true;
            }
        }
        return false;
    }


    /**
     * With zero or one installed input method there is nothing to switch to, so only a toast is
     * shown and isShowInputPicker stays false.
     */
    private void switchInput() {
        List<InputMethodInfo> input_list;
        // 获取输入法管理器
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        input_list = imm.getInputMethodList();//已安装的输入法清单
        if(input_list.size() <= 1){
            ToastUtils.showShort(R.string.noselectable_input_methods);
            return;
        }
        // 弹出输入法选择对话框
        imm.showInputMethodPicker();
        // The picker dialog pauses this fragment, and this flag tells onPause to show the status
        // bar while the picker is open.
        isShowInputPicker = true;
    }



    private boolean isShowInputPicker = false;


    @Override
    public void onPause() {
        super.onPause();
        // Runs only while the picker is up. setSystemStatusbar also sets isShwoStatusBar, so
        // onResume undoes the change.
        if(isShowInputPicker) setSystemStatusbar(true);
    }

    /**
     * DEFAULT_INPUT_METHOD holds a component such as "com.example.ime/.ImeService", and splitting
     * on "/" keeps "com.example.ime". A null or empty setting yields null.
     */
    private String getDefaultInputMethodPkgName(Context mContext) {
        String mDefaultInputMethodCls = Settings.Secure
                .getString(mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d(TAG, "mDefaultInputMethodCls=" + mDefaultInputMethodCls);
        String mDefaultInputMethodPkg = !TextUtils.isEmpty(mDefaultInputMethodCls) ? mDefaultInputMethodCls.split("/")[0] : null;

        return mDefaultInputMethodPkg;
    }


    /**
     * Broadcasts one of two action strings and records which one in isShwoStatusBar, the flag
     * hideBar reads to decide whether a hide broadcast is needed.
     */
    public void setSystemStatusbar(boolean isShow) {
        Intent intent = new Intent();
        if (isShow)
            intent.setAction("com.android.systemui.show.statusbar");
        else {
            intent.setAction("com.android.systemui.hide.statusbar");
        }
        mActivity.sendBroadcast(intent);
        isShwoStatusBar = isShow;
    }


    private boolean isShwoStatusBar = false;

    @Override
    public void onResume() {
        super.onResume();
        hideBar();
    }

    private void hideBar(){
        if(isShwoStatusBar) setSystemStatusbar(false);
        // Cleared on return so that a later pause not caused by the picker does not show the
        // status bar.
        if(isShowInputPicker) isShowInputPicker = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so that a status bar shown for the installer or picker is
        // hidden when the screen goes away.
        hideBar();
        super.onDestroy();
        if(mBinding != null){
            mBinding.unbind();
        }
    }

    /**
     * The listener captures the Locale. The right button applies it through Utils.updateLanguage;
     * the left button only closes the dialog.
     */
    private void showTips(Locale locale){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null);
        TextView tips = view.findViewById(R.id.content_tips);
        tips.setText(getString(R.string.switch_lang));
        CommDialog dialog = new CommDialog(mActivity, view);
        dialog.setWindowSize(330, 0)
        .setDialogTitleVisibility(View.GONE)
        .show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                Utils.updateLanguage(locale);
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }
}
