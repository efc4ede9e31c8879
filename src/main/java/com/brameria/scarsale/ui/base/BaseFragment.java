/*
 * Records each request sent through sendRequest and cancels all of them when the fragment is
 * destroyed. The list is created in onCreate, so requests cannot be sent before then.
 */
package com.brameria.scarsale.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brameria.scarsale.net.XUtilsHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    private List<XUtilsHelper> requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requests = new ArrayList<XUtilsHelper>();//存储当前请求
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (XUtilsHelper r : requests) {//依次取消请求
            r.cancelRequest();
        }
    }

    public void sendRequest(XUtilsHelper requester) {
        requests.add(requester);//添加当前请求器
        requester.execRequest();//执行当前请求
    }
}
