/*
 * Holds a mutable, shared hex color string in the #RRGGBB form.
 */
package com.zhihu.matisse.ui;

public class Const {

    public static String MATISSE_COLOR="#04a7f4";
}
