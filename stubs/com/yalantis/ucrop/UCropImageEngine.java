/*
 * Stand-in for uCrop (PictureSelector fork io.github.lucksiege:ucrop, not served): not the real
 * library. A small working replacement: UCropActivity shows the image cut to the requested aspect
 * ratio (centred) and, on confirm, writes it to the destination and returns it as uCrop does.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** Loads images for the crop screen. */
public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
