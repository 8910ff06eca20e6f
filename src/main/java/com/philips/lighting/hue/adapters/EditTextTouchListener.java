/*
 * Row touch handler for EditableOptionAdapter: when LightCacheManager reports a local connection,
 * focuses the row's field and asks the input method manager to show the keyboard for it.
 */
package com.philips.lighting.hue.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.views.custom.EditText;

final class EditTextTouchListener implements android.view.View.OnTouchListener
{

    final EditableOptionAdapter adapter;

    final EditText editText;

    EditTextTouchListener(EditableOptionAdapter adapterIn, EditText edittext)
    {
        adapter = adapterIn;

        editText = edittext;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        if(LightCacheManager.getInstance().isLocalConnected())
        {
            editText.requestFocus();
            ((InputMethodManager)adapter.context.getSystemService("input_method")).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        // Returns false so the touch is not consumed and the row's normal handling still runs.
        return false;
    }
}
