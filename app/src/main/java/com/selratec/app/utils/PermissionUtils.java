package com.selratec.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：request codes 4 camera, 7 read storage, 8 write storage
 */
public class PermissionUtils {

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static String permissionOf(int requestCode) {
        switch (requestCode) {
            case 4:
                return Manifest.permission.CAMERA;
            case 7:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case 8:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    /**
     * Calls grant at once when the permission of requestCode is held, otherwise asks for it.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * True when both storage permissions are held; asks for the missing ones otherwise.
     */
    public static boolean checkFilePermission(Activity activity) {
        return check(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
    }

    /**
     * True when the camera permission is held; asks for it otherwise.
     */
    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, new String[]{Manifest.permission.CAMERA}, 4);
    }

    private static boolean check(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
