package com.lorbevel.business.models;

/**
 * One runtime permission to check or request through NuevoBaseActivity.CheckPermission. OnResult
 * receives whether the permission is held; its base body does nothing, so overriders may call
 * super.
 */
public class PermissionControl {
    private final String permission;

    public PermissionControl(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void OnResult(boolean granted) {
    }
}
