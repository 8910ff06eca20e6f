/*
 * Selection callback bound to one NavigationSection: it has the NavigationController show that
 * section, then registers DashboardFragment with NavigationRules as a stacked fragment.
 */
package com.philips.lighting.hue.views.navigation;

import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.navigation.NavigationRules;

final class SectionSelectionHandler implements SelectionListener
{
    /**
     * Fixed at construction, so every selection shows this same section.
     */
    private final NavigationSection section;
    final NavigationController owner;
    
    SectionSelectionHandler(final NavigationController navigationController, final NavigationSection navigationSection)
    {
        owner = navigationController;
        section = navigationSection;
    }
    
    @Override
    public final void onSelected()
    {
        owner.showSection(section);
        NavigationRules.registerStackedFragment(DashboardFragment.class);
    }
}
