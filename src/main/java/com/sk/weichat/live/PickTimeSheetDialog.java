/*
 * Bottom-sheet picker for a future date and time, using three LoopView wheels for day, hour and
 * minute. The constructor builds the wheel labels: days from today to about three months ahead,
 * hours 00–23 and minutes 00–59. It then inflates the layout, and initView binds the wheels and
 * buttons. On OK the chosen slot is checked against the current time and, if accepted, sent to the
 * host Context through the PickTime callbacks before the sheet closes.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;
import com.weigan.loopview.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickTimeSheetDialog extends BottomSheetDialog {
    public static final String TODAY="今天";

    private Context mContext;
    private View contentView;

    private LoopView lvDay, lvHour, lvMinute;
    private LoopView lp1, lp2;
    private TextView tvClose, tvOK;

    /**
     * Wheel positions index straight into monthAndWeek, Hour and Minute; monthAndWeek is
     * index-aligned with dateList.
     */
    private List<String> monthAndWeek = new ArrayList<>();
    private List<String> Hour = new ArrayList<>();
    private List<String> Minute = new ArrayList<>();
    private List<Date> dateList;
    private String postaddr;
    /**
     * Used for both the day labels and the OK handler; gives month and day only, e.g. 05月20日, with
     * no year.
     */
    SimpleDateFormat sdf =  new SimpleDateFormat("MM月dd日");
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weeks directly, e.g. Sunday
     * gives 周日 and Wednesday gives 周三.
     */
    public String getWeek(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }

        return weeks[week_index];
    }
    /**
     * Adds dStart itself, then steps forward one day at a time, adding each step until a step is
     * no longer before dEnd, so the last entry is the first step on or after dEnd. If dEnd is not
     * after dStart, the list holds only dStart.
     */
    public static List<Date> findDates(Date dStart, Date dEnd) {
        Calendar cStart = Calendar.getInstance();
        cStart.setTime(dStart);

        List dateList = new ArrayList();
        //别忘了，把起始日期加上
        dateList.add(dStart);
        // 此日期是否在指定日期之后
        while (dEnd.after(cStart.getTime())) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            cStart.add(Calendar.DAY_OF_MONTH, 1);
            dateList.add(cStart.getTime());
        }
        return dateList;
    }
    /**
     * context must implement PickTime, or the cast below throws ClassCastException. Field
     * initializers such as sdf and the label lists run right after super(context), so they are
     * ready for the loops below.
     */
    public PickTimeSheetDialog(@NonNull Context context) {
        super(context);
        Date today =Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 3);
        Date threeMonthsLater = calendar.getTime();
        dateList = findDates(today, threeMonthsLater);
        for (int i = 0; i < dateList.size(); i++) {
            Date date = dateList.get(i);
            String s = sdf.format(date) + " " + getWeek(date);
            // Index 0 is today, so it shows TODAY instead of its date; other entries read like
            // 05月21日 周二.
            if (i == 0) {
                monthAndWeek.add(TODAY);
            }else {
                monthAndWeek.add(s);
            }
        }

        for (int i = 0; i < 24; i++) {
            // Pads single digits: 7 becomes 07, while 12 stays 12.
            Hour.add(((i > 9) ? "" : "0") + i);
        }
        for (int i = 0; i < 60; i++) {
            Minute.add(((i > 9) ? "" : "0") + i);
        }


        mContext = context;
        pickTime=(PickTime)context;
        // Must follow the list building, because initView hands these lists to the wheels.
        createView();
    }

    private void createView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.live_preview_pick_time, null);
        initView(contentView);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null) { // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void initView(View view) {
        tvClose = view.findViewById(R.id.tvClose);
        tvOK = view.findViewById(R.id.tvOK);
        lvDay = view.findViewById(R.id.lvDay);
        lvHour = view.findViewById(R.id.lvHour);
        lvMinute = view.findViewById(R.id.lvMinute);

        lp1 = view.findViewById(R.id.lp1);
        lp2 = view.findViewById(R.id.lp2);
        // lp1 and lp2 each get three empty strings, so they show blank rows.
        lp1.setItems(new ArrayList<String>() {
            {
                add("");
                add("");
                add("");

            }
        });
        lp2.setItems(new ArrayList<String>() {
            {
                add("");
                add("");
                add("");
            }
        });

        lvDay.setItems(monthAndWeek);
        lvHour.setItems(Hour);
        lvMinute.setItems(Minute);

        // Wheels start on today, hour 19 and minute 00.
        lvDay.setInitPosition(0);
        lvHour.setInitPosition(19);
        lvMinute.setInitPosition(0);


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected positions index the same lists the wheels show; item1 also picks the
                // matching Date from dateList.
                int item1 = lvDay.getSelectedItem();
                int item2 = lvHour.getSelectedItem();
                int item3 = lvMinute.getSelectedItem();
                Date date = dateList.get(item1);
                String dayNum = DateUtils.getTodayDate(date);
                String postDay=sdf.format(date);
                String dayHour = Hour.get(item2);
                String dayMinute = Minute.get(item3);
                // Joins the day string from DateUtils.getTodayDate with HH:mm and converts it to
                // milliseconds for comparison with now.
                String mTime=dayNum + " " + dayHour + ":" + dayMinute ;
                long mPostTime=DateUtils.str2Long(mTime);
                Date curDate=new Date();
                long mCurTime=curDate.getTime();
                LogUtils.d("预约时间 : "+mPostTime);
                LogUtils.d("当前时间 : "+mCurTime);
                // 预约时间须晚于当前时间一小时以上
                if(mCurTime+(1000*60*60)>=mPostTime){
                    ToastUtil.showToast("选择时间接近当前时间,请重新选择!");
                    return;
                }
                // setTimeString gets the display form without a space, e.g. 05月20日19:00, then
                // getTime gets the DateUtils day plus HH:mm; both run before dismiss.
                pickTime.setTimeString(postDay+dayHour + ":" + dayMinute);
                pickTime.getTime(dayNum + " " + dayHour + ":" + dayMinute);
                dismiss();
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            FrameLayout bottomSheet = (FrameLayout) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);// 手动设置才能完全展开
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    PickTime pickTime;
    public interface  PickTime{
        void getTime(String time);
        void setTimeString(String time);
    }
}
