package com.evvozo.facee.generate.comic

/** CloudComicGenerator reads CompositeResult under this name. */
typealias ComicResult<T> = CompositeResult<T>

/** ValmeVikHelper and TemplateCompositeLauncher read CompositeResult under this name. */
typealias EngineHolder<T> = CompositeResult<T>
