package com.philips.lighting.hue.notify;

import java.util.concurrent.Executor;

/**
 * Each notify path builds a new instance for one notification. A null task does nothing.
 */
public final class NotificationExecutor implements Executor {
	private Notification task;

	public NotificationExecutor(Notification target) {
		this.task = target;
	}

	// Runs the stored notification synchronously; the passed runnable is ignored
	@Override
	public final void execute(Runnable runnable) {
		if (this.task != null)
			this.task.run();
	}
}
