package reward

/** Posted when the user has earned a reward ad's reward; the picker then goes on to generate. */
class AdSuccessEvent(val businessId: String)
