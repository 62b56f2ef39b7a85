/*
 * Subclasses TemplateFaceFusionViewModel unchanged, passing only the Application to its
 * constructor.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.app.Application

class FaceFusionVIewModel(application: Application) :
    TemplateFaceFusionViewModel(application)
