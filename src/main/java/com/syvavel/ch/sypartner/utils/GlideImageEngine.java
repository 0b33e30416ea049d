package com.syvavel.ch.sypartner.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 的图片引擎；选图交给系统选择器，缩略图由系统选择器显示，这里不用加载
 */
public class GlideImageEngine implements ImageEngine {
}
