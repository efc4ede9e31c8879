package com.brameria.scarsale.popup.callback;

/**
 * 输入密码框回调接口
 */
public interface InputPwdCallBack {

    /**
     * 输入完成
     *
     * @param pwd 完成的密码
     */
    void onCommit(String pwd);

}
