/*
 * Callbacks a game implements: per-frame update and render, touch input, lifecycle, back and menu
 * keys, and sound control.
 */
package com.lanbevio.imdevil_ch;

public interface MainGame {
	void Update();
	void Render();
	void pointerPressed(int x, int y);
	void pointerMove(int x,int y);
	void pointerReleased(int x , int y);
	int GetGameSpeed();
	void OnBack();
	void OnResume();
	void OnPause();
	void UpdateSound(int Volume);
	void onMenu();
	void StopAllSound();
}
