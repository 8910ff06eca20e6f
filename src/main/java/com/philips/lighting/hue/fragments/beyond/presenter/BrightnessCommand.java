/*
 * Holds one applier update: values in color-then-brightness order, the immediate flag, and the
 * creating presenter.
 */
package com.philips.lighting.hue.fragments.beyond.presenter;

final class BrightnessCommand {
    Integer[] values;
    boolean immediate;
    final BeyondPresenter owner;

    private BrightnessCommand(BeyondPresenter presenter) {
        this.owner = presenter;
    }

    BrightnessCommand(BeyondPresenter presenter, byte ignore) {
        this(presenter);
    }
}
