/*
 * Callback receiving the name of a changed shape property, such as width or height.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

public interface PropertyListener {
  void onPropertyChanged(String property);

  /**
   * The null property listener.
   */
  PropertyListener NONE = new NullPropertyListener();
}
