package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's GlideEngine (com.zhihu.matisse, not served by any registry): the image
 * engine a caller hands to the picker. The stand-in picker lets the system's document picker show
 * the images, so the engine has nothing to draw; it is only kept with the other choices.
 */
public class GlideEngine {
}
