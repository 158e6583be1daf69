/*
 * User agreement view contract that declares nothing beyond what BaseView provides.
 */
package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

public interface UserAgreementView extends BaseView {}
