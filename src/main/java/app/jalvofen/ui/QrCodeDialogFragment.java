/*
 * Shows a dialog that draws the "image" argument string as a QR code and raises the activity
 * window to full brightness while it is open. onCreateView saves the window's current
 * screenBrightness, sets full brightness and styles the dialog window. It then encodes the string
 * as a 400 by 400 ZXing bit matrix, copied pixel by pixel into a bitmap. A missing or empty
 * string, or an encoding error, shows a problem icon and a message dialog instead. onViewCreated
 * runs the MotionLayout transition to its end state, and onDismiss restores the saved brightness
 * through setWindowBrightness.
 */
package app.jalvofen.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.motion.widget.MotionLayout;

import app.features.Utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import ru.gkgazoil.R;

public class QrCodeDialogFragment extends HiltQrCodeDialogFragmentBase {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onCreate from getContext and used to load the fallback problem drawable.
     */
    public ViewComponentManager.FragmentContextWrapper wrapperContext;

    public WindowManager.LayoutParams params;

    public MotionLayout motionLayout;

    public String qrContent;

    /**
     * The activity window's brightness before this dialog raised it, restored in onDismiss.
     */
    public Float originalBrightness;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wrapperContext = (ViewComponentManager.FragmentContextWrapper) getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null when the argument is missing, which leads to the error branch in
            // onCreateView.
            qrContent = arguments.getString("image");
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_qr_code, container, false);

        motionLayout = view.findViewById(R.id.qr_code_dialog_fragment__motion_layout);
        ImageView imageView =
                view.findViewById(R.id.image__qr_code__dialog_fragment__image_view);
        Button closeButton =
                view.findViewById(R.id.close__qr_code__dialog_fragment_button);

        params = requireActivity().getWindow().getAttributes();
        // Must be read before the next line changes the value, or onDismiss would restore full
        // brightness.
        originalBrightness = params.screenBrightness;
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Touches outside the dialog do not close it, so it is closed only through the key
            // listener or the close button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new QrCodeDialogKeyListener());
        }

        // A null or empty string never reaches the encoder; both show the problem icon and the
        // error message.
        if (qrContent != null && !qrContent.equals("")) {
            QRCodeWriter writer = new QRCodeWriter();

            try {
                BitMatrix bitMatrix = writer
                    .encode(qrContent, BarcodeFormat.QR_CODE, 400, 400);

                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // Pixels are stored row by row, so (x, y) sits at y * width + x; for example, with
                // width 400, pixel (5, 2) is index 805.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; ++y) {
                    int offset = y * width;

                    for (int x = 0; x < width; ++x) {
                        pixels[offset + x] = bitMatrix.get(x, y)
                            ? Color.BLACK : Color.WHITE;
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888);
                // The stride equals width because the rows in pixels are packed with no padding.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                imageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();

                imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                                wrapperContext, R.drawable.ic_report_problem_24px));

                Utils.showMessageDialog(
                        getString(R.string.decodeQRCodeError), requireActivity());
            }
        } else {
            imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                            wrapperContext, R.drawable.ic_report_problem_24px));

            Utils.showMessageDialog(getString(R.string.decodeQRCodeError), requireActivity());
        }

        closeButton.setOnClickListener(new FragmentClickListener(1, this));

        return view;
    }

    public final void onViewCreated(View view) {
        // Called from the framework overload below after the view exists, so motionLayout is
        // already set.
        motionLayout.transitionToState(R.id.end);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        onViewCreated(view);
    }

    public final void setWindowBrightness(Float brightness) {
        // Reads the attributes again on each call, changes only screenBrightness and writes them
        // back, since the window applies the change only through setAttributes.
        params = requireActivity().getWindow().getAttributes();
        params.screenBrightness = brightness;
        requireActivity().getWindow().setAttributes(params);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Puts back the value saved in onCreateView after the dialog closes.
        setWindowBrightness(originalBrightness);
    }
}
