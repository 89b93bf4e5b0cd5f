/*
 * Runs one tick of CircleView's count-up: adds the score and sweep steps, clamps only score to
 * target, redraws, and reposts itself after interval ms. Removing the tick before reposting keeps
 * a single tick pending.
 */
package com.yy.android.sleep.widget;

final class ScoreRunnable implements Runnable {
	final CircleView view;
	
	ScoreRunnable(CircleView view){
		this.view = view;
	}
	
	@Override
	public final void run() {
		if(view.score < view.target) { 
			view.score += view.scoreStep;
			view.sweepAngle += view.sweepStep;
			
			if(view.score >= view.target)
				view.score = view.target; 
			
			view.postInvalidate();
			view.handler.removeCallbacks(view.tick);
			view.handler.postDelayed(view.tick, view.interval);
		} else { 
			view.handler.removeCallbacks(view.tick);
		} 
	}
}
