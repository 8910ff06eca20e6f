/*
 * Stand-in for android.support.v4.app.FragmentBreadCrumbs: no served version of the support
 * library has it, and the framework's android.app.FragmentBreadCrumbs works only with framework
 * fragments and lacks the hooks the code overrides. A small replacement with the called members:
 * one crumb per back stack entry (its bread crumb title) that shouldViewBeVisible lets through;
 * a tap on a crumb pops the back stack to its entry.
 */
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentBreadCrumbs extends LinearLayout
{
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public void onBackStackChanged()
        {
            updateCrumbs();
        }
    };

    private FragmentManager fragmentManager;

    private Context crumbContext;

    public FragmentBreadCrumbs(Context context)
    {
        this(context, null);
    }

    public FragmentBreadCrumbs(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FragmentBreadCrumbs(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the crumbs of this fragment manager's back stack, with views made from the context.
     */
    public void setFragmentManager(FragmentManager manager, Context context)
    {
        if (fragmentManager != null && isAttachedToWindow())
        {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
        }

        fragmentManager = manager;
        crumbContext = context;

        if (isAttachedToWindow())
        {
            fragmentManager.addOnBackStackChangedListener(backStackListener);
        }

        updateCrumbs();
    }

    /**
     * Whether the entry gets a crumb; every entry does unless a subclass says otherwise.
     */
    protected boolean shouldViewBeVisible(FragmentManager manager, FragmentManager.BackStackEntry entry)
    {
        return true;
    }

    /**
     * Called with each crumb view once it is made.
     */
    protected void processView(View view)
    {
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (fragmentManager != null)
        {
            fragmentManager.addOnBackStackChangedListener(backStackListener);
            updateCrumbs();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (fragmentManager != null)
        {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
        }

        super.onDetachedFromWindow();
    }

    private void updateCrumbs()
    {
        removeAllViews();

        for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++)
        {
            final FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index);

            if (shouldViewBeVisible(fragmentManager, entry))
            {
                if (getChildCount() > 0)
                {
                    TextView separator = new TextView(crumbContext);
                    separator.setText(" > ");
                    addView(separator);
                }

                TextView crumb = new TextView(crumbContext);
                crumb.setText(entry.getBreadCrumbTitle());
                crumb.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        fragmentManager.popBackStack(entry.getId(), 0);
                    }
                });
                processView(crumb);
                addView(crumb);
            }
        }
    }
}
