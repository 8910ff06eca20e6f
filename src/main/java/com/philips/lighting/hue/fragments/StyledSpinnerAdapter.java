package com.philips.lighting.hue.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.philips.lighting.hue.common.helpers.TypefaceHelper;

/**
 * The Class StyledSpinnerAdapter renders the selected item of a spinner with white text and its drop-down items with
 * black text on a white background.
 */
public final class StyledSpinnerAdapter extends ArrayAdapter<String>
{

    /**
     * Instantiates a new styled spinner adapter.
     *
     * @param aContext
     *            the context
     * @param aObjects
     *            the objects
     */
    public StyledSpinnerAdapter(final Context aContext, final String[] aObjects)
    {
        // This layout's root is a CheckedTextView. Both overrides below rely on that for their
        // casts.
        super(aContext, android.R.layout.simple_spinner_dropdown_item, aObjects);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getDropDownView(final int aPosition, final View aConvertView, final ViewGroup aParent)
    {
        // The drop-down rows get black text on white, with no check mark.
        CheckedTextView textView = (CheckedTextView) super.getDropDownView(aPosition, aConvertView, aParent);

        TypefaceHelper.applyLightFont(textView);
        textView.setCheckMarkDrawable(null);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @Override
    public final View getView(final int aPosition, final View aConvertView, final ViewGroup aParent)
    {
        // The closed spinner shows the selection in white text, also without a check mark.
        CheckedTextView textView = (CheckedTextView) super.getView(aPosition, aConvertView, aParent);
        textView.setTextColor(Color.WHITE);
        textView.setCheckMarkDrawable(null);
        TypefaceHelper.applyLightFont(textView);
        return textView;
    }
}
