/*
 * Shows the billing SDK's opening animation. When it completes, it saves the music-enabled choice
 * in the static isMusic, starts MainActivity by class name and finishes itself, so back does not
 * return here.
 */
package com.lanbevio.imdevil_ch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.emagsoftware.gamebilling.view.OpeningAnimation;

public class OpeningLanbevio extends Activity {
	public static boolean isMusic = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpeningAnimation open = new OpeningAnimation(this, new GameInterface.AnimationCompleteCallback() {
		
		@Override
			public void onAnimationCompleted(boolean isMusicEnabled)
			{
				isMusic=isMusicEnabled;
				Intent in = new Intent();
				in.setClassName(getPackageName(),MainActivity.class.getName());
				startActivity(in);
				OpeningLanbevio.this.finish();
			}
		});
		setContentView(open);
	}
	 
	      

}
