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
    // true maps to onSuccess and false to onFailure. onFinished always follows either one.
    if (flag) {
      this.target.onSuccess();
    } else {
      this.target.onFailure();
    }
    this.target.onFinished();
  }
}
