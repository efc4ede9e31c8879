/*
 * Base for bottom-anchored popups. The constructor inflates the given layout, injects the
 * subclass's annotated fields from that view, and then calls initView. showView dims the host
 * activity's window to alpha 0.6 and shows the content at the bottom; the dismiss listener set in
 * initView restores alpha to 1.
 */
package com.brameria.scarsale.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brameria.scarsale.R;
import com.lidroid.xutils.ViewUtils;

/**
 * 基本popupWindow
 * 
 */
public abstract class BasePopup extends PopupWindow {

	public Activity activity;

	public View contentView;

	public BasePopup(Activity activity, int layoutId) {
		this.activity = activity;
		contentView = View.inflate(activity, layoutId, null);
		ViewUtils.inject(this, contentView);
		// initView runs inside this constructor, before the subclass constructor bodies. Overrides
		// can use injected views, but not subclass fields that are assigned afterwards.
		initView();
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		});
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
	}

	/**
	 * 显示对话框
	 */
	public void showView() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.6f;
		activity.getWindow().setAttributes(lp);
		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

}
