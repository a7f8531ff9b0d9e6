/*
 * Drives the two dialogs used to create or edit a scene poll. showAddPollResDialog builds the main
 * dialog around a working scene list, a name, an interval and a switch between interval mode and
 * 24-hour mode; its tag-0 button opens addScenePoll, which refills the working list from the
 * checked scenes of the list given to the constructor. In 24-hour mode each row's clock icon opens
 * showTimerPicker, which writes the picked time into that row's scene. Saving validates the
 * inputs, writes them into the ScenePoolBean and reports to the DailogCallback. The mode flag, the
 * working list, the adapter and the current row are fields shared by all these listeners.
 */
package com.calmetia.univiewkeyboard.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.ScenePollAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.adapter.ScenePollAddAdapter;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class ScenePoolTool {

    private Activity mActivity;
    private ScenePoolBean mScenePollBean;
    /**
     * Working list shown in the main dialog and handed to the bean on save; the picker clears and
     * refills this same object.
     */
    private List<SceneInfoBean> sceneInfoBeanList = new ArrayList<>();
    /**
     * Full list of scenes that can be picked, kept from the constructor; the check flag on each
     * bean decides what the picker puts into the working list.
     */
    private List<SceneInfoBean> sceneInfoBeanListadd;
    private ScenePollAdapter scenePollAdapter;
    /**
     * Stored as the search box's tag when it gains focus, and read back as its hint when focus
     * leaves.
     */
    private String search = "";
    /**
     * True in 24-hour mode: rows show their start time and the clock icon opens the time picker;
     * false in interval mode, where the interval field is editable.
     */
    private boolean is24HourModel = false;
    /**
     * Scene of the row whose clock icon was tapped last; the time picker's confirm writes into it.
     */
    private SceneInfoBean curSceneInfoBean;

    /**
     * Optional; when null a save just closes the dialog.
     */
    private DailogCallback dailogCallback;

    /**
     * The list is kept by reference, so check flags set on its beans stay visible to the caller.
     */
    public ScenePoolTool(Activity activity,List<SceneInfoBean> list) {
        mActivity = activity;
        sceneInfoBeanListadd = list;
    }

    public void setDailogCallback(DailogCallback dailogCallback) {
        this.dailogCallback = dailogCallback;
    }

    /**
     * 新建/编辑场景轮询的对话框
     */
    public void showAddPollResDialog(ScenePoolBean scenePollBean) {

        // Kept in a field because the save listener writes the name, interval, list and mode into
        // this bean.
        mScenePollBean = scenePollBean;

        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_scenepoll_add, null);
        ListView listV = layout.findViewById(R.id.poll_res_list);
        ImageView dayimg = layout.findViewById(R.id.dayimg);
        ImageView intervalimg = layout.findViewById(R.id.intervalimg);
        EditText text  = layout.findViewById(R.id.search_et);
        EditText poll_time  = layout.findViewById(R.id.poll_time);


        // Switches to 24-hour mode: the interval field is disabled and rows are redrawn so their
        // start-time labels appear.
        dayimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayimg.setImageResource(R.mipmap.half_check);
                intervalimg.setImageResource(R.mipmap.uncheck);
                is24HourModel = true;
                poll_time.setEnabled(false);
                if (scenePollAdapter != null) {
                    scenePollAdapter.notifyDataSetChanged();
                }

            }
        });

        // Switches back to interval mode, re-enabling the interval field and hiding the start-time
        // labels.
        intervalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayimg.setImageResource(R.mipmap.uncheck);
                intervalimg.setImageResource(R.mipmap.half_check);
                is24HourModel = false;
                poll_time.setEnabled(true);
                if (scenePollAdapter != null) {
                    scenePollAdapter.notifyDataSetChanged();
                }
            }
        });

        // Editing a poll that has scenes starts from a copy of the bean's list. The picker changes
        // the copy, and only a save puts it into the bean.
        if ((mScenePollBean.isEdit() && (mScenePollBean.getSceneInfoBeanList() != null) && (mScenePollBean.getSceneInfoBeanList().size() > 0))) {
            //如果是修改轮询，使用原先对象场景列表的副本
            sceneInfoBeanList = new ArrayList<>(mScenePollBean.getSceneInfoBeanList());
        }

        // The adapter is stored in a field so the mode switches, the picker and the time picker
        // can all refresh the rows.
        listV.setAdapter(scenePollAdapter = new ScenePollAdapter<SceneInfoBean>(mActivity, R.layout.item_scene_poll_search, sceneInfoBeanList) {
            @Override
            public void convert(ViewHolder viewHolder, SceneInfoBean item) {

                viewHolder.setText(R.id.name, item.getSceneName());
                // The start-time label is shown only in 24-hour mode; its text is set either way.
                if (is24HourModel) {
                    viewHolder.setViewVisibility(R.id.dev_ip, View.VISIBLE);
                } else {
                    viewHolder.setViewVisibility(R.id.dev_ip, View.GONE);
                }
                viewHolder.setText(R.id.dev_ip, mContext.getString(R.string.start_time) + "  "+item.getStartTime()+"");
                viewHolder.setViewOnClickListener(R.id.timeimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Remembers the tapped row before opening the picker, because the picker's
                        // confirm callback receives only the hour and minute.
                        curSceneInfoBean = item;
                        showTimerPicker(mActivity,   item.getHour(),item.getMinute());
                    }
                });

            }
        });

        String title = mActivity.getString(R.string.new_seqpoll_res);

        // Only an edited bean that was saved in 24-hour mode starts in 24-hour mode; a new poll
        // always starts in interval mode.
        is24HourModel = scenePollBean.isEdit() && scenePollBean.isIs24Hour();
        dayimg.setImageResource(is24HourModel ? R.mipmap.half_check : R.mipmap.uncheck);
        intervalimg.setImageResource(is24HourModel ? R.mipmap.uncheck : R.mipmap.half_check);
        poll_time.setEnabled(!is24HourModel);
        if (scenePollBean.isEdit()) {
            title = mActivity.getString(R.string.edit_seqpoll_res);
        }

        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(title)
                .setWindowSize(390, 500)
                .setSingle(true)
                .setRightBtnText(mActivity.getString(R.string.add_Scene))
                .setBtnRightTextColor(mActivity.getResources().getColor(R.color.col32))
                .setDialogBottomVisibility(View.VISIBLE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE)
                .show();

        // The name and interval are filled only when editing; a new poll starts with empty fields.
        EditText pollname  = layout.findViewById(R.id.poll_name);
        if (scenePollBean.isEdit()) {
            pollname.setText(scenePollBean.getSceneName() );
            poll_time.setText(String.valueOf(scenePollBean.getInterval()));
        }


        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(final int tag) {
                LogUtil.printDebug(getClass().getSimpleName() + " update onRightClick start tag " + tag);
                // Tag 0 opens the scene picker; any other tag validates and saves.
                if (tag == 0) {
                    addScenePoll(0);
                } else {
                    String devName = ((EditText) layout.findViewById(R.id.poll_name)).getText().toString().trim();
                    String time = ((EditText) layout.findViewById(R.id.poll_time)).getText().toString().trim();

                    // Checks run in order and stop at the first failure with a toast: empty name,
                    // empty interval, interval below 30, then no scenes. For example an interval
                    // of 25 is refused, 30 passes.
                    if (devName.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, mActivity.getString(R.string.seq_name_not_empty));
                        return;
                    }

                    if (time.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, mActivity.getString(R.string.time_not_empty));
                        return;
                    }

                    // The interval is checked in 24-hour mode too, where the field is disabled but
                    // keeps its text.
                    if (Integer.parseInt(time) < 30) {
                        ToastUtil.showToastOnTaskThread(mActivity, mActivity.getString(R.string.time_val_too_small));
                        return;
                    }

                    if (sceneInfoBeanList.size() < 1) {
                        ToastUtil.showToastOnTaskThread(mActivity, mActivity.getString(R.string.video_scene_least_one));
                        return;
                    }
                    mScenePollBean.setSceneName(devName);
                    int TIME = Integer.parseInt(time);
                    mScenePollBean.setInterval(TIME);
                    // The working list object itself is handed to the bean.
                    mScenePollBean.setSceneInfoBeanList(sceneInfoBeanList);
                    // Called after the name, interval and scene list are set and before the mode
                    // is stored.
                    mScenePollBean.initMd5();
                    mScenePollBean.setIs24Hour(is24HourModel);

                    dialog.dismiss();
                    if (dailogCallback != null) {
                        // The callback gets 2 after editing an existing poll and 1 after creating
                        // a new one.
                        if (mScenePollBean.isEdit()) {
                            dailogCallback.callback(2);
                        } else {
                            dailogCallback.callback(1);
                        }

                    }

                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    //选择轮询场景的窗口
    private void addScenePoll(final int pollResId) {
        // Builds the scene picker on its own dialog; the main dialog stays open underneath.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_video_chl_add, null);
        View searchLayout = layout.findViewById(R.id.video_chl_search);
        final EditText editText = searchLayout.findViewById(R.id.search_et);
        final ImageView searchBtn = searchLayout.findViewById(R.id.search_img_btn);
        final ImageView searchClose = searchLayout.findViewById(R.id.search_close_btn);
        ListView listView = layout.findViewById(R.id.video_chl_list);
        editText.setHint(mActivity.getString(R.string.please_key_word));

        // Starts empty and is shared with the adapter; IdentityHashMap compares its String keys by
        // reference, not by equals.
        final IdentityHashMap<String, SceneInfoBean> identityHashMap = new IdentityHashMap<>();

        // Logs each pickable scene name with the list size.
        for (int i=0;i<sceneInfoBeanListadd.size();i++){
            LogUtil.printDebug( i+ " getSceneName "+ sceneInfoBeanListadd.get(i).getSceneName()+" size "+ sceneInfoBeanListadd.size());
        }
        ScenePollAddAdapter adapter = new ScenePollAddAdapter(mActivity, sceneInfoBeanListadd, identityHashMap);
        listView.setAdapter(adapter);

        final CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(mActivity.getString(R.string.add_Scene))
                .setWindowSize(390, 600)
                .setSingle(true)
                .setBtnRightTextColor(mActivity.getResources().getColor(R.color.transparent))
                .setDialogBottomVisibility(View.VISIBLE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.GONE)
                .setTitleLineVisibility(View.VISIBLE)
                .setTitleLeftImgDraw(R.mipmap.back)
                .show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(final int tag) {
                if (tag == 0) {
                    // Rebuilds the working list from scratch, so unchecked scenes drop out and the
                    // order follows the full list, not the order of checking. For example, with
                    // scenes A, B, C and only C then A checked, the list becomes A, C.
                    sceneInfoBeanList.clear();
                    for (SceneInfoBean selectChlInfoBean : sceneInfoBeanListadd) {
                        if (selectChlInfoBean.isCheck()) {
                            sceneInfoBeanList.add(selectChlInfoBean);
                        }
                    }
                    // The main dialog's rows are redrawn to match the new selection before the
                    // picker closes.
                    scenePollAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                }
            }

            @Override
            public void onLeftClick() {
                // Going back leaves the working list unchanged.
                dialog.dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length decides which button shows, so text of only spaces still shows
                // the search button rather than the clear button.
                if (s.toString().trim().length() > 0) {
                    searchClose.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.GONE);
                } else {
                    searchClose.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the tag is set from the search field and the hint is blanked; on focus
                // loss the hint is put back from that tag.
                if (hasFocus) {
                    editText.setTag(search);
                    editText.setHint("");
                } else {
                    if (editText.getTag() != null) {
                        editText.setHint(editText.getTag().toString());
                    }
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which swaps the clear button back to the
                // search button.
                editText.setText("");
            }
        });
    }



    private void showTimerPicker(Activity mActivity, int hourOfDay, int minute) {
        // Outside 24-hour mode the clock icon does nothing.
        if (!is24HourModel){
            return;
        }
        // The row's stored hour and minute are the picker's starting values.
        BasisTimesUtils.showTimerPickerDialog(mActivity, true, mActivity.getString(R.string.hourplan) + "-" + mActivity.getString(R.string.start_time),
                hourOfDay, minute, true,
                new BasisTimesUtils.OnTimerPickerListener() {
                    @Override
                    public void onConfirm(int hourOfDay, int minute) {
                        LogUtil.printDebug("showTimerPickerDialog  "  + hourOfDay + ":" + minute);
                        // curSceneInfoBean is the same object held in the working list, so the new
                        // time is part of what a later save stores.
                        if(curSceneInfoBean!=null){
                            curSceneInfoBean.setHour(hourOfDay);
                            curSceneInfoBean.setMinute(minute);
                            if (scenePollAdapter!=null){
                                scenePollAdapter.refreshList();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.printDebug("showTimerPickerDialog onCancel");
                    }
                });
    }

}
