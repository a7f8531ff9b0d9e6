/*
 * Dialog that either saves the scene set through setSceneInfoVislble back to its own wall, or
 * saves it as a new named scene on the current TV wall. Call setSceneInfoVislble before
 * showDialog. showDialog shows the dialog, picks the default radio button from whether a scene is
 * set, and wires the listeners. The confirm listener takes one of three routes: saveScene for a
 * plain save, saveAsSceneProcess for a new name, or a nested CoverDialog when the name matches an
 * existing scene. Device calls run on BackstageThreadExecutor and report back only through toasts
 * and an EventBus message.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.List;

public class SaveSceneDialog extends Dialog {
    RadioGroup rgContainer;
    RadioButton rbSaveScene;
    RadioButton rbSaveAsScene;
    EditText etSceneName;
    Button btnCancle;
    Button btnSure;
    /**
     * Holds this same instance, set at the end of the constructor; every dismiss in the outer
     * class goes through it.
     */
    Dialog dialog;
    /**
     * Scene to save in place; null means only save-as is offered. In the save-as path a fresh bean
     * is created here when it is null, and this bean is the one that gets the new name and is
     * created on the device.
     */
    SceneInfoBean sceneInfoVislble;
    Activity mContext;
    public static int DIOLOG_WIDTH = 281;
    public static int DIOLOG_HEIGHT = 270;

    public SaveSceneDialog(Activity context) {
        super(context);
        mContext = context;

        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_save_scene, null);
        rgContainer = (RadioGroup) v.findViewById(R.id.dss_rg_container);
        rbSaveScene = (RadioButton) v.findViewById(R.id.dss_rb_save_scene);
        rbSaveAsScene = (RadioButton) v.findViewById(R.id.dss_rb_save_as_scene);
        etSceneName = (EditText) v.findViewById(R.id.dss_et_save_name);
        btnCancle = (Button) v.findViewById(R.id.dss_btn_cancle);
        btnSure = (Button) v.findViewById(R.id.dss_btn_true);
        // The layout is inflated and set once in the constructor, so the views already exist when
        // showDialog wires them.
        setContentView(v);

        dialog = SaveSceneDialog.this;
    }

    public void setSceneInfoVislble(SceneInfoBean sceneInfoVislble) {
        this.sceneInfoVislble = sceneInfoVislble;

    }

    public void showDialog() {

        dialog.show();

        // Runs before the check listener is attached, so checking the default button here does not
        // clear or lock the name field.
        setRadioGroutStatus();

        // Switching to plain save empties and locks the name field. Switching to save-as unlocks
        // it but does not bring back earlier text.
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int btnId) {
                switch (btnId) {
                    case R.id.dss_rb_save_scene://保存按钮
                        etSceneName.setEnabled(false);
                        etSceneName.setText("");
                        break;
                    case R.id.dss_rb_save_as_scene://另存为按钮
                        etSceneName.setEnabled(true);
                        break;
                }
            }
        });


        btnCancle.setOnClickListener(new CancleClickListener());
        btnSure.setOnClickListener(new SrueClickListener());
    }

    //点击确定按钮
    public class SrueClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Plain save can only be checked when a scene was set, because setRadioGroutStatus
            // disables it otherwise. The save therefore uses the scene's own wall ID rather than
            // the current wall.
            if (rbSaveScene.isChecked()) {             //保存
                saveScene(sceneInfoVislble.getWallID(), 1, sceneInfoVislble, false);
                dialog.dismiss();
            } else if (rbSaveAsScene.isChecked()) {        //另存为
                // Whitespace-only names count as empty. For example, "  " shows the no-name toast
                // and leaves the dialog open.
                if (etSceneName.getText().toString().trim().isEmpty()) {
                    toastUI(R.string.save_as_scene_name_none);
                    return;
                }

                //获取最大场景数
                final DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
                //获取当前电视墙创建的场景列表
                final List<SceneInfoBean> tempList = DCResourceManager.getInstance().getSceneInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID());

                if (sceneInfoVislble == null) {
                    sceneInfoVislble = new SceneInfoBean();
                }
                LogUtil.e(true, "dcapp === xj cover scene: " + tempList.size());
                //判断当前的场景名是否与列表中现有场景名称重复，重复则是替换
                for (SceneInfoBean sceneInfoBean : tempList) {
                    LogUtil.e(true, "dcapp === xj cover scene: " + sceneInfoBean.toString());
                    // The match compares the untrimmed text, so " A" does not match an existing
                    // "A". On a match this dialog closes and the overwrite choice moves to
                    // CoverDialog, which works on the matched existing bean rather than on
                    // sceneInfoVislble.
                    if (sceneInfoBean.getSceneName().equals(etSceneName.getText().toString())) {
                        dialog.dismiss();
                        LogUtil.e(true, "dcapp === xj cover scene: " + sceneInfoBean.getSceneName());
                        new CoverDialog(mContext, tempList, deviceCapabilitySetBean, sceneInfoBean);
                        return;
                    }
                }

                // Reached only when no listed scene has the typed name, so the capacity check and
                // creation follow.
                saveAsSceneProcess(tempList, deviceCapabilitySetBean, sceneInfoVislble);
            } else {
                toastUI(R.string.select_item);
            }

        }
    }

    public void saveAsSceneProcess(List<SceneInfoBean> tempList, DeviceCapabilitySetBean deviceCapabilitySetBean, SceneInfoBean sceneCurrent) {
        // Capacity check against the wall maximum. With a maximum of 8 and 8 scenes already
        // listed, the limit toast shows, the dialog closes and nothing is created.
        if (tempList.size() >= deviceCapabilitySetBean.getWallMaxScene()) {
            toastUI(R.string.scene_create_ability);
            dialog.dismiss();
            return;
        }
        // The name is set on sceneInfoVislble while sceneCurrent is what gets saved. In the
        // confirm path both are the same object, so the new name reaches the bean passed to
        // saveScene.
        sceneInfoVislble.setSceneName(String.valueOf(etSceneName.getText()));
        saveScene(DeviceManager.getCurrentTVWallID(), 1, sceneCurrent, true);
        // Dismissed at once while the save runs in the background; the outcome appears later as a
        // toast.
        dialog.dismiss();
    }

    /**
     * Runs the device calls off the UI thread, so callers dismiss without waiting. For a new scene
     * it first creates the scene and stops with the failure toast if that fails; otherwise it
     * applies ModifySceneInfo to the same bean. A plain save does only the modify. Each success
     * posts an EventMsg with code 40981 through EventBusUtil.
     */
    public void saveScene(final int TVWallID, final int ModifyType, final SceneInfoBean sceneCurrent, final boolean isNew) {
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isNew) {
                    //创建场景

                    if (!DeviceManager.getInstance().CreateScene(TVWallID, sceneCurrent)) {
                        toastUI(R.string.save_as_scene_failed);
                        return;
                    }
                    //另存为
                    if (DeviceManager.getInstance().ModifySceneInfo(TVWallID, ModifyType, sceneCurrent)) {
                        EventBusUtil.post(new EventMsg(40981));
                        toastUI(R.string.save_as_scene_succeed);
                    } else {
                        toastUI(R.string.save_as_scene_failed);
                    }
                } else {
                    //保存
                    if (DeviceManager.getInstance().ModifySceneInfo(TVWallID, ModifyType, sceneCurrent)) {
                        EventBusUtil.post(new EventMsg(40981));
                        toastUI(R.string.save_scene_succeed);
                    } else {
                        toastUI(R.string.save_scene_failed);
                    }
                }

            }
        });
    }

    //是否覆盖对话框
    public class CoverDialog extends Dialog {
        Button btnCancleCover;
        Button btnTureCover;
        /**
         * The shown instance; both cover listeners dismiss it through this reference.
         */
        CoverDialog coverDialog;
        int DIOLOG_WIDTH = ScreenUtil.dip2px(mContext, 281);
        int DIOLOG_HEIGHT = ScreenUtil.dip2px(mContext, 150);
        List<SceneInfoBean> tempListCover;
        DeviceCapabilitySetBean deviceCapabilitySetBean;
        SceneInfoBean coverSceneInfo;

        public CoverDialog(Context context, View layout) {
            super(context);
            setContentView(layout);

        }

        public CoverDialog(Context context, List<SceneInfoBean> tempList, DeviceCapabilitySetBean deviceCapabilitySetBean, SceneInfoBean coverSceneInfo) {
            super(context);
            this.tempListCover = tempList;
            this.deviceCapabilitySetBean = deviceCapabilitySetBean;
            this.coverSceneInfo = coverSceneInfo;
            showDialog();
        }

        public void showDialog() {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_save_scene_cover, null);
            btnCancleCover = (Button) v.findViewById(R.id.dssc_btn_cancel);
            btnTureCover = (Button) v.findViewById(R.id.dssc_btn_confirm);

            // The two-argument constructor only sets the content view, so the inflated buttons are
            // the ones wired below.
            coverDialog = new CoverDialog(mContext, v);
            coverDialog.show();
            btnCancleCover.setOnClickListener(new CancleClickListenerCover());
            btnTureCover.setOnClickListener(new TrueClickListenerCover());

        }

        public class CancleClickListenerCover implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                coverDialog.dismiss();
            }
        }

        public class TrueClickListenerCover implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                // Overwrites using the matched existing scene and its own wall ID, with modify
                // type 1 as in saveScene.
                LogUtil.e(true, "dcapp === scene cover: " + coverSceneInfo.toString());
                // The cover dialog closes before the background call, so the outcome shows only as
                // a toast.
                coverDialog.dismiss();
                BackstageThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceManager.getInstance().ModifySceneInfo(coverSceneInfo.getWallID(), 1, coverSceneInfo)) {
                            EventBusUtil.post(new EventMsg(40981));
                            toastUI(R.string.save_as_scene_cover_succeed);
                        } else {
                            toastUI(R.string.save_as_scene_cover_failed);
                        }
                    }
                });
            }
        }

    }

    //点击取消按钮
    public class CancleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }

    }


    //设置radiogroup默认状态
    public void setRadioGroutStatus() {
        // With a scene to save, plain save is the default. Its label is the save text followed by
        // the scene name in brackets; for example, a scene named Lobby ends the label with
        // (Lobby）.
        if (sceneInfoVislble != null) {
            rbSaveScene.setChecked(true);
            rbSaveScene.setText(mContext.getResources().getText(R.string.save) + "(" + sceneInfoVislble.getSceneName() + "）");
            etSceneName.setEnabled(false);

        } else {
            // Without a scene only save-as is possible, so plain save is disabled and the name
            // field stays editable.
            rbSaveAsScene.setChecked(true);
            rbSaveScene.setEnabled(false);
            etSceneName.setEnabled(true);
        }
    }

    /**
     * Used both from click handlers and from the background runnables in saveScene and the cover
     * listener.
     */
    public void toastUI(int rid) {
        ToastUtil.showToastOnTaskThread(mContext, rid);
    }
}
