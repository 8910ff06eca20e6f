package com.philips.lighting.hue.customcontrols.picker.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.collections.AcceptAllPredicate;
import com.philips.lighting.hue.common.collections.Action;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.collections.NoOpAction;
import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.listener.ControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.DragListener;
import com.philips.lighting.hue.customcontrols.picker.matchers.LightMatcher;
import com.philips.lighting.hue.customcontrols.picker.matchers.MatcherRegistry;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.store.ItemStore;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * <strong>PickerPositioner helper class.</strong>
 * <p>
 * This class collects the common layout logic for color and ct pickers, primarily concerning drag handling.
 */
public final class PickerPositioner implements DragListener {

  /** Constant {@link Point} instance representing an unknown position. */
  public static final Point UNSET = PickerItem.NO_POSITION;

  /** Constant {@link Point} instance representing a zero offset. */
  public static final Point ZERO_OFFSET = new Point();

  /**
   * Seeded once, when the class loads, and shared by randomOffset and randomPointIn.
   */
  private static Random random = new Random(System.nanoTime());

  /**
   * Package-private because PlacementCallback reads it directly.
   */
  ControlListener listener = ControlListener.NO_OP;
  private final EnabledFlag config;
  private ItemStore areaProvider;
  /**
   * Makes the blocking areas reset only once per gesture; onDragEnd sets it back to true.
   */
  private boolean firstDrag = true;
  /**
   * dragStart and itemOrigin stay UNSET until onDragStart. dragDelta and snapped are reused and
   * overwritten on every move.
   */
  private Point dragStart = UNSET, itemOrigin = UNSET, dragDelta = new Point(), snapped = new Point();
  private Rect bounds = new Rect();
  private final int dragThreshold;

  public PickerPositioner(Context context, ItemStore areaProvider, EnabledFlag config) {
    this.areaProvider = areaProvider;
    this.config = config;
    // This is a 10 dp dead zone. For example, at a density of 2 the finger must move more than 20
    // px on one axis before the item follows.
    this.dragThreshold = ViewUtils.dipToPx(context, 10);
  }


  /**
   * Assign the valid bounds in which to constrain the snap point.
   * 
   * @param bounds The allowable bounds.
   */
  public final void setBounds(Rect bounds) {
    // The rectangle is kept by reference, not copied. findNearestPoint uses it to tell whether an
    // area lies on the container edge.
    this.bounds = bounds;
  }


  /**
   * @param listener The current ControlListener.
   */
  public final void setListener(ControlListener listener) {
    this.listener = listener;
  }


  /**
   * Cache the gesture's starting {@link Point}: {@inheritDoc}
   */
  @Override
  public final void onDragStart(Point touched, PickerItem touchSource, List touchAreas) {
    // Copies are stored, so later changes to the caller's Points cannot shift the drag origin.
    this.dragStart = new Point(touched);
    this.itemOrigin = new Point(touchSource.getMappedPoint());
  }


  /**
   * Snap the dragged item to the nearest allowed point: {@inheritDoc}
   */
  @Override
  public final void onDragMove(Point dragPosition, PickerItem dragSource, List dragTargets, List selections) {
    if (this.firstDrag) {
      this.firstDrag = false;
      // On the first move of a gesture, whether or not it passes the threshold, areas whose type
      // the item cannot use are reset.
      collectBlockingAreas(dragSource, new ClearCallback(this));
    }
    // Moves inside the dead zone are ignored, so a tap does not shift the item.
    if (isPastThreshold(dragPosition)) {
      Point base = this.dragStart;
      Point delta = ZERO_OFFSET;

      // If either point is UNSET, the item stays at its origin through ZERO_OFFSET. For example,
      // origin (100,50), start (10,10) and current (40,25) give (130,65) before snapping.
      if (!UNSET.equals(dragPosition) && !UNSET.equals(base)) {
        this.dragDelta.x = dragPosition.x - base.x;
        this.dragDelta.y = dragPosition.y - base.y;
        delta = this.dragDelta;
      }

      this.snapped.set(this.itemOrigin.x + delta.x, this.itemOrigin.y + delta.y);
      Point position = snapTo(this.snapped, dragSource);

      if (position.x != this.snapped.x || position.y != this.snapped.y) {
        this.snapped.set(position.x, position.y);
      }
      // Sends force=true for live drag updates.
      this.listener.onPlacement(dragSource.getItem(), resolvePlacement(this.snapped), true);
    }
  }


  /**
   * Report a Placement for the given item to the listener.
   * 
   * @param item The PickerItem being manipulated.
   * @param force The value assigned to {@link Placement#animate}.
   */
  public final void animateItem(PickerItem item, boolean force) {
    List items = Collections.singletonList(item);
    Transformer callback = new ContentLookup(this);
    runAnimation(items, callback, force);
  }


