package com.dordalia.snow.health.bean;

/**
 * Tells that the user info changed; exit marks a forced logout.
 */
public class UserInfoRefresh {
    private boolean exit;

    public void setExit(boolean exit) {
        this.exit = exit;
    }
}
