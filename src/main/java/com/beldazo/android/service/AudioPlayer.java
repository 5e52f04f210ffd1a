/*
 * Runs a bound media service that sits between client screens and a separately bound playback
 * service. It exposes IAudioPlayer through playerBinder and binds IAudioPlaybackService in
 * onCreate; once that service is open, onPlayerOpened loads stored settings, registers receivers
 * and restores the last play list. Changes reach the outside along one fan-out: the notify helpers
 * post a handler message, update the lock-screen RemoteControlClient, send a MetadataBundler event
 * and pass a string to each home-screen widget provider. A play reference count holds a wake lock
 * and a foreground notification while it is above zero. Package-private static helpers take the
 * service as an argument and wrap its private methods and handler posts.
 */
package com.beldazo.android.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.beldazo.broadcast.MetadataBundler;
import com.beldazo.broadcast.PlayerEvent;
import com.beldazo.android.audioplayer.MediaButtonIntentReceiver;
import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;
import com.beldazo.android.audioplayer.unlock.ILicenseCheckServiceCallback;
import com.beldazo.android.data.MediaDbHelper;
import com.beldazo.android.data.RecallPointsDao;
import com.beldazo.android.data.HistoryDatabaseHelper;
import com.beldazo.android.data.HistoryRecord;
import com.beldazo.android.data.HistoryStore;
import com.beldazo.android.homewidget.Widget21Provider;
import com.beldazo.android.homewidget.Widget41Provider;
import com.beldazo.android.homewidget.Widget42Provider;
import com.beldazo.android.util.AlbumArtLoader;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.DensityUtil;
import com.beldazo.android.util.ScrobbleBroadcaster;
import com.beldazo.android.util.CipherUtil;
import com.beldazo.android.util.PackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class AudioPlayer extends Service 
{	
	/**
	 * The action is IAudioPlayer's class name, and onBind returns the binder only for that exact
	 * action, so bind() and onBind must keep using the same intent.
	 */
	public static final Intent playerIntent = new Intent(IAudioPlayer.class.getName());
	
	/**
	 * Public command actions. They are listed in the filter that initialize registers for
	 * commandReceiver, so they take effect only after initialize has run.
	 */
	public static final Intent togglePauseIntent = new Intent("com.beldazo.android.service.musicservicecommand.togglepause");
	public static final Intent nextIntent = new Intent("com.beldazo.android.service.musicservicecommand.next");
	public static final Intent previousIntent = new Intent("com.beldazo.android.service.musicservicecommand.previous");
	public static final Intent appWidgetUpdateIntent = new Intent("com.beldazo.android.service.musicservicecommand.appwidgetupdate");
	
	public static final Intent toggleModeIntent = new Intent("com.beldazo.android.service.musicservicecommand.togglemode");
	public static final Intent toggleShuffleIntent = new Intent("com.beldazo.android.service.musicservicecommand.toggleshuffle");
	public static final Intent prevSongIntent = new Intent("com.beldazo.android.service.musicservicecommand.prevsong");
	public static final Intent nextSongIntent = new Intent("com.beldazo.android.service.musicservicecommand.nextsong");
	
	/**
	 * Actions used only by notification buttons; onCreate wraps each in a PendingIntent and
	 * buildNotification attaches them to views.
	 */
	private static final Intent notifPlayIntent = new Intent("com.beldazo.android.service.musicservicecommand.notif_play");
	private static final Intent notifPauseIntent = new Intent("com.beldazo.android.service.musicservicecommand.notif_pause");
	private static final Intent notifCloseIntent = new Intent("com.beldazo.android.service.musicservicecommand.notif_close");
	/**
	 * Shares the very Intent objects of previousIntent and nextIntent, so while playing the
	 * notification's previous and next buttons send the same actions as the public commands.
	 */
	private static final Intent previousCommandIntent = previousIntent;
	private static final Intent nextCommandIntent = nextIntent;
	/**
	 * While paused, buildNotification wires these on-pause variants to previous and next instead,
	 * so the receiver can tell which state the tap came from.
	 */
	private static final Intent notifPrevOnPauseIntent = new Intent("com.beldazo.android.service.musicservicecommand.notif_previous_on_pause");
	private static final Intent notifNextOnPauseIntent = new Intent("com.beldazo.android.service.musicservicecommand.notif_next_on_pause");
	
	/**
	 * Action used by onCreate to bind the separate playback service.
	 */
	private static final Intent playbackServiceIntent = new Intent(IAudioPlaybackService.class.getName());
	/**
	 * Action used by bindLicenseService.
	 */
	static final Intent licenseCheckIntent = new Intent(ILicenseCheckService.class.getName());
	
	/**
	 * BIND_AUTO_CREATE starts the service if it is not already running; the caller keeps the
	 * connection for unbind.
	 */
	static public void bind(Context context, ServiceConnection conn)
	{
		context.bindService(playerIntent, conn, BIND_AUTO_CREATE);
	}
	
	/**
	 * A null connection is ignored, so callers whose bind never happened can call this
	 * unconditionally.
	 */
	static public void unbind(Context context, ServiceConnection conn)
	{
		if(conn != null) context.unbindService(conn);
	}

	/**
	 * Writable history database opened in onCreate and wrapped by historyStore; onDestroy closes
	 * and nulls it.
	 */
	private SQLiteDatabase database;
	/*package*/ final RemoteCallbackList<IAudioPlayerCallback> callbacks = new RemoteCallbackList<IAudioPlayerCallback>();
	/*package*/ IAudioPlaybackService playbackService = null;
	/**
	 * Created lazily in onCreate and kept so onDestroy can unbind with the same instance.
	 */
	private PlayerServiceConnection playbackConnection = null;
	/*package*/ ILicenseCheckService licenseService = null;
	/*package*/ UnlockServiceConnection licenseConnection = null;

	//Service Variables
	/*package*/ SharedPreferences prefs = null;
	/*package*/ EqualizerSettings effects = null;
	
	/*package*/ List<String> playlist = Collections.synchronizedList(new ArrayList<String>());
	/*package*/ List<String> originalPlaylist = Collections.synchronizedList(new ArrayList<String>());
	
	/*package*/ int currentIndex = -1;
	
	/*package*/ HistoryStore historyStore;
	/*package*/ RecallPointsDao bookmarkStore;
	/*package*/ String playlistSource;
	/*package*/ String trackTitle = null;
	/*package*/ String currentPath = null;
	/*package*/ int trackNumber = 0;
	
	/*package*/ float tempo = 1.0f;
	/*package*/ float pitch = 0.0f;
	/*package*/ boolean speechSetting = false;
	/*package*/ boolean vocalRemover = false;
	
	/*package*/ int playMode = 2;
	/*package*/ int savedPlayMode = 2;
	/*package*/ int abRepeatStart = 0;
	/*package*/ int abRepeatEnd = 0;
	/*package*/ boolean pendingFlag = false;
	
	/*package*/ float leftVolume = 1.0f;
	/*package*/ float rightVolume = 1.0f;
	
	/*package*/ int readBufferSize = 1024;
	/*package*/ int audioBufferSize = 2;
	/*package*/ byte[] albumArtBytes;
	/*package*/ String title = "";
	/*package*/ String fileName = "";
	/*package*/ String albumId = "";
	/*package*/ long duration = 0;
	
	/*package*/ String artist = "";
	/*package*/ String album = "";
	/*package*/ String albumArtPath = null;
	/*package*/ String titleLine = "";
	/*package*/ String subtitleLine = "";
	
	/*package*/ float speedMin = 0.25f;
	/*package*/ float speedMax = 5.0f;
	/*package*/ float pitchMin = -24.0f;
	/*package*/ float pitchMax = 24.0f;
	
	/*package*/ Thread worker = null;
	
	/*package*/ long lastRequestTime = 0;
	/*package*/ long lastSendTime = 0;
	/*package*/ boolean stopRequested = false;
	/*package*/ boolean resumeOnPlug = false;
	/*package*/ boolean pauseOnUnplug = true;
	/*package*/ boolean hsResButtons = false;
	/*package*/ boolean hsHighPriority = true;
	/*package*/ boolean resumeAfterPhoneCall = true;
	/*package*/ boolean unusedFlag = false;
	
	/*package*/ Timer sleepTimer = null;
	/*package*/ int playlistSourceType;
	
	/*package*/ long sleepTimerStart = 0;
	/*package*/ long sleepTimerEnd = 0;
	
	/*package*/ Widget21Provider widget21Provider = Widget21Provider.getInstance();
	/*package*/ Widget41Provider widget41Provider = Widget41Provider.getInstance();
	/*package*/ Widget42Provider widget42Provider = Widget42Provider.getInstance();
	
	/*package*/ ScrobbleBroadcaster scrobbler = null;
	
	/*package*/ PowerManager powerManager = null;
	/*package*/ PowerManager.WakeLock wakeLock = null;
	/*package*/ int playRefCount = 0;
	
	/**
	 * Dynamically registered ACTION_MEDIA_BUTTON receiver. setHeadsetButtons creates it once and
	 * keeps the object when disabled; onDestroy unregisters and nulls it.
	 */
	private MediaButtonIntentReceiver mediaButtonReceiver = null;
    /**
     * Fetched in onCreate; used for audio focus, media-button registration and the lock-screen
     * client.
     */
    private AudioManager audioManager = null;
    /**
     * One component shared by setHeadsetButtons and setupLockScreen, created by whichever runs
     * first; updatePlayState registers it again each time playback starts.
     */
    private ComponentName mediaButtonComponent = null;
    
    /*package*/ int wakeLockType = PowerManager.PARTIAL_WAKE_LOCK;
    
    /**
     * Non-null only while lock-screen control is enabled; setRemoteState and updateMediaMetadata
     * do nothing while it is null.
     */
    private RemoteControlClient remoteClient = null;
    /**
     * Read by updateMediaMetadata to decide whether artwork is loaded and attached.
     */
    private boolean lockScreenAlbumArt = false;
    
    /*package*/ boolean historyEnabled = true;
    /*package*/ boolean inPhoneCall = false;
    /*package*/ boolean pendingResume = false;
    /*package*/ boolean keepForeground = false;
    
    /**
     * Built once in onCreate. Every one uses request code 0 and flags 0; they stay distinct
     * because each wraps a different action, and intent matching compares actions.
     */
    private PendingIntent openPlayerIntent = null;
    private PendingIntent notifPlayPending = null;
    private PendingIntent notifPausePending = null;
    private PendingIntent notifClosePending = null;
    private PendingIntent previousPending = null;
    private PendingIntent nextPending = null;
    private PendingIntent notifPrevOnPausePending = null;
    private PendingIntent notifNextOnPausePending = null;
    
    /**
     * Bundle built on the last META_CHANGED; later events reuse it with fresh position and playing
     * values.
     */
    private Bundle metaBundle = null;
    
    /*package*/ BannerAdManager adManager = null;
    
    /*package*/ boolean firstStart = true;
    /*package*/ String currentEntry = null;
    /*package*/ boolean shuffleEnabled = false;
    /*package*/ boolean licensed = false;
    /*package*/ boolean connected = false;
	
	/**
	 * Implements the AIDL player interface. Notification, metadata and preference code read track
	 * details and effect values through it, not through the fields directly.
	 */
	AudioPlayerStub playerBinder = new PlayerServiceStub(this);
	/**
	 * Each callback, listener and receiver holds this service. They are created once per instance
	 * so onDestroy can unregister the very objects that were registered.
	 */
	IAudioPlaybackServiceCallback playbackCallback = new PlayerEventListener(this);
	ILicenseCheckServiceCallback licenseCallback = new LicenseCallback(this);
	PlayerHandler handler = new PlayerHandler(this);
	PhoneStateListener phoneListener = new PhoneCallStateListener(this);
	BroadcastReceiver noisyReceiver = new PausePlaybackReceiver(this);
	BroadcastReceiver headsetReceiver = new HeadsetPlugReceiver(this);
	BroadcastReceiver commandReceiver = new PlayerCommandReceiver(this);
	
	/**
	 * The same instance is passed to requestAudioFocus and abandonAudioFocus, which matches the
	 * request by listener.
	 */
	private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	
	/**
	 * Sets up bindings, storage, system services and pending intents, then queues handler message
	 * 1. Stored settings are not loaded here; that waits for onPlayerOpened.
	 */
	@Override
	public void onCreate()
	{		
		super.onCreate();
		
		// Binds only when no playback service is connected yet, reusing an existing connection
		// object.
		if(playbackService == null)
		{
			if(playbackConnection == null) playbackConnection = new PlayerServiceConnection(this);
			bindService(playbackServiceIntent, playbackConnection, BIND_AUTO_CREATE);
		}
		
		prefs = getSharedPreferences("AudioPlayerParams", MODE_PRIVATE);
		
		database = new HistoryDatabaseHelper(getApplicationContext()).getWritableDatabase();
		
		historyStore = new HistoryStore(database);
		bookmarkStore = new RecallPointsDao(new MediaDbHelper(getApplicationContext()).getWritableDatabase());
		
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		// Marks the initial paused state. With false no focus is requested, and remoteClient is
		// still null so the lock-screen call is skipped, but widgets still receive the play-state
		// string.
		updatePlayState(false);
		
		// Starts both channels at AudioTrack's maximum; initialize later replaces them with stored
		// values when present.
		leftVolume = AudioTrack.getMaxVolume();
		rightVolume = AudioTrack.getMaxVolume();
		
		scrobbler = new ScrobbleBroadcaster(getApplicationContext());
		
		Intent openPlayerIntent = new Intent(getApplicationContext(), PlayerActivity.class);
		this.openPlayerIntent = PendingIntent.getActivity(getApplicationContext(), 0, openPlayerIntent, 0);
		notifPlayPending = PendingIntent.getBroadcast(getApplicationContext(), 0, notifPlayIntent, 0);
		notifPausePending = PendingIntent.getBroadcast(getApplicationContext(), 0, notifPauseIntent, 0);
		notifClosePending = PendingIntent.getBroadcast(getApplicationContext(), 0, notifCloseIntent, 0);
		previousPending = PendingIntent.getBroadcast(getApplicationContext(), 0, previousCommandIntent, 0);
		nextPending = PendingIntent.getBroadcast(getApplicationContext(), 0, nextCommandIntent, 0);
		notifPrevOnPausePending = PendingIntent.getBroadcast(getApplicationContext(), 0, notifPrevOnPauseIntent, 0);
		notifNextOnPausePending = PendingIntent.getBroadcast(getApplicationContext(), 0, notifNextOnPauseIntent, 0);
		
		// Queued last, so handling of message 1 sees every field set above.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onDestroy()
	{
		// Clears the sleep timer through the binder by passing 0.
		try { playerBinder.setSleepTimer(0); } catch(RemoteException e) { e.printStackTrace(); }
		
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE stops the call-state callbacks registered by initialize.
		tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		audioManager.abandonAudioFocus(focusListener);
		unregisterRemoteClient();
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, for example when initialize never ran. Each call is caught on its own so one
		// failure does not skip the others.
		try { unregisterReceiver(headsetReceiver); } catch(IllegalArgumentException e) { e.printStackTrace(); }
		try { unregisterReceiver(noisyReceiver); } catch(IllegalArgumentException e) { e.printStackTrace(); }
		try { unregisterReceiver(commandReceiver); } catch(IllegalArgumentException e) { e.printStackTrace(); }
		if(mediaButtonReceiver != null)
		{
			try { unregisterReceiver(mediaButtonReceiver); } catch(IllegalArgumentException e) { e.printStackTrace(); }
			mediaButtonReceiver = null;
		}
		if(mediaButtonComponent != null)
		{
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
			mediaButtonComponent = null;
		}
		
		// Runs while the playback service is still bound, because the effect values are read back
		// through playerBinder.
		savePreferences();
		
		if(database != null)
		{
			database.close();
			database = null;
		}
		
		// Nulled stores make savePosition skip history and bookmark writes from here on.
		historyStore = null;
		bookmarkStore = null;
		// A playback that never stopped still holds its wake lock.
		releaseWakeLock();
		
		// Callbacks are unregistered before unbinding each service, while the remote binder can
		// still be reached.
		if(licenseService != null)
		{
			try { licenseService.unregisterCallback(licenseCallback); } catch(RemoteException e) { e.printStackTrace(); }
			unbindService(licenseConnection);
			licenseService = null;
		}
		if(playbackService != null)
		{
			try { playbackService.unregisterCallback(playbackCallback); } catch(RemoteException e) { e.printStackTrace(); }
			unbindService(playbackConnection);
			playbackService = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int id)
	{		
		// The intent is ignored; commands arrive through the binder or broadcasts.
		return START_STICKY_COMPATIBILITY;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Any other action gets null, so the bind is refused.
		return IAudioPlayer.class.getName().equals(intent.getAction())?playerBinder:null;
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{		
		// The base class returns false, so onRebind is not called for later binds.
		return super.onUnbind(intent);
	}
	
	final void requestStart()
	{
		// Message 113 with zero delay, so the work runs on the handler's thread rather than
		// inline.
		handler.sendEmptyMessageDelayed(113, 0);
	}
	
	final void requestStop()
	{
		// Message 114, queued like requestStart.
		handler.sendEmptyMessageDelayed(114, 0);
	}
	
	/**
	 * Before Jelly Bean this builds a plain title and text notification that opens the player.
	 * From Jelly Bean on it adds custom collapsed and expanded layouts whose buttons depend on
	 * isPlaying. RemoteException comes from the playerBinder reads.
	 */
	@SuppressLint("NewApi")
	final Notification buildNotification(boolean isPlaying) throws RemoteException
	{
		Notification notification = null;
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
			
			builder.setSmallIcon(R.drawable.ic_notification).setAutoCancel(false)
				.setContentTitle(playerBinder.getTitleLine())
				.setContentText(playerBinder.getSubtitleLine())
				.setContentIntent(openPlayerIntent);
			
			notification = builder.build();
		}
		else
		{
			RemoteViews expandedLayout = new RemoteViews(getPackageName(), R.layout.notification_expanded);
			
			expandedLayout.setTextViewText(R.id.songName, playerBinder.getTitle());
			expandedLayout.setTextViewText(R.id.artistName, playerBinder.getArtist());
			expandedLayout.setTextViewText(R.id.albumName, playerBinder.getAlbum());
			
			// While playing, the button pauses and previous and next send the shared commands;
			// while paused it plays and previous and next send the on-pause actions.
			if(isPlaying)
			{
				expandedLayout.setImageViewResource(R.id.playPause, android.R.drawable.ic_media_pause);
				expandedLayout.setOnClickPendingIntent(R.id.playPause, notifPausePending);
				expandedLayout.setOnClickPendingIntent(R.id.collapse, notifClosePending);
				expandedLayout.setOnClickPendingIntent(R.id.previousSong, previousPending);
				expandedLayout.setOnClickPendingIntent(R.id.nextSong, nextPending);
			}
			else
			{
				expandedLayout.setImageViewResource(R.id.playPause, android.R.drawable.ic_media_play);
				expandedLayout.setOnClickPendingIntent(R.id.playPause, notifPlayPending);
				expandedLayout.setOnClickPendingIntent(R.id.collapse, notifClosePending);
				expandedLayout.setOnClickPendingIntent(R.id.previousSong, notifPrevOnPausePending);
				expandedLayout.setOnClickPendingIntent(R.id.nextSong, notifNextOnPausePending);
			}
			
			// 100 dp in pixels; at density 2.0 the art is requested at 200 by 200.
			int albumArtSize  = DensityUtil.dpToPx(this, 100);
			Bitmap smallAlbumArt = AlbumArtLoader.loadAlbumArt(playerBinder.getCurrentPath(), playerBinder.getAlbumArtPath(), albumArtSize, albumArtSize);
			
			// A default drawable stands in when no album art could be loaded.
			if(smallAlbumArt == null) expandedLayout.setImageViewResource(R.id.albumCover, R.drawable.artist_default_150);
			else expandedLayout.setImageViewBitmap(R.id.albumCover, smallAlbumArt);
			
			RemoteViews collapsedLayout = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
			collapsedLayout.setTextViewText(R.id.songName, playerBinder.getTitle());
			collapsedLayout.setTextViewText(R.id.textCollapsed, playerBinder.getSubtitleLine());
			
			// In the collapsed view, when paused, the next slot becomes a close icon wired to
			// notif_close.
			if(isPlaying)
			{
				collapsedLayout.setImageViewResource(R.id.playPauseCollapsed, android.R.drawable.ic_media_pause);
				collapsedLayout.setImageViewResource(R.id.nextSongCollapsed, android.R.drawable.ic_media_next);
				collapsedLayout.setOnClickPendingIntent(R.id.playPauseCollapsed, notifPausePending);
				collapsedLayout.setOnClickPendingIntent(R.id.nextSongCollapsed, nextPending);
			}
			else
			{
				collapsedLayout.setImageViewResource(R.id.playPauseCollapsed, android.R.drawable.ic_media_play);
				collapsedLayout.setImageViewResource(R.id.nextSongCollapsed, android.R.drawable.ic_menu_close_clear_cancel);
				collapsedLayout.setOnClickPendingIntent(R.id.playPauseCollapsed, notifPlayPending);
				collapsedLayout.setOnClickPendingIntent(R.id.nextSongCollapsed, notifClosePending);
			}
			
			Notification.Builder builder = new Notification.Builder(getApplicationContext());
			notification = builder
				.setSmallIcon(R.drawable.ic_notification)
				.setAutoCancel(false)
				.setContentTitle(playerBinder.getTitleLine())
				.setContentText(playerBinder.getSubtitleLine())
				.setContentIntent(openPlayerIntent)
				.build();
			
			// Set after build so the custom layouts replace the builder's default views;
			// bigContentView is the expanded form.
			notification.bigContentView = expandedLayout;
			notification.contentView = collapsedLayout;
		}
		
		return notification;
	}
	
	/**
	 * Releases any held lock first, so at most one lock is held, then acquires a new one of
	 * wakeLockType. The switch only logs; any other type value is acquired without a log line.
	 */
	final void acquireWakeLock()
	{
		releaseWakeLock();
		
		// powerManager is null until onCreate, and then nothing is acquired.
		if(powerManager != null)
		{
			wakeLock = powerManager.newWakeLock(wakeLockType, "wake_lock_maple_playing");
			wakeLock.acquire();
			switch(wakeLockType)
			{
				case PowerManager.PARTIAL_WAKE_LOCK:
				Log.i("AudioPlayer", "acquire : PARTIAL_WAKE_LOCK");
				break;
			
				case PowerManager.SCREEN_DIM_WAKE_LOCK:
				Log.i("AudioPlayer", "acquire : SCREEN_DIM_WAKE_LOCK");
				break;
			
				case PowerManager.SCREEN_BRIGHT_WAKE_LOCK:
				Log.i("AudioPlayer", "acquire : SCREEN_BRIGHT_WAKE_LOCK");
				break;
				
				case PowerManager.FULL_WAKE_LOCK:
				Log.i("AudioPlayer", "acquire : FULL_WAKE_LOCK");
				break;
			}
		}
	}
	
	/**
	 * A null lock is skipped, so this can be called repeatedly, as onDestroy and stopPlayback both
	 * do.
	 */
	final void releaseWakeLock()
	{
		if(wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
			Log.i("AudioPlayer", "release : WAKE_LOCK");
		}
	}
	
	/**
	 * Parses the integer before the first ':'. "3:Artist" gives 3; "Artist" has no ':' and gives
	 * defValue; "x:y" and ":y" fail to parse and also give defValue. The string must not be null.
	 */
	private static int parseIntPrefix(String string, int defValue)
	{
		int value = defValue;
		
		int suffixIndex = string.indexOf(':');
		if(-1 != suffixIndex)
		{
			try
			{
				value = Integer.parseInt(string.substring(0, suffixIndex));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * playMode is not written; savedPlayMode is stored under "playMode" instead.
	 */
	final void savePreferences()
	{
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putFloat("tempo", tempo);
		editor.putFloat("pitch", pitch);
		editor.putBoolean("speechSetting", speechSetting);
		editor.putBoolean("vocalRemover", vocalRemover);
		editor.putInt("playMode", savedPlayMode);
		editor.putFloat("leftVolume", leftVolume);
		editor.putFloat("rightVolume", rightVolume);
		
		// An exception ends the effect block early, but keys already put are still committed
		// below. If getReverbPreset throws, the EQ and bass keys are saved and the reverb preset
		// is not.
		try
		{
			editor.putBoolean("EQEnabled", playerBinder.isEqualizerEnabled());
			// Keys are zero-padded to two digits ("band00", "band01", ...), matching the read loop
			// in initialize.
			for(int i=0, max=playerBinder.getEqualizerBandCount(); i<max; i++)
				editor.putInt(String.format(Locale.US, "band%02d", i), playerBinder.getEqualizerBandLevel(i));
			editor.putBoolean("BassEnabled", playerBinder.isBassBoostEnabled());
			editor.putInt("BassStrength", playerBinder.getBassBoostStrength());
			editor.putBoolean("ReverbEnabled", playerBinder.isReverbEnabled());
			editor.putInt("ReverbPreset", playerBinder.getReverbPreset());
		}
		catch (UnsupportedOperationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		// commit writes synchronously, so values are on disk before onDestroy continues.
		editor.commit();
	}
	
	/**
	 * true requests audio focus, registers the media-button component again and marks the lock
	 * screen PLAYING; false marks it PAUSED. Both cases send a PLAYSTATE_CHANGED event and update
	 * all three widgets.
	 */
	private void updatePlayState(final boolean isNewSong)
	{
		if(isNewSong)
		{
			// Focus is requested on every call with true, always with the same listener.
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if(mediaButtonComponent != null) audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
			Log.i("AudioPlayer.AudioFocus", "requestAudioFocus() r");
		}
		
		setRemoteState(isNewSong);
		
		broadcastEvent(PlayerEvent.PLAYSTATE_CHANGED, isNewSong);
		
		widget21Provider.handleBroadcast(this, "com.beldazo.android.service.playstatechanged");
		widget41Provider.handleBroadcast(this, "com.beldazo.android.service.playstatechanged");
		widget42Provider.handleBroadcast(this, "com.beldazo.android.service.playstatechanged");
	}
	
	/**
	 * Nothing is sent while getTrackCount() is 0 or less.
	 */
	private void broadcastEvent(final PlayerEvent event, final boolean isPlaying)
	{
		try
		{
			if(playerBinder.getTrackCount() > 0)
			{
				MetadataBundler bundler = new MetadataBundler(getApplicationContext());
				
				// Only META_CHANGED rebuilds the bundle from current metadata; every other event
				// reuses the last one.
				if(PlayerEvent.META_CHANGED.equals(event))
					metaBundle = bundler.build(playerBinder.getTitleLine(), playerBinder.getArtist(),
							playerBinder.getAlbum(), playerBinder.getDuration());
			
				// Before the first META_CHANGED there is no bundle, so nothing is sent.
				if(metaBundle != null)
				{
					Bundle portion = metaBundle;
					
					long currentPosition = playerBinder.getPosition();
					if(portion != null)
					{
						// Written into the shared bundle in place, so these values stay until the
						// next event overwrites them.
						portion.putLong("position", currentPosition);
						portion.putBoolean("playing", isPlaying);
					}
					
					bundler.send(event, metaBundle);					
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	public final IAudioPlayer getPlayer() { return playerBinder; }
	
	/** Callback (un)registration needs no bracket of its own: RemoteCallbackList locks itself. */
	static void beginListenerUpdate() { }
	
	/**
	 * No-op counterpart of beginListenerUpdate.
	 */
	static void endListenerUpdate() { }
	
	/**
	 * Runs once the playback service is bound: the stored settings are loaded and the last play
	 * list is rebuilt from history.
	 */
	final void onPlayerOpened() throws RemoteException
	{
		// Settings, effects and receivers are set up before the play list is restored.
		initialize(this);
		playerBinder.restoreLastPlaylist();
	}
	
	/**
	 * Any existing client is unregistered first, then a new one is built only if enabled, so
	 * disabling leaves no client.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setupLockScreen(final boolean enabled, final boolean lockAlbumArt)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			lockScreenAlbumArt = lockAlbumArt;
			
			unregisterRemoteClient();
			
			if(enabled)
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					// Reuses the component that setHeadsetButtons may already have made.
					if(mediaButtonComponent == null)
					{
						mediaButtonComponent = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
						audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
					}
					
					Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
					mediaButtonIntent.setComponent(mediaButtonComponent);
					// The PendingIntent names the receiver component explicitly, so buttons go to
					// MediaButtonIntentReceiver.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, 0);
					
					remoteClient = new RemoteControlClient(pendingIntent);
					audioManager.registerRemoteControlClient(remoteClient);
					
					// Only previous, play/pause and next are offered to the lock screen.
					remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
							RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
							RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
					
					try
					{
						// Metadata and PLAYING state are pushed straight away only when isOpen()
						// and isPlaying() both hold. Otherwise the client waits for the next update.
						if(playerBinder.isOpen() && playerBinder.isPlaying())
						{
							updateMediaMetadata();
							setRemoteState(true);
						}
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			Log.i("AudioPlayer", "ICS Lock Screen : " + String.valueOf(enabled));
			Log.i("AudioPlayer", "ICS Lock Screen Album Art :" + String.valueOf(lockAlbumArt));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setRemoteState(final boolean isPlaying)
	{
		// Does nothing until setupLockScreen has created a client.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && remoteClient != null)
			remoteClient.setPlaybackState(isPlaying?RemoteControlClient.PLAYSTATE_PLAYING:RemoteControlClient.PLAYSTATE_PAUSED);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	/*package*/ final void updateMediaMetadata()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && remoteClient != null)
		{
			try
			{
				// editMetadata(true) clears earlier values, so when album art is off any artwork
				// from an earlier track is dropped.
				RemoteControlClient.MetadataEditor editor = remoteClient.editMetadata(true);
				editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, playerBinder.getTitleLine());
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, playerBinder.getAlbum());
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, playerBinder.getArtist());
				
				if(lockScreenAlbumArt)
				{
					Bitmap artwork = null;
					// Before Jelly Bean artwork is loaded at 300 by 300 px; later versions use
					// RGB_565, two bytes per pixel instead of the four of ARGB_8888.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						artwork = AlbumArtLoader.loadAlbumArt(playerBinder.getCurrentPath(), playerBinder.getAlbumArtPath(), 300, 300);
					else artwork = AlbumArtLoader.loadAlbumArt(playerBinder.getCurrentPath(), playerBinder.getAlbumArtPath(), Bitmap.Config.RGB_565, false, 0, 0);
					editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork);
				}
				
				editor.apply();
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void unregisterRemoteClient()
	{
		if(remoteClient != null)
		{
			// The client is set to STOPPED before it is unregistered, so the lock screen leaves
			// its playing state.
			remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
			audioManager.unregisterRemoteControlClient(remoteClient);
			remoteClient = null;
		}
	}
	
	private void setScrobbler(String param)
	{
		// "1" enables only the Aslfms mode and "2" enables only the scrobbler mode; any other
		// value, null included, disables both.
		if("1".equals(param))
		{
			scrobbler.setAslfmsEnabled(true);
			scrobbler.setScrobblerEnabled(false);
			Log.i("AudioPlayer", "Scrobbler : Simple Last.fm");
		}
		else if("2".equals(param))
		{
			scrobbler.setAslfmsEnabled(false);
			scrobbler.setScrobblerEnabled(true);
			Log.i("AudioPlayer", "Scrobbler : Scrobble Droid");
		}
		else
		{
			scrobbler.setAslfmsEnabled(false);
			scrobbler.setScrobblerEnabled(false);
			Log.i("AudioPlayer", "Scrobbler : None");
		}
	}
	
	private void setHeadsetButtons(final boolean enabled, final boolean highPriority)
	{
		if(enabled)
		{
			if(mediaButtonReceiver == null) mediaButtonReceiver = new MediaButtonIntentReceiver();
			IntentFilter headsetFilter = new IntentFilter();
			headsetFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
			// With the highest priority the receiver comes first in the ordered media-button
			// broadcast.
			if(highPriority) headsetFilter.setPriority(Integer.MAX_VALUE);
			registerReceiver(mediaButtonReceiver, headsetFilter);
			
			if(mediaButtonComponent == null)
				mediaButtonComponent = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
			audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
		}
		else
		{
			// Disabling unregisters both but keeps the objects, so enabling again reuses them.
			if(mediaButtonReceiver != null)
			{
				try { unregisterReceiver(mediaButtonReceiver); } catch(IllegalArgumentException e) { e.printStackTrace(); }
			}
			
			if(mediaButtonComponent != null)
				audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
		}
		
		Log.i("AudioPlayer", "Respond To Headset Buttons : " + String.valueOf(enabled));
		Log.i("AudioPlayer", "High Priority : " + String.valueOf(highPriority));
	}
	
	/**
	 * Clears firstStart and always returns false.
	 */
	static boolean clearFirstStart(AudioPlayer player)
	{
		player.firstStart = false;
		return false;
	}
	
	static void postMessage106(AudioPlayer player)
	{
		// Message 106 with zero delay, handled later on the handler thread.
		player.handler.sendEmptyMessageDelayed(106, 0);
	}
	
	static void postMessage112(AudioPlayer player)
	{
		// Message 112 with zero delay.
		player.handler.sendEmptyMessageDelayed(112, 0);
	}
	
	static int readIntPrefix(String string, int defValue)
	{
		// Lets package classes use parseIntPrefix.
		return parseIntPrefix(string, defValue);
	}
	
	static String appendTitleLine(AudioPlayer player, Object value)
	{
		// Concatenation turns value into text ("null" for a null value); the new titleLine is
		// stored and returned.
		return player.titleLine = player.titleLine + value;
	}
	
	// Returns the part after the first ':' or the whole string when there is none
	static String stripIntPrefix(String string)
	{
		int suffixIndex = string.indexOf(':');
		if(-1 != suffixIndex)
		{
			// Skips the ':' itself: "3:Artist" gives "Artist" and "3:" gives an empty string.
			suffixIndex++;
			string = string.substring(suffixIndex);
		}
		return string;
	}
	
	/**
	 * An interrupt ends the sleep early; the exception is printed and the method returns normally.
	 */
	static void sleepQuietly(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	static void postMessage150Delayed(AudioPlayer player, int arg1, int arg2, long delay)
	{
		// Message 150 carrying arg1 and arg2, delivered after delay milliseconds.
		player.handler.sendMessageDelayed(Message.obtain(player.handler, 150, arg1, arg2), delay);
	}
	
	/**
	 * historyEnabled gates both the position row and the bookmark. A null playlistSource skips
	 * only the position row; the bookmark is still updated. Once onDestroy has nulled the stores,
	 * each is skipped.
	 */
	static void savePosition(AudioPlayer player, int position, boolean updateBookmark)
	{
		if(player.historyEnabled)
		{
			if(player.playlistSource != null && player.historyStore != null)
			{
				// Looks up an existing row by source type and source; a value above 0 is taken as
				// an existing id.
				int id = player.historyStore.findId(player.playlistSourceType, player.playlistSource);
				HistoryRecord record = new HistoryRecord();
				record.id = id;
				record.time = System.currentTimeMillis();
				record.type = player.playlistSourceType;
				record.source = player.playlistSource;
				record.album = player.album;
				record.trackNumber = player.trackNumber;
				record.path = player.currentPath;
				record.position = position;
				// Update the existing row if there is one, else insert a new one
				if(id > 0) player.historyStore.update(record);
				else player.historyStore.insert(record);
				// The logged source is always "-".
				Log.i("AudioPlayer", String.format(Locale.US, "save position : %d, %s", Integer.valueOf(position), "-"));
			}
			// The bookmark pairs currentPath with position.
			if(updateBookmark && player.bookmarkStore != null)
				player.bookmarkStore.push(player.currentPath, position);
		}
	}
	
	static void sendPlayerEvent(AudioPlayer player, PlayerEvent event, boolean isPlaying)
	{
		// Lets package classes reach the private broadcastEvent.
		player.broadcastEvent(event, isPlaying);
	}
	
	static void applyHeadsetButtons(AudioPlayer player, boolean enabled, boolean highPriority)
	{
		// Lets package classes reach the private setHeadsetButtons.
		player.setHeadsetButtons(enabled, highPriority);
	}
	
	/**
	 * Blocks until the thread ends. A null or already finished thread returns at once; an
	 * interrupt is printed and the wait ends.
	 */
	static void joinQuietly(Thread thread)
	{
		if(thread != null && thread.isAlive())
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Counterpart of startPlayback. Only when the count reaches zero are the foreground state and
	 * the wake lock dropped; after two starts and one stop the count is 1 and both stay.
	 */
	static void stopPlayback(AudioPlayer player)
	{
		player.playRefCount--;
		if(player.playRefCount == 0)
		{
			// stopForeground(true) also removes the notification, unless setKeepForeground asked
			// to keep it.
			if(!player.keepForeground) player.stopForeground(true);
			player.releaseWakeLock();
			Log.i("AudioPlayer", "stop playback");
		}
	}
	
	static void loadAds(AudioPlayer player)
	{
		// A fresh manager is created and prepareLoad runs on the calling thread before AdLoadTask
		// starts on a new thread.
		player.adManager = new BannerAdManager();
		BannerAdManager.prepareLoad();
		new Thread(new AdLoadTask(player)).start();
	}
	
	static void reloadAds(AudioPlayer player)
	{
		// As in loadAds, but with prepareReload and AdReloadTask.
		player.adManager = new BannerAdManager();
		BannerAdManager.prepareReload();
		new Thread(new AdReloadTask(player)).start();
	}
	
	static void updateAds(AudioPlayer player)
	{
		// Reuses the current adManager; only the update task runs on a new thread.
		new Thread(new AdUpdateTask(player)).start();
	}
	
	/**
	 * Always returns true. stopPlayback then leaves the notification up, and the next
	 * startPlayback clears the flag.
	 */
	static boolean setKeepForeground(AudioPlayer player)
	{
		player.keepForeground = true;
		return true;
	}
	
	static Notification buildPausedNotification(AudioPlayer player) throws RemoteException
	{
		// Builds the paused form of the notification.
		return player.buildNotification(false);
	}
	
	static void bindLicenseService(AudioPlayer player)
	{
		// Same lazy pattern as the playback binding; onDestroy unbinds only when licenseService is
		// set.
		if(player.licenseService == null)
		{
			if(player.licenseConnection == null) player.licenseConnection = new UnlockServiceConnection(player);
			player.bindService(licenseCheckIntent, player.licenseConnection, BIND_AUTO_CREATE);
		}
	}
	
	static void postMessage115(AudioPlayer player)
	{
		player.handler.sendEmptyMessageDelayed(115, 0);
	}
	
	static void postMessage116(AudioPlayer player)
	{
		player.handler.sendEmptyMessageDelayed(116, 0);
	}
	
	static void checkLicenseTime(AudioPlayer player)
	{
		// A missing key reads as the empty default and goes to requestStop.
		String stored = player.prefs.getString("start_lvt", "");
		if(stored.isEmpty())
		{
			player.requestStop();
		}
		else
		{
			// If decryption or parsing fails, time stays 0 and is still passed to daysSince.
			String decoded = CipherUtil.decrypt(stored);
			long time = 0;
			try
			{
				time = Long.parseLong(decoded);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			
			// Five or more days since the stored time
			if(PackageUtil.daysSince(time) >= 5) player.requestStop();
			else player.requestStart();
		}
	}
	
	/**
	 * Loads each setting with resource defaults, applies scrobbler, headset, wake-lock and
	 * lock-screen choices, pushes effect values through playerBinder, and finally registers the
	 * call-state listener and the three receivers that onDestroy unregisters.
	 */
	static void initialize(AudioPlayer player)
	{
		player.effects = new EqualizerSettings();
		Resources resources = player.getResources();
		
		player.tempo = player.prefs.getFloat("tempo", player.tempo);
		player.pitch = player.prefs.getFloat("pitch", player.pitch);
		player.speechSetting = player.prefs.getBoolean("speechSetting", resources.getBoolean(R.bool.speech_setting));
		player.vocalRemover = player.prefs.getBoolean("vocalRemover", resources.getBoolean(R.bool.vocal_remover));
		player.playMode = player.prefs.getInt("playMode", player.playMode);
		// savePreferences writes savedPlayMode, so mode changes not copied there are not saved.
		player.savedPlayMode = player.playMode;
		player.leftVolume = player.prefs.getFloat("leftVolume", player.leftVolume);
		player.rightVolume = player.prefs.getFloat("rightVolume", player.rightVolume);
		player.readBufferSize = player.prefs.getInt("readBufferSize", resources.getInteger(R.integer.read_buffer_size));
		player.audioBufferSize = player.prefs.getInt("audioBufferSize", resources.getInteger(R.integer.audio_buffer_size));
		player.pauseOnUnplug = player.prefs.getBoolean("pauseOnUnplug", resources.getBoolean(R.bool.pause_on_unplug));
		player.resumeOnPlug = player.prefs.getBoolean("resumeOnPlug", resources.getBoolean(R.bool.resume_on_plug));
		player.resumeAfterPhoneCall = player.prefs.getBoolean("resumeAfterPhoneCall", resources.getBoolean(R.bool.resume_after_phone_call));
		
		// The integer default becomes a string because the preference is stored as text and
		// setScrobbler compares it with "1" and "2".
		String defaultScrobbler = String.valueOf(resources.getInteger(R.integer.scrobbler_default));
		player.setScrobbler(player.prefs.getString("scrobbler", defaultScrobbler));
		
		player.hsResButtons = player.prefs.getBoolean("hsResButtons", resources.getBoolean(R.bool.hs_res_buttons));
		player.hsHighPriority = player.prefs.getBoolean("hsHighPriority", resources.getBoolean(R.bool.hs_high_priority));
		player.setHeadsetButtons(player.hsResButtons, player.hsHighPriority);
		
		// Applies to the next acquireWakeLock, not to a lock already held.
		player.wakeLockType = player.prefs.getInt("wakeLock", resources.getInteger(R.integer.wake_lock_type));
		player.setupLockScreen(player.prefs.getBoolean("ics_ls_enabled", resources.getBoolean(R.bool.lock_screen_enabled)),
				player.prefs.getBoolean("ics_ls_albumart", resources.getBoolean(R.bool.lock_screen_album_art)));
		
		// An exception stops the remaining effect steps; if reading the band count fails, bass and
		// reverb keep their current settings.
		try
		{
			boolean eqEnabled = player.prefs.getBoolean("EQEnabled", resources.getBoolean(R.bool.eq_enabled));
			player.playerBinder.setEqualizerEnabled(eqEnabled);
			for(int i=0, max=player.playerBinder.getEqualizerBandCount(); i<max; i++)
			{
				// A missing band key defaults to level 0.
				int level = player.prefs.getInt(String.format(Locale.US, "band%02d", i), 0);
				player.playerBinder.setEqualizerBandLevel(i, level);
			}
			boolean bassEnabled = player.prefs.getBoolean("BassEnabled", resources.getBoolean(R.bool.bass_enabled));
			player.playerBinder.setBassBoostEnabled(bassEnabled);
			int bassStrength = player.prefs.getInt("BassStrength", 0);
			player.playerBinder.setBassBoostStrength(bassStrength);
			boolean reverbEnabled = player.prefs.getBoolean("ReverbEnabled", resources.getBoolean(R.bool.reverb_enabled));
			player.playerBinder.setReverbEnabled(reverbEnabled);
			int reverbPreset = player.prefs.getInt("ReverbPreset", 0);
			player.playerBinder.setReverbPreset(reverbPreset);
		}
		catch (UnsupportedOperationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		TelephonyManager tm = (TelephonyManager)player.getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state events go to phoneListener until onDestroy stops them.
		tm.listen(player.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		player.registerReceiver(player.headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		player.registerReceiver(player.noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		
		// Besides the actions defined as Intents above, the filter also accepts the base command
		// action and "pause".
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.togglepause");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.pause");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.next");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.previous");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.appwidgetupdate");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.togglemode");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.toggleshuffle");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.prevsong");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.nextsong");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.notif_play");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.notif_pause");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.notif_close");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.notif_previous_on_pause");
		commandFilter.addAction("com.beldazo.android.service.musicservicecommand.notif_next_on_pause");
		player.registerReceiver(player.commandReceiver, commandFilter);
	}
	
	/**
	 * The first start acquires the wake lock. Every call posts the playing notification again,
	 * clears keepForeground and increments the count.
	 */
	static void startPlayback(AudioPlayer player) throws RemoteException
	{
		if(player.playRefCount == 0)
		{
			Log.i("AudioPlayer", "start playback");
			player.acquireWakeLock();
		}
		// The same id is used on every call, so repeated calls update a single notification.
		player.startForeground(2130839591, player.buildNotification(true));
		player.keepForeground = false;
		player.playRefCount++;
	}
	
	static String appendSubtitleLine(AudioPlayer player, Object value)
	{
		// Appends like appendTitleLine, but to subtitleLine.
		return player.subtitleLine = player.subtitleLine + value;
	}
	
	static void applyLockScreen(AudioPlayer player, boolean enabled, boolean lockAlbumArt)
	{
		// Lets package classes reach setupLockScreen.
		player.setupLockScreen(enabled, lockAlbumArt);
	}
	
	/**
	 * If playlistSource is null, the result starts with "null".
	 */
	static String appendPlaylistSource(AudioPlayer player, Object value)
	{
		return player.playlistSource = player.playlistSource + value;
	}
	
	static void postMessage108(AudioPlayer player, String text)
	{
		// Message 108 carrying text as its object.
		player.handler.sendMessageDelayed(Message.obtain(player.handler, 108, text), 0);
	}
	
	static void notifyModeChanged(AudioPlayer player)
	{
		// Message 104; only the 4x2 widget provider is told of mode changes.
		player.handler.sendEmptyMessageDelayed(104, 0);
		player.widget42Provider.handleBroadcast(player, "com.beldazo.android.service.modechanged");
	}
	
	// Sends at most one message per 250 ms
	static void postThrottledMessage101(AudioPlayer player, int value)
	{
		// lastRequestTime moves on every call, while lastSendTime moves only when a message goes
		// out.
		player.lastRequestTime = System.currentTimeMillis();
		// The window is measured from the last message actually sent, while lastRequestTime moves on
		// every call. With a send at t=1000 ms, a call at 1200 is dropped (200 ≤ 250) and one at
		// 1300 is sent (300 > 250). A gap of exactly 250 is also dropped. lastSendTime starts at
		// 0, so the first call always goes through.
		if(player.lastRequestTime - player.lastSendTime > 250)
		{
			// Message 101 carrying value as arg1.
			player.handler.sendMessageDelayed(Message.obtain(player.handler, 101, value, 0), 0);
			// Read again after posting, so it can be slightly later than lastRequestTime.
			player.lastSendTime = System.currentTimeMillis();
		}
	}
	
	static void postMessage109(AudioPlayer player)
	{
		// Message 109 with zero delay.
		player.handler.sendEmptyMessageDelayed(109, 0);
	}
	
	static void postMessage107(AudioPlayer player, int value)
	{
		// Message 107 carrying value as arg1.
		player.handler.sendMessageDelayed(Message.obtain(player.handler, 107, value, 0), 0);
	}
	
	static void notifyPlayStateChanged(AudioPlayer player, boolean isPlaying)
	{
		// Message 102 with arg1 1 for playing and 0 for paused; updatePlayState then follows, and
		// with true it requests audio focus.
		player.handler.sendMessageDelayed(Message.obtain(player.handler, 102, isPlaying ? 1 : 0, 0), 0);
		player.updatePlayState(isPlaying);
	}
	
	static void postMessage110(AudioPlayer player)
	{
		// Message 110 with zero delay.
		player.handler.sendEmptyMessageDelayed(110, 0);
	}
	
	static void applyScrobbler(AudioPlayer player, String param)
	{
		// Lets package classes reach setScrobbler.
		player.setScrobbler(param);
	}
	
	static void notifyShuffleChanged(AudioPlayer player)
	{
		// Message 105; as with mode, only the 4x2 widget provider is told.
		player.handler.sendEmptyMessageDelayed(105, 0);
		player.widget42Provider.handleBroadcast(player, "com.beldazo.android.service.shufflechanged");
	}
	
	static void notifyMetaChanged(AudioPlayer player)
	{
		// Message 103, then lock-screen metadata. The META_CHANGED event rebuilds metaBundle and
		// always sends playing as false; all three widgets then get the string.
		player.handler.sendEmptyMessageDelayed(103, 0);
		player.updateMediaMetadata();
		player.broadcastEvent(PlayerEvent.META_CHANGED, false);
		player.widget21Provider.handleBroadcast(player, "com.beldazo.android.service.metachanged");
		player.widget41Provider.handleBroadcast(player, "com.beldazo.android.service.metachanged");
		player.widget42Provider.handleBroadcast(player, "com.beldazo.android.service.metachanged");
	}
}
