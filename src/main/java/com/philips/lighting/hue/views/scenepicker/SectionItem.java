package com.philips.lighting.hue.views.scenepicker;

/**
 * Represents a section header in a {@link SceneListAdapter} item list.
 */
public final class SectionItem implements ListItem
{
    /**
     * Shown in R.id.section_name by SceneListAdapter.getView.
     */
    public final String title;

    public SectionItem(String title)
    {
        this.title = title;
    }

    @Override
    public final ItemType getType()
    {
        return ItemType.SECTION;
    }
}
