/*
 * Shows the batch friend-list fragment as the activity's content, added once under the tag
 * "index". Key-down events are consumed without reaching the base class.
 */
package com.android.sqwsxms.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.SqwsBenchResultBatchMyFriendFragment;

public class NewMyFriend extends FragmentActivity {
	private FragmentManager mFragmentManager = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.sqws_myfriend_frame);
	  addFragmentContent(SqwsBenchResultBatchMyFriendFragment.newInstance(),"index");
	}
	
	/**
	 * Skips the add if a fragment with this tag already exists, for example one the fragment
	 * manager restored after re-creation, so the container never holds duplicates; tags other than
	 * "index" slide in from the bottom, and nothing is put on the back stack.
	 */
	private void addFragmentContent(Fragment fragment,String tag) {
	    if(mFragmentManager == null) {
	    	mFragmentManager = getSupportFragmentManager();
	    }
	    if (mFragmentManager.findFragmentByTag(tag) != null) {
	    	return;
	    }
	    
	    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
	    if (!"index".equals(tag)) {
	    	fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_bottom, R.anim.anim_slide_out_bottom, R.anim.anim_slide_in_bottom_linear, R.anim.anim_slide_out_bottom);
	    }
	    fragmentTransaction.add(R.id.container, fragment,tag);
	    
	    fragmentTransaction.commit();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void removeFragment() {
	  	if(mFragmentManager == null) {
	  		mFragmentManager = getSupportFragmentManager();
	  	}
	  	mFragmentManager.popBackStack();
	}
}
