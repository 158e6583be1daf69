/*
 * Declares the one callback that reports a birthday change back as a message string.
 */
package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 修改生日界面的View层
 */

public interface BirthdayView extends BaseView {

    void birthday(String message);
}
