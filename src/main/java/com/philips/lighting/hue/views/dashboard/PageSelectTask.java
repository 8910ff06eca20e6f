/*
 * Runnable posted after an item move; when run, it asks the pager to refresh if this is the last
 * page during editing.
 */
package com.philips.lighting.hue.views.dashboard;

final class PageSelectTask
  implements Runnable
{
  final PagerActionListener parent;
  final int page;
  
  PageSelectTask(PagerActionListener paramListener, int paramInt)
  {
    this.parent = paramListener;
    this.page = paramInt;
  }
  
  @Override
  public final void run()
  {
    this.parent.pager.finishEditIfLast(this.page);
  }
}
