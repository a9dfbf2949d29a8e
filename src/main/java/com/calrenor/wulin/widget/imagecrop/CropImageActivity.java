/*
 * Loads the image at the "path" extra, cuts out its centered square and shows it. onCreate does
 * the cropping and keeps the result in cropped; onClick either saves that bitmap or cancels, and
 * then finishes. Decoding is done in two passes: the first reads only the image size, to pick a
 * power-of-two sample size, so the decoded bitmap is not much larger than MAX_SIZE. Any square
 * larger than MAX_SIZE is then scaled down to exactly MAX_SIZE.
 */
package com.calrenor.wulin.widget.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：取extra "path"指向的图片的中间正方形，确定后保存为JPEG，
 * 以RESULT_OK和extra "path"（裁剪后的文件）返回；取消或图片无法读取时返回RESULT_CANCELED
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /** 裁剪结果的最大边长 */
    private static final int MAX_SIZE = 640;

    /**
     * Set once in onCreate and read by onClick when saving.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);

        // A missing path, a missing file and an image that will not decode all give null here.
        cropped = cropCenterSquare(getIntent().getStringExtra("path"));
        if (cropped == null) {
            UIUtils.showToast(this, getString(R.string.choose_head_img_not_found));
            // The result is set before finishing so the caller sees a cancel.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
    }

    private static Bitmap cropCenterSquare(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would still leave at least MAX_SIZE: a short
        // side of 3000 gives 4 (3000 / 8 = 375 < 640), and 1000 stays at 1 (1000 / 2 = 500 < 640).
        while (side / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // Covers files BitmapFactory cannot read.
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // Offsets center the square: an 800 by 600 bitmap gives a 600 square starting at x = 100,
        // y = 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // A 750 square is scaled to 640; a 600 square is kept as it is.
        if (size > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        return square;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok) {
            // The current time in milliseconds gives each saved crop its own name in the cache
            // directory.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // JPEG at quality 90.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Intent data = new Intent();
                data.putExtra("path", file.getAbsolutePath());
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            } finally {
                // The stream is closed whether or not the write succeeded.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Every click ends the screen once its result is set.
        finish();
    }
}
