package com.philips.lighting.hue;

import android.support.v4.app.Fragment;

import com.philips.lighting.hue.fragments.IntroFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends HostsTestBase {
    @Test
    public void firstRunShowsTheIntro() {
        HueContentActivity activity = launch();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("FRAG=" + f);
        waitFor("intro", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IntroFragment));
    }
}
