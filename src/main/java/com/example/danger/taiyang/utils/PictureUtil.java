/*
 * Wraps Glide so that callers load an image URL into an ImageView in one call.
 */
package com.example.danger.taiyang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class PictureUtil {

    public static void loadImage(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
