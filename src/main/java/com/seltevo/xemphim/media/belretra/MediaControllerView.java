/*
 * Builds a bottom overlay of playback controls that show() adds to an anchor ViewGroup and hide()
 * removes again. A weakly linked handler runs timed messages: 1 hides the overlay, 2 refreshes
 * progress on whole-second boundaries and 3 refreshes it on 100 ms boundaries, and each stops
 * rescheduling once playback pauses, the overlay hides or the user drags. The seek bar runs from 0
 * to 1000 and maps onto the player's duration in milliseconds. setAnchorView, which inflates the
 * layout on the UI thread, setPlayerController and setMediaPlayer must all be called before show()
 * does anything. Touch, trackball and key input re-show the overlay, and lockProgress freezes the
 * bar full with the time labels hidden.
 */
package com.seltevo.xemphim.media.belretra;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.RotationListener;
import com.seltevo.xemphim.common.view.FontTextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class MediaControllerView extends FrameLayout
{

	/**
	 * onSeekPreview receives the millisecond position under the thumb while dragging;
	 * onSeekTracking(true) is sent when a drag starts with preview enabled.
	 */
	public static interface SeekChangeListener
	{

		public abstract void onSeekPreview(SeekBar seekbar, int i);

		public abstract void onSeekTracking(boolean flag);
	}

	/**
	 * Holds its owner weakly so delayed messages do not keep a discarded view alive, and keeps its
	 * own copies of the two flags, of which only disabled is updated later.
	 */
	private static class ControllerHandler extends Handler
	{

		private final WeakReference<MediaControllerView> ownerRef;
		private boolean seekLocked;
		private boolean disabled;

		public void setDisabled(boolean disabled)
		{
			this.disabled = disabled;
		}

		ControllerHandler(MediaControllerView owner, boolean seekLocked, boolean disabled)
		{
			this.seekLocked = seekLocked;
			this.disabled = disabled;
			ownerRef = new WeakReference<MediaControllerView>(owner);
		}

		public void handleMessage(Message msg)
		{
			MediaControllerView owner = ownerRef.get();
			// A collected view or a missing player drops the message, which also ends any refresh
			// loop.
			if (owner == null)
				return;
			if (owner.mediaPlayer == null)
				return;
			int pos;
			long delay;
			switch (msg.what)
			{
			case 1:
                Logger2.logTaggedWarning("DevTag42", "DevTag42 Belretra: fade out");
				owner.hide();
				break;

			case 2:
                Logger2.logTaggedWarning("DevTag42", "DevTag42 Belretra: show progress");
				if (!seekLocked)
					pos = disabled ? 1000 : owner.updateProgress();
				else
					pos = 0;
				if (!owner.userSeeking && owner.showing && owner.mediaPlayer.isPlaying())
				{
					// Aligns the next tick to the next whole second, e.g. position 12345 gives
					// 1000 - 345 = 655 ms, landing at 13000.
					delay = 1000 - (long) (pos % 1000);
					sendMessageDelayed(obtainMessage(2), delay);
				}
				break;

			case 3:
				pos = owner.updateProgress();
				if (!owner.userSeeking && owner.showing && owner.mediaPlayer.isPlaying())
				{
					// The same alignment on 100 ms steps, e.g. position 12345 gives 100 - 45 = 55
					// ms.
					delay = 100 - (long) (pos % 100);
					sendMessageDelayed(obtainMessage(3), delay);
				}
				break;
			}
		}
	}

	public MediaControllerView(Activity ctx)
	{
		this(ctx, null);
	}

	public MediaControllerView(Activity activity, AttributeSet attrs)
	{
		super(activity, attrs);
		// Field initialisers have already run, so the handler starts with seekLocked and disabled
		// both false.
		handler = new ControllerHandler(this, seekLocked, disabled);
		seekListener = new SeekBar.OnSeekBarChangeListener()
		{

			public void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
			{				
				if (mediaPlayer == null)
					return;
				if (!fromuser)
					return;
				if (!seekLocked && mediaPlayer != null && playerController != null)
				{
					// Divides the duration first and then scales, e.g. a duration of 600000 and
					// progress 250 give 600 * 250 = 150000 ms.
					long newposition = ((long) mediaPlayer.getDuration() / 1000L) * (long) progress;
					if (endTimeView != null)
					{
						// While dragging, the end label shows the time remaining from the
						// previewed position.
						endTimeView.setText(formatTime(mediaPlayer.getDuration() - (int) newposition));
					}
					if (seekChangeListener != null)
					{
						seekChangeListener.onSeekPreview(bar, (int) newposition);
					}
				}
			}

			public void onStartTrackingTouch(SeekBar bar)
			{				
				// Re-shows the overlay with a long hide timeout so it stays up during the drag.
				show(0x36ee80);
				if (seekChangeListener != null && showPreview)
				{
					seekChangeListener.onSeekTracking(true);
				}
				// updateProgress returns 0 without touching the views while this is set, and
				// removing pending message 2 stops the refresh from moving the thumb under the
				// finger.
				userSeeking = true;
				handler.removeMessages(2);
			}

			public void onStopTrackingTouch(SeekBar bar)
			{				
				applySeekProgress(bar);
			}
		};
		contentView = null;
		this.activity = activity;		
		initOrientationListener(activity);
	}

	private void applySeekProgress(SeekBar bar)
	{
		// Cleared first so that the updateProgress call below refreshes the views again.
		userSeeking = false;
		if (mediaPlayer == null)
		{
			return;
		}
		long duration = mediaPlayer.getDuration();
		// Multiplies before dividing, e.g. a duration of 600000 and progress 250 give 150000000 /
		// 1000 = 150000 ms.
		long newposition = (duration * (long) progressBar.getProgress()) / 1000L;
		mediaPlayer.seekTo((int) newposition);
		updateProgress();
		show(3000);
		// Restarts the per-second refresh that onStartTrackingTouch cancelled.
		handler.sendEmptyMessage(2);
	}

	private void bindClickListeners()
	{
		backButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
				activity.finish();
			}
		});
		episodeButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
			}
		});
		nextEpisodeButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
			}
		});
		qualityButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
				playerController.showQualityDialog();
			}
		});
		forwardButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
				fastForward();
			}
		});
		rewindButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
				rewind();
			}
		});
	}

	private void bindViews(View view)
	{
		progressBar = (SeekBar) view.findViewById(R.id.mediacontroller_progress);
		progressBar.setOnSeekBarChangeListener(seekListener);
		// A range of 1000 makes progress the per-mille of the duration used by every conversion in
		// this class.
		progressBar.setMax(1000);
		// Enlarge the touch area of the seek bar
		Rect delegateArea = new Rect();
		progressBar.getHitRect(delegateArea);
		// Widens the touchable area by 20 px above and below and 5 px to the right, delegated
		// through the parent only when the parent is a View.
		delegateArea.right = delegateArea.right + 5;
		delegateArea.bottom = delegateArea.bottom + 20;
		delegateArea.top = delegateArea.top - 20;
		TouchDelegate touchDelegate = new TouchDelegate(delegateArea, progressBar);
		if (View.class.isInstance(progressBar.getParent()))
			((View) progressBar.getParent()).setTouchDelegate(touchDelegate);

		timeSignView = (FontTextView) view.findViewById(R.id.time_sign);
		endTimeView = (FontTextView) view.findViewById(R.id.endTime);
		currentTimeView = (FontTextView) view.findViewById(R.id.time_current);

		formatBuilder = new StringBuilder();
		try
		{
			// The formatter appends into formatBuilder, which formatTime empties before each use.
			formatter = new Formatter(formatBuilder, Locale.getDefault());
		}
		catch (Exception e)
		{

		}

		pauseButton = (ImageView) view.findViewById(R.id.pause);
		progressTimeLayout = (LinearLayout) view.findViewById(R.id.mediacontroller_progress_time_layout);

		episodeButton = (LinearLayout) view.findViewById(R.id.btnEpisode);
		episodeButton.setAlpha(0.5f);

		nextEpisodeButton = (LinearLayout) view.findViewById(R.id.btnNextEpisode);
		nextEpisodeButton.setAlpha(0.5f);

		qualityButton = (LinearLayout) view.findViewById(R.id.btnQuality);
		rewindButton = (ImageView) view.findViewById(R.id.btnRewind);
		forwardButton = (ImageView) view.findViewById(R.id.btnFoward);
		backButton = (ImageView) view.findViewById(R.id.player_back_iv);

		titleView = (FontTextView) view.findViewById(R.id.player_title_tv);
		bindClickListeners();
	}

	private void checkMediaPlayer()
	{
		if (mediaPlayer == null)
		{

		}
	}

	private void disableProgressBar()
	{
		disabled = true;
		handler.setDisabled(true);
		// 8 is View.GONE, so all three time labels leave the layout.
		timeSignView.setVisibility(8);
		endTimeView.setVisibility(8);
		currentTimeView.setVisibility(8);
		// A full, disabled bar; telling the handler makes its progress ticks use a fixed 1000
		// instead of reading the player.
		progressBar.setProgress(1000);
		progressBar.setEnabled(false);
		progressBar.setAlpha(0.7F);
		progressBar.setThumb(activity.getResources().getDrawable(R.drawable.ic_player_circle));
	}

	private String formatTime(int timeMs)
	{
		// For example, 3725000 ms is 3725 s, which formats as "1:02:05", while 125000 ms gives
		// "02:05" without an hour field.
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;

		// Without this reset each result would hold every earlier formatted string as well.
		formatBuilder.setLength(0);
		if (hours > 0)
		{
			return formatter.format("%d:%02d:%02d", new Object[]
			{ Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
		}
		else
		{
			return formatter.format("%02d:%02d", new Object[]
			{ Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
		}
	}

	private void initOrientationListener(Context context)
	{
		orientationListener = new RotationListener(context)
		{

			// After forcing the orientation that matches the reported type, it calls
			// setOrientation with 0 and disables itself, so it acts on at most one switch.
			public void onRotationChanged(int type)
			{
				Activity a = activity;
				if (DeviceUtils.shouldIgnoreRotation((Context) a))
					return;
				// With auto-rotate off the listener disables itself and leaves the orientation
				// alone.
				if (DeviceUtils.isAutoRotateDisabled(a))
				{
					orientationListener.disable();
					return;
				}
				if (type == 2)
				{
					if (DeviceUtils.isPortrait(a))
					{
						DeviceUtils.setOrientation(a, 2);
						DeviceUtils.setOrientation(a, 0);
						orientationListener.disable();
					}
				}
				else if (type == 1 && !DeviceUtils.isPortrait(a))
				{
					DeviceUtils.setOrientation(a, 1);
					DeviceUtils.setOrientation(a, 0);
					orientationListener.disable();
				}
			}

		};
	}

	public void fastForward()
	{
		if (mediaPlayer == null)
			return;
		if (playerController == null)
			return;
		int currentPosition = mediaPlayer.getCurrentPosition();
		// Jumps 10 s ahead, clamped to the duration, then refreshes, re-shows for 3 s and restarts
		// the ticks.
		int newPosition = currentPosition + 10000;
		if (newPosition < mediaPlayer.getDuration())
		{
			mediaPlayer.seekTo(newPosition);
		}
		else
		{
			mediaPlayer.seekTo(mediaPlayer.getDuration());
		}
		updateProgress();
		show(3000);
		handler.sendEmptyMessage(2);
	}

	public void hide()
	{
		// Without an anchor the overlay was never added, so there is nothing to remove.
		if (anchorView == null)
			return;
		try
		{
			// 4 is View.INVISIBLE; show() sets it back to visible.
			progressTimeLayout.setVisibility(4);
			if (playerController != null)
				playerController.hideTopBar();
			anchorView.removeView(this);
			handler.removeMessages(2);
		}
		catch (Exception ex)
		{
			Logger2.logException(ex);
		}
		// Cleared even if removal threw, so the next show() tries to add the overlay again.
		showing = false;
	}

	public boolean isPlaying()
	{
		if (mediaPlayer == null)
			return false;
		else
			return mediaPlayer.isPlaying();
	}

	public boolean isShowing()
	{
		return showing;
	}

	protected View inflateLayout()
	{
		// Inflates with no parent, and bindViews then fills every widget field from this layout.
		LayoutInflater inflate = (LayoutInflater) activity.getSystemService("layout_inflater");
		contentView = inflate.inflate(R.layout.media_controller, null);
		bindViews(contentView);
		return contentView;
	}

	public void lockProgress()
	{
		disableProgressBar();
	}

	public void show()
	{
		show(3000);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		show(3000);
		// Every touch re-shows the overlay and is consumed, while trackball events re-show it but
		// report unhandled.
		return true;
	}

	public boolean onTrackballEvent(MotionEvent event)
	{
		show(3000);
		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		// With no player every key is consumed and does nothing.
		if (mediaPlayer == null)
			return true;
		// Only the first ACTION_DOWN (0) with no repeat acts, so holding a key toggles once and
		// the up event is consumed without effect.
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == 0;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_SPACE:
			if (uniqueDown)
			{
				togglePlayPause();
				show(3000);
				if (playerController != null){
					playerController.focusPlayButton();
				}
			}
			return true;

		case KeyEvent.KEYCODE_MEDIA_PLAY:
			if (uniqueDown && !mediaPlayer.isPlaying())
			{
				mediaPlayer.restartPlayback();
				if (playerController != null){
					playerController.updatePlayPauseIcon();
				}
				show(3000);
			}
			return true;

		case KeyEvent.KEYCODE_MEDIA_STOP:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			if (uniqueDown && mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				if (playerController != null){
					playerController.updatePlayPauseIcon();
				}
				show(3000);
			}
			return true;

		case KeyEvent.KEYCODE_VOLUME_MUTE:
			// Mute goes to normal dispatch without re-showing the overlay.
			return super.dispatchKeyEvent(event);

		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			if (uniqueDown){
				hide();
			}
			// Back and menu are always consumed here, hiding the overlay only on the first press.
			return true;

		default:
			// Any other key keeps the overlay up for 3 s and then takes the normal dispatch path.
			show(3000);
			return super.dispatchKeyEvent(event);
		}
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		
		progressBar.setThumb(ImageLoader.getDrawableCompat(activity, R.drawable.ic_player_circle));
		int newOrientation = newConfig.orientation;		
	}

	public void onFinishInflate()
	{
		super.onFinishInflate();
		// contentView is set only by inflateLayout, which binds the views itself, so this runs
		// only when inflation already happened.
		if (contentView != null){
			bindViews(contentView);
		}
	}

	public void pausePlayback()
	{
		if (mediaPlayer == null)
			return;
		if (playerController == null)
		{
			return;
		}
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void rewind()
	{
		if (mediaPlayer == null)
			return;
		if (playerController == null)
		{
			return;
		}
		int currentPosition = mediaPlayer.getCurrentPosition();
		// Any position within the first 10 s rewinds to 0; later positions move back exactly 10000
		// ms.
		if (currentPosition <= 10000)
			mediaPlayer.seekTo(0);
		else
			mediaPlayer.seekTo(currentPosition - 10000);
		updateProgress();
		show(3000);
		handler.sendEmptyMessage(2);
	}

	public void resumePlayback()
	{
		if (mediaPlayer == null)
			return;
		if (playerController == null)
		{
			return;
		}
		if (!mediaPlayer.isPlaying()){
			mediaPlayer.restartPlayback();
		}
	}

	public void setAnchorView(ViewGroup view)
	{
		anchorView = view;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 80 is Gravity.BOTTOM, so the controls
		// span the width along the bottom.
		final android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
		// Inflation is posted to the UI thread while the anchor is stored at once, so the widget
		// fields stay null until this runnable runs.
		activity.runOnUiThread(new Runnable()
		{

			public void run()
			{
				removeAllViews();
				View v = inflateLayout();
				addView(v, layoutParams);
			}
		});
	}

	public void setEnabled(boolean enabled)
	{
		if (progressBar != null)
			progressBar.setEnabled(enabled);
		checkMediaPlayer();
		super.setEnabled(enabled);
	}

	public void setMediaPlayer(VideoPlayback player)
	{
		mediaPlayer = player;
	}

	public void setPauseVisible(boolean visible)
	{
		if (visible)
		{
			// Showing the pause icon hides the current time, but hiding it does not bring the time
			// back.
			currentTimeView.setVisibility(8);
			pauseButton.setVisibility(0);
		}
		else
		{
			pauseButton.setVisibility(8);
		}
	}

	public void setPlayerController(VideoPlayerView controller)
	{
		playerController = controller;
	}

	public void setProgressTimeLayoutVisibility(int visibility)
	{
		progressTimeLayout.setVisibility(visibility);
	}

	public void setSeekChangeListener(SeekChangeListener listener)
	{
		seekChangeListener = listener;
	}

	public void setShowPreview(boolean showPreview)
	{
		this.showPreview = showPreview;
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	/**
	 * Does nothing until both a player controller and an anchor are set. Only the first call adds
	 * the overlay. Each call restarts the progress refresh, and when the controller has a player
	 * it moves the hide to timeout ms from now.
	 */
	public void show(int timeout)
	{
		if (playerController == null || anchorView == null)
		{
			return;
		}
		if (!showing)
		{
			// On the first show a disabled bar is re-locked; otherwise it is filled from the
			// player before becoming visible.
			if (disabled)
				lockProgress();
			else
				updateProgress();
			playerController.focusPlayButton();			
			checkMediaPlayer();
			final android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
			progressTimeLayout.setVisibility(0);
			anchorView.addView(this, layoutParams);
			showing = true;
		}
		// Sent on every call, so each show restarts the progress refresh even when the overlay was
		// already up.
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		if (playerController.getPlayer() != null)
		{
			
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, (long) timeout);
		}
		anchorView.invalidate();
	}

	void togglePlayPause()
	{
	
		if (mediaPlayer == null)	
			return;
		if (playerController == null)		
			return;
		// An unprepared player is not toggled; the controller reloads the stream instead, and the
		// icon is refreshed either way.
		if (mediaPlayer.isPrepared())
		{
			if (mediaPlayer.isPlaying()){				
				mediaPlayer.pause();				
			}
			else{				
				mediaPlayer.resume();	
			}
		}
		else
		{
			playerController.reloadStream();
		}
		playerController.updatePlayPauseIcon();		
	}

	private int updateProgress()
	{
		// Returns the position in milliseconds, or 0 while no player exists or the user drags,
		// leaving the views untouched.
		if (mediaPlayer == null || userSeeking)
		{
			return 0;
		}
		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		// A locked bar keeps its full look; only the position is returned for the handler's
		// timing.
		if (disabled)
			return position;
		
		if (progressBar != null && duration > 0)
		{
			// For example, position 150000 of 600000 gives 250; a zero duration skips the bar but
			// still sets both labels.
			long newposition = ((long) position * 1000L) / (long) duration;
			progressBar.setProgress((int) newposition);
		}
		
		if (endTimeView != null)
		{
			endTimeView.setText(formatTime(duration - position));
			endTimeView.setVisibility(0);
		}
		if (currentTimeView != null)
		{
			currentTimeView.setText(formatTime(position));
		}
		return position;
	}

	/**
	 * True between the start and end of a seek-bar drag; it pauses updateProgress and the refresh
	 * loops.
	 */
	private boolean userSeeking;
	/**
	 * Tracks whether this view is currently added to the anchor, so show adds it only once and
	 * hide clears it.
	 */
	private boolean showing;
	private boolean showPreview;
	private ViewGroup anchorView;
	public ImageView pauseButton;
	public ImageView rewindButton;
	public ImageView forwardButton;
	private SeekBar progressBar;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private LinearLayout qualityButton;
	private RotationListener orientationListener;
	private FontTextView titleView;
	private LinearLayout episodeButton;
	private LinearLayout nextEpisodeButton;
	protected VideoPlayerView playerController;
	private FontTextView timeSignView;
	private ImageView backButton;

	private SeekChangeListener seekChangeListener;
	private FontTextView endTimeView;
	private FontTextView currentTimeView;
	private LinearLayout progressTimeLayout;

	/**
	 * While true, dragging sends no preview and the handler's progress ticks use 0 instead of the
	 * player position.
	 */
	private boolean seekLocked = false;
	/**
	 * Set by disableProgressBar and mirrored into the handler so both skip reading progress into
	 * the bar.
	 */
	private boolean disabled = false;
	private ControllerHandler handler;
	private StringBuilder formatBuilder;
	private java.util.Formatter formatter;
	private View contentView;
	private Activity activity;
	/**
	 * Each playback path checks this for null first, and until it is set those paths do nothing.
	 */
	private VideoPlayback mediaPlayer;
}
