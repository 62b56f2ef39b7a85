/*
 * Application class that inherits all its behaviour from PaletteApp and adds no members of its
 * own.
 */
package com.evvozo.facee

import com.evvozo.facee.app.PaletteApp

class App : PaletteApp()
