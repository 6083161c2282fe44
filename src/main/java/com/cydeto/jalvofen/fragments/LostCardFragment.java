/*
 * Shows a fixed placeholder screen for a lost card. onCreateView inflates the layout, confirms
 * that four child views exist and returns its root. Otherwise it throws an exception that names
 * the first view found missing.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jalvofen.ui.HiltLostCardFragmentBase;

import ru.gkgazoil.R;

import androidx.viewbinding.ViewBindings;

public class LostCardFragment extends HiltLostCardFragmentBase {
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lost_card, container, false);

        // Make sure the layout holds all required views
        int missingId = R.id.info_logout_plug__main_fragment__text_view;
        if ((TextView) ViewBindings.findChildViewById(view, R.id.info_logout_plug__main_fragment__text_view) != null) {
            // The root is cast before the remaining checks, so a root that is not a
            // ConstraintLayout throws ClassCastException even when every view exists.
            ConstraintLayout layout = (ConstraintLayout) view;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.logout_plug__main_fragment__image_view) != null) {
                if ((TextView) ViewBindings.findChildViewById(view, R.id.logout_plug__main_fragment__text_view) != null) {
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.phone_logout_plug__main_fragment__text_view)
                            != null) {
                        return layout;
                    }
                    // Each else branch records the view whose lookup just failed, in the check
                    // order text, image, text, phone text; if the first lookup fails, the initial
                    // value is kept.
                    missingId = R.id.phone_logout_plug__main_fragment__text_view;
                } else {
                    missingId = R.id.logout_plug__main_fragment__text_view;
                }
            } else {
                missingId = R.id.logout_plug__main_fragment__image_view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
