/*
 * Stand-in for Matisse's image engine (the picker library can't be had here). The stand-in hands
 * the choice to the system picker, which shows its own thumbnails, so the engine is asked for
 * nothing.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
