/*
 * Stand-in for the opening animation view of the billing SDK the game was built with; that SDK is
 * not served here. It shows a plain screen and reports the end, with music on, about a second
 * after it is shown.
 */
package cn.emagsoftware.gamebilling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import cn.emagsoftware.gamebilling.api.GameInterface;

public class OpeningAnimation extends View {
	GameInterface.AnimationCompleteCallback m_Callback;

	public OpeningAnimation(Context context, GameInterface.AnimationCompleteCallback callback) {
		super(context);
		m_Callback = callback;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(() -> m_Callback.onAnimationCompleted(true), 1000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(40, 40, 120));
	}
}
