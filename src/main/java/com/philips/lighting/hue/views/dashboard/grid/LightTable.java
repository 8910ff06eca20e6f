/*
 * Lays out one dashboard page of tile views on a grid and moves them by drag and drop. PageState
 * pages supplies and caches the view for each cell. onMeasure derives cellWidth and cellHeight
 * from the config and the grid offsets, and onLayout centers each attached tile in its cell unless
 * the tile is in excludedViews. Editing mode is entered through startEditing or beginEditing and
 * left through a click in onClick or through endEditing; it rebuilds the children and starts one
 * shared wiggle animation on each. placeView handles a drop: it picks the nearest cell, animates
 * the move or swap, and leaves the bookkeeping to callables and animation listeners. setPage must
 * run before a layout pass or any cell lookup, because both read pages.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.DashboardPager;
import com.philips.lighting.hue.views.dashboard.animation.WiggleAnimationFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class LightTable extends ViewGroup implements View.OnClickListener
{
    /**
     * Built lazily by getEditingAnimation. The same instance is started on every child and added
     * to each move's AnimationSet.
     */
    private Animation        editingAnimation;
    /**
     * Created by setContainer and set on every tile by attachTouchListener, so tiles attached
     * before setContainer runs get no touch listener.
     */
    private LightTableTouchListener touchListener;

    DashboardPager container;
    /**
     * gridLeft and gridTop mark where cell (0, 0) starts inside this view; they shift cell
     * origins, hit tests and nearest-cell centers.
     */
    int gridLeft;
    int gridTop;
    /**
     * The right and bottom margins only shrink the space that onMeasure divides among the cells.
     */
    private int paddingRight;
    private int paddingBottom;

    /**
     * Set in onMeasure. While either is 0, cellAt reports every point as GridCell.EMPTY.
     */
    int cellWidth                = 0;
    int cellHeight               = 0;

    /**
     * EMPTY has 0 rows and 0 columns, so fillCells, onLayout and the nearest-cell searches do
     * nothing until a real config arrives.
     */
    GridConfig config              = GridConfig.EMPTY;
    /**
     * Never null, because setLightTableListener and release both fall back to NONE.
     */
    LightTableListener listener            = LightTableListener.NONE;

    boolean   editing               = false;
    /**
     * Views whose position is controlled by an animation or a drop; onLayout leaves them where
     * they are. beginEditing and endEditing empty the set.
     */
    Set<View> excludedViews         = new HashSet<View>();
    /**
     * Set only by release. Afterwards cellAt returns EMPTY and TouchHandler ignores pending
     * messages.
     */
    boolean   released              = false;
    /**
     * Supplies the view for each cell index, creating and caching it on first request; set by
     * setPage.
     */
    PageState pages;

    // Helpers used by the runnables and listeners of this package.

    // Returns the child whose top-left corner lies between the cell's corner and its center
    static View childInCell(final LightTable table, final int index)
    {
        final GridCell cell = GridCell.fromIndex( index, table.config );
        // A width and height of 0 make cellOrigin return the cell's center. With cellWidth 120,
        // gridLeft 10 and column 1, the center x is 120 + 60 + 10 = 190, while the corner x is
        // 130.
        final Point center = table.cellOrigin( cell.getColumn(), cell.getRow(), 0, 0 );
        final Point corner = new Point();
        corner.x = cell.getColumn() * table.cellWidth + table.gridLeft;
        corner.y = cell.getRow() * table.cellHeight + table.gridTop;
        // The first matching child in child order wins; the method returns null when no child
        // qualifies.
        for( int i = 0; i < table.getChildCount(); i++ )
        {
            final View child = table.getChildAt( i );
            if( child.getLeft() >= corner.x && child.getLeft() <= center.x
                    && child.getTop() >= corner.y && child.getTop() <= center.y )
            {
                return child;
            }
        }
        return null;
    }

    static void addViewAt(final LightTable table, final int index, final boolean deferred)
    {
        // getView may create and cache the view. It returns null for a position the page's filter
        // marks occupied.
        final View view = table.pages.getView( index, table.editing );
        // A view that already has a parent is skipped, so the same tile is never added twice.
        if( view != null && view.getParent() == null )
        {
            table.attachTouchListener( view );
            if( deferred )
            {
                // A deferred view is added invisible and handed to a posted PopInRunnable,
                // which runs on a later turn of the message loop.
                view.setVisibility( View.INVISIBLE );
                table.addView( view );
                table.post( new PopInRunnable( table, view ) );
            }
            else
            {
                // An immediate view starts wiggling at once if editing is on.
                table.addView( view );
                table.startEditingAnimation( view );
            }
        }
    }

    static void notifyViewPicked(final LightTable table, final View view)
    {
        // Picks are reported only outside editing mode.
        if( !table.editing )
        {
            table.listener.onViewPicked( view );
        }
    }

    static void attachTouchListenerTo(final LightTable table, final View view)
    {
        table.attachTouchListener( view );
    }

    static void startEditingAnimationOn(final LightTable table, final View view)
    {
        table.startEditingAnimation( view );
    }

    public LightTable(Context context, AttributeSet attrs)
    {
        this( context.getApplicationContext(), attrs, 0 );
    }

    public LightTable(final Context context)
    {
        this( context.getApplicationContext(), null );
    }

    public LightTable(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super( context.getApplicationContext(), attrs, defStyle );
    }

    // Returns true if editing mode was entered, false if it was already on
    public final boolean startEditing()
    {
        boolean changed = true;
        // The container call and the posted runnable happen only on the transition into editing.
        if( !editing )
        {
            container.setEditing( true );
            beginEditing();
            // Posted, so it runs on a later turn of the message loop, after the current event is
            // handled.
            post( new ClearDragRunnable( this ) );
        }
        else
        {
            changed = false;
        }

        return changed;
    }

    public final void endDrag()
    {
        listener.onDragEnded();
    }

    public final boolean isEditing()
    {
        return editing;
    }

    /**
     * Returns the index of the tile actually drawn under (x, y). It returns -1 when the point is
     * outside the grid, when the cell has no view, or when the point misses the view's bounds.
     */
    public final int indexAt(final int x, final int y)
    {
        GridCell cell = cellAt( x, y );
        final View view = viewAt( cell );

        if( view != null )
        {
            final float testX = x;
            final float testY = y;

            final int left;
            final int top;

            // On API 11 and later, getX and getY include the view's translation, so the test uses
            // where the tile is drawn. Older releases offer only the layout position.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
            {
                left = (int)view.getX();
                top = (int)view.getY();
            }
            else
            {
                left = view.getLeft();
                top = view.getTop();
            }

            // The comparisons are strict, so a point on an edge misses. With left 100 and width
            // 80, x = 100 and x = 180 miss, while x = 101 hits.
            final boolean withinCell = testX > left && testX < left + view.getWidth()
                    && testY > top && testY < top + view.getHeight();

            if( !withinCell )
            {
                cell = GridCell.EMPTY;
            }
        }
        else
        {
            cell = GridCell.EMPTY;
        }

        return !cell.equals( GridCell.EMPTY ) ? cell.toIndex( config ) : -1;
    }

    @Override
    public void onClick(final View v)
    {
        // Every click is reported as a tap. Only while editing does a click also leave editing
        // mode and post a refresh.
        listener.onTap();
        if( editing )
        {
            container.setEditing( false );
            endEditing();
            post( new RefreshRunnable( this ) );
        }
    }

    final void notifyMoved(final View view, final GridCell cell, final boolean animate)
    {
        // An EMPTY cell is reported as index -1, and animate is passed as the listener's last
        // argument.
        listener.onViewMoved( view, cell.toIndex( config ), editing, animate );
    }

    public int getPageNumber()
    {
        return pages.pageNumber;
    }

    /**
     * Excludes the dragged view and the view at newCell from layout. It animates the dragged view
     * to newCell and, for a real swap, the other view to oldCell. Both animations share
     * highafiveCallback, so each caller passes a LatchedCallable whose count equals the number of
     * animations started. afterCallback runs right away, not when the animations end.
     */
    private void animateSwap(final View view, final GridCell oldCell, final GridCell newCell,
            final Callable highafiveCallback, final Callable afterCallback)
    {
        final View viewAtDropLocation = viewAt( newCell );

        excludedViews.add( view );
        if( viewAtDropLocation != null )
        {
            excludedViews.add( viewAtDropLocation );
        }

        animateToCell( view, newCell, highafiveCallback );
        if( viewAtDropLocation != null )
        {
            // When the two cells are equal, as in placeView's cross-page drop, only the dragged
            // view moves.
            if( !oldCell.equals( newCell ) )
            {
                animateToCell( viewAtDropLocation, oldCell, highafiveCallback );
            }
        }

        if( afterCallback != null )
        {
            // Any exception from afterCallback is caught and handed to ViewUtils.noOpA, so
            // placeView still returns normally.
            try
            {
                afterCallback.call();
            }
            catch (final Exception e)
            {
                ViewUtils.noOpA();
            }
        }
    }

    private void animateToCell(final View view, final GridCell cell, final Callable highFiveCallback)
    {
        final Point start = new Point( view.getLeft(), view.getTop() );
        final Point origin = originFor( cell, view );
        final Point diff = difference( start, origin );

        final AnimationSet set = new AnimationSet( true );

        // The shared editing animation goes into the set, so the view keeps it while it moves.
        final Animation wiggle = getEditingAnimation();

        // A TranslateAnimation is relative to the view's layout position, so it runs from (0, 0)
        // to diff. A view at left 40 moving to origin 160 translates by 120.
        final Animation translate = createTranslation( new Point( 0, 0 ), diff );
        translate.setAnimationListener( new CallbackAnimationListener( this, highFiveCallback,
                view ) );

        set.addAnimation( wiggle );
        set.addAnimation( translate );

        // A view that still holds an AnimationSet from an earlier move is taken out of
        // excludedViews and hidden, and a layout is requested. The next onLayout may then place it
        // back on its own cell.
        if( view.getAnimation() != null )
        {
            if( view.getAnimation() instanceof AnimationSet )
            {
                excludedViews.remove( view );
                view.setVisibility( View.INVISIBLE );
                requestLayout();
            }
        }

        // The set is started on a later turn of the message loop through ShowAnimationRunnable.
        post( new ShowAnimationRunnable( this, view, set ) );
    }

    private static Point difference(final Point a, final Point b)
    {
        return new Point( b.x - a.x, b.y - a.y );
    }

    /**
     * Builds a 150 ms eased translation. Fill-after keeps the view drawn at its end point, because
     * the animation does not change its layout position.
     */
    private static TranslateAnimation createTranslation(final Point from, final Point to)
    {
        final TranslateAnimation translate = new TranslateAnimation( from.x, to.x, from.y, to.y );
        translate.setDuration( 150 );
        translate.setFillEnabled( true );
        translate.setFillAfter( true );
        translate.setInterpolator( new AccelerateDecelerateInterpolator() );
        return translate;
    }

    /**
     * Maps a point in this view to the grid cell that contains it, or to EMPTY.
     */
    final GridCell cellAt(final int x, final int y)
    {
        GridCell cell;

        if( released )
        {
            cell = GridCell.EMPTY;
        }
        else
        {
            // Before the first measure both sizes are 0, and dividing by them would throw.
            if( cellWidth <= 0 || cellHeight <= 0 )
            {

                cell = GridCell.EMPTY;
            }
            else
            {

                // Integer division truncates toward zero. With gridLeft 20 and cellWidth 100, x =
                // 250 gives column 2, but x = 15 also gives column 0. That is why x < gridLeft is
                // checked below.
                final int column = ( x - gridLeft ) / cellWidth;
                final int row = ( y - gridTop ) / cellHeight;
                cell = new GridCell( row, column );
                if( x < gridLeft || y < gridTop
                        || cell.getColumn() > config.columns - 1 || cell.getRow() > config.rows - 1 )
                {
                    cell = GridCell.EMPTY;
                }
            }
        }
        return cell;
    }

    private View viewAt(final GridCell cell)
    {
        // An EMPTY cell becomes index -1 before the lookup.
        return pages.getView( cell.toIndex( config ), editing );
    }

    public final void beginEditing()
    {
        if( !editing )
        {
            // The flag is set before reloadCells so that each getView call rebinds the page's
            // views in editing mode.
            editing = true;
            // Clearing excludedViews lets the next layout put every tile back on its cell.
            excludedViews.clear();
            reloadCells();
            startChildAnimations();
        }
    }

    private void startChildAnimations()
    {
        final Animation wiggle = getEditingAnimation();
        for( int i = 0; i < getChildCount(); i++ )
        {
            getChildAt( i ).startAnimation( wiggle );
        }
    }

    public final void reloadCells()
    {
        // Animations are cleared before the views leave the table.
        clearChildAnimations();
        this.removeAllViews();
        // -1 skips no index, since every real index is 0 or more.
        fillCells( -1 );
        if( editing )
        {
            startChildAnimations();
        }
        requestLayout();
    }

    public void setConfiguration(final GridConfig config)
    {
        // A null config falls back to EMPTY. Cell sizes change only on the next onMeasure.
        this.config = config == null ? GridConfig.EMPTY : config;
        post( new CancelScrollRunnable( this ) );
    }

    public Animation getEditingAnimation()
    {
        if( editingAnimation == null )
        {
            editingAnimation = new WiggleAnimationFactory( getContext() ).createWiggle();
        }
        return editingAnimation;
    }

    public final void endEditing()
    {
        if( editing )
        {
            // The flag is cleared before reloadCells so that the views are rebound out of editing
            // mode.
            editing = false;
            clearChildAnimations();
            excludedViews.clear();
            reloadCells();
        }
    }

    private void clearChildAnimations()
    {
        for( int i = 0; i < getChildCount(); i++ )
        {
            getChildAt( i ).clearAnimation();
        }
    }

    public final void setPage(final PageState newPages, final GridConfig config,
            final boolean editing, final int indexToSkip)
    {
        // Sets the editing flag directly rather than through beginEditing or endEditing. pages
        // rebinds its cached views on the first getView in fillCells if its own flag differs.
        this.editing = editing;
        this.pages = newPages;
        this.config = config;

        // The previous page's views are removed before the new page's views are added.
        removeAllViews();

        // The tile at indexToSkip stays cached in newPages but is not attached.
        fillCells( indexToSkip );
        if( this.editing )
        {
            startChildAnimations();
        }

        // From here on, newPages reports its changes to a LightTableTileListener bound to this
        // table.
        newPages.listener = new LightTableTileListener( this );
    }

    private void fillCells(final int indexToSkip)
    {
        for( int row = 0; row < config.rows; row++ )
        {
            for( int col = 0; col < config.columns; col++ )
            {
                // Cells are visited row by row, so indices rise 0, 1, 2 in order.
                final int index = GridCell.indexOf( row, col, config );
                final View tile = pages.getView( index, editing );
                if( tile != null )
                {
                    if( indexToSkip != index )
                    {
                        // Only unparented tiles are added, since ViewGroup.addView throws for a
                        // view that already has a parent. Tiles already in this table stay as they
                        // are.
                        if( tile.getParent() == null )
                        {
                            attachTouchListener( tile );
                            this.addView( tile );
                        }
                    }
                }
            }
        }
    }

    private void attachTouchListener(final View view)
    {
        view.setOnTouchListener( touchListener );
    }

    /**
     * Handles a tile dropped with its top-left corner at (x, y), coming from sourceIndex on
     * sourcePage. The view is added, laid out at the drop point and kept out of onLayout, so it
     * stays where it was dropped until an animation moves it. Its center decides the target cell.
     */
    public final void placeView(final View view, final int sourcePage, final int sourceIndex,
            final int x, final int y)
    {
        excludedViews.add( view );
        this.addView( view );

        view.layout( x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight() );

        final int centerX = x + view.getMeasuredWidth() / 2;
        final int centerY = y + view.getMeasuredHeight() / 2;

        // A drop from another page goes to the nearest cell, or to the nearest empty cell when the
        // nearest one has a view. When no cell is empty, the tile slides away under a
        // RemoveAnimationListener.
        if( sourcePage != getPageNumber() )
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent( "Dashboard_SceneMoved", "destination",
                    "otherPage" );

            GridCell newHome = nearestCell( centerX, centerY );
            if( viewAt( newHome ) != null )
            {
                newHome = nearestOpenCell( newHome );
            }
            if( !newHome.equals( GridCell.EMPTY ) )
            {
                final Callable highFiveCallback = new DashboardActionCallable( this, view,
                        sourcePage, sourceIndex, newHome );
                // The latch count is 1 because only the dragged view animates; oldCell and newCell
                // are the same cell.
                animateSwap( view, newHome, newHome, new LatchedCallable( 1, highFiveCallback ),
                        null );
            }
            else
            {
                final Point a = new Point( view.getLeft(), view.getTop() );
                final Point b = originFor( GridCell.fromIndex( sourceIndex, config ), view );
                final int pagerPosition = container.getCurrentItem();
                // The source cell is shifted one table width toward the source page. With a width
                // of 1080, a source origin x of 40, source page 2 and current page 1, the target x
                // becomes 1120, past the right edge.
                b.x = sourcePage > pagerPosition ? b.x + getMeasuredWidth() : b.x - getMeasuredWidth();

                final Point diff = difference( a, b );

                final AnimationSet set = new AnimationSet( true );
                final Animation wiggle = getEditingAnimation();
                final Animation translate = createTranslation( new Point( 0, 0 ), diff );
                translate.setAnimationListener( new RemoveAnimationListener( this, view ) );

                set.addAnimation( wiggle );
                set.addAnimation( translate );

                // Any running animation is cleared before the slide-away set starts.
                view.clearAnimation();
                view.startAnimation( set );
            }
        }
        else
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent( "Dashboard_SceneMoved", "destination",
                    "samePage" );

            GridCell newCell = nearestCell( centerX, centerY );

            final GridCell previousCell = GridCell.fromIndex( sourceIndex, config );

            // The flag is true when the cell lies inside the maxVisible square; otherwise the drop
            // reverts to previousCell. A config from configForSize caps rows and columns at
            // maxVisible, so nearestCell stays inside that square.
            final boolean noConsolidatedAvailable = newCell.getRow() < config.maxVisible
                    && newCell.getColumn() < config.maxVisible;
            if( !noConsolidatedAvailable )
            {
                newCell = previousCell;
            }
            final View viewAtTile = viewAt( newCell );

            // Dropping a tile back on its own cell while pages holds another view there puts the
            // dragged view back into pages. replaceView also fires onViewAdded.
            if( previousCell.equals( newCell ) && view != viewAtTile )
            {
                int index = newCell.toIndex( config );
                pages.replaceView( index, view );
            }

            // hasSwap is true exactly when animateSwap starts a second animation. The latch
            // therefore counts 2 and waits for both animations before ClearTilesCallable runs;
            // otherwise it counts 1.
            final boolean hasSwap = !newCell.equals( previousCell ) && viewAtTile != null;
            final int numHighFiveCallbacks = hasSwap ? 2 : 1;

            // MoveCallable runs as afterCallback, right after the animations are set up and not
            // when they end.
            final Callable viewSwitcher = new MoveCallable( this, newCell, previousCell,
                    sourceIndex, view, viewAtTile );

            final Callable tileRefresher = new LatchedCallable( numHighFiveCallbacks,
                    new ClearTilesCallable( this ) );

            animateSwap( view, previousCell, newCell, tileRefresher, viewSwitcher );
        }
    }

    /**
     * Centers each attached tile that is not in excludedViews in its cell, and skips tiles already
     * in place. Tiles with another parent or with no parent are left alone.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b)
    {
        final String message = "onLayout mExcludeFromLayout.size() = " + excludedViews.size();
        ViewUtils.noOpD();
        for( int row = 0; row < config.rows; row++ )
        {
            for( int column = 0; column < config.columns; column++ )
            {
                final int index = GridCell.indexOf( row, column, config );
                // getView may create and cache views for cells that have none yet.
                final View tile = pages.getView( index, editing );
                if( tile != null )
                {
                    if( tile.getParent() == this && !excludedViews.contains( tile ) )
                    {
                        final Point cellOrigin = cellOrigin( column, row, tile.getMeasuredWidth(),
                                tile.getMeasuredHeight() );
                        if( tile.getLeft() != cellOrigin.x || tile.getTop() != cellOrigin.y )
                        {
                            tile.layout( cellOrigin.x, cellOrigin.y, cellOrigin.x
                                    + tile.getMeasuredWidth(), cellOrigin.y + tile.getMeasuredHeight() );
                        }
                    }
                }
            }
        }
    }

    /** Starts the view's editing animation while editing */
    private void startEditingAnimation(final View view)
    {
        if( editing )
        {
            view.startAnimation( getEditingAnimation() );
        }
    }

    /**
     * Returns the top-left corner that centers a width by height box in the given cell. With
     * cellWidth 120, width 100, column 2 and gridLeft 10, x is 240 + 10 + 10 = 260.
     */
    final Point cellOrigin(final int column, final int row, final int width, final int height)
    {
        final Point point = new Point();
        point.x = ( column * cellWidth ) + ( cellWidth - width ) / 2 + gridLeft;
        point.y = ( row * cellHeight ) + ( cellHeight - height ) / 2 + gridTop;
        return point;
    }

    private Point originFor(final GridCell cell, final View view)
    {
        return cellOrigin( cell.getColumn(), cell.getRow(), view.getMeasuredWidth(),
                view.getMeasuredHeight() );
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        final int heightMode = MeasureSpec.getMode( heightMeasureSpec );

        int width = MeasureSpec.getSize( widthMeasureSpec );
        int height = MeasureSpec.getSize( heightMeasureSpec );

        // An UNSPECIFIED dimension falls back to the display size instead of the spec's size.
        if( widthMode == MeasureSpec.UNSPECIFIED )
        {
            width = ViewUtils.getDisplaySize().x;
        }

        if( heightMode == MeasureSpec.UNSPECIFIED )
        {
            height = ViewUtils.getDisplaySize().y;
        }

        // Cell sizes are recomputed only for a non-empty config; otherwise they keep their
        // previous values. A width of 1080 with gridLeft 20, paddingRight 20 and 5 columns gives
        // (1080 - 40) / 5 = 208.
        if( config.rows > 0 && config.columns > 0 )
        {
            cellWidth = ( width - gridLeft - paddingRight ) / config.columns;
            cellHeight = ( height - gridTop - paddingBottom ) / config.rows;
        }

        // A measure spec of 0 is UNSPECIFIED with size 0, so each child measures at its own
        // preferred size, whatever the cell size.
        measureChildren( 0, 0 );

        setMeasuredDimension( width, height );
    }

    /**
     * Fits 100 dp tiles, plus 14 vertical and 10 horizontal pixels of gap, into the given size and
     * caps the grid at 5 by 5. maxVisible is set to 5, so every cell of the result lies inside it.
     * With 300 px tiles in 1080 by 1800 px, rows are 1800 / 314 = 5 and columns are 1080 / 310 =
     * 3.
     */
    public static GridConfig configForSize(final int width, final int height,
            final Context context)
    {
        final int tileSize = ViewUtils.dipToPx( context, 100 );
        final int vGap = 14;
        final int hGap = 10;
        final int rows = height / ( tileSize + vGap );
        final int cols = width / ( tileSize + hGap );
        final int minSize = 5;
        final int denseSizeRow = Math.min( rows, minSize );
        final int denseSizeCol = Math.min( cols, minSize );

        return new GridConfig( denseSizeRow, denseSizeCol, minSize, tileSize );
    }

    public void setLightTableListener(final LightTableListener listener)
    {
        this.listener = listener == null ? LightTableListener.NONE : listener;
    }

    /**
     * Besides storing the pager, it creates the shared touch listener and makes this table its own
     * click listener, which routes clicks to onClick.
     */
    public void setContainer(final DashboardPager container)
    {
        this.container = container;
        touchListener = new LightTableTouchListener( this.getContext().getApplicationContext(),
                this );
        this.setOnClickListener( this );
    }

    /**
     * Detaches every child and drops the config, pager, animation and touch listener; listener
     * falls back to NONE.
     */
    public final void release()
    {
        removeAllViews();
        config = null;
        container = null;
        editingAnimation = null;
        listener = LightTableListener.NONE;
        excludedViews.clear();
        touchListener = null;
        released = true;
    }

    public final boolean isReleased()
    {
        return released;
    }

    /**
     * gridLeft and gridTop take effect at once in cellAt and cellOrigin. Cell sizes pick up all
     * four values on the next onMeasure.
     */
    public final void setGridOffsets(final int left, final int top, final int right, final int bottom)
    {
        this.gridLeft = left;
        this.gridTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    protected void dispatchSetPressed(final boolean pressed)
    {
        // The pressed state is not passed on to the children.
    }

    /**
     * Returns the empty cell closest to cell by straight-line distance in cell units, or EMPTY
     * when every cell has a view. min starts at the cell count, which exceeds any distance inside
     * the grid. Ties keep the lowest index: from (1, 1), free cells (0, 1) and (1, 2) are both 1
     * away, and (0, 1) wins. Each getView call may create and cache a view.
     */
    private GridCell nearestOpenCell(final GridCell cell)
    {
        Double min = config.columns * config.rows + 0.0;
        GridCell newHome = GridCell.EMPTY;
        for( int index = 0; index < config.rows * config.columns; index++ )
        {
            View view = pages.getView( index, editing );
            if( view == null )
            {
                GridCell candidate = GridCell.fromIndex( index, config );
                double distance = Math.sqrt( ( candidate.getColumn() - cell.getColumn() )
                        * ( candidate.getColumn() - cell.getColumn() ) + ( candidate.getRow() - cell.getRow() )
                        * ( candidate.getRow() - cell.getRow() ) );
                if( distance < min )
                {
                    min = distance;
                    newHome = candidate;
                }
            }
        }
        return newHome;
    }

    /**
     * Returns the cell whose center is closest to (x, y) in pixels. The search starts at 10000 px,
     * so a point farther than that from every center gives EMPTY, as does a 0 by 0 config. Columns
     * form the outer loop and only a strictly smaller distance replaces the best, so ties go to
     * the lower column and then the lower row.
     */
    private GridCell nearestCell(final int x, final int y)
    {
        GridCell cell = GridCell.EMPTY;

        Double min = 10000D;

        for( int column = 0; column < config.columns; column++ )
        {
            for( int row = 0; row < config.rows; row++ )
            {
                final int intX = gridLeft + column * cellWidth + cellWidth / 2;
                final int intY = gridTop + row * cellHeight + cellHeight / 2;

                final double distance = Math.sqrt( ( intX - x ) * ( intX - x )
                        + ( intY - y ) * ( intY - y ) );

                if( distance < min )
                {
                    min = distance;

                    cell = new GridCell( row, column );
                }
            }
        }

        return cell;
    }

    /**
     * Looks the view up through pages, so it may create and cache the view for that index.
     */
    public final View viewAtIndex(final int index)
    {
        return pages.getView( index, editing );
    }
}
