/*
 * Draws the level-won panel over a dimmed screen and runs its three buttons: back to the menu,
 * next level and replay. setParameters turns the elapsed game time into minutes, seconds and a
 * one-to-three star rating that draw shows. touchDown marks a button pressed and flips its
 * two-frame image, and touchMove cancels the press when the finger leaves. touchUp acts only if
 * that same button is still pressed and the finger lifts inside it. Every action saves the star
 * count, may unlock the next level through configUtil, and resets static game state shared with
 * MainScreen, SnakeManager and LevelScreen.
 */
package com.tcs.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import c.q.fkct.R;

import com.tcs.main.MainScreen;
import com.tcs.main.SnakeManager;
import com.tcs.tools.SoundManager;
import com.tcs.tools.Tools;
import com.tcs.view.MainView;


public class WinScreen {
    /**
     * Set by setParameters. draw fills this many of the three stars, and touchUp saves it as the
     * finished level's rating.
     */
    int stars;
    Bitmap img;
    /**
     * Top-left of the panel, set to (267, 35) in the constructor. Every button, star and number
     * offset below is added to this point.
     */
    int offsetX;
    int offsetY;
    Bitmap[] backButton;
    /**
     * Chooses which of the two backButton frames is drawn. Each press, cancel and release toggles
     * it with (index + 1) % 2, so it stays 0 or 1.
     */
    int backButtonIndex;
    final int backOffsetX = 32;
    final int backOffsetY = 272;
    final int backWidth = 96;
    final int backHeight = 55;

    Bitmap[] resetButton;
    int resetButtonIndex;
    final int resetOffsetX = 179;
    final int resetOffsetY = 272;
    final int resetWidth = 96;
    final int resetHeight = 55;
    Bitmap[] nextButton;
    int nextButtonIndex;
    /**
     * In panel coordinates back spans x 32..128, next 109..205 and reset 179..275, so back
     * overlaps next on 109..128 and next overlaps reset on 179..205.
     */
    final int nextOffsetX = 109;
    final int nextOffsetY = 272;
    final int nextWidth = 96;
    final int nextHeight = 55;

    /**
     * Set by a down inside back and cleared by a move outside it or by the action in touchUp.
     * touchUp does nothing for back unless this is set.
     */
    boolean isBack;
    boolean isReset;
    boolean isNext;
    MainView view;
    Bitmap panelImg;
    Bitmap numImg;
    Bitmap starClose;
    Bitmap starOpen;
    /**
     * Veil bitmap that drawBanTouMing tiles behind the panel to dim the game underneath.
     */
    Bitmap banTouMing;
    final int starOffsetX = 178;
    final int starOffsetY = 230;
    final int scoreOffsetX = 118;
    final int scoreOffsetY = 233;
    int minutes;
    int seconds;
    final int minuteOffsetX = 28;
    final int minuteOffsetY = 233;
    final int secondOffsetX = 62;
    final int secondOffsetY = 233;

