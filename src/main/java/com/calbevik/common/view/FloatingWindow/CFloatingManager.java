package com.calbevik.common.view.FloatingWindow;

/**
 * Holder of the floating VIP bubble. BaseActivity keeps a FloatingImp handle and removes it when
 * the screen stops; nothing attaches a bubble yet.
 */
public class CFloatingManager {
    public interface FloatingImp {
        /**
         * The only operation BaseActivity calls on a held bubble.
         */
        void remove();
    }
}
