/*
 * A Runnable whose run() does nothing; it only stores a player reference.
 */
package com.beldazo.android.service;

final class NoOpRunnable implements Runnable {
    final AudioPlayer player;

    NoOpRunnable(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
    }
}
