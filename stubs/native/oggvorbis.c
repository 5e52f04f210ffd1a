/*
 * Stand-in for liboggvorbis, the outside Ogg Vorbis library the code loads by that name.
 * It holds no code of its own: it is linked (--no-as-needed) against Debian's libvorbisfile,
 * so loading it loads the real decoder that libsqr5audio uses.
 */
typedef int oggvorbis_stand_in;
