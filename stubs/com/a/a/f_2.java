/*
 * Stand-in for the shrunk image loader com.a.a.f_2, which no registry serves: b(context).a(path)
 * .a(thumbnailSize).a(imageView) shows the video's frame, read by the framework's
 * MediaMetadataRetriever, in the view. The first, smaller thumbnail is not drawn.
 */
package com.a.a;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.io.IOException;

public final class f_2 {
    private String path;

    public static f_2 b(Context context) {
        return new f_2();
    }

    public f_2 a(String path) {
        this.path = path;
        return this;
    }

    public f_2 a(float thumbnailSize) {
        return this;
    }

    public void a(ImageView imageView) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            imageView.setImageBitmap(retriever.getFrameAtTime());
            retriever.release();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
    }
}
