package com.philips.lighting.hue.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.AutoCompleteAdapter;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.watchers.DefaultTextWatcher;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

import java.util.List;

/**
 * Builds the app's dialogs. The most recently created input and auto-complete fields live in
 * static fields, which the getters, touch listeners and watchers read.
 */
public final class DialogFactory {
	/**
	 * Replaced by every createInputDialog call; getInputText reads whichever field was created
	 * last.
	 */
	static EditText inputField = null;
	static AutoCompleteTextView autoCompleteField = null;

	private static DialogInterface.OnKeyListener searchKeyListener = new SearchKeyListener();

	/**
	 * Creates and returns an input dialog
	 * 
	 * @param context
	 * @param title
	 * @param prefill
	 *            prefilled text (optional)
	 * @param validator
	 *            allowed characters (optional)
	 * @param maxLength
	 *            maximum number of characters allowed (optional)
	 * @param positiveButtonText
	 * @param positiveButtonListener
	 *            positive button click listener
	 * @param negativeButtonText
	 * @param negativeButtonListener
	 *            negative button click listener
	 * @param callback
	 *            TextWatcher notified when the text changes in the input field (optional)
	 * @return AlertDialog
	 */
	public static AlertDialog createInputDialog(Context context, String title, String prefill, String validator, int maxLength,
	        String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText,
	        DialogInterface.OnClickListener negativeButtonListener, TextWatcher callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(title);
		// Swallows search key presses while the dialog is shown.
		builder.setOnKeyListener(searchKeyListener);

		inputField = new EditText(context);
		inputField.setTextColor(Color.BLACK);
		inputField.setSingleLine(true);
		inputField.setFocusable(true);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		// A resource id of 0 means no clear icon: no touch listener is added and the callback, if
		// given, is registered directly.
		int resId = BridgeSdkMapper.getClearTextIconResource(context);
		if (resId != 0) {
			final Drawable clearIcon = context.getResources().getDrawable(resId);
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
			inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
			// The icon is hidden (alpha 0) while the prefill is empty or blank, and shown
			// otherwise.
			if (prefill == null || prefill.trim().equals("")) {
				clearIcon.setAlpha(0);
			} else {
				clearIcon.setAlpha(255);
			}
			inputField.setOnTouchListener(new ClearTextTouchListener(clearIcon));
			// A null callback is replaced by the default watcher, so the delegate is never null.
			if(callback == null) {
				callback = DefaultTextWatcher.INSTANCE;
			}
			final TextWatcher textWatcher = callback;
			TextWatcher tw = new ClearIconWatcher(clearIcon, textWatcher);
			inputField.addTextChangedListener(tw);
		} else if (callback != null) {
			inputField.addTextChangedListener(callback);
		}

		// prefill text
		if (prefill != null && !prefill.trim().equals("")) {
			// Set after the watchers are attached, so the clear-icon watcher sees the prefill.
			inputField.setText(prefill);
			inputField.setSelection(prefill.length());
		}

		// prevent non alphanumeric characters
		if (validator != null) {
			// Only these exact validator strings are recognised; any other non-null validator adds
			// no character check and no byte limit.
			if (validator.equals("1234567890.") || validator.equals("1234567890")) {
				inputField.setInputType(InputType.TYPE_CLASS_PHONE);
				TextWatcher tw = new DigitsOnlyWatcher(validator);
				inputField.addTextChangedListener(tw);
			} else if (validator.equals("1234567890ABCDEFabcdef")) {
				inputField.setInputType(InputType.TYPE_CLASS_TEXT);
				inputField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				// using TYPE_TEXT_VARIATION_VISIBLE_PASSWORD as a way to turn off auto-correction
				// is kind of a hack, beware that it prevents the suggestion bar from showing up
				inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// Caps the byte count at maxLength and upper-cases the text.
				TextWatcher tw = new HexInputWatcher(maxLength);
				inputField.addTextChangedListener(tw);
			}
		} else {
			// Counts bytes in the platform default charset, so multi-byte characters reach the
			// limit sooner than the length filter below.
			if (maxLength > 0) {
				TextWatcher tw = new ByteLimitWatcher(maxLength);
				inputField.addTextChangedListener(tw);
			}
		}

		// prevent characters over limit if max length is positive
		if (maxLength > 0) {
			InputFilter[] filterArray;
			if (inputField.getFilters() != null) {
				filterArray = new InputFilter[inputField.getFilters().length + 1];
				System.arraycopy(inputField.getFilters(), 0, filterArray, 0, inputField.getFilters().length);
			} else {
				filterArray = new InputFilter[1];
			}
			filterArray[filterArray.length - 1] = new InputFilter.LengthFilter(maxLength);
			inputField.setFilters(filterArray);
		}

		// add input field to dialog
		builder.setView(inputField);

		// add positive button if specified
		if (positiveButtonListener != null) {
			builder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}

		// add negative button if specified
		if (negativeButtonListener != null) {
			builder.setNegativeButton(negativeButtonText, negativeButtonListener);
		}

		// create dialog
		AlertDialog dialog = builder.create();

		// request focus and show soft keyboard
		inputField.setOnFocusChangeListener(new SoftInputFocusListener(dialog));

		return dialog;
	}

