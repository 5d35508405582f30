/* Stand-in for the engine's native library cocos2dcpp: RiseOfNavy loads it and calls nothing in it. */
