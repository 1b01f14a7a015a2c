// Small working replacement for the multi-image-selector library's picker screen: lists the media store's images.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {
    private static final int REQUEST_CAMERA = 100;
    private static final String CAMERA_ROW = "拍照";
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean multi = getIntent().getBooleanExtra(MultiImageSelector.EXTRA_MULTI, true);
        final int count = getIntent().getIntExtra(MultiImageSelector.EXTRA_COUNT, 9);
        final boolean camera = getIntent().getBooleanExtra(MultiImageSelector.EXTRA_SHOW_CAMERA, true)
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;

        // Row i shows mPaths[i]; the camera row, when shown, is first and has no path.
        ArrayList<String> rows = new ArrayList<>();
        if (camera) {
            rows.add(CAMERA_ROW);
            mPaths.add(null);
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                mPaths.add(path);
                rows.add(new File(path).getName());
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        // Rows are bare file names in a text list, unlike the multi-image-selector library, which
        // shows a thumbnail grid with a folder chooser.
        mListView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (camera && position == 0) {
                    mListView.setItemChecked(0, false);
                    takePicture();
                } else if (!multi) {
                    finishWith(mPaths.get(position));
                } else if (mListView.getCheckedItemCount() > count) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + count + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (multi) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> chosen = new ArrayList<>();
                    SparseBooleanArray checked = mListView.getCheckedItemPositions();
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            chosen.add(mPaths.get(checked.keyAt(i)));
                        }
                    }
                    finishWith(chosen.toArray(new String[0]));
                }
            });
            root.addView(done);
        }
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The camera writes into DCIM/Camera through the host app's FileProvider; the new file is the pick. */
    private void takePicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        mCameraFile = new File(dir, "Camera/IMG_" + System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile.exists()) {
            finishWith(mCameraFile.getAbsolutePath());
        }
    }

    private void finishWith(String... paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(paths))));
        finish();
    }
}