	public static AlertDialog createAutoCompleteDialog(Context context, String title, String prefill, String positiveButtonText,
	        DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText,
	        DialogInterface.OnClickListener negativeButtonListener, List data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Unlike the input dialog, the back key cannot cancel this one.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setOnKeyListener(searchKeyListener);

		AutoCompleteAdapter adapter = new AutoCompleteAdapter(context, data);

		autoCompleteField = new AutoCompleteTextView(context);
		autoCompleteField.setFocusable(true);
		// The visible-password variation turns off suggestions, as for the hex field in
		// createInputDialog.
		autoCompleteField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		autoCompleteField.setAdapter(adapter);

		int resId = BridgeSdkMapper.getClearTextIconResource(context);
		if (resId != 0) {
			final Drawable clearIcon = context.getResources().getDrawable(resId);
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
			autoCompleteField.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
			if (prefill == null || prefill.trim().equals("")) {
				clearIcon.setAlpha(0);
			} else {
				clearIcon.setAlpha(255);
			}
			autoCompleteField.setOnTouchListener(new AutoCompleteClearTouchListener(clearIcon));
			// No caller callback is accepted here; the delegate is always the default watcher.
			final TextWatcher textWatcher = DefaultTextWatcher.INSTANCE;

			TextWatcher tw = new AutoCompleteClearIconWatcher(clearIcon, textWatcher);
			autoCompleteField.addTextChangedListener(tw);
		}

		// prefill text
		if (prefill != null && !prefill.trim().equals("")) {
			autoCompleteField.setText(prefill);
			autoCompleteField.setTextColor(Color.BLACK);
			autoCompleteField.setSelection(prefill.length());
		}

		// Caps the text at 200 bytes; the length filter below caps it at 200 characters.
		TextWatcher tw = new FixedByteLimitWatcher();
		autoCompleteField.addTextChangedListener(tw);

		// prevent characters over limit
		InputFilter[] filterArray;
		if (autoCompleteField.getFilters() != null) {
			filterArray = new InputFilter[autoCompleteField.getFilters().length + 1];
			System.arraycopy(autoCompleteField.getFilters(), 0, filterArray, 0, autoCompleteField.getFilters().length);
		} else {
			filterArray = new InputFilter[1];
		}
		filterArray[filterArray.length - 1] = new InputFilter.LengthFilter(200);
		autoCompleteField.setFilters(filterArray);

		// add input field to dialog
		builder.setView(autoCompleteField);

		// add positive button if specified
		if (positiveButtonListener != null) {
			builder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}

		// add negative button if specified
		if (negativeButtonListener != null) {
			builder.setNegativeButton(negativeButtonText, negativeButtonListener);
		}

		// create dialog
		AlertDialog dialog = builder.create();

		// request focus and show soft keyboard
		autoCompleteField.setOnFocusChangeListener(new SoftInputOnFocusListener(dialog));

		return dialog;
	}

