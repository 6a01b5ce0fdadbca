/*
 * Stand-in for the glfont library's Rectangle: the size of a measured string.
 */
package raft.glfont.android;

public class Rectangle {
    public int width, height;
}
