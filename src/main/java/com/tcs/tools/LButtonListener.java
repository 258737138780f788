/*
 * LButton calls these with its script string on a press, on a move inside while pressed, and on a
 * release inside.
 */
package com.tcs.tools;

public interface LButtonListener {

    public void clicked(String script);

    public void moved(String script);

    public void released(String script);

}