	/**
	 * Creates and returns an OK only dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @return AlertDialog
	 */
	public static AlertDialog createOkDialog(Context context, String title, String message) {
		// The OK button only dismisses the dialog, which stays cancelable.
		DialogInterface.OnClickListener listener = new DismissClickListener();

		return createCancelableDialog(context, title, message, context.getString(R.string.TXT_Popup_Ok), true, listener);
	}

	/**
	 * Creates and returns an OK only dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param okText
	 * @param cancelable
	 * @param listener
	 *            ok button listener
	 * @return AlertDialog
	 */
	public static AlertDialog createCancelableDialog(Context context, String title, String message, String okText,
	        boolean cancelable, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(cancelable);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(okText, listener);
		builder.setOnKeyListener(searchKeyListener);

		return builder.create();
	}

	/**
	 * Creates and returns a confirmation dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveButtonText
	 * @param positiveButtonListener
	 * @param negativeButtonText
	 * @param negativeButtonListener
	 * @return AlertDialog
	 */
	public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveButtonText,
	        DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText,
	        DialogInterface.OnClickListener negativeButtonListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setOnKeyListener(searchKeyListener);
		// add positive button if specified
		if (positiveButtonListener != null) {
			builder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}

		// add negative button if specified
		if (negativeButtonListener != null) {
			builder.setNegativeButton(negativeButtonText, negativeButtonListener);
		}

		AlertDialog dialog = builder.create();

		// handle back button press by code, to make sure OnClickListener is invoked
		if (negativeButtonListener != null) {
			// Replaces the search-key listener set on the builder, so back runs the negative
			// listener.
			dialog.setOnKeyListener(new BackKeyListener(negativeButtonListener, dialog));
		}

		return dialog;
	}

	/**
	 * Creates and returns a progress dialog
	 * 
	 * @param context
	 * @param message
	 * @return TimedProgressDialog
	 */
	public static TimedProgressDialog createProgressDialog(Context context, String message, HudParams parameters) {
		TimedProgressDialog progressDialog = new TimedProgressDialog(context);
		progressDialog.setMessage(message);

		// clear dimming behind the dialog
		if (!parameters.indeterminateProgress) {
			// When progress is not indeterminate, clears the dim flag so the screen behind stays
			// undimmed.
			progressDialog.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		// set progressstyle
		progressDialog.setProgressStyle(parameters.progressStyle);

		// set timer
		progressDialog.setTimeout(parameters.time, EmptyDefaults.emptyRunnable);

		// set cancelable
		progressDialog.setCancelable(parameters.backButtonCancelable);

		progressDialog.setOnKeyListener(searchKeyListener);

		// The timer starts only when this dialog is shown with the horizontal style; the timeout
		// callback is empty.
		return progressDialog;
	}

	/**
	 * Get Text from input field
	 * 
	 * @return input field text
	 */
	public static String getInputText() {
		// Needs a field from an earlier createInputDialog call and no clearInputs since; the text
		// is trimmed.
		return inputField.getText().toString().trim();
	}

	/**
	 * Get Text from auto complete text field
	 * 
	 * @return auto complete text field text
	 */
	public static String getAutoCompleteText() {
		// Needs a field from an earlier createAutoCompleteDialog call and no clearInputs since;
		// the text is trimmed.
		return autoCompleteField.getText().toString().trim();
	}

	/**
	 * Drops the static references to the last fields; the getters and clear listeners read them,
	 * so call this only once their dialogs are gone.
	 */
	public static void clearInputs() {
		inputField = null;
		autoCompleteField = null;
	}
}
