/*
 * libsqr5audio: the native side of PlaybackEngine (nf_* methods).
 *
 * One global decoder (mp3 through libmpg123, ogg through libvorbisfile, wav through the small
 * RIFF reader below) feeds one SoundTouch processor (tempo, pitch, speech/music settings).
 * Positions and counts are in frames (one sample per channel); samples are 16-bit interleaved.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <mpg123.h>
#include <vorbis/vorbisfile.h>
#include <SoundTouchDLL.h>

/* Setting ids of soundtouch/SoundTouch.h (a C++ header). */
#define SETTING_SEQUENCE_MS 3
#define SETTING_SEEKWINDOW_MS 4
#define SETTING_OVERLAP_MS 5

enum { SRC_NONE, SRC_MP3, SRC_OGG, SRC_WAV };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int type = SRC_NONE;
static long rate;
static int channels;
static long total;              /* frames */
static mpg123_handle *mh;
static OggVorbis_File vf;
static FILE *wav;
static long wavData;            /* byte offset of the data chunk */
static long wavPos;             /* frames */
static HANDLE st;
static short *buf;
static int bufFrames;

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_beldazo_android_service_PlaybackEngine_##name

static HANDLE touch(void)
{
	if (NULL == st)
		st = soundtouch_createInstance();
	return st;
}

static unsigned le(const unsigned char *p, int n)
{
	unsigned v = 0;
	while (n-- > 0)
		v = (v << 8) | p[n];
	return v;
}

/* RIFF/WAVE with 16-bit PCM, one or two channels. */
static int wav_open(const char *path)
{
	unsigned char h[24];
	int fmt = 0;

	if (NULL == (wav = fopen(path, "rb")))
		return -1;
	if (12 != fread(h, 1, 12, wav) || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4))
		return -1;
	while (8 == fread(h, 1, 8, wav)) {
		long size = le(h + 4, 4);
		if (!memcmp(h, "fmt ", 4)) {
			if (size < 16 || 16 != fread(h, 1, 16, wav))
				return -1;
			channels = le(h + 2, 2);
			rate = le(h + 4, 4);
			if ((1 != le(h, 2) && 0xFFFE != le(h, 2)) || 16 != le(h + 14, 2)
					|| channels < 1 || channels > 2 || rate <= 0)
				return -1;
			fmt = 1;
			size -= 16;
		} else if (!memcmp(h, "data", 4)) {
			if (!fmt)
				return -1;
			wavData = ftell(wav);
			fseek(wav, 0, SEEK_END);
			if (ftell(wav) - wavData < size)
				size = ftell(wav) - wavData;
			total = size / (2 * channels);
			wavPos = 0;
			return fseek(wav, wavData, SEEK_SET);
		}
		if (fseek(wav, size + (size & 1), SEEK_CUR))
			return -1;
	}
	return -1;
}

static int mp3_open(const char *path)
{
	int enc = 0, ch = 0;

	mpg123_init();
	if (NULL == (mh = mpg123_new(NULL, NULL)) || MPG123_OK != mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0)
			|| MPG123_OK != mpg123_open(mh, path)
			|| MPG123_OK != mpg123_getformat(mh, &rate, &ch, &enc))
		return -1;
	mpg123_format_none(mh);
	if (MPG123_OK != mpg123_format(mh, rate, ch, MPG123_ENC_SIGNED_16) || MPG123_OK != mpg123_scan(mh))
		return -1;
	channels = ch;
	total = mpg123_length(mh);
	return total < 0 ? -1 : 0;
}

static int ogg_open(const char *path)
{
	vorbis_info *vi;

	if (0 != ov_fopen(path, &vf))
		return -1;
	type = SRC_OGG;
	if (NULL == (vi = ov_info(&vf, -1)))
		return -1;
	rate = vi->rate;
	channels = vi->channels;
	total = (long) ov_pcm_total(&vf, -1);
	return total < 0 ? -1 : 0;
}

