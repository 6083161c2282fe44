/*
 * Draws the coupon's barcode into the fragment's image view once that view has been laid out. On
 * each layout change with a nonzero size, it encodes the barcode text from the navigation
 * arguments as CODE_128 into a single-row bit matrix at the view's measured width. It then
 * stretches that row down into a bitmap as tall as the view and shows it.
 */
package app.jalvofen.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.cydeto.jalvofen.fragments.CouponBarCodeFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.Objects;

public final class BarcodeLayoutListener
        implements View.OnLayoutChangeListener {
    public final CouponBarCodeFragment fragment;
    public final CouponBarCodeFragmentArgs args;
    public BarcodeLayoutListener(CouponBarCodeFragment fragment, CouponBarCodeFragmentArgs args) {
        this.fragment = fragment;
        this.args = args;
    }
    @Override public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        // A layout pass that reports neither a width nor a height draws nothing.
        if (layoutWidth > 0 || layoutHeight > 0) {
            Log.d("Barcode", String.format("Rendering code in view with size %dx%d", layoutWidth, layoutHeight));
            try {
                String barcodeContents = args.getBarcode();
                int width = this.fragment.binding.barcodeImageView.getMeasuredWidth();
                int height = this.fragment.binding.barcodeImageView.getMeasuredHeight();
                Objects.requireNonNull(barcodeContents);
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                // A requested height of 1 gives one row of modules, and the bars come from
                // repeating that row down each column.
                BitMatrix bitMatrix = multiFormatWriter.encode(barcodeContents, BarcodeFormat.CODE_128, width, 1);
                Bitmap bmp = Bitmap.createBitmap(bitMatrix.getWidth(), height, Bitmap.Config.ARGB_8888);
                // Each matrix column becomes one bitmap column of a single color. For example, a
                // 300-wide matrix in a 120-pixel-tall view gives a 300x120 bitmap made of
                // 120-pixel stripes.
                for (int x = 0; x < bitMatrix.getWidth(); x++) {
                    int[] pixels = new int[height];
                    Arrays.fill(pixels, bitMatrix.get(x, 0) ? Color.BLACK : Color.WHITE);
                    bmp.setPixels(pixels, 0, 1, x, 0, 1, height);
                }
                this.fragment.binding.barcodeImageView.setImageBitmap(bmp);
            } catch (Exception e) {
                Log.e("Barcode", "Error", e);
            }
        }
    }
}
