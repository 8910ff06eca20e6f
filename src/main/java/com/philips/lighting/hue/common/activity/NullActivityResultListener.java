package com.philips.lighting.hue.common.activity;

import android.content.Intent;

/**
 * A null-object listener that ignores activity results.
 *
 */
final class NullActivityResultListener implements ActivityResultListener {
    /**
     * Ignores every result, whatever the request code.
     */
    @Override
    public final void onActivityResult(int requestCode, Intent result) {
    }
    
}