  /**
   * Report a Placement for each of the given PickerItems to the listener.
   * 
   * @param items The list of PickerItems.
   */
  public final void animateItems(List items) {
    Transformer callback = new ResultMapper(this);
    runAnimation(items, callback, false);
  }


  /**
   * The accept-all predicate visits every item. The force value becomes each Placement's animate
   * flag.
   */
  private void runAnimation(List items, Transformer resolver, boolean force) {
    AcceptAllPredicate tester = new AcceptAllPredicate();
    PlacementCallback callback = new PlacementCallback(this, resolver, force);
    ListUtils.filterAndVisit(items, tester, callback);
  }


  /**
   * Commit the last snap from the drag move callback. {@inheritDoc}
   */
  @Override
  public final void onDragEnd(Point dragPosition, PickerItem dragSource, List touchTargets, List touchAreas) {
    // The end point is applied only past the threshold. The release action runs for blocking areas
    // either way, and the flag reset lets the next gesture clear them again.
    if (isPastThreshold(dragPosition)) {
      onDragMove(dragPosition, dragSource, touchTargets, touchAreas);
    }
    collectBlockingAreas(dragSource, new ReleaseAction(this));
    this.firstDrag = true;
  }


  /**
   * Both comparisons are strict, so a move of exactly dragThreshold pixels does not count.
   */
  private boolean isPastThreshold(Point dragPosition) {
    int xDiff = Math.abs(this.dragStart.x - dragPosition.x);
    int yDiff = Math.abs(this.dragStart.y - dragPosition.y);
    return xDiff > this.dragThreshold || yDiff > this.dragThreshold;
  }


  /**
   * @param dragPosition The drag point to test.
   * @param dragSource The current item.
   * @return The nearest snap point.
   */
  public final Point snapTo(Point dragPosition, PickerItem dragSource) {
    // A null point gives UNSET. So does an item that matches no area.
    return dragPosition != null ? findNearestPoint(dragPosition.x, dragPosition.y, dragSource) : UNSET;
  }


  /**
   * @return A PointF with random percentage x/y values ranging from 20 to 80.
   */
  public static PointF randomOffset() {
    // Each axis is 20 plus nextFloat() times 60, so it lies in [20, 80) and never reaches 80.
    PointF result = new PointF((float) 20, 20);
    result.x += random.nextFloat() * 60;
    result.y += random.nextFloat() * 60;
    return result;
  }


  /**
   * @param selection The given AreaSelection.
   * @return A {@link Point} identifying a random place within the area.
   */
  public static Point randomPointIn(AreaSelection selection) {
    ShapeProperties shape = selection.getBitmapView().getDimensions();
    PointF point = randomOffset();

    // The offsets are percentages, hence the factor 0.01. For example, width 200 and x 50 give 100
    // before the shift by the area origin.
    int x = (int) (shape.getWidth() * point.x * 0.01f);
    int y = (int) (shape.getHeight() * point.y * 0.01f);

    Point result = new Point(x, y);
    result.offset(shape.getX(), shape.getY());

    return result;
  }


  /**
   * Runs the given callback on all areas whose type the given item does not match.
   * 
   * @param source The {@link PickerItem} by which to identify Areas.
   * @param callback The callback to run.
   * @return The visited areas.
   */
  private List collectBlockingAreas(PickerItem source, Action callback) {
    // This is the inverse of collectAreas: it visits the areas whose type the item does not match,
    // color areas before CT areas.
    AcceptAllPredicate tester = new AcceptAllPredicate();
    List result = new LinkedList();

    List areaTypes = new LinkedList();
    areaTypes.add(AreaType.COLOR_AREA);
    areaTypes.add(AreaType.CT_AREA);

    for (Iterator typeIterator = areaTypes.iterator(); typeIterator.hasNext();) {
      AreaType type = (AreaType) typeIterator.next();
      if (!findSpecFor(source).matches(source.getItem(), type)) {
        List filtered = ListUtils.filterAndVisit(this.areaProvider.getItemsByType(type), tester, callback);
        result.addAll(filtered);
      }
    }
    return result;
  }


  private static int distance(int x1, int y1, int x2, int y2) {
    // The result is truncated to int. For example, (0,0)-(3,4) gives 5 and (0,0)-(1,1) gives 1. It
    // is used only to compare candidates.
    return (int) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
  }


