// Stand-in for the multimedia picker library's builder: opens ImagePickerActivity for a result.
// Options other than imageTitle are accepted and ignored (the stand-in always picks one image).
package com.zet.enterprises.multimediapicker;

import android.app.Activity;
import android.content.Intent;

import com.zet.enterprises.multimediapicker.model.Image;

import java.util.ArrayList;

public class MultimediaPicker {
    private final Activity activity;
    private String title;

    private MultimediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MultimediaPicker create(Activity activity) {
        return new MultimediaPicker(activity);
    }

    public MultimediaPicker folderMode(boolean folderMode) {
        return this;
    }

    public MultimediaPicker folderTitle(String folderTitle) {
        return this;
    }

    public MultimediaPicker imageTitle(String imageTitle) {
        title = imageTitle;
        return this;
    }

    public MultimediaPicker setOnlyImages(boolean onlyImages) {
        return this;
    }

    public MultimediaPicker single() {
        return this;
    }

    public MultimediaPicker limit(int limit) {
        return this;
    }

    public MultimediaPicker showCamera(boolean showCamera) {
        return this;
    }

    public MultimediaPicker imageDirectory(String directory) {
        return this;
    }

    /**
     * Preselected images are dropped, so the picker always opens with nothing marked.
     */
    public MultimediaPicker origin(ArrayList<Image> images) {
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class).putExtra("title", title), requestCode);
    }
}
