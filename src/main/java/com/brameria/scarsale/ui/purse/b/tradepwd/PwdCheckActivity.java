/*
 * Verifies the user's phone by a code before a trade password is set or recovered. The isSet extra
 * picks the title, the pair of endpoints and the parameter name for the code. Requesting a code
 * disables the button and starts a 30-second countdown driven by handler messages. Submitting a
 * six-character code calls the matching validate endpoint; on success it opens PwdInputActivity
 * and closes this screen.
 */
package com.brameria.scarsale.ui.purse.b.tradepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:交易密码验证
 */
public class PwdCheckActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.titlebar_name)
    private TextView titlebar_name;
    @ViewInject(R.id.tv_telephone)
    private TextView tv_telephone;
    @ViewInject(R.id.btn_check)
    private View btn_check;
    @ViewInject(R.id.btn_getcode)
    private Button btn_getcode;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    // 定时器
    private static final int TIME = 1;
    /**
     * Seconds left before another code can be requested; the handler lowers it once per TIME
     * message.
     */
    private int time;
    /**
     * True when setting a password, false when recovering one. It is read from the intent, with
     * true as the default.
     */
    private boolean isSet;
    private String code;

    /**
     * Each TIME message lowers time by one. At zero the button is re-enabled and its label
     * restored; otherwise the number is shown and another message is queued for one second later.
     * Starting from 30, the first immediate message shows 29, and the button returns about 29
     * seconds after that.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == TIME) {
                time--;
                if (time == 0) {
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                } else {
                    btn_getcode.setText(time + "");
                    handler.sendEmptyMessageDelayed(TIME, 1000);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_tradepwd_pwdcheck);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        isSet = getIntent().getBooleanExtra("isSet", true);
        if (isSet) {
            titlebar_name.setText("设置密码");
        } else {
            titlebar_name.setText("找回密码");
        }
        // Masks the middle digits, keeping characters 0-2 and 7-10, so 12345678901 shows as
        // 123****8901. A number shorter than 11 characters makes substring throw.
        tv_telephone.setText(App.userBean.telephone.substring(0, 3) + "****"
                + App.userBean.telephone.substring(7, 11));
        titlebar_left.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_check.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                getCode();
                break;
            case R.id.btn_check:
                // The trimmed code is kept in a field because check reads it from there.
                code = et_code.getText().toString().trim();
                check();
                break;
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void getCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("telephone", App.userBean.telephone);
        map.put("type", 1);
        map.put("id", App.userBean.id);

        XUtilsHelper helper = new XUtilsHelper(new NetParams(
                isSet ? NetURL.money_getSetTradeCode : NetURL.money_getFindTradeCode, new LoadingCallBack(this) {
            @Override
            public <T> void onComplete(T t) {
                // A null result leaves the button enabled and starts no countdown; otherwise the
                // button is locked and the countdown begins at 30.
                if (t == null) return;
                btn_getcode.setEnabled(false);
                time = 30;
                handler.sendEmptyMessage(TIME);
            }
        }));
        helper.addParams(map);
        sendRequest(helper);
    }

    private void check() {
        // Only a code of exactly six characters after trimming is sent. Length is counted in
        // characters, so non-digits are not rejected here.
        if (TextUtils.isEmpty(code))
            ToastUtils.show("请输入验证码！");
        else if (code.length() != 6)
            ToastUtils.show("您输入的验证码不合法！");
        else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("telephone", App.userBean.telephone);
            // The code goes under setTradeCode or findTradeCode depending on the mode, matching
            // the validate endpoint chosen below.
            if (isSet)
                map.put("setTradeCode", code);
            else
                map.put("findTradeCode", code);
            map.put("type", 1);
            map.put("id", App.userBean.id);

            XUtilsHelper helper = new XUtilsHelper(new NetParams(
                    isSet ? NetURL.money_getSetTradeCodeValidate : NetURL.money_getFindTradeCodeValidate,
                    new LoadingCallBack(this) {
                        @Override
                        public <T> void onComplete(T t) {
                            if (t == null) return;
                            // On success the input screen is opened with isSet true in both modes,
                            // and this screen then closes.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSet", true);
                            SkipUtils.start(PwdCheckActivity.this, PwdInputActivity.class, bundle);
                            finish();
                        }
                    }));
            helper.addParams(map);
            sendRequest(helper);
        }
    }

    /**
     * Any RESULT_OK coming back from an activity started for a result closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            finish();
    }

    /**
     * Without clearing the queue, pending TIME messages would keep firing and touch btn_getcode
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面后停止倒计时
        handler.removeCallbacksAndMessages(null);
    }
}
