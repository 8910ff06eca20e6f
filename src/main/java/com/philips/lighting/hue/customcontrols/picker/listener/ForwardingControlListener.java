package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.HueItemFocusCallback;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ColorPickerStateUpdater;
import com.philips.lighting.hue.customcontrols.picker.callbacks.GroupFactory;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;

/**
 * <strong>ForwardingControlListener callback implementation class.</strong>
 * <p>
 * Updates the {@link PickerManager} for UI actions and forwards state callbacks to the current listener.
 */
public final class ForwardingControlListener implements ControlListener {

  private PickerManager model;
  private HueItemFocusCallback notifier;
  /**
   * Starts as the no-op listener so every forwarding method works before setListener is called.
   */
  private StateListener listener = ControlListener.NO_OP;
  private ActionListener actions = ActionListener.NO_OP;
  private GroupFactory helper = new GroupFactory();

  public ForwardingControlListener(PickerManager model, HueItemFocusCallback notifier) {
    this.model = model;
    this.notifier = notifier;
    // The model receives the assign, remove and clear actions, so the NO_OP initializer above is
    // always replaced here.
    this.actions = model;
  }


  /**
   * @param listener The StateListener to forward state callbacks to.
   */
  @Override
  public final void setListener(StateListener listener) {
    this.listener = listener;
  }


  /** Forwards to the listener: {@inheritDoc} */
  @Override
  public final void onFocusChanged(HueItem lightItem, boolean focus) {
    listener.onFocusChanged(lightItem, focus);
  }


  /** Move the item to the top, then forward: {@inheritDoc} */
  @Override
  public final void onAttach(HueItem lightItem) {
    // The model is reordered before the listener hears of it, so the listener already sees the
    // item on top.
    model.moveToTop(lightItem);
    listener.onAttach(lightItem);
  }


  /** If the given HueItem is a Light, remove it from the model, then forward. {@inheritDoc} */
  @Override
  public final void onStart(HueItem hueItem) {
    if (hueItem instanceof Light) {
      // Only Lights leave the model; groups and other items stay registered.
      model.removeLight((Light) hueItem);
    }
    listener.onStart(hueItem);
  }


  /** If the given HueItem is an enabled Toggle, set the placement's color to the Item's color. {@inheritDoc} */
  @Override
  public final void onPlacement(HueItem hueItem, Placement placement, boolean animate) {
    if (hueItem instanceof MultiLightSource) {
      PickerItem item = model.getItemFor(hueItem);
      if (item instanceof ToggleItem) {
        ToggleItem toggle = (ToggleItem) item;
        if (toggle.isEnabled()) {
          // An enabled toggle replaces the touched color and temperature with the item's own
          // state. It also clears the forwarded animate flag, so the change is applied without
          // animation.
          LightState state = ColorUtils.getLightState(item.getItem());
          placement.color = state.getRgbColor();
          placement.value = state.getBaseColorTemperature();
          animate = false;
        }
      }
    }
    // Runs for every item after any toggle override, so the updater sees the final color and
    // value.
    new ColorPickerStateUpdater(hueItem).apply(placement);
    listener.onPlacement(hueItem, placement, animate);
  }


  /** Forwards to the listener. {@inheritDoc} */
  @Override
  public final void onStop(HueItem lightItem) {
    listener.onStop(lightItem);
  }


  /** Forwards to the listener. {@inheritDoc} */
  @Override
  public final void onCancel(HueItem lightItem) {
    listener.onCancel(lightItem);
  }


  /** Return the target's Item if the given source is a LightGroup: {@inheritDoc} */
  @Override
  public final PickerItem resolveAction(HueItem source, HueItem target) {
    // Sources that are not LightGroups trigger no assignment and get the root item back.
    PickerItem item = PickerItem.ROOT_ITEM;
    if (source instanceof LightGroup) {
      actions.onAssign(source, target);
      item = model.getItemFor(target);
    }
    return item;
  }


  /** Assign the source and focus it if it's a LightGroup: {@inheritDoc} */
  @Override
  public final void onMoved(HueItem source, HueItem target, int duration) {
    if (source instanceof LightGroup) {
      actions.onAssignIndexed(source, target, duration);
      // Focus is moved only after the indexed assignment has been passed on.
      this.notifier.focusHueItem(source);
    }
  }


  /** Remove the given item if it's a LightGroup: {@inheritDoc} */
  @Override
  public final void onReleased(HueItem lightItem) {
    if (lightItem instanceof LightGroup) {
      actions.onRemove(lightItem);
    }
  }


  /** Build a ColorGroupItem including the given HueItem: {@inheritDoc} */
  @Override
  public final ColorGroupItem buildInfo(HueItem lightItem) {
    LightGroup group = helper.createGroup(lightItem);
    // The new group's children are cleared before its lights are registered. The cast then assumes
    // the model returns a ColorGroupItem for a group it has just registered.
    this.actions.onClear(group);
    this.model.refreshGroup(group);
    return (ColorGroupItem) this.model.getItemFor(group);
  }
}
