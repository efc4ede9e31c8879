package com.brameria.scarsale.popup.callback;

/**
 * 日期选择回调
 */
public interface SelectDateCallBack {

    /**
     * 输入完成
     *
     * @param date 完成的日期
     */
    void onCommit(String date);
}
