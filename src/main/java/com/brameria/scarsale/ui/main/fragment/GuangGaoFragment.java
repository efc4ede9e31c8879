/*
 * Shows one of three fixed advertisement images, chosen by the integer "guanggao" argument.
 */
package com.brameria.scarsale.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.scarsale.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 广告图的fragment页面
 */
public class GuangGaoFragment extends Fragment{
	private List<Integer> list = new ArrayList<Integer>();
	@Override
@Nullable
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	list.add(R.drawable.s_guanggao_1);
	list.add(R.drawable.s_guanggao_2);
	list.add(R.drawable.s_guanggao_3);
	Bundle bundle = getArguments();
	
	bundle.getIntegerArrayList("guanggao");
	View view = LayoutInflater.from(getActivity()).inflate(R.layout.s_ui_main_fragment_guanggao, null);
        ImageView iv=(ImageView) view.findViewById(R.id.iv_guanggao_fragment);
        // The "guanggao" int indexes the three drawables added above, so 0, 1 and 2 pick the
        // first, second and third image; a missing key reads as 0, and any other value throws
        // IndexOutOfBoundsException.
        iv.setImageResource(list.get(bundle.getInt("guanggao")));
    return view;
}
}
