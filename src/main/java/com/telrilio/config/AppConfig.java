/*
 * Holds unsynchronized static flags and values that any screen reads or sets directly; each starts
 * at Java's default (false, 0 or null) until some code assigns it, and the values last only as
 * long as the process.
 */
package com.telrilio.config;

/**
 * App-wide state shared by the screens, as plain static fields.
 */
public class AppConfig {

	public static int screenWidth;

	/** One course download/convert at a time, across all lists. */
	public static boolean isDownloading;

	/** A course has been opened in the player: the screens show their play-now button. */
	public static boolean showPlayNow;
	/** The player is opened through play-now: it keeps the running track's position. */
	public static boolean openedFromPlayNow;
	public static boolean playerLocked;
	public static boolean playerActive;
	public static boolean playbackStopped;
	public static boolean guestMode;
	/** Speeds of the player's wheel; index 1 is the normal speed. */
	public static String[] speedValues = { "1.5", "1.0", "0.5", "0.3" };

	public static String username;
	public static String password;
	/** The user object of the login/register reply, as JSON text. */
	public static String userInfo;
	public static boolean loggedIn;
	public static boolean fromRegister;
	public static boolean codeSent;

	public static boolean appReady;
	public static boolean dataLoadedFirst;
	public static boolean dataLoadedSecond;
	public static boolean dataLoadedThird;
	public static boolean dataLoadedFourth;
	public static boolean dataLoadedFifth;
	public static boolean dataLoadedSixth;
	public static boolean planeTest;
}
