// Stand-in for an obfuscated library class that the channel adapter names (field b, method a()).
// It is taken to be the colour generator under its shrunk name: a() picks a palette colour.
package com.a.a.a;

import com.amulyakhare.textdrawable.util.ColorGenerator;

public class a_2 {
    public static final a_2 b = new a_2();

    public int a() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }
}
