/*
 * Hosts six activities as tabs of one TabActivity whose tab strip is hidden, so one activity shows
 * at a time and the tab changes only when code calls setCurrentTab. onCreate builds the tabs,
 * stores the TabHost on the globalDataPool application object, and opens the tab whose index that
 * object returns from getTAB_UDID_VIEW. The back key is swallowed on both press and release, so it
 * never closes this screen.
 */
package com.pelbera;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

public class UdidActivity extends TabActivity {
	    Intent intent = null;
	    TabHost mTabHost = null;
	    TabHost.TabSpec spec;
	    globalDataPool application;
	    /**
	     * Set to this activity in onCreate and kept in a static field, so it points at the most
	     * recently created instance.
	     */
	    public static Context _Context;
	    
	    Thread tabSmartThread = null;
	    public int nGetTabHostSetCurrentTab = 0;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        _Context = this;
	        application = (globalDataPool)getApplication();	        
			setContentView(R.layout.main);
			mTabHost = getTabHost();	        
			application.setTabHost(mTabHost);
	        
			SystemClock.sleep(100);
			// Tab indexes follow the order of the addTab calls: 0 is udid_view_act, then 1 to 5 in
			// the order below. Five tabs share the tag "tab2", so the index is what tells them
			// apart, and reordering these calls shifts every index.
			spec = mTabHost.newTabSpec("tab1")                       
            .setIndicator("Statistic", getResources().getDrawable(R.drawable.mail))
            .setContent(new Intent(this, udid_view_act.class)); 
	        mTabHost.addTab(spec);
	        
            spec = mTabHost.newTabSpec("tab2")		        
	        .setIndicator("Plan", getResources().getDrawable(R.drawable.mail))
	        .setContent(new Intent(this, sdm_new_join_staff.class));		        
	        mTabHost.addTab(spec);
            
	        spec = mTabHost.newTabSpec("tab2")		        
	        .setIndicator("Plan", getResources().getDrawable(R.drawable.mail))
	        .setContent(new Intent(this, sdm_new_join_coop.class));
	        mTabHost.addTab(spec);
	        
            spec = mTabHost.newTabSpec("tab2")		        
	        .setIndicator("Plan", getResources().getDrawable(R.drawable.mail))
	        .setContent(new Intent(this, sdm_regi_change_staff.class));		        
	        mTabHost.addTab(spec);
            
	        spec = mTabHost.newTabSpec("tab2")		        
	        .setIndicator("Plan", getResources().getDrawable(R.drawable.mail))
	        .setContent(new Intent(this, sdm_regi_change_coop.class));
	        mTabHost.addTab(spec);
	        
	        spec = mTabHost.newTabSpec("tab2")		        
	        .setIndicator("Plan", getResources().getDrawable(R.drawable.mail))
	        .setContent(new Intent(this, sdm_regi_request_coop.class));
	        mTabHost.addTab(spec);
	        
            mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String tabId) {
				}
			});
            
            //Hidden Tabhost
	        for(int i = 0; i<mTabHost.getTabWidget().getChildCount(); i++) {
                mTabHost.getTabWidget().getChildAt(i).setVisibility(View.GONE);
            }
	        
	        // The start index comes from the application object and is also recorded there as the
	        // selected index, so both agree from launch.
	        mTabHost.setCurrentTab(application.getTAB_UDID_VIEW());
	        application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
	    }
	    
	    @Override
	    public void onResume() {
	    	
	    	super.onResume();
	    }
	    
	    @Override
	    public void onDestroy() {
	    	
	    	super.onDestroy();	    
	    	
	    }

	    /** Consumes the back key so that it does not close the activity. */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean bReturn = false;
	        // Pressing the back button has no effect
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	            event.startTracking(); 
	            bReturn = true;            
	        }
	        else {	            
	            bReturn = super.onKeyDown(keyCode, event);
	        }        
	        
	        return bReturn;	
	        }
	    
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        boolean bReturn = false;
	        // A release that was cancelled, or not tracked here, goes to the superclass instead.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {	           
	            //A tracked back key release is consumed as well
	            bReturn = true;
	        }
	        else {	            
	            bReturn = super.onKeyUp(keyCode, event);
	        }
	        
	        return bReturn;
	    }
}
