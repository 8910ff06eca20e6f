/*
 * Fans SDK events out to registered SdkListeners and to one-shot callbacks. Each notify method
 * wraps its data in an Action and hands it to an ActionExecutor, which runs it straight away on
 * the calling thread. Every listener or callback therefore returns before the notify call does,
 * and an exception thrown by one reaches the caller and skips those after it.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.DataCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.ConnectionNotifier;
import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HueEventNotifier extends ConnectionNotifier
{
  public static HueEventNotifier instance = null;
  /**
   * Read directly by the task classes; as a copy-on-write list, each iteration sees a snapshot, so
   * a listener may add or remove listeners while it is being notified.
   */
  List listeners;
  public boolean enabled;
  /** Set while a sensor search polls the bridge for new sensors. */
  public boolean sensorSearchRunning;

  private HueEventNotifier()
  {
    listeners = new CopyOnWriteArrayList();
    enabled = true;
  }
  
  /**
   * Lazily creates the one shared notifier; synchronization stops two first callers from each
   * making an instance.
   */
  public static synchronized HueEventNotifier getInstance() {
    if (instance == null) 
      instance = new HueEventNotifier();
    return instance;
  }
  
  @Override
  public final void addListener(SdkListener listener) {
    // Null listeners are ignored but duplicates are kept, so a listener added twice hears each
    // event twice.
    if (listener != null)
      listeners.add(listener);
  }
  
  @Override
  public final void removeListener(SdkListener listener)
  {
    // List.remove drops only the first occurrence of a listener added more than once.
    if (listener != null)
      listeners.remove(listener);
  }

  public final void notifyError(int code, String message) {
    // The runnable given to execute is ignored, so passing null here and below is fine.
    new ActionExecutor(new NotifyErrorTask(this, code, message)).execute(null);
  }
  
  public final void notifyResourceChanged(int resource, LightApi api)
  {
    List list = new ArrayList();
    // Boxes the single resource into a one-item list, so 3 becomes [3], and reuses the list path.
    list.add(Integer.valueOf(resource));
    notifyResourcesChanged(list, api);
  }
  
  public final void notifyResourcesChanged(List list, LightApi api)
  {
    new ActionExecutor(new NotifyResourceListTask(this, list, api)).execute(null);
  }
  
  public final void notifyDiscovery(ListCallback callback, List list, boolean finish) {
    if (callback != null)
      new ActionExecutor(new NotifyDiscoveryTask(this, callback, list, finish)).execute(null);
  }
  
  public final void notifyMap(DataCallback callback, Map map, List list)
  {
    if (callback != null)
      new ActionExecutor(new NotifyMapTask(this, callback, map, list)).execute(null);
  }
  
  public final void notifyFinished(DataCallback callback) {
    if (callback != null)
      new ActionExecutor(new NotifySimpleTask(this, callback)).execute(null);
  }

  public final void notifyIndexedError(DataCallback callback, int code, String message) {
    if (callback != null)
      new ActionExecutor(new NotifyIndexedErrorTask(this, callback, code, message)).execute(null);
  }
  
  public final void notifyListChanged(ItemsCallback callback, List list) {
    if (callback != null)
      new ActionExecutor(new NotifyListTask(this, callback, list)).execute(null);
  }
  
  public final void notifyAction(ItemsCallback callback) {
    if (callback != null)
      new ActionExecutor(new NotifyFinishedTask(this, callback)).execute(null);
  }
}
