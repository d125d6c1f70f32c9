package com.ld.sdk;

/**
 * Runs once a slide of the user center panel has finished.
 */
interface AnimationEndHandler {
    void onAnimationEnd();
}
