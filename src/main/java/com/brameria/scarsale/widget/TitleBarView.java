/*
 * Custom title bar that inflates its own layout into itself and styles it from XML attributes. The
 * constructor reads image resources, texts and colors from the TitleBarView styleable, recycles
 * the array, injects the child views, and then applies each value. Anything left unset keeps the
 * look defined by the inflated layout.
 */
package com.brameria.scarsale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 自定义TitleBar样式
 */
public class TitleBarView extends RelativeLayout {

	@ViewInject(R.id.titlebar)
	private View titlebar;
	@ViewInject(R.id.titlebar_leftImage)
	private ImageView titlebar_leftImage;
	@ViewInject(R.id.titlebar_leftText)
	private TextView titlebar_leftText;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.titlebar_rightImage)
	private ImageView titlebar_rightImage;
	@ViewInject(R.id.titlebar_rightText)
	private TextView titlebar_rightText;
	@ViewInject(R.id.titlebar_line)
	private View titlebar_line;

	/**
	 * Zero means unset for both resource ids and colors, since every read defaults to 0.
	 */
	private int leftImage, rightImage;
	private String titleName, leftText, rightText;
	private int bgColor, titleColor, leftTextColor, rightTextColor, lineColor;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.s_widget_titlebar, this);
		// 获取自定义以及原生属性的自定义源对象
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
		leftImage = typedArray.getResourceId(R.styleable.TitleBarView_leftImage, 0);
		rightImage = typedArray.getResourceId(R.styleable.TitleBarView_rightImage, 0);
		titleName = typedArray.getString(R.styleable.TitleBarView_titleName);
		leftText = typedArray.getString(R.styleable.TitleBarView_leftText);
		rightText = typedArray.getString(R.styleable.TitleBarView_rightText);
		bgColor = typedArray.getColor(R.styleable.TitleBarView_bgColor, 0);
		titleColor = typedArray.getColor(R.styleable.TitleBarView_titleColor, 0);
		leftTextColor = typedArray.getColor(R.styleable.TitleBarView_leftTextColor, 0);
		rightTextColor = typedArray.getColor(R.styleable.TitleBarView_rightTextColor, 0);
		lineColor = typedArray.getColor(R.styleable.TitleBarView_lineColor, 0);
		// Recycled before injection because every value has already been copied into fields.
		typedArray.recycle();
		// Injection must follow the inflate above, because the annotated views live inside the
		// layout it added.
		ViewUtils.inject(this);
		setTitleStyle();
	}

	private void setTitleStyle() {
		// A fully transparent color equals 0, so it is treated as unset and ignored.
		if (bgColor != 0) {
			titlebar.setBackgroundColor(bgColor);
		}
		// The title color applies only when a title text is given, and the left and right text
		// colors below follow the same rule.
		if (!TextUtils.isEmpty(titleName)) {
			titlebar_name.setText(titleName);
			if (titleColor != 0) {
				titlebar_name.setTextColor(titleColor);
			}
		}
		if (leftImage != 0) {
			titlebar_leftImage.setImageResource(leftImage);
		}
		if (!TextUtils.isEmpty(leftText)) {
			titlebar_leftText.setText(leftText);
			if (leftTextColor != 0) {
				titlebar_leftText.setTextColor(leftTextColor);
			}
		}
		if (rightImage != 0) {
			titlebar_rightImage.setImageResource(rightImage);
		}
		if (!TextUtils.isEmpty(rightText)) {
			titlebar_rightText.setText(rightText);
			if (rightTextColor != 0) {
				titlebar_rightText.setTextColor(rightTextColor);
			}
		}
		if (lineColor != 0) {
			titlebar_line.setBackgroundColor(lineColor);
		}
	}
}
