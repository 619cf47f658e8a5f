package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Stand-in for the maker's animation player, a renderer that is not rebuilt here: an ImageView that
 * keeps the animation it is given and, while playing, turns endlessly.
 */
public class EffectiveAnimationView extends ImageView {
    private String mImageAssetsFolder;
    private String mAnimation;

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageAssetsFolder(String folder) {
        mImageAssetsFolder = folder;
    }

    public void setAnimation(String assetName) {
        mAnimation = assetName;
    }

    /** Plays the animation until clearAnimation(). */
    public void playAnimation() {
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }
}
