package com.philips.lighting.hue.customcontrols.picker.items;

import com.philips.lighting.hue.common.callback.Transformer;

//*
//* Maps an item's color properties to a view position
//*

public interface ItemMapper extends Transformer
{
    //*
    //* Default Mapper
    //*

    public static final ItemMapper DEFAULT = new DefaultItemMapper();
}
