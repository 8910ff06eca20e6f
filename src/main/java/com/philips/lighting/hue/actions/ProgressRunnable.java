/*
 * Posted on ScheduleSaver's main-looper handler to pass a progress value to its Transformer on the
 * main thread.
 */
package com.philips.lighting.hue.actions;

final class ProgressRunnable implements Runnable {

  final ScheduleSaver owner;
  final int progress;

  ProgressRunnable(ScheduleSaver owner, int progress) {
    this.owner = owner;
    this.progress = progress;
  }

  @Override
  public final void run() {
    this.owner.progressListener.transform(this.progress);
  }
}
