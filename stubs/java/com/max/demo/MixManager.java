package com.max.demo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Stand-in for the outside audio library's MP3-to-WAV converter (com.max.demo.MixManager).
 * It decodes the MP3 with JLayer, by its content (the downloaded file has no extension), and
 * writes a 16-bit PCM WAV. The three int arguments are not used. It blocks until done, never
 * throws, and leaves the source where it is; where nothing decodes, the WAV is left as it was.
 */
public class MixManager {

	public void TransMp3ToWav(String src, String wav, int p3, int p4, int p5) {
		InputStream in = null;
		OutputStream out = null;
		int rate = 0;
		int channels = 0;
		long length = 0;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			Bitstream bitstream = new Bitstream(in);
			Decoder decoder = new Decoder();
			Header header;
			while ((header = bitstream.readFrame()) != null) {
				SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bitstream);
				bitstream.closeFrame();
				if (out == null) {
					rate = samples.getSampleFrequency();
					channels = samples.getChannelCount();
					out = new BufferedOutputStream(new FileOutputStream(wav));
					out.write(new byte[44]);
				} else if (samples.getSampleFrequency() != rate
						|| samples.getChannelCount() != channels) {
					break;
				}
				short[] buffer = samples.getBuffer();
				int n = samples.getBufferLength();
				for (int i = 0; i < n; i++) {
					out.write(buffer[i]);
					out.write(buffer[i] >> 8);
				}
				length += 2L * n;
			}
		} catch (Throwable e) {
			// keeps what decoded so far
		} finally {
			close(in);
			close(out);
		}
		if (out != null) {
			writeHeader(wav, rate, channels, length);
		}
	}

	private static void writeHeader(String wav, int rate, int channels, long length) {
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(wav, "rw");
			file.write(new byte[] { 'R', 'I', 'F', 'F' });
			file.writeInt(Integer.reverseBytes((int) (36 + length)));
			file.write(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' });
			file.writeInt(Integer.reverseBytes(16));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeShort(Short.reverseBytes((short) channels));
			file.writeInt(Integer.reverseBytes(rate));
			file.writeInt(Integer.reverseBytes(rate * channels * 2));
			file.writeShort(Short.reverseBytes((short) (channels * 2)));
			file.writeShort(Short.reverseBytes((short) 16));
			file.write(new byte[] { 'd', 'a', 't', 'a' });
			file.writeInt(Integer.reverseBytes((int) length));
		} catch (Throwable e) {
		} finally {
			close(file);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
