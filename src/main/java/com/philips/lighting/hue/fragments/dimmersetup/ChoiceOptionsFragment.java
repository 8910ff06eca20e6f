/*
 * Wizard screen that offers two setup options. getContentView inflates the layout, binds each
 * button to an OptionClickListener carrying OPTION_1 or OPTION_2, and applies fonts. A click
 * reaches DimmerSetupFragment.chooseOption through the listener field. That method stores the
 * choice and switches to the dimmer search, where DimmersSearchCallback acts on it.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

final class ChoiceOptionsFragment extends DimmerSetupBaseFragment
{
    final DimmerSetupListener listener;

    ChoiceOptionsFragment( final DimmerSetupListener Listener )
    {
        this.listener = Listener;
    }

    @Override
    public final View getContentView()
    {
        final View view = LayoutInflater.from( this.context ).inflate( R.layout.connect_dimmer_choose_options_layout, null );

        final TextView option1Button = ( (TextView)view.findViewById( R.id.option_1_button ) );
        // With option 1, DimmersSearchCallback later runs the toolbar's primary action and clears
        // dimmer sensors; option 2 leads on to the lights search.
        option1Button.setOnClickListener( new OptionClickListener( this, DimmerOption.OPTION_1 ) );
        final TextView option2Button = ( (TextView)view.findViewById( R.id.option_2_button ) );
        option2Button.setOnClickListener( new OptionClickListener( this, DimmerOption.OPTION_2 ) );

        // Text blocks get the book font across their whole subtree, while headers and buttons get
        // the medium font.
        TypefaceHelper.applyBookFontToTree( view.findViewById( R.id.dimmer_search_options_text ) );
        TypefaceHelper.applyMediumFont( view.findViewById( R.id.option1header ) );
        TypefaceHelper.applyMediumFont( view.findViewById( R.id.option2header ) );
        TypefaceHelper.applyBookFontToTree( view.findViewById( R.id.option1desc ) );
        TypefaceHelper.applyBookFontToTree( view.findViewById( R.id.option2desc ) );
        TypefaceHelper.applyMediumFont( option1Button );
        TypefaceHelper.applyMediumFont( option2Button );
        TypefaceHelper.applyBookFontToTree( view.findViewById( R.id.tip ) );

        return view;
    }
}