  /**
   * For each matching area, clamps the point into the snap rect, then corrects for item size at
   * container edges. Returns the candidate closest to the raw point, or UNSET when no area
   * matches.
   */
  Point findNearestPoint(int x, int y, PickerItem item) {
    List selections = findMatchingAreas(item);
    Point bestPoint = UNSET;
    int bestMetric = 0;

    for (Iterator i = selections.iterator(); i.hasNext();) {
      Point testPoint = null;

      AreaSelection selection = (AreaSelection) i.next();
      Rect snapRect = selection.getBitmapView().getDimensions().getRect(true);
      Rect drawRect = selection.getBitmapView().getDimensions().getRect(false);

      // A point on or beyond an edge is moved one pixel inside. For example, left 10 with x 5 or x
      // 10 gives 11.
      if (x <= snapRect.left) {
        testPoint = new Point(snapRect.left + 1, y);
      } else if (x >= snapRect.right) {
        testPoint = new Point(snapRect.right - 1, y);
      } else {
        testPoint = new Point(x, y);
      }

      if (y <= snapRect.top) {
        testPoint.y = snapRect.top + 1;
      } else if (y >= snapRect.bottom) {
        testPoint.y = snapRect.bottom - 1;
      }

      Point touched = item.getPosition();
      Rect views = item.getItemState().getDimensions().getRect();

      // Subtracting the item's position gives where the item's shape would start and end if placed
      // at the candidate.
      Point topLeft = new Point(testPoint.x - touched.x, testPoint.y - touched.y);
      Point bottomRight = new Point(topLeft.x + views.width(), topLeft.y + views.height());

      // Up to half the item's size may overhang the snap rect. Horizontal overhang is disabled
      // while config.enabled is set.
      int allowanceX = views.width() / 2;
      int allowanceY = views.height() / 2;

      if (this.config.enabled) {
        allowanceX = 0;
      }

      // The item is pulled back only when the snap rect reaches the container bounds. For example,
      // left 0, allowance 20 and topLeft.x -30 move testPoint.x by +10.
      if ((topLeft.x < snapRect.left - allowanceX) && (snapRect.left <= this.bounds.left)) {
        testPoint.x = testPoint.x + (snapRect.left - allowanceX - topLeft.x);
      } else if ((bottomRight.x > snapRect.right + allowanceX) && (snapRect.right >= this.bounds.right)) {
        testPoint.x = testPoint.x + (allowanceX + snapRect.right - bottomRight.x);
      }

      // The top edge allows no overhang and tests drawRect rather than snapRect against the
      // bounds. The bottom edge keeps allowanceY.
      if ((topLeft.y < snapRect.top) && (drawRect.top <= this.bounds.top)) {
        testPoint.y = testPoint.y + (snapRect.top - topLeft.y);
      } else if ((bottomRight.y > snapRect.bottom + allowanceY) && (drawRect.bottom >= this.bounds.bottom)) {
        testPoint.y = testPoint.y + (snapRect.bottom + allowanceY - bottomRight.y);
      }

      // The first candidate is taken unconditionally. Because the test below is strict, ties keep
      // the earlier area, with color areas before CT areas.
      if (bestPoint.equals(UNSET)) {
        bestPoint = testPoint;
        bestMetric = distance(x, y, bestPoint.x, bestPoint.y);
      } else {
        int mag = distance(x, y, testPoint.x, testPoint.y);
        if (mag < bestMetric) {
          bestPoint = testPoint;
          bestMetric = mag;
        }
      }
    }
    return bestPoint;
  }


  /**
   * @param point The Point to test.
   * @param item The PickerItem whose areas are tested.
   * @return true if the Point is its own nearest snap point for the item, false otherwise.
   */
  public final boolean hitsItem(Point point, PickerItem item) {
    // PointMatcher's answer does not depend on the area it is given. The hit is therefore true
    // when any area matches and the point is its own nearest snap point.
    boolean hit = false;
    if (point != null) {
      int x = point.x;
      int y = point.y;
      Predicate tester = new PointMatcher(this, x, y, item);
      List matchedAreas = collectAreas(item, tester, new NoOpAction());
      hit = !matchedAreas.isEmpty();
    }
    return hit;
  }


  /**
   * Return the areas whose type the given item matches and that pass the predicate, passing them to the given
   * callback.
   * 
   * @param item The {@link PickerItem} by which to identify Areas.
   * @param tester The predicate to apply to each item in turn.
   * @param callback The Action to apply to resultant Items.
   * @return A new Collection containing the matched items.
   */
  private List collectAreas(PickerItem item, Predicate tester, Action callback) {
    List result = new LinkedList();

    List areaTypes = new LinkedList();
    areaTypes.add(AreaType.COLOR_AREA);
    areaTypes.add(AreaType.CT_AREA);

    for (Iterator i = areaTypes.iterator(); i.hasNext();) {
      AreaType type = (AreaType) i.next();
      if (findSpecFor(item).matches(item.getItem(), type)) {
        List filtered = ListUtils.filterAndVisit(this.areaProvider.getItemsByType(type), tester, callback);
        result.addAll(filtered);
      }
    }
    return result;
  }


