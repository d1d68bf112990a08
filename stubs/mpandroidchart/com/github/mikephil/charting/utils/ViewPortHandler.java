/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.utils;

/** The app only hands it on to its renderer and formatters; the stand-in chart lays itself out. */
public class ViewPortHandler {
}
