// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry serves
// here: told which permissions were granted (all: every one asked for) and which were denied
// (never: the user asked not to be asked again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
