/*
 * Holds the State enum, whose only value is Paused.
 */
package com.mivorio.dev630353.app652117;

final class AudioPlayback {

    private AudioPlayback() {
    }

    enum State {
        Paused
    }
}
