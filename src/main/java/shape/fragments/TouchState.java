/*
 * Gesture phase: no tracked gesture, one-finger drag, or two-finger pinch.
 */
package shape.fragments;

enum TouchState
{
    NONE, 
    DRAG, 
    ZOOM
}
