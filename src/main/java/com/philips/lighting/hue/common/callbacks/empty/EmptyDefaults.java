/*
 * Gathers one shared do-nothing object for each callback, listener and SDK interface used in the
 * code, plus default pojos and a default Point, so callers can pass or keep these instead of null.
 * Every field is public static final and is built once when the class loads. All users therefore
 * get the same instance, and a reference comparison with a field tells whether a default is in
 * use. Outside this package, the package-private Empty classes are reachable only through these
 * fields.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import android.graphics.Point;
import android.view.View;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.common.bridge.listeners2.AccessPointListener;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionCallbacks;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.bridge.listeners2.SimpleCallback;
import com.philips.lighting.hue.common.bridge.listeners2.VoidListener;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.StringPair;
import com.philips.lighting.hue.bridge.api.NameValuePair;

import java.util.concurrent.Callable;

/**
 * Shared empty implementations of callbacks and pojos, to be used in place of null.
 */
public final class EmptyDefaults
{

  /*
   * pojos
   */

  public static final Bridge emptyBridge = new Bridge();
  /**
   * Built with the no-argument constructor as one shared object, so any change to its state is
   * seen by every holder of this default, just as with emptyBridge above.
   */
  public static final AccessPoint emptyAccessPoint = new AccessPoint();

  /*
   * callbacks
   */

  public static final BridgeListener emptyBridgeListener = new NoOpBridgeListener();
  public static final BridgeConfigurationListener emptyBridgeConfigListener = new NoOpBridgeConfigListener();
  public static final AccessPointListener emptyAccessPointListener = new NoOpAccessPointListener();
  public static final BridgeStateListener emptyBridgeEventListener = new NoOpBridgeEventListener();
  public static final ConnectionListener emptyStateListener = new NoOpStateListener();
  /**
   * Its isConnecting answers false while isActive and isReady answer true, so this default reports
   * an idle but ready state rather than all false.
   */
  public static final ConnectionCallbacks emptySearchListener = new NoOpBridgeSearchListener();
  /**
   * Reuses the NO_OP constant that LightsChangeListener declares instead of a class from this
   * package, so this field holds whatever that constant holds.
   */
  public static final LightsChangeListener emptyState = LightsChangeListener.NO_OP;
  public static final LightsListener emptyStatusListener = new NoOpBridgeStatusListener();
  public static final AdListener emptyAdListener = new NoOpAdListener();
  public static final ProgressListener emptyErrorListener = new NoOpErrorListener();
  public static final BridgeStateCallback emptyCallbacks = new NoOpBridgeCallbacks();
  public static final ListUpdateListener emptyListListener = new NoOpListListener();
  public static final SceneListener emptySceneListener = new NoOpSceneListener();
  public static final PropertyListener emptyPresenceListener = new NoOpPresenceListener();
  public static final SimpleCallback emptyProgressListener = new NoOpProgressListener();
  public static final StringPair emptyConfiguration = new StringPair();
  /**
   * Requests sent here never reach their callbacks; getResourceCache() returns one shared cache
   * holding four empty Hashtables.
   */
  public static final LightApi emptySdkManager = new SdkManager();
  public static final NameValuePair emptyCache = new NameValuePair();
  public static final VoidListener emptySimpleListener = new NoOpSimpleListener();
  
  /*
   * Native core types.
   */

  public static final View.OnTouchListener emptyTouchListener = new EmptyTouchListener();
  public static final View.OnClickListener emptyClickListener = new EmptyClickListener();
  /**
   * Returns false from onLongClick, which in the Android view framework leaves the long click
   * unconsumed; emptyTouchListener likewise returns false from onTouch.
   */
  public static final View.OnLongClickListener emptyLongClickListener = new EmptyLongClickListener();
  public static final Runnable emptyRunnable = new EmptyRunnable();
  /**
   * A raw Callable whose call() returns false boxed as a Boolean, not null, so a caller casting
   * the result to Boolean gets FALSE.
   */
  public static final Callable emptyCallable = new EmptyCallable();
  
  /*
   * Graphics types.
   */
  
  public static final Point originPoint = new Point( -1, -1 );
}
