// Stand-in for XXPermissions (com.hjq.permissions), not served here: asks for runtime permissions
// through an invisible fragment of the activity and answers from the system's grant state.
// MANAGE_EXTERNAL_STORAGE (Android 11+) is asked for on its settings page; below Android 11 it
// stands for the read/write storage permissions.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Unlike XXPermissions, which in debug builds throws when a requested permission is not
     * declared in the manifest, this stub asks without checking the manifest.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof FragmentActivity)) throw new IllegalArgumentException("XXPermissions needs a FragmentActivity context");
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) c).getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager() || granted(context, permission);
            }
            return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE) && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return granted(context, permission);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks, then answers the callback and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 1025;
        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated by the system without its request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            boolean manage = permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            if (manage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isGranted(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + requireContext().getPackageName()));
                startActivityForResult(intent, CODE);
                return;
            }
            requestRuntime();
        }

        private void requestRuntime() {
            List<String> ask = new ArrayList<>();
            for (String permission : permissions) {
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        ask.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        ask.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else if (!isGranted(requireContext(), permission)) {
                    ask.add(permission);
                }
            }
            if (ask.isEmpty()) answer();
            else requestPermissions(ask.toArray(new String[0]), CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == CODE) requestRuntime();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode == CODE) answer();
        }

        private void answer() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(requireContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // Denied with no rationale to show: the system won't ask again.
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            OnPermissionCallback cb = callback;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) cb.onDenied(denied, never);
        }
    }
}
