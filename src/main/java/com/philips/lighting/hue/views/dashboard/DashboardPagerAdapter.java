/*
 * Builds one DashboardPageFragment per dashboard page from a PageAdapter. It tracks live fragments
 * by page number and remembers the primary fragment so callers can reach its LightTable.
 * destroyItem also unregisters that page's listener on the DashboardPager, so the container must
 * be a DashboardPager or the cast fails.
 */
package com.philips.lighting.hue.views.dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.grid.LightTable;
import com.philips.lighting.hue.views.dashboard.page.DashboardPageFragment;

import java.util.HashMap;
import java.util.Map;

public class DashboardPagerAdapter
  extends FragmentStatePagerAdapter
{
  private static final String TAG = DashboardPagerAdapter.class.getSimpleName();
  private DashboardPageFragment currentPage;
  /**
   * Page number to live fragment, added in instantiateItem and removed in destroyItem.
   */
  private Map pageFragments = new HashMap();
  private final PageAdapter pageAdapter;
  
  public DashboardPagerAdapter(FragmentManager paramFragmentManager, PageAdapter paramDashboardAdapter)
  {
    super(paramFragmentManager);
    this.pageAdapter = paramDashboardAdapter;
  }
  
  /**
   * Each new fragment wraps the page obtained from PageAdapter with the flag true.
   */
  public Fragment getItem(int paramInt)
  {
    return DashboardPageFragment.newInstance(this.pageAdapter.getPage(paramInt, true));
  }
  
  public int getCount()
  {
    return this.pageAdapter.getPageCount();
  }
  
  /**
   * A NullPointerException from the base class is logged, and null is returned instead of
   * propagating.
   */
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    Object localObject = null;
    try
    {
      localObject = super.instantiateItem(paramViewGroup, paramInt);
      if ((localObject instanceof DashboardPageFragment)) {
        this.pageFragments.put(paramInt, (DashboardPageFragment)localObject);
      }
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
      ViewUtils.logException();
    }
    return localObject;
  }
  
  public CharSequence getPageTitle(int paramInt)
  {
    return "Page " + paramInt;
  }
  
  /**
   * A fragment that reports itself destroyed skips the base removal. The page listener is
   * unregistered regardless.
   */
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    if ((!(paramObject instanceof DashboardPageFragment)) || (!((DashboardPageFragment)paramObject).isDestroyed())) {
      super.destroyItem(paramViewGroup, paramInt, paramObject);
    }
    ((DashboardPager)paramViewGroup).unregisterPageListener(paramInt);
    if ((paramObject instanceof DashboardPageFragment)) {
      this.pageFragments.remove(Integer.valueOf(paramInt));
    }
  }
  
  /**
   * Returns PagerAdapter's POSITION_UNCHANGED (-1) or POSITION_NONE (-2). A fragment with grid
   * state keeps its place unless its view list is empty. Everything else, including fragments
   * without grid state, is recreated on notifyDataSetChanged.
   */
  public int getItemPosition(Object paramObject)
  {
    if (((paramObject instanceof DashboardPageFragment)) && (((DashboardPageFragment)paramObject).getGridState() != null))
    {
      DashboardPageFragment fragment = (DashboardPageFragment)paramObject;
      if (fragment.getGridState() == null) {
        return -1;
      }
      if (fragment.getGridState() != null)
      {
        if (fragment.getGridState().views.size() == 0) {
          return -2;
        }
        return -1;
      }
    }
    return -2;
  }
  
  /**
   * Assumes every item object is a DashboardPageFragment.
   */
  public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    this.currentPage = ((DashboardPageFragment)paramObject);
    super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
  }
  
  /**
   * Null until a primary item has been set.
   */
  public final LightTable getCurrentTable()
  {
    LightTable localLightTable = null;
    if (this.currentPage != null) {
      localLightTable = this.currentPage.getLightTable();
    }
    return localLightTable;
  }
}
