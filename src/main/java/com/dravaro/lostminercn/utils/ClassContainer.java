/*
 * Holds the running renderer for the classes that have no reference to it.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.MRenderer;

public class ClassContainer {
    public static MRenderer renderer;
}
