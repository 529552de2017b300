package com.example.ishow;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Starts stubs/server.py once per test JVM, unless something already listens on port 80. */
public final class StubServer
{
	/**
	 * Defaults to the working directory; the script and the tests' data files are both resolved
	 * from here.
	 */
	public static final File BASEDIR = new File(System.getProperty("ishow.basedir", "."));
	private static Process process;

	private StubServer()
	{
	}

	public static synchronized void ensureStarted()
	{
		if (process != null || listening())
		{
			return;
		}
		try
		{
			ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server.py").directory(BASEDIR)
					.redirectErrorStream(true);
			process = builder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
					StandardCharsets.UTF_8));
			// Blocks until the script prints its first line. If that line does not start with
			// "serving", or the output ends, startup fails.
			String line = reader.readLine();
			if (line == null || !line.startsWith("serving"))
			{
				throw new IllegalStateException("stand-in server did not start: " + line);
			}
			// Reading on keeps the child process from blocking on a full output pipe.
			Thread drain = new Thread(() -> {
				try
				{
					while (reader.readLine() != null)
					{
					}
				}
				catch (Exception ignored)
				{
				}
			});
			drain.setDaemon(true);
			drain.start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static boolean listening()
	{
		// Any failure to connect, refused or otherwise, counts as nothing listening.
		try (Socket socket = new Socket("127.0.0.1", 80))
		{
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
