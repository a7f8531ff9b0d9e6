/*
 * Shows an hour-and-minute picker in a centered dialog and reports the chosen time as epoch
 * milliseconds. The constructor builds the dialog and fills the two wheels with 00–23 and 00–59.
 * Each wheel selection writes its value straight into a shared Calendar that starts at the current
 * moment. show() rebuilds the hour list, then after a posted delay rebuilds the minute list,
 * clamping the Calendar into range so wheels and Calendar agree. Confirm passes the Calendar's
 * millis to the callback, and both buttons dismiss; the setters and show() do nothing when
 * construction stopped early.
 */
package com.calmetia.univiewkeyboard.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calmetia.univiewkeyboard.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        /**
         * 选择时间回调
         *
         * @param selectTimeMillis 时间毫秒数
         */
        void onTimeSelected(long selectTimeMillis);
    }

    /**
     * Bit flags combined in mScrollUnits; each must stay a distinct power of two so the AND tests
     * in setCanScroll and the linkage methods can tell them apart.
     */
    private static final int SCROLL_UNIT_HOUR = 1;               //滚动单位：时
    private static final int SCROLL_UNIT_MINUTE = 2;             //滚动单位：分
    /**
     * Delay, in milliseconds, between rebuilding the hour list and rebuilding the minute list in
     * show().
     */
    private static final long LINKAGE_DELAY_DEFAULT = 100l;      //联动延时默认时间（毫秒）
    private static final int MAX_MONTH_UNIT  = 12;
    private static final int MAX_HOUR_UNIT   = 23;
    private static final int MAX_MINUTE_UNIT = 59;

    private Context mContext;                                    //上下文
    private Dialog mPickerDialog;                                //滚动器对话框
    private PickerView mDpvHour;                                 //时滚动器
    private PickerView mDpvMinute;                               //分滚动器
    private Callback mCallback;                                  //滚动器选择回调
    private Calendar mSelectedTime;                              //当前选中的时间
    private int mBeginHour;                                      //时间选择开始时
    private int mBeginMinute;                                    //时间选择开始分
    private int mEndHour;                                        //时间选择结束时
    private int mEndMinute;                                      //时间选择结束分
    private boolean mCanDialogShow;                              //弹出窗口是否弹出标志位
    private boolean mCanShowPreciseTime;                         //是否精确到时间
    private List<String> mHourUnits = new ArrayList<>();         //时单位数据集合
    private List<String> mMinuteUnits = new ArrayList<>();       //分单位数据集合
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");//时间格式化
    /**
     * Both bits set by default (value 3), so both wheels can scroll and both lists are rebuilt by
     * show().
     */
    private int mScrollUnits = SCROLL_UNIT_HOUR | SCROLL_UNIT_MINUTE;//滚动单位标识

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param callback 滚动器选择确定后回调接口
     */
    public TimePicker(Context context, Callback callback) {

        // Without both, no dialog is built and mCanDialogShow stays false, so canShow() returns
        // false from then on.
        if (context == null || callback == null) {
            //上下文、回调为空，不能弹出滚动器
            mCanDialogShow = false;
            return;
        }
        mContext = context;
        mCallback = callback;
        // Starts at the current moment; only hour and minute are ever changed later, so the date,
        // seconds and milliseconds stay from this instant.
        mSelectedTime = Calendar.getInstance();
        // initView must run before initData, because initDateUnits hands the lists to the wheels
        // looked up in initView.
        initView();
        initData();
        mCanDialogShow = true;
    }

    /**
     * 初始化对话框
     */
    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_time_pick);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // The layout must contain PickerViews with these ids; onSelect matches the same ids to
        // choose which Calendar field to set.
        mDpvHour = (PickerView) mPickerDialog.findViewById(R.id.hour);
        mDpvMinute = (PickerView) mPickerDialog.findViewById(R.id.minute);
        mDpvHour.setOnSelectListener(this);
        mDpvMinute.setOnSelectListener(this);
        mPickerDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.confirm).setOnClickListener(this);
    }



    /**
     * 确定、取消按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // Only confirm reports a time; any other clicked view, such as cancel, just dismisses the
        // dialog.
        if (v.getId() == R.id.confirm) {
            if (mCallback != null) {
                // The millis also carry the date, seconds and milliseconds taken when the Calendar
                // was created.
                mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    /**
     * 滚动器选择时间项回调
     *
     * @param view  滚动器View
     * @param value 选择项值
     */
    @Override
    public void onSelect(View view, String value) {
        if (view == null || TextUtils.isEmpty(value)) {
            return;
        }
        // Values come from the formatted lists, so "07" parses to 7; a value that fails to parse
        // is ignored and the Calendar keeps its last hour or minute.
        int selectVal = 0;
        try {
            selectVal = Integer.parseInt(value);
        } catch (Throwable throwable) {
            return;
        }
        Log.e("onSelect", value);
        // Writes into mSelectedTime without clamping; ranges are applied only when the linkage
        // methods run.
        switch (view.getId()) {
            case R.id.hour:
                mSelectedTime.set(Calendar.HOUR_OF_DAY, selectVal);
                break;
            case R.id.minute:
                mSelectedTime.set(Calendar.MINUTE, selectVal);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化时间相关数据
     */
    private void initData() {

        mBeginHour = 0;
        mBeginMinute = 0;
        // The end hour is 24, one past the last listed hour, so the begin and end hours differ in
        // linkageMinuteUnit and a selected hour 0 takes the begin-hour branch.
        mEndHour = MAX_HOUR_UNIT + 1;
        mEndMinute = MAX_MINUTE_UNIT;

        initDateUnits();
    }

    /**
     * 初始化滚动器时分单位数据源
     */
    private void initDateUnits() {

        // Two-digit strings whose index equals their value here: index 5 shows "05".
        for (int hour = 0; hour <= MAX_HOUR_UNIT; hour++) {
            mHourUnits.add(mDecimalFormat.format(hour));
        }

        for (int minute = 0; minute <= MAX_MINUTE_UNIT; minute++) {
            mMinuteUnits.add(mDecimalFormat.format(minute));
        }
        mDpvHour.setDataList(mHourUnits);
        mDpvHour.setSelected(0);
        mDpvMinute.setDataList(mMinuteUnits);
        mDpvMinute.setSelected(0);

        setCanScroll();
    }

    /**
     * 时分是否可以滚动
     */
    private void setCanScroll() {
        // A wheel scrolls only when its list has more than one entry and its bit is set in
        // mScrollUnits; a one-item list stays locked either way.
        mDpvHour.setCanScroll(mHourUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR);
        mDpvMinute.setCanScroll(mMinuteUnits.size() > 1 && (mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE);
    }

    /**
     * 设置“时”联动
     *
     * @param showAnim 是否显示滚动动画
     * @param delay    联动的延时（毫秒）
     */
    private void linkageHourUnit(final boolean showAnim, long delay) {

        // With the hour bit clear the hour list is left untouched, but the minute step is still
        // posted below.
        if ((mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR) {
            int minSelUnit = 0;
            int maxSelUnit = MAX_HOUR_UNIT;

            mHourUnits.clear();
            for (int hour = minSelUnit; hour <= maxSelUnit; hour++) {
                mHourUnits.add(mDecimalFormat.format(hour));
            }
            mDpvHour.setDataList(mHourUnits);
            // Clamps the Calendar's hour into the list range, then selects by offset from the
            // list's first value, since index 0 holds minSelUnit.
            int hour = getValueInRange(mSelectedTime.get(Calendar.HOUR_OF_DAY), minSelUnit, maxSelUnit);
            mSelectedTime.set(Calendar.HOUR_OF_DAY, hour);
            mDpvHour.setSelected(hour - minSelUnit);
            if (showAnim) {
                mDpvHour.startAnim();
            }
        }
        // Posting on the hour wheel delays the minute rebuild by delay ms, so the minute range is
        // computed from the hour just clamped.
        mDpvHour.postDelayed(new Runnable() {
            @Override
            public void run() {
                linkageMinuteUnit(showAnim);
            }
        }, delay);
    }

    /**
     * 设置“分”联动
     *
     * @param showAnim 是否显示滚动动画
     */
    private void linkageMinuteUnit(boolean showAnim) {

        if ((mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE) {
            int selHour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
            int minSelUnit;
            int maxSelUnit;

            // Chooses the minute range from the selected hour: equal begin and end hours use both
            // limits, the begin hour starts at mBeginMinute, the end hour stops at mEndMinute, and
            // other hours get 0..59. With the defaults (0:00 to 24:59) and hour 0 selected, the
            // range is 0..59.
            if (mBeginHour == mEndHour) {
                minSelUnit = mBeginMinute;
                maxSelUnit = mEndMinute;
            } else if (selHour == mBeginHour) {
                minSelUnit = mBeginMinute;
                maxSelUnit = MAX_MINUTE_UNIT;
            } else if (selHour == mEndHour) {
                minSelUnit = 0;
                maxSelUnit = mEndMinute;
            } else {
                minSelUnit = 0;
                maxSelUnit = MAX_MINUTE_UNIT;
            }
            mMinuteUnits.clear();
            for (int minute = minSelUnit; minute <= maxSelUnit; minute++) {
                mMinuteUnits.add(mDecimalFormat.format(minute));
            }
            mDpvMinute.setDataList(mMinuteUnits);
            // Example: with a range of 30..59 and a Calendar minute of 10, the minute becomes 30
            // and index 0 is selected.
            int minute = getValueInRange(mSelectedTime.get(Calendar.MINUTE), minSelUnit, maxSelUnit);
            mSelectedTime.set(Calendar.MINUTE, minute);
            mDpvMinute.setSelected(minute - minSelUnit);
            if (showAnim) {
                mDpvMinute.startAnim();
            }
        }
        // Rerun because the rebuilt minute list may now hold a single entry, which must lock that
        // wheel.
        setCanScroll();
    }

    /**
     * 修正时间值的范围，值大于最大值、小于最小值时取最大值、最小值
     *
     * @param value  指定值
     * @param minSel 最小值
     * @param maxSel 最大值
     * @return 修正后的值
     */
    private int getValueInRange(int value, int minSel, int maxSel) {
        // Example: 70 with range 0..59 returns 59, and -1 returns 0; values already inside come
        // back unchanged.
        if (value < minSel) {
            value = minSel;
        } else if (value > maxSel) {
            value = maxSel;
        }
        return value;
    }

    /**
     * 滚动器能否显示
     *
     * @return true：能显示，false：不能显示
     */
    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    /**
     * 检查指定的时间，仅校验滚动器能否显示以及时间是否为空
     *
     * @param time        指定的时间
     * @param canShowAnim 是否显示滚动动画
     * @return true：有效，false：无效
     */
    public boolean setSelectedTime(String time, boolean canShowAnim) {
        if (!canShow() || TextUtils.isEmpty(time)) {
            return false;
        }
        return true;
    }

    /**
     * 刷新时分联动后弹出滚动选择器
     */
    public void show() {
        if (!canShow()) {
            return;
        }
        // Runs without animation before the dialog opens; the minute rebuild lands
        // LINKAGE_DELAY_DEFAULT ms later, possibly after the dialog is already visible.
        linkageHourUnit(false, LINKAGE_DELAY_DEFAULT);
        mPickerDialog.show();
    }

    /**
     * 设置是否能点击其它地方消失
     *
     * @param canCancel true:可以，false:不可以
     */
    public void setCancelable(boolean canCancel) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(canCancel);
    }

    /**
     * 初始化滚动单位，units为空时恢复时分都可滚动，否则按位切换对应的滚动单位
     *
     * @param units 单位类型数组
     */
    private void initScrollUnit(Integer... units) {
        // No units restores both bits (3), undoing any earlier toggles.
        if (units == null || units.length == 0) {
            mScrollUnits = SCROLL_UNIT_HOUR | SCROLL_UNIT_MINUTE;
            return;
        }
        // XOR flips each listed bit: from 3, passing SCROLL_UNIT_MINUTE (2) leaves 1 so only hours
        // scroll, and passing the same unit twice restores it.
        for (int unit : units) {
            mScrollUnits ^= unit;
        }
    }

    /**
     * 是否可以循环滚动
     *
     * @param canLoop true：可以，false：不可以
     */
    public void setScrollLoop(boolean canLoop) {
        if (!canShow()) {
            return;
        }
        mDpvHour.setCanScrollLoop(canLoop);
        mDpvMinute.setCanScrollLoop(canLoop);
    }

    /**
     * 设置是否显示动画
     *
     * @param canShowAnim true：显示，false：不显示
     */
    public void setCanShowAnim(boolean canShowAnim) {
        if (!canShow()) {
            return;
        }
        mDpvHour.setCanShowAnim(canShowAnim);
        mDpvMinute.setCanShowAnim(canShowAnim);
    }

    /**
     * 资源释放
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            // Nulling the dialog makes canShow() false afterwards and means the wheels' cleanup
            // below runs only on the first call.
            mPickerDialog = null;
            mDpvHour.onDestroy();
            mDpvMinute.onDestroy();
        }
    }
}
