/*
 * Menu for an existing trade password. The back control closes it, and two entries open the check
 * and input screens in their non-setting mode.
 */
package com.brameria.scarsale.ui.purse.b.tradepwd;

import android.os.Bundle;
import android.view.View;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PwdManagerActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar_left)
    private View titlebar_left;
    @ViewInject(R.id.tv_updatepwd)
    private View tv_updatepwd;
    @ViewInject(R.id.tv_findpwd)
    private View tv_findpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_ui_purse_b_tradepwd_pwdmanager);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        titlebar_left.setOnClickListener(this);
        tv_updatepwd.setOnClickListener(this);
        tv_findpwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each entry builds its own Bundle, but both carry only the isSet flag set to false.
        switch (v.getId()) {
            case R.id.tv_findpwd:
                // Recovery goes through phone-code verification in PwdCheckActivity, where isSet
                // false selects the find endpoints and the recovery title.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSet", false);
                SkipUtils.start(this, PwdCheckActivity.class, bundle);
                break;
            case R.id.tv_updatepwd:
                // Changing goes straight to PwdInputActivity, where isSet false makes the first
                // six digits the old password to verify.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isSet", false);
                SkipUtils.start(this, PwdInputActivity.class, bundle1);
                break;
            case R.id.titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
