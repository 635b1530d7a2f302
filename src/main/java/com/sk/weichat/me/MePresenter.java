/*
 * Builds the tile lists for the profile grids, each MeItem carrying the Intent its tile starts.
 * orderData, taskData and creationCenterData return fixed-size lists from Arrays.asList, while
 * toolData builds a list whose content depends on two flags. The helpers createOrder, webIntent
 * and callPhone produce the Intents: an order list filtered by status, a WebViewActivity page, or
 * the phone dialer.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sk.weichat.R;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.activity.PusherCenterPageActivity;
import com.sk.weichat.ui.employeetraining.EmployeeTrainingActivity;
import com.sk.weichat.ui.me.AttendanceVoucherActivity;
import com.sk.weichat.ui.me.CollectCourseActivity;
import com.sk.weichat.ui.me.MyCourseActivity;
import com.sk.weichat.ui.me.MyExamActivity;
import com.sk.weichat.ui.me.SettingActivity;
import com.sk.weichat.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MePresenter {
    public Context  context;

    public MePresenter(Context context) {
        this.context = context;
    }


    /**
     * The three order tiles open OrderListActivity with a status extra ("0" unpaid, "1" paid, and
     * an empty string for the all-orders tile) plus a title.
     */
    public List<MeItem> orderData() {
        return Arrays.asList(
                new MeItem(R.mipmap.me_course_collct, "我的课程", context, CollectCourseActivity.class),
                new MeItem(R.mipmap.order_unpaid, "待支付", createOrder("0", "待支付")),
                new MeItem(R.mipmap.order_pay, "已支付", createOrder("1", "已支付")),
                new MeItem(R.mipmap.order_all, "全部订单", createOrder("", "全部订单"))
        );
    }
    public List<MeItem> creationCenterData() {
        return  Arrays.asList(
            new MeItem(R.mipmap.pusher_icon,"主播中心",context, PusherCenterPageActivity.class)
        );
    }


    private Intent createOrder(String status, String title) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("orderStatus", status);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The exam and practice tiles open the same MyExamActivity and differ only in exam_type, "0"
     * for exams and "1" for practice. The training tile passes exam_type "1" to
     * EmployeeTrainingActivity.
     */
    public List<MeItem> taskData() {
        Intent intent = new Intent(context, MyExamActivity.class);
        intent.putExtra("exam_type", "0");

        Intent intent2 = new Intent(context, MyExamActivity.class);
        intent2.putExtra("exam_type", "1");

        Intent intent3 = new Intent(context, EmployeeTrainingActivity.class);
        intent3.putExtra("exam_type", "1");

        return Arrays.asList(
                new MeItem(R.mipmap.me_task_study_icon, "学习任务", context, MyCourseActivity.class),
                new MeItem(R.mipmap.me_task_exam_icon, "考试任务", intent),
                new MeItem(R.mipmap.me_task_exercise_icon, "练习任务", intent2),
                new MeItem(R.mipmap.employee_study, "员工内训", intent3)
        );
    }

    /**
     * The flags follow the fragment's rule that true hides. myUsageService false adds the four
     * external web tools, and teachergoin false adds the lecturer sign-up tile. Settings,
     * attendance voucher and contract tiles are always added, and the service call tile is added
     * only when myUsageService is true; for example, both flags true (the defaults) give four
     * tiles.
     */
    public List<MeItem> toolData(boolean myUsageService, boolean teachergoin) {
        return new ArrayList<MeItem>() {
            {
                if (!myUsageService) {
                    add(new MeItem(R.mipmap.me_tool_chargeservice, "充值服务", webIntent(context, "http://chong.55.la/")));
                    add(new MeItem(R.mipmap.me_tool_recycling, "垃圾分类", webIntent(context, "https://lajifenleiapp.com/")));
                    add(new MeItem(R.mipmap.me_tool_traffic, "实时路况", webIntent(context, "http://wx.jtw.beijing.gov.cn/wx/app/weixin/realtraffic/main")));
                    add(new MeItem(R.mipmap.me_tool_transport, "交通运输", webIntent(context, "http://www.gov.cn/fuwu/zt/jtys/index.htm")));
                }
                if (!teachergoin) {
                    // The sign-up and contract addresses are read from preferences when the list
                    // is built, not when a tile is clicked.
                    add(new MeItem(R.mipmap.jiangshiruzhu, "讲师入驻", webIntent(context, PreferenceUtils.getString(context, "applycontract"))));
                }
                add(new MeItem(R.mipmap.me_tool_setting, "    设置    ", context, SettingActivity.class));
                add(new MeItem(R.mipmap.kaoqinquan, "考勤券", new Intent(context, AttendanceVoucherActivity.class)));
                add(new MeItem(R.mipmap.dianzihetong, "电子合同 ",
                        webIntent(context,
                        PreferenceUtils.getString(context, "contractList"))));
                if (myUsageService) {
                    add(new MeItem(R.mipmap.service, "    客服    ", callPhone("13000000000")));
                }

            }
        };

    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public Intent callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        return intent;
    }

    /**
     * Every web tile opens WebViewActivity with the url extra and the toolbar shown. The address
     * is logged when the Intent is built, not on click.
     */
    private Intent webIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Log.i("jumpWeb", "咨询跳转到h5: " + url);
        intent.putExtra("url", url);
        intent.putExtra("is_hide_toobar", false);
        return intent;
    }

}
