/*
 * Paints a shifting two-color gradient into the lamp top image, masked to the lamp's shape. A
 * background ticker thread posts messages to a main-looper handler, and the handler's callback
 * calls animateFrame. Both helpers share the flags enabled (false means animate) and running (true
 * ends the ticker). onPageChanged sets enabled for each page, and stop recycles both bitmaps and
 * ends the ticker. Each frame moves the gradient's two color indices one step along colorWheel.
 */
package com.philips.lighting.hue.views.intro.slides2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Intro listener that shows a rotating rainbow gradient in the top area of the lamp image.
 */
public final class LampCyclicAnimator extends BaseSlideController {
	/**
	 * Color table stepped through one entry per frame; each frame pairs an entry with the one 10
	 * positions later, wrapping at the end.
	 */
	private static final int[] colorWheel = { -65536, -128253, -190714, -253431, -315892, -378609, -441071,
			-503788, -566249, -628966, -691427, -754144, -686815, -685277, -617948, -550874, -483545,
			-482007, -414678, -347604, -280275, -278737, -211408, -210109, -143274, -141720, -140421,
			-139122, -72287, -70988, -69689, -68135, -1300, -1, -656659, -1313316, -1904438, -2561096,
			-3217753, -3874411, -4531068, -5187726, -5778848, -6435505, -7092163, -7944374, -8862120,
			-9714331, -10566541, -11484288, -12336754, -13254501, -14106711, -14958922, -15876668,
			-16728879, -16730674, -16732470, -16734265, -16736060, -16737855, -16739395, -16741190,
			-16742985, -16744780, -16746576, -16748371, -15308366, -13868617, -12494147, -11054398,
			-9614393, -8174644, -6734639, -5294890, -3920420, -2480671, -1040666, -975919, -845380,
			-780633, -715886, -585603, -520599, -390316, -325569, -260822, -130283 };

	/**
	 * Uses the main looper so that animateFrame, which touches views, runs on the UI thread even
	 * though the ticker thread sends the messages; field initializers run before the constructor
	 * body, so the handler exists before the ticker starts.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), new LampAnimatorCallback(this));
	private final ImageView lampView;

	/**
	 * Position in colorWheel, ranging from 0 to colorWheel.length; the value length itself is
	 * drawn as index 0.
	 */
	private int frame = 0;
	/**
	 * Both are created lazily: sourceBitmap is a snapshot of the lamp view and resultBitmap is the
	 * image the view shows. stop recycles both.
	 */
	private Bitmap sourceBitmap, resultBitmap;
	private Canvas canvas;
	private Paint gradientPaint;
	private Paint maskPaint;
	/**
	 * Volatile because the ticker thread reads it while stop writes it from another thread; true
	 * ends the ticker loop.
	 */
	volatile boolean running = false;
	private final Runnable ticker = new LampAnimatorTicker(this);

	public LampCyclicAnimator(IntroAnimator listener, View root, IntroController controller) {
		super(listener, controller);

		lampView = (ImageView) root.findViewById(R.id.slide_2_lamp_hue_top);

		Thread tickThread = new Thread(ticker, "HueLampCyclicAnimator");
		tickThread.start();
	}

	@Override
	public void onPageChanged(int page) {
		// Page 1 always animates (enabled false), page 2 animates only in the HUE path, and any
		// other page stops new frames.
		switch (page) {
		case 1:
			enabled = false;
			break;
		case 2:
			enabled = controller.mode != IntroPath.HUE;
			break;
		default:
			enabled = true;
		}
	}

	@Override
	public void stop() {
		// Once the bitmaps are recycled, animateFrame skips drawing for any message still queued;
		// running true then lets the ticker exit within about 50 ms.
		recycleBitmap(sourceBitmap);
		recycleBitmap(resultBitmap);
		running = true;
	}

	public void animateFrame() {
		int backIndex = frame < colorWheel.length ? frame : 0;
		// Example: frame = length - 3 gives back index length - 3 and front index 7, because
		// length - 3 + 10 reaches past the end and length is subtracted.
		int frontIndex = backIndex + 10 >= colorWheel.length ? backIndex + 10 - colorWheel.length
				: backIndex + 10;

		int back = colorWheel[backIndex];
		int front = colorWheel[frontIndex];

		animator.setAlpha(lampView, 1, false);
		// The snapshot is always taken before the view's image is swapped, because getResultBitmap
		// fetches it first; the mask therefore keeps the original lamp drawing.
		Bitmap sourceBitmap = getSourceBitmap();
		// After stop has recycled the snapshot, nothing is drawn, but frame still advances.
		if (!sourceBitmap.isRecycled()) {
			Bitmap resultBitmap = getResultBitmap();
			float width = resultBitmap.getWidth();
			float height = resultBitmap.getHeight();
			// Horizontal gradient with back at the left edge and front at the right; CLAMP repeats
			// the end colors outside that span.
			LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, back, front,
					Shader.TileMode.CLAMP);

			if (gradientPaint == null) {
				gradientPaint = new Paint();
				gradientPaint.setDither(true);
			}
			gradientPaint.setShader(linearGradient);
			if (canvas == null) {
				// The canvas is built once on the result bitmap and reused every frame.
				canvas = new Canvas(getResultBitmap());
			}

			// Fill the result bitmap with the gradient
			canvas.drawRect(0, 0, width, height, gradientPaint);

			// DST_IN keeps the gradient only where the snapshot has alpha, scaled by that alpha,
			// so the gradient takes the lamp's outline.
			if (maskPaint == null) {
				maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				PorterDuffXfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
				maskPaint.setXfermode(maskMode);
			}
			canvas.drawBitmap(sourceBitmap, 0, 0, maskPaint);

			// The pixels changed directly in the bitmap the view shows, so the view must be
			// redrawn.
			lampView.invalidate();
		}

		// Loop back at the end
		frame++;
		// When frame reaches length it is kept for one more call, which the index check at the top
		// draws as index 0; the next increment then resets it to 0.
		frame = frame > colorWheel.length ? 0 : frame;
	}

	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private Bitmap getSourceBitmap() {
		if (sourceBitmap == null) {
			sourceBitmap = BitmapHelper.createBitmapFromView(lampView, Bitmap.Config.ARGB_8888);
		}
		return sourceBitmap;
	}

	private Bitmap getResultBitmap() {
		if (resultBitmap == null) {
			ImageView image = lampView;
			Bitmap source = getSourceBitmap();

			// The result has the snapshot's size; setImageBitmap makes the view show it, and
			// CENTER draws it unscaled in the middle.
			Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);

			image.setImageBitmap(result);
			image.setScaleType(ImageView.ScaleType.CENTER);

			resultBitmap = result;
		}
		return resultBitmap;
	}
}
