package com.a.a;

/**
 * Stand-in for the colour picker library's colour change listener (not served here): told of
 * each colour the user taps.
 */
public interface h {
    void a(int color);
}
