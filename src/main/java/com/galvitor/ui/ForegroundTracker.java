package com.galvitor.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decides whether the app as a whole is in the foreground by watching every activity's pause and
 * resume, and notifies listeners on each change. A resume marks it foreground at once. A pause
 * only schedules a check 500 ms later, which reports background if no activity has resumed in
 * between, so moving between activities is not seen as leaving the app. register installs one
 * shared instance.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks
{
	private static final String TAG = ForegroundTracker.class.getName();
	private boolean foreground = false, paused = true; //internal flags to know state
	private Handler handler = new Handler();  //handler to use to issue delays
	private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
	private Runnable pendingStop;
	private static ForegroundTracker instance;
	
	static void register(Application application)
	{
		// Later calls do nothing, so the callbacks are never registered twice.
		if (ForegroundTracker.instance == null)
		{
			ForegroundTracker.instance = new ForegroundTracker();
			application.registerActivityLifecycleCallbacks(instance);
		}
	}
	
	@Override
	public void onActivityCreated(Activity a, Bundle b)
	{
	}
	
	@Override
	public void onActivityStarted(Activity a)
	{
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity a, Bundle b)
	{
	}
	
	@Override
	public void onActivityStopped(Activity a)
	{
	}
	
	@Override
	public void onActivityDestroyed(Activity a)
	{
	}
	
	@Override
	public void onActivityPaused(Activity a)
	{
		paused = true; //activity was paused ...but is it just for a sec while another starts?
		
		if (pendingStop != null)
		{
			// Cancels the previous pause's check, so only the latest timer can fire.
			handler.removeCallbacks(pendingStop);
		}
		
		handler.postDelayed(pendingStop = new Runnable()
		{
			//runs after the delay
			@Override
			public void run()
			{
				// A resume during the delay sets paused back to false, so background is reported
				// only if nothing resumed since this pause.
				if (foreground && paused)
				{
					foreground = false;
					Log.i(TAG, "went background");
					
					for (ForegroundListener l : listeners)
					{
						// Each listener's exception is caught and logged so the remaining
						// listeners are still notified.
						try
						{
							l.onBecameBackground();
						}
						catch (Exception e)
						{
							Log.e(TAG, "Listener threw exception!", e);
						}
					}
				}
				else
					Log.i(TAG, "still foreground");
			}
			//500ms pause to allow another to start before going into background
		}, 500);
	}
	
	@Override
	public void onActivityResumed(Activity a)
	{
		paused = false;
		// Listeners fire only on a change from background, not on every resume.
		boolean wasBackground = !foreground;
		foreground = true;
		
		if (pendingStop != null)
		{
			// A resume means the app stayed visible, so the pending background check is dropped.
			handler.removeCallbacks(pendingStop);
		}
		
		if (wasBackground)
		{
			Log.i(TAG, "went foreground");
			
			for (ForegroundListener l : listeners)
			{
				try
				{
					l.onBecameForeground();
				}
				catch (Exception e)
				{
					Log.e(TAG, "Listener threw exception!", e);
				}
			}
		}
		else
		{
			Log.i(TAG, "still foreground");
		}
	}

	
	
	interface ForegroundListener
	{
		void onBecameForeground();
		void onBecameBackground();
	}
}
