// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): the picked
// point's marker, handed to the selection listener; the app reads only the Entry beside it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
