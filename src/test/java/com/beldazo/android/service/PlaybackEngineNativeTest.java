/*
 * Drives PlaybackEngine's native decoding and time-stretching the way the playback thread does. A
 * hand-built WAV and a bundled MP3 are opened, and their frames are pushed through and pulled out
 * until end of stream. Then the test checks frame counts at tempo 1 and 2, seeking, the position
 * after draining, a repeated close, and the error code for a file that cannot be opened. drain
 * holds the pull-until-empty-then-flush order that end of stream needs.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native engine as PlaybackThread drives it: frames in and out, tempo, seek, end of stream. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEngineNativeTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Frames out of SoundTouch from the current position to the end, drained as at EOF. */
	private static long drain(PlaybackEngine engine) {
		short[] buf = new short[4096];
		// n is counted in frames per call, so that n frames of interleaved samples fill the
		// buffer. For stereo that is 4096 / 2 = 2048.
		int n = buf.length / engine.getChannelCount(), r;
		long out = 0;
		// putSamples feeds up to n frames and returns how many it fed. The inner loop empties the
		// output after each feed, so the stretcher's output never backs up.
		while (engine.nf_putSamples(n) > 0)
			while ((r = engine.nf_receiveSamples(buf, n)) > 0) out += r;
		// flush pushes out samples the stretcher still holds, and the loop below collects them.
		// Without it the count comes out short of the input.
		engine.nf_flush();
		while ((r = engine.nf_receiveSamples(buf, n)) > 0) out += r;
		return out;
	}

	@Test
	public void wavAndMp3DecodeAtTempoAndSeek() throws Exception {
		File wav = tmp.newFile("tone.wav"); // 2 s of 440 Hz, stereo 16-bit at 44100 Hz
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wav))) {
			// 2 s × 44100 Hz = 88200 frames, and each frame is 2 channels × 2 bytes, so the data
			// is 352800 bytes.
			int frames = 88200, bytes = frames * 4;
			// DataOutputStream writes big-endian, so every int and short is byte-reversed to get
			// WAV's little-endian order. The RIFF size is the 36 header bytes after it plus the
			// data.
			out.writeBytes("RIFF"); out.writeInt(Integer.reverseBytes(36 + bytes));
			out.writeBytes("WAVEfmt "); out.writeInt(Integer.reverseBytes(16));
			// In WAV field order these reversed ints hold the PCM format tag with 2 channels, then
			// the 44100 Hz sample rate.
			out.writeInt(Integer.reverseBytes(0x00020001)); out.writeInt(Integer.reverseBytes(44100));
			// Byte rate is 44100 × 4. The last int holds the 4-byte block size and 16 bits per
			// sample.
			out.writeInt(Integer.reverseBytes(44100 * 4)); out.writeInt(Integer.reverseBytes(0x00100004));
			out.writeBytes("data"); out.writeInt(Integer.reverseBytes(bytes));
			for (int i = 0; i < frames; i++) {
				// Amplitude 8000 stays well inside the short range. The same sample goes to the
				// left and right channels.
				short s = Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
				out.writeShort(s); out.writeShort(s);
			}
		}
		PlaybackEngine engine = new PlaybackEngine();
		// The native settings outlive an engine (one per process): start from the defaults.
		engine.setTempo(1.0f);
		engine.setPitch(0f);
		engine.setMusicSetting();
		assertEquals(0, engine.open(wav.getPath()));
		assertEquals(44100, engine.getSampleRate());
		assertEquals(2, engine.getChannelCount());
		// At tempo 1 every input frame comes out, 88200 in all.
		assertEquals(88200, drain(engine));
		// tell reports the position in frames, now at the end of the file.
		assertEquals(88200, engine.nf_tell());
		engine.setTempo(2.0f);
		// clear drops what the stretcher buffered from the last run, so only frames from the seek
		// point are counted.
		engine.nf_clear();
		engine.nf_seek_set(0);
		// At tempo 2 the same 2 s give about half as many frames, 44100, within 2%.
		assertEquals(0.5, drain(engine) / 88200.0, 0.02);
		engine.nf_seek_set(44100);
		// A seek moves the position to the exact frame, 1 s in.
		assertEquals(44100, engine.nf_tell());
		engine.close();
		// A second close on an already closed engine must not throw.
		engine.close();

		File mp3 = tmp.newFile("tone.mp3");
		try (InputStream in = getClass().getResourceAsStream("/tone.mp3")) {
			Files.copy(in, mp3.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		engine.setTempo(1.0f);
		assertEquals(0, engine.open(mp3.getPath()));
		// The bundled MP3 is mono, so drain uses 4096-frame requests.
		assertEquals(1, engine.getChannelCount());
		// At tempo 1 the drained frames equal the length the engine reports for the stream.
		assertEquals(engine.nf_getNumSamples(), drain(engine));
		// A zero-byte file fails to open with -1, unlike the 0 returned for success.
		assertEquals(-1, engine.open(tmp.newFile("empty.ogg").getPath()));
	}
}
