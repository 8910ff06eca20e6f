/*
 * Mirrors a cache flag onto the dashboard: true shows editing and false hides it, and either way
 * the current page title is re-notified afterwards.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.database.cache2.FlagListener;

public final class DatabaseSyncListener
  implements FlagListener
{
  private final DashboardCallbacks target;
  
  public DatabaseSyncListener(DashboardCallbacks view)
  {
    this.target = view;
  }
  
  @Override
  public final void onFlagChanged(boolean flag)
  {
    if (flag) {
      this.target.showEditing();
    } else {
      this.target.hideEditing();
    }
    this.target.notifyCurrentPageTitle();
  }
}
