package com.dordeno.jallarix.ads.lifecycle

/** What the app gives the ad module besides events; nothing so far. */
interface IAdClientProvider
