/*
 * Shows the course playlist and drives track changes for the audio player it shares with
 * PlayerFragment2. On each visibility change or resume, refreshPlaylist either shows the static
 * IshowPlayerActivity.playList or, if that list is empty, starts ContentLoaderTask on a new
 * thread, whose result reaches handleLoadedMessage through PlayerMessageHandler. The click
 * listeners change PlayerFragment2.currentIndex and call playTrack, which marks the selection,
 * resets the A-B loop controls, saves the track to preferences and plays the local cached file
 * when it exists. Much of the state is static and shared with PlayerFragment2.
 */
package com.telrilio.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.ishow.IshowPlayerActivity;
import com.example.ishow.R;
import com.example.ishow.audio.AudioPlayer;
import com.telrilio.global.AppContext;
import com.telrilio.config.AppConfig;
import com.telrilio.model.CourseChild;
import com.telrilio.fragment.adapter.PlaylistAdapter;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerFragment extends Fragment
{
	private boolean viewInflated;
	private ListView listView;
	private SharedPreferences.Editor editor;

	Context context;
	String courseId;
	private ProgressDialog progressDialog;
	AudioPlayer player;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * loader results are handled there and can update views.
	 */
	Handler handler = new PlayerMessageHandler(this);

	/**
	 * Static so that the adapter built in refreshPlaylist or handleLoadedMessage is the one
	 * playTrack later notifies.
	 */
	public static PlaylistAdapter adapter;
	private Runnable loadTask = new ContentLoaderTask(this);
	/**
	 * These static buttons are assigned in bindViews and read by the listeners and by the other
	 * player fragment; a newer instance overwrites them.
	 */
	public static ImageButton previousButton;
	public static ImageButton nextButton;
	public static ImageButton playButton;

	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	private void bindListeners()
	{
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		previousButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
	}

	/**
	 * Plays the track at PlayerFragment2.currentIndex, which callers set first; the index must lie
	 * within playList, and adapter, editor and the PlayerFragment2 A-B controls must already
	 * exist.
	 */
	final void playTrack()
	{
		IshowPlayerActivity.titleView.setText(IshowPlayerActivity.playList.get(PlayerFragment2.currentIndex).getCourseTitle());
		for (int i = 0; i < IshowPlayerActivity.playList.size(); i++)
		{
			CourseChild courseChild = IshowPlayerActivity.playList.get(i);
			if (i == PlayerFragment2.currentIndex)
			{
				courseChild.setSelected(true);
			}
			else
			{
				courseChild.setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
		// A track change clears any A-B loop, hides both loop seek bars and puts the speed wheel
		// back on item 1.
		PlayerFragment2.abStep = 0;
		PlayerFragment2.abLoopOn = false;
		PlayerFragment2.abButton.setImageResource(R.drawable.re_a_b);
		PlayerFragment2.abRangeSet = false;
		PlayerFragment2.loopStartSeekBar.setVisibility(View.INVISIBLE);
		PlayerFragment2.loopEndSeekBar.setVisibility(View.INVISIBLE);
		PlayerFragment2.speedWheel.setCurrentItem(1);

		String url = IshowPlayerActivity.playList.get(PlayerFragment2.currentIndex).getCoursePath();

		// Path, index and title are stored so the last track can be restored; commit writes them
		// synchronously.
		editor.putString("save_player_path", url);
		editor.putInt("save_player_index", PlayerFragment2.currentIndex);
		editor.putString("save_player_title", IshowPlayerActivity.playList.get(PlayerFragment2.currentIndex).getCourseTitle());
		editor.commit();

		// Local cache file named after the track file without its extension
		String path = AppUtils.getStorageDir(context);
		// Example: a url ending in "/audio/lesson3.mp3" gives storageDir + "/lesson3"; when the
		// url's last dot does not come after its last slash, substring throws.
		path += "/" + url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));

		// With no cached file nothing is played; only the selection, loop reset and saved
		// preferences change.
		if (!new File(path).exists()) {}
		else
		{
			PlayerFragment2.sourcePath = resolvePath(path);
			startPlayback(path);
		}
	}

	/**
	 * Reloads context, course id and the shared player from global state on every call, then
	 * matches both play icons to the player's state; with no player neither icon changes.
	 */
	private void refreshPlaylist()
	{
		context = AppContext.getInstance().getContext();
		courseId = AppContext.getInstance().getCourseId();
		player = PlayerFragment2.mediaPlayer;
		if (player != null && player.isPlaying())
		{
			playButton.setImageResource(R.drawable.btn_play01a);
			PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
		}
		else if (player != null && !player.isPlaying())
		{
			playButton.setImageResource(R.drawable.btn_play01b);
			PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01b);
		}
		// editor is created here, and playTrack writes through it, so a refresh must come before
		// any track change.
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		initProgressDialog();
		// An absent or empty playlist starts the loader thread; the list view is filled only when
		// handleLoadedMessage runs.
		if (IshowPlayerActivity.playList == null || IshowPlayerActivity.playList.isEmpty())
		{
			new Thread(loadTask).start();
		}
		else
		{
			// Index 0 disables previous and enables next, the last index does the reverse, and a
			// middle index leaves both as they were; with a one-track list, index 0 takes the
			// first branch, so next stays enabled.
			if (PlayerFragment2.currentIndex == 0)
			{
				previousButton.setEnabled(false);
				nextButton.setEnabled(true);
			}
			else if (PlayerFragment2.currentIndex == IshowPlayerActivity.playList.size() - 1)
			{
				previousButton.setEnabled(true);
				nextButton.setEnabled(false);
			}

			for (int i = 0; i < IshowPlayerActivity.playList.size(); i++)
			{
				CourseChild courseChild = IshowPlayerActivity.playList.get(i);
				if (i == PlayerFragment2.currentIndex)
				{
					courseChild.setSelected(true);
				}
				else
				{
					courseChild.setSelected(false);
				}
			}

			// Every refresh builds a new adapter over the same static list.
			adapter = new PlaylistAdapter(context, IshowPlayerActivity.playList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Returns the path unchanged; playTrack stores the result in PlayerFragment2.sourcePath.
	 */
	private String resolvePath(String path)
	{
		return path;
	}

	/**
	 * Rebuilds playList from the loaded JSON text: the top-level object becomes entry 0, then each
	 * element of its "marr" array is appended in order. Bad JSON or a missing key is only logged,
	 * which can leave the list cleared or partly filled and the list view unchanged.
	 */
	void handleLoadedMessage(Message message)
	{
		if (IshowPlayerActivity.playList != null)
		{
			IshowPlayerActivity.playList.clear();
		}
		try
		{
			JSONObject jsonObj = new JSONObject(message.obj.toString());

			CourseChild courseChild = new CourseChild();

			courseChild.setCourseId(jsonObj.getInt("id"));
			courseChild.setCoursePath(jsonObj.getString("path"));
			courseChild.setCourseTitle(jsonObj.getString("title"));
			courseChild.setSelected(true);

			IshowPlayerActivity.playList.add(courseChild);
			JSONArray jsonArray = jsonObj.getJSONArray("marr");

			// At this point the list holds only the top-level entry, so size() - 1 is 0 and only
			// the index-0 branch can change the buttons.
			if (PlayerFragment2.currentIndex == 0)
			{
				previousButton.setEnabled(false);
				nextButton.setEnabled(true);
			}
			else if (PlayerFragment2.currentIndex == IshowPlayerActivity.playList.size() - 1)
			{
				previousButton.setEnabled(true);
				nextButton.setEnabled(false);
			}

			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CourseChild child = new CourseChild();
				child.setCourseId(jsonObject.getInt("id"));
				child.setCoursePath(jsonObject.getString("path"));
				child.setCourseTitle(jsonObject.getString("title"));
				IshowPlayerActivity.playList.add(child);
			}

			// The selection follows currentIndex, which overrides the true set on entry 0 whenever
			// the index is not 0.
			for (int i = 0; i < IshowPlayerActivity.playList.size(); i++)
			{
				CourseChild child = IshowPlayerActivity.playList.get(i);
				if (i == PlayerFragment2.currentIndex)
				{
					child.setSelected(true);
				}
				else
				{
					child.setSelected(false);
				}
			}
			adapter = new PlaylistAdapter(context, IshowPlayerActivity.playList);
			listView.setAdapter(adapter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Finds the list and the three buttons in the inflated layout; bindListeners and every later
	 * static use depend on these lookups.
	 */
	private void bindViews(View v)
	{
		listView = (ListView) v.findViewById(R.id.lv_fragment_player1);
		previousButton = (ImageButton) v.findViewById(R.id.btn_player1_previous);
		nextButton = (ImageButton) v.findViewById(R.id.btn_player1_next);
		playButton = (ImageButton) v.findViewById(R.id.btn_player1_play);
	}

	/**
	 * Points the player at the file's descriptor, rewinds, restarts it and records the duration
	 * for PlayerFragment2; a failure there is only logged, and the button updates below still run.
	 */
	private void startPlayback(String path)
	{
		try
		{
			FileDescriptor fd = new FileInputStream(path).getFD();
			player.setFileDescriptor(fd);
			player.seekTo(0);
			player.restart();
			PlayerFragment2.duration = player.getDuration();
			PlayerFragment2.playButton.setImageResource(R.drawable.btn_play01a);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Enables both pairs of navigation buttons, then disables previous at index 0 or next at
		// the last index; the PlayerFragment2 buttons are changed only when they are not null.
		// Example: with 5 tracks at index 4, only the two next buttons end up disabled.
		AppConfig.playbackStopped = false;
		playButton.setImageResource(R.drawable.btn_play01a);
		previousButton.setEnabled(true);
		nextButton.setEnabled(true);
		if (PlayerFragment2.nextButton != null)
		{
			PlayerFragment2.nextButton.setEnabled(true);
		}
		if (PlayerFragment2.previousButton != null)
		{
			PlayerFragment2.previousButton.setEnabled(true);
		}
		if (PlayerFragment2.currentIndex == 0)
		{
			previousButton.setEnabled(false);
			if (PlayerFragment2.previousButton != null)
			{
				PlayerFragment2.previousButton.setEnabled(false);
			}
		}
		else if (PlayerFragment2.currentIndex == IshowPlayerActivity.playList.size() - 1)
		{
			nextButton.setEnabled(false);
			if (PlayerFragment2.nextButton != null)
			{
				PlayerFragment2.nextButton.setEnabled(false);
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so layout params from the container are not applied to the root
		// view.
		View v = inflater.inflate(R.layout.ishow_fragment_player1, null);
		viewInflated = true;
		return v;
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		bindListeners();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// The playlist is refreshed on every visibility change, both to visible and to hidden.
		super.setUserVisibleHint(isVisibleToUser);
		refreshPlaylist();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshes only when getUserVisibleHint() returns true.
		if (getUserVisibleHint())
		{
			refreshPlaylist();
		}
	}
}
