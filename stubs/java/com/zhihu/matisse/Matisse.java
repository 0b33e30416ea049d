/*
 * Stand-in for the Matisse media picker (the library can't be had here): it opens the system
 * picker for the chosen types, and obtainResult hands back the picked Uris, at most as many as
 * maxSelectable allowed.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static int maxSelectable = Integer.MAX_VALUE;

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Matisse stops the user at the limit; the system picker can't, so extra picks are cut
        // here.
        return uris.size() > maxSelectable ? new ArrayList<>(uris.subList(0, maxSelectable)) : uris;
    }
}
