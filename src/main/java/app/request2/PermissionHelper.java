package app.request2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Helper object for handling permission-related tasks.
 */
public final class PermissionHelper {
   public static final PermissionHelper instance = new PermissionHelper();

   private PermissionHelper() {
   }

   /**
    * Checks if the calendar permissions (WRITE_CALENDAR and READ_CALENDAR) have been granted.
    *
    * @param context The application context.
    * @return `true` if the permissions have been granted, `false` otherwise.
    */
   public final boolean hasCalendarPermission(Context context) {
      // Both calendar permissions are required. If either one is missing, the result is false.
      return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * Checks if the external storage write permission has been granted (the cached images live there).
    */
   public final boolean hasStoragePermission(Context context) {
      return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * Checks if the location permission (ACCESS_FINE_LOCATION) has been granted.
    *
    * @param context The application context.
    * @return `true` if the permission has been granted, `false` otherwise.
    */
   public final boolean hasLocationPermission(Context context) {
      return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * Gets the permission state for a given permission.
    *
    * @param context     The current context.
    * @param permission  The permission to check.
    * @param permissionState  The current permission state.
    * @return The updated permission state, or -1 below Android M.
    */
   public final int getPermissionState(Activity context, String permission, int permissionState) {
      // Check if the device is running Android M (API level 23) or higher
      if (Build.VERSION.SDK_INT >= 23) {
         // 0 when no rationale is to be shown and permissionState is not 0, otherwise 1
         if (!context.shouldShowRequestPermissionRationale(permission) && permissionState != 0) {
            // The rationale check alone is also false before any request has been made. So
            // permissionState is what separates that case from a later denial, and a state of 0
            // always leads to 1.
            return 0;
         }
         return 1;
      }
      // Below API 23 permissions are granted at install time, so -1 reports that no runtime state
      // applies.
      return -1;
   }
}