    /**
     * Decodes every bitmap once from the view's resources. Each button gets a two-frame array:
     * index 0 is the ...0 drawable and index 1 the ...1 drawable.
     */
    public WinScreen(MainView view) {
        this.view = view;
        offsetX = 267;
        offsetY = 35;
        Resources res = view.getResources();
        img = BitmapFactory.decodeResource(res, R.drawable.win_title);
        panelImg = BitmapFactory.decodeResource(res, R.drawable.panel);
        banTouMing = BitmapFactory.decodeResource(res, R.drawable.veil);
        numImg = BitmapFactory.decodeResource(res, R.drawable.digits);
        starClose = BitmapFactory.decodeResource(res, R.drawable.star_close);
        starOpen = BitmapFactory.decodeResource(res, R.drawable.star_open);
        backButton = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.win_back0), BitmapFactory.decodeResource(res, R.drawable.win_back1) };
        nextButton = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.win_next0), BitmapFactory.decodeResource(res, R.drawable.win_next1) };
        resetButton = new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.win_again0), BitmapFactory.decodeResource(res, R.drawable.win_again1) };
    }

    /**
     * Layers are painted back to front: veil, panel, title, buttons, empty stars, filled stars,
     * then numbers, so each layer covers the ones before it.
     */
    public void draw(Canvas canvas, Paint paint) {
        drawBanTouMing(canvas, paint);
        canvas.drawBitmap(panelImg, offsetX, offsetY, paint);
        canvas.drawBitmap(img, offsetX - 23, offsetY + 10, paint);
        canvas.drawBitmap(backButton[backButtonIndex], offsetX + backOffsetX, offsetY
                + backOffsetY, paint);
        canvas.drawBitmap(nextButton[nextButtonIndex], offsetX + nextOffsetX, offsetY
                + nextOffsetY, paint);
        canvas.drawBitmap(resetButton[resetButtonIndex], offsetX + resetOffsetX, offsetY
                + resetOffsetY, paint);
        // Three empty stars 21 px apart. The filled stars below are drawn over the first `stars`
        // of them, so 2 stars give two filled and one empty.
        for (int i = 0; i < 3; i++) {
            canvas.drawBitmap(starClose, offsetX + starOffsetX + i * 21, offsetY + starOffsetY,
                    paint);
        }
        for (int x = 0; x < stars; x++) {
            canvas.drawBitmap(starOpen, offsetX + starOffsetX + x * 21, offsetY + starOffsetY,
                    paint);

        }
        // The score comes from MainScreen.currentScore at draw time rather than from a field here,
        // so it shows the current value each frame.
        Tools.drawNumber(canvas, paint, numImg, MainScreen.currentScore, offsetX + scoreOffsetX,
                offsetY + scoreOffsetY, 2);
        Tools.drawNumber(canvas, paint, numImg, minutes, offsetX + minuteOffsetX, offsetY
                + minuteOffsetY, 1);
        Tools.drawNumber(canvas, paint, numImg, seconds, offsetX + secondOffsetX, offsetY
                + secondOffsetY, 1);
    }

    /**
     * Tiles the veil 2 by 2 from (0, 0), which covers twice the bitmap's width and height.
     */
    private void drawBanTouMing(Canvas c, Paint p) {
        c.drawBitmap(banTouMing, 0, 0, p);
        c.drawBitmap(banTouMing, 0, banTouMing.getHeight(), p);
        c.drawBitmap(banTouMing, banTouMing.getWidth(), 0, p);
        c.drawBitmap(banTouMing, banTouMing.getWidth(), banTouMing.getHeight(), p);
    }

    /**
     * Hit tests use strict comparisons, so a touch exactly on a button edge does not count. The
     * !isX guard keeps a repeated down from flipping the frame back. The areas overlap, so a down
     * presses only the first of back, next and reset that it hits.
     */
    public void touchDown(float x, float y) {
        // In screen coordinates back covers x between 299 and 395 and y between 307 and 362, both
        // bounds exclusive (267 + 32, + 96 and 35 + 272, + 55).
        if (x > offsetX + backOffsetX && y > offsetY + backOffsetY && x < offsetX + backOffsetX
                + backWidth && y < offsetY + backOffsetY + backHeight && !isBack) {
            isBack = true;
            backButtonIndex = (backButtonIndex + 1) % 2;
        } else if (x > offsetX + nextOffsetX && y > offsetY + nextOffsetY && x < offsetX + nextOffsetX
                + nextWidth && y < offsetY + nextOffsetY + nextHeight && !isNext) {

            isNext = true;
            nextButtonIndex = (nextButtonIndex + 1) % 2;
        } else if (x > offsetX + resetOffsetX && y > offsetY + resetOffsetY && x < offsetX + resetOffsetX
                + resetWidth && y < offsetY + resetOffsetY + resetHeight && !isReset) {
            isReset = true;
            resetButtonIndex = (resetButtonIndex + 1) % 2;
        }
    }

    /**
     * Only a button that is already pressed can change here. Once the point leaves its area, or
     * lands exactly on its edge, the press is cancelled and the frame flips back, so a later up
     * inside does nothing.
     */
    public void touchMove(float x, float y) {
        if (isBack
                && (!(x > offsetX + backOffsetX) || !(y > offsetY + backOffsetY)
                        || !(x < offsetX + backOffsetX + backWidth) || !(y < offsetY + backOffsetY
                        + backHeight))) {
            isBack = false;
            backButtonIndex = (backButtonIndex + 1) % 2;
        }

        if (isNext
                && (!(x > offsetX + nextOffsetX) || !(y > offsetY + nextOffsetY)
                        || !(x < offsetX + nextOffsetX + nextWidth) || !(y < offsetY + nextOffsetY
                        + nextHeight))) {

            isNext = false;
            nextButtonIndex = (nextButtonIndex + 1) % 2;
        }
        if (isReset
                && (!(x > offsetX + resetOffsetX) || !(y > offsetY + resetOffsetY)
                        || !(x < offsetX + resetOffsetX + resetWidth) || !(y < offsetY
                        + resetOffsetY + resetHeight))) {
            isReset = false;
            resetButtonIndex = (resetButtonIndex + 1) % 2;
        }
    }

    /**
     * Each block also checks its press flag, so a touch that starts outside a button, or slides
     * off it, never triggers that button's action.
     */
    public void touchUp(float x, float y) {
        // Back and reset save under the key pair of the current mode, as next does.
        String key = view.levelScreen.key;
        if (x > offsetX + backOffsetX && y > offsetY + backOffsetY && x < offsetX + backOffsetX
                + backWidth && y < offsetY + backOffsetY + backHeight && isBack) {
            // Unlocks the next level only when this one is the highest unlocked. With 3 stored and
            // gameLevel 3, 4 is saved; replaying level 1 leaves 3 as it is. A missing key loads as
            // 0.
            if (LevelScreen.gameLevel == MainView.configUtil.loadInt(key)) {
                MainView.configUtil.saveInt(key, LevelScreen.gameLevel + 1);
            }
            // The rating is stored under the key with the level number appended, so level 3 goes
            // under key + "3". It is written every time, so a later win with fewer stars replaces
            // a better rating.
            MainView.configUtil.saveInt(key + LevelScreen.gameLevel, stars);
            isBack = false;
            backButtonIndex = (backButtonIndex + 1) % 2;
            SnakeManager.isDIE = false;
            MainScreen.isWin = false;
            MainScreen.isFaild = false;
            MainScreen.passNum = 0;
            SnakeManager.runTime = 0;
            SnakeManager.beginTiming = false;
            view.mainScreen.snakeManager.resetMoveSpeed();
            // Setting CANVASINDEX to MENU is what leaves this screen; the death, win, fail, pass
            // and timer state is all cleared before it.
            MainView.CANVASINDEX = MainView.MENU;
            SoundManager.getInstance().stop();
        }
        if (x > offsetX + nextOffsetX && y > offsetY + nextOffsetY && x < offsetX + nextOffsetX
                + nextWidth && y < offsetY + nextOffsetY + nextHeight && isNext) {
            isNext = false;
            nextButtonIndex = (nextButtonIndex + 1) % 2;
            MainScreen.passNum = 0;
            // Each mode uses its own key pair. Any other NOWLEVEL only resets passNum and stops
            // sound.
            switch (MainView.NOWLEVEL) {
                case MainView.EASY:
                    if (LevelScreen.gameLevel == MainView.configUtil.loadInt("\u7ee0\ufffd\u9357\ufffd")) {
                        MainView.configUtil.saveInt("\u7ee0\ufffd\u9357\ufffd", LevelScreen.gameLevel + 1);
                    }
                    MainView.configUtil.saveInt("\u7ee0\ufffd\u9357\ufffd" + LevelScreen.gameLevel, stars);

                    MainScreen.isWin = false;
                    // gameLevel is incremented only after the save, so the stars go to the
                    // finished level and passScore is computed for the new one.
                    LevelScreen.gameLevel++;
                    MainScreen.currentScore = 0;
                    // Each term is truncated separately. For EASY (7) and gameLevel 2 this is
                    // 70/3 + 140/3 = 23 + 46 = 69.
                    MainScreen.passScore = MainView.NOWLEVEL * 10 / 3
                            + MainView.NOWLEVEL * 10 * LevelScreen.gameLevel / 3;
                    // reSet runs before initHand in every mode. NORMAL also resets the move speed,
                    // and HARD also clears the timer and passNum here.
                    view.mainScreen.reSet();
                    view.mainScreen.snakeManager.initHand();
                    break;
                case MainView.NORMAL:
                    if (LevelScreen.gameLevel == MainView.configUtil.loadInt("\u93c5\ue1c0\ufffd\ufffd")) {
                        MainView.configUtil.saveInt("\u93c5\ue1c0\ufffd\ufffd", LevelScreen.gameLevel + 1);
                    }
                    MainView.configUtil.saveInt("\u93c5\ue1c0\ufffd\ufffd" + LevelScreen.gameLevel, stars);
                    MainScreen.isWin = false;
                    LevelScreen.gameLevel++;
                    MainScreen.currentScore = 0;
                    MainScreen.passScore = MainView.NOWLEVEL * 10 / 3
                            + MainView.NOWLEVEL * 10 * LevelScreen.gameLevel / 3;
                    view.mainScreen.reSet();
                    view.mainScreen.snakeManager.resetMoveSpeed();
                    view.mainScreen.snakeManager.initHand();
                    break;
                case MainView.HARD:
                    if (LevelScreen.gameLevel == MainView.configUtil.loadInt("\u9365\u4f34\u6be6")) {
                        MainView.configUtil.saveInt("\u9365\u4f34\u6be6", LevelScreen.gameLevel + 1);
                    }
                    MainView.configUtil.saveInt("\u9365\u4f34\u6be6" + LevelScreen.gameLevel, stars);
                    MainScreen.isWin = false;
                    LevelScreen.gameLevel++;
                    MainScreen.currentScore = 0;
                    MainScreen.passScore = MainView.NOWLEVEL * 10 / 3
                            + MainView.NOWLEVEL * 10 * LevelScreen.gameLevel / 3;
                    view.mainScreen.reSet();
                    SnakeManager.runTime = 0;
                    SnakeManager.beginTiming = false;
                    MainScreen.passNum = 0;
                    view.mainScreen.snakeManager.initHand();
                    break;
            }
            SoundManager.getInstance().stop();
        }
        if (x > offsetX + resetOffsetX && y > offsetY + resetOffsetY && x < offsetX + resetOffsetX
                + resetWidth && y < offsetY + resetOffsetY + resetHeight && isReset) {
            // Replay unlocks and rates the level exactly as back does, then leaves gameLevel
            // unchanged so the same level starts again.
            if (LevelScreen.gameLevel == MainView.configUtil.loadInt(key)) {
                MainView.configUtil.saveInt(key, LevelScreen.gameLevel + 1);
            }
            MainView.configUtil.saveInt(key + LevelScreen.gameLevel, stars);
            isReset = false;
            resetButtonIndex = (resetButtonIndex + 1) % 2;
            view.mainScreen.snakeManager.initHand();
            view.mainScreen.reSet();
            view.mainScreen.snakeManager.resetMoveSpeed();
            SnakeManager.isDIE = false;
            MainScreen.isWin = false;
            MainScreen.isFaild = false;
            // stateImg is cleared together with the death, win and fail flags before play resumes.
            MainScreen.stateImg = null;
            SnakeManager.runTime = 0;
            SnakeManager.beginTiming = false;
            MainScreen.passNum = 0;
        }
    }

    // Star rating from the elapsed game time: faster wins earn more stars
    public void setParameters(int gameTime) {
        // For 185 s this gives minutes 3 and seconds 185 - 180 = 5, so 2 stars. 119 s gives 1
        // minute and 3 stars, and 240 s gives 4 minutes and 1 star.
        minutes = gameTime / 60;
        seconds = gameTime - minutes * 60;
        if (minutes < 2) {
            stars = 3;
        } else if (minutes >= 2 && minutes < 4) {
            stars = 2;
        } else {
            stars = 1;
        }
    }
}
