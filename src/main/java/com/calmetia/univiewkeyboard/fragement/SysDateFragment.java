/*
 * Shows and edits the device's date, time, time zone and automatic-time setting. onViewCreated
 * first loads the time-zone list from an XML resource, then fills the date, time and zone labels
 * from the clock and from the "dateConfig" preferences. Row clicks go through onClick to a date
 * picker, a time picker or a zone dialog. mDateStr and mTimeStr are shared between the pickers:
 * each picker merges its choice with the other's last value, sets the system clock, stores the
 * result under "millis" and posts an event. While automatic time is on, the date, time and zone
 * rows cannot be clicked.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.content.res.XmlResourceParser;
import android.net.SntpClient;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.TimeZoneAdapter;
import com.calmetia.univiewkeyboard.databinding.FragmentSysDateBinding;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.entity.TimeZoneBean;
import com.calmetia.univiewkeyboard.tools.DatePicker;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.TimePicker;
import com.calmetia.univiewkeyboard.utils.DateUtil;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SysDateFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by every handler below; unbound in onDestroy.
     */
    private FragmentSysDateBinding mBinding;

    /**
     * Cached label texts. When a picker merges values, mDateStr is split on '-' into year, month
     * and day, and mTimeStr on ':' into hour and minute, so their formats must match those splits.
     * The zone label uses placeName when mSysLang contains "zh" and placeId otherwise.
     */
    private String mDateStr = "", mTimeStr = "", mTimeZoneStr = "", mGmt = "", mSysLang = "";
    /**
     * Mirrors the "autoDate" preference (default true) and decides whether the manual rows can be
     * clicked.
     */
    private boolean mAutoDate;
    /**
     * Parsed time zones: filled by getTimeZoneData, searched by getSingleTimeZone and shown by the
     * zone dialog's adapter.
     */
    private List<TimeZoneBean> mTimeZoneList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_date, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist and be filled before getSingleTimeZone below, because that method
        // only scans it.
        mTimeZoneList = new ArrayList<>();
        getTimeZoneData();

        mSysLang = Utils.getSystemLanguage();
        long curDateMillis = System.currentTimeMillis();
        mAutoDate = (boolean) SPUtil.get(mActivity, "dateConfig", "autoDate", true);
        if (mAutoDate) {
            mBinding.dateSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.on, null));
        } else {
            mBinding.dateSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.off, null));
        }
        mDateStr = DateUtil.getFormatDate(curDateMillis);
        mTimeStr = DateUtil.getFormatTimeToHM(curDateMillis);

        mBinding.date.setText(mDateStr);
        mBinding.time.setText(mTimeStr);

        // A zone saved from the dialog takes priority. Otherwise the device's default zone is
        // matched against the list, and getSingleTimeZone returns a fallback bean, so tz is never
        // null.
        TimeZoneBean bean = (TimeZoneBean) SPUtil.get(mActivity, "dateConfig", "timeZone", TimeZoneBean.class);
        if (bean == null){
            // 获取当前默认的时区
            TimeZone zone = TimeZone.getDefault();
            TimeZoneBean tz = getSingleTimeZone(zone.getID());
            if (mSysLang.contains("zh")) {
                mTimeZoneStr = tz.placeName;
            } else {
                mTimeZoneStr = tz.placeId;
            }
            mGmt = tz.gmt;
        }else {
            if (mSysLang.contains("zh")) {
                mTimeZoneStr = bean.placeName;
            } else {
                mTimeZoneStr = bean.placeId;
            }
            mGmt = bean.gmt;
        }
        mBinding.timeZone.setText(mGmt  + "  " + mTimeZoneStr);

        mBinding.networkDateSwitchLayout.setOnClickListener(this);
        mBinding.dateLayout.setOnClickListener(this);
        mBinding.timeLayout.setOnClickListener(this);
        mBinding.zoneLayout.setOnClickListener(this);

        // Manual editing is only possible while automatic time is off.
        mBinding.dateLayout.setClickable(!mAutoDate);
        mBinding.timeLayout.setClickable(!mAutoDate);
        mBinding.zoneLayout.setClickable(!mAutoDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeZoneList != null) {
            mTimeZoneList.clear();
            mTimeZoneList = null;
        }

        if (mBinding != null) mBinding.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles automatic time, refreshes the labels from the current clock, persists the
            // flag and writes Settings.Global.AUTO_TIME as 1 or 0. The platform allows that write
            // only for apps holding WRITE_SECURE_SETTINGS and throws a SecurityException
            // otherwise.
            case R.id.network_date_switch_layout:
                if (mAutoDate) {
                    mBinding.dateSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.off, null));
                    mAutoDate = false;
                } else {
                    mBinding.dateSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.on, null));
                    mAutoDate = true;
                }
                long l = System.currentTimeMillis();
                mDateStr = DateUtil.getFormatDate(l);
                mTimeStr = DateUtil.getFormatTimeToHM(l);

                mBinding.date.setText(mDateStr);
                mBinding.time.setText(mTimeStr);

                mBinding.dateLayout.setClickable(!mAutoDate);
                mBinding.timeLayout.setClickable(!mAutoDate);
                mBinding.zoneLayout.setClickable(!mAutoDate);
                SPUtil.put(mActivity, "dateConfig", "autoDate", mAutoDate);
                Settings.Global.putInt(mActivity.getContentResolver(),
                        Settings.Global.AUTO_TIME, mAutoDate ? 1 : 0);
                break;
            case R.id.date_layout:
                initDatePicker();
                break;
            case R.id.time_layout:
                initTimerPicker();
                break;
            case R.id.zone_layout:
                initTimeZone();
                break;
        }
    }

    private void initDatePicker() {
        // Selectable range given to the picker, 2010-01-01 to 2100-12-31, as parsed by
        // DateUtil.str2Long.
        long beginTimestamp = DateUtil.str2Long("2010-01-01", false);
        long endTimestamp = DateUtil.str2Long("2100-12-31", false);
        DatePicker mDatePicker = new DatePicker(mActivity, new DatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mDateStr = DateUtil.getFormatDate(timestamp);
                mBinding.date.setText(mDateStr);
                // Keeps the time of day already shown. With mTimeStr "14:30" and a picked day of
                // 2024-03-05, the calendar moves to 14:30 on that day. If mTimeStr does not split
                // into two parts, the raw picked timestamp is used.
                String[] split = mTimeStr.split(":");
                if (split.length == 2) {
                    Calendar calendar = DateUtil.getCalendar(timestamp);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));

                    long timeInMillis = calendar.getTimeInMillis();
                    // The stored "millis" is the value the zone-formatting helpers below read
                    // back.
                    SPUtil.put(mActivity, "dateConfig", "millis", timeInMillis);
                    DateUtil.setSysDate(timeInMillis);
                } else {
                    SPUtil.put(mActivity, "dateConfig", "millis", timestamp);
                    DateUtil.setSysDate(timestamp);
                }
                sendDateChangeEvent();
            }
        }, beginTimestamp, endTimestamp);

        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
        // The picker opens at the date currently shown.
        mDatePicker.show(mDateStr);
    }

    private void initTimerPicker() {
        TimePicker mTimerPicker = new TimePicker(mActivity, new TimePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mTimeStr = DateUtil.getFormatTimeToHM(timestamp);
                mBinding.time.setText(mTimeStr);

                // Keeps the date already shown. "2024-03-05" sets YEAR 2024, MONTH 2 (Calendar
                // months start at 0, hence the minus one) and DATE 5 on the picked time. Any other
                // shape falls back to the picked timestamp.
                String[] split = mDateStr.split("-");
                if (split.length == 3) {
                    Calendar calendar = DateUtil.getCalendar(timestamp);
                    calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
                    calendar.set(Calendar.DATE, Integer.parseInt(split[2]));

                    long timeInMillis = calendar.getTimeInMillis();
                    SPUtil.put(mActivity, "dateConfig", "millis", timeInMillis);
                    DateUtil.setSysDate(timeInMillis);
                } else {
                    SPUtil.put(mActivity, "dateConfig", "millis", timestamp);
                    DateUtil.setSysDate(timestamp);
                }
                sendDateChangeEvent();
            }
        });

        mTimerPicker.setCancelable(false);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
        mTimerPicker.show();
    }

    private void initTimeZone() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_time_zone, null, false);
        ListView list = v.findViewById(R.id.tz_list);
        final CommDialog dialog = new CommDialog(mActivity, v);
        // The adapter gets the shared list and the language so it can choose which name to show.
        TimeZoneAdapter zoneAdapter = new TimeZoneAdapter(mActivity, R.layout.item_time_zone, mTimeZoneList, mSysLang);
        list.setAdapter(zoneAdapter);
        zoneAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<TimeZoneBean>() {
            @Override
            public void itemOnClick(View v, TimeZoneBean bean) {
                if (mSysLang.contains("zh")) {
                    mBinding.timeZone.setText(bean.gmt + " " + bean.placeName);
                } else {
                    mBinding.timeZone.setText(bean.gmt + " " + bean.placeId);
                }
                SPUtil.put(mActivity, "dateConfig", "timeZone", bean);
                dialog.dismiss();
            }
        });

        dialog.setTitleStr(getString(R.string.time_zone));
        dialog.setWindowSize(330, 365);
        dialog.setTitleLeftImgVisibility(View.VISIBLE);
        dialog.setTitleLineVisibility(View.VISIBLE);
        dialog.setDialogBottomVisibility(View.GONE);
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(int i) {

            }
        });
        dialog.show();
    }

    /**
     * Every path that sets the system clock ends here, posting an EventMsg with code 3004 through
     * EventBusUtil.
     */
    private void sendDateChangeEvent() {
        EventBusUtil.post(new EventMsg(3004));
    }

    /**
     * Runs on a new thread because SntpClient.requestTime blocks on the network for up to its
     * 10000 ms timeout.
     */
    private void getNTPTime() {
        new Thread() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                if (sntpClient.requestTime("cn.pool.ntp.org", 10000)) {
                    // The NTP time is paired with an elapsedRealtime reference taken when the
                    // reply arrived. Adding the realtime elapsed since that reference gives the
                    // current time.
                    long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
                    if (now > 0) {
                        mDateStr = DateUtil.getFormatDate(now);
                        mTimeStr = DateUtil.getFormatTimeToHM(now);
                    }
                    // The label updates and the clock change are posted back to the UI thread,
                    // since the bindings must only be touched there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.date.setText(mDateStr);
                            mBinding.time.setText(mTimeStr);
                            DateUtil.setSysDate(now);
                            sendDateChangeEvent();
                        }
                    });

                } else {
                    // On failure the labels and the clock are left unchanged and only a message is
                    // shown.
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.get_net_time_failure);
                }
            }
        }.start();
    }

    /**
     * 读取TimeZone配置数据
     */
    public void getTimeZoneData() {
        // Walks the parser event by event until END_DOCUMENT. Each start tag named "timezone"
        // becomes one bean built from its id, name and gmt attributes, and other tags are ignored.
        // Any exception is printed and ends the loop, keeping the entries already added.
        try {
            // Clearing first means repeated calls do not duplicate entries.
            mTimeZoneList.clear();
            XmlResourceParser xrp = getResources().getXml(R.xml.timezones);
            //拿到时区数据，存放到list中
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("timezone")) {
                        TimeZoneBean bean = new TimeZoneBean();
                        bean.placeId = xrp.getAttributeValue(null, "id");
                        bean.placeName = xrp.getAttributeValue(null, "name");
                        bean.gmt = xrp.getAttributeValue(null, "gmt");
                        mTimeZoneList.add(bean);
                    }
                }
                xrp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first list entry whose placeId equals the given id. When none matches, a new
     * bean is built from App's version flags, and isKorea is only checked inside the abroadVersion
     * branch.
     */
    private TimeZoneBean getSingleTimeZone(String curTimeZoneId) {
        TimeZoneBean mTimeZoneBean = null;
        for (TimeZoneBean bean : mTimeZoneList) {
            if (bean.placeId.equals(curTimeZoneId)) {
                mTimeZoneBean = bean;
                break;
            }
        }

        if (mTimeZoneBean == null) {
            mTimeZoneBean = new TimeZoneBean();
            if (App.abroadVersion) {
                mTimeZoneBean.placeId = "Europe/London";
                mTimeZoneBean.placeName = "伦敦/格林尼治";
                mTimeZoneBean.gmt = "GMT+00:00";
                if(App.isKorea){
                    mTimeZoneBean.placeId = "Asia/Seoul";
                    mTimeZoneBean.placeName = "首尔/韩国";
                    mTimeZoneBean.gmt = "GMT+09:00";
                }
            } else {
                mTimeZoneBean.placeId = "Asia/Shanghai";
                mTimeZoneBean.placeName = "北京/中国";
                mTimeZoneBean.gmt = "GMT+08:00";
            }
        }

        return mTimeZoneBean;
    }

    /**
     * Formats the stored "millis" preference as yyyy-MM-dd in the given zone; a missing preference
     * gives 0, the epoch. The locale branch here needs mSysLang to equal "zh" exactly, unlike the
     * contains checks elsewhere.
     */
    private String getTimeZoneCorDate(String timeZoneString) {
        SimpleDateFormat dff;
        if ("zh".equals(mSysLang)) {
            dff = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else {
            dff = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }
        dff.setTimeZone(TimeZone.getTimeZone(timeZoneString));//设置时区

        long date = (long) SPUtil.get(mActivity, "dateConfig", "millis", 0L);
        return dff.format(new Date(date));
    }

    /**
     * Same as getTimeZoneCorDate but formatted as HH:mm. For example, millis 0 in zone "GMT+08:00"
     * gives "08:00".
     */
    private String getTimeZoneCorTime(String timeZoneString) {
        SimpleDateFormat dff;
        if ("zh".equals(mSysLang)) {
            dff = new SimpleDateFormat("HH:mm", Locale.CHINA);
        } else {
            dff = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        }
        dff.setTimeZone(TimeZone.getTimeZone(timeZoneString));//设置时区

        long date = (long) SPUtil.get(mActivity, "dateConfig", "millis", 0L);
        return dff.format(new Date(date));
    }
}
