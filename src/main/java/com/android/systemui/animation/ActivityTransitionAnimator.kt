/*
 * Acts as a remote animation runner that never animates: each start or takeover reports completion
 * at once through the finished callback, so any cancel can only arrive after that point and is
 * logged as an error.
 */
package com.android.systemui.animation

import android.annotation.BinderThread
import android.util.Log
import android.view.IRemoteAnimationFinishedCallback
import android.view.IRemoteAnimationRunner
import android.view.RemoteAnimationTarget
import android.view.SurfaceControl
import android.window.WindowAnimationState

class ActivityTransitionAnimator {
    class Runner : IRemoteAnimationRunner.Stub() {

        // No startup or cancellation timeouts are posted.
        fun postTimeouts() {
        }

        // Finishes immediately instead of taking over the animation.
        fun takeOverAnimation(
            apps: Array<RemoteAnimationTarget?>,
            states: Array<WindowAnimationState?>,
            transaction: SurfaceControl.Transaction?,
            finishedCallback: IRemoteAnimationFinishedCallback?
        ) {
            // With a null callback nothing reports completion to the caller, and the given
            // transaction is never applied here.
            finishedCallback?.onAnimationFinished()
        }

        @BinderThread
        override fun onAnimationStart(
            transit: Int,
            apps: Array<RemoteAnimationTarget?>, 
            wallpapers: Array<RemoteAnimationTarget?>,
            nonApps: Array<RemoteAnimationTarget?>,
            finishedCallback: IRemoteAnimationFinishedCallback?
        ) {
            finishedCallback?.onAnimationFinished()
        }

        @BinderThread
        override fun onAnimationCancelled() {
            // Log.wtf reports a terrible-failure condition and, depending on system settings, can
            // end the process.
            Log.wtf("ActivityTransitionAnimator", "onAnimationCancelled called after completion")
        }
    }
}
