/*
 * Checks that ActivityTransitionAnimator.Runner, given empty target arrays, calls the finished
 * callback exactly once from onAnimationStart.
 */
package com.android.systemui.animation;

import static org.junit.Assert.assertEquals;

import android.view.IRemoteAnimationFinishedCallback;
import android.view.RemoteAnimationTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionAnimatorTest {
    @Test
    public void animationStartReportsTheAnimationFinished() throws Exception {
        // A one-element array lets the anonymous callback count calls, because captured locals
        // must be effectively final.
        int[] finished = new int[1];
        RemoteAnimationTarget[] none = new RemoteAnimationTarget[0];
        new ActivityTransitionAnimator.Runner().onAnimationStart(0, none, none, none,
                new IRemoteAnimationFinishedCallback.Default() {
                    @Override
                    public void onAnimationFinished() {
                        finished[0]++;
                    }
                });
        // The count is read as soon as onAnimationStart returns, so the callback must run before
        // that call returns.
        assertEquals(1, finished[0]);
    }
}
