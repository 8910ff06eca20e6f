/*
 * Sets fonts loaded from the app's assets on every TextView in a view tree. Each typeface is
 * created from its asset on first use, kept in a static field and reused for the rest of the
 * process. Every public apply method picks one typeface and passes it, with the root view, to a
 * depth-first walk. The four book methods other than italic behave identically, as do
 * applyMediumFont and applyMediumFontToTree.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class TypefaceHelper {

    /**
     * Lazily loaded caches shared by all callers; null means the face has not been loaded yet.
     */
    private static Typeface lightTypeface = null;
    private static Typeface mediumTypeface = null;
    private static Typeface bookTypeface = null;
    private static Typeface bookItalicTypeface = null;
    private static Typeface boldTypeface = null;

    public static void applyLightFont(final View view) {

        final Typeface typeface = getLightTypeface(view.getContext());
        applyTypefaceRecursively(view, typeface);
    }

    public static void applyBoldFont(final View view) {

        final Typeface typeface = getBoldTypeface(view.getContext());
        applyTypefaceRecursively(view, typeface);
    }

    public static void applyBookFont(final View view) {

        final Typeface typeface = getBookTypeface(view.getContext());
        applyTypefaceRecursively(view, typeface);
    }

    /**
     * The italic face is loaded inline here and has no getter, so this method is its only use.
     */
    public static void applyBookItalicFont(final View view) {

        final Context context = view.getContext();
        if (bookItalicTypeface == null) {
            bookItalicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CentraleSans-BookItalic.otf");
        }
        applyTypefaceRecursively(view, bookItalicTypeface);
    }

    public static void applyBookFontToTree(final View view) {

        final Typeface typeface = getBookTypeface(view.getContext());

        applyTypefaceRecursively(view, typeface);

    }

    public static void applyMediumFont(final View view) {

        final Typeface typeface = getMediumTypeface(view.getContext());
        applyTypefaceRecursively(view, typeface);
    }

    public static void applyBookFontToLabels(final View view) {
        final Typeface typeface = getBookTypeface(view.getContext());
        applyTypefaceRecursively(view, typeface);
    }

    public static void applyMediumFontToTree(final View view) {

        final Typeface typeface = getMediumTypeface(view.getContext());

        applyTypefaceRecursively(view, typeface);

    }

    public static void applyBookFontToViews(final View view) {

        final Typeface typeface = getBookTypeface(view.getContext());

        applyTypefaceRecursively(view, typeface);
    }

    /**
     * Descends into ViewGroups and sets the typeface on TextViews, including subclasses such as
     * Button; other views are ignored. The try covers a single call. An exception inside one
     * child's walk is caught there and its siblings are still processed, while one raised in this
     * call's own loop stops the rest of it.
     */
    private static void applyTypefaceRecursively(final View view, final Typeface typeface) {
        try {
            if (view instanceof ViewGroup) {
                final int count = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = ((ViewGroup) view).getChildAt(i);

                    applyTypefaceRecursively(child, typeface);
                }
            }
            else if (view instanceof TextView) {

                final TextView textView = (TextView) view;
                textView.setTypeface(typeface);

            }
        }
        catch (final Exception e) {

            final String errorMessage = String.format("Error occured when trying to apply %s font for %s view", typeface, view);
            ViewUtils.logDebug();
        }
    }

    /**
     * The context is used only for the first load; later calls return the cached face whatever
     * context they pass.
     */
    public static Typeface getMediumTypeface(final Context context) {
        if (mediumTypeface == null) {
            mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CentraleSans-Medium.otf");
        }
        return mediumTypeface;
    }

    public static Typeface getLightTypeface(final Context context) {
        if (lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CentraleSans-Light.otf");
        }
        return lightTypeface;
    }

    public static Typeface getBookTypeface(final Context context) {
        if (bookTypeface == null) {
            bookTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CentraleSans-Book.otf");
        }
        return bookTypeface;
    }

    public static Typeface getBoldTypeface(final Context context) {
        if (boldTypeface == null) {
            // Unlike the other faces, this one is read from a .ttf asset.
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CentraleSans-Bold.ttf");
        }
        return boldTypeface;
    }

}
