/*
 * Job picker. The confirm icon maps the checked radio button to index 0, 1 or 2 and passes that
 * index, with the matching jobs label, to onTrue.
 */
package com.brameria.scarsale.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.callback.SelectJobCallBack;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 选择职业：0 保险员，1 销售员，2 修理员
 */
public class SelectJobDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.rg_job)
	private RadioGroup rg_job;
	@ViewInject(R.id.iv_true)
	private View iv_true;

	/**
	 * Indexed by the 0 to 2 values that onClick computes, so this order must match the order of
	 * the switch cases.
	 */
	private static final String[] jobs = { "保险员", "销售员", "修理员" };

	private SelectJobCallBack callBack;

	public SelectJobDialog(Context context, SelectJobCallBack callBack) {
		super(context, R.layout.s_dialog_job);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(280),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		iv_true.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// -1 marks no match; it stays -1 when nothing is checked, because the switch then matches
		// no case.
		int index = -1;
		switch (rg_job.getCheckedRadioButtonId()) {
		case R.id.rb_bxy:
			index = 0;
			break;
		case R.id.rb_xsy:
			index = 1;
			break;
		case R.id.rb_xly:
			index = 2;
			break;
		}
		// 未选择时只关闭对话框
		if (index >= 0) {
			callBack.onTrue(jobs[index], index);
		}
		dismiss();
	}
}
