/*
 * Rename dialog for a single scene. The constructor that takes the Activity and the scene only
 * stores them. showDialog inflates the edit layout into a second SceneEditDialog, shows it,
 * pre-fills the current name and wires the buttons. The confirm listener rejects blank, unchanged
 * and duplicate names, then renames the bean and calls DeviceManager.ModifySceneInfo with modify
 * type 0 directly on the click thread.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.List;

public class SceneEditDialog extends Dialog {

    public static int DIOLOG_WIDTH = 281;
    public static int DIOLOG_HEIGHT = 270;
    Button btnSure;
    EditText etSceneName;
    Button btnCancel;
    private SceneInfoBean sceneInfoBean;
    /**
     * The instance that is actually shown; both listeners dismiss it, so showDialog must run
     * before any click.
     */
    private SceneEditDialog dialog;
    Activity mContext;

    /**
     * Only sets the content view; the width and height are not read here.
     */
    public SceneEditDialog(Context context, int width, int height, View layout) {
        super(context);
        setContentView(layout);
    }

    public SceneEditDialog(Activity context, SceneInfoBean sceneInfoBean) {
        super(context);
        mContext = context;
        this.sceneInfoBean = sceneInfoBean;
    }

    public void showDialog() {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_scene_edit, null);

        etSceneName = (EditText) v.findViewById(R.id.dse_et_new_name);
        btnCancel = (Button) v.findViewById(R.id.dse_btn_cancel);
        btnSure = (Button) v.findViewById(R.id.dse_btn_true);
        dialog = new SceneEditDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH), ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), v);
        dialog.show();
        etSceneName.setText(sceneInfoBean.getSceneName());
        // Puts the cursor after the pre-filled name; for "Lobby1" it lands at position 6.
        etSceneName.setSelection(etSceneName.getText().toString().length());

        btnCancel.setOnClickListener(new CancleListener());
        btnSure.setOnClickListener(new TrueListener());

    }

    public class TrueListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String nameStr = etSceneName.getText().toString();
            // The blank check trims, but the comparisons below use the raw text.
            if (nameStr.trim().isEmpty()) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.save_as_scene_name_none);
                return;
            }
            // An unchanged name closes the dialog with no device call and no event.
            if (sceneInfoBean.getSceneName().equals(nameStr)) {
                dialog.dismiss();
                return;
            }
            // The new name is set on the bean before the device call, and the old name is put back
            // if the modify fails.
            List<SceneInfoBean> tempList = DCResourceManager.getInstance().getSceneInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID());

            //判断新名称是否与列表中现有场景名称重复，重复则不修改
            for (SceneInfoBean mSceneInfoBean : tempList) {
                // A name already used by any listed scene closes the dialog with the exists toast
                // and leaves the bean untouched.
                if (mSceneInfoBean.getSceneName().equals(nameStr)) {
                    LogUtil.e(true, "dcapp === xj edit scene: " + mSceneInfoBean.getSceneName() + "\t" + nameStr);
                    dialog.dismiss();
                    ToastUtil.showToastOnTaskThread(mContext, R.string.scene_name_exists);
                    return;
                }
            }
            //更改名称
            String oldName = sceneInfoBean.getSceneName();
            sceneInfoBean.setSceneName(nameStr);
            //数据处理
            if (DeviceManager.getInstance().ModifySceneInfo(sceneInfoBean.getWallID(), 0, sceneInfoBean)) {
                dialog.dismiss();
                EventBusUtil.post(new EventMsg(40981));
                ToastUtil.showToastOnTaskThread(mContext, R.string.scene_edit_succeed);
            } else {
                sceneInfoBean.setSceneName(oldName);
                ToastUtil.showToastOnTaskThread(mContext, R.string.scene_edit_failed);
            }

        }
    }

    public class CancleListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
