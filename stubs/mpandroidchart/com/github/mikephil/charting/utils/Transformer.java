/* Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what the app calls. */
package com.github.mikephil.charting.utils;

/** The app only hands it on to its renderer; the stand-in chart maps values to pixels itself. */
public class Transformer {
}
