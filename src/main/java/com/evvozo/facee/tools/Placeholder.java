package com.evvozo.facee.tools;

/**
 * Has no members; any use of it depends only on the type. ShareViewFull2 posts it after a save:
 * as a RefreshPhotosEvent it reaches the picker's reload.
 */
public class Placeholder extends RefreshPhotosEvent {
}
