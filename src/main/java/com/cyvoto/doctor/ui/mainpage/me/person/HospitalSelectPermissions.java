/*
 * Static helpers that gate HospitalSelectActivity.requestLocation() behind the fine-location
 * permission.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 类描述：位置权限请求
 */
final class HospitalSelectPermissions {
  private HospitalSelectPermissions() {
  }


  /**
   * The result handler recognises only this request code; results for any other code are ignored.
   */
  private static final int    REQUEST_LOCATION    = 4;
  private static final String[] LOCATION_PERMISSIONS = {
      "android.permission.ACCESS_FINE_LOCATION"
  };


  /**
   * If the permission is already held, location is requested at once; otherwise the system prompt
   * is shown and the outcome comes back through handleLocationPermissionResult.
   */
  static void requestLocationPermission(HospitalSelectActivity activity) {
    if (PermissionUtils.hasSelfPermissions((Context) activity, LOCATION_PERMISSIONS)) {
      activity.requestLocation();
    } else {
      ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }
  }

  static void handleLocationPermissionResult(HospitalSelectActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
          // On target SDK 23 or higher the grant results decide. Below that, the flow continues
          // only if the permission is actually held.
          if ((PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions((Context) activity, LOCATION_PERMISSIONS))) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
              activity.requestLocation();
            }
          }
        break;
      default:
        break;
    }
  }

}
