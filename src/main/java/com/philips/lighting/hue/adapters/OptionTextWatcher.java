/*
 * Writes the field's text into the bound IdentifiedItem's id after each change, so the items that
 * EditableOptionAdapter.findValue reads carry the latest edits.
 */
package com.philips.lighting.hue.adapters;

import android.text.Editable;

import com.philips.lighting.hue.model.IdentifiedItem;

final class OptionTextWatcher extends SimpleTextWatcher
{
    final EditableOptionAdapter adapter;

    final IdentifiedItem option;

    OptionTextWatcher(EditableOptionAdapter adapterIn, IdentifiedItem optionIn)
    {
        adapter = adapterIn;
        option = optionIn;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        option.id = s.toString();
    }
}
