/*
 * Shows one of four tab screens inside the main_content container, switching between them when the
 * main_navigation radio group changes. init shows the first screen. onCheckedChanged creates the
 * chosen tab's fragment on first use, stores it in newFragment and calls replaceFragment.
 * replaceFragment shows or adds newFragment, hides currentFragment and makes the new one current,
 * so each tab keeps its fragment and its state between switches. The activity also turns a result
 * for request code 12 into an order update request, and pressing back closes every open screen and
 * ends the process.
 */
package com.brameria.scarsale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.net.NetParams;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.net.XUtilsHelper;
import com.brameria.scarsale.net.callback.LoadingCallBack;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.home.HomeFragment;
import com.brameria.scarsale.ui.main.MainFragment;
import com.brameria.scarsale.ui.mine.MineFragment;
import com.brameria.scarsale.ui.purse.PurseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.main_navigation)
    private RadioGroup main_navigation;


    private Fragment currentFragment, newFragment;
    private MainFragment mainFragment;//免审主页面
    private HomeFragment homeFragment;//所有业务主页面
    private PurseFragment purseFragment;//钱包
    private MineFragment mineFragment;//我的


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_main);
        // Injection has to run after setContentView and before init, because init uses
        // main_navigation, which is filled in from the inflated layout.
        ViewUtils.inject(this);

        init();
    }

    private void init() {
        mainFragment = new MainFragment();
        currentFragment = mainFragment;
        // The first fragment is added here and becomes currentFragment, so the first tab switch
        // has a visible fragment to hide.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, currentFragment).commit();

        //用于展示不同的fragment
        main_navigation.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each fragment is created the first time its tab is checked and then reused, so going
        // back to a tab returns the same instance.
        switch (checkedId) {
            case R.id.menu_main:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                newFragment = mainFragment;
                break;

            case R.id.menu_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                newFragment = homeFragment;
                break;
            case R.id.menu_purse:
                if (purseFragment == null) {
                    purseFragment = new PurseFragment();
                }
                newFragment = purseFragment;
                break;
            case R.id.menu_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                newFragment = mineFragment;
                break;
        }
        replaceFragment();
    }


    /**
     * 替换fragment
     */
    private void replaceFragment() {
        // Checking the tab that is already shown makes newFragment equal currentFragment, and then
        // nothing changes.
        if (newFragment != currentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A fragment that was added before is only hidden, and show/hide does not run its
            // lifecycle, so onResume is called directly each time the user returns to that tab.
            if (newFragment.isAdded()) {
                newFragment.onResume();
                ft.show(newFragment);
            } else {
                ft.add(R.id.main_content, newFragment);
            }
            // The old fragment is hidden in the same transaction, so after commit only one tab is
            // visible. Updating currentFragment lets the next switch hide the right fragment.
            ft.hide(currentFragment).commit();
            currentFragment = newFragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // App.activityList holds every BaseActivity from its onCreate to its onDestroy, so this
        // finishes all screens that are still open before the process is killed.
        for (Activity act : App.activityList) {
            act.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 12 is handled. The returned "result" string is
        // sent as orderNum, together with the current user's id.
        if (RESULT_OK == resultCode && 12 == requestCode) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", App.userBean.id);
            map.put("orderNum", data.getExtras().getString("result"));
            XUtilsHelper requester = new XUtilsHelper(new NetParams(NetURL.sale_updateOrderInfo, new LoadingCallBack(this) {
                @Override
                public <T> void onComplete(T t) {
                    // A home tab not opened yet loads the list itself when it is first opened.
                    if (t != null && homeFragment != null) {
                        homeFragment.refresh();
                    }
                }
            }));
            requester.addParams(map);
            // Sending through the base class records the request, so it is cancelled if this
            // activity is destroyed before the request finishes.
            sendRequest(requester);
        }
    }
}
