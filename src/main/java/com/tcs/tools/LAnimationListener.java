/*
 * Callback that LAnimation calls with its script string each time a pass through its frames ends.
 */
package com.tcs.tools;

public interface LAnimationListener {

    public void end(String script);

}
