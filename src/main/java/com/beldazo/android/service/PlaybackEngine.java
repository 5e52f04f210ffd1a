/*
 * Plays one decoded audio source at a time through a streaming AudioTrack, with tempo, pitch, mono
 * mix and equalizer, bass boost and reverb effects. open() loads a file through the native nf_
 * methods and derives sample rate, channels, samples per ms and duration. play() hands this engine
 * to a new PlaybackThread, and isPlaying() is simply whether that thread is alive. Tempo, pitch
 * and mode changes made while it runs are stored as bits in pendingSettings, with the current
 * position in seekTarget, instead of going to the native side. stopDecoding() joins the thread and
 * releases the track; close() and release() build on it.
 */
package com.beldazo.android.service;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.util.Log;

import java.util.Locale;

public class PlaybackEngine  {

	/**
	 * Start at 1.0, but the constructor replaces both with AudioTrack.getMaxVolume().
	 */
	float leftVolume = 1.0f;
	float rightVolume = 1.0f;
	
	/**
	 * Allocated by play() and reallocated only when readBufferSize has changed; readBufferLength
	 * records the size it was made with.
	 */
	short[] readBuffer = null;
	
	private int readBufferLength = 0;

	private int readBufferSize = 1024;
	/**
	 * Kept within 1–8 by setBufferCount. allocateAudioTrack lowers it when tracks fail to allocate
	 * and leaves it at 1 after its fallback, so the reduced value persists into later plays.
	 */
	int bufferCount = 2;	
	private int audioBufferSize;
	private int sessionId = 80428;
	
	/**
	 * Session the PresetReverb is created on: the player session before Lollipop, 0 from Lollipop
	 * on. applyReverbSend only acts when it is 0.
	 */
	int reverbSessionId = 0;
	
	AudioTrack audioTrack = null;
	
	/**
	 * The constructor builds the effects only when this exists, and releaseTrack keeps the effects
	 * across tracks while it is set.
	 */
	AudioTrack probeTrack = null;

	Equalizer equalizer = null;
	
	BassBoost bassBoost = null;
	
	PresetReverb reverb = null;
	
	/**
	 * Created in the constructor and never cleared, so the effect getters and setters call it
	 * without a null check.
	 */
	EffectSettingsApplier effects = null;
	
	boolean monoMix = false;
		
    private String sourcePath = "";
    
	long sampleRate = 0;
	
	long numSamples = 0;    
	
	/**
	 * positionOffset is a source offset in samples that getPosition adds to the play-head
	 * position; close() resets it to 0.
	 */
	int positionOffset, minBufferSize, channelCount = 0;
	
	private int channelConfig = 0;

	boolean running =  false;

	private Thread decodeThread = null;
    
    /**
     * Integer sample rate over 1000, e.g. 48000 Hz gives 48; ms positions become sample positions
     * by multiplying by it.
     */
    private int samplesPerMs = 0;
    
    private int durationMs = 0;
    
    /**
     * While seeking is true, getPosition reports seekTarget, a position in samples, instead of
     * asking the track or the decoder.
     */
    boolean seeking = false;
    
    int seekTarget = 0;    
  
    /**
     * Bit flags for changes deferred while playing: 2 tempo, 0x80 pitch, 0x100 speech setting,
     * 0x200 music setting. close() clears them.
     */
    short pendingSettings = 0;
 
	float tempo = 1.0f;
	
	float pitchSemitones = 0.0f;
	
	boolean reverbSendPending;
        
    /**
     * Set by open() on success and by close(). play(), pause(), rewind(), seekTo() and
     * getPosition() do nothing while it is true.
     */
    private boolean closed = true;
    
    /**
     * Set once and never reset, so PrimeTrackRunnable starts at most once per engine.
     */
    private boolean effectsThreadStarted = false;

    /** Listener to relays playback events to the Service. */
	AudioPlaybackControl listener = null;	 

	static {
    	// Loading at class initialisation makes the nf_ natives usable by any instance; a library
    	// that cannot be found fails here with UnsatisfiedLinkError.
    	System.loadLibrary("mpg123");
    	System.loadLibrary("oggvorbis");
    	System.loadLibrary("soundtouch");
        System.loadLibrary("sqr5audio");
    }