  /**
   * The matcher is looked up by the runtime class of the wrapped item, not by the PickerItem.
   */
  private static LightMatcher findSpecFor(PickerItem item) {
    return MatcherRegistry.getInstance().getMatcher(item.getItem().getClass());
  }


  /**
   * @param item The PickerItem.
   * @return All areas whose type the item matches.
   */
  public final List findMatchingAreas(PickerItem item) {
    AcceptAllPredicate tester = new AcceptAllPredicate();
    return collectAreas(item, tester, new NoOpAction());
  }


  /**
   * Constructs a Placement for the given Point.
   * 
   * @param touchPoint A {@link Point} describing the relevant MotionEvent.
   * @return A Placement instance for the specified Point.
   */
  public final Placement placementAt(Point touchPoint) {
    return resolvePlacement(touchPoint);
  }


  /**
   * Resolves the Placement for the given Point and marks it as pinned.
   * 
   * @param touchPoint The {@link Point} for which to calculate a Placement.
   * @return The pinned Placement.
   */
  Placement pinnedPlacementAt(Point touchPoint) {
    Placement placement = resolvePlacement(touchPoint);
    placement.pinned = true;
    return placement;
  }


  /**
   * Calculates the point for the given percentage X and Y values within the target area. If the point is outside
   * the area's bounds, it will be limited to the bounds.
   * 
   * @param areaIndex Index of the area among the areas of the given type.
   * @param areaType The color type of the Area.
   * @param offsets The X and Y offsets within the target Area, as percentage values in the range 0 to 100.
   * @return A {@link Point} describing the equivalent location; may be {@link #UNSET}.
   */
  public final Point pointForArea(int areaIndex, AreaType areaType, PointF offsets) {
    Point result = UNSET;
    List items = this.areaProvider.getItemsByType(areaType);

    // An out-of-range index or an empty list gives UNSET. For example, x 10, width 200 and offset
    // 50 give 110 before clamping.
    if (!items.isEmpty() && (areaIndex >= 0) && (areaIndex < items.size())) {
      AreaSelection selection = (AreaSelection) items.get(areaIndex);
      ShapeProperties properties = selection.getBitmapView().getDimensions();

      result = new Point(properties.getX(), properties.getY());
      result.offset((int) (properties.getWidth() * offsets.x * 0.01), (int) (properties.getHeight() * offsets.y * 0.01));

      Rect bitmap = properties.getRect(true);
      // Clamps onto the snap rect edges inclusively, unlike findNearestPoint, which keeps one
      // pixel inside.
      if (result.x < bitmap.left) {
        result.x = bitmap.left;
      }
      if (result.x > bitmap.right) {
        result.x = bitmap.right;
      }
      if (result.y < bitmap.top) {
        result.y = bitmap.top;
      }
      if (result.y > bitmap.bottom) {
        result.y = bitmap.bottom;
      }
    }
    return result;
  }


  /**
   * @param touchPoint The {@link Point} for which to calculate a Placement.
   * @return The Placement for the {@link Point}.
   */
  public final Placement resolvePlacement(Point touchPoint) {
    Placement result = null;

    if (touchPoint == null) {
      result = Placement.EMPTY;
    } else {
      List visibleAreas = this.areaProvider.findItemsAt(touchPoint.x, touchPoint.y);
      // The list is expected to be non-empty; the last entry is used. AreaSelection.DEFAULT means
      // no area was hit.
      AreaSelection selection = (AreaSelection) visibleAreas.get(visibleAreas.size() - 1);

      if (!selection.equals(AreaSelection.DEFAULT)) {
        AreaType areaType = selection.getAreaType();
        // indexOf gives -1 if the selection is not in the list for its type.
        int areaIndex = this.areaProvider.getItemsByType(areaType).indexOf(selection);

        ShapeProperties areaShape = selection.getBitmapView().getDimensions();
        Point itemPoint = new Point(touchPoint);
        // Converted to area-local coordinates before the color and CT are sampled.
        itemPoint.offset(-areaShape.getX(), -areaShape.getY());

        Integer value = selection.getCtValue(itemPoint.x, itemPoint.y);
        Color color = selection.getColorAt(itemPoint.x, itemPoint.y);

        PointF offsets = new PointF();
        // A zero size gives 0 instead of dividing by zero. For example, local x 50 in width 200
        // gives 25.0.
        offsets.x = areaShape.getWidth() == 0 ? 0 : (float) itemPoint.x * 100 / areaShape.getWidth();
        offsets.y = areaShape.getHeight() == 0 ? 0 : (float) itemPoint.y * 100 / areaShape.getHeight();

        result = new Placement(areaIndex, areaType, offsets, color, value);
      } else {
        result = Placement.EMPTY;
      }
    }
    return result;
  }
}
