/*
 * Holds fixed tables of resource ids and labels: palette colours, two font sets with matching
 * display labels, and coloring-book drawables. Each table is an instance field, so every new
 * settingofapp object builds its own copies of the arrays.
 */
package com.ralvirio.drawingapp;

/**
 * The coloring-book table lists 11 drawables: newimg and mn come first, followed by color1 through
 * color9.
 */
public class settingofapp {

    /**
     * Holds 102 entries: colour resources c0 through c100 followed by trans, so valid indexes run
     * from 0 to 101.
     */
    public int[] myimage = {R.color.c0, R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5,
            R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11,
            R.color.c12, R.color.c13, R.color.c14, R.color.c15, R.color.c16, R.color.c17,
            R.color.c18, R.color.c19, R.color.c20, R.color.c21, R.color.c22, R.color.c23,
            R.color.c24, R.color.c25, R.color.c26, R.color.c27, R.color.c28, R.color.c29,
            R.color.c30, R.color.c31, R.color.c32, R.color.c33, R.color.c34, R.color.c35,
            R.color.c36, R.color.c37, R.color.c38, R.color.c39, R.color.c40, R.color.c41,
            R.color.c42, R.color.c43, R.color.c44, R.color.c45, R.color.c46, R.color.c47,
            R.color.c48, R.color.c49, R.color.c50, R.color.c51, R.color.c52, R.color.c53,
            R.color.c54, R.color.c55, R.color.c56, R.color.c57, R.color.c58, R.color.c59,
            R.color.c60, R.color.c61, R.color.c62, R.color.c63, R.color.c64, R.color.c65,
            R.color.c66, R.color.c67, R.color.c68, R.color.c69, R.color.c70, R.color.c71,
            R.color.c72, R.color.c73, R.color.c74, R.color.c75, R.color.c76, R.color.c77,
            R.color.c78, R.color.c79, R.color.c80, R.color.c81, R.color.c82, R.color.c83,
            R.color.c84, R.color.c85, R.color.c86, R.color.c87, R.color.c88, R.color.c89,
            R.color.c90, R.color.c91, R.color.c92, R.color.c93, R.color.c94, R.color.c95,
            R.color.c96, R.color.c97, R.color.c98, R.color.c99, R.color.c100, R.color.trans};


    // ================================== Font List =======================================

    int[] arabicfontttf = {

            R.font.crimson, R.font.nomark, R.font.almaraibold_ar, R.font.amiribold_ar, R.font.arfont1,
            R.font.arfont2, R.font.arfont3, R.font.arfont4, R.font.arfont5,
            R.font.arfont6};

    /**
     * The Arabic set holds 10 font ids and this set 18; both begin with the same four fonts
     * (crimson, nomark, almaraibold_ar, amiribold_ar).
     */
    int[] englishfontttf = {

            R.font.crimson, R.font.nomark, R.font.almaraibold_ar, R.font.amiribold_ar, R.font.lobster,
            R.font.lobstertwo, R.font.tangerbold, R.font.font1, R.font.font2, R.font.font3,
            R.font.font4, R.font.font5, R.font.font6, R.font.font7, R.font.font8, R.font.font9,
            R.font.font10, R.font.font11
    };

    /**
     * These labels line up with arabicfontttf by index, with 10 entries each, so adding a font
     * means adding a label at the same position.
     */
    String[] arabicfont = {"الخط العربي", "الخط العربي", "الخط العربي", "الخط العربي", "الخط العربي",
            "الخط العربي", "الخط العربي", "الخط العربي", "الخط العربي", "الخط العربي"};

    /**
     * Holds 18 labels that pair with the 18 ids of englishfontttf by index.
     */
    String[] englishfont = {"english font", "english font", "اenglish font", "english font", "english font",
            "english font", "english font", "english font", "english font", "اenglish font", "english font",
            "english font", "english font", "english font", "english font", "english font", "english font",
            "english font"};

    // ============================ bookcolor image ===========================

    int[] coloringbookimg = {R.drawable.newimg, R.drawable.mn, R.drawable.color1, R.drawable.color2,
            R.drawable.color3, R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7,
            R.drawable.color8, R.drawable.color9};
}
