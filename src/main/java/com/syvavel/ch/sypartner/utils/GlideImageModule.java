/*
 * Registers an empty AppGlideModule with @GlideModule, so Glide's annotation processor picks up
 * the app's Glide setup with the default settings.
 */
package com.syvavel.ch.sypartner.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideImageModule extends AppGlideModule {
}
