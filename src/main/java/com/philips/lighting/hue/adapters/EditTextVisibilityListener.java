/*
 * Hides the soft keyboard through EditableOptionAdapter.hideKeyboard when the field reports it is
 * no longer visible, so the keyboard does not stay up for a hidden field; becoming visible does
 * nothing.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnVisibilityChangedListener;

final class EditTextVisibilityListener implements OnVisibilityChangedListener
{

    final EditableOptionAdapter adapter;

    final EditText editText;

    EditTextVisibilityListener(EditableOptionAdapter adapterIn, EditText edittext)
    {
        adapter = adapterIn;
        editText = edittext;
    }

    @Override
    public final void onVisibilityChanged(boolean flag)
    {
        if(!flag)
        {
            EditableOptionAdapter.hideKeyboard(adapter, editText);
        }
    }
}
