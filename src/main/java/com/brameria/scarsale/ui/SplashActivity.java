/*
 * Startup screen that shows the app version and then decides where the user goes next. If a stored
 * user exists, it first fetches fresh user info and then validation info, in that order. Each
 * result is merged into App.userBean and saved. When a callback receives null, the handler repeats
 * the same step after DELAYED milliseconds, using the INFO_USER or INFO_VALIDATE message. Once
 * both steps succeed, skipPage waits so the splash stays visible for at least 1.5 s, then opens
 * the validation, main or login screen based on isnormal.
 */
package com.brameria.scarsale.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.bean.ValidateBean;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.BaseCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.login.LoginActivity;
import com.brameria.scarsale.ui.login.ValidateActivity;
import com.brameria.scarsale.utils.AppUtils;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before a failed request is retried.
     */
    private final static int DELAYED = 5000;
    private final static int INFO_USER = 1;
    private final static int INFO_VALIDATE = 2;

    /**
     * Set in init, and read by skipPage to work out how long the splash has already been shown.
     */
    private long startTime;

    /**
     * Sending a delayed message here calls the matching fetch step again. The number of retries
     * has no limit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INFO_USER:
                    getUserInfo();
                    break;
                case INFO_VALIDATE:
                    getValidateInfo();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_splash);

        init();
    }

    private void init() {
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);//版本号
        tvVersion.setText("v" + AppUtils.getVersionName());//"v"为版本号的前缀

        startTime = System.currentTimeMillis();
        //登录用户信息
        App.userBean = ObjectUtils.readUserInfo();
        // With no stored user, no request is made and the login screen opens at once.
        if (App.userBean != null) {
            getUserInfo();
        } else {
            SkipUtils.startAndFinish(this, LoginActivity.class);
        }
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        XUtilsHelper requester = new XUtilsHelper(new NetParams(NetURL.user_getUserInfo, new UserBean(), new BaseCallBack() {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    // Only these fields are copied into the stored user object, so id and any
                    // other stored fields keep their saved values.
                    UserBean userBean = (UserBean) t;
                    App.userBean.isnormal = userBean.isnormal;
                    App.userBean.myMoney = userBean.myMoney;
                    App.userBean.saleMoney = userBean.saleMoney;
                    App.userBean.nickname = userBean.nickname;
                    App.userBean.photo = userBean.photo;
                    App.userBean.bigphoto = userBean.bigphoto;
                    App.userBean.telephone = userBean.telephone;
                    ObjectUtils.saveUserInfo(App.userBean);
                    // Validation info is requested only after user info has succeeded, which makes
                    // the order of the two steps fixed.
                    getValidateInfo();
                } else {
                    handler.sendEmptyMessageDelayed(INFO_USER, DELAYED);
                }
            }
        }));
        requester.addParams(map);
        sendRequest(requester);
    }

    private void getValidateInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", App.userBean.id);
        XUtilsHelper requester = new XUtilsHelper(new NetParams(NetURL.user_getValidateInfo, new ValidateBean(), new BaseCallBack() {
            @Override
            public <T> void onComplete(T t) {
                if (t != null) {
                    // The validation object is replaced as a whole and saved before routing, so
                    // the next screen reads up-to-date data.
                    App.userBean.validate = (ValidateBean) t;
                    ObjectUtils.saveUserInfo(App.userBean);
                    skipPage();
                } else {
                    handler.sendEmptyMessageDelayed(INFO_VALIDATE, DELAYED);
                }
            }
        }));
        requester.addParams(map);
        sendRequest(requester);
    }

    private void skipPage() {
        // For example, if both requests finished 400 ms after startTime, the delay is 1100 ms. If
        // they took 2000 ms, the delay is 0 and routing runs right away.
        long runTime = System.currentTimeMillis() - startTime;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "0" and "1" both open ValidateActivity, with isValidate set to true or false.
                // "2" opens MainActivity. Any other value, including null, clears the stored
                // "key_user" entry and returns to login.
                if (TextUtils.equals(App.userBean.isnormal, "0")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isValidate", true);
                    SkipUtils.startAndFinish(SplashActivity.this, ValidateActivity.class, bundle);
                } else if (TextUtils.equals(App.userBean.isnormal, "1")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isValidate", false);
                    SkipUtils.startAndFinish(SplashActivity.this, ValidateActivity.class, bundle);
                } else if (TextUtils.equals(App.userBean.isnormal, "2")) {
                    SkipUtils.startAndFinish(SplashActivity.this, MainActivity.class);
                } else {
                    ToastUtils.show("无效用户，请重新登陆！");
                    ConfigUtils.remove("key_user");
                    SkipUtils.startAndFinish(SplashActivity.this, LoginActivity.class);
                }
            }
        }, runTime < 1500 ? 1500 - runTime : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开页面后不再重试或跳转
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