	/**
	 * Writes samples to the audio track. With mono mix enabled on a stereo
	 * source, both channels get the scaled difference of left and right.
	 */
	final void writeSamples(short[] buffer, int length) {
		// length counts shorts and is walked in left/right pairs, so it must be even here.
		// Example: L=20000, R=-20000 gives 40000*4/5=32000; the largest difference, 65535, gives
		// 52428, which is clamped to 32767. The mix is written back into the caller's buffer.
		if (monoMix && 2 == channelCount) {
			for (int i = 0; i < length; i += 2) {
				int mixed = (buffer[i] - buffer[i + 1]) * 4 / 5;
				if (mixed < -32768)
					mixed = -32768;
				if (mixed > 32767)
					mixed = 32767;
				buffer[i] = (short) mixed;
				buffer[i + 1] = (short) mixed;
			}
		}

		// Samples are dropped without error when no initialised track exists.
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			audioTrack.write(buffer, 0, length);
		}
	}

	final void notifyPositionChanged(int position) {
		if (null != listener) {
			listener.onPositionChanged(position);
		}
	}

	final void notifyPlayingChanged(boolean playing) {
		if (null != listener) {
			listener.onPlayStateChanged(playing);
		}
	}

	static void log(String message) {
		Log.i("PlaybackEngine", message);
	}

	final void notifyCompleted(int position) {
		if (null != listener) {
			listener.onCompleted(position);
		}
	}

	/**
	 * Allocates the audio track. On failure the number of buffers is reduced,
	 * then smaller multiples of the minimum buffer size are tried.
	 */
	final boolean allocateAudioTrack() {
		// The previous track is released first; without a probe track, its effects go with it.
		releaseTrack();

		while (bufferCount > 0) {
			// Rounds sampleRate*channelCount up past the next multiple of minBufferSize, then
			// scales by bufferCount. Example: 44100 Hz stereo with minBufferSize 14144 gives
			// 88200/14144=6, then (6+1)*14144=99008, so 198016 bytes for two buffers.
			int size = (int) ((sampleRate * channelCount / minBufferSize + 1L) * minBufferSize) * bufferCount;
			long pcmBytes = numSamples * 2L;

			// Short sources get about an eighth of their PCM byte count, in whole minBufferSize
			// blocks and never below one block. Example: numSamples 100000 gives 200000 bytes and
			// 200000/14144/8=1 block, so 14144 bytes.
			if (pcmBytes / 8L < size) {
				int blocks = (int) (pcmBytes / minBufferSize / 8L);
				if (blocks <= 0)
					blocks = 1;
				size = blocks * minBufferSize;
			}

			audioTrack = createAudioTrack(size);
			if (null != audioTrack)
				break;

			// Each failure retries with one buffer fewer, so if every size fails the loop ends
			// with bufferCount at 0.
			bufferCount--;
		}

		if (null == audioTrack) {
			// Last resort: nine down to one times minBufferSize. If channelCount is not 1 or 2, or
			// the rate or sample count is 0, createAudioTrack returns null every time and this
			// method returns false.
			for (int i = 9; i > 0; i--) {
				audioTrack = createAudioTrack(minBufferSize * i);
				if (null != audioTrack)
					break;
			}
			bufferCount = 1;
		}

		return null != audioTrack;
	}

	final void startTrack() {
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			audioTrack.play();
		}
	}

	final void notifyPlaybackStopped() {
		if (null != listener) {
			listener.onPlaybackStopped();
		}
	}

	/** Applies the settings deferred while the decode thread was running. */
	final void applyPendingSettings() {
		// Each bit is applied on its own; when both mode bits are set, speech runs before music.
		if ((pendingSettings & 2) == 2) {
			nf_setTempo(tempo);
		}
		if ((pendingSettings & 0x80) == 0x80) {
			nf_setPitchSemiTones(pitchSemitones);
		}
		if ((pendingSettings & 0x100) == 0x100) {
			nf_setSpeechSetting();
		}
		if ((pendingSettings & 0x200) == 0x200) {
			nf_setMusicSetting();
		}
	}

	/** Attaches the global reverb to the audio track as an aux effect. */
	final void applyReverbSend() {
		// Attaching is only needed when the reverb is on the global output mix; before Lollipop it
		// is created on the track's own session. Attaching id 0 with send level 0 detaches it.
		if (0 == reverbSessionId && null != reverb) {
			int effectId = reverb.getId();
			if (null != audioTrack &&
				AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
				if (effects.isReverbEnabled()) {
					audioTrack.attachAuxEffect(effectId);
					audioTrack.setAuxEffectSendLevel(0.5f);
				} else {
					audioTrack.attachAuxEffect(0);
					audioTrack.setAuxEffectSendLevel(0.0f);
				}
			}
		}
	}

	final void pauseTrack() {
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			audioTrack.pause();
		}
	}

	final void stopTrack() {
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			audioTrack.stop();
		}
	}
	 
    public PlaybackEngine() {
    	leftVolume = AudioTrack.getMaxVolume();
    	rightVolume = AudioTrack.getMaxVolume();
    	effects = new EffectSettingsApplier();
    	
    	// Before Lollipop the reverb uses the player's session; otherwise the output mix
    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
        	reverbSessionId = sessionId; 
    	} else {
        	reverbSessionId = 0; // make global
    	}
    	
    	// The effects are created here only when the probe track on sessionId exists; otherwise
    	// createAudioTrack builds them with the first real track.
    	probeTrack = EqualizerSettings.createAudioTrack(sessionId);
    	
    	if (probeTrack != null) {
	        try {
		    	// Integer.MAX_VALUE is the effect priority. A failure leaves that effect and the
		    	// ones after it null, for createAudioTrack to retry; the last catch also covers
		    	// the three before it.
		    	equalizer = new Equalizer(Integer.MAX_VALUE, sessionId);
		    	bassBoost = new BassBoost(Integer.MAX_VALUE, sessionId);
		    	reverb = new PresetReverb(Integer.MAX_VALUE, reverbSessionId); 
	        } catch (IllegalStateException e) {             	
	        	e.printStackTrace();        	
	        } catch (IllegalArgumentException e) { 
	         	e.printStackTrace();
	        } catch (UnsupportedOperationException e) {
	        	e.printStackTrace();
	   		} catch (RuntimeException e) {
	   			e.printStackTrace();
	        }      	
    	}

        Log.i("PlaybackEngine", "PlaybackEngine()");
    }
    
	/**
	 * Set listener.
	 * @param control
	 */
	public final void setListener(AudioPlaybackControl control) {
		listener = control;
	}	
   
	/**
	 * Releases the source, the effects and the probe track.
	 */
	public final void release()
    {
    	// Runs first so the decode thread is joined and the track released before the effects and
    	// probe track are freed.
    	close();

		if (null != equalizer) {
	        equalizer.release();
	        equalizer = null;
		}

		if (null != bassBoost) {
	        bassBoost.release();
	        bassBoost = null;
		}
		
		if (null != reverb) {
	        reverb.release();
	        reverb = null;
		}		
		
		if (null != probeTrack) {
			probeTrack.release();
			probeTrack = null;
		}

        Log.i("PlaybackEngine", "onDestroy()");
    }

    public final int open(String path) {
        // Any open source and running thread are shut down first, so a failed open leaves the
        // engine closed with no source.
        close();

        this.sourcePath = path;
        int ret = -1;

        if (null != sourcePath) {            
 
            // nf_open returns 0 on success; any other result keeps closed true and returns -1, as
            // a null path does.
            if (0 == nf_open(sourcePath)) {
	            closed = false;            
	            sampleRate = nf_getSampleRate();
	            numSamples = nf_getNumSamples();
	            channelCount = nf_getNumChannels();            
	            channelConfig = 1 == channelCount ? 
	            		        AudioFormat.CHANNEL_OUT_MONO : 
	            			    AudioFormat.CHANNEL_OUT_STEREO;
	            samplesPerMs = (int) (sampleRate / 1000);
	            // Example: 480000 samples at 48 samples per ms gives 10000 ms.
	            durationMs = (int) (numSamples / samplesPerMs);
				minBufferSize = AudioTrack.getMinBufferSize((int) sampleRate, 
                		                                    channelConfig, 
                		                                    AudioFormat.ENCODING_PCM_16BIT);	            
	            ret = 0;
            } else {
            	closed = true;	            	
            } 
        }
        
        return ret;
    }

	public static void noOp()
	{

	}

    public final void play() {
    	if (!closed) {
    		// Calling play() while already playing does nothing.
    		if (!isPlaying()) {
	    		// A thread that ended on its own can still be referenced along with its track, so
	    		// both are cleared before a new thread starts.
	    		stopDecoding();
	    		
	    		boolean ok = true;
	    		
	    		if ((null == readBuffer) ||
        		    (readBufferLength != readBufferSize)) {
		    		readBuffer = new short[readBufferSize];		    		
		    		readBufferLength = readBufferSize;
	    		}
	    		
				Log.i("PlaybackEngine", String.format(Locale.US, "readBufferSize=%d", readBufferLength));	    		
	   	    		
	    		if (null == readBuffer)
	    			ok = false;          
 
		    	if (ok) {		            	           	    
		           	decodeThread = new Thread(new PlaybackThread(this));
		           	decodeThread.start();		      
 
		        }
    		}      
    	}
    }
    
    public final void pause() {
    	if (!closed) {
        	// Read before stopDecoding releases the track, after which no play head is left.
        	// seekTo then stores it as seekTarget and reports it as progress.
        	int position = getPosition();        	
        	stopDecoding();
        	seekTo(position);
    	}
    }    

    public final void rewind() {
    	if (!closed) {
	    	stopDecoding();
	    	seekTo(0);
    	}
    }

    public final void seekTo(int position) {
    	if (!closed) {
	    	if (isPlaying() && android.os.Build.VERSION.SDK_INT < 
	    			           android.os.Build.VERSION_CODES.JELLY_BEAN) {
	        	setStereoVolume(0, 0);
	        }
	
	    	// No native seek happens here; the target is only recorded in samples and seeking is
	    	// raised. Example: 2500 ms at 48 samples per ms gives 120000.
	    	seeking = true;
	        seekTarget =  samplesPerMs * position;
			
	        // Progress is reported at once only while stopped.
	        if (!isPlaying() && null != listener) {
				listener.onProgress(position);
	        }
    	}
    }
	
    public final void close() {

    	// Tempo, pitch, volumes, mono mix, effect settings and buffer sizes are not reset here, so
    	// they carry over to the next open().
    	stopDecoding();  
    	
        nf_close();        
        sourcePath = "";        
        sampleRate = 0;            
        numSamples = 0;            
        channelCount = 0;            
        channelConfig = 0;            
        samplesPerMs = 0;
        durationMs = 0;
        seeking = false;
        seekTarget = 0;        
        pendingSettings = 0;        
        positionOffset = 0;
        closed = true;        
    }
    
    public final int getPosition() {
    	int position = 0;
    	// Read once so the zero check and the divisions below use the same value even if close()
    	// changes the field meanwhile.
    	int samplesPerMs = this.samplesPerMs;
    	
    	if (!closed && 0 != samplesPerMs) {
    		if (seeking) {
    			position = seekTarget / samplesPerMs;
    		} else if (isPlaying()) {
    			// Play-head frames are scaled by tempo back to source samples and added to
    			// positionOffset. Example: offset 480000, head 96000 and tempo 1.5 at 48 per ms
    			// give 10000+3000=13000 ms.
    			position = (positionOffset  / samplesPerMs) + (int) ((getPlayHeadPosition() * 
    					                                     tempo) / samplesPerMs);
    		} else {
    			// When stopped, the decoder's read position is used.
    			position = (int) (nf_tell() / samplesPerMs);
    		}
    	}

    	return position;    
    }
    
    public final int getDurationMs() {
    	return durationMs;
    }

    public final boolean isPlaying() {
    	// A thread that ended on its own reports false here even before stopDecoding clears it.
    	return null == decodeThread ? false : decodeThread.isAlive();
    }    

    public final void setTempo(float scalar) {
    	if (isPlaying()) {
	    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	        	setStereoVolume(0, 0);
	        }
			
	    	// Captured before tempo is updated below, so the position is computed with the old
	    	// tempo; the native side gets the new tempo only when pendingSettings is applied.
	    	seekTarget = getPosition() * samplesPerMs;	 
	    	pendingSettings |= 2;
    	} else {
    		nf_setTempo(scalar);
    	}
    	
    	// Stored in both cases, so getPosition uses the new tempo at once.
    	tempo = scalar;	   
    }    
    
    public final void setPitch(float semiTones) {
       if (isPlaying()) {    
    	   	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	        	setStereoVolume(0, 0);
	        }
			
	    	seekTarget = getPosition() * samplesPerMs;
	    	// Same deferral as setTempo, under bit 0x80.
	    	pendingSettings|= 0x80;
       } else {
    	   nf_setPitchSemiTones(semiTones);
       }       
       
       pitchSemitones = semiTones;
    }  
    
    
    public final void setSpeechSetting() {
    	if (isPlaying()) {
    		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
    			setStereoVolume(0, 0);
    		}

    		seekTarget = getPosition() * samplesPerMs;	 
    		pendingSettings |= 0x100;
    	} else {
    		nf_setSpeechSetting();
    	}
    }
   
    public final void setMusicSetting() {
    	if (isPlaying()) {
    		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
    			setStereoVolume(0, 0);
    		}

    		seekTarget = getPosition() * samplesPerMs;	 
    		pendingSettings |= 0x200;
    	} else {
    		nf_setMusicSetting();
    	}
    }      

    final void setMonoMix(boolean value) {
    	// Read by writeSamples on each buffer, so it takes effect on the next write.
    	monoMix = value;
    }
    
    public final long getSampleRate() {
    	return sampleRate;
    }
    
    public final int getChannelCount() {
    	return channelCount;
    }

    public final void setSessionId(int value) {
    	// Only tracks and effects created after this call use the new session.
    	sessionId = value;
    }

    public final int getSessionId() {
    	return sessionId;
    }    
    
    public final int setVolume(float left, float right) {
    	leftVolume = left;
		rightVolume = right;
		setStereoVolume(leftVolume, rightVolume);

    	// Always 0; the values are stored even when no track exists to receive them.
    	return 0;
    }
    
    final AudioTrack createAudioTrack(int value){
    	AudioTrack ret = null;
   	           	
    	int sampleRate = (int) this.sampleRate;
		int channelConfig = this.channelConfig;
		int sessionId = this.sessionId;
		
		// Only mono or stereo sources with a nonzero rate and sample count get a track.
		if ((1 == channelCount || 2 == channelCount) && 
			0 !=  this.sampleRate && 
			0 != this.numSamples) {

	        try {
	        	ret = new AudioTrack(AudioManager.STREAM_MUSIC,
	    				             sampleRate, 
	    				             channelConfig,
	    				             AudioFormat.ENCODING_PCM_16BIT, 
	    				             value,
	    			                 AudioTrack.MODE_STREAM, 
	    			                 sessionId);		
	    
	        } catch (IllegalArgumentException e) { 
	         	e.printStackTrace();
	        }		
		}
		
		// Recorded even when creation fails.
		audioBufferSize = value;
		
		Log.i("PlaybackEngine", 
				String.format(Locale.US, 
						      "audioBufferSize=%d, minBufferSize=%d, bufferSizeInBytes=%d",
						      bufferCount,
						      minBufferSize,
						      audioBufferSize));		
	
		if (null == ret) {
			System.gc();
			Log.e("PlaybackEngine", "audioTrack_alloc failed. NULL!!");
		} else {
			// A track that is not initialised triggers a garbage collection and is returned as
			// null, as a failed construction is.
			if (AudioTrack.STATE_INITIALIZED != ret.getState()) {
				System.gc();
				Log.e("PlaybackEngine", "audioTrack_alloc failed. UNITIALIZED!!");
				ret = null;
			} else {
				try {
			    	// Effects missing after the constructor or dropped by releaseTrack are created
			    	// on this.sessionId, the same session as the new track.
			    	if (null == equalizer)
				    	equalizer = new Equalizer(Integer.MAX_VALUE, this.sessionId);
			    	
					if (null == bassBoost)
				    	bassBoost = new BassBoost(Integer.MAX_VALUE, this.sessionId);
					
					if (null == reverb)
				    	reverb = new PresetReverb(Integer.MAX_VALUE, reverbSessionId);
				} catch (IllegalStateException e) {             	
					e.printStackTrace();        	
				} catch (IllegalArgumentException e) { 
				 	e.printStackTrace();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
		   		} catch (RuntimeException e) {
		   			e.printStackTrace();
				}
			}
		}
		
		return ret;    	
    }
    
    final void releaseTrack() {
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			
	        // Queued audio is discarded; a playing track is paused first because flush only acts
	        // on a paused or stopped track.
	        switch(audioTrack.getPlayState()) {
	        case AudioTrack.PLAYSTATE_PLAYING:
		        audioTrack.pause();
		        audioTrack.flush();
	        	break;
	        case AudioTrack.PLAYSTATE_PAUSED:
	        	audioTrack.flush();
	        	break;
	        case AudioTrack.PLAYSTATE_STOPPED:
	        	break;
	        } 
		}
		
		// Without a probe track, effects are released with the track on Ice Cream Sandwich and
		// later and recreated by createAudioTrack; with one, they are kept.
		if (null == probeTrack &&
			android.os.Build.VERSION.SDK_INT >=
			android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (null != equalizer) {
				equalizer.release();
				equalizer = null;
			}
			
			if (null != bassBoost) {
				bassBoost.release();
				bassBoost = null;
			}
			
			if (null != reverb) {
				reverb.release();
				reverb = null;
			}		
		}
		
		if (null != audioTrack) {
			audioTrack.release();
			audioTrack = null;
		}			
    }
    
    final void setStereoVolume(float leftVolume, float rightVolume) {
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {	
			try {
				audioTrack.setStereoVolume(leftVolume, rightVolume);
			} catch (IllegalStateException e) {             	
				e.printStackTrace();        	
			} 
		}
	}
    
    private int getPlayHeadPosition() {
    	// 0 when no initialised track exists; otherwise the frames played by the track.
    	int position = 0;
    	
		if (null != audioTrack &&
			AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
			try {
				position = audioTrack.getPlaybackHeadPosition();
			} catch (IllegalStateException e) {             	
				e.printStackTrace();
			}
		}
		
		return position;
    }    
    
	private void stopDecoding()
    {
		// running is cleared before join(), which blocks the caller until the thread exits. An
		// interrupt is only logged, and the track is released anyway.
		running = false;
		
    	if (null != decodeThread) {
			try {
				decodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}

    	decodeThread = null; 
		
		releaseTrack();
    }
	
	private void startEffectsThread() {

    	if (!effectsThreadStarted) {
    		effectsThreadStarted = true;
    		new Thread(new PrimeTrackRunnable(this)).start();
    	}
	}
	
	public final int setReadBufferSize(int value) {
		// Example: 100 becomes 256 and 5000 becomes 4096; the clamped value is returned.
		if (value < 256)
			value = 256;
		
		if (value > 4096)
			value = 4096;	
	
		readBufferSize = value;
		
		return readBufferSize;
	}	
	
	public final int getReadBufferSize() {
		return readBufferSize;
	}
	
	public final int setBufferCount(int value) {
		if (value <= 0)
			value = 1;
		
		if (value > 8)
			value = 8;
		
		bufferCount = value;
		
		return bufferCount;
	}

	public final int getBufferCount() {
		return bufferCount;
	}

	public final boolean isEqualizerEnabled() {
		return effects.isEqualizerEnabled();
	}
	
	public final void setEqualizerEnabled(boolean enabled) { 

		// Enabling any effect starts the effects thread before the change goes to
		// EffectSettingsApplier with the current effect object, which may be null.
		if (enabled)
			startEffectsThread();
		
		effects.setEqualizerEnabled(equalizer, 
                		            enabled);		
	}	
	
	public final int getEqualizerBandLevel(int band) {
		return effects.getBandLevel(band);
	}

	public final void setEqualizerBandLevel(int band, int bandLevel) {	
		effects.setBandLevel(equalizer, 
				             band,
				             bandLevel);
	}
	
	public final boolean isBassBoostEnabled() {
		return effects.isBassBoostEnabled();		
	}
	
	public final void setBassBoostEnabled(boolean enabled) {
		if (enabled)
			startEffectsThread();
		
		effects.setBassBoostEnabled(bassBoost,
				                    enabled);
	}

	public final int getBassBoostStrength() {
		return effects.getBassStrength();
	}

	public final void setBassBoostStrength(int strength) { 
		effects.setBassStrength(bassBoost, 
				                strength);			
	}
	
	public final boolean isReverbEnabled() {
		return effects.isReverbEnabled();
	}
	
	public final void setReverbEnabled(boolean enabled) {	
		if (enabled)
			startEffectsThread();
		
		// Set on every call, whether enabling or disabling.
		reverbSendPending = true;
		effects.setReverbEnabled(reverb,
				                 enabled);
	}

	public final int getReverbPreset() {		
		return effects.getReverbPreset();	
	}
	
	public final void setReverbPreset(int preset) {
		effects.setReverbPreset(reverb, preset);	
	}
	
	/**
	 * Native decoder bindings. open() treats a 0 result from nf_open as success.
	 */
	public native int nf_receiveSamples(short[] buffer, int samples);
    public native int nf_putSamples(int samples);
    public native void nf_flush();
    public native void nf_clear();
    public native int nf_open(String filePath);
    public native void nf_close();
    public native long nf_tell();
    public native long nf_seek_set(long offset);
    public native long nf_getSampleRate();
    public native int nf_getNumChannels();
    public native long nf_getNumSamples();
    public native void nf_setTempo(float tempo);
    public native void nf_setPitchSemiTones(float pitch);
    public native void nf_setSpeechSetting();
    public native void nf_setMusicSetting();
}
