/* Stand-in for the billing SDK's native library libmegjb.so: CmgameApplication loads it by name,
 * and the game itself calls nothing in it, so it is empty. */
