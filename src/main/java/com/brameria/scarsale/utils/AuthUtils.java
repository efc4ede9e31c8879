/*
 * Keeps one shared AuthBean, created lazily through a nested holder class. create() always returns
 * that same instance, never a new one.
 */
package com.brameria.scarsale.utils;

import com.brameria.scarsale.bean.AuthBean;

public class AuthUtils {
    private static class Single {
        private static final AuthBean authBean = new AuthBean();
    }

    private static AuthBean getInstance() {
        return Single.authBean;
    }

    public static AuthBean create() {
        return getInstance();
    }
}
