/* Stand-in for the cocos2d-x game's native library libcocos2dcpp.so, with no game. */
int cocos2dcpp_stand_in(void) { return 0; }
