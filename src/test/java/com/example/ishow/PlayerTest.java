/*
 * Drives the lesson player end to end. openLesson logs in a user created on first use, downloads
 * lesson 4601 from the "other" list and opens it from its row. reopen and start rebuild the player
 * from the list, and leave taps back and destroys the controller. Most assertions read static
 * fields of PlayerFragment, PlayerFragment2 and IshowPlayerActivity, which outlive a player
 * screen; play-now resuming depends on that. drag, fingerDrag and take simulate input, while queue
 * and recorded inspect the local practice table and the stub server's records.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.ishow.audio.AudioPlayer;
import com.telrilio.db.CourseDao;
import com.telrilio.fragment.MainActivity;
import com.telrilio.fragment.PlayerFragment;
import com.telrilio.fragment.PlayerFragment2;
import com.telrilio.global.AppContext;
import com.telrilio.model.CourseChild;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * The player, opened as the app does: a user of this class's own logs in, downloads the first lesson of the "other"
 * list (main audio and one clip, with a video) with its download button, and taps its row.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	/**
	 * HEAD carries a query after ".png", so the image name ends in neither .jpg nor .png.
	 */
	private static final String LESSON = "其他第1课", CLIP = "其他第1课 片段1", HEAD = "http://api.example/files/head4.png?v=2";
	private static String phone;
	private MainActivity main;
	private Activity list;
	private ActivityController<IshowPlayerActivity> controller;
	private IshowPlayerActivity player;

	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		// Every prepared source lasts 60000 ms, so bar progress p maps to 600·p ms: 50 gives 30 s
		// and 25 gives 15 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The lessons go to external storage, where a device keeps them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void downloadedLessonOpensOnItsMainPagePlayingWithItsPlaylistStoredOrFetched() throws Exception
	{
		// Image data that does not decode gives no bitmap, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		openLesson();
		assertHead();
		// Three pages; index 1 is the main page the player opens on.
		assertEquals(3, player.fragmentAdapter.getCount());
		assertEquals(1, player.viewPager.getCurrentItem());
		assertEquals(LESSON, IshowPlayerActivity.titleView.getText().toString());
		assertTrue(PlayerFragment2.mediaPlayer.isPlaying());
		assertEquals(new File(videoDir(), "lesson4601").getPath(), PlayerFragment2.sourcePath);
		assertPlaylist();

		// The first screen's player is kept to check later that its progress timer was cancelled.
		AudioPlayer first = PlayerFragment2.mediaPlayer;
		player.finish();
		// With no courses stored, the reopened player has to fetch its playlist from the server.
		CourseDao.getInstance(list).clearCourses();
		reopen();
		assertPlaylist();
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.ContentLoaderTask"));
		// The head image again, though its cached file holds no image.
		assertHead();
		// The first screen's player was released for this one's, and its progress timer with it.
		Timer timer = (Timer) field(first, "timer");
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this proves the old timer was stopped.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
			}
		}, 0));
	}

	@Test
	public void playlistRowPreviousNextAndPlayPauseMoveTitleSelectionAndFile() throws Exception
	{
		openLesson();
		player.viewPager.setCurrentItem(0);
		TestUtil.idle();
		shadowOf((ListView) player.findViewById(R.id.lv_fragment_player1)).performItemClick(1);
		assertTrack(1, CLIP, "clip460101");
		// The clip is the playlist's last entry, so next is disabled.
		assertFalse(PlayerFragment.nextButton.isEnabled());
		PlayerFragment.previousButton.performClick();
		assertTrack(0, LESSON, "lesson4601");
		PlayerFragment.nextButton.performClick();
		assertTrack(1, CLIP, "clip460101");

		PlayerFragment.playButton.performClick();
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		// Both pages' play buttons show the paused icon together.
		assertEquals(R.drawable.btn_play01b, icon(PlayerFragment.playButton));
		assertEquals(R.drawable.btn_play01b, icon(PlayerFragment2.playButton));
		PlayerFragment.playButton.performClick();
		assertTrue(PlayerFragment2.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play01a, icon(PlayerFragment2.playButton));
	}

	@Test
	public void mainPagePlayPauseSeekNextPreviousReloadingAnEmptyListAndTellingAnEndlessOne() throws Exception
	{
		openLesson();
		PlayerFragment2.playButton.performClick();
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play01b, icon(PlayerFragment2.playButton));
		PlayerFragment2.playButton.performClick();
		assertEquals(R.drawable.btn_play01a, icon(PlayerFragment2.playButton));
		drag((SeekBar) player.findViewById(R.id.seekbar), 50);
		// 50 on a 60 s track is 30000 ms, which is 30 whole seconds.
		assertEquals(30, seconds());
		assertTrue(PlayerFragment2.mediaPlayer.isPlaying());

		PlayerFragment2.nextButton.performClick();
		assertTrack(1, CLIP, "clip460101");
		// Previous after setting A starts the A-B cycle anew and plays the lesson.
		PlayerFragment2.abButton.performClick();
		PlayerFragment2.previousButton.performClick();
		assertTrack(0, LESSON, "lesson4601");
		// abStep back at 0 means no A point remains.
		assertEquals(0, PlayerFragment2.abStep);
		// Previous to a lesson no longer on the device: nothing plays, and the icon says so.
		PlayerFragment2.nextButton.performClick();
		// The file is removed while the clip plays, so going back to the lesson finds nothing to
		// play.
		assertTrue(new File(videoDir(), "lesson4601").delete());
		PlayerFragment2.previousButton.performClick();
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play01b, icon(PlayerFragment2.playButton));

		// An empty list is fetched again (its first entry titled as the lesson) and the next entry plays.
		IshowPlayerActivity.playList.clear();
		// With the list empty, next triggers a fetch; once it arrives, index 1, the clip, plays.
		PlayerFragment2.nextButton.performClick();
		assertTrue(TestUtil.waitFor(() -> PlayerFragment2.currentIndex == 1));
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.ContentLoader"));
		assertEquals(LESSON, IshowPlayerActivity.playList.get(0).getCourseTitle());
		assertTrack(1, CLIP, "clip460101");
		// A list of one entry (a lesson without clips): next only tells so.
		IshowPlayerActivity.playList.remove(0);
		// With one entry left there is no next, and only a toast is shown.
		PlayerFragment2.nextButton.performClick();
		assertEquals("没有新数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressRecordsATakeWhoseSecondsCountOnceAndTappingItPlaysIt() throws Exception
	{
		openLesson();
		// Paused and played again by the user.
		PlayerFragment2.playButton.performClick();
		PlayerFragment2.playButton.performClick();
		Object page = player.fragmentAdapter.getItem(1);
		// Two takes of 2 s and 1 s add exactly 3 to tickCount.
		long before = PlayerFragment2.tickCount;
		take(page, 2);
		take(page, 1);
		assertEquals(before + 3, PlayerFragment2.tickCount);

		ImageView takeButton = (ImageView) player.findViewById(R.id.iv_player2_record);
		assertEquals(View.VISIBLE, takeButton.getVisibility());
		// Tapping the take button plays the last take on recordPlayer and pauses the lesson.
		takeButton.performClick();
		assertTrue(((MediaPlayer) field(page, "recordPlayer")).isPlaying());
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		// Left while the take plays, the lesson stays paused.
		leave();
		// Idling after leaving runs any posted work, which must not resume the lesson.
		TestUtil.idle();
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
	}

	@Test
	public void abLoopSetsAThenBAndClearsWhileDraggingEitherBarMovesThatEnd() throws Exception
	{
		openLesson();
		SeekBar bar = (SeekBar) player.findViewById(R.id.seekbar);
		// 25 sets A at 15 s and 50 sets B at 30 s. The loop thread then returns playback to A,
		// which waitFor sees as 15 s.
		drag(bar, 25);
		PlayerFragment2.abButton.performClick();
		assertEquals(R.drawable.re_a, icon(PlayerFragment2.abButton));
		assertEquals(View.VISIBLE, PlayerFragment2.loopStartSeekBar.getVisibility());
		drag(bar, 50);
		PlayerFragment2.abButton.performClick();
		assertEquals(R.drawable.re_b, icon(PlayerFragment2.abButton));
		assertEquals(View.VISIBLE, PlayerFragment2.loopEndSeekBar.getVisibility());
		Thread loop = AppContext.getInstance().getPlaybackThread();
		assertTrue(loop.isAlive());
		assertTrue(TestUtil.waitFor(() -> seconds() == 15));

		// Moving the start bar from 25 to 40 puts A at 24000 ms and playback jumps there. The main
		// bar at 48 gives 28800 ms, which truncates to 28 s.
		fingerDrag(PlayerFragment2.loopStartSeekBar, 25, 40);
		assertEquals(40, PlayerFragment2.loopStartSeekBar.getProgress());
		assertEquals(50, PlayerFragment2.loopEndSeekBar.getProgress());
		assertEquals(24, seconds());
		fingerDrag(bar, 40, 48);
		assertEquals(28, seconds());
		SeekBar end = PlayerFragment2.loopEndSeekBar;
		SeekBar.OnSeekBarChangeListener endListener = shadowOf(end).getOnSeekBarChangeListener();
		// Starting a touch on the end bar stops the loop thread; releasing it at 60, which is 36
		// s, starts a new one.
		endListener.onStartTrackingTouch(end);
		assertTrue(TestUtil.waitFor(() -> !loop.isAlive()));
		end.setProgress(60);
		endListener.onStopTrackingTouch(end);
		Thread moved = AppContext.getInstance().getPlaybackThread();
		assertNotSame(loop, moved);
		assertTrue(moved.isAlive());

		// A third tap clears the loop: icon reset, both bars hidden and the loop thread ended.
		PlayerFragment2.abButton.performClick();
		assertEquals(R.drawable.re_a_b, icon(PlayerFragment2.abButton));
		assertEquals(View.INVISIBLE, PlayerFragment2.loopStartSeekBar.getVisibility());
		assertEquals(View.INVISIBLE, PlayerFragment2.loopEndSeekBar.getVisibility());
		assertTrue(TestUtil.waitFor(() -> !moved.isAlive()));
	}

	@Test
	public void speedWheelStretchesEachSpeedOnceWithADialogThenPlaysItAndOneIsTheOriginal() throws Exception
	{
		openLesson();
		// Indexed by wheel item; item 1 is null because it plays the unstretched source.
		String[] names = { "output15_", null, "output05_", "output03_" };
		for (int item : new int[] { 0, 2, 3 })
		{
			PlayerFragment2.speedWheel.setCurrentItem(item);
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("第一次加载时间会比较长\n请耐心等待哦...", shadowOf(dialog).getMessage().toString());
			// The first pick of each speed shows the dialog until the stretched file is written.
			assertTrue(TestUtil.waitFor(() -> !dialog.isShowing()));
			assertEquals(new File(videoDir(), names[item] + "lesson4601").getPath(), PlayerFragment2.currentPath);
			// More than 44 bytes, the size of a canonical WAV header, so the file holds samples.
			assertTrue(new File(PlayerFragment2.currentPath).length() > 44);
			assertTrue(PlayerFragment2.mediaPlayer.isPlaying());
		}
		ProgressDialog last = (ProgressDialog) ShadowDialog.getLatestDialog();
		PlayerFragment2.speedWheel.setCurrentItem(0);
		// Picking speed 0 again shows no new dialog and reuses output15_lesson4601.
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertTrue(PlayerFragment2.currentPath.endsWith("/output15_lesson4601"));
		PlayerFragment2.speedWheel.setCurrentItem(1);
		TestUtil.idle();
		// Item 1 switches back to the original file.
		assertEquals(PlayerFragment2.sourcePath, PlayerFragment2.currentPath);
		assertTrue(PlayerFragment2.mediaPlayer.isPlaying());
	}

	@Test
	public void textPageShowsTheTextAndPlaysPausesAndWidensTheVideoAndTheVideoPlayerPlaysItsExtra() throws Exception
	{
		openLesson();
		player.viewPager.setCurrentItem(2);
		TestUtil.idle();
		// Turning to the text page pauses the main audio.
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		assertEquals("Read aloud: Practice makes perfect.", ((TextView) player.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.content_visable).getVisibility());
		assertEquals(View.VISIBLE, player.findViewById(R.id.playPanel).getVisibility());

		VideoView video = (VideoView) player.findViewById(R.id.vv);
		View play = player.findViewById(R.id.paly);
		play.performClick();
		assertEquals("http://api.example/files/video1.mp4", shadowOf(video).getVideoURIString());
		// A prepared MediaPlayer of the test's own is handed to the video's listener, which must
		// start it.
		MediaPlayer own = new MediaPlayer();
		own.setDataSource("video");
		own.prepare();
		shadowOf(video).getOnPreparedListener().onPrepared(own);
		assertTrue(own.isPlaying());
		// Robolectric's VideoView knows only its own start(), not its player's: the same state by its own call.
		video.start();
		// A touch on the video pauses it and shows the play view again.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		assertTrue(video.isPlaying());

		View widen = player.findViewById(R.id.switchScreen);
		widen.performClick();
		// switchScreen toggles between landscape with the title bar hidden and portrait with it
		// shown.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		assertEquals(View.GONE, IshowPlayerActivity.titleLayout.getVisibility());
		widen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		assertEquals(View.VISIBLE, IshowPlayerActivity.titleLayout.getVisibility());

		shadowOf(video).getOnCompletionListener().onCompletion(own);
		// After completion the player is left started and the privous view is visible.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(own).getState());
		assertEquals(View.VISIBLE, player.findViewById(R.id.privous).getVisibility());

		// The full-screen video player is built directly with the "video" and "title" extras it
		// reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IshowVideoPlayer.class)
				.putExtra("video", "http://api.example/files/video1.mp4").putExtra("title", LESSON);
		IshowVideoPlayer videoPlayer = Robolectric.buildActivity(IshowVideoPlayer.class, intent).setup().get();
		assertEquals(LESSON, ((TextView) videoPlayer.findViewById(R.id.title)).getText().toString());
		VideoView full = (VideoView) videoPlayer.findViewById(R.id.videoView);
		assertEquals("http://api.example/files/video1.mp4", shadowOf(full).getVideoURIString());
		assertTrue(full.isPlaying());
		videoPlayer.findViewById(R.id.btn_back).performClick();
		assertTrue(videoPlayer.isFinishing());
	}

	@Test
	public void leavingSendsThePracticeTimeOrQueuesItUntilTheNextHomeStart() throws Exception
	{
		openLesson();
		// The user id comes from the saved user info JSON, which recorded matches against.
		String userId = new JSONObject(PreferenceManager.getDefaultSharedPreferences(main).getString("user_userinfo", ""))
				.getString("id");
		// A first session is sent right away. In the second, setTraining fails, so the time waits
		// in ishow_localscore until a new main screen sends it and empties the table.
		long sent = practise(2);
		leave();
		assertTrue(TestUtil.waitFor(() -> recorded(userId, sent)));

		reopen();
		long queued = practise(5);
		try (AutoCloseable down = AccountTest.failing("/common/setTraining"))
		{
			leave();
			assertTrue(TestUtil.waitFor(() -> queue() == 1));
		}
		assertFalse(recorded(userId, queued));
		TestUtil.launchMain();
		assertTrue(TestUtil.waitFor(() -> recorded(userId, queued) && queue() == 0));
	}

	@Test
	public void playNowResumesTheLastTrackAtItsPosition() throws Exception
	{
		openLesson();
		player.viewPager.setCurrentItem(0);
		TestUtil.idle();
		shadowOf((ListView) player.findViewById(R.id.lv_fragment_player1)).performItemClick(1);
		player.viewPager.setCurrentItem(1);
		drag((SeekBar) player.findViewById(R.id.seekbar), 50);
		leave();
		// Leaving after a track was played makes the home play-now button visible.
		assertEquals(View.VISIBLE, HomeFragment.playNowButton.getVisibility());

		HomeFragment.playNowButton.performClick();
		Intent intent = TestUtil.nextStarted(main);
		assertFalse(intent.hasExtra("course_id"));
		// Without course_id the player resumes the clip at 30 s.
		start(intent);
		assertTrack(1, CLIP, "clip460101");
		assertEquals(30, seconds());
		// Opened from its row again, the lesson starts from its beginning; a list's play-now resumes it.
		leave();
		reopen();
		// Opened from its row the lesson starts at 0, while the list's play-now resumes it at 30
		// s.
		assertEquals(0, seconds());
		drag((SeekBar) player.findViewById(R.id.seekbar), 50);
		leave();
		list.findViewById(R.id.btn_courselist_toplaynow).performClick();
		start(TestUtil.nextStarted(list));
		assertEquals(30, seconds());
	}

	private void openLesson() throws Exception
	{
		// The user is created and given the head image only while phone is null; later calls reuse
		// it.
		if (phone == null)
		{
			phone = AccountTest.newUser("123456");
			// A head image whose name ends in neither .jpg nor .png.
			AccountTest.call("/user/memberedit", new JSONObject().put("phone", phone).put("img", HEAD));
		}
		main = TestUtil.loginAs(phone, "123456");
		list = CourseListTest.open(main, R.id.btn_home_other);
		CourseListTest.download(list, 0);
		// After the download, the row is tapped to open the player.
		reopen();
	}

	/** Taps the lesson's row in the list. */
	private void reopen()
	{
		shadowOf((ListView) list.findViewById(R.id.lv_courselist)).performItemClick(0);
		start(TestUtil.nextStarted(list));
	}

	private void start(Intent intent)
	{
		controller = Robolectric.buildActivity(IshowPlayerActivity.class, intent).setup();
		player = controller.get();
		// The player is ready once the playlist adapter holds both the lesson and its clip.
		assertTrue(TestUtil.waitFor(() -> PlayerFragment.adapter != null && PlayerFragment.adapter.getCount() == 2));
	}

	private void leave()
	{
		player.findViewById(R.id.btn_player_back).performClick();
		assertTrue(player.isFinishing());
		// Pausing, stopping and destroying the controller runs the lifecycle a real back press
		// would.
		controller.pause().stop().destroy();
	}

	/** Plays on for the given seconds and returns the practice time counted. */
	private static long practise(int seconds)
	{
		// Advances the main looper's clock by the given seconds, running its timer ticks without
		// real waiting.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		assertTrue(PlayerFragment2.tickCount >= seconds);
		return PlayerFragment2.tickCount;
	}

	/** Once its lookup has ended, the header shows the user's head image, not the default one. */
	private void assertHead() throws Exception
	{
		// The loader thread must end first; idling then applies the bitmap it posted.
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.HeadIconLoader"));
		TestUtil.idle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.iv_player2_headicon)).getDrawable()).getBitmap();
		// The shown bitmap is compared by identity with the page's default.
		assertNotSame(field(player.fragmentAdapter.getItem(1), "defaultHeadBitmap"), shown);
	}

	private static void assertPlaylist()
	{
		assertEquals(LESSON, ((CourseChild) PlayerFragment.adapter.getItem(0)).getCourseTitle());
		assertEquals(CLIP, ((CourseChild) PlayerFragment.adapter.getItem(1)).getCourseTitle());
	}

	private static void assertTrack(int index, String title, String file)
	{
		TestUtil.idle();
		assertEquals(index, PlayerFragment2.currentIndex);
		assertEquals(title, IshowPlayerActivity.titleView.getText().toString());
		assertTrue(IshowPlayerActivity.playList.get(index).isSelected());
		assertEquals(new File(videoDir(), file).getPath(), PlayerFragment2.sourcePath);
		assertTrue(PlayerFragment2.mediaPlayer.isPlaying());
	}

	/** A long press on the play button held for the given seconds: the recorder runs and the meter shows. */
	private static void take(Object page, int seconds) throws Exception
	{
		View play = PlayerFragment2.playButton;
		play.performLongClick();
		// The page's recorder field holds an object whose own recorder field is the MediaRecorder.
		MediaRecorder recorder = (MediaRecorder) field(field(page, "recorder"), "recorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		PopupWindow meter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(meter.isShowing());
		assertFalse(PlayerFragment2.mediaPlayer.isPlaying());
		// Real time passes here, not looper time.
		Thread.sleep(seconds * 1000L);
		// What the device's recorder writes.
		new File(shadowOf(recorder).getOutputPath()).createNewFile();
		// Lifting the finger ends the take: the meter closes and the recorder is released.
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(meter.isShowing());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	/** A finger drag of the bar to the given progress. */
	private static void drag(SeekBar bar, int progress)
	{
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Start and stop tracking bracket the change, with the bar pressed in between, like a real
		// drag.
		listener.onStartTrackingTouch(bar);
		bar.setPressed(true);
		bar.setProgress(progress);
		bar.setPressed(false);
		listener.onStopTrackingTouch(bar);
		// Once the seek is done, the player's timer shows its position on the bar again.
		assertTrue(TestUtil.waitFor(() -> bar.getProgress() == progress));
	}

	/** A finger drag of the bar from one progress to another, through the player's window. */
	private void fingerDrag(SeekBar bar, int from, int to)
	{
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// Only the track between the paddings counts. With left 10 and width 200, progress 25 lies
		// at x = 10 + 200·25/100 = 60.
		int left = at[0] + bar.getPaddingLeft(), width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		TestUtil.drag(player, left + width * from / 100f, left + width * to / 100f, at[1] + bar.getHeight() / 2f);
	}

	/** The main track's position in whole seconds. */
	private static int seconds()
	{
		// Integer division truncates: 28800 ms gives 28.
		return PlayerFragment2.mediaPlayer.getCurrentPosition() / 1000;
	}

	private static int icon(ImageView view)
	{
		// The drawable's source resource id identifies which icon is shown.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static File videoDir()
	{
		// Downloaded lessons and their stretched copies are kept under ISHOW_VIDEO on external
		// storage.
		return new File(Environment.getExternalStorageDirectory(), "ISHOW_VIDEO");
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException
	{
		// getDeclaredField looks only at the runtime class itself, so the field must be declared
		// there and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Rows in ishow_localscore, read through a connection of its own. */
	private static long queue()
	{
		String path = RuntimeEnvironment.getApplication().getDatabasePath("Ishow.db").getPath();
		// A separate read-only connection, closed in finally so it never holds the file open.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		try
		{
			return DatabaseUtils.queryNumEntries(db, "ishow_localscore");
		}
		finally
		{
			db.close();
		}
	}

	private static boolean recorded(String userId, long seconds)
	{
		try
		{
			// The stub server's state lists every practice record it received; a match needs both
			// the user id and the exact seconds.
			JSONArray records = AccountTest.call("/stub/state", new JSONObject()).getJSONArray("records");
			for (int i = 0; i < records.length(); i++)
			{
				JSONObject record = records.getJSONObject(i);
				if (userId.equals(record.getString("userid")) && record.getLong("timelong") == seconds)
				{
					return true;
				}
			}
			return false;
		}
		catch (Exception e)
		{
			// Checked exceptions are wrapped so recorded can be called from waitFor lambdas.
			throw new IllegalStateException(e);
		}
	}
}
