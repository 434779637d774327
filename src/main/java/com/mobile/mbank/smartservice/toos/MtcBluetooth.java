/*
 * Tracks Bluetooth headsets and routes call audio to a chosen one over SCO, reporting changes
 * through four abstract callbacks that a subclass implements. start() asks for the headset profile
 * proxy. When the proxy arrives, the listener records the headsets already connected and registers
 * one receiver for connection-state and audio-state broadcasts. link(address) picks a tracked
 * headset and starts a ten-second timer that keeps asking for SCO until the audio-connected
 * broadcast cancels it. unlink() and stop() tear the link or the whole session down. Below API 18
 * SCO goes through AudioManager; from API 18 it calls hidden BluetoothHeadset methods by
 * reflection with the linked device.
 */
package com.mobile.mbank.smartservice.toos;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

/**
 * Subclasses supply the headset and SCO callbacks. The profile listener, the receiver and the
 * timer all share the fields below, so callers and callbacks must stay on the thread that delivers
 * them.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class MtcBluetooth
{
	private final static String TAG = "MtcBluetooth";
	protected Context mContext;
	
	/**
	 * Set while a session is wanted; the profile listener checks it to decide whether to keep or
	 * close a proxy that arrives late.
	 */
	private boolean mIsStarted;
	/**
	 * True only between link() starting mCountDown11 and its cancel or onFinish; every cancel path
	 * clears it first.
	 */
	private boolean mIsCountDownOn;
	
	private BluetoothAdapter mBluetoothAdapter = null; 
	private AudioManager mAudioManager;
	private BluetoothHeadset mBluetoothHeadset = null;
	/**
	 * The headset chosen by link(); it is the argument passed to the reflective SCO calls.
	 */
	private BluetoothDevice mConnectedHeadset = null;
	/**
	 * Every headset currently reported as connected, keyed by BluetoothDevice equality, so
	 * repeated connect broadcasts add and report a device once.
	 */
	private HashSet<BluetoothDevice> mBluetoothDevices = new HashSet<BluetoothDevice>();
	
	private BroadcastReceiver mBroadcastReceiver = null;
	private CountDownTimer mCountDown = null;
	private BluetoothProfile.ServiceListener mHeadsetProfileListener = null;
	private BroadcastReceiver mHeadsetBroadcastReceiver = null;
	private CountDownTimer mCountDown11 = null;
	
	/**
	 * Guards the SCO callbacks so onScoAudioConnected and onScoAudioDisconnected each fire once
	 * per change of audio state.
	 */
	private boolean mIsOnHeadsetSco;
	
	/**
	 * Builds the profile listener and the link timer only; nothing is registered until start().
	 */
	public MtcBluetooth(Context context)
	{
		mContext = context;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        
        mHeadsetProfileListener = new BluetoothProfile.ServiceListener()
        {
        	@Override
    		public void onServiceDisconnected(int profile)
        	{
        		Log.d(TAG, "Profile listener onServiceDisconnected");
        		mIsStarted = false;
        		// Losing the profile service ends the session the same way stop() does.
        		stopBluetooth11();
    		}
    		
        	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
          	@Override
    		public void onServiceConnected(int profile, BluetoothProfile proxy) 
    		{
    			// stop() may have run before the asynchronous proxy arrived; closing it here keeps
    			// a stopped session from holding a proxy.
    			if (!mIsStarted)
    			{
    				mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
    				return;
    			}
    			
    			mBluetoothHeadset = (BluetoothHeadset)proxy;
    			
        		// Broadcasts report only later changes, so headsets already connected when the
        		// proxy arrives are seeded and reported here.
        		List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
        		
        		for (BluetoothDevice device : devices)
        		{
        			if (!mBluetoothDevices.contains(device))
        			{
        				mBluetoothDevices.add(device);
        				onHeadsetConnected(device.getAddress(), device.getName());
        			}
        		}
    			
    			// Created only once the proxy exists, because the audio branch needs
    			// mBluetoothHeadset for the reflective calls.
    			mHeadsetBroadcastReceiver = new BroadcastReceiver() 
    	        {
    	        	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    	          	@Override 
    	        	public void onReceive(Context context, Intent intent)
    	        	{
    	        		String action = intent.getAction();
    	        		
    	        		if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
    	        		{
    	        			int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
    	        			BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    	        			
    	        			Log.d(TAG, "\nAction = " + action + "\nState = " + state);
    	        			
    	        			if (state == BluetoothHeadset.STATE_CONNECTED)
    	        			{
    	        				if (!mBluetoothDevices.contains(device))
    	        				{
    	        					mBluetoothDevices.add(device);
    	        					onHeadsetConnected(device.getAddress(), device.getName());
    	        				}
    	        			}
    	        			else if (state == BluetoothHeadset.STATE_DISCONNECTED)
    	        			{
    	        				// A linked headset that drops ends any pending link attempt and is
    	        				// no longer linked.
    	        				if (device.equals(mConnectedHeadset))
    	        				{
    	        					if (mIsCountDownOn == true)
            	        			{
            	        				mIsCountDownOn = false;
            	        				mCountDown11.cancel();
            	        			}
    	        					
    	        					mConnectedHeadset = null;
    	        				}
    	        					
    	        				if (mBluetoothDevices.contains(device))
    	        				{
    	        					mBluetoothDevices.remove(device);
    	        					onHeadsetDisconnected(device.getAddress());
    	        				}
    	        			}
    	        		}
    	        		else
    	        		{
    	        			// The only other action registered is the audio-state change, so this
    	        			// branch handles SCO audio.
    	        			int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
    	        			
    	        			Log.d(TAG, "\nAction = " + action + "\nState = " + state);

    	        			if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED)
    	        			{
    	        				Log.d(TAG, "\nHeadset audio connected");
    	        				
    	        				// Audio is up, so the timer's repeated start requests are no
    	        				// longer needed.
    	        				if (mIsCountDownOn == true)
    	        				{
    	        					mIsCountDownOn = false;
    	        					mCountDown11.cancel();
    	        				}
    	        				
    	        				if (!mIsOnHeadsetSco)
    	        				{
    	        					mIsOnHeadsetSco = true;
    	        					onScoAudioConnected();
    	        				}
    	        			}
    	        			else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED)
    	        			{
    	        				// SCO is stopped again on audio loss, so the route does not stay
    	        				// marked as Bluetooth.
    	        				if (!hasJellyBeanMr2())
        	        		    {
    	        					mAudioManager.stopBluetoothSco();
    	        					mAudioManager.setBluetoothScoOn(false);
        	        		    }
        	      	           	else
        	      	           	{
        	      	           		try 
        	      	           		{
        	      	           			Class<?> clazz = mBluetoothHeadset.getClass();
        	      	           			// The method is looked up by name on the proxy's class;
        	      	           			// any lookup or call failure is printed and otherwise
        	      	           			// ignored.
        	      	           			Method m = clazz.getDeclaredMethod("stopScoUsingVirtualVoiceCall", parameterTypes);

        	      	           			m.invoke(mBluetoothHeadset, mConnectedHeadset);
        	      	           		} 
        	      	           		catch (Exception e) 
        	      	           		{
        	      	           			e.printStackTrace();
        	      	           		}
        	      	           	}

        	   		          	if (mIsOnHeadsetSco == true)
        	   		          	{
        	   		          		mIsOnHeadsetSco = false;
    	        					onScoAudioDisconnected(context);
        	   		          	}
        	   		          	
        	   		          	Log.d(TAG, "Headset audio disconnected");
    	        			}
    	        		}
    	        	}
    	        };
    	        
    	        // One receiver object is registered for both filters; the single
    	        // unregisterReceiver call in stopBluetooth11 removes both registrations.
    	        mContext.registerReceiver(mHeadsetBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    	        mContext.registerReceiver(mHeadsetBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED));
    		}
    	};
    	
    	// Ten seconds at one-second intervals: each tick re-requests SCO for the linked headset,
    	// giving roughly ten attempts before onFinish.
    	mCountDown11 = new CountDownTimer(10000, 1000) 
        {
        	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
          	public void onTick(long millisUntilFinished) 
			{
        		if (!hasJellyBeanMr2())
        	    {
        			mAudioManager.startBluetoothSco();
        			mAudioManager.setBluetoothScoOn(true);
        	    }
      	       	else
      	       	{
      	       		try 
      	       		{
      	       			Class<?> clazz = mBluetoothHeadset.getClass();
      	       			Method m = clazz.getDeclaredMethod("startScoUsingVirtualVoiceCall", parameterTypes);

      	       			m.invoke(mBluetoothHeadset, mConnectedHeadset);
      	       		} 
      	       		catch (Exception e) 
      	       		{
      	       			e.printStackTrace();
      	       		}
      	       	}
        		
        		Log.d(TAG, "onTick startVoiceRecognition");
			}
        	
        	// Giving up only clears the flag; the headset stays linked and no callback reports the
        	// failure.
        	public void onFinish() 
			{
        		mIsCountDownOn = false;
        		Log.d(TAG, "\nonFinish fail to connect to headset audio");
			}
        };
	}
	
	/**
	 * Returns true when a session is running or the proxy request was accepted.
	 */
	public boolean start()
	{
		if (!mIsStarted)
		{
			// The flag is raised before requesting the proxy so a listener callback sees the
			// session as wanted; it is then replaced by the request result, false when there is no
			// adapter, off-call SCO is unavailable or the request is refused.
			mIsStarted = true;
			mIsStarted = startBluetooth11();
		}
		
		return mIsStarted;
	}
	
	/**
	 * Returns true at once if the address is already linked. Otherwise any previous link is torn
	 * down first: e.g. with B linked and SCO on, link("A") cancels the timer, stops SCO for B,
	 * clears it, then finds A among tracked devices, starts the timer and returns true.
	 */
	public boolean link(String address)
	{
		boolean enable = false;

		if (mConnectedHeadset != null)
		{
			if (mConnectedHeadset.getAddress().equals(address))
			{
	    		return true;
	    	}
			
			if (mIsCountDownOn == true)
			{
				mIsCountDownOn = false;
				mCountDown11.cancel();
			}
			
			if (mIsOnHeadsetSco == true)
			{
				if (!hasJellyBeanMr2())
			    {
					mAudioManager.stopBluetoothSco();
					mAudioManager.setBluetoothScoOn(false);
			    }
		      	else
		      	{
		      		try 
		      		{
		      			Class<?> clazz = mBluetoothHeadset.getClass();
		      			Method m = clazz.getDeclaredMethod("stopScoUsingVirtualVoiceCall", parameterTypes);

		      			m.invoke(mBluetoothHeadset, mConnectedHeadset);
		      		} 
		      		catch (Exception e) 
		      		{
		      			e.printStackTrace();
		      		}
		      	}
			}
			
			mConnectedHeadset = null;
		}
		
		// An address that is not in mBluetoothDevices leaves nothing linked and returns false.
		if (mIsCountDownOn == false)
		{
	    	for (BluetoothDevice device : mBluetoothDevices)
	    	{
	    		if (device.getAddress().equals(address))
	    		{
	    			mConnectedHeadset = device;
	    			
	    			mIsCountDownOn = true;
	    	        mCountDown11.start();
	    	        Log.d(TAG, "Start link count down");
	    	        
	    	        enable = true;
	    	        break;
	    		}
	    	}
		}

		return enable;
	}
	
	/**
	 * Returns true only when a headset was linked. mIsOnHeadsetSco is left for the
	 * audio-disconnected broadcast to clear and report.
	 */
	public boolean unlink(Context context)
	{
		boolean disable = false;
		
		if (mConnectedHeadset != null)
		{
			if (mIsCountDownOn == true)
			{
				mIsCountDownOn = false;
				mCountDown11.cancel();
			}
			
			if (mIsOnHeadsetSco == true)
			{
				if (!hasJellyBeanMr2())
			    {
					mAudioManager.stopBluetoothSco();
					mAudioManager.setBluetoothScoOn(false);
			    }
		      	else
		      	{
		      		try 
		      		{
		      			Class<?> clazz = mBluetoothHeadset.getClass();
		      			Method m = clazz.getDeclaredMethod("stopScoUsingVirtualVoiceCall", parameterTypes);

		      			m.invoke(mBluetoothHeadset, mConnectedHeadset);
		      		} 
		      		catch (Exception e) 
		      		{
		      			e.printStackTrace();
		      		}
		      	}
			}
			
			mConnectedHeadset = null;
			
			disable = true;
		}
		
		return disable;
	}
	
	/**
	 * A second call does nothing because the flag is already false.
	 */
	public void stop()
	{
		if (mIsStarted)
		{
			mIsStarted = false;
			stopBluetooth11();
		}
	}
	
	/**
	 * True when any headset is connected, whether or not link() has chosen it.
	 */
	public boolean isHeadsetConnected()
	{
		return !mBluetoothDevices.isEmpty();
	}
	
	public boolean isOnHeadsetSco()
	{
		return mIsOnHeadsetSco;
	}
	
	public abstract void onHeadsetConnected(String address, String name);
	
	public abstract void onHeadsetDisconnected(String address);
	
	public abstract void onScoAudioConnected(); 
	
	public abstract void onScoAudioDisconnected(Context context); 
	
	// Parameter types of the hidden BluetoothHeadset SCO methods looked up by reflection
	@SuppressWarnings("unchecked")
	private final static Class<BluetoothDevice>[] parameterTypes = new Class[] { BluetoothDevice.class };
	
	private boolean startBluetooth()
	{
		Log.d(TAG, "startBluetooth");
		boolean binding = false;
		
		if (mBluetoothAdapter != null)
        {
			if (mAudioManager.isBluetoothScoAvailableOffCall())
			{
				binding = true;
				
		        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
		        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
			}
        }
		
		return binding;
	}
	
	/**
	 * The proxy is delivered later to mHeadsetProfileListener, so a true result means only that
	 * the request was accepted.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private boolean startBluetooth11()
	{
		Log.d(TAG, "startBluetooth11");
		boolean binding = false;
		
		if (mBluetoothAdapter != null)
        {
			if (mAudioManager.isBluetoothScoAvailableOffCall())
			{
				binding = mBluetoothAdapter.getProfileProxy(mContext, mHeadsetProfileListener, BluetoothProfile.HEADSET);
			}
        }
		
		return binding;
	}
	
	 /**
	  * Order matters: the timer is cancelled and the receiver unregistered first so no callback
	  * runs during teardown, then SCO is stopped while the proxy is still open for the reflective
	  * call, and only then is the proxy closed.
	  */
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	 protected void stopBluetooth11()
	 {
		 Log.d(TAG, "stopBluetooth11");
		 if (mIsCountDownOn == true)
		 {
			 mIsCountDownOn = false;
			 mCountDown11.cancel();
		 }
		 
		 if (mHeadsetBroadcastReceiver != null)
		 {
			 mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
			 mHeadsetBroadcastReceiver = null;
		 }
		 
		 if (mBluetoothHeadset != null)
	     {
		     if (!hasJellyBeanMr2())
		     {
		    	 mAudioManager.stopBluetoothSco();
		    	 mAudioManager.setBluetoothScoOn(false);
		     }
		     else
		     {
		    	 try 
      		     {
      		    	 Class<?> clazz = mBluetoothHeadset.getClass();
      		    	 Method m = clazz.getDeclaredMethod("stopScoUsingVirtualVoiceCall", parameterTypes);

      		    	 m.invoke(mBluetoothHeadset, mConnectedHeadset);
      		     } 
      		     catch (Exception e) 
      		     {
      		    	 e.printStackTrace();
      		     }
		     }

	         mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
	         mBluetoothHeadset = null;
	     }
		 
		 // State is reset silently; onScoAudioDisconnected is not called here.
		 mConnectedHeadset = null;
		 mIsOnHeadsetSco = false;
		 mBluetoothDevices.clear();
	 }
	 
	 private void stopBluetooth()
	 {
		 Log.d(TAG, "stopBluetooth");
		 if (mIsCountDownOn == true)
		 {
			 mIsCountDownOn = false;
			 mCountDown.cancel();
		 }
		 
		 mContext.unregisterReceiver(mBroadcastReceiver);
	     mAudioManager.stopBluetoothSco();
	     try
	     {
	    	 // A failure to reset the audio mode is swallowed so the SCO route is still turned off
	    	 // below.
	    	 mAudioManager.setMode(AudioManager.MODE_NORMAL);
	     }catch(Exception ex){}
	     mAudioManager.setBluetoothScoOn(false);
	 }
	 
	 /**
	  * JELLY_BEAN_MR2 is API 18, the level at which SCO switches to the reflective
	  * virtual-voice-call methods.
	  */
	 private boolean hasJellyBeanMr2() 
	 {
	     return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}
}