static void close_source(void)
{
	switch (type) {
	case SRC_MP3:
		if (NULL != mh) {
			mpg123_close(mh);
			mpg123_delete(mh);
		}
		mh = NULL;
		break;
	case SRC_OGG:
		ov_clear(&vf);
		break;
	case SRC_WAV:
		if (NULL != wav)
			fclose(wav);
		wav = NULL;
		break;
	}
	type = SRC_NONE;
	rate = channels = total = 0;
}

/* Decodes up to n frames into buf; returns frames decoded, 0 at the end, <0 on error. */
static long decode(int n)
{
	long got = 0;
	size_t want = (size_t) n * channels * 2, done;
	unsigned char *p = (unsigned char *) buf;
	int i, r = MPG123_OK, bs, big = 0 == *(const char *) &(int) {1};

	switch (type) {
	case SRC_MP3:
		while (got < (long) want) {
			done = 0;
			r = mpg123_read(mh, p + got, want - got, &done);
			got += done;
			if (MPG123_DONE == r || (MPG123_OK != r && MPG123_NEW_FORMAT != r))
				break;
		}
		if (0 == got && MPG123_DONE != r && MPG123_OK != r && MPG123_NEW_FORMAT != r)
			return -1;
		break;
	case SRC_OGG:
		while (got < (long) want) {
			long len = ov_read(&vf, (char *) p + got, want - got, big, 2, 1, &bs);
			if (len == OV_HOLE)
				continue;
			if (len <= 0) {
				if (0 == got && len < 0)
					return -1;
				break;
			}
			got += len;
		}
		break;
	case SRC_WAV:
		got = fread(p, 1, want, wav);
		for (i = 0; i < got / 2; i++)
			buf[i] = (short) le(p + 2 * i, 2);
		wavPos += got / (2 * channels);
		break;
	default:
		return -1;
	}
	return got / (2 * channels);
}

JNI(jint, nf_1open)(JNIEnv *env, jobject obj, jstring filePath)
{
	const char *path = (*env)->GetStringUTFChars(env, filePath, NULL);
	const char *ext;
	int ret = -1;

	if (NULL == path)
		return -1;
	pthread_mutex_lock(&lock);
	close_source();
	ext = strrchr(path, '.');
	ext = NULL == ext ? "" : ext + 1;
	if (!strcasecmp(ext, "mp3")) {
		type = SRC_MP3;
		ret = mp3_open(path);
	} else if (!strcasecmp(ext, "ogg")) {
		ret = ogg_open(path);
	} else if (!strcasecmp(ext, "wav")) {
		type = SRC_WAV;
		ret = wav_open(path);
	}
	if (0 == ret && NULL != touch()) {
		soundtouch_setSampleRate(st, (unsigned) rate);
		soundtouch_setChannels(st, (unsigned) channels);
		/* neutral after each open: the player pushes only a tempo or pitch that differs */
		soundtouch_setTempo(st, 1.0f);
		soundtouch_setPitchSemiTones(st, 0.0f);
		soundtouch_clear(st);
	} else {
		close_source();
		ret = -1;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, filePath, path);
	return ret;
}

JNI(void, nf_1close)(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	close_source();
	if (NULL != st)
		soundtouch_clear(st);
	pthread_mutex_unlock(&lock);
}

JNI(jlong, nf_1getSampleRate)(JNIEnv *env, jobject obj)
{
	return rate;
}

JNI(jint, nf_1getNumChannels)(JNIEnv *env, jobject obj)
{
	return channels;
}

JNI(jlong, nf_1getNumSamples)(JNIEnv *env, jobject obj)
{
	return total;
}

JNI(jlong, nf_1tell)(JNIEnv *env, jobject obj)
{
	long pos = 0;

	pthread_mutex_lock(&lock);
	if (SRC_MP3 == type)
		pos = mpg123_tell(mh);
	else if (SRC_OGG == type)
		pos = (long) ov_pcm_tell(&vf);
	else if (SRC_WAV == type)
		pos = wavPos;
	pthread_mutex_unlock(&lock);
	return pos < 0 ? 0 : pos;
}

