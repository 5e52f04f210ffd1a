/*
 * Stand-in for libsoundtouch, the outside SoundTouch library the code loads by that name.
 * It holds no code of its own: it is linked (--no-as-needed) against Debian's libSoundTouch
 * and its C interface libSoundTouchDll, so loading it loads the real processor.
 */
typedef int soundtouch_stand_in;
