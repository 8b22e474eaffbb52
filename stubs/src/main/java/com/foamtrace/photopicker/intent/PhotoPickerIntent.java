// Stand-in for the photo picker's launch intent (com.foamtrace.photopicker.intent.PhotoPickerIntent).
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model == SelectModel.MULTI
                ? PhotoPickerActivity.MODE_MULTI : PhotoPickerActivity.MODE_SINGLE);
    }

    public void setShowCarema(boolean show) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        if (paths != null) {
            putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, paths);
        }
    }
}
