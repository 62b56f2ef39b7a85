package ads.manager

/**
 * EventBus event: the user closed an ad before it finished; the make screens that wait on it
 * finish.
 */
class UserCancelAdEvent
