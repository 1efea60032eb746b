/*
 * Receives the outcome of a permission request: granted, or the denied permissions.
 */
package com.weldevel.mjsq.base;

import java.util.List;

public interface PermissionListener {
	
    void onGranted();//对话框显示权限授权界面，用户同意

    void onDenied(List<String> deniedPermission);//对话框显示权限授权界面，用户不同意
}
