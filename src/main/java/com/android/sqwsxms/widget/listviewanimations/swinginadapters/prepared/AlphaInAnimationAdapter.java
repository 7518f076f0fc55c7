/*
 * Wraps a BaseAdapter in the AnimationAdapter base class and fills in its three hooks with fixed
 * values: an empty animator array, a delay of 100 and a duration of 300.
 */
package com.android.sqwsxms.widget.listviewanimations.swinginadapters.prepared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.sqwsxms.widget.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;

/**
 * An {@link AnimationAdapter} that supplies no animators of its own.
 */
public class AlphaInAnimationAdapter extends AnimationAdapter{

    public AlphaInAnimationAdapter(final BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public Animator[] getAnimators(final ViewGroup parent, final View view) {
        // A new zero-length array is returned on each call, so this subclass adds no animator for
        // any view.
        return new Animator[]{};
    }

    @Override
    protected long getAnimationDelayMillis() {
        // Fixed value, the same for every view and position.
        return 100;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return 300;
    }

}
