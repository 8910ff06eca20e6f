package com.philips.lighting.hue.jobs;

import android.support.v4.app.Fragment;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.DashboardFragment;

import org.junit.Test;

public class ScenesProbeTest extends HostsTestBase {
    @Test
    public void probe() throws Exception {
        knownBridge();
        HueContentActivity activity = launch();
        try {
            waitFor("dashboard", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DashboardFragment));
        } finally {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("FRAG=" + f);
            System.out.println("STATE=" + bridge.getState().toString().substring(0, 3000));
        }
    }
}
