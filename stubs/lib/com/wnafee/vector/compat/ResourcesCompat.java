/*
 * Stand-in for vector-compat's ResourcesCompat (com.wnafee:vector-compat), which no registry here
 * serves. Hands on to AppCompatResources, which throws Resources.NotFoundException for an unknown id.
 */
package com.wnafee.vector.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class ResourcesCompat {

    public static Drawable getDrawable(Context c, int resId) {
        return AppCompatResources.getDrawable(c, resId);
    }
}
