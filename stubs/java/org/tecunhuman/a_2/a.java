package org.tecunhuman.a_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Stand-in for the native SoundTouch bridge (libsoundtouch / libsoundstretch) that the speed change
 * calls. It changes the tempo of a 16-bit PCM WAV by plain resampling (the pitch moves with it):
 * the output's length is the input's divided by (1 + tempo / 100). pitch and rate are ignored.
 */
public class a
{
	public static void a(String inWav, String outWav, float tempo, float pitch, float rate)
	{
		try
		{
			ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(new File(inWav).toPath())).order(ByteOrder.LITTLE_ENDIAN);
			int channels = 1, sampleRate = 22050, dataStart = -1, dataLength = 0;
			for (int pos = 12; pos + 8 <= in.limit(); pos += 8 + ((in.getInt(pos + 4) + 1) & ~1))
			{
				String id = new String(in.array(), pos, 4, "US-ASCII");
				if (id.equals("fmt "))
				{
					channels = in.getShort(pos + 10);
					sampleRate = in.getInt(pos + 12);
				}
				else if (id.equals("data"))
				{
					dataStart = pos + 8;
					dataLength = Math.min(in.getInt(pos + 4), in.limit() - dataStart);
					break;
				}
			}
			if (dataStart < 0)
			{
				return;
			}
			int frames = dataLength / (2 * channels);
			int outFrames = (int) (frames / (1 + tempo / 100f));
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			for (int i = 0; i < outFrames; i++)
			{
				// Unlike SoundTouch's time stretch, each output frame copies an earlier input
				// frame with no filtering: with 1000 frames and tempo 100, outFrames is 500 and
				// source is 2i, so every second frame is kept.
				int source = (int) ((long) i * frames / outFrames);
				for (int c = 0; c < channels; c++)
				{
					short sample = in.getShort(dataStart + 2 * (source * channels + c));
					pcm.write(sample & 0xff);
					pcm.write((sample >> 8) & 0xff);
				}
			}
			writeWav(outWav, pcm.toByteArray(), channels, sampleRate);
		}
		catch (IOException e)
		{
			new File(outWav).delete();
		}
	}

	private static void writeWav(String path, byte[] pcm, int channels, int sampleRate) throws IOException
	{
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.length).put("WAVEfmt ".getBytes("US-ASCII"));
		header.putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
				.putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
		header.put("data".getBytes("US-ASCII")).putInt(pcm.length);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path)))
		{
			out.write(header.array());
			out.write(pcm);
		}
	}
}
