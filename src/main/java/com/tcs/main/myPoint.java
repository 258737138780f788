/*
 * Holds a row and column pair with an answer value set later.
 */
package com.tcs.main;

class myPoint{
	int r;
	int c;
	public int answer;
	
	public myPoint(int r,int c)
	{
		this.r = r;
		this.c = c;
	}
	public void setAnswer(int a)
	{
		answer = a;
	}
}
