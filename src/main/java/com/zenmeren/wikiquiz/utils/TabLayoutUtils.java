package com.zenmeren.wikiquiz.utils;

import android.support.design.widget.TabLayout;

/**
 * Utilidades para TabLayout.
 */
public class TabLayoutUtils {

    /**
     * Cambia el color de la línea que marca la pestaña seleccionada
     */
    public static void setTabIndicatorColor(TabLayout tabLayout, int color) {
        // Only the indicator line changes; tab text colours stay as they are.
        tabLayout.setSelectedTabIndicatorColor(color);
    }
}
