/*
 * The constructor builds the dialog, binds the three PickerView wheels and fills the year list.
 * show() clamps the requested date into the range, stores it in mSelectedTime and runs the cascade
 * year, month, day, where each step rebuilds the next wheel's list from mSelectedTime and the
 * range bounds. Wheel selections come back through onSelect, which updates mSelectedTime and
 * reruns the cascade below the changed wheel. mSelectedTime is the one state all methods share,
 * and onClick reads it when confirm is pressed. Every public method returns early unless
 * construction succeeded.
 */
package com.calmetia.univiewkeyboard.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calmetia.univiewkeyboard.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Wraps a dialog holding a year, a month and a day wheel, limited to the range given at
 * construction; the picked date is handed to the callback only when confirm is pressed.
 * The date twin of TimePicker.
 */
public class DatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface Callback {
        /**
         * 选择日期回调
         *
         * @param timestamp 日期毫秒数
         */
        void onTimeSelected(long timestamp);
    }

    private static final long LINKAGE_DELAY_DEFAULT = 100l;      //联动延时默认时间（毫秒）
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private Context mContext;                                    //上下文
    private Dialog mPickerDialog;                                //滚动器对话框
    private PickerView mDpvYear;                                 //年滚动器
    private PickerView mDpvMonth;                                //月滚动器
    private PickerView mDpvDay;                                  //日滚动器
    private Callback mCallback;                                  //滚动器选择回调
    private Calendar mBeginTime;                                 //日期选择开始
    private Calendar mEndTime;                                   //日期选择结束
    private Calendar mSelectedTime;                              //当前选中的日期
    private boolean mCanDialogShow;                              //弹出窗口是否弹出标志位
    /**
     * Animation flag that show() passes to the cascade; it is kept here as well as in each wheel
     * because every linkage call takes its own showAnim argument.
     */
    private boolean mCanShowAnim = true;
    /**
     * Month wheel index i stands for month mMinMonth + i, which is why selections subtract it.
     */
    private int mMinMonth;                                       //月滚动器第一项
    /**
     * Day wheel index i stands for day mMinDay + i, in the same way as the months.
     */
    private int mMinDay;                                         //日滚动器第一项
    private List<String> mYearUnits = new ArrayList<>();         //年单位数据集合
    private List<String> mMonthUnits = new ArrayList<>();        //月单位数据集合
    private List<String> mDayUnits = new ArrayList<>();          //日单位数据集合
    /**
     * Pads to two digits, e.g. 3 becomes "03"; onSelect parses it back with Integer.parseInt,
     * giving 3.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");//日期格式化

    /**
     * 构造函数
     *
     * @param context        上下文
     * @param callback       滚动器选择确定后回调接口
     * @param beginTimestamp 可选的最早日期（毫秒）
     * @param endTimestamp   可选的最晚日期（毫秒）
     */
    public DatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        // As in TimePicker, a null argument or an empty range leaves a picker that never shows.
        if (context == null || callback == null || beginTimestamp <= 0 || beginTimestamp >= endTimestamp) {
            mCanDialogShow = false;
            return;
        }
        mContext = context;
        mCallback = callback;
        // Both bounds keep their time of day as well, and show() clamps to these exact instants.
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimestamp);
        // Starts at the current time but is overwritten by every show().
        mSelectedTime = Calendar.getInstance();
        // initView must run before initYearUnits, because it finds the mDpvYear wheel that
        // initYearUnits fills.
        initView();
        initYearUnits();
        // Set last, so the flag is true only once the dialog and the wheels exist.
        mCanDialogShow = true;
    }

    /**
     * 初始化对话框
     */
    private void initView() {
        // The style and layout supply the wheels with ids year, month and day, plus the cancel and
        // confirm buttons; the findViewById calls below rely on those ids.
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_pick);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centred and sized to its content instead of the default dialog width.
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mDpvYear = (PickerView) mPickerDialog.findViewById(R.id.year);
        mDpvMonth = (PickerView) mPickerDialog.findViewById(R.id.month);
        mDpvDay = (PickerView) mPickerDialog.findViewById(R.id.day);
        // This object listens to all three wheels and tells them apart by view id in onSelect.
        mDpvYear.setOnSelectListener(this);
        mDpvMonth.setOnSelectListener(this);
        mDpvDay.setOnSelectListener(this);
        mPickerDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * 确定、取消按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // Only confirm reports. Both buttons then dismiss, so cancelling leaves the callback
        // uncalled.
        if (v.getId() == R.id.confirm) {
            if (mCallback != null) {
                mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    /**
     * 滚动器选择日期项回调：改年、月后联动刷新后面的滚动器
     */
    @Override
    public void onSelect(View view, String value) {
        if (view == null || TextUtils.isEmpty(value)) {
            return;
        }
        int selectVal;
        try {
            // Wheel values are zero-padded numbers such as "07", which parse to 7; anything that
            // fails to parse is ignored.
            selectVal = Integer.parseInt(value);
        } catch (Throwable throwable) {
            return;
        }
        switch (view.getId()) {
            case R.id.year:
                // The day is set to 1 first, so the year change cannot roll over (e.g. Feb 29),
                // then put back within the new month
                int dayOfYearMonth = mSelectedTime.get(Calendar.DAY_OF_MONTH);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTime.set(Calendar.YEAR, selectVal);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(dayOfYearMonth, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // The month list depends on the year, since the first and last years are cut, so
                // it is rebuilt. linkageMonthUnit also clamps the month and, after the delay, the
                // day.
                linkageMonthUnit(true, LINKAGE_DELAY_DEFAULT);
                break;
            case R.id.month:
                int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
                // Wheel months run 1 to 12 while Calendar.MONTH runs 0 to 11, hence the minus one.
                // For example, day 31 and then month "04" sets day 1, month index 3, then day
                // min(31, 30) = 30.
                mSelectedTime.set(Calendar.MONTH, selectVal - 1);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // Rebuilds the day wheel right away for the new month's length and range limits.
                linkageDayUnit(true, LINKAGE_DELAY_DEFAULT);
                break;
            case R.id.day:
                // The day wheel offers only days valid for the current month and range, so the
                // value is set as it is.
                mSelectedTime.set(Calendar.DAY_OF_MONTH, selectVal);
                break;
            default:
                break;
        }
    }

    /**
     * 年滚动器数据：开始年到结束年
     */
    private void initYearUnits() {
        mYearUnits.clear();
        // Inclusive at both ends, so a range inside one year gives a single entry.
        for (int year = mBeginTime.get(Calendar.YEAR); year <= mEndTime.get(Calendar.YEAR); year++) {
            mYearUnits.add(String.valueOf(year));
        }
        mDpvYear.setDataList(mYearUnits);
        // A single year cannot scroll, so that wheel is frozen.
        mDpvYear.setCanScroll(mYearUnits.size() > 1);
    }

    /**
     * 设置“年”选中项，并联动月、日
     */
    private void linkageYearUnit(boolean showAnim, long delay) {
        int year = mSelectedTime.get(Calendar.YEAR);
        // The year list starts at the begin year, so the index is year minus begin year; show()
        // has already clamped the year into range.
        mDpvYear.setSelected(year - mBeginTime.get(Calendar.YEAR));
        if (showAnim) {
            mDpvYear.startAnim();
        }
        linkageMonthUnit(showAnim, delay);
    }

    /**
     * 设置“月”联动：开始年、结束年只显示范围内的月
     */
    private void linkageMonthUnit(final boolean showAnim, final long delay) {
        int year = mSelectedTime.get(Calendar.YEAR);
        // Only the begin year starts after January, and only the end year stops before December.
        // For example, a range from month 3 of one year to month 8 of the next gives 3 to 12 for
        // the first year and 1 to 8 for the second.
        mMinMonth = year == mBeginTime.get(Calendar.YEAR) ? mBeginTime.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == mEndTime.get(Calendar.YEAR) ? mEndTime.get(Calendar.MONTH) + 1 : 12;
        mMonthUnits.clear();
        for (int month = mMinMonth; month <= maxMonth; month++) {
            mMonthUnits.add(mDecimalFormat.format(month));
        }
        mDpvMonth.setDataList(mMonthUnits);
        // The kept month may now lie outside the list, e.g. month 1 after switching to a begin
        // year that starts in month 3, so it is moved to the nearest end.
        int month = getValueInRange(mSelectedTime.get(Calendar.MONTH) + 1, mMinMonth, maxMonth);
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        // The same day-1 guard as in onSelect is applied before the month changes, and the day is
        // then cut to the new month's length.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(Calendar.MONTH, month - 1);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The wheel index is the month minus the list's first month.
        mDpvMonth.setSelected(month - mMinMonth);
        mDpvMonth.setCanScroll(mMonthUnits.size() > 1);
        if (showAnim) {
            mDpvMonth.startAnim();
        }
        // The day wheel follows after the delay, as the minutes do in TimePicker
        mDpvMonth.postDelayed(new Runnable() {
            @Override
            public void run() {
                linkageDayUnit(showAnim, delay);
            }
        }, delay);
    }

    /**
     * 设置“日”联动：按所选月份天数及开始、结束日期限制
     */
    private void linkageDayUnit(boolean showAnim, long delay) {
        int year = mSelectedTime.get(Calendar.YEAR);
        int month = mSelectedTime.get(Calendar.MONTH);
        // Range limits apply only in the exact begin and end months; every other month offers day
        // 1 up to its actual length, e.g. 29 for a leap-year February.
        boolean isBeginMonth = year == mBeginTime.get(Calendar.YEAR) && month == mBeginTime.get(Calendar.MONTH);
        boolean isEndMonth = year == mEndTime.get(Calendar.YEAR) && month == mEndTime.get(Calendar.MONTH);
        mMinDay = isBeginMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = isEndMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayUnits.clear();
        for (int day = mMinDay; day <= maxDay; day++) {
            mDayUnits.add(mDecimalFormat.format(day));
        }
        mDpvDay.setDataList(mDayUnits);
        // Clamped as the month is; e.g. day 10 in a begin month that starts on the 15th becomes
        // 15.
        int day = getValueInRange(mSelectedTime.get(Calendar.DAY_OF_MONTH), mMinDay, maxDay);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, day);
        mDpvDay.setSelected(day - mMinDay);
        mDpvDay.setCanScroll(mDayUnits.size() > 1);
        if (showAnim) {
            mDpvDay.startAnim();
        }
    }

    /**
     * 修正值的范围，值大于最大值、小于最小值时取最大值、最小值
     */
    private int getValueInRange(int value, int minSel, int maxSel) {
        if (value < minSel) {
            value = minSel;
        } else if (value > maxSel) {
            value = maxSel;
        }
        return value;
    }

    /**
     * 滚动器能否显示
     */
    private boolean canShow() {
        // False when construction rejected its arguments, which also leaves mPickerDialog null.
        return mCanDialogShow && mPickerDialog != null;
    }

    /**
     * 弹出滚动选择器，选中指定日期（"yyyy-MM-dd"，超出范围时取最近的边界，无法解析时取当天）
     *
     * @param dateStr 日期
     */
    public void show(String dateStr) {
        if (!canShow()) {
            return;
        }
        long millis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                // The string is parsed as the start of that day in the device's default time zone.
                millis = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(dateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Clamps into [begin, end]; e.g. a date before the begin instant becomes the begin instant
        // itself, including its time of day.
        millis = Math.max(mBeginTime.getTimeInMillis(), Math.min(mEndTime.getTimeInMillis(), millis));
        mSelectedTime.setTimeInMillis(millis);
        // The cascade runs before the dialog shows, so the wheels already hold the clamped date
        // when it appears.
        linkageYearUnit(mCanShowAnim, LINKAGE_DELAY_DEFAULT);
        mPickerDialog.show();
    }

    /**
     * 设置是否能点击其它地方消失
     */
    public void setCancelable(boolean canCancel) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(canCancel);
    }

    /**
     * 是否可以循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        if (!canShow()) {
            return;
        }
        // Looping changes how each wheel draws and wraps past its first and last items.
        mDpvYear.setCanScrollLoop(canLoop);
        mDpvMonth.setCanScrollLoop(canLoop);
        mDpvDay.setCanScrollLoop(canLoop);
    }

    /**
     * 设置是否显示动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        if (!canShow()) {
            return;
        }
        // Stored for show()'s cascade and also handed to each wheel, which then skips both
        // startAnim and the release animation.
        mCanShowAnim = canShowAnim;
        mDpvYear.setCanShowAnim(canShowAnim);
        mDpvMonth.setCanShowAnim(canShowAnim);
        mDpvDay.setCanShowAnim(canShowAnim);
    }
}
