/*
 * Redraws the action bar icon as a badge that shows how many notifications are unread. It runs as
 * a Runnable. It reads the unread count from the NotificationFacade history, but only while the
 * activity's current fragment is navigable. A positive count paints the shared badge drawable with
 * the number centred on it into a fresh bitmap. Otherwise the bitmap stays blank. Either way, the
 * bitmap replaces the support action bar icon.
 */
package com.philips.lighting.hue;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.text.TextPaint;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.helpers.BadgeResources;
import com.philips.lighting.hue.helpers.BadgeTextPainter;

final class ActionBarBadgeUpdater implements Runnable {
	/**
	 * Our activity.
	 */
	final HueContentActivity activity;

	/**
	 * Initializes this {@link ActionBarBadgeUpdater}.
	 */
	ActionBarBadgeUpdater(HueContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A fragment that is not navigable forces the count to 0, so the icon is cleared rather
		// than showing a stale number.
		int activeNotificationCount = activity.isCurrentFragmentNavigable() ? NotificationFacade
				.getHistory().getUnreadCount() : 0;

		BadgeResources badgeResources = new BadgeResources(activity);
		ActionBar actionBar = activity.getSupportActionBar();
		Rect imageBounds = BadgeResources.badgeDrawable.getBounds();
		// The bitmap matches the badge drawable's bounds. A new ARGB_8888 bitmap starts fully
		// transparent, which is what the icon shows when nothing is drawn.
		Bitmap badgeBitmap = Bitmap.createBitmap(imageBounds.width(),
				imageBounds.height(), Bitmap.Config.ARGB_8888);
		if (activeNotificationCount > 0) {
			// Badge text
			String numberText = "" + activeNotificationCount;

			// Extra horizontal offset for the number one
			int paddingLeft = "1".equals(numberText) ? ViewUtils.dipToPx(
					badgeResources.context, 3) : 0;

			Canvas canvas = new Canvas(badgeBitmap);
			// The starting text size is half the bitmap width: a 40 px wide badge starts at 20.
			// BadgeTextPainter.fitText then works on this paint before the text is measured.
			final int textSize = (int) (0.5f * badgeBitmap.getWidth());
			Paint paint = new TextPaint();
			paint.setColor(Color.WHITE);
			paint.setTypeface(BadgeResources.typeface);

			// Fit the text into the badge
			BadgeTextPainter userPainter = new BadgeTextPainter(paint, textSize);
			userPainter.fitText(numberText);

			// Determine the width
			Rect bounds = new Rect();
			paint.getTextBounds(numberText, 0, numberText.length(), bounds);
			int textWidth = bounds.width();
			int textHeight = bounds.height();

			// The text is centred using its measured bounds. For a 40×40 bitmap with text 10 wide
			// and 14 high and no padding, x = 0.5·(40−10−0) = 15. The baseline is y = 0.5·(40+14)
			// = 27. For "1", the padding shifts the text left by half of 3 dp.
			float xpos = 0.5f * (badgeBitmap.getWidth() - textWidth
					- paddingLeft);
			float ypos = (0.5f * (badgeBitmap.getHeight() + textHeight));

			// The badge is drawn before the text so that the number sits on top of it.
			BadgeResources.badgeDrawable.draw(canvas);
			canvas.drawText(numberText, xpos, ypos, paint);
		}

		BitmapDrawable bitmapDrawable = new BitmapDrawable(badgeResources.context
				.getResources(), badgeBitmap);
		actionBar.setIcon(bitmapDrawable);
	}
}
