/*
 * Restarts a frame animation from its first frame each time it runs. Stopping first matters
 * because AnimationDrawable.start does nothing while the animation is already running.
 */
package com.velmefen.mhmoney.ui;

import android.graphics.drawable.AnimationDrawable;

/**
 * 动画Runnable.
 * 
 */
final class FrameAnimationRunnable implements Runnable {
	private final AnimationDrawable animation;
	final SyncStateStepView stepView;

	/**
	 * 构造器.
	 * 
	 * @param stepView
	 *            步骤视图
	 * @param animation
	 *            动画
	 */
	FrameAnimationRunnable(SyncStateStepView stepView, AnimationDrawable animation) {
		this.stepView = stepView;
		this.animation = animation;
	}

	public void run() {
		animation.stop();
		animation.start();
	}
}
