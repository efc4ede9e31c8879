/*
 * Collects a six-digit trade password from an on-screen keypad and shows one masked box per digit.
 * In setting mode the digits are entered twice. A matching pair is hashed with MD5 and sent to the
 * update endpoint; success returns RESULT_OK and closes the screen. In change mode the first entry
 * is the old password, which checkPwd verifies. If it is accepted, isSet becomes true and the same
 * screen continues as the setting flow. The keypad listener, updateNumber and the two request
 * callbacks all share nums, count, password and isSet.
 */
package com.brameria.scarsale.ui.purse.b.tradepwd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.purse.adapter.NumberAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.MD5Utils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:交易密码输入
 */
public class PwdInputActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.titlebar_name)
    private TextView titlebar_name;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.ll_number)
    private LinearLayout ll_number;
    @ViewInject(R.id.gv_number)
    private GridView gv_number;

    /**
     * Digits entered so far, in tap order, never more than six. tvNums holds the six boxes that
     * mirror it by index.
     */
    private List<String> nums = new ArrayList<String>();
    private List<TextView> tvNums = new ArrayList<TextView>();
    private String password, repassword;
    /**
     * 0 while waiting for the first entry of a new password, 1 while waiting for its confirmation.
     */
    private int count;// 输入次数
    /**
     * Starts from the intent extra (default true) and is switched to true once the old password is
     * accepted.
     */
    private boolean isSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_tradepwd_pwdinput);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        isSet = getIntent().getBooleanExtra("isSet", true);
        if (isSet) {
            titlebar_name.setText("设置支付密码");
            tv_info.setText("请输入支付密码");
        } else {
            titlebar_name.setText("修改支付密码");
            tv_info.setText("请输入旧支付密码");
        }

        // Builds six 50dp boxes in ll_number; box i shows the mask for the i-th entered digit.
        for (int i = 0; i < 6; i++) {
            TextView view = new TextView(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(50), DensityUtils.dp2px(50)));
            view.setBackgroundResource(R.drawable.s_shape_grey_around);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ll_number.addView(view);
            tvNums.add(view);
        }

        gv_number.setAdapter(new NumberAdapter(this));
        gv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored once six digits are in, until the delayed check clears nums. An
                // empty label does nothing, and X removes the last digit when there is one.
                if (nums.size() < 6) {
                    String num = ((TextView) view.findViewById(R.id.tv_number)).getText().toString();
                    if (TextUtils.isEmpty(num)) return;

                    if (num.equals("X")) {
                        if (nums.size() > 0) {
                            nums.remove(nums.size() - 1);
                            updateNumber();
                        }
                    } else {
                        nums.add(num);
                        updateNumber();
                    }
                }
            }
        });
        titlebar_left.setOnClickListener(this);
    }

    /**
     * Sets the prompt for the current state, then marks the first nums.size() boxes with a dot and
     * empties the rest. With four digits, boxes 0 to 3 show a dot and boxes 4 and 5 are blank.
     */
    private void updateNumber() {
        if (isSet)
            tv_info.setText(count == 0 ? "请输入新支付密码" : "请再次输入支付密码");
        else
            tv_info.setText("请输入旧支付密码，以验证身份");

        for (int i = 0; i < nums.size(); i++) {
            tvNums.get(i).setText("●");
        }

        for (int i = nums.size(); i < tvNums.size(); i++) {
            tvNums.get(i).setText("");
        }

        // The 100 ms delay lets the sixth dot be drawn before the entry is checked and the boxes
        // are cleared.
        if (nums.size() == 6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Joins the digits in tap order, so taps 1, 2, 3, 4, 5, 6 give 123456.
                    String pwd = "";
                    for (int j = 0; j < nums.size(); j++) {
                        pwd += nums.get(j);
                    }

                    if (isSet) {
                        // On the first entry it keeps the digits, moves count to 1 and clears the
                        // boxes for confirmation. On the second entry a match goes to getData,
                        // while a mismatch warns and restarts from the first entry.
                        if (count == 0) {
                            password = pwd;
                            count = 1;
                            nums.clear();
                            updateNumber();
                        } else {
                            if (pwd.equals(password)) {
                                getData();
                            } else {
                                ToastUtils.show("2次输入的密码不一致，请重新输入！");
                                password = "";
                                count = 0;
                                nums.clear();
                                updateNumber();
                            }
                        }
                    } else {
                        checkPwd(pwd);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the confirmed password's MD5 under userId. A null result resets every entry field, so
     * the user starts over from the first entry.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", App.userBean.id);
        map.put("tradepassword", MD5Utils.getMD5(password));
        map.put("type", 1);

        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_updateTradePassword, new LoadingCallBack(
                this) {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    ToastUtils.show("交易密码设置成功！");
                    // RESULT_OK lets a caller that started this screen for a result see that the
                    // password was set.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    password = "";
                    repassword = "";
                    count = 0;
                    nums.clear();
                    updateNumber();
                }
            }
        }));
        helper.addParams(map);
        sendRequest(helper);
    }

    /**
     * Checks the entered old password by its MD5 under id. A non-null result switches to setting
     * mode with count still 0, so the next six digits become the new password; otherwise the mode
     * stays and the user retries. The boxes are cleared either way.
     */
    private void checkPwd(String pwd) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        map.put("tradepassword", MD5Utils.getMD5(pwd));
        map.put("type", 1);

        XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_selectValidateTradePassword,
                new LoadingCallBack(this) {
                    @Override
                    public <T> void onComplete(T t) {
                        if (t != null)
                            isSet = true;
                        nums.clear();
                        updateNumber();
                    }
                }));
        helper.addParams(map);
        sendRequest(helper);
    }
}
