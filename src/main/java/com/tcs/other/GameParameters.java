package com.tcs.other;

/**游戏参数*/
public class GameParameters {
	/**宽*/
	public final static int KF_W = 800 ;
	/**高*/
	public final static int KF_H = 480 ;
}
