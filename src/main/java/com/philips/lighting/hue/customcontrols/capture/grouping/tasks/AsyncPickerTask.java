package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

/**
 * Base for tasks that apply a computed result to the picker view. transform delegates to complete,
 * so a task can be passed wherever a Transformer is expected.
 */
public abstract class AsyncPickerTask implements Transformer {
    
    @Override
    public final Object transform(Object result) {
        return complete(result);
    }
    
    protected Object result;
    protected ColorPickerView pickerView;
    protected boolean showProgress = true;
    protected boolean postOnUi = false;
    /**
     * Starts as com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener.NONE, and setListener never replaces it with null.
     */
    protected com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener = com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener.NONE;

    public AsyncPickerTask(ColorPickerView pickerView, boolean postOnUi) {
        this.pickerView = pickerView;
        this.postOnUi = postOnUi;
    }

    /**
     * Stores the result and applies it to the picker view, either through {@link #applyDirect()}
     * or by running the Runnable from {@link #createRunnable()} right away.
     * 
     * @see #createRunnable()
     */
    public final Void complete(Object result) {
        // The result is stored first because both applyDirect and the Runnable read it from this
        // field.
        this.result = result;
        // The current listener gets onCancel before the new result is applied.
        listener.onCancel();
        // Without a picker view the result is only stored, and nothing is applied or reported.
        if (pickerView != null) {
            try {
                if (postOnUi) {
                    applyDirect();
                } else {
                    createRunnable().run();
                }
            } catch (Exception e) {
                e.toString();
                ViewUtils.noOpD();
            }
        }
        return null;
    }

    protected abstract Runnable createRunnable();

    protected abstract void applyDirect();

    /**
     * Sets the listener that receives the results.
     * A <code>null</code> listener is ignored and the current one is kept.
     */
    public final void setListener(com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
