/*
 * Holds one drawable resource id for ImagesDataAdapter to display.
 */
package com.app.hquotes.model;

public class ImageData {

    private int image;

    public ImageData(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
