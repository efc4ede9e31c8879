/*
 * Base for the app's screens. Each instance is kept in App.activityList from onCreate to
 * onDestroy. Every request sent through sendRequest is recorded and cancelled in onDestroy. Resume
 * and pause are reported to the analytics agent.
 */
package com.brameria.scarsale.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brameria.scarsale.App;
import com.brameria.scarsale.net.XUtilsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

    private List<XUtilsHelper> requests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activityList.add(this);
        // The list exists only after onCreate, so sendRequest must not be called earlier.
        requests = new ArrayList<>();//存储当前请求
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (XUtilsHelper r : requests) {//依次取消请求
            r.cancelRequest();
        }
        App.activityList.remove(this);//移除当前Activity
    }

    public void sendRequest(XUtilsHelper requester) {
        requests.add(requester);//添加当前请求器
        requester.execRequest();//执行当前请求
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
