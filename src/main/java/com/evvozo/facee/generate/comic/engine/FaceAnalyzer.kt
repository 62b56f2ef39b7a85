package com.evvozo.facee.generate.comic.engine

/**
 * The name SplashActivity starts the face engine under: the same object as AiImageEngine.
 */
typealias FaceAnalyzer = AiImageEngine