JNI(jlong, nf_1seek_1set)(JNIEnv *env, jobject obj, jlong offset)
{
	long pos = offset < 0 ? 0 : offset > total ? total : (long) offset;
	long ret = -1;

	pthread_mutex_lock(&lock);
	if (SRC_MP3 == type)
		ret = mpg123_seek(mh, pos, SEEK_SET);
	else if (SRC_OGG == type)
		ret = 0 == ov_pcm_seek(&vf, pos) ? pos : -1;
	else if (SRC_WAV == type && 0 == fseek(wav, wavData + pos * 2 * channels, SEEK_SET))
		ret = wavPos = pos;
	pthread_mutex_unlock(&lock);
	return ret;
}

JNI(jint, nf_1putSamples)(JNIEnv *env, jobject obj, jint samples)
{
	long got = -1;

	pthread_mutex_lock(&lock);
	if (SRC_NONE != type && samples > 0 && NULL != st) {
		if (bufFrames < samples) {
			free(buf);
			buf = malloc((size_t) samples * 2 * sizeof(short));
			bufFrames = NULL == buf ? 0 : samples;
		}
		if (NULL != buf) {
			got = decode(samples);
			if (got > 0)
				soundtouch_putSamples_i16(st, buf, (unsigned) got);
		}
	}
	pthread_mutex_unlock(&lock);
	return (jint) got;
}

JNI(jint, nf_1receiveSamples)(JNIEnv *env, jobject obj, jshortArray buffer, jint samples)
{
	jint max = (*env)->GetArrayLength(env, buffer);
	jshort *out;
	unsigned got = 0;

	pthread_mutex_lock(&lock);
	if (NULL != st && channels > 0 && samples > 0) {
		if (samples > max / channels)
			samples = max / channels;
		out = (*env)->GetShortArrayElements(env, buffer, NULL);
		if (NULL != out) {
			got = soundtouch_receiveSamples_i16(st, out, (unsigned) samples);
			(*env)->ReleaseShortArrayElements(env, buffer, out, 0);
		}
	}
	pthread_mutex_unlock(&lock);
	return (jint) got;
}

JNI(void, nf_1flush)(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	if (NULL != st && SRC_NONE != type)
		soundtouch_flush(st);
	pthread_mutex_unlock(&lock);
}

JNI(void, nf_1clear)(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	if (NULL != st)
		soundtouch_clear(st);
	pthread_mutex_unlock(&lock);
}

JNI(void, nf_1setTempo)(JNIEnv *env, jobject obj, jfloat tempo)
{
	pthread_mutex_lock(&lock);
	if (NULL != touch())
		soundtouch_setTempo(st, tempo);
	pthread_mutex_unlock(&lock);
}

JNI(void, nf_1setPitchSemiTones)(JNIEnv *env, jobject obj, jfloat pitch)
{
	pthread_mutex_lock(&lock);
	if (NULL != touch())
		soundtouch_setPitchSemiTones(st, pitch);
	pthread_mutex_unlock(&lock);
}

/* Shorter sequences and seek windows suit speech (SoundTouch's own advice for speech). */
JNI(void, nf_1setSpeechSetting)(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	if (NULL != touch()) {
		soundtouch_setSetting(st, SETTING_SEQUENCE_MS, 40);
		soundtouch_setSetting(st, SETTING_SEEKWINDOW_MS, 15);
		soundtouch_setSetting(st, SETTING_OVERLAP_MS, 8);
	}
	pthread_mutex_unlock(&lock);
}

/* SoundTouch's defaults: sequence and seek window chosen from the tempo, 8 ms overlap. */
JNI(void, nf_1setMusicSetting)(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	if (NULL != touch()) {
		soundtouch_setSetting(st, SETTING_SEQUENCE_MS, 0);
		soundtouch_setSetting(st, SETTING_SEEKWINDOW_MS, 0);
		soundtouch_setSetting(st, SETTING_OVERLAP_MS, 8);
	}
	pthread_mutex_unlock(&lock);
}
