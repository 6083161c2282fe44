/*
 * Displays a coupon's barcode. onCreateView inflates the layout and checks that the image view and
 * both text views exist, then wraps them in a FragmentCouponBarCodeBinding. It fills the texts
 * from the navigation arguments and gives the image view a BarcodeLayoutListener built with the
 * same arguments. If the layout lacks any of the three views, onCreateView throws instead of
 * returning.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.jalvofen.ui.BarcodeLayoutListener;
import app.jalvofen.ui.CouponBarCodeFragmentArgs;
import app.jalvofen.ui.CouponBarCodeSheetBase;

import com.google.android.material.textview.MaterialTextView;

import ru.gkgazoil.databinding.FragmentCouponBarCodeBinding;

import ru.gkgazoil.R;

import androidx.viewbinding.ViewBindings;

public class CouponBarCodeFragment extends CouponBarCodeSheetBase {
    public static final int defaultCode;

    public FragmentCouponBarCodeBinding binding;

    static {
        defaultCode = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coupon_bar_code, container, false);

        // missingId is moved to the next ID before each lookup, so when a lookup fails it already
        // names that view; for example, a layout without itemText ends in an exception naming
        // itemText.
        int missingId = R.id.barcodeImageView;
        AppCompatImageView barcodeImageView = ViewBindings.findChildViewById(v, R.id.barcodeImageView);
        if (barcodeImageView != null) {
            missingId = R.id.barcodeText;
            MaterialTextView barcodeText = ViewBindings.findChildViewById(v, R.id.barcodeText);
            if (barcodeText != null) {
                missingId = R.id.itemText;
                MaterialTextView itemText = ViewBindings.findChildViewById(v, R.id.itemText);
                if (itemText != null) {
                    // The cast requires the layout's root to be a ConstraintLayout.
                    binding = new FragmentCouponBarCodeBinding((ConstraintLayout) v, barcodeImageView, barcodeText, itemText);
                    CouponBarCodeFragmentArgs args = CouponBarCodeFragmentArgs.fromBundle(getArguments());

                    binding.barcodeText.setText(args.getBarcode());
                    binding.itemText.setText(args.getItemName());

                    // Listen for layout changes of the barcode image view
                    binding.barcodeImageView.addOnLayoutChangeListener(new BarcodeLayoutListener(this, args));

                    return binding.getRoot();
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the ID
        // into its full resource name for the message.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
