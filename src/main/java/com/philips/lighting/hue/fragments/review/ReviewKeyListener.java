package com.philips.lighting.hue.fragments.review;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.philips.lighting.hue.customcontrols.PopupContent;

/**
 * Handles the back key only while the presenter has unsaved changes.
 */
final class ReviewKeyListener implements DialogInterface.OnKeyListener
{
    ReviewKeyListener(ReviewDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int key, KeyEvent event)
    {
        boolean result = false; // by default the event is not handled here

        // only respond to back button
        if (fragment.presenter.isDirty() && key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            PopupContent frame = fragment.presenter.createToolbar();

            if (frame != null)
            {
                // The toolbar's primary action runs instead of the dismiss runnable when one is
                // set.
                Runnable runnable = frame.getPrimaryAction(); // check if a callback is defined

                if (runnable != null)
                {
                    runnable.run(); // run the toolbar's primary action
                }
                else
                {
                    ReviewDialogFragment.getDismissRunnable().run(); // dismiss
                }
            }
            else
            {
                ReviewDialogFragment.getDismissRunnable().run(); // dismiss
            }

            result = true; // don't let the back button through, we've handled this case
        }

        return result;
    }

    final ReviewDialogFragment fragment;
}
