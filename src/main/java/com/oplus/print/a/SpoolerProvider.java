package com.oplus.print.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The spooler provider a screen keeps for its lifetime; once created, it runs the callback on the
 * main thread.
 */
public final class SpoolerProvider {
    public SpoolerProvider(Context context, Runnable onCreated) {
        new Handler(Looper.getMainLooper()).post(onCreated);
    }
}
