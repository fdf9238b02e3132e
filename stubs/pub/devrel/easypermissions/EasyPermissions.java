// Stand-in for EasyPermissions (only an androidx build is served; the code's fragments are
// android.support): asks the system for permissions and splits the results into granted and denied.
package pub.devrel.easypermissions;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionsGranted(int requestCode, List<String> perms);
    }

    /**
     * Answers the host's onPermissionsGranted at once when every permission is already granted, else asks the
     * system. The rationale is not shown.
     */
    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(host.getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                host.requestPermissions(perms, requestCode);
                return;
            }
        }
        if (host instanceof PermissionCallbacks) {
            ((PermissionCallbacks) host).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
