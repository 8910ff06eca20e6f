/*
 * Action bar menu with one save item from only_save_actions. Selecting it runs saveAction, set
 * directly or through setActionRunnable, once the base handler has declined the item.
 * setSaveEnabled stores a flag and refreshes the menu, and populateMenu uses that flag to tint the
 * save icon. setMenuPopulator is not supported and throws.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;

/**
 * Action bar menu with a single save action.
 */
public final class SaveActionsMenuHandler extends ActionBarHelper2 implements ActionBarConfigurable {

    /**
     * Starts false; populateMenu passes its negation as the tint flag for the save icon.
     */
    private boolean saveEnabled = false;

    public Runnable saveAction;

    /**
     * Creates the action bar.
     * @param activity The base fragment activity the action bar belongs to
     */
    public SaveActionsMenuHandler(HueBaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);

        if (!handled) {
            int itemId = item.getItemId();
            switch (itemId) {
                case R.id.save:
                    // A null saveAction still counts as handled, so the save item never falls
                    // through.
                    if (saveAction != null) {
                        saveAction.run();
                    }
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    @Override
    public final void setActionRunnable(Runnable runnable) {
        this.saveAction = runnable;
    }

    @Override
    public final void setMenuPopulator(MenuPopulator menuPopulator) {
        throw new UnsupportedOperationException("Not implemented!");
    }

    @Override
    public final int getMenuResource() {
        return R.menu.only_save_actions;
    }

    @Override
    public final int[] getMenuItemIds() {
        return new int[] { R.id.save };
    }

    public final void setSaveEnabled(boolean isEnabled) {
        this.saveEnabled = isEnabled;
        // The flag is read only in populateMenu, so the menu is refreshed for the change to take
        // effect.
        refreshMenu();
    }

    @Override
    public final void populateMenu(Menu menu) {
        tintMenuItemIcon(menu, R.id.save, !this.saveEnabled);
        super.populateMenu(menu);
    }
}
