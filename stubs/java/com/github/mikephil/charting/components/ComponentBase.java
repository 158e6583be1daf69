// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components), which no
// registry serves here: a part of the chart that can be switched off (the stand-in chart draws
// none of these parts, so the switch is taken and ignored).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
