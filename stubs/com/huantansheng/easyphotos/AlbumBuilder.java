// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served here: the album request. It
// opens the system's image picker (several images when the count is above 1) through an invisible
// fragment and answers with at most `count` photos. The system picker has no camera entry and no
// puzzle menu, so isShowCamera, the FileProvider authority and the puzzle switch are only kept.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumBuilder {
    private final FragmentManager fragmentManager;
    final boolean isShowCamera;
    final boolean useWidth;
    final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private boolean puzzleMenu = true;
    private int count = 1;

    AlbumBuilder(FragmentManager fragmentManager, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        this.fragmentManager = fragmentManager;
        this.isShowCamera = isShowCamera;
        this.useWidth = useWidth;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        puzzleMenu = show;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public void start(SelectCallback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.count = count;
        fragment.callback = callback;
        fragmentManager.beginTransaction().add(fragment, "EasyPhotos").commitAllowingStateLoss();
    }

    public static class PickerFragment extends Fragment {
        private static final int CODE = 1026;
        int count;
        SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated by the system without its request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (count > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != CODE) return;
            ArrayList<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            for (Uri uri : uris) {
                if (photos.size() == count) break;
                photos.add(describe(uri));
            }
            SelectCallback cb = callback;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // onResult always gets isOriginal false here, whereas in EasyPhotos it reports whether
            // the user ticked the original-image option.
            if (photos.isEmpty()) cb.onCancel();
            else cb.onResult(photos, false);
        }

        private Photo describe(Uri uri) {
            String name = uri.getLastPathSegment();
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : "";
            try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (nameColumn >= 0 && cursor.getString(nameColumn) != null) name = cursor.getString(nameColumn);
                    if (dataColumn >= 0 && cursor.getString(dataColumn) != null) path = cursor.getString(dataColumn);
                }
            } catch (RuntimeException ignored) {
                // A provider that can't be queried leaves the name and path from the uri.
            }
            // Only name, uri and path are filled, whereas EasyPhotos also gives each Photo its
            // size, width, height and type.
            return new Photo(name, uri, path);
        }
    }
}
